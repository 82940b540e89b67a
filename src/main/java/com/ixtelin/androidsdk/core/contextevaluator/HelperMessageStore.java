/*
 * Per-app SQLite store behind config targeting, with two tables: configs holds each received
 * config as a UTF-8 JSON blob keyed by uuid and grouped by action type, and messages_frequency
 * holds one show count per config uuid and day. saveData routes a storable to one of the tables by
 * name and upserts on that table's key. The readers answer how often a config was shown and return
 * all configs of a type in one JSON object. Every SQLite or JSON failure is sent to
 * SDKController.logException rather than thrown.
 */
package com.ixtelin.androidsdk.core.contextevaluator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.models.IDataStorable;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the configs received per action type and how often each was shown per day.
 */
class HelperMessageStore extends IxtelinBaseSQLiteWrapper {

    HelperMessageStore(Context context, String databaseName) {
        // Schema version 1. A higher version runs onUpgrade, which drops both tables.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS configs (uuid text PRIMARY KEY, type text, config blob)");
        db.execSQL("CREATE TABLE IF NOT EXISTS messages_frequency (uuid text, date text, count int, PRIMARY KEY(uuid, date))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored configs and show counts are lost on upgrade; both tables are recreated empty.
        db.execSQL("DROP TABLE IF EXISTS configs");
        db.execSQL("DROP TABLE IF EXISTS messages_frequency");
        onCreate(db);
    }

    @Override
    public void saveData(String type, IDataStorable storable) {
        ContentValues values = storable.getContentValues();
        switch (type) {
            case "configs":
                // Keyed by uuid alone, so a config received again replaces the earlier row.
                upsertDataToTableInDatabase("configs", values, "uuid=?", new String[]{values.getAsString("uuid")});
                break;
            case "messages_frequency":
                // Keyed by uuid and date, so each day keeps its own count row for a config.
                upsertDataToTableInDatabase("messages_frequency", values, "uuid=? AND date=?",
                        new String[]{values.getAsString("uuid"), values.getAsString("date")});
                break;
            default:
                // An unknown table name saves nothing and is only reported.
                SDKController.getInstance().logException("unable to save data for " + type + " in " + getDatabaseName(), new SQLException(getDatabaseName()));
        }
    }

    /**
     * How often the config was shown: today only, or in all (the latest stored total).
     */
    int getShownCount(String uuid, boolean onlyToday) {
        int count = 0;
        Cursor cursor = null;
        try {
            if (onlyToday) {
                // Today's key comes from DateTimeUtils, so it must match the date format used when
                // counts are saved.
                String today = SDKController.getInstance().getDateTimeUtils().getDateString(new Date());
                cursor = getReadableDatabase().rawQuery("SELECT count FROM messages_frequency WHERE uuid=? AND date=?", new String[]{uuid, today});
            } else {
                cursor = getReadableDatabase().rawQuery("SELECT MAX(count) FROM messages_frequency WHERE uuid=?", new String[]{uuid});
            }
            // With no row for today, moveToFirst is false and the count stays 0.
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("hms_g_sc", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * The stored configs of the type as {"configs": [...]}, or null when there are none.
     */
    @Nullable
    JSONObject getConfigs(String type) {
        JSONArray configs = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT config FROM configs WHERE type=?", new String[]{type});
            // Each blob is decoded as UTF-8 and parsed. One unparsable row makes the whole call
            // return null through the catch below.
            while (cursor.moveToNext())
                configs.put(new JSONObject(new String(cursor.getBlob(0), StandardCharsets.UTF_8)));
            if (configs.length() == 0)
                return null;
            return new JSONObject().put("configs", configs);
        } catch (SQLiteException | JSONException e) {
            SDKController.getInstance().logException("hms_g_cfg", e);
            return null;
        } finally {
            // Runs on every return path, including the early null.
            if (cursor != null)
                cursor.close();
        }
    }

    void deleteConfigs(String type) {
        try {
            // Removes every config of the type; show counts in messages_frequency are not touched.
            getWritableDatabase().delete("configs", "type=?", new String[]{type});
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("hms_d_cfg", e);
        }
    }
}
