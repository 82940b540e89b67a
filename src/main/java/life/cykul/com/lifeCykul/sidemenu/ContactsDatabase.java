/*
 * SQLite store for the user's phone contacts and their status in the app. Each row holds a contact
 * id, number, name and text flags for membership, sent request, follow and block. Rows are
 * inserted whole, and single flags are then changed per phone number by the update methods. The
 * query methods return open cursors that the adapter and callers read.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ContactsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "contacts.db";
    private static final String TABLE_NAME = "contactlist";
    private static final String COL_2 = "contactid";
    private static final String COL_3 = "contactnum";
    private static final String COL_4 = "contactname";

    private static final String COL_5 = "member";

    private static final String COL_6= "requestsent";

    private static final String COL_7= "follow";

    private static final String COL_8= "date";

    private static final String COL_9 = "block";

    public ContactsDatabase(Context context) {
        // Schema version 2; a device holding a lower version goes through onUpgrade on first open.
        super(context,DATABASE_NAME,null,2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every column except the autoincrement id is text, so states are compared as strings
            // such as "0", "1" and "2"; block defaults to '0' when an insert omits it.
            db.execSQL("create table " + TABLE_NAME  + "(id integer primary key autoincrement, contactid text, contactnum text, contactname text, member text, requestsent text, follow text,date text,block text DEFAULT '0')");
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("dbversions",oldVersion +"_"+newVersion);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    /**
     * Inserts one full row; the return value of insert is ignored, so a failed insert goes
     * unreported.
     */
    public void insertData(String id,String contactnum,String contactname,String member,String requestsent,String follow,String date,String block) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,id);
        contentValues.put(COL_3,contactnum);
        contentValues.put(COL_4,contactname);
        contentValues.put(COL_5,member);
        contentValues.put(COL_6,requestsent);
        contentValues.put(COL_7,follow);
        contentValues.put(COL_8,date);
        contentValues.put(COL_9,block);
        db.insert(TABLE_NAME,null ,contentValues);

    }

    /**
     * Rows matching both number and contact id; the caller owns and must close the cursor.
     */
    public Cursor getBallData(String contactnum,String contactid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE "+COL_3+" = ? AND "+COL_2+" = ? ",
                new String[]{String.valueOf(contactnum), String.valueOf(contactid)});
        return res;

    }

    /**
     * Every row in insertion-independent, unspecified order since no ORDER BY is given.
     */
    public Cursor getalldata() {
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor contactlist = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
        return contactlist;
    }

    /**
     * Rows whose member equals mem or whose requestsent equals req.
     */
    public Cursor getalldata1(String mem,String req) {
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor contactlist = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE "+COL_5+" = ? OR "+COL_6+" = ?",
                new String[]{String.valueOf(mem), String.valueOf(req)});
        return contactlist;
    }

    /**
     * Substring match on the name: "an" becomes "%an%" and matches "Anand" as well as "Dhan", with
     * SQLite's default LIKE ignoring ASCII case.
     */
    public Cursor getalldata1(String name) {
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor contactliste = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE "+COL_4+" like ?",
                new String[]{"%"+name+"%"});
        return contactliste;
    }

    /**
     * Overwrites member, requestsent, follow, date and block for every row with this number; rows
     * sharing a number all change together.
     */
    public void updatee(String member,String request,String follow,String date,String contactnum,String block)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME +" SET "+COL_5+" = ?,"+COL_6+" = ?,"+COL_7+" = ?," +
                    COL_8+" = ?,"+COL_9+" = ? WHERE "+COL_3+" = ?";
            Log.e("dfgg",updateQuery);
            // String.valueOf on a null argument stores the four-letter text "null" rather than SQL
            // NULL, which the same applies to in the other update methods.
            db.execSQL(updateQuery, new Object[]{String.valueOf(member), String.valueOf(request), String.valueOf(follow),
                    String.valueOf(date), String.valueOf(block), String.valueOf(contactnum)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Despite the follow wording, this writes the requestsent column; the holder passes "1" after
     * a successful follow request.
     */
    public void updateefollow(String request,String contactnum)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME +" SET "+COL_6+" = ? WHERE "+COL_3+" = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(request), String.valueOf(contactnum)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the follow column for rows with this number.
     */
    public void updateeunfollow(String follow,String contactnum)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME +" SET "+COL_7+" = ? WHERE "+COL_3+" = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(follow), String.valueOf(contactnum)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the member column; the holder passes "2" to mark an invite as sent.
     */
    public void updateinvite(String member,String contactnum)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME +" SET "+COL_5+" = ? WHERE "+COL_3+" = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(member), String.valueOf(contactnum)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes only the block column for rows with this number.
     */
    public void updateblock(String block,String contactnum)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String updateQuery = "UPDATE " + TABLE_NAME +" SET "+COL_9+" = ? WHERE "+COL_3+" = ?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(block), String.valueOf(contactnum)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes all rows but keeps the table, unlike onUpgrade, which drops it.
     */
    public void deleteAllData() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
