/*
 * Singleton that builds the region agent's GET paths with their query strings and hands each one,
 * with the Gson type to decode into and the caller's callback, to the shared ApiClient. Report
 * pages and order lists both decode into MaxResponse<RegionOrderReport>. The income summary comes
 * back as a raw body that the caller parses itself.
 */
package com.ixdelin.mobile.module.product.api;

import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.common.api.ApiCallbacks;
import com.ixdelin.mobile.module.common.api.ApiClient;
import com.ixdelin.mobile.module.common.models.MaxResponse;
import com.ixdelin.mobile.module.product.models.RegionArea;
import com.ixdelin.mobile.module.product.models.RegionOrderReport;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * The region agent's calls. Zone code 0 stands for every zone.
 */
public class ProductApi {

    private static final ProductApi instance = new ProductApi();
    /**
     * The anonymous TypeToken subclass keeps the generic argument at run time; it is built once
     * and shared by both report calls.
     */
    private static final Type REPORTS = new TypeToken<MaxResponse<RegionOrderReport>>() {
    }.getType();

    public static ProductApi getInstance() {
        return instance;
    }

    public void getRegionAreas(ApiCallbacks.Callback<MaxResponse<RegionArea>> callback) {
        // Takes no zone: the answer lists every zone the agent may filter by.
        ApiClient.getInstance().get("region/areas", new TypeToken<MaxResponse<RegionArea>>() {
        }.getType(), callback);
    }

    /**
     * The answer is the JSON of todayIncome, monthIncome, totalIncome, todayOrderCount,
     * monthOrderCount and totalOrderCount.
     */
    public void getRegionIncomeSummary(int zoneCode, ApiCallbacks.Callback<ResponseBody> callback) {
        ApiClient.getInstance().get("region/income/summary?zoneCode=" + zoneCode, ResponseBody.class, callback);
    }

    public void getRegionOrderReports(int offset, int limit, int zoneCode,
                                      ApiCallbacks.Callback<MaxResponse<RegionOrderReport>> callback) {
        // The ints are joined into the path without encoding, for example offset 20, limit 20,
        // zone 0 gives "region/order/reports?offset=20&limit=20&zoneCode=0", the path
        // RegionScreensTest expects for the second page.
        ApiClient.getInstance().get("region/order/reports?offset=" + offset + "&limit=" + limit + "&zoneCode=" + zoneCode,
                REPORTS, callback);
    }

    public void getRegionOrders(int orderType, int zoneCode, ApiCallbacks.Callback<MaxResponse<RegionOrderReport>> callback) {
        // Not paged: one call returns the whole list, e.g. type 100 and zone 440000 gives
        // "region/orders?orderType=100&zoneCode=440000".
        ApiClient.getInstance().get("region/orders?orderType=" + orderType + "&zoneCode=" + zoneCode, REPORTS, callback);
    }
}
