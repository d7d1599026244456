/*
 * Collects a URL and options in a builder, then into hands them all to a shared Picasso instance
 * as one request. with keeps only the application context, so the builder holds no reference to an
 * activity.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images into views through Picasso: with(context).load(url)...into(view).
 */
public class ImageLoadHelper {

    private static Picasso picasso;
    private static Context picassoContext;

    private final Context context;
    private String url;
    /**
     * Memory caching stays on unless cache(false) turns it off.
     */
    private boolean cache = true;
    private int placeholderResId;
    private int errorResId;

    private ImageLoadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoadHelper with(Context context) {
        return new ImageLoadHelper(context);
    }

    public ImageLoadHelper load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoadHelper cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public ImageLoadHelper placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public ImageLoadHelper error(int resId) {
        errorResId = resId;
        return this;
    }

    public void into(ImageView view) {
        // Picasso shows the placeholder for a null URL, but refuses an empty one.
        RequestCreator request = picasso(context).load(TextUtils.isEmpty(url) ? null : url);
        if (!cache) {
            // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the result out of that
            // cache, so each load bypasses it.
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        request.placeholder(placeholderResId).error(errorResId).into(view);
    }

    // One Picasso for each application context.
    private static synchronized Picasso picasso(Context context) {
        // Picasso is rebuilt only when the context changes. Every caller passes an application
        // context, so in practice it is built once.
        if (picasso == null || picassoContext != context) {
            picasso = new Picasso.Builder(context).build();
            picassoContext = context;
        }
        return picasso;
    }
}
