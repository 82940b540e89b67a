/*
 * Records sensors in a local SQLite table of device-type and device-number pairs. Rows are
 * inserted one at a time, queried by type or by number through returned cursors, counted, and
 * deleted by number or all together.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SensorDataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="sensor.db";
    private static final String TABLE_NAME5="Sensors";

    private static final String COL_5="deviceType";
    private static final String COL_6="deviceNo";


    public SensorDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // With no key or unique constraint, the same type/number pair can be stored more than
            // once, and each copy counts in the count methods.
            db.execSQL("create table " + TABLE_NAME5 + "(" + COL_5 + " text, " + COL_6 + " int)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Does not drop the table; if it already exists, the create statement fails and onCreate
        // only prints the exception, so the stored rows are kept.
        onCreate(db);
    }


    public boolean insertSensorData(String col5, int col6) {

        SQLiteDatabase db = this.getWritableDatabase(); //method to write data
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_5, col5);
        contentValues.put(COL_6, col6);

        long result5;


        Log.e("Db Insert deviceNo", ""+col6);
        Log.e("Db Insert deviceType", col5);
        result5 = db.insert(TABLE_NAME5 , null, contentValues);

        // insert returns -1 on failure and a row id otherwise.
        if (result5 != -1)
            return true;
        else
            return false;
    }

    public void deleteSensor(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME5,null,null);
    }

    public void deleteSensorPosition(int who){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this device number, whatever its type.
        db.delete(TABLE_NAME5, "deviceNo = ?", new String[]{String.valueOf(who)});
    }

    /**
     * Returns an open cursor over all rows; the caller closes it.
     */
    public Cursor getSensorData(){
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor data =  db.rawQuery("select * from "+TABLE_NAME5,null);

        return data;
    }

    public Cursor getSensorNo(String data){
        SQLiteDatabase db = this.getWritableDatabase();

        // Yields the deviceNo values of rows whose deviceType equals data, or an empty cursor when
        // none match.
        Cursor cursor =  db.rawQuery("select "+COL_6+" from "+TABLE_NAME5+
                " WHERE " +COL_5+"=?",new String[]{data});

        return cursor;

    }

    public Cursor getSensorType(int who){
        SQLiteDatabase db = this.getWritableDatabase();

        // who is an int, so it is written straight into the SQL text; the caller closes the
        // returned cursor.
        Cursor cursor =  db.rawQuery("select "+COL_5+" from "+TABLE_NAME5+
                " WHERE " +COL_6+"="+who,null);

        return cursor;

    }

    public int getCompareSensorCount(int who){
        int count ;
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns more than 1 when the same device number was inserted several times, and 0 when
        // it is absent.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME5 + " WHERE deviceNo" + "=" + who, null);

        count = cursor.getCount();
        cursor.close();
        return count;
    }
    public int getSensorCount() {

        // Total number of stored sensor rows, read from the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_NAME5;
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

}
