/*
 * Binds a list of order reports to ListView rows of one layout, turning the two amounts into price
 * text and the creation time into a date string. The adapter holds the caller's list itself, so
 * the caller changes that list and then calls notifyDataSetChanged for the rows to follow. Count,
 * item and id all read straight from that list by position.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.utils.PriceFormatter;
import com.ixdelin.mobile.module.product.ProductResources;
import com.ixdelin.mobile.module.product.models.RegionOrderReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Order report rows: the member's nick name, the bill number, the bill amount, the agent's income
 * and the order's date.
 */
public class RegionOrderReportAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied: RegionOrderFragment hands over an empty list, adds the
     * server's results to it later and then notifies this adapter.
     */
    private final List<RegionOrderReport> reports;

    public RegionOrderReportAdapter(Context context, List<RegionOrderReport> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public RegionOrderReport getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a place in the list, not a report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so any recycled convertView can be rebound as is;
        // attachToRoot is false because the ListView adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ProductResources.Layouts.morder_item_region_order_report, parent, false);
        // The date below treats getCreatedAt as epoch milliseconds and formats it in the device's
        // default time zone with a new formatter for each row.
        RegionOrderReport report = reports.get(position);
        ((TextView) view.findViewById(ProductResources.Ids.nick_name)).setText(report.getNickName());
        ((TextView) view.findViewById(ProductResources.Ids.bill_num)).setText(report.getBillNum());
        ((TextView) view.findViewById(ProductResources.Ids.bill_money)).setText(formatPrice(report.getBillMoney()));
        ((TextView) view.findViewById(ProductResources.Ids.income)).setText(formatPrice(report.getIncome()));
        ((TextView) view.findViewById(ProductResources.Ids.date))
                .setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(report.getCreatedAt())));
        return view;
    }

    // Formatted as the report screen's header formats its prices.
    private CharSequence formatPrice(long price) {
        // Two steps: formatPrice turns the number into text, the favor_item_product_price template
        // wraps it, and formatPriceText styles the result; RegionScreensTest shows an income of 12
        // ending up as "¥12".
        return PriceFormatter.formatPriceText(context,
                String.format(context.getString(ProductResources.Strings.favor_item_product_price), PriceFormatter.formatPrice(price)));
    }
}
