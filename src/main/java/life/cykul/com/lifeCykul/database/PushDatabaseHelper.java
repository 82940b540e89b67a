/*
 * Stores push notifications in a local SQLite table and turns them into rows for a list. The
 * insert methods add one row per notification, update rewrites rows that share an activity ID, and
 * the getters read the table back in insertion order. getData3 is the main reader. It calls
 * getData2 to find the activity IDs and getCount to get totals per category. It then folds each
 * activity's "shabhash" and "comment" rows into one summary row each, and appends the rows whose
 * activity ID is empty.
 */
package life.cykul.com.lifeCykul.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.pushnotification.Message;
import life.cykul.com.lifeCykul.sidemenu.ContactNumber;

public class PushDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="pushNotification.db";

    private static final int DATABASE_VERSION = 2;

    /**
     * Scratch holder for the last Message built by getData; it is overwritten on every row.
     */
    Message message;
    /**
     * Result fields: each getter assigns a new list to its field before filling it, so a list
     * returned earlier is not cleared by a later call; only the field moves on to the new list.
     */
    ArrayList<Message> messageArrayList;

    ArrayList<ContactNumber> messageArrayList1;

    ArrayList<ContactNumber> finallist;
    ArrayList<String> actvityList;
    ArrayList<String> riderList;

    public PushDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters because getData3 reads "SELECT *" rows by position: 0 id, 1
        // message, 2 activityID, 3 name, 4 riderId, 5 activtymode, 6 timelineCardType, 7 category,
        // 8 timestamp. Adding or reordering columns shifts those indexes.
        db.execSQL("CREATE TABLE notification"+
                "(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        "message TEXT,"+
                "activityID TEXT,"+
                "name TEXT,"+
                        "riderId TEXT,"+
                        "activtymode TEXT,"+
                        "timelineCardType TEXT,"+
                        "category TEXT,"+
                        "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored notification is lost before the
        // table is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS notification" );
        onCreate(db);

    }

    /**
     * Stores only message and timestamp, and the other columns stay NULL. getData3 never shows
     * such a row, because a NULL activity ID is turned into "" and dropped from the ID list, and
     * SQL "=" does not match NULL against "". The timestamp key is always put, so a null argument
     * stores NULL instead of letting the CURRENT_TIMESTAMP default apply.
     */
    public boolean insertData(String message, String timestamp ) {

        SQLiteDatabase db = this.getWritableDatabase(); //method to write data
        ContentValues contentValues = new ContentValues();

        contentValues.put("message", message);
        contentValues.put("timestamp",timestamp);


        long result = db.insert("notification", null, contentValues);

        // db.insert returns -1 on failure and otherwise the new row id, so any non-negative id
        // counts as success.
        return result > -1;
    }
    /**
     * Full insert as read by getData3. activtyID groups the rows, and category must equal
     * "shabhash" or "comment" exactly (SQL "=" is case-sensitive here) to be summarised. An
     * empty-string activtyID makes the row appear on its own at the end of getData3's list.
     */
    public boolean insertData1(String message, String timestamp ,String name,String activtyID,
                               String riderID, String activityMode, String timelineCardType,
                               String category) {

        SQLiteDatabase db = this.getWritableDatabase(); //method to write data
        ContentValues contentValues = new ContentValues();

        contentValues.put("message", message);
        contentValues.put("timestamp",timestamp);
        contentValues.put("name",name);
        contentValues.put("activityID",activtyID);
        contentValues.put("riderId",riderID);
        contentValues.put("activtymode",activityMode);
        contentValues.put("timelineCardType",timelineCardType);
        contentValues.put("category",category);


        long result = db.insert("notification", null, contentValues);
        return result > -1;
    }

    /**
     * Removes every notification row; the table itself stays.
     */
    public void daleteData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notification",null,null);
    }

    /**
     * Counts stored messages that contain "requested to follow" by scanning all messages in
     * memory; for example, three such rows among ten give 3.
     */
    public int getData1(){

        SQLiteDatabase db = this.getReadableDatabase();

        // "where 1" is always true, so every row is read; ascending id gives the oldest insert
        // first.
        Cursor data = db.rawQuery("Select message from notification where 1 order by id asc",null,null);
        int counter = 0;

        if (data.moveToFirst()) {
            do {
                String msg = data.getString(0);
                if (msg.contains("requested to follow")){
                    counter++;

                }
            } while (data.moveToNext());
        }
        data.close();
        return counter;
    }

    /**
     * Returns message/timestamp pairs, oldest first. The size check runs before each add, so
     * adding continues while the list holds up to 25 entries and stops at 26. Later rows are still
     * scanned but dropped.
     */
    public ArrayList<Message> getData(){
        messageArrayList= new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor data = db.rawQuery("Select message, timestamp from notification where 1 order by id asc",null,null);
        if (data.moveToFirst()) {
            do {
                message = new Message(data.getString(0),data.getString(1));
                if (messageArrayList.size()<=25) {
                    messageArrayList.add(message);
                }
            } while (data.moveToNext());
        }
        data.close();
        return messageArrayList;
    }

    /**
     * Produces one ContactNumber per row with only the activity ID filled in, keeping row order.
     * Stored NULL and empty IDs both become "". getData3 uses this list to discover the activity
     * IDs.
     */
    public ArrayList<ContactNumber> getData2(){
        messageArrayList1 = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor data = db.rawQuery("Select * FROM notification where 1 order by id asc",null,null);
        if (data.moveToFirst()) {
            do {
                ContactNumber cn = new ContactNumber();
                // Index 2 is activityID in the select-all column layout.
                if(data.getString(2)!=null){
                    if (data.getString(2).isEmpty()){
                        cn.setActivtyID("");
                    }else {
                        cn.setActivtyID(data.getString(2));
                    }

                } else
                    cn.setActivtyID("");

                messageArrayList1.add(cn);


            }while (data.moveToNext());
        }

        data.close();

        return messageArrayList1;
    }

    /**
     * Returns every row's activity ID in insertion order, including nulls and duplicates.
     */
    public ArrayList<String> getActivtiyID(){
        actvityList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor data = db.rawQuery("Select activityID from notification where 1 order by id asc",null,null);

        if(data.moveToFirst()){
            do {
                actvityList.add(data.getString(0));
            } while (data.moveToNext());
        }

        data.close();
        return actvityList;
    }

    public ArrayList<String> getRiderID(String activityID){
        riderList =  new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // a null id never matches a row
        if (activityID == null) {
            return riderList;
        }

        // Bound as a parameter; matching rows come back with no ORDER BY, so their order is not
        // fixed.
        Cursor data = db.rawQuery("Select riderId from notification where activityID = ?"
                ,new String[]{activityID},null);
        if (data.moveToFirst()) {
            do {
                riderList.add(data.getString(0));
            } while (data.moveToNext());
        }
        data.close();
        return riderList;
    }
  /**
   * Overwrites message, timestamp, name, rider, mode and card type on every row whose activityID
   * equals activtyID. Category and id are left as they are, and no row is created when nothing
   * matches.
   */
  public void update(String message, String timestamp ,String name,String activtyID,
                     String riderID, String activityMode, String timelineCardType){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
      contentValues.put("message", message);
      contentValues.put("timestamp",timestamp);
      contentValues.put("name",name);
      contentValues.put("riderId",riderID);
      contentValues.put("activtymode",activityMode);
      contentValues.put("timelineCardType",timelineCardType);
      //  codes to update the data
        db.update("notification", contentValues, "activityID=?", new String[]{activtyID});
        // Closes the helper's connection; the next getReadableDatabase or getWritableDatabase call
        // opens it again.
        db.close();
    }

    /**
     * Builds the display list. For each distinct activity ID it adds one "shabhash" row and one
     * "comment" row where such rows exist, each copied from the newest matching row and given a
     * combined message when there are several. It then appends, unchanged, every row whose
     * activityID is exactly "". Example: activity A with three shabhash rows from newest sender X
     * yields "X and 2 others gave you a Shabhash!…".
     */
    public ArrayList<ContactNumber> getData3(){
        finallist = new ArrayList<>();

        List<ContactNumber> contactNumbers = getData2();

        // Holds distinct, trimmed, non-empty activity IDs in first-seen order; the contains check
        // keeps one ID from producing duplicate summary rows.
        ArrayList idlist = new ArrayList();
        for (int i = 0; i < contactNumbers.size(); i++) {

            if(contactNumbers.get(i).getActivtyID()!=null && !contactNumbers.get(i).getActivtyID().isEmpty()) {
                String id = contactNumbers.get(i).getActivtyID().trim();
                if (!idlist.contains(id)) {
                    idlist.add(id);
                }
            }

        }

        SQLiteDatabase db = this.getReadableDatabase();

        // This order fixes the output order within one activity: the shabhash summary comes before
        // the comment summary.
        String[] category = {"shabhash", "comment"};
        Log.d("idlist",""+idlist.size());
        for (int i = 0; i < idlist.size(); i++) {

            Log.d("commentSize",""+getCount((String)idlist.get(i),"comment"));

            for (int j = 0; j < category.length; j++) {


                if (category[j].equalsIgnoreCase("shabhash")){

                    // Total rows for this activity and category; it is used only to choose the
                    // wording of the message below.
                    int  count = getCount((String) idlist.get(i),category[j]); // to get number of shabash

                    // DESC LIMIT 1 picks the newest row (highest id), so the summary shows that
                    // row's name, date and other fields; the do/while runs at most once.
                    Cursor cursor = db.rawQuery("SELECT * FROM notification WHERE activityID=? AND category=? ORDER BY id DESC LIMIT 1",
                            new String[]{(String)idlist.get(i),category[j]},null);//to get last data of particular activityId

                    if (cursor.moveToFirst()) {
                        do {
                            // A timestamp that does not match this pattern leaves dateNotification
                            // null, and the stored text is shown instead.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
                            Date dateNotification = null;

                            try {
                                dateNotification = simpleDateFormat.parse(cursor.getString(8));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");

                            ContactNumber cn = new ContactNumber();
// Customised date formatting is done here to display the time stamp of the notification in list view item.

                            if(dateNotification != null) {
                                String x = outputFormat.format(dateNotification);

                                cn.setDate(x);
                            }
                            else
                                cn.setDate(cursor.getString(8));

                            cn.setStatus("8");
                            cn.setMobnumber("");

                            String riderName  = cursor.getString(3);
                            if( cursor.getString(3)!=null) {
                                cn.setName(cursor.getString(3));
                            }
                            else
                                cn.setName("LifeCykul");
                            // Count 2 gives "name and 1 other", count 3 or more gives "name and
                            // count-1 others", and a single row shows its stored message as it is.
                            if(count == 2){
                                cn.setMessage(riderName + " and " + (count-1) +
                                        " other gave you a Shabhash! Give Shab# to fellow athletes & " +
                                        "share the joy of work-outs");
                            }else if (count > 2){
                                cn.setMessage(riderName + " and " + (count-1) +
                                        " others gave you a Shabhash! Give Shab# to fellow athletes & " +
                                        "share the joy of work-outs");
                            }
                            else {
                                cn.setMessage(cursor.getString(1));

                            }


                            // Null columns become "" so the list row holds no null in these
                            // fields.
                            if( cursor.getString(2)!=null){
                                cn.setActivtyID(cursor.getString(2));
                                Log.d("MyactivityID", cursor.getString(2));

                            }
                            else
                                cn.setActivtyID("");

                            if (cursor.getString(4) != null) {
                                cn.setRiderID(cursor.getString(4));

                            } else
                                cn.setRiderID("");

                            if (cursor.getString(5) != null) {
                                cn.setActivtiyMode(cursor.getString(5));

                            } else
                                cn.setActivtiyMode("");

                            if (cursor.getString(6) != null) {
                                cn.setActivtiyType(cursor.getString(6));

                            } else
                                cn.setActivtiyType("");

                            if (cursor.getString(7) != null) {
                                cn.setCategory(cursor.getString(7));

                            } else
                                cn.setCategory("");

                            Log.d("Mydbdata",cursor.getString(0) +  cursor.getString(1)+","+
                                    cursor.getString(2)+","+cursor.getString(3)+","
                                    +cursor.getString(4)+cursor.getString(6)+","+
                                    cursor.getString(7));

                            finallist.add(cn);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                }else {

                    // Same newest-row lookup as the shabhash branch, for comments.
                    int count = getCount((String) idlist.get(i),category[j]);  // to get the number of comments
                    Cursor cursor = db.rawQuery("SELECT * FROM notification WHERE activityID=? AND category=? ORDER BY id DESC LIMIT 1",
                            new String[]{(String) idlist.get(i),category[j]}, null);
                    if (cursor.moveToFirst()) {
                        do {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
                            Date dateNotification = null;

                            try {
                                dateNotification = simpleDateFormat.parse(cursor.getString(8));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");

                            ContactNumber cn = new ContactNumber();
// Customised date formatting is done here to display the time stamp of the notification in list view item.

                            if (dateNotification != null) {
                                String x = outputFormat.format(dateNotification);

                                cn.setDate(x);
                            } else
                                cn.setDate(cursor.getString(8));

                            cn.setStatus("8");
                            cn.setMobnumber("");

                            // Here the fallback name also goes into the combined message, and a
                            // null mode becomes "" in the text.
                            String riderName;
                            if (cursor.getString(3) != null) {
                                riderName = cursor.getString(3);
                                cn.setName(riderName);
                            } else {
                                riderName = "LifeCykul";
                                cn.setName("LifeCykul");
                            }

                            String modeType;
                            if (cursor.getString(5) != null) {
                                modeType = cursor.getString(5);
                                cn.setActivtiyMode(modeType);
                            } else {
                                cn.setActivtiyMode("");
                                modeType = "";
                            }

                            // For example, count 4 gives "name and 3 others have commented on your
                            // <mode> activity".
                            if (count == 2) {
                                cn.setMessage(riderName + " and " + (count - 1) +
                                        " other has commented on your " + modeType + " activity");
                            } else if (count > 2) {
                                cn.setMessage(riderName + " and " + (count - 1) +
                                        " others have commented on your " + modeType + " activity");
                            } else {
                                Log.d("commentmsg",cursor.getString(1));
                                cn.setMessage(cursor.getString(1));

                            }


                            if (cursor.getString(2) != null) {
                                cn.setActivtyID(cursor.getString(2));
                                Log.d("MyactivityID", cursor.getString(2));
                            } else
                                cn.setActivtyID("");

                            if (cursor.getString(4) != null) {
                                cn.setRiderID(cursor.getString(4));

                            } else
                                cn.setRiderID("");

                            // A null card type becomes "0" in this branch, while the other two row
                            // builders use "".
                            if (cursor.getString(6) != null) {
                                cn.setActivtiyType(cursor.getString(6));

                            } else
                                cn.setActivtiyType("0");

                            if (cursor.getString(7) != null) {
                                cn.setCategory(cursor.getString(7));

                            } else
                                cn.setCategory("");

                            Log.d("Mydbdata", cursor.getString(0) + cursor.getString(1) + "," +
                                    cursor.getString(2) + "," + cursor.getString(3) + ","
                                    + cursor.getString(4) + cursor.getString(6) + "," +
                                    cursor.getString(7));

                            finallist.add(cn);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        }

        // Rows with an empty-string activity ID are not grouped; each becomes its own entry after
        // all summaries, in no ORDER BY order. Rows whose activityID is NULL match neither this
        // query nor the grouping above.
        Cursor data1 = db.rawQuery("SELECT * FROM notification WHERE activityID=?",new String[]{""});
        if (data1.moveToFirst()) {
            do {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
                Date dateNotification = null;

                try {
                    dateNotification = simpleDateFormat.parse(data1.getString(8));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");

                ContactNumber cn = new ContactNumber();
// Customised date formatting is done here to display the time stamp of the notification in list view item.

                if(dateNotification != null) {
                    String x = outputFormat.format(dateNotification);

                    cn.setDate(x);
                }
                else
                    cn.setDate(data1.getString(8));

                cn.setStatus("8");
                cn.setMobnumber("");


                // The stored message is used unchanged, and a null name becomes "" rather than a
                // fallback name.
                cn.setMessage(data1.getString(1));


                if( data1.getString(3)!=null) {
                    cn.setName(data1.getString(3));
                }
                else
                    cn.setName("");

                if( data1.getString(2)!=null) {
                    cn.setActivtyID(data1.getString(2));

                }
                else
                    cn.setActivtyID("");

                if (data1.getString(4) != null) {
                    cn.setRiderID(data1.getString(4));

                } else
                    cn.setRiderID("");

                if (data1.getString(5) != null) {
                    cn.setActivtiyMode(data1.getString(5));

                } else
                    cn.setActivtiyMode("");

                if (data1.getString(6) != null) {
                    cn.setActivtiyType(data1.getString(6));

                } else
                    cn.setActivtiyType("");

                if (data1.getString(7) != null) {
                    cn.setCategory(data1.getString(7));

                } else
                    cn.setCategory("");


                finallist.add(cn);
            } while (data1.moveToNext());
        }
        return finallist;
    }

    /**
     * Number of rows with this exact activity ID and category, read from the cursor's row count; 0
     * when there are none.
     */
    public int getCount(String activityID, String category){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM notification WHERE activityID=? AND category=?",
                new String[]{activityID,category});
        int  count = cursor.getCount();
        cursor.close();

            return count;
    }

    /**
     * True when at least one row has this category, activity ID and rider ID together; false when
     * there is no such row.
     */
    public boolean idDataExist(String category,String activityID,String riderID){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM notification WHERE category=? AND activityID=? AND riderId=? ",
                new String[]{category,activityID,riderID});
        return  cursor.getCount()>0;
    }
}
