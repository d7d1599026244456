/*
 * Shows a region's income and completed-order summary as a list header, followed by a paged list
 * of order reports, for the zone picked through a filter screen. Each load first fetches the
 * summary and, when that call returns successfully, even if its body fails to parse, requests a
 * page of reports. Scrolling to the footer asks for further pages of 20 until the server's total
 * is reached. The fields zoneCode, offset, total and loading are shared between the network
 * callbacks and the scroll listener, and a zone change resets offset and the list before
 * reloading.
 */
package com.ixdelin.mobile.module.product.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.api.ApiCallbacks;
import com.ixdelin.mobile.module.common.utils.ErrorToaster;
import com.ixdelin.mobile.module.common.utils.PriceFormatter;
import com.ixdelin.mobile.module.common.models.MaxResponse;
import com.ixdelin.mobile.module.product.ProductResources;
import com.ixdelin.mobile.module.product.adapters.RegionOrderReportAdapter;
import com.ixdelin.mobile.module.product.api.ProductApi;
import com.ixdelin.mobile.module.product.models.RegionOrderReport;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RegionOrderReportActivity extends BaseActivity {
    private TextView todayIncomeView, monthIncomeView, totalIncomeView, todayCompleteView, monthCompleteView, totalCompleteView, addressAreaView;
    private ListView listView;
    private View footerView;
    private ArrayList<RegionOrderReport> reports = new ArrayList<>();
    private RegionOrderReportAdapter adapter;
    private View progressBar;
    /**
     * Report count sent by the server with the first page; paging stops once reports holds this
     * many.
     */
    private int total;
    /**
     * Number of reports already received for the current zone; sent as the start of the next page
     * and reset to 0 on a zone change.
     */
    private int offset;
    private int zoneCode;
    private String zoneName;
    /**
     * Rows on screen at the last onScroll, header and footer rows included; used only to decide
     * the end-of-list toast.
     */
    private int visibleItemCount;
    /**
     * True while a page request started by scrolling is in flight, so later idle events don't send
     * a duplicate request.
     */
    private boolean loading;
    /**
     * Set once the end-of-list toast is shown and never cleared here, so the toast appears at most
     * once for this screen.
     */
    private boolean bottomReached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProductResources.Layouts.morder_activity_region_order_report);

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // 11 matches the request code used when the filter screen is opened. The picked zone
            // replaces the current one, and offset is reset so the stale-page check drops any page
            // still arriving for the old zone.
            if (requestCode == 11) {
                zoneCode = data.getIntExtra("zoneCode", 0);
                zoneName = data.getStringExtra("zoneName");
                offset = 0;
                addressAreaView.setText(zoneName);
                // Emptying the list makes the next page read the total again; the adapter shows
                // the change when loadReports next calls notifyDataSetChanged.
                reports.clear();

                loadIncome();
            }
        }
    }

    private void initViews() {
        initToolbar();

        addressAreaView = findViewById(ProductResources.Ids.tv_address_area);

        findViewById(ProductResources.Ids.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegionOrderReportActivity.this, RegionAddressFilterActivity.class);
                // The current zone is passed along; the pick returns through onActivityResult
                // under request code 11.
                intent.putExtra("zoneCode", zoneCode);
                startActivityForResult(intent, 11);
            }
        });

        progressBar = findViewById(ProductResources.Ids.progress_bar);

        listView = findViewById(ProductResources.Ids.community_list);
        footerView = LayoutInflater.from(this).inflate(ProductResources.Layouts.view_listview_footer, null);
        // The footer is not selectable; whether it is on screen is how the scroll listener tells
        // that the list's end is reached.
        listView.addFooterView(footerView, null, false);
        setupScrollListener();
        adapter = new RegionOrderReportAdapter(this, reports);
        listView.setAdapter(adapter);

        View header = LayoutInflater.from(this).inflate(ProductResources.Layouts.morder_item_region_order_report_head, null);
        todayIncomeView = header.findViewById(ProductResources.Ids.today_income);
        monthIncomeView = header.findViewById(ProductResources.Ids.month_income);
        totalIncomeView = header.findViewById(ProductResources.Ids.total_income);
        todayCompleteView = header.findViewById(ProductResources.Ids.today_complete);
        monthCompleteView = header.findViewById(ProductResources.Ids.month_complete);
        totalCompleteView = header.findViewById(ProductResources.Ids.total_complete);

        // The header holds the summary figures and scrolls with the list; like the footer it is
        // not selectable.
        listView.addHeaderView(header, null, false);

        // The first load uses zoneCode 0, the field's default, until a zone is picked.
        loadIncome();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(ProductResources.Ids.toolbar);
        toolbar.setTitle(ProductResources.Strings.region_agent_balance_income);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the progress bar and fetches the zone's income and order-count summary into the header
     * views. On success the first page of reports follows; on failure only an error is shown and
     * no reports are requested.
     */
    private void loadIncome() {
        progressBar.setVisibility(View.VISIBLE);
        ProductApi.getInstance().getRegionIncomeSummary(zoneCode, new ApiCallbacks.Callback<ResponseBody>() {
            @Override
            public void onFail(Throwable error) {
                ErrorToaster.showError(RegionOrderReportActivity.this, error);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    JSONObject object = new JSONObject(new String(response.bytes()));

                    // A missing key reads as 0, and the cast drops any fraction, so 1234.9 becomes
                    // 1234 before formatting.
                    long todayIncome = (long) object.optDouble("todayIncome", 0d);
                    todayIncomeView.setText(PriceFormatter.formatPriceText(RegionOrderReportActivity.this,
                            String.format(getString(ProductResources.Strings.favor_item_product_price), PriceFormatter.formatPrice(todayIncome))));
                    long monthIncome = (long) object.optDouble("monthIncome", 0d);
                    monthIncomeView.setText(PriceFormatter.formatPriceText(RegionOrderReportActivity.this,
                            String.format(getString(ProductResources.Strings.favor_item_product_price), PriceFormatter.formatPrice(monthIncome))));
                    long totalIncome = (long) object.optDouble("totalIncome", 0d);
                    totalIncomeView.setText(PriceFormatter.formatPriceText(RegionOrderReportActivity.this,
                            String.format(getString(ProductResources.Strings.favor_item_product_price), PriceFormatter.formatPrice(totalIncome))));

                    int todayOrderCount = object.optInt("todayOrderCount", 0);
                    todayCompleteView.setText(String.format(getString(ProductResources.Strings.community_report_complete_unit), todayOrderCount));
                    int monthOrderCount = object.optInt("monthOrderCount", 0);
                    monthCompleteView.setText(String.format(getString(ProductResources.Strings.community_report_complete_unit), monthOrderCount));
                    int totalOrderCount = object.optInt("totalOrderCount", 0);
                    totalCompleteView.setText(String.format(getString(ProductResources.Strings.community_report_complete_unit), totalOrderCount));

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorToaster.showError(RegionOrderReportActivity.this, e);
                }
                // Runs even when parsing failed, so the report list still loads.
                loadReports();
            }
        });
    }

    /**
     * Requests 20 reports starting at offset for the current zone. Zone and offset are captured
     * now so the reply can be matched to the state that asked for it.
     */
    private void loadReports() {
        final int requestZoneCode = zoneCode, requestOffset = offset;
        ProductApi.getInstance().getRegionOrderReports(offset, 20, zoneCode, new ApiCallbacks.Callback<MaxResponse<RegionOrderReport>>() {
            @Override
            public void onSuccess(MaxResponse<RegionOrderReport> response) {
                // A late page for another zone, or for a list reset since it was asked for, is dropped.
                if (requestZoneCode != zoneCode || requestOffset != offset) {
                    loading = false;
                    return;
                }
                // An empty list means this is the first page, and the total count is read only
                // here; a null answer counts as none.
                if (reports.size() == 0) {
                    offset = 0;
                    total = response != null ? response.getCount() : 0;
                }
                if (offset == 0) {
                    reports.clear();
                }
                if (response != null && response.getResults() != null && response.getResults().size() > 0) {
                    reports.addAll(response.getResults());
                    // offset advances by the rows actually received, e.g. pages of 20, 20 and 5
                    // against a total of 45 give offsets 20, 40 and 45.
                    offset += response.getResults().size();
                }
                adapter.notifyDataSetChanged();
                // The progress bar shown by loadIncome is hidden here or on failure.
                progressBar.setVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void onFail(Throwable error) {
                ErrorToaster.showError(RegionOrderReportActivity.this, error);
                progressBar.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    /**
     * On each scroll stop with the footer visible and no request in flight, loads the next page
     * while fewer than total reports are held; otherwise it may show the end-of-list toast.
     */
    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (footerView.isShown() && !loading) {
                        if (reports.size() < total) {
                            loading = true;
                            loadReports();
                        } else if (reports.size() >= (visibleItemCount - 1) && !bottomReached) {
                            bottomReached = true;
                            ErrorToaster.showToast(RegionOrderReportActivity.this, ProductResources.Strings.all_already_reach_bottom);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the visible row count is kept, for the bottom check in
                // onScrollStateChanged.
                RegionOrderReportActivity.this.visibleItemCount = visibleItemCount;
            }
        });
    }
}
