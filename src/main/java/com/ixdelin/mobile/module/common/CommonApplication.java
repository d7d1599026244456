/*
 * Runs once at application start and hands the application context to ErrorToaster and UrlHelper,
 * whose context-free methods need it before any use.
 */
package com.ixdelin.mobile.module.common;

import android.app.Application;

import com.ixdelin.mobile.module.common.utils.ErrorToaster;
import com.ixdelin.mobile.module.common.utils.UrlHelper;

/**
 * Hands the application context to the helpers that are called without one.
 */
public class CommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ErrorToaster.init(this);
        UrlHelper.init(this);
    }
}
