/*
 * Holds session details, session attributes and chunk send records in three SQLite tables and
 * writes to them through an inherited upsert. saveData accepts each table's name with or without
 * the _tbl suffix. It picks the match column for the upsert: number for chunk records, key for
 * attributes and none for session info.
 */
package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.IDataStorable;

public class SessionDatabase extends IxtelinBaseSQLiteWrapper {

    private static final String TAG = "e";

    /**
     * Schema version 3; onUpgrade drops all three tables, so stored sessions and chunk records are
     * lost.
     */
    public SessionDatabase(Context context, String DATABASE_NAME) {
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A row written without _id takes 0, and because _id is the primary key, only one such row
        // can exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_info_tbl (_id INTEGER DEFAULT 0, session_id text, tick_time REAL, sdk_version REAL, is_first_session int, is_background int, launch_type text, process_name text, duration REAL, launch_time text, launch_time_web REAL DEFAULT 0, startup_time REAL, sdk_start_time text, is_fatal int, launch_time_string text, chunk_retry_window text, tick_interval REAL, PRIMARY KEY(_id))");
        // There is no unique constraint on key; one row per key depends on saveData matching key=?
        // in the upsert.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_attributes_tbl (key text, value text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS chunk_meta_tbl (number INTEGER PRIMARY KEY AUTOINCREMENT, id text, number_of_tries_to_send int, sent_status int DEFAULT 0, reporting_times text)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS session_info_tbl");
        db.execSQL("DROP TABLE IF EXISTS session_attributes_tbl");
        db.execSQL("DROP TABLE IF EXISTS chunk_meta_tbl");
        onCreate(db);
    }


    @Override
    public void saveData(String table, IDataStorable storable) {
        ContentValues contentValues = storable.getContentValues();
        int index;
        // Maps both spellings of each name to a pair of indices that share one branch below; -1
        // sends unknown names to the default.
        switch (table) {
            case "chunk_meta": index = 0; break;
            case "chunk_meta_tbl": index = 1; break;
            case "session_attributes": index = 2; break;
            case "session_attributes_tbl": index = 3; break;
            case "session_info": index = 4; break;
            case "session_info_tbl": index = 5; break;
            default: index = -1;
        }
        switch (index) {
            case 0:
            // A missing number value becomes the text "null" through String.valueOf, which matches
            // no stored number.
            case 1: upsertDataToTableInDatabase(
                        "chunk_meta_tbl", contentValues,"number=?", new String[]{String.valueOf(contentValues.get("number"))});
                    break;
            case 2:
            case 3: upsertDataToTableInDatabase(
                        "session_attributes_tbl", contentValues, "key=?", new String[]{String.valueOf(contentValues.get("key"))});
                    break;
            case 4:
            case 5: upsertDataToTableInDatabase(
                    "session_info_tbl", contentValues, null, null);
                    break;
            // Unknown table names are reported through logException, not thrown, so the data is
            // not saved.
            default: SDKController.getInstance().logException(
                    "unable to save data for " + table + " in " + getDatabaseName(),
                    new SQLException(getDatabaseName()));
        }
    }
}
