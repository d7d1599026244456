/*
 * Builds server URLs from the base URL, which is read fresh on each call so a changed preference
 * applies at once. init must run first, since getFullUrl uses the stored context.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixdelin.mobile.module.common.R;

import okhttp3.HttpUrl;

/**
 * Server URLs. The base URL is the api_base_url string, unless the app's default preferences hold
 * another under the same key.
 */
public class UrlHelper {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * A path relative to the server becomes a full URL on the base URL; a full URL stays as it is.
     */
    public static String getFullUrl(String path) {
        if (path == null) {
            return null;
        }
        String base = PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString("api_base_url", appContext.getString(R.string.api_base_url));
        // A relative "items/1" is added after the base's last slash, "/items/1" replaces the base
        // path, and a path with its own scheme replaces the whole URL; when resolve gives null,
        // the path is returned unchanged.
        HttpUrl url = HttpUrl.get(base).resolve(path);
        return url != null ? url.toString() : path;
    }

    /**
     * The URL of an image at the given size; a width or height of 0 or less asks for the original.
     */
    public static String getImageUrl(Context context, String url, int width, int height) {
        String fullUrl = getFullUrl(url);
        if (fullUrl == null || width <= 0 || height <= 0) {
            return fullUrl;
        }
        // The size goes on as query parameters: width 200 and height 100 add "?w=200&h=100", or
        // "&w=200&h=100" when a query is already there.
        return fullUrl + (fullUrl.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
