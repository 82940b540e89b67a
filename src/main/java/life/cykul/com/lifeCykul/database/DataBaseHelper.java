/*
 * Stores app settings and match scoring data in the local SQLite file one50.db. Besides the
 * numbered settings, name/value pairs and registered sensor devices, it keeps three match tables
 * keyed by a matchid and teamid pair: roll entries with a color, one counter row per pair with
 * start time, count, rollcount and strike, and goal entries. Insert methods append rows; the
 * update methods overwrite a counter for every row of a pair; the deleteStairwell methods undo the
 * newest entry of a pair by its MAX(id); and the deltab methods clear one match table by table.
 * Query methods return open Cursors that the caller must close.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory; the Astachamma tables live in the same file as
     * the settings.
     */
    private static final String DATABASE_NAME = "one50.db";
    private static final String TABLE_NAME = "settings";
    private static final String TABLE_NAME2 = "CustomData";
    private static final String TABLE_NAME5 = "Sensors";
    private static final String TABLE_NAME8 = "Astachammagoals";
    private static final String TABLE_NAME4 = "GpsData";
    private static final String TABLE_NAME6 = "Astachamma";
    private static final String TABLE_NAME7 = "Astachammaroalcounts";
    /**
     * Only the insert methods use these column-name constants; queries and updates spell matchid
     * and teamid literally, so a rename has to touch both.
     */
    private static final String Teammiidd = "teamid";
    private static final String Matchiidd = "matchid";
    private static final String COL_1 = "id";
    private static final String COL_2 = "name";
    private static final String COL_3 = "pos";
    private static final String COL_4 = "nameValue";
    private static final String COL_5 = "deviceType";
    private static final String COL_6 = "deviceNo";

    /**
     * Bumping the version from 12 runs onUpgrade, which rebuilds settings and CustomData but keeps
     * the other tables.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 12);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Each settings row is a name with an integer position; names are not unique, so name
            // lookups can return several rows.
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement," + " name text, pos int)");
            db.execSQL("create table " + TABLE_NAME2 + "(id integer primary key autoincrement," + " name text, nameValue text)");
            // Sensors has no key column, so duplicates are possible and deletes by deviceNo remove
            // every matching row.
            db.execSQL("create table " + TABLE_NAME5 + "(" + "deviceType text, deviceNo int)");
            // ASTACHAMA DATA
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME6
                    + " (id integer primary key autoincrement,"
                    + " matchid text, teamid text,rolls text,color int)");

            Log.d("peddamuku","MUKKU");

            // One counter row per match and team is expected. insertastaDatarollcount creates it
            // with only starttime, and count, rollcount and strike stay NULL until the update
            // methods set them.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME7
                    + " (id integer primary key autoincrement,"
                    + " matchid text, teamid text,starttime text,count int,rollcount int,strike int)");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME8
                    + " (id integer primary key autoincrement,"
                    + " matchid text, teamid text,goals text)");

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Only settings and CustomData are dropped; Sensors and the match tables keep their rows
     * through an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);

        // These IF NOT EXISTS creates have to run before onCreate. There the plain CREATE of the
        // still-existing Sensors table throws, the catch ends that try, and the match-table
        // statements after it never run.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME6
                + " (id integer primary key autoincrement,"
                + " matchid text, teamid text,rolls text,color int)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME7
                + " (id integer primary key autoincrement,"
                + " matchid text, teamid text,starttime text,count int,rollcount int,strike int)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME8
                + " (id integer primary key autoincrement,"
                + " matchid text, teamid text,goals text)");


        // Recreates the dropped settings and CustomData tables; the Sensors failure that follows
        // is caught and printed.
        onCreate(sqLiteDatabase);
    }

    /**
     * Appends a settings row with its position; returns false when insert reports -1.
     */
    public boolean insertData(String title, int number) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, number);
        long result = db.insert(TABLE_NAME, null, contentValues);
        return result != -1;
    }

    /**
     * Appends a name/value pair to CustomData with no check for an existing name.
     */
    public boolean insertActivityData(String title, String values1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_4, values1);
        long result = db.insert(TABLE_NAME2, null, contentValues);
        return result != -1;
    }

    /**
     * Returns every settings row whose name equals the argument.
     */
    public Cursor getAllData(String num) {
        String data = "select * from " + TABLE_NAME + " where name = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, new String[]{String.valueOf(num)});
        return cursor;
    }


    /**
     * name = name is true for every row except those whose name is NULL, because NULL compared
     * with NULL is not true; so this returns all pairs that have a name.
     */
    public Cursor getAllData2() {
        String data = "select * from " + TABLE_NAME2 + " where name = name";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, null);
        return cursor;
    }

    /**
     * Rewrites name and pos of the row with that id. It returns true even when no row matched, so
     * callers cannot detect a missing id.
     */
    public boolean updateData(String id, String name, int num) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put(COL_2, name);
        contentValues.put(COL_3, num);
        db.update(TABLE_NAME, contentValues, "id = ?", new String[]{id});
        return true;
    }

    /**
     * The argument is compared with the name column, so every settings row carrying that name is
     * deleted.
     */
    public void daleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, "name = ?", new String[]{id});
    }

    /**
     * Clears every name/value pair; the table stays.
     */
    public void deleteActivityData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME2, null, null);
    }

    /**
     * Counts by loading all rows and reading the cursor size, here over the whole settings table.
     */
    public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Number of settings rows with that name; for example, a result above 1 means duplicate names
     * exist.
     */
    public int getCount(String num) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where name = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(num)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts all CustomData pairs.
     */
    public int getDataCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME2;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Registers a device; calling it twice with the same values stores two rows.
     */
    public boolean insertSensorData(String deviceType, int deviceNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_5, deviceType);
        contentValues.put(COL_6, deviceNo);
        Log.e("Db Insert deviceNo", deviceNo + "");
        Log.e("Db Insert deviceType", deviceType);
        long result = db.insert(TABLE_NAME5, null, contentValues);
        return result != -1;
    }

    /**
     * Removes every registered sensor.
     */
    public void deleteSensor() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME5, null, null);
    }

    /**
     * Deletes all Sensors rows whose deviceNo equals the given number.
     */
    public void deleteSensorPosition(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME5, "deviceNo = ?", new String[]{String.valueOf(id)});
    }

    public Cursor getSensorData() {
        String data = "select * from " + TABLE_NAME5;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, null);
        return cursor;
    }

    /**
     * Cursor holds only the deviceNo column, with one row for each device of that type.
     */
    public Cursor getSensorNo(String type) {
        String data = "select deviceNo from " + TABLE_NAME5 + " WHERE deviceType = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, new String[]{String.valueOf(type)});
        return cursor;
    }

    /**
     * The int is placed straight into the SQL text; being an int, it can only contribute digits
     * and a minus sign.
     */
    public Cursor getSensorType(int no) {
        String data = "select deviceType from " + TABLE_NAME5 + " WHERE deviceNo=" + no;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, null);
        return cursor;
    }

    /**
     * A result of 0 means no sensor is registered under that number; duplicates give more than 1.
     */
    public int getCompareSensorCount(int no) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME5 + " WHERE deviceNo=" + no;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts every registered sensor.
     */
    public int getSensorCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME5;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }



    /**
     * Goal rows for one match and team; the first argument is matched against matchid, the second
     * against teamid.
     */
    public Cursor getAllDatagoal(String matid,String tid) {
        String data = "SELECT  * FROM  " + TABLE_NAME8 + " where matchid = ? AND teamid=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, new String[]{String.valueOf(matid), String.valueOf(tid)});
        return cursor;
    }
    /**
     * Roll rows for one match and team pair.
     */
    public Cursor getAllData(String matchiidd,String teammiidd) {
        String data = "SELECT  * FROM  "+ TABLE_NAME6 +
                " where matchid = ? AND teamid=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, new String[]{String.valueOf(matchiidd), String.valueOf(teammiidd)});

        return cursor;
    }



    /**
     * Counter rows for the pair; normally one, the row made by insertastaDatarollcount.
     */
    public Cursor getAllDatacounts(String matchiddd,String teammiidd) {
        String data = "SELECT  * FROM  "+ TABLE_NAME7 +
                " where matchid = ? AND teamid=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(data, new String[]{String.valueOf(matchiddd), String.valueOf(teammiidd)});

        return cursor;
    }


    /**
     * Undoes the newest roll of a pair: the first argument is matched against matchid, the second
     * against teamid, and the row with the highest id is removed.
     */
    public void deleteStairwellData(String matchidd,String matchiddd)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        // An aggregate query always returns one row, so moveToFirst succeeds even when no roll
        // matches; MAX(id) is then NULL.
        Cursor c = db.rawQuery("SELECT MAX(id)" + " FROM " + TABLE_NAME6
                + " where matchid  = ? AND teamid = ?",
                new String[] { String.valueOf(matchidd), String.valueOf(matchiddd) });
        c.moveToFirst();

        int id = c.getInt(0);
        c.close();

        db.delete(TABLE_NAME6, "id = ?",
                new String[] { Integer.toString(id) });
    }

    /**
     * Same undo for goals: the newest goal row of the match and team pair is found by MAX(id) and
     * removed.
     */
    public void deleteStairwellDatagoal(String mid,String tid) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT MAX(id)" + " FROM " + TABLE_NAME8
                + " where matchid  = ? AND teamid = ?",
                new String[] { String.valueOf(mid), String.valueOf(tid) });
        c.moveToFirst();

        int id = c.getInt(0);
        c.close();
        // the DELETE runs when getCount() fills the cursor
        Cursor cx=db.rawQuery("DELETE FROM "+TABLE_NAME8  + " WHERE matchid  = ? AND teamid = ? AND id = ?",
                new String[] { String.valueOf(mid), String.valueOf(tid), Integer.toString(id) });
        // A DELETE yields no result rows, so the count is 0 and this branch closes the cursor.
        if (cx.getCount() <= 0) {
            cx.close();
        } else {
            cx.moveToFirst();
        }
    }


    /**
     * The first argument is matched against matchid, the second against teamid; every row of that
     * pair gets the new count. It always returns true.
     */
    public boolean updateDatacount(String name, String mid,  int num) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("count", num);
        db.update(TABLE_NAME7, contentValues, "matchid = ? and teamid=?", new String[]{name,mid});
        return true;
    }

    /**
     * Overwrites rollcount on every counter row of the pair with the same argument order; it
     * always returns true.
     */
    public boolean updateDatarollcount(String name, String mid,  int num) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("rollcount", num);
        db.update(TABLE_NAME7, contentValues, "matchid = ? and teamid=?", new String[]{name,mid});
        return true;
    }

    /**
     * Overwrites strike on the counter row of the pair; it always returns true, matched or not.
     */
    public boolean updateDatarstrikecount(String name, String mid,  int num) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("strike", num);
        db.update(TABLE_NAME7, contentValues, "matchid = ? and teamid=?", new String[]{name,mid});
        return true;
    }



    /**
     * color goes in as text, but the int column's affinity stores "3" as the integer 3.
     */
    public boolean insertastaData(String id,String tid, String titles, int number) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Matchiidd, id);
        contentValues.put(Teammiidd, tid);
        contentValues.put("rolls", titles);
        contentValues.put("color", String.valueOf(number));
        long result = db.insert(TABLE_NAME6, null, contentValues);
        return result != -1;
    }


    /**
     * Appends one goal row; undo it with deleteStairwellDatagoal.
     */
    public boolean insertastaDatagoal(String id,String tid,String nm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Matchiidd, id);
        contentValues.put(Teammiidd, tid);
        contentValues.put("goals", nm);
        long result = db.insert(TABLE_NAME8, null, contentValues);
        return result != -1;
    }

    /**
     * Creates the counter row for a pair with only its start time. Calling it again for the same
     * pair adds a second row, and the update methods then change both.
     */
    public boolean insertastaDatarollcount(String id,String tid,String launchTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Matchiidd, id);
        contentValues.put(Teammiidd, tid);
        contentValues.put("starttime", launchTime);
        long result = db.insert(TABLE_NAME7, null, contentValues);
        return result != -1;
    }

    /**
     * Returns the teamid of the newest roll in the match across all teams, or null when the second
     * query finds no row. Two queries are used: MAX(id) first, then that row's teamid.
     */
    public String getteam(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String head = "SELECT MAX(id)" + " FROM " + TABLE_NAME6
                + " where matchid  = ?" ;
        Cursor c = db.rawQuery(head, new String[]{String.valueOf(id)});
        c.moveToFirst();

        String titles = "SELECT teamid FROM " + TABLE_NAME6
                + " where matchid  = ? AND id = ? ";
        Cursor dbCursor = db.rawQuery(titles, new String[]{String.valueOf(id), Integer.toString(c.getInt(0))});
        dbCursor.moveToFirst();
        String title = null;
        if (dbCursor.moveToFirst()) {
            title = dbCursor.getString(0);

        }

        c.close();
        dbCursor.close();
        return title;
    }



    /**
     * Clears the rolls of one match; deltab2 and deltab3 clear its counters and goals, so a full
     * reset needs all three.
     */
    public void deltab1(String mid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME6, "matchid = ?", new String[]{mid});
    }

    public void deltab2(String mid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME7, "matchid = ?", new String[]{mid});
    }

    public void deltab3(String mid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME8, "matchid = ?", new String[]{mid});
    }

}
