/*
 * Hosts a fragment that lists region orders and lets the user narrow it by region. onCreate loads
 * the fragment for zone code 0, the field's default, and the filter button opens
 * RegionAddressFilterActivity with request code 11, passing the current zone code. When that
 * request comes back with RESULT_OK, onActivityResult reads the chosen zone code and name, shows
 * the name and swaps in a new fragment for that zone. The order type comes from the launching
 * intent and is read again on every reload.
 */
package com.ixdelin.mobile.module.product.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.activities.CommonBaseActivity;
import com.ixdelin.mobile.module.product.ProductResources;
import com.ixdelin.mobile.module.product.fragments.RegionOrderFragment;

public class RegionOrderListActivity extends CommonBaseActivity {

    private TextView regionText;
    /**
     * Stays 0 until a filter result arrives; it is sent both to the filter screen and to each new
     * fragment.
     */
    private int zoneCode;
    private String zoneName;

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

    private void loadOrders(int zoneCode) {
        // Falls back to 100 when the launching intent carries no orderType extra.
        int orderType = getIntent().getIntExtra("orderType", 100);
        RegionOrderFragment fragment = RegionOrderFragment.newInstance(orderType, zoneCode);
        // replace drops the previous fragment, so each filter change leaves only one order
        // fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(ProductResources.Ids.container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or any other result keeps the current zone, label and fragment as they are.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 11:
                    // A result without a zoneCode extra resets the filter to 0.
                    zoneCode = data.getIntExtra("zoneCode", 0);
                    zoneName = data.getStringExtra("zoneName");
                    regionText.setText(zoneName);
                    loadOrders(zoneCode);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProductResources.Layouts.morder_activity_region_order_list);
        regionText = (TextView)findViewById(ProductResources.Ids.tv_address_area);
        findViewById(ProductResources.Ids.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegionOrderListActivity.this, RegionAddressFilterActivity.class);
                intent.putExtra("zoneCode", zoneCode);
                startActivityForResult(intent, 11);
            }
        });
        // Posted to the current thread's queue, so the toolbar is set up after onCreate has
        // returned rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupToolbar();
            }
        });
        loadOrders(zoneCode);
    }
}
