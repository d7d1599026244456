/*
 * Sends requests through one shared OkHttp client and returns each answer through a callback. get
 * and post build a request on UrlHelper's full URL and pass it to call, which enqueues it. OkHttp
 * answers on its own thread, where the body is read whole and turned into the result. deliver then
 * posts either the result or the error to the main looper.
 */
package com.ixdelin.mobile.module.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.common.utils.UrlHelper;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client that every module's API shares. Paths are relative to UrlHelper's base URL. An
 * answer is read whole off the main thread, then handed to the callback on the main thread: as a
 * ResponseBody when that type is asked for, else parsed from JSON.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static ApiClient getInstance() {
        return instance;
    }

    public <T> void get(String path, Type type, ApiCallbacks.Callback<T> callback) {
        call(new Request.Builder().url(UrlHelper.getFullUrl(path)).build(), type, callback);
    }

    public void post(String path, ApiCallbacks.Callback<ResponseBody> callback) {
        // The post sends an empty body and always asks for the raw ResponseBody, never a parsed
        // object.
        call(new Request.Builder().url(UrlHelper.getFullUrl(path)).post(RequestBody.create(null, new byte[0])).build(),
                ResponseBody.class, callback);
    }

    private <T> void call(Request request, final Type type, final ApiCallbacks.Callback<T> callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A status outside 2xx becomes an IOException carrying the code, such as "HTTP
                    // 404", so onFail receives it just like a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reading the bytes here lets the try block close the original body. For
                    // ResponseBody answers a new body is built over the same bytes, and that body
                    // can still be read on the main thread.
                    byte[] bytes = body.bytes();
                    Object result = type == ResponseBody.class ? ResponseBody.create(body.contentType(), bytes)
                            : gson.fromJson(new String(bytes, "UTF-8"), type);
                    deliver(callback, (T) result, null);
                } catch (Exception e) {
                    // Gson parse errors also land here, so a malformed answer reaches onFail
                    // instead of onSuccess.
                    deliver(callback, null, e);
                }
            }
        });
    }

    private static <T> void deliver(final ApiCallbacks.Callback<T> callback, final T result, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFail(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
