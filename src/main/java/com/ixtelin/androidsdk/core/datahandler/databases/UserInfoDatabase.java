/*
 * Keeps the user-level tables in one version-1 database. saveData routes each type name to its
 * table. getUserId and markUserIdUsed work as a pair: the first hands out the newest unsent id,
 * the second retires every pending one. getHistoricDataDates reads the latest date stamped on
 * complete_h_data to decide which days of history still need fetching. Day strings are compared as
 * text, which matches calendar order because "yyyy-MM-dd" is zero-padded.
 */
package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * The data that belongs to the user rather than to a session: user attributes, the user id set by
 * the app, the hourly event records (h_data) and the history received from the server
 * (complete_h_data).
 */
public class UserInfoDatabase extends IxtelinBaseSQLiteWrapper {

    public UserInfoDatabase(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so each attribute has exactly one row, which the user_attributes
        // branch of saveData updates in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_attributes (key text PRIMARY KEY, value text)");
        // used starts at 0 for each new id; markUserIdUsed sets it to 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_id (_id INTEGER PRIMARY KEY AUTOINCREMENT, id text, used int DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS h_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, h_data text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS complete_h_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, h_data text, date text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all four tables before recreating them, so stored attributes,
        // ids and history are discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS user_attributes");
        db.execSQL("DROP TABLE IF EXISTS user_id");
        db.execSQL("DROP TABLE IF EXISTS h_data");
        db.execSQL("DROP TABLE IF EXISTS complete_h_data");
        onCreate(db);
    }

    @Override
    public void saveData(String type, IDataStorable storable) {
        ContentValues values = storable.getContentValues();
        switch (type) {
            case "user_attributes":
                // Matches on the key taken from the same values, so setting an existing attribute
                // replaces its value instead of adding a second row.
                upsertDataToTableInDatabase("user_attributes", values, "key=?", new String[]{values.getAsString("key")});
                break;
            case "user_id":
                insertData("user_id", values);
                break;
            case "h_data":
                insertData("h_data", values);
                break;
            case "complete_h_data":
                // Stamps the row with today's day string; getHistoricDataDates takes the largest
                // of these as the last receipt.
                values.put("date", SDKController.getInstance().getDateTimeUtils().getDateString(new Date()));
                insertData("complete_h_data", values);
                break;
            default:
                // Unknown types are not stored; the SQLException only carries the database name
                // into the log.
                SDKController.getInstance().logException("unable to save data for " + type + " in " + getDatabaseName(), new SQLException(getDatabaseName()));
        }
    }

    /**
     * The latest user id not yet sent, or null.
     */
    @Nullable
    public String getUserId() {
        String userId = null;
        Cursor cursor = null;
        try {
            // Newest first, so when several ids were set before a send, only the last one is
            // returned.
            cursor = getReadableDatabase().rawQuery("SELECT id FROM user_id WHERE used=0 ORDER BY _id DESC LIMIT 1", null);
            if (cursor.moveToFirst())
                userId = cursor.getString(0);
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("udb_g_uid", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return userId;
    }

    public void markUserIdUsed() {
        ContentValues values = new ContentValues();
        values.put("used", 1);
        try {
            // Marks every pending row, not just the one getUserId returned, so older unsent ids
            // are never returned afterwards.
            getWritableDatabase().update("user_id", values, "used=?", new String[]{"0"});
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("udb_m_uid", e);
        }
    }

    /**
     * null when the history was received today, "all" when it never was, else the days from the
     * last receipt up to yesterday, joined by commas.
     */
    @Nullable
    public String getHistoricDataDates() {
        String lastDate = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT MAX(date) FROM complete_h_data", null);
            if (cursor.moveToFirst())
                lastDate = cursor.getString(0);
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("udb_g_hd", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (lastDate == null)
            return "all";
        DateTimeUtils dateTimeUtils = SDKController.getInstance().getDateTimeUtils();
        String today = dateTimeUtils.getDateString(new Date());
        // A last receipt equal to today (or later) means history was already received today, so
        // nothing is requested.
        if (lastDate.compareTo(today) >= 0)
            return null;
        StringBuilder dates = new StringBuilder();
        try {
            Calendar day = Calendar.getInstance();
            // Parses the day by appending noon at offset +0000, so it fits the full time stamp
            // format.
            day.setTime(dateTimeUtils.getDateFromTimeStamp(lastDate + "T12:00:00.000+0000"));
            String date = lastDate;
            // Walks one day at a time from the last receipt. For example, a receipt three days ago
            // yields that day, the next day and yesterday, and the loop stops on reaching today's
            // string.
            while (date.compareTo(today) < 0) {
                if (dates.length() > 0)
                    dates.append(",");
                dates.append(date);
                day.add(Calendar.DAY_OF_MONTH, 1);
                date = dateTimeUtils.getDateString(day.getTime());
            }
        } catch (ParseException e) {
            // A stored date that cannot be parsed falls back to requesting all history.
            return "all";
        }
        return dates.toString();
    }
}
