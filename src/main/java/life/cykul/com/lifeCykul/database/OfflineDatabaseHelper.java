/*
 * Stores recorded activities in four SQLite tables in one file. The main table holds activities
 * and a second holds per-activity location points. A third holds a sports list keyed by a
 * caller-supplied id and the fourth holds activity modes with image URLs. Activity rows and
 * location points are linked by the actID text, so lookups and deletes on both go through that
 * value. The main table takes either a plain insert or an insert that adds an image, data-save
 * flag, AI flag and step count, and that fuller form also has an update keyed by actID.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OfflineDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "one50offline.db";
    private static final String TABLE_NAME = "offlineData";
    private static final String Activitymodes = "activitymodes";

    private static final String LOCATION_TABLE = "locationData";
    private static final String ALLSPORTS = "allsports";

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
    /**
     * COL_22 and COL_23 name columns of the location and sports tables, not of the main table.
     */
    private static final String COL_22 = "adate";
    private static final String COL_23 = "status";
    private static final String COL_24 = "activitymode";
    private static final String PACE = "pace";
    private static final String SETS = "sets";
    private static final String ACTIVITYBASE = "activityBase";
    /**
     * Column name spelled appVesion to match the CREATE statement; an insert naming a column the
     * table lacks returns -1.
     */
    private static final String APPVERSION = "appVesion";
    /**
     * These four columns are written only by insertDatawithImage and updateDatawithImage, and
     * plain insertData leaves them NULL; updateDataStatus also sets datasave.
     */
    public static final String COL_25 = "image";
    public static final String COL_26 = "datasave";
    public static final String COL_27 = "aiFlag";
    public static final String COL_28 = "stepcount";

    public OfflineDatabaseHelper(Context context) {
        // Version 7; opening a database stored with a lower version runs onUpgrade, which wipes
        // all four tables.
        super(context, DATABASE_NAME, null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Main table indexes: id 0, actID 1, challengeID 2 … activityBase 23, appVesion 24,
            // image 25 (BLOB), datasave 26, aiFlag 27, stepcount 28.
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement," +
                    "actID text, challengeID text, mobileNumber text,distance text,speed text," +
                    " avgSpeed text, rideMode text, deviceInfo text," +
                    " elapsedTime text, movingTime text,startTime text, endTime text, " +
                    "accessType text, mapRestrict text, dataRestrict text, " +
                    "latitude text, longitude text, altitude text,actName text, actDesc text," +
                    "pace text,sets text,activityBase text,appVesion text,image BLOB,datasave text,aiFlag text,stepcount text)");
            // One row per recorded point; many rows can share one actID.
            db.execSQL("create table " + LOCATION_TABLE + "(id integer primary key autoincrement," +
                    "actID text,latitude text, longitude text, altitude text, " +
                    "speed text, adate text)");
            // Plain integer primary key with no autoincrement: insertsports supplies the id, and
            // inserting an id that already exists fails and returns false.
            db.execSQL("create table " + ALLSPORTS + "(id integer primary key ," +
                    "eventID text,departmentID text, name text, status int)");
            // The mode column is spelled actitivitymode here and in every query that touches it.
            db.execSQL("create table " + Activitymodes + "(id integer primary key ," +
                    "actitivitymode text,imageurl text)");
        } catch (SQLException e) {
            // All four CREATEs share one try, so a failure skips the remaining statements and is
            // only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // All four tables are dropped before onCreate, so nothing survives a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + LOCATION_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ALLSPORTS);
        db.execSQL("DROP TABLE IF EXISTS " + Activitymodes);
        onCreate(db);
    }

    /**
     * status is turned into text before binding; the status column has INT affinity, so SQLite
     * stores text such as "1" as the integer 1.
     */
    public void updateValues(int status, String id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + ALLSPORTS + " SET " + COL_23 + " = ? WHERE id = ?";
            // The WHERE matches the sports id column; an id with no row updates nothing and raises
            // no error.
            db.execSQL(updateQuery, new Object[]{String.valueOf(status), id});
            Log.e("update query", updateQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds rows by image URL and replaces their mode name; if several rows share the URL, all of
     * them change.
     */
    public void updateModes(String activitymode, String image) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "UPDATE " + Activitymodes + " SET actitivitymode = ? WHERE imageurl = ?";
            db.execSQL(updateQuery, new Object[]{activitymode, image});
            Log.e("update query", updateQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * id is left to SQLite's rowid, so repeated calls with the same pair add duplicate rows.
     */
    public boolean insertactivitymodes(String activitymode, String imageurl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("actitivitymode", activitymode);
        contentValues.put("imageurl", imageurl);

        long result = db.insert(Activitymodes, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * Open cursor over every mode row, which the caller must close.
     */
    public Cursor getAllModesData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Activitymodes, null);
        return res;
    }

    /**
     * Row count of the modes table, 0 when empty, logged under the same message text as the
     * activity count.
     */
    public int getModesCount() {
        String countQuery = "SELECT  * FROM " + Activitymodes;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        Log.e("Count", "Offline Data Count" + count);
        return count;
    }

    /**
     * Writes the twenty-four text fields of an activity. image, datasave, aiFlag and stepcount
     * stay NULL, so these rows are never counted by getAllVissibleDataCount.
     */
    public boolean insertData(String actID, String challengeID, String mobileNumber,
                              String distance, String speed, String avgSpeed,
                              String rideMode, String deviceInfo, String elapsedTime,
                              String movingTime, String startTime, String endTime,
                              String accessType, String mapRestrict, String dataRestrict,
                              String latitude, String longitude, String altitude,
                              String actName, String actDesc, String pace,
                              String sets, String activiyBase, String appVersion) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, actID);
        contentValues.put(COL_3, challengeID);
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
        contentValues.put(PACE, pace);
        contentValues.put(SETS, sets);
        contentValues.put(ACTIVITYBASE, activiyBase);
        contentValues.put(APPVERSION, appVersion);


        // A -1 result means the row was not written; any other value is the new row id.
        long result = db.insert(TABLE_NAME, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }
    /**
     * Same row as insertData, plus the image bytes in the BLOB column and three extra text values.
     */
    public boolean insertDatawithImage(String actID, String challengeID, String mobileNumber,
                                       String distance, String speed, String avgSpeed,
                                       String rideMode, String deviceInfo, String elapsedTime,
                                       String movingTime, String startTime, String endTime,
                                       String accessType, String mapRestrict, String dataRestrict,
                                       String latitude, String longitude, String altitude,
                                       String actName, String actDesc, String pace,
                                       String sets, String activiyBase, String appVersion,byte[] image,String dataSave,String aiFlag,String stepCount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, actID);
        contentValues.put(COL_3, challengeID);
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
        contentValues.put(PACE, pace);
        contentValues.put(SETS, sets);
        contentValues.put(ACTIVITYBASE, activiyBase);
        contentValues.put(APPVERSION, appVersion);
        contentValues.put(COL_25, image);
        // A row counts in getAllVissibleDataCount only when this value is exactly the text false.
        contentValues.put(COL_26, dataSave);
        contentValues.put(COL_27, aiFlag);
        contentValues.put(COL_28,stepCount);


        long result = db.insert(TABLE_NAME, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * Adds one location point tied to actID, reusing the main table's column-name constants for
     * lat, long, alt and speed.
     */
    public boolean insertLocationData(String actID, String latitude, String longitude, String altitude, String speed, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, actID);
        contentValues.put(COL_17, latitude);
        contentValues.put(COL_18, longitude);
        contentValues.put(COL_19, altitude);
        contentValues.put(COL_6, speed);
        // COL_22 is the adate column, which exists only in the location table.
        contentValues.put(COL_22, date);

        long result = db.insert(LOCATION_TABLE, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * The caller's id becomes the primary key, and status is stored under INT affinity.
     */
    public boolean insertsports(String id, String eventID, String departmentID, String name, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put("eventID", eventID);
        contentValues.put("departmentID", departmentID);
        contentValues.put("name", name);
        contentValues.put(COL_23, status);


        long result = db.insert(ALLSPORTS, null, contentValues);

        if (result != -1) {
            return true; // return true if insertion is successful
        } else {
            return false; // else false
        }
    }

    /**
     * Removes every point of the given activity and leaves the main table row alone.
     */
    public void deleteLocationData(String ID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The ID is bound as a value; when no rows match, nothing is deleted and no error is
            // raised.
            db.execSQL("delete from " + LOCATION_TABLE + " where " + COL_2 + " = ?", new Object[]{ID});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the main row or rows for this actID but keeps their location points, which
     * deleteLocationData removes separately.
     */
    public void deleteData(String ID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME + " where " + COL_2 + " = ?", new Object[]{ID});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the main table only; the locations, sports and modes tables keep their rows.
     */
    public void deleteAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
    }


    /**
     * True when at least one main row has this actID.
     */
    public boolean checkID_exist(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_2 + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(ID)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns the main row or rows for this actID as an open cursor for the caller to close;
     * location points come from getAllLocationData.
     */
    public Cursor getMapData(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_2 + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(ID)});
        return cursor;
    }

    /**
     * Open cursor over every main row, which the caller must close.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        return res;
    }

    /**
     * The value is matched against the sports table's id column, the key set by insertsports.
     */
    public Cursor getAllData(String eventID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT  * FROM " + ALLSPORTS + " where " + COL_1 + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(eventID)});
        return cursor;
    }

    /**
     * Counts main rows whose datasave is the text false. NULL, true or any other value is not
     * counted, so rows written by plain insertData are left out.
     */
    public int getAllVissibleDataCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_26 + " = 'false'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Open cursor of the points for one actID with no ORDER BY, which the caller must close.
     */
    public Cursor getAllLocationData(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT  * FROM " + LOCATION_TABLE + " where " + COL_2 + " = ?", new String[]{String.valueOf(ID)});
        return res;
    }

    /**
     * Same effect as deleteAllData.
     */
    public void daleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);

    }

    /**
     * Drops only the main table and does not recreate it.
     */
    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("drop table if exists " + TABLE_NAME);
    }

    /**
     * Number of main rows with this actID; 0 when there are none.
     */
    public int getCount(String activityId) {
        Log.e("Count Activity ID", activityId);
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where " + COL_2 + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(activityId)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Count of all main rows, 0 when empty.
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

    /**
     * Count of location points across every activity.
     */
    public int getLocCount() {
        String countQuery = "SELECT  * FROM " + LOCATION_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        Log.e("Count", "Offline Data Count" + count);
        return count;
    }

    /**
     * Rewrites every column except id and actID for rows whose actID matches, and returns how many
     * rows changed. A result of 0 means no row had that actID, so nothing was written and no new
     * row was added.
     */
    public int updateDatawithImage(String actID, String challengeID, String mobileNumber,
                                    String distance, String speed, String avgSpeed,
                                    String rideMode, String deviceInfo, String elapsedTime,
                                    String movingTime, String startTime, String endTime,
                                    String accessType, String mapRestrict, String dataRestrict,
                                    String latitude, String longitude, String altitude,
                                    String actName, String actDesc, String pace,
                                    String sets, String activiyBase, String appVersion,byte[] image,String dataSave,String aiFlag,String stepCount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_3, challengeID);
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
        contentValues.put(PACE, pace);
        contentValues.put(SETS, sets);
        contentValues.put(ACTIVITYBASE, activiyBase);
        contentValues.put(APPVERSION, appVersion);
        contentValues.put(COL_25, image);
        contentValues.put(COL_26, dataSave);
        contentValues.put(COL_27, aiFlag);
        contentValues.put(COL_28, stepCount);


        // actID is the only bound argument; if several rows share it, all of them receive the same
        // values.
        int result =   db.update(TABLE_NAME,contentValues,COL_2+" = ? ",new String[]{actID});
        Log.d("stepupdate",result+"");
        return result;


    }

    /**
     * Sets only datasave for rows with this actID, which decides whether getAllVissibleDataCount
     * counts them.
     */
    public void updateDataStatus(String ID, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_26, status);
        db.update(TABLE_NAME,contentValues,COL_2 +" = ? ",new String[]{ID});
        // Closes the helper's connection; the next getWritableDatabase or getReadableDatabase call
        // opens it again.
        db.close();
    }


}
