/*
 * Holds the callback type through which ApiClient hands back a parsed answer or an error.
 */
package com.ixdelin.mobile.module.common.api;

public class ApiCallbacks {

    /**
     * Answers of the server. Both methods are always called on the main thread.
     */
    public interface Callback<T> {
        void onSuccess(T t);

        void onFail(Throwable throwable);
    }
}
