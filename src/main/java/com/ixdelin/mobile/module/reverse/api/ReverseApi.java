/*
 * Singleton for voucher calls through the shared ApiClient. Claiming posts with no request body
 * and hands the raw answer back for the caller to parse.
 */
package com.ixdelin.mobile.module.reverse.api;

import com.ixdelin.mobile.module.common.api.ApiCallbacks;
import com.ixdelin.mobile.module.common.api.ApiClient;

import okhttp3.ResponseBody;

public class ReverseApi {

    private static final ReverseApi instance = new ReverseApi();

    public static ReverseApi getInstance() {
        return instance;
    }

    /**
     * Claims the voucher; the server answers with the claimed voucher's JSON.
     */
    public void receiveVoucher(String objectId, ApiCallbacks.Callback<ResponseBody> callback) {
        // The id is joined into the path unencoded, e.g. "v1" gives "vouchers/v1/receive", as
        // VoucherAdapterTest checks.
        ApiClient.getInstance().post("vouchers/" + objectId + "/receive", callback);
    }
}
