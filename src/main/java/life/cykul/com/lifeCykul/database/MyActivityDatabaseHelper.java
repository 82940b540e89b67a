/*
 * Caches recorded activity entries in one SQLite table whose seventeen data columns are all
 * declared as text. insertData copies a MyRideModel field by field into a new row, and getAllData
 * returns every row as an open cursor. getCount reports how many rows exist and deleteAllData
 * empties the table. A version bump drops the table and rebuilds it empty.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import life.cykul.com.lifeCykul.myActivities.MyRideModel;

public class MyActivityDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myActivity.db";
    private static final String TABLE_NAME = "myActivities";

    private static final String COL_1 = "id";
    private static final String COL_2 = "avgspeed";
    private static final String COL_3 = "distance";
    private static final String COL_4 = "rideDate";
    private static final String COL_5 = "rideTime";
    private static final String COL_6 = "activityID";
    private static final String COL_7 = "elapsedTime";
    private static final String COL_8 = "errorText";
    private static final String COL_9 = "activityMode";
    private static final String COL_10 = "name";
    private static final String COL_11 = "likeCount";
    private static final String COL_12 = "likedbyme";
    private static final String COL_13 = "CommentCount";
    private static final String COL_14 = "reportCount";
    private static final String COL_15 = "mapRestrict";
    private static final String COL_16 = "dataRestrict";
    private static final String COL_17 = "activityName";
    private static final String COL_18 = "description";

    public MyActivityDatabaseHelper(Context context) {
        // Version 2; a higher number on the next open runs onUpgrade and loses every cached
        // activity.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Column positions for cursor reads: id 0, avgspeed 1, distance 2, rideDate 3,
            // rideTime 4, activityID 5, on through description at 17.
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement," +
                    "avgspeed text, distance text, rideDate text,rideTime text," +
                    "activityID text, elapsedTime text, errorText text, activityMode text, " +
                    "name text, likeCount text,likedbyme text, CommentCount text, reportCount text, " +
                    "mapRestrict text, dataRestrict text, activityName text, description text)");

        } catch (SQLException e) {
            // The exception is printed and swallowed, so opening the database still succeeds if
            // the CREATE fails.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * SQLite assigns the id. activityID has no unique constraint, so inserting the same model
     * twice yields two rows.
     */
    public boolean insertData(MyRideModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, model.getAvgSpeed());
        contentValues.put(COL_3, model.getDistance());
        contentValues.put(COL_4, model.getRideDate());
        contentValues.put(COL_5, model.getRideTime());
        contentValues.put(COL_6, model.getActivityID());
        contentValues.put(COL_7, model.getElapsedTime());
        contentValues.put(COL_8, model.getErrorText());
        contentValues.put(COL_9, model.getActivity());
        contentValues.put(COL_10, model.getName());
        contentValues.put(COL_11, model.getLikeCount());
        contentValues.put(COL_12, model.getLiked());
        contentValues.put(COL_13, model.getCommentCount());
        contentValues.put(COL_14, model.getReportCount());
        contentValues.put(COL_15, model.getMapAccess());
        contentValues.put(COL_16, model.getDataAccess());
        contentValues.put(COL_17, model.getActivityName());
        contentValues.put(COL_18, model.getDescription());

        // insert yields the new row id, or -1 on failure; only -1 maps to false.
        long result = db.insert(TABLE_NAME, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * Clears rows only; the table and its schema stay.
     */
    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns an open cursor over all rows with no ordering, and the caller must close it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        return res;
    }

    /**
     * Counts rows by running a full select and reading the cursor size; an empty table returns 0.
     */
    public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // Logged at error level on every call, with the same message text the other helpers use.
        Log.e("Count", "Offline Data Count" + count);
        return count;
    }
}
