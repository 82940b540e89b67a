/*
 * Keeps a local SQLite store of stairwell floors, each with its steps, QR code, challenge,
 * stairwell and status, plus a separate list of stairwells with a count and an id. Floor rows
 * arrive as lists of AssignedDataModel. insertData numbers the floors from their list position,
 * while insertServerData keeps the floor number each model carries. Reads either hand back an open
 * Cursor for the caller to close, or reduce a query to a count, a flag or one column read by
 * position. Because of those positional reads, the column order in the create statements must stay
 * as it is. Updates and deletes bind their arguments in order into the ? placeholders and match
 * rows on combinations of floor, stairwell and challenge columns.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

import life.cykul.com.lifeCykul.createChallenge.AssignedDataModel;

public class StairDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "stairClimbing.db";

    /**
     * Table of floor rows; each row ties one floor of one stairwell in one challenge to its QR
     * code and status.
     */
    private static final String TABLE_NAME = "assignQR";

    /**
     * Table of stairwells, independent of the floor table: nothing in the schema links the two.
     */
    private static final String TABLE_STAIR_WELL = "stairWell";

    /**
     * COL_1 to COL_10 follow the column order of the assignQR create statement, so COL_n sits at
     * cursor index n-1 in a SELECT *; getFloorCount's getInt(1) relies on floorNo being the second
     * column.
     */
    private static final String COL_1 = "id";
    private static final String COL_2 = "floorNo";
    private static final String COL_3 = "floorName";
    private static final String COL_4 = "stepsBelow";
    private static final String COL_5 = "stepsAbove";
    private static final String COL_6 = "qrCode";
    private static final String COL_7 = "challengeID";
    private static final String COL_8 = "stairwellNo";
    private static final String COL_9 = "stairwellName";
    private static final String COL_10 = "status";

    /**
     * These follow the stairWell create order: id 0, stairwellName 1, stairwellCount 2,
     * stairwellID 3. getStairWellFloorCount and getStairWellID read indexes 2 and 3 by number.
     */
    private static final String STA_ID = "id";
    private static final String STA_NAME = "stairwellName";
    private static final String STA_COUNT = "stairwellCount";
    private static final String STA_WID = "stairwellID";


    public StairDatabaseHelper(Context context) {
        // The last argument is the schema version; raising it makes SQLiteOpenHelper call
        // onUpgrade on devices holding an older database.
        super(context, DATABASE_NAME, null, 10);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement, floorNo int, floorName text, stepsBelow text, stepsAbove text, qrCode text, challengeID text, stairwellNo text, stairwellName text,status text)");
            db.execSQL("create table " + TABLE_STAIR_WELL + "(id integer primary key autoincrement, stairwellName text, stairwellCount text, stairwellID text)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STAIR_WELL);
        db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement, floorNo int, floorName text, stepsBelow text, stepsAbove text, qrCode text, challengeID text, stairwellNo text, stairwellName text,status text)");
        db.execSQL("create table " + TABLE_STAIR_WELL + "(id integer primary key autoincrement, stairwellName text, stairwellCount text, stairwellID text)");
        onCreate(db);
    }

    /**
     * Each model becomes one row, inserted on its own without a shared transaction. A failure part
     * way leaves the earlier rows in place, and the row id returned by insert is not read.
     */
    public void insertData(List<AssignedDataModel> challengeID) {

        for (int i = 0; i < challengeID.size(); i++) {

            AssignedDataModel Id = challengeID.get(i);


            // SQLiteOpenHelper caches the open database, so fetching it inside the loop returns
            // the same connection each time.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            // the first entry gets the highest floor number
            contentValues.put(COL_2, challengeID.size() - i);
            contentValues.put(COL_3, Id.getFloorName());
            contentValues.put(COL_4, Id.getStepsBelow());
            contentValues.put(COL_5, Id.getStepsAbove());
            contentValues.put(COL_6, Id.getQrCode());
            contentValues.put(COL_7, Id.getChallengeID());
            contentValues.put(COL_8, Id.getSelectedStairwell());
            contentValues.put(COL_9, Id.getStairwellName());
            contentValues.put(COL_10, Id.getStatus());

            db.insert(TABLE_NAME, null, contentValues);
        }

    }

    /**
     * Adds one stairwell row; no check is made for an existing name, so repeated calls create
     * duplicates that the name lookups below then pick among.
     */
    public void insertStairWellData(String stairName, String stairwellCount, String stairID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(STA_NAME, stairName);
        contentValues.put(STA_COUNT, stairwellCount);
        contentValues.put(STA_WID, stairID);

        db.insert(TABLE_STAIR_WELL, null, contentValues);

    }

    /**
     * Unlike insertData, floorNo comes from the model itself, so rows keep whatever numbering they
     * carried when fetched.
     */
    public void insertServerData(List<AssignedDataModel> challengeID) {

        for (int i = 0; i < challengeID.size(); i++) {

            AssignedDataModel Id = challengeID.get(i);


            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put(COL_2, Id.getFloorNo());
            contentValues.put(COL_3, Id.getFloorName());
            contentValues.put(COL_4, Id.getStepsBelow());
            contentValues.put(COL_5, Id.getStepsAbove());
            contentValues.put(COL_6, Id.getQrCode());
            contentValues.put(COL_7, Id.getChallengeID());
            contentValues.put(COL_8, Id.getSelectedStairwell());
            contentValues.put(COL_9, Id.getStairwellName());
            contentValues.put(COL_10, Id.getStatus());

            db.insert(TABLE_NAME, null, contentValues);
        }

    }

    /**
     * Returns the floors of one stairwell in one challenge, top floor first, as an open cursor
     * that the caller must close. getAllData runs the same query with its two parameters in the
     * opposite order.
     */
    public Cursor getAllStairWellData(String challengeID, String stairWellNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE challengeID = ? AND stairwellNo = ? ORDER BY floorNo DESC";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(challengeID), String.valueOf(stairWellNo)});
        return c;
    }

    public Cursor getAllStairWellNames() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        selectQuery = "SELECT * FROM " + TABLE_STAIR_WELL;
        Cursor c = db.rawQuery(selectQuery, null);
        return c;
    }

    /**
     * Empties the whole stairwell table. The DELETE goes through rawQuery; the getCount call fills
     * the cursor, and that is what steps the statement.
     */
    public void deleteStairwellNames() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        selectQuery = "DELETE FROM " + TABLE_STAIR_WELL;
        Cursor c = db.rawQuery(selectQuery, null);
        Log.e("Delete Stairwell", selectQuery);
        if (c.getCount() <= 0) {

            c.close();
        } else {
            c.moveToFirst();
        }
    }

    /**
     * The placeholders bind in the order given: challengeID is matched against stairwellName,
     * stairID against stairwellNo and floorID against challengeID.
     */
    public void deleteStairwellNames(String challengeID, String stairID, String floorID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        selectQuery = "DELETE FROM " + TABLE_NAME + " where stairwellName = ? AND stairwellNo = ? AND challengeID = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(challengeID), String.valueOf(stairID), String.valueOf(floorID)});
        Log.e("Delete Stairwell", selectQuery);
        if (c.getCount() <= 0) {

            c.close();
        } else {
            c.moveToFirst();
        }
    }

    public Cursor getAllData(String stairWellNo, String challengeID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE challengeID = ? AND stairwellNo = ? ORDER BY floorNo DESC";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(challengeID), String.valueOf(stairWellNo)});
        return c;
    }

    /**
     * One row per distinct stairwellNo and stairwellName pair in the challenge. For the other
     * columns, SQLite returns values taken from some row of each group, not a chosen one.
     */
    public Cursor getGroupAllData(String challengeID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE challengeID = ? group by " + COL_8 + "," + COL_9;

        Log.e("getGroupAllData", selectQuery);
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(challengeID)});
        return c;
    }

    /**
     * floorNo is bound as text. The floorNo column has integer affinity, so SQLite converts "3" to
     * 3 before comparing and the match still works.
     */
    public void updateQRCode(int floorNo, String floorName, String qrCode, String stairNo, String challengeID) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME + " SET " + COL_6 + " = ? WHERE floorNo = ? AND floorName = ? AND " + COL_8 + " = ? AND " + COL_7 + " = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(qrCode), String.valueOf(floorNo), String.valueOf(floorName), String.valueOf(stairNo), String.valueOf(challengeID)});
            Log.e("update query", updateQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Rewrites floorName, stepsAbove and qrCode for the given floor in every row whose
     * stairwellName equals stairNo. The challenge is not part of the match, so the same floor in
     * another challenge with that stairwell name changes too.
     */
    public void updateValues(int floorNo, String floorName, String stairsAbove, String qrCode, String stairNo) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME + " SET " + COL_3 + " = ?," + COL_5 + " = ?," + COL_6 + " = ? WHERE floorNo = ? AND " + COL_9 + " = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(floorName), String.valueOf(stairsAbove), String.valueOf(qrCode), String.valueOf(floorNo), String.valueOf(stairNo)});
            Log.e("update query", updateQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * The bindings run in order: status is set to stairID, and rows match where stairwellName
     * equals floorNo, stairwellNo equals floorName and challengeID equals challengeID.
     */
    public void updatestatus(String floorNo, String stairID, String floorName, String challengeID) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME + " SET " + COL_10 + " = ? WHERE " + COL_9 + " = ? AND " + COL_8 + " = ? AND " + COL_7 + " = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(stairID), String.valueOf(floorNo), String.valueOf(floorName), String.valueOf(challengeID)});
            Log.e("update query", updateQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same statement as updateQR2Values: it sets floorName and stepsAbove for a floor number
     * within a stairwell name, across all challenges.
     */
    public void updatefloor(int floorNo, String floorName, String stepsLength, String stairwellName) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME + " SET " + COL_3 + " = ?," + COL_5 + " = ? WHERE floorNo = ? AND " + COL_9 + " = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(floorName), String.valueOf(stepsLength), String.valueOf(floorNo), String.valueOf(stairwellName)});
            Log.e("update query", updateQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    public void updateQR2Values(int floorNo, String floorName, String stairsAbove, String stairNo) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME + " SET " + COL_3 + " = ?," + COL_5 + " = ? WHERE floorNo = ? AND " + COL_9 + " = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(floorName), String.valueOf(stairsAbove), String.valueOf(floorNo), String.valueOf(stairNo)});
            Log.e("update query", updateQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Removes one floor only when number, name, challenge and stairwell all match. The remaining
     * floors keep their numbers, so a gap can appear.
     */
    public void deleteFloor(int floorNo, String floorName, String challengeID, String stairNo) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery;
        selectQuery = "DELETE FROM " + TABLE_NAME + " WHERE floorNo = ? AND floorName = ? AND " + COL_7 + " = ? AND " + COL_8 + " = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(floorNo), String.valueOf(floorName), String.valueOf(challengeID), String.valueOf(stairNo)});
        Log.e("Delete Floor", selectQuery);
        if (c.getCount() <= 0) {

            c.close();
        } else {
            c.moveToFirst();
        }
    }

    /**
     * challengeID is bound to stairwellNo and stairNo to challengeID, following the placeholder
     * order in the statement.
     */
    public void deleteStairwellData(String challengeID, String stairNo) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery;
        selectQuery = "DELETE FROM " + TABLE_NAME + " WHERE " + COL_8 + " = ? AND " + COL_7 + " = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(challengeID), String.valueOf(stairNo)});
        Log.e("Delete Stairwell", selectQuery);
        if (c.getCount() <= 0) {

            c.close();
        } else {
            c.moveToFirst();
        }
    }


    /**
     * Clears only the floor table; the stairwell list is kept.
     */
    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Counts by reading every row into the cursor and taking its size.
     */
    public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int getStairWellCount() {
        String countQuery = "SELECT  * FROM " + TABLE_STAIR_WELL;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Returns the stored count of the first stairwell with this name, or 0 when there is none. A
     * stored value that is not a whole number makes parseInt throw NumberFormatException.
     */
    public int getStairWellFloorCount(String stairName) {
        String count = "0";
        String countQuery = "SELECT  * FROM " + TABLE_STAIR_WELL +" WHERE "+STA_NAME+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(stairName)});


        if (c.getCount() <= 0) {
            c.close();
        } else {
            c.moveToFirst();
            count =  c.getString(2);
        }
        c.close();

        return Integer.parseInt(count);
    }

    /**
     * Counts rows on this floor number across all challenges and stairwells.
     */
    public int getCount(String floorNo) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where floorNo = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(floorNo)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Despite its parameter name, floorNo is matched against stairwellNo, so the result is the
     * number of floors recorded for that stairwell in that challenge.
     */
    public int getStairWellCountWithName(String challengeID, String floorNo) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where challengeID = ? AND stairwellNo = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(challengeID), String.valueOf(floorNo)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Because rows come back sorted by floorNo descending, the first row holds the highest floor
     * number. For floors 1 to 4, the method returns 4, and it returns 0 when the stairwell has no
     * floors.
     */
    public int getFloorCount(String challengeID, String floorName) {
        int lastFloorNo = 0;
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where challengeID = ? AND stairwellNo = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(challengeID), String.valueOf(floorName)});
        if (c.getCount() <= 0) {
            c.close();
        } else {
            c.moveToFirst();
            lastFloorNo = c.getInt(1);
        }
        c.close();
        return lastFloorNo;
    }

    /**
     * Bindings go to stairwellName, stairwellNo and challengeID in that order. The status of the
     * top matching floor is read as an int: SQLite converts numeric text and yields 0 for text
     * that is not numeric, and the method also returns 0 when no row matches.
     */
    public int getStairWellIDstatus(String challengeID, String floorNo, String challenge) {
        int cnt = 0;

        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_9 + " = ? AND " + COL_8 + " = ? AND " + COL_7 + " = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(challengeID), String.valueOf(floorNo), String.valueOf(challenge)});
        if (c.getCount() <= 0) {
            c.close();
        } else {
            c.moveToFirst();
            cnt = c.getInt(c.getColumnIndex(COL_10));
        }
        c.close();
        return cnt;
    }

    /**
     * A flag rather than a count: 1 if the challenge has any floor row, otherwise 0.
     */
    public int getStairWellIDchalenge(String chalenge) {
        int cnt = 0;

        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_7 + " = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(chalenge)});
        if (c.getCount() <= 0) {
            cnt = 0;
            c.close();
        } else {

            cnt = 1;
            c.moveToFirst();
        }
        c.close();
        return cnt;
    }

    /**
     * Same match as getStairWellIDstatus, but returns how many rows match instead of a column
     * value.
     */
    public int getStairWellIDcheck(String challengeID, String floorNo, String challenge) {
        int cnt = 0;

        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_9 + " = ? AND " + COL_8 + " = ? AND " + COL_7 + " = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(challengeID), String.valueOf(floorNo), String.valueOf(challenge)});
        if (c.getCount() <= 0) {
            cnt = 0;
            c.close();
        } else {
            c.moveToFirst();
            cnt = c.getCount();
        }

        c.close();
        return cnt;
    }

    /**
     * The parameter is matched against stairwellName in the stairwell table. The method returns
     * the stairwellID of the first match, or an empty string when there is none.
     */
    public String getStairWellID(String challengeID) {

        String cnt = "";
        String countQuery = "SELECT  * FROM " + TABLE_STAIR_WELL+" where "+STA_NAME+" = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(challengeID)});
        if (c.getCount() <= 0) {
            c.close();
        } else {
            c.moveToFirst();
            cnt =  c.getString(3);
        }
        c.close();

        return cnt;
    }

    /**
     * Callers can compare the result with zero before assigning a code to avoid reusing it within
     * one stairwell.
     */
    public int getQRCodeCount(String qrCode, String challengeID, String floorNo) {

        int cnt = 0;

        // The third argument is compared against stairwellNo. The result is the number of rows
        // in that stairwell and challenge already holding this QR code.
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_6 + " = ? AND " + COL_7 + " = ? AND " + COL_8 + " = ? ORDER BY floorNo DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, new String[]{String.valueOf(qrCode), String.valueOf(challengeID), String.valueOf(floorNo)});
        Log.e("qrCodeCount", countQuery);
        cnt = c.getCount();
        c.close();
        return cnt;
    }
}
