package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.IDataStorable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK's databases: writes by type name, reads rows as JSON, and keeps the _id range
 * of each table that went into each chunk in an indices table.
 */
public abstract class IxtelinBaseSQLiteWrapper extends SQLiteOpenHelper {

    /**
     * Column list of the indices table; appended straight after the table name.
     */
    protected static final String INDEX_TRACKER_TABLE_SCHEMA = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, table_type text, start_index int, end_index int, chunk_number int)";

    public IxtelinBaseSQLiteWrapper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract void saveData(String type, IDataStorable storable);

    protected void insertData(String table, ContentValues values) {
        try {
            getWritableDatabase().insert(table, null, values);
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("db_ins_" + table, e);
        }
    }

    /**
     * Updates the rows matching where, or inserts when none match. Without where, the table holds
     * one row, which is updated or else inserted.
     */
    protected void upsertDataToTableInDatabase(String table, ContentValues values, @Nullable String where, @Nullable String[] whereArgs) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db.update(table, values, where, whereArgs) == 0) {
                db.insert(table, null, values);
            }
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("db_ups_" + table, e);
        }
    }

    protected Object getColumnValue(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return new String(cursor.getBlob(index), StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    /**
     * Every row of the cursor as a JSON object keyed by column name; closes the cursor.
     */
    protected JSONArray getRawData(@Nullable Cursor cursor) {
        JSONArray rows = new JSONArray();
        if (cursor == null)
            return rows;
        try {
            while (cursor.moveToNext())
                rows.put(rowToJson(cursor));
        } finally {
            cursor.close();
        }
        return rows;
    }

    private JSONObject rowToJson(Cursor cursor) {
        JSONObject row = new JSONObject();
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            try {
                row.put(cursor.getColumnName(i), getColumnValue(cursor, i));
            } catch (JSONException ignored) {
            }
        }
        return row;
    }

    /**
     * Rows from the given _id on (args[0] is the next id not yet read).
     */
    @Nullable
    protected Cursor getDataGreaterThanID(String table, String[] args) {
        try {
            return getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE _id>=? ORDER BY _id", args);
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("db_gt_" + table, e);
            return null;
        }
    }

    /**
     * Rows whose column lies between args[0] and args[1], both included.
     */
    @Nullable
    protected Cursor getDataInRange(String table, String column, String[] args) {
        try {
            return getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE " + column + " BETWEEN ? AND ? ORDER BY " + column, args);
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("db_rng_" + table, e);
            return null;
        }
    }

    protected void insertIndexInMetaTable(String table, int startIndex, int endIndex, int chunkNumber) {
        ContentValues values = new ContentValues();
        values.put("table_type", table);
        values.put("start_index", startIndex);
        values.put("end_index", endIndex);
        values.put("chunk_number", chunkNumber);
        insertData("indices", values);
    }

    /**
     * The first and last _id of the table recorded for the chunk; {-1, -1} when none was.
     */
    protected Integer[] getIndicesFromIndicesTable(int chunkNumber, String table) {
        Integer[] indices = new Integer[]{-1, -1};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT MIN(start_index), MAX(end_index) FROM indices WHERE chunk_number=? AND table_type=?",
                    new String[]{String.valueOf(chunkNumber), table});
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                indices[0] = cursor.getInt(0);
                indices[1] = cursor.getInt(1);
            }
        } catch (SQLiteException e) {
            SDKController.getInstance().logException("db_idx_" + table, e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return indices;
    }

    /**
     * Adds this database's part of a chunk to requestBody. Databases without chunk data add none.
     */
    public JSONObject getDataForChunk(JSONObject requestBody, int chunkNumber, boolean isSessionEnd) {
        return requestBody;
    }

    @Nullable
    public Object getEventDataInRange(String table, String orderBy, String[] selectionArgs) {
        return null;
    }

    /**
     * A chunk number for data not yet in any chunk, or -1 when there is none.
     */
    public int getNewChunkNumber() {
        return -1;
    }

    /**
     * Rows of key and value as one object. A value stored as {"t": type, "v": value} is unwrapped;
     * a plain text value is taken as it is.
     */
    public JSONObject getAttributesFromTable(String table) {
        JSONObject attributes = new JSONObject();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT key, value FROM " + table, null);
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                Object stored = getColumnValue(cursor, 1);
                if (key == null || stored == null)
                    continue;
                Object value = stored;
                try {
                    JSONObject wrapped = new JSONObject(stored.toString());
                    if (wrapped.has("t") && wrapped.has("v"))
                        value = wrapped.get("v");
                } catch (JSONException notWrapped) {
                }
                attributes.put(key, value);
            }
        } catch (SQLiteException | JSONException e) {
            SDKController.getInstance().logException("db_attr_" + table, e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return attributes;
    }

    public JSONObject getFirstRowDataFromTable(String table) {
        return getDataFromARowInTable(table, null, null);
    }

    public JSONObject getDataFromARowInTable(String table, @Nullable String where, @Nullable String[] whereArgs) {
        try {
            Cursor cursor = getReadableDatabase().query(table, null, where, whereArgs, null, null, null, "1");
            JSONArray rows = getRawData(cursor);
            if (rows.length() > 0)
                return rows.getJSONObject(0);
        } catch (SQLiteException | JSONException e) {
            SDKController.getInstance().logException("db_row_" + table, e);
        }
        return new JSONObject();
    }

    public ArrayList<JSONObject> getEntireDataFromTable(String table, @Nullable String where, @Nullable String whereArg) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().query(table, null, where,
                    whereArg == null ? null : new String[]{whereArg}, null, null, null);
            JSONArray rows = getRawData(cursor);
            for (int i = 0; i < rows.length(); i++)
                list.add(rows.getJSONObject(i));
        } catch (SQLiteException | JSONException e) {
            SDKController.getInstance().logException("db_all_" + table, e);
        }
        return list;
    }
}
