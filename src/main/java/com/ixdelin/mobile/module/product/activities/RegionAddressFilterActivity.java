/*
 * Shows a list of region areas fetched from the product API so the user can pick a region filter.
 * onCreate binds the list view to an adapter built on the regions field, then calls loadRegions.
 * The API callback passes the results to showRegions, which refills that shared list and notifies
 * the adapter. A non-empty result gets an all-regions entry with zone code 0 at the top, and each
 * fetched entry takes its display name from the local area database by zone code. A failed request
 * or an empty result shows the empty view instead.
 */
package com.ixdelin.mobile.module.product.activities;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixdelin.mobile.module.common.api.ApiCallbacks;
import com.ixdelin.mobile.module.common.utils.AreaDatabaseHelper;
import com.ixdelin.mobile.module.common.utils.ErrorToaster;
import com.ixdelin.mobile.module.common.models.MaxResponse;
import com.ixdelin.mobile.module.product.ProductResources;
import com.ixdelin.mobile.module.product.adapters.RegionAreaAdapter;
import com.ixdelin.mobile.module.product.api.ProductApi;
import com.ixdelin.mobile.module.product.models.RegionArea;

import java.util.ArrayList;
import java.util.List;

public class RegionAddressFilterActivity extends BaseActivity {

    /**
     * Backing list given to the adapter in onCreate; it is cleared and refilled in place and never
     * reassigned, so the reference the adapter holds is the one that gets updated.
     */
    private List<RegionArea> regions = new ArrayList<>();
    private RegionAreaAdapter regionAdapter;
    private RecyclerView recyclerView;
    private View progressBar;
    private View emptyView;

    private void loadRegions() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing before the request means a reload never adds a second all-regions entry on top
        // of old results.
        regions.clear();
        ProductApi.getInstance().getRegionAreas(new ApiCallbacks.Callback<MaxResponse<RegionArea>>() {
            @Override
            public void onSuccess(MaxResponse<RegionArea> regionAreaMaxResponse) {
                if (regionAreaMaxResponse != null && regionAreaMaxResponse.getResults() != null) {
                    showRegions(regionAreaMaxResponse.getResults());
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ErrorToaster.showError(RegionAddressFilterActivity.this, throwable);
            }
        });
    }

    private void showRegions(List<RegionArea> regionList) {
        // An empty result leaves the list cleared and shows the empty view; the notify call below
        // still runs so the adapter redraws.
        if (regionList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Added first entry: zone code 0 with the localized all label, the same zone code
            // RegionOrderListActivity uses before any region is picked.
            RegionArea allRegion = new RegionArea();
            allRegion.setZoneCode(0);
            allRegion.setZoneName(getString(ProductResources.Strings.activity_txt_all));
            regions.add(allRegion);
            SQLiteDatabase db = AreaDatabaseHelper.getInstance(this).getDatabase();
            for (RegionArea region : regionList) {
                // The numeric zone code becomes a string key for the local area database, and
                // whatever name the server sent is overwritten with the looked-up one.
                String name = AreaDatabaseHelper.queryAreaName(db, String.valueOf(region.getZoneCode()));
                region.setZoneName(name);
                regions.add(region);
            }
        }
        regionAdapter.notifyDataSetChanged();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ProductResources.Ids.toolbar);
        toolbar.setTitle(ProductResources.Strings.region_agent_order_list_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProductResources.Layouts.morder_activity_region_address_filter);
        setupToolbar();
        progressBar = findViewById(ProductResources.Ids.progress_bar);
        emptyView = findViewById(ProductResources.Ids.tv_empty);
        recyclerView = (RecyclerView) findViewById(ProductResources.Ids.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        regionAdapter = new RegionAreaAdapter(this, regions);
        recyclerView.setAdapter(regionAdapter);
        loadRegions();
    }
}
