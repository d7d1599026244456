/*
 * Shows a list of vouchers as cards in a RecyclerView and lets a signed-in, non-guest user claim
 * one. onCreateViewHolder hands off to createHolder, which saves the parent's Context in a field;
 * bindVoucher and getValidTimeText need that field, so nothing can bind before the first holder is
 * created. bindVoucher picks the value text, the spend-threshold line, the claimed or available
 * colours, the validity text and the source label from the Voucher at that position. Each holder's
 * button calls ReverseApi.receiveVoucher. On success it changes that same Voucher object inside
 * the list passed to the constructor and calls notifyDataSetChanged, so every row is rebound from
 * the updated data.
 */
package com.ixdelin.mobile.module.reverse.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.common.api.ApiCallbacks;
import com.ixdelin.mobile.module.common.models.Voucher;
import com.ixdelin.mobile.module.common.utils.ErrorToaster;
import com.ixdelin.mobile.module.common.utils.LoginNavigator;
import com.ixdelin.mobile.module.common.utils.PriceFormatter;
import com.ixdelin.mobile.module.common.utils.SessionManager;
import com.ixdelin.mobile.module.common.utils.TextFormatter;
import com.ixdelin.mobile.module.reverse.R;
import com.ixdelin.mobile.module.reverse.api.ReverseApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import okhttp3.ResponseBody;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps this reference, so a claim changes the caller's Voucher objects, and any
     * outside change to the list needs a notify call.
     */
    private List<Voucher> vouchers;
    private Context context;

    public VoucherAdapter(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Builds a comma-separated list of "begin - end" date ranges and drops the last character.
     * With one or more ranges, that character is the trailing comma. With null or no ranges, it is
     * one of the two leading spaces, which leaves a single space.
     */
    private String getValidTimeText(Voucher voucher) {
        String result = "  ";
        // The pattern gives two-digit year, month and day, using the device's default locale and
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
        if (voucher.getEffectiveTimes() != null) {
            for (Voucher.EffectiveTime effectiveTime : voucher.getEffectiveTimes()) {
                result += dateFormat.format(new Date(effectiveTime.getBegin())) + " - " + dateFormat.format(new Date(effectiveTime.getEnd())) + ",";
            }
        }
        result = result.substring(0, result.length() - 1);
        // Needs context to have been set by createHolder first.
        return String.format(context.getString(R.string.pro_activity_order_voucher_valid_time), result);
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    public VoucherHolder createHolder(ViewGroup parent, int viewType) {
        // Saved again for every new holder and shared by every binding method and click handler in
        // the adapter.
        context = parent.getContext();
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mreserve_item_detail_get_voucher, parent, false);
        return new VoucherHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VoucherHolder holder = (VoucherHolder) viewHolder;
        bindVoucher(holder, position);
    }

    public void bindVoucher(VoucherHolder holder, int position) {
        Voucher voucher = vouchers.get(position);
        //面值/折扣
        if (voucher.getVoucherType() == 0) {
            // The face value is divided by 100, so 500 becomes 5.0. Afterwards, every ".00" in the
            // text is removed, so a whole amount does not show zero decimals if the resource
            // prints two decimal places.
            String value = String.format(context.getString(R.string.pro_activity_order_voucher_value), voucher.getFaceValue() / 100f);
            value = value.replace(".00", "");
            holder.valueText.setText(value);

            PriceFormatter.format(holder.valueText);
        } else {
            String value = TextFormatter.format(context, R.string.text_voucher_discount, voucher.getDiscountStr());

            holder.valueText.setText(value);
        }
        Drawable background = holder.leftLayout.getBackground();
        // mutate() gives this row's drawable its own state, so the colour filter below does not
        // tint other cards inflated from the same background resource.
        background.mutate();

        //满减时显示"满xxxx使用"
        if (voucher.isManJian()) {
            holder.statusText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.activity_reserve_voucher_item_reach_money), voucher.getManJianMoney() / 100f);
            txt = txt.replace(".00", "");
            holder.statusText.setText(txt);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        //显示已领取颜色和文字
        if (voucher.isGet()) {
            holder.btnText.setText(R.string.activity_reserve_voucher_item_fetched);
            holder.btnText.setEnabled(false);
            holder.labelText.setBackgroundResource(R.drawable.bg_voucher_gray);
            background.setColorFilter(context.getResources().getColor(R.color.voucher_color_gray), PorterDuff.Mode.SRC_ATOP);
            String validTimeText = getValidTimeText(voucher);
            holder.expireText.setText(validTimeText);
        } else {//显示可用颜色和文字
            holder.btnText.setText(R.string.activity_reserve_voucher_item_click_fetch);
            holder.btnText.setEnabled(true);
            holder.labelText.setBackgroundResource(R.drawable.bg_voucher_red);
            // An unclaimed voucher with use type 1 is tinted yellow; any other use type is tinted
            // red.
            background.setColorFilter(context.getResources().getColor(voucher.getUseType()
                            == 1 ? R.color.voucher_color_yellow : R.color.voucher_color_red),
                    PorterDuff.Mode.SRC_ATOP);
            //如果是按天
            if (voucher.getVoucherEffectiveDateType() == 1) {
                String desc = String.format(context.getString(R.string.text_voucher_get_by_day_range), voucher.getEffectiveDays());
                // This finds the first occurrence of the day count in the formatted text and
                // colours it red. For 7 days the span covers one character; for 30 days it covers
                // two.
                int indexOfDays = desc.indexOf(String.valueOf(voucher.getEffectiveDays()));
                SpannableString spanString = new SpannableString(desc);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(com.ixdelin.mobile.module.common.R.color.voucher_color_red));
                spanString.setSpan(span, indexOfDays, indexOfDays + String.valueOf(voucher.getEffectiveDays()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.expireText.setText(spanString);
            } else {
                String validTimeText = getValidTimeText(voucher);
                holder.expireText.setText(validTimeText);
            }
        }
        // Puts the mutated, tinted drawable back on the left panel.
        holder.leftLayout.setBackgroundDrawable(background);
        //使用范围
        holder.titleText.setText(voucher.getName());
        // Use type 1 shows the "all" range text; any other value shows the partial range text.
        holder.descText.setText(voucher.getUseType() == 1 ? R.string.activity_reserve_voucher_item_use_range_all : R.string.activity_reserve_voucher_item_use_range_some);
        //标签
        if (!TextUtils.isEmpty(voucher.getMallId())) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(voucher.getGiveSource() == 2 ? R.string.voucher_label_plat : R.string.voucher_label_store);
        } else {
            holder.labelText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    public class VoucherHolder extends RecyclerView.ViewHolder {

        private RelativeLayout leftLayout;
        private AutofitTextView valueText;
        private AutofitTextView statusText;
        private TextView titleText;
        private TextView descText;
        private TextView expireText;
        private TextView btnText;
        private TextView labelText;

        /**
         * Finds each child view once per holder. The two amount views are set to shrink their text
         * so it fits.
         */
        public VoucherHolder(View v) {
            super(v);
            leftLayout = (RelativeLayout) v.findViewById(R.id.voucher_left_layout);
            valueText = (AutofitTextView) v.findViewById(R.id.voucher_value);
            valueText.setSizeToFit();
            statusText = (AutofitTextView) v.findViewById(R.id.voucher_status);
            statusText.setSizeToFit();
            titleText = (TextView) v.findViewById(R.id.voucher_title);
            descText = (TextView) v.findViewById(R.id.voucher_desc);
            expireText = (TextView) v.findViewById(R.id.voucher_expire);
            btnText = (TextView) v.findViewById(R.id.voucher_btn);
            labelText = (TextView) v.findViewById(R.id.voucher_label);
            //领取优惠券
            btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A claim needs both a stored user id and a non-guest session; otherwise the
                    // user is sent to login and no request is made.
                    if (SessionManager.getInstance().getUserId(context) != null && !SessionManager.getInstance().isGuest(context)) {
                        final Voucher voucher = vouchers.get(VoucherHolder.this.getAdapterPosition());
                        //领券API
                        ReverseApi.getInstance().receiveVoucher(voucher.getObjectId(),
                                new ApiCallbacks.Callback<ResponseBody>() {

                                    @Override
                                    public void onFail(Throwable throwable) {
                                        // On failure only a toast is shown. The voucher stays
                                        // unclaimed and the button stays enabled, so the user can
                                        // try again.
                                        ErrorToaster.show("receiveVoucher throwable : " + throwable.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(ResponseBody data) {
                                        // For day-based vouchers, the response body is parsed as a
                                        // Voucher so the new date ranges can be copied over. If
                                        // parsing fails, the error is only printed, and the
                                        // voucher is still marked as claimed without dates.
                                        if (voucher.getVoucherEffectiveDateType() == 1) {
                                            try {
                                                Voucher vc = new Gson().fromJson(data.string(), Voucher.class);
                                                voucher.setEffectiveTimes(vc.getEffectiveTimes());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // These direct view changes show the result right away.
                                        // The rebind triggered below then resets statusText from
                                        // isManJian, so the "fetched" status text does not last.
                                        statusText.setVisibility(View.VISIBLE);
                                        statusText.setText(R.string.activity_reserve_voucher_item_fetched);
                                        btnText.setText(R.string.activity_reserve_voucher_item_fetched);
                                        btnText.setEnabled(false);
                                        // Both flags are set, but this adapter reads only isGet
                                        // when it binds a row.
                                        voucher.setGet(true);
                                        voucher.setReceived(true);
                                        // Rebinds every row, not just this one, so the claimed
                                        // card is drawn again from the updated voucher data.
                                        VoucherAdapter.this.notifyDataSetChanged();
                                    }
                                });
                    } else {
                        LoginNavigator.toLogin(context);
                    }
                }
            });
        }
    }
}
