/*
 * Keeps app-level meta events in a single table of a per-identifier database and returns them in
 * windows of consecutive ids. A read position, lastIndex, is loaded from shared preferences at
 * construction. It is advanced by one for each row queryRange returns, and getChunk writes it back
 * after a non-empty windowed read. getChunk turns each row into AppEvent JSON and returns the
 * window bounds with it, and deleteEventsInRange removes rows by an inclusive id range.
 */
package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.AppEvent;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetaEventDatabase extends IxtelinBaseSQLiteWrapper {

    private static final String TAG = "d";

    /**
     * Counts rows read rather than copying their ids, so it equals the last id read only while the
     * ids in each window have no gaps.
     */
    private long lastIndex = 0L;
    private String lastIndexKey;
    private static int version = 1;
    private int maxEventCount = 30;

    /**
     * config must not be null. The read position is restored under identifier plus "_lastIndex",
     * so a new instance continues from the last position getChunk stored.
     */
    public MetaEventDatabase(Context context, String identifier, JSONObject config) {
        super(context, identifier + "_meta_events.db", null, version);
        this.maxEventCount = config.optInt("max_meta_event_count", 30);
        this.lastIndexKey = identifier + "_lastIndex";
        this.lastIndex = SDKController.getInstance().getSharedPreferencesWrapper().getLong(lastIndexKey, 0L);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Same columns as app_events in EventDatabase, so getChunk can deserialize rows into
        // AppEvent.
        final String createMetaEventTableQuery = "CREATE TABLE IF NOT EXISTS meta_events_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, tick int, time REAL, category text, name text, additional_info text)";
        db.execSQL(createMetaEventTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS meta_events_table");
        onCreate(db);
    }

    /**
     * Three names map to the one table. Any other name is reported through logException and not
     * thrown, so the event is dropped.
     */
    @Override
    public void saveData(String table, IDataStorable storable) {
        ContentValues contentValues = storable.getContentValues();
        switch (table) {
            case "meta_events_table":
            case "AppEvent":
            case "meta_app_event":
                insertData("meta_events_table", contentValues);
                break;
            default:
                SDKController.getInstance().logException("unable to save data for " + table + " in " + getDatabaseName(), new SQLException(getDatabaseName()));
        }
    }

    /**
     * Reads rows with _id from firstId to lastId inclusive, copying every column into a JSONObject
     * under its column name. Each row returned adds one to the lastIndex field. A column that
     * cannot be put is logged and left out. An SQLiteException is reported, and the rows gathered
     * so far are returned.
     */
    private ArrayList<JSONObject> queryRange(String tableName, String firstId, String lastId) {
        Cursor cursor = null;
        ArrayList<JSONObject> data = new ArrayList<>();
        try {
            cursor = getReadableDatabase()
                    .rawQuery("SELECT * FROM " + tableName + " WHERE _id>=" + firstId + " AND _id<=" + lastId, null);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    int columnCount = cursor.getColumnCount();
                    for (int i = 0; i < columnCount; i += 1) {
                        String key = cursor.getColumnName(i);
                        Object value = getColumnValue(cursor, i);
                        try {
                            jsonObject.put(key, value);
                        } catch (JSONException e) {
                            Logger.e(TAG, "getData: " + e.getMessage());
                        }
                    }
                    data.add(jsonObject);
                    lastIndex++;
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("sdb_g_data_v2_" + tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Builds the next window from the lastIndex field; the local lastIndex shadows it and holds
     * the window end. Example: with a stored position of 30 and a window of 30, ids 31 to 60 are
     * read, and the pair (31, 60) is returned even if fewer rows exist. With allEvents, the whole
     * table is read and the position is not stored. A JSONException from deserialize propagates
     * after queryRange has already advanced the field but before it is stored.
     */
    public synchronized Pair<Pair<Long, Long>, JSONArray> getChunk(boolean allEvents) throws JSONException{
        JSONArray jsonArray = new JSONArray();
        long firstIndex = lastIndex + 1;
        long lastIndex = this.lastIndex + maxEventCount;

        ArrayList<JSONObject> array;
        if(allEvents){
            array = getEntireDataFromTable("meta_events_table", null, null);
        } else {
            array = queryRange("meta_events_table", String.valueOf(firstIndex), String.valueOf(lastIndex));
        }
        int length = array.size();
        for (int i = 0; i < length; i++) {
            JSONObject rawEvent = array.get(i);
            AppEvent appEvent = new AppEvent();
            appEvent.deserialize(rawEvent);
            jsonArray.put(appEvent.getJSONData());
        }
        if (length > 0 && !allEvents) {
            SDKController.getInstance().getSharedPreferencesWrapper().putLong(lastIndexKey, this.lastIndex);
        }
        return new Pair<>(new Pair<>(firstIndex, lastIndex), jsonArray);
    }

    /**
     * Deletes ids from startindex to endindex inclusive, such as the window pair getChunk
     * returned, and does not change lastIndex. Null arguments throw when unboxed. SQLite errors
     * are logged, not thrown.
     */
    public void deleteEventsInRange(Long startindex, Long endindex) {
        try {
            getWritableDatabase().execSQL(
                    "DELETE FROM meta_events_table"
                            + " WHERE _id>=" + Long.toString(startindex) + " AND _id<=" + Long.toString(endindex));
        } catch (SQLiteException e) {
            Logger.e(TAG, "", e);
        }
    }
}
