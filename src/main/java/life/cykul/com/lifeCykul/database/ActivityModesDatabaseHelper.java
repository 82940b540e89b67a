/*
 * Keeps activity records offline in a local SQLite database across four tables: activity summaries
 * (distance, speeds, times, coordinates and access flags), per-activity location points, a sports
 * list and activity modes with an image URL. The summary and its points are linked only by the
 * shared actID text, so writers insert both under the same actID and deleteData and
 * deleteLocationData clear both once the activity is done. Every read that returns a Cursor leaves
 * it open for the caller to close, while the count methods close theirs. All tables are built in
 * onCreate and dropped together in onUpgrade.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ActivityModesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory; changing it starts an empty database instead
     * of reading the existing one.
     */
    private static final String DATABASE_NAME = "activitymodesoffline.db";
    private static final String TABLE_NAME = "offlineData";
    private static final String LOCATION_TABLE = "locationData";


    private static final String Activitymodes = "activitymodes";


    private static final String ALLSPORTS = "allsports";

    /**
     * These column names are shared across tables: COL_2, COL_6 and COL_17 to COL_19 serve both
     * offlineData and locationData, so renaming one means changing both CREATE statements.
     */
    private static final String COL_1 = "id";
    private static final String COL_2 = "actID";
    private static final String COL_3 = "challengeID";
    private static final String COL_4 = "mobileNumber";
    private static final String COL_5 = "distance";
    private static final String COL_6 = "speed";
    private static final String COL_7 = "avgSpeed";
    private static final String COL_8 = "rideMode";
    private static final String COL_9 = "deviceInfo";
    private static final String COL_10 = "elapsedTime";
    private static final String COL_11 = "movingTime";
    private static final String COL_12 = "startTime";
    private static final String COL_13 = "endTime";
    private static final String COL_14 = "accessType";
    private static final String COL_15 = "mapRestrict";
    private static final String COL_16 = "dataRestrict";
    private static final String COL_17 = "latitude";
    private static final String COL_18 = "longitude";
    private static final String COL_19 = "altitude";
    private static final String COL_20 = "actName";
    private static final String COL_21 = "actDesc";
    private static final String COL_22= "adate";

    private static final String COL_23= "status";

    private static final String COL_24= "actitivitymode";
    private static final String COL_25= "imageurl";


    /**
     * Raising the version number from 3 runs onUpgrade on existing installs, which drops all four
     * tables and every stored row.
     */
    public ActivityModesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four CREATE statements share one try, so if one throws, the ones after it are
        // skipped and the error is only printed.
        try {
            // Every summary column is text, numbers included, so any SQL ordering or comparison on
            // them is textual: "10" sorts before "9".
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement," + ""
                    + "actID text, "
                    + "challengeID text, "
                    + "mobileNumber text,"
                    + "distance text,"
                    + "speed text, "
                    + "avgSpeed text, "
                    + "rideMode text, "
                    + "deviceInfo text, "
                    + "elapsedTime text, "
                    + "movingTime text,"
                    + "startTime text, "
                    + "endTime text, "
                    + "accessType text, "
                    + "mapRestrict text, "
                    + "dataRestrict text, "
                    + "latitude text, "
                    + "longitude text, "
                    + "altitude text," +
                    "actName text, " +
                    "actDesc text)");
            // Location points carry their own speed and adate columns; many rows may share one
            // actID, one per recorded point.
            db.execSQL("create table " + LOCATION_TABLE + "(id integer primary key autoincrement," + ""
                    + "actID text,"
                    + "latitude text, "
                    + "longitude text, "
                    + "altitude text, "
                    + "speed text, "
                    + "adate text)");

            // No autoincrement here: insertsports supplies the id itself, so inserting an id that
            // already exists makes insert return -1 and insertsports return false.
            db.execSQL("create table " + ALLSPORTS + "(id integer primary key ,"
                    + "eventID text,"
                    + "departmentID text, "
                    + "name text, "
                    + "status int)");


            // insertactivitymodes does not supply id, so SQLite assigns the next rowid
            // automatically.
            db.execSQL("create table " + Activitymodes + "(id integer primary key ,"
                    + "actitivitymode text,"
                    + "imageurl text)");

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping all four tables before onCreate discards offline data as well as the cached
        // lists on every upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + LOCATION_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ALLSPORTS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Activitymodes);
        onCreate(sqLiteDatabase);
    }




    /**
     * Sets actitivitymode to the first argument on every activitymodes row whose imageurl equals
     * the second; both are bound as parameters, and an SQLException is only printed.
     */
    public void updateValues(String ids, String title) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String updateQuery = "UPDATE activitymodes SET actitivitymode = ? WHERE imageurl = ?";
            db.execSQL(updateQuery, new Object[]{ids, title});
            Log.e("update query", updateQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Writes one summary row with an auto-assigned id. SQLiteDatabase.insert returns -1 on
     * failure, so true means a row id came back.
     */
    public boolean insertData(String actID, String challenngeID, String mobileNumber, String distance,
                              String speed, String avgSpeed, String rideMode, String deviceInfo,
                              String elapsedTime, String movingTime,
                              String startTime, String endTime, String accessType, String mapRestrict,
                              String dataRestrict, String latitude, String longitude,String altitude, String actName,String actDesc) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_2, actID);
        contentValues.put(COL_3, challenngeID);
        contentValues.put(COL_4, mobileNumber);
        contentValues.put(COL_5, distance);
        contentValues.put(COL_6, speed);
        contentValues.put(COL_7, avgSpeed);
        contentValues.put(COL_8, rideMode);
        contentValues.put(COL_9, deviceInfo);
        contentValues.put(COL_10, elapsedTime);
        contentValues.put(COL_11, movingTime);
        contentValues.put(COL_12, startTime);
        contentValues.put(COL_13, endTime);
        contentValues.put(COL_14, accessType);
        contentValues.put(COL_15, mapRestrict);
        contentValues.put(COL_16, dataRestrict);
        contentValues.put(COL_17, latitude);
        contentValues.put(COL_18, longitude);
        contentValues.put(COL_19, altitude);
        contentValues.put(COL_20, actName);
        contentValues.put(COL_21, actDesc);


        long result = db.insert(TABLE_NAME, null, contentValues);
        return result != -1;
    }


    /**
     * Adds one point for an activity; call it once per point with the same actID so
     * getAllLocationData and deleteLocationData can find the set.
     */
    public boolean insertLocationData(String actID, String latitude, String longitude, String altitude,String speed,String adate) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_2, actID);
        contentValues.put(COL_17, latitude);
        contentValues.put(COL_18, longitude);
        contentValues.put(COL_19, altitude);
        contentValues.put(COL_6, speed);
        contentValues.put(COL_22, adate);



        long result = db.insert(LOCATION_TABLE, null, contentValues);
        return result != -1;
    }
    /**
     * status arrives as text but the column is int, so SQLite's integer affinity stores "1" as the
     * number 1.
     */
    public boolean insertsports(String id, String eventId, String departmentId,String name,String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_1, id);
        contentValues.put("eventID", eventId);
        contentValues.put("departmentID", departmentId);
        contentValues.put("name", name);
        contentValues.put(COL_23, status);
        long result = db.insert(ALLSPORTS, null, contentValues);
        return result != -1;
    }

    public boolean insertactivitymodes(String title, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_24, title);
        contentValues.put(COL_25, url);


        long result = db.insert(Activitymodes, null, contentValues);
        return result != -1;
    }


    /**
     * Removes every point of the activity in one statement; an unknown actID simply deletes
     * nothing.
     */
    public void deleteLocationData(String actId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "delete from " + LOCATION_TABLE + " where actID = ?";
            db.execSQL(query, new Object[]{actId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the summary rows for that actID; its points stay until deleteLocationData is
     * called too.
     */
    public void deleteData(String actId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "delete from " + TABLE_NAME + " where actID = ?";
            db.execSQL(query, new Object[]{actId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Empties offlineData but keeps the table; the literal name is the same as TABLE_NAME.
     */
    public void deleteAllData(){
        String tab="offlineData";
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(tab,null,null);
    }
    /**
     * This overload reads the activitymodes table, not offlineData.
     */
    public Cursor getAllData(){
        String query="select * from "+Activitymodes;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor =db.rawQuery(query,null);
        return cursor;
    }

    /**
     * The id is bound as text but compared with an integer primary key, so SQLite converts it:
     * passing "5" matches row 5.
     */
    public Cursor getAllData(String ids){
        String query = "SELECT  * FROM " + ALLSPORTS + " where id = ?";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor =db.rawQuery(query,new String[]{String.valueOf(ids)});
        return cursor;
    }

    public Cursor getAllLocationData(String actId) {
        String query = "SELECT  * FROM " + LOCATION_TABLE + " where actID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(actId)});
        return cursor;
    }


    /**
     * Empties activitymodes, for example before reloading the mode list with insertactivitymodes.
     */
    public void daleteAllData(){
        String tab2="activitymodes";
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(tab2,null,null);
    }
    /**
     * Removes the offlineData table itself. Nothing here recreates it, so insertData returns false
     * until onCreate runs again after an upgrade.
     */
    public void dropTable(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("drop table if exists offlineData");
    }


    /**
     * Counts by loading every matching row into a cursor and reading its size; 0 means no summary
     * is stored for that actID.
     */
    public int getCount(String actID){
        Log.e("Count Activity ID",actID);
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where actID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( countQuery, new String[]{String.valueOf(actID)} );
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * This overload counts activitymodes rows.
     */
    public int getCount(){
        String countQuery = "SELECT  * FROM " + Activitymodes;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( countQuery, null );
        int count = cursor.getCount();
        cursor.close();
        Log.e("Count","Offline Data Count"+count);
        return count;
    }

    /**
     * Counts location points across all activities, not for a single actID.
     */
    public int getLocCount(){
        String countQuery = "SELECT  * FROM " + LOCATION_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( countQuery, null );
        int count = cursor.getCount();
        cursor.close();
        Log.e("Count","Offline Data Count"+count);
        return count;
    }
}
