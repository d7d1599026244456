/*
 * Keeps area codes and names in a local SQLite table and answers name lookups by code.
 * SQLiteOpenHelper calls onCreate the first time the database is opened, and that call creates the
 * table and fills it in one pass. getDatabase opens the database through getReadableDatabase, and
 * the result is passed to queryAreaName.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdelin.mobile.module.common.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The local area database: area codes and their names, filled from res/raw/areas ("code name" a
 * line) when the database is created.
 */
public class AreaDatabaseHelper extends SQLiteOpenHelper {

    private static AreaDatabaseHelper instance;

    private final Context context;

    private AreaDatabaseHelper(Context context) {
        super(context, "area.db", null, 1);
        this.context = context;
    }

    // One helper for each application context.
    public static synchronized AreaDatabaseHelper getInstance(Context context) {
        // A call with a different application context builds a new helper in place of the old one;
        // a call with the same context reuses it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AreaDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE area (code TEXT PRIMARY KEY, name TEXT NOT NULL)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.areas), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits only at the first run of whitespace, so a name may contain spaces: "A1
                // North Side" gives code "A1" and name "North Side".
                String[] area = line.trim().split("\\s+", 2);
                // Blank lines, and lines that hold only a code, are skipped.
                if (area.length == 2) {
                    // A repeated code violates the primary key, so execSQL throws and table
                    // creation fails.
                    db.execSQL("INSERT INTO area (code, name) VALUES (?, ?)", area);
                }
            }
        } catch (IOException e) {
            // A read failure aborts table creation as an unchecked exception, so the database open
            // that triggered it fails too.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The name of the area with that code, or null when there is none.
     */
    public static String queryAreaName(SQLiteDatabase db, String code) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM area WHERE code = ?", new String[]{code})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
