/*
 * Gives the whole process one shared handle to the gps.db database, opened directly through
 * Context.openOrCreateDatabase with no schema versioning. Callers supply their own SQL text, table
 * names and WHERE clauses, including the CREATE TABLE statements. getDataBaseHelper must be called
 * before any other method because it is what opens the static database handle. The methods are
 * synchronized on the single instance, and most of them catch exceptions, log them and return -1
 * or null instead of throwing.
 */
package life.cykul.com.lifeCykul.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class DataBaseHelperTwo {
    /**
     * Set together with db on the first getDataBaseHelper call and never cleared, so the database
     * stays open for the life of the process.
     */
    private static DataBaseHelperTwo instance = null;

    private static SQLiteDatabase db = null;


    private DataBaseHelperTwo() {

    }

    /**
     * Only the first call's context is used to open the file; later calls return the same instance
     * whatever context they pass. setLocale sets the locale SQLite uses for LOCALIZED collation.
     */
    @SuppressLint("WrongConstant")
    public static DataBaseHelperTwo getDataBaseHelper(Context context) {
        if (instance == null) {
            instance = new DataBaseHelperTwo();
            db = context.openOrCreateDatabase("gps.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
            db.setLocale(Locale.getDefault());
        }
        return instance;
    }

    /**
     * A failing statement, such as creating a table that already exists, is logged and ignored, so
     * repeated calls at startup do not throw.
     */
    public synchronized void createtable(Context context, String query) {
        try {

            try {
                db.execSQL(query);
                Log.e("Success", "table created successfully");
            } catch (Exception e) {
                Log.e("Exception", "Got the exception while creating the table");

            }

        } finally {
        }
    }

    /**
     * The where clause takes no bound arguments, so values must already be written into it.
     * Returns the row count from delete, or -1 when an exception was caught.
     */
    public synchronized long deletetable(Context context, String tablename, String wherecls) {
        long status = -1;
        try {
            try {
                status = db.delete(tablename, wherecls, null);
                Log.e("update count", "deleted the data =" + status);
            } catch (Exception e) {
                Log.e("Exception", "Got the exception in deleted");

            }

        } finally {
        }
        return status;
    }

    /**
     * Inserts the rows one by one and returns only the last insert's result. For example, with
     * three rows where the second fails, the third row's id comes back; an empty list returns 0.
     */
    public synchronized long inserttabledata(Context context, String tablename, ArrayList<ContentValues> cv) {

        long status = 0;
        for (int i = 0; i < cv.size(); i++) {
            status = db.insert(tablename, null, cv.get(i));
        }
        return status;

    }

    /**
     * The catch swallows the error, so setTransactionSuccessful is skipped and endTransaction
     * rolls the statement back with no log.
     */
    public synchronized void inserttabledataviaquery(Context context, String query) {
        db.beginTransaction();
        try {
            db.execSQL(query);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null if the query fails, so callers must check for null before use and close the
     * cursor otherwise.
     */
    public synchronized Cursor retrievetabledata(Context context, String query) {
        Cursor c = null;
        try {

            try {
                Cursor cursor = db.rawQuery(query, null);
                // getCount() runs the query so errors surface here
                cursor.getCount();
                c = cursor;

            } catch (Exception e) {
                Log.e("retrievedata error", "Getting error while retrieving the data");

            }

        } finally {
        }
        return c;
    }

    /**
     * Like deletetable, values must be inlined in wherecls. Returns the rows updated, or -1 after
     * a caught exception.
     */
    public synchronized long updatetable(Context context, String tablename, ContentValues cv,
                                         String wherecls) {
        long status = -1;
        try {
            try {
                status = db.update(tablename, cv, wherecls, null);
                Log.e("update count", "updated the table =" + status);

            } catch (Exception e) {
                Log.e("Exception", "Got the exception in while updating");

            }

        } finally {
        }
        return status;
    }

    /**
     * Runs any single statement through execSQL; failures are logged and dropped.
     */
    public synchronized void update(Context context, String query) {

        try {
            try {
                db.execSQL(query);
                Log.e("Success", "table deleted successfully");

            } catch (Exception e) {
                Log.e("Exception", "Got the exception while executing query");

            }

        } finally {
        }
    }

    /**
     * Same execution path as update; only the log text differs.
     */
    public synchronized void executequery_sql(Context context, String query) {
        try {
            try {
                db.execSQL(query);
                Log.e("Updated", "Data Updated Successfully");
            } catch (Exception e) {
                Log.e("Exception", "Got the exception while executing query");

            }
        } finally {
        }
    }
    /**
     * Runs the delete statement through execSQL, which gives no affected-row count; use
     * deletetable when the count is needed.
     */
    public synchronized void deleteData(Context context, String query) {
        try {
            try {
                db.execSQL(query);
                Log.e("Deleted", "Data deleted Successfully");
            } catch (Exception e) {
                Log.e("Exception", "Got the exception while executing delete query");

            }
        } finally {
        }
    }

}
