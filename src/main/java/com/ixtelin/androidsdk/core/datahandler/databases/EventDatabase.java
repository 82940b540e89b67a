/*
 * Stores navigation, lifecycle, app and observation events in four SQLite tables and returns them
 * as JSON for numbered chunks, using an indices table that is queried for the highest chunk number
 * and each table's highest end index. saveData routes a storable's content values to a table by
 * table name or model name. Reads go through one reader per table. Each reader takes either a
 * single id (rows after it) or an id pair (a range), rebuilds each row as a model object and
 * collects its JSON. getNewChunkNumber must run before a session-end getDataForChunk: it calls
 * loadNextIndices, which sets the four shared next-index fields, and the open-ended reads then
 * advance those fields and pass the range they covered to insertIndexInMetaTable.
 */
package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.models.AppEvent;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.models.LifecycleEvent;
import com.ixtelin.androidsdk.core.models.NavigationEvent;
import com.ixtelin.androidsdk.core.models.Observation;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDatabase extends IxtelinBaseSQLiteWrapper {

    private static final String TAG = "b";
    /**
     * Next unsent _id per table. loadNextIndices loads these values, and an open-ended read for a chunk
     * above 0 advances them.
     */
    private int navNextIndex;
    private int sysNextIndex;
    private int appNextIndex;
    private int observationNextIndex;

    /**
     * The tables loadNextIndices walks. Each name must match a case in its switch, or that table's
     * index is never loaded.
     */
    private String[] tableNames = new String[] { "app_events", "sys_events", "nav_events", "observations" };

    /**
     * Schema version 3; an upgrade runs onUpgrade below, which drops all five tables, so stored
     * events and chunk ranges are lost rather than migrated.
     */
    public EventDatabase(Context context, String DATABASE_NAME) {
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column list comes from the inherited INDEX_TRACKER_TABLE_SCHEMA; this class queries
        // its chunk_number, end_index and table_type columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS indices" + INDEX_TRACKER_TABLE_SCHEMA);
        // AUTOINCREMENT starts _id at 1 and never reuses ids of deleted rows, so an id range
        // stored for a chunk keeps pointing at the same events.
        db.execSQL("CREATE TABLE IF NOT EXISTS nav_events (_id INTEGER PRIMARY KEY AUTOINCREMENT, tick int, transition_time REAL, navigation_id text, name text, duration REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sys_events (_id INTEGER PRIMARY KEY AUTOINCREMENT, tick int, time REAL, name text, background_time REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS app_events (_id INTEGER PRIMARY KEY AUTOINCREMENT, tick int, time REAL, category text, name text, additional_info text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS observations (_id INTEGER PRIMARY KEY AUTOINCREMENT, tick int, incident_type text, incident_id text, time_of_occurrence REAL, incident_specific_details text, associated_navigation_event text, associated_user_event text, health_snapshot text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping indices together with the event tables means no stored range can outlive the
        // rows it pointed at.
        db.execSQL("DROP TABLE IF EXISTS indices");
        db.execSQL("DROP TABLE IF EXISTS nav_events");
        db.execSQL("DROP TABLE IF EXISTS sys_events");
        db.execSQL("DROP TABLE IF EXISTS app_events");
        db.execSQL("DROP TABLE IF EXISTS observations");
        onCreate(db);
    }

    /**
     * Each table accepts either its table name or its model name. Content values are taken from
     * the storable before the name is checked, and an unknown name only logs an error, so that
     * event is dropped.
     */
    @Override
    public void saveData(String table, IDataStorable storable) {
        ContentValues contentValues = storable.getContentValues();
        switch (table) {
            case "app_events":
            case "AppEvent":
                insertData("app_events", contentValues);
                break;
            case "sys_events":
            case "SystemEvent":
                insertData("sys_events", contentValues);
                break;
            case "nav_events":
            case "NavigationEvent":
                insertData("nav_events", contentValues);
                break;
            case "observations":
            case "observation":
                insertData("observations", contentValues);
                break;
            default:
                Logger.e(TAG, "Unable save data for  " + table);
        }
    }

    /**
     * Reads one table for a caller-given id selection without chunk bookkeeping: chunkNumber 0
     * leaves the next-index fields and recorded ranges unchanged. A one-element selectionArgs
     * reads rows after that id, and two elements read a range. An unknown table name returns null
     * rather than an empty array.
     */
    @Nullable
    @Override
    public Object getEventDataInRange(String table, String orderBy, String[] selectionArgs) {
        JSONArray data = null;
        switch (table) {
            case "nav_events":
                data = getNavigationEvents(0, selectionArgs);
                break;
            case "app_events":
                data = getAppEvents(0, selectionArgs);
                break;
            case "sys_events":
                data = getSystemEvents(0, selectionArgs);
                break;
            case "observations":
                data = getObservations(0, orderBy, selectionArgs);
                break;
        }
        return data;
    }

    /**
     * Fills requestBody with the four event arrays for a chunk. The keys for system, navigation
     * and observation events differ from their table names. At session end, each table is read
     * open-ended from its next index, which advances that index and records the covered range
     * under chunkNumber. Otherwise, each table is re-read between the two values
     * getIndicesFromIndicesTable returns for the chunk. accumulate turns an existing key into an
     * array, so requestBody should not already hold these keys. A JSONException stops the filling,
     * and the partly filled body is returned.
     */
    @Override
    public JSONObject getDataForChunk(JSONObject requestBody, int chunkNumber, boolean isSessionEnd) {
        try {
            // The open-ended reads depend on the next indices that loadNextIndices loaded through
            // getNewChunkNumber.
            if (isSessionEnd) {
                requestBody.accumulate("app_events", getAppEvents(chunkNumber, new String[]{String.valueOf(appNextIndex)}));
                requestBody.accumulate("system_events", getSystemEvents(chunkNumber, new String[]{String.valueOf(sysNextIndex)}));
                requestBody.accumulate("navigation_events", getNavigationEvents(chunkNumber, new String[]{String.valueOf(navNextIndex)}));
                requestBody.accumulate("incidents", getObservations(chunkNumber, "_id", new String[]{String.valueOf(observationNextIndex)}));
            } else {
                // Two selection arguments never move the next indices, so re-reading a non-final
                // chunk has no bookkeeping side effects.
                Integer[] indices = getIndicesFromIndicesTable(chunkNumber, "app_events");
                requestBody.accumulate("app_events", getAppEvents(chunkNumber, new String[]{String.valueOf(indices[0]), String.valueOf(indices[1])}));
                indices = getIndicesFromIndicesTable(chunkNumber, "sys_events");
                requestBody.accumulate("system_events", getSystemEvents(chunkNumber, new String[]{String.valueOf(indices[0]), String.valueOf(indices[1])}));
                indices = getIndicesFromIndicesTable(chunkNumber, "nav_events");
                requestBody.accumulate("navigation_events", getNavigationEvents(chunkNumber, new String[]{String.valueOf(indices[0]), String.valueOf(indices[1])}));
                indices = getIndicesFromIndicesTable(chunkNumber, "observations");
                requestBody.accumulate("incidents", getObservations(chunkNumber, "_id", new String[]{String.valueOf(indices[0]), String.valueOf(indices[1])}));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    /**
     * Reads navigation rows and returns each one's NavigationEvent JSON. Only when chunkNumber is
     * above 0 and a single start id is given does it move navNextIndex past the last row and
     * record the range. Example: with navNextIndex 5 and a last returned id of 9, navNextIndex
     * becomes 10 and 5..9 is recorded for the chunk. An empty result returns at once and leaves
     * the index alone. Rows that fail to deserialize are skipped without logging.
     */
    private JSONArray getNavigationEvents(int chunkNumber, String[] selectionArgs) {
        JSONArray navigations = new JSONArray();
        // Captured before the read, so the recorded range starts at the old next index, not at the
        // first id returned.
        int minIndex = navNextIndex;
        Cursor cursor = selectionArgs.length == 1 ? // One argument selects rows after that id, two select a range
                getDataGreaterThanID("nav_events", selectionArgs) : getDataInRange("nav_events", "_id", selectionArgs);
        JSONArray data = getRawData(cursor);
        int length = data.length();
        if (length == 0) return navigations;
        if (chunkNumber > 0 && selectionArgs.length == 1) {
            try {
                // Only the last row's id is used, so the new index is one past whichever row the
                // cursor returned last.
                navNextIndex = data.getJSONObject(length - 1).getInt("_id") + 1;
                // Records only when the last id is at least the old index, so no inverted range is
                // stored. If recording fails, the error is logged and navNextIndex keeps its new
                // value.
                if (minIndex < navNextIndex) {
                    insertIndexInMetaTable("nav_events", minIndex, navNextIndex - 1, chunkNumber);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Unable to update the index");
            }
        }

        for (int i = 0; i < length; i++) {
            NavigationEvent navEvent;
            try {
                JSONObject rawEvent = data.getJSONObject(i);
                navEvent = new NavigationEvent();
                navEvent.deserialize(rawEvent);
                navigations.put(navEvent.getJSONData());
            } catch (JSONException je) {
            }

        }
        return navigations;
    }

    /**
     * Same read, index update and conversion as getNavigationEvents, applied to sys_events with
     * sysNextIndex and LifecycleEvent models.
     */
    private JSONArray getSystemEvents(int chunkNumber, String[] selectionArgs) {
        JSONArray sysEvents = new JSONArray();
        int minIndex = sysNextIndex;
        Cursor cursor = selectionArgs.length == 1 ? // One argument selects rows after that id, two select a range
                getDataGreaterThanID("sys_events", selectionArgs) : getDataInRange("sys_events", "_id", selectionArgs);
        JSONArray data = getRawData(cursor);
        int length = data.length();
        if (length == 0) return sysEvents;
        if (chunkNumber > 0 && selectionArgs.length == 1) {
            try {
                sysNextIndex = data.getJSONObject(length - 1).getInt("_id") + 1;
                if (minIndex < sysNextIndex) {
                    insertIndexInMetaTable("sys_events", minIndex, sysNextIndex - 1, chunkNumber);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Unable to update the index");
            }
        }

        for (int i = 0; i < length; i++) {
            LifecycleEvent sysEvent;
            try {
                JSONObject rawEvent = data.getJSONObject(i);
                sysEvent = new LifecycleEvent();
                sysEvent.deserialize(rawEvent);
                sysEvents.put(sysEvent.getJSONData());
            } catch (JSONException e) {
            }
        }
        return sysEvents;
    }

    /**
     * Same pattern for app_events, advancing appNextIndex and building AppEvent JSON.
     */
    private JSONArray getAppEvents(int chunkNumber, String[] selectionArgs) {
        JSONArray appEvents = new JSONArray();
        Cursor cursor;
        int minIndex = appNextIndex;
        cursor = selectionArgs.length == 1 ? // One argument selects rows after that id, two select a range
                getDataGreaterThanID("app_events", selectionArgs) : getDataInRange("app_events", "_id", selectionArgs);
        JSONArray data = getRawData(cursor);
        int length = data.length();
        if (length == 0) return appEvents;
        if (chunkNumber > 0 && selectionArgs.length == 1) {
            try {
                appNextIndex = data.getJSONObject(length - 1).getInt("_id") + 1;
                if (minIndex < appNextIndex) {
                    insertIndexInMetaTable("app_events", minIndex, appNextIndex - 1, chunkNumber);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Unable to update the index");
            }
        }

        for (int i = 0; i < length; i++) {
            AppEvent appEvent;
            try {
                JSONObject rawEvent = data.getJSONObject(i);
                appEvent = new AppEvent();
                appEvent.deserialize(rawEvent);
                appEvents.put(appEvent.getJSONData());
            } catch (JSONException je) {
            }

        }
        return appEvents;
    }

    /**
     * Same pattern for observations, advancing observationNextIndex and building Observation JSON.
     */
    private JSONArray getObservations(int chunkNumber, String orderBy, String[] selectionArgs) {
        JSONArray observations = new JSONArray();
        int minIndex = observationNextIndex;
        Cursor cursor = selectionArgs.length == 1 ? // One argument selects rows after that id, two select a range
                getDataGreaterThanID("observations", selectionArgs) : getDataInRange("observations", "_id", selectionArgs);
        JSONArray data = getRawData(cursor);
        int length = data.length();
        if (length == 0) return observations;
        if (chunkNumber > 0 && selectionArgs.length == 1) {
            try {
                observationNextIndex = data.getJSONObject(length - 1).getInt("_id") + 1;
                if (minIndex < observationNextIndex) {
                    insertIndexInMetaTable("observations", minIndex, observationNextIndex - 1, chunkNumber);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Unable to update the index");
            }
        }
        for (int i = 0; i < length; i++) {
            Observation observation;
            try {
                JSONObject rawEvent = data.getJSONObject(i);
                observation = new Observation();
                observation.deserialize(rawEvent);
                observations.put(observation.getJSONData());
            } catch (JSONException je) {
            }
        }
        return observations;
    }

    /**
     * Returns the next chunk number, or -1 when no table has events after its next index or the
     * query fails. Calling it also loads the next indices that session-end chunk reads start from.
     * Example: a highest stored chunk of 3 with unsent events left gives 4.
     */
    @Override
    public int getNewChunkNumber() {
        Cursor cursor = null;
        int result = -1;

        try {
            // MAX over the whole indices table yields a single row even when the table is empty.
            cursor = getReadableDatabase().rawQuery("SELECT MAX(chunk_number) FROM indices", null);
            if (cursor == null) {
                return -1;
            }
            if (cursor.moveToFirst()) {
                int maxChunkNumber = cursor.getInt(0);
                boolean isAnyRemainingEvents = loadNextIndices();
                if (isAnyRemainingEvents)
                    result = maxChunkNumber + 1;
            } else {
                result = 1;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // Loads the next unsent index of every table and reports whether any table still has events after it
    private boolean loadNextIndices() {
        int lastEventIndex;
        Cursor cursor;
        boolean isAnyRemainingEvents = false;
        // The remaining-rows query runs only until one table reports rows, but every later table
        // still has its next index set.
        for (String tableName : tableNames ) {
            // The highest end_index recorded for this table is the last id already assigned to a
            // chunk.
            cursor = getWritableDatabase().rawQuery("SELECT MAX(end_index) FROM indices WHERE table_type=?", new String[]{tableName});
            // -1 marks a null cursor, in which case this table's field keeps its previous value.
            int nextEventIndex = -1;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lastEventIndex = cursor.getInt(0);
                    // A value of 0 maps to 0, so the open-ended read starts at the beginning of
                    // the table; AUTOINCREMENT ids start at 1, so no real range ends at 0.
                    // Otherwise, the next index is one past the last recorded end, e.g. 12 gives
                    // 13.
                    nextEventIndex = (lastEventIndex == 0 ? 0 : (lastEventIndex + 1));
                } else {
                    nextEventIndex = 0;
                }
                cursor.close();
            }
            if (nextEventIndex != -1) {
                if (!isAnyRemainingEvents) {
                    cursor = getDataGreaterThanID(tableName, new String[]{String.valueOf(nextEventIndex)});
                    if (cursor != null) {
                        isAnyRemainingEvents = cursor.getCount() > 0;
                        cursor.close();
                    }
                }
                switch (tableName) {
                    case "app_events":
                        appNextIndex = nextEventIndex;
                        break;
                    case "sys_events":
                        sysNextIndex = nextEventIndex;
                        break;
                    case "nav_events":
                        navNextIndex = nextEventIndex;
                        break;
                    case "observations":
                        observationNextIndex = nextEventIndex;
                        break;
                }
            }
        }
        return isAnyRemainingEvents;
    }

}
