/*
 * Keeps scan records in a local SQLite table, each row holding an event ID, department ID, QR
 * code, latitude, longitude and time as text. Rows are added with insertData, read back through
 * getAllData or counted with getCount, and removed one by one by id or all at once.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ScandataDatabase extends SQLiteOpenHelper {

    //Database Name
    private static final String DATABASE_NAME="scandata.db";

    //Database Version
    private static final int DATABASE_VERSION = 1;

    //Table name
    public static final String TABLE_NAME="ScanData";

    //Table column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_EVENTID = "eventID";
    public static final String COLUMN_DEPARTMENTID = "departmentID";
    public static final String COLUMN_QRCODE = "qrcode";
    public static final String COLUMN_LATTITUDE = "lattitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_TIME = "time";

    //Table creation SQL statement
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + "("
            +COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            +COLUMN_EVENTID+" TEXT,"
            +COLUMN_DEPARTMENTID+" TEXT,"
            +COLUMN_QRCODE+" TEXT,"
            +COLUMN_LATTITUDE+" TEXT,"
            +COLUMN_LONGITUDE+" TEXT,"
            +COLUMN_TIME+" TEXT "
            +")";

    public ScandataDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change drops the table and all stored scans before recreating it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    //Table manipulation methods

    //insert a entry into table
    public boolean insertData(String eValue, String dValue,String aValue, String bValue, String cValue, String timestamp) {
        // The argument order differs from the column order: eValue goes to eventID, dValue to
        // departmentID, aValue to qrcode, bValue to latitude and cValue to longitude; the method
        // returns false when insert reports -1.
        long result;
        SQLiteDatabase db = this.getWritableDatabase(); // method to write data

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_EVENTID, eValue);
        contentValues.put(COLUMN_DEPARTMENTID, dValue);
        contentValues.put(COLUMN_QRCODE, aValue);
        contentValues.put(COLUMN_LATTITUDE, bValue);
        contentValues.put(COLUMN_LONGITUDE, cValue);
        contentValues.put(COLUMN_TIME, timestamp);
        result = db.insert(TABLE_NAME, null, contentValues);
        return result > -1;

    }

    //delete all data from an existing table
    public void deleteData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
    }

    //count total number of entries
    public int getCount() {
        // Counts by loading every row and reading the cursor's row count, which gives 0 for an
        // empty table; the count is also logged.
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        Log.e("Count", "Offline Data Count" + count);
        return count;
    }

    //delete a particular data row by its id
    public void deleteData(String id) {
        try {
            // The id is bound as a parameter, and an unknown id deletes nothing; an SQLException
            // is printed and not rethrown, so the caller cannot tell that the delete failed.
            getWritableDatabase().execSQL("delete from ScanData where id = ?", new Object[]{id});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //get all data from the table ScanData
    public Cursor getAllData(){
        // Returns an open cursor over every row with no ORDER BY; the caller must close it.
        return getWritableDatabase().rawQuery("select * from "+TABLE_NAME,null);
    }
}
