/*
 * Keeps followed riders in one SQLite table of rider id and name pairs. insertData adds rows one
 * at a time. Rows are read back either as a raw cursor or as RiderModel objects built from the
 * name and rider id columns, and deleteData clears them all at once. A version bump drops the
 * table and recreates it empty.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;

public class FollowingDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "followingdetail.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which discards
     * every stored follow.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String TABLE_NAME = "Following";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RIDERID = "riderid";
    public static final String COLUMN_NAME = "name";

    /**
     * Column order here fixes the cursor indexes used in getData: id is 0, riderid is 1 and name
     * is 2.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_RIDERID + " TEXT," + COLUMN_NAME
            + " TEXT" + ")";


    /**
     * Replaced by a new list on every getData call, so a list returned earlier is not changed by
     * later calls.
     */
    ArrayList<RiderModel> list;

    public FollowingDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

        // Rows are not migrated; the table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    public boolean insertData(String riderid, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_RIDERID, riderid);

        contentValues.put(COLUMN_NAME, name);

        // insert returns the new row id, or -1 when the row could not be written, so any value
        // above -1 means success.
        long result = db.insert(TABLE_NAME, null, contentValues);

        if (result > -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * The returned cursor stays open and the caller must close it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        return res;
    }

    public void deleteData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);

    }

    public ArrayList<RiderModel> getData() {
        list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "select * from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(countQuery, null);
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // Passes the name (index 2) first and the rider id (index 1) second.
                RiderModel model = new RiderModel(cursor.getString(2),
                        cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Counts rows by running a full select and reading the cursor size; an empty table gives 0.
     */
    public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        Log.e("Count", "Offline Data Count" + count);
        return count;
    }


}
