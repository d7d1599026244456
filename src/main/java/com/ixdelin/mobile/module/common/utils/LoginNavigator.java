/*
 * Opens the login screen from any context; the intent carries no extras and no flags.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.content.Intent;

import com.ixdelin.mobile.module.common.activities.LoginActivity;

public class LoginNavigator {

    public static void toLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
