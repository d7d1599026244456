/*
 * Fills the format pattern of a string resource with one text through String.format, in the
 * default locale.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;

public class TextFormatter {

    /**
     * The string resource resId with text in its place holder.
     */
    public static String format(Context context, int resId, String text) {
        return String.format(context.getString(resId), text);
    }
}
