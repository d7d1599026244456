/*
 * Shows short toasts and writes debug log lines under one tag. showError logs a failure and toasts
 * its message through the request_failed text.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixdelin.mobile.module.common.R;

/**
 * Toasts and log lines. show(text) has no context of its own: the application hands its context in
 * through init when it starts.
 */
public class ErrorToaster {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showError(Context context, Throwable throwable) {
        // Logs the whole throwable, class name and message, while the toast below shows only the
        // message.
        log(String.valueOf(throwable));
        Toast.makeText(context, context.getString(R.string.request_failed, throwable.getMessage()), Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        // Uses the context stored by init, so init must have run first.
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void log(String text) {
        Log.d("ixdelin", text);
    }
}
