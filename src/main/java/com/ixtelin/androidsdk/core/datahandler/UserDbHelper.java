/*
 * Reads user attributes from an older user database at a fixed path under the app data directory.
 * onCreate and onUpgrade are empty, so this helper only reads existing tables. readUserAttributes
 * walks every row of the "user" table and returns an Attributes with the custom user id,
 * acquisition source and registration token, plus every key from a JSON string column; DataStore
 * queues these into the current user database.
 */
package com.ixtelin.androidsdk.core.datahandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class which reads the user db.
 */

@Deprecated
public class UserDbHelper extends SQLiteOpenHelper {

    private static final String logTag = UserDbHelper.class.getSimpleName();

    UserDbHelper(Context context) {
        super(context, context.getApplicationInfo().dataDir + "/ApxUserDatabases/ApxUserDB", null, 6);
    }

    /**
     * Synchronized so calls do not overlap on the shared helper. The database is closed after each
     * read; on an SQLiteException the attributes read so far are returned, and a bad JSON value is
     * logged and only skips that row's extra attributes.
     */
    synchronized Attributes readUserAttributes() {
        Attributes attrs = new Attributes();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // Fetches all columns; the fields are then read by position, not by name.
            cursor = db.query("user", null, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int customIdIndex, attrIndex, acquisitionIndex, registrationIndex;
                {
                    customIdIndex = 1;
                    attrIndex = 3;
                    acquisitionIndex = 5;
                    registrationIndex = 7;
                }
                // Tables without an "id" column hold every field one column earlier
                if (cursor.getColumnIndex("id") == -1) {
                    customIdIndex = 0;
                    attrIndex = 2;
                    acquisitionIndex = 4;
                    registrationIndex = 6;
                }
                do {
                    // Each row puts the same keys, so a later row's values replace an earlier
                    // row's.
                    attrs.putAttribute("CustomUserID", cursor.getString(customIdIndex));
                    attrs.putAttribute("AcquisitionSource", cursor.getString(acquisitionIndex));
                    attrs.putAttribute("RegistrationToken", cursor.getString(registrationIndex));
                    try {
                        String attrString = cursor.getString(attrIndex);
                        if (attrString != null) {
                            JSONObject object = new JSONObject(attrString);
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // getString turns non-string JSON values into their text form, so
                                // every attribute is stored as a string.
                                String value = object.getString(key);
                                attrs.putAttribute(key, value);
                            }
                        }
                    } catch (JSONException e) {
                        SDKController.getInstance().logException("v1_udb_g_ui", e);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqlException) {
            SDKController.getInstance().logException("v1_udb_g_ui2", sqlException);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attrs;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
