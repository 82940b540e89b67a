/*
 * Caches challenge records for the home screen in one SQLite table, with one row per DataList
 * spread over twenty-one text columns. The caller fills the table with insertData. It reads rows
 * back filtered by challenge type, either capped at four rows or in full. Single challenges are
 * looked up by challenge ID to test whether they are present or to fetch their name. deleteAllData
 * empties the table, and a version change drops and recreates it.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import life.cykul.com.lifeCykul.DataList;

public class HomeDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "home.db";
    private static final String TABLE_NAME = "homeScreen";

    private static final String COL_1 = "id";
    private static final String COL_2 = "challengeID";
    private static final String COL_3 = "challengeName";
    private static final String COL_4 = "challengeLogo";
    private static final String COL_5 = "feedbackURL";
    private static final String COL_6 = "status";
    private static final String COL_7 = "about";
    private static final String COL_8 = "menuItems";
    private static final String COL_9 = "tabHeader";
    private static final String COL_10 = "header";
    private static final String COL_11 = "challengeInfo";
    private static final String COL_12 = "rewards";
    private static final String COL_13 = "eventType";
    private static final String COL_14 = "challengeBanner";
    private static final String COL_15 = "inviteText";
    private static final String COL_16 = "countdownTime";
    private static final String COL_17 = "totalAmount";
    private static final String COL_18 = "amountRised";
    private static final String COL_19 = "challengeInfoButtons";
    private static final String COL_20 = "leaderboard";
    private static final String COL_21 = "filter";
    private static final String COL_22 = "challengeType";
    private static final String COL_23 = "tabsOrder";

    public HomeDatabaseHelper(Context context) {
        // Version 2; opening with a higher number runs onUpgrade, which discards the cached rows.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Column order sets the cursor indexes: id is 0, challengeID 1, challengeName 2, and
            // so on through challengeType at 21.
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement," +
                    "challengeID text, challengeName text, challengeLogo text,feedbackURL text," +
                    "status text, about text, menuItems text, tabHeader text, header text, " +
                    "challengeInfo text,rewards text, eventType text, challengeBanner text, " +
                    "inviteText text, countdownTime text, totalAmount text, amountRised text, " +
                    "challengeInfoButtons text, leaderboard text, filter text, challengeType text)");
        } catch (SQLException e) {
            // The exception is printed and swallowed, so opening the helper does not fail even
            // when the table was not created.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Each getter feeds one column and SQLite fills id by autoincrement. Returns false only when
     * insert reports -1.
     */
    public boolean insertData(DataList mArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, mArrayList.getEvetID());
        contentValues.put(COL_3, mArrayList.getRideName());
        contentValues.put(COL_4, mArrayList.getRideLogo());
        contentValues.put(COL_5, mArrayList.getFeedUrl());
        contentValues.put(COL_6, mArrayList.getStatus());
        contentValues.put(COL_7, mArrayList.getAbout());
        contentValues.put(COL_8, mArrayList.getMenuItems());
        contentValues.put(COL_9, mArrayList.getTabheader());
        contentValues.put(COL_10, mArrayList.getHeader());
        contentValues.put(COL_11, mArrayList.getChallengeInfo());
        contentValues.put(COL_12, mArrayList.getRewards());
        contentValues.put(COL_13, mArrayList.getEventType());
        contentValues.put(COL_14, mArrayList.getBanner());
        contentValues.put(COL_15, mArrayList.getInviteText());
        contentValues.put(COL_16, mArrayList.getCountDown());
        contentValues.put(COL_17, mArrayList.getTotalAmount());
        contentValues.put(COL_18, mArrayList.getAmountRised());
        contentValues.put(COL_19, mArrayList.getChallengeInfoButtons());
        contentValues.put(COL_20, mArrayList.getLeader());
        contentValues.put(COL_21, mArrayList.getFilter());
        contentValues.put(COL_22, mArrayList.getChallengeType());

        long result = db.insert(TABLE_NAME, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * Removes every row but keeps the table, and AUTOINCREMENT keeps counting from the highest id
     * ever used.
     */
    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    public Cursor getAllData(String challengeType) {
        SQLiteDatabase db = this.getReadableDatabase();
        // limit 0,4 means skip 0 rows and return at most 4, so no more than four challenges of the
        // given type come back, in no guaranteed order since there is no ORDER BY.
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COL_22 + " = ? limit 0,4";
        Log.e("Get Query", countQuery);
        // The type is bound as a parameter, not pasted into the SQL; String.valueOf turns a null
        // type into the text "null", so rawQuery never receives a null argument.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(challengeType)});
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    /**
     * Same filter as getAllData but with no row limit.
     */
    public Cursor getAssignData(String challengeType) {
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COL_22 + " = ?";
        Log.e("Get Query", countQuery);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(challengeType)});
        return cursor;
    }

    /**
     * Returns how many cached rows carry this challenge ID; 0 means none, and repeated inserts of
     * one challenge count more than once.
     */
    public int checkJoinedOrNot(String eventID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COL_2 + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(eventID)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public String getChallengeName(String eventID) {
        String challengeName;
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COL_2 + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(eventID)});
        Log.e("Cursor Query", cursor.toString());
        // With no match the result is the empty string rather than null.
        if (cursor.getCount() <= 0) {
            cursor.close();
            challengeName = "";
        } else {
            cursor.moveToFirst();
            // Index 2 is challengeName; only the first matching row is read.
            challengeName = cursor.getString(2);
            cursor.close();
        }

        return challengeName;
    }
}
