/*
 * Exposes a small device table through a content provider, keyed by an authority built from the
 * host package name. onCreate must succeed before query or insert do anything; if it fails, both
 * return null. Only the "devices" path is matched. Insert acts as an upsert on a_id, and delete,
 * update and getType do nothing.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IxtelinContentProvider extends ContentProvider {
    private UriMatcher uriMatcher;

    private DatabaseHelper dbHelper;
    private String authority;

    @Override
    public boolean onCreate() {
        try {
            authority = getContext().getPackageName() + ".apxorsdk";

            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Code 1 is the only match value checked by query and insert; every other URI yields
            // null.
            uriMatcher.addURI(authority, "devices", 1);

            dbHelper = new DatabaseHelper(getContext());

        } catch (Exception e) {
            e.printStackTrace();
            // Leaves dbHelper or uriMatcher null, which query and insert check before doing any
            // work.
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (dbHelper == null || uriMatcher == null) return null;
        if (uriMatcher.match(uri) == 1) {
            Cursor c = null;
            try {
                // SQLite table names are case-insensitive, so "devices" refers to the DEVICES
                // table created below. A SQLiteException is swallowed and null is returned.
                c = dbHelper.getReadableDatabase().query("devices", projection, selection, selectionArgs, null, null, sortOrder);
            } catch (SQLiteException e) {

            }
            return c;
        }
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (dbHelper == null || uriMatcher == null) return null;

        if (uriMatcher.match(uri) == 1) {
            long rowID = 0;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Update the row for this app id, insert it if none exists yet
                rowID = db.update("devices", values,
                        "a_id=?", new String[]{values.getAsString("a_id")});

                if (rowID == 0) {
                    db.insert("devices", null, values);
                }
            } catch (Exception e) {
                // Do nothing
            }

            return Uri.parse("content://" + authority + "/devices");
        }

        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Database file "devices" at schema version 1.
            super(context, "devices", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS DEVICES(app text, a_id text, d_id text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards all stored device rows and recreates the empty table.
            db.execSQL("DROP TABLE IF EXISTS DEVICES");
            onCreate(db);
        }
    }
}
