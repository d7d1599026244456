/*
 * Stores the signed-in user id and a guest flag in the private "session" preferences and reads
 * them back on demand, holding no state of its own.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Null while nobody is signed in.
     */
    public String getUserId(Context context) {
        return preferences(context).getString("userId", null);
    }

    public boolean isGuest(Context context) {
        return preferences(context).getBoolean("guest", false);
    }

    public void signIn(Context context, String userId, boolean guest) {
        // Both values go into one edit; apply writes them to disk in the background, while later
        // reads see them at once.
        preferences(context).edit().putString("userId", userId).putBoolean("guest", guest).apply();
    }
}
