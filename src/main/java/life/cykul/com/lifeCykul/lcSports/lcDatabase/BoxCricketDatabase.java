/*
 * Keeps ball-by-ball box-cricket scoring rows in one SQLite table through SQLiteOpenHelper. Rows
 * go in as a batch built from AllSportsModel lists. They come back as Cursors filtered by scorer
 * type, optionally also by over and innings, and the whole table can be emptied in one call. Every
 * column is declared text, so all filters compare strings exactly. The helper is at schema version
 * 2, and any version change drops the table and recreates it empty, so stored rows do not survive
 * an upgrade.
 */
package life.cykul.com.lifeCykul.lcSports.lcDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class BoxCricketDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "boxCricket.db";
    private static final String TABLE_NAME = "BallByBall";
    /**
     * Column names follow the order of the create statement; inserts fill everything from
     * BattingTeam to Category and leave id for SQLite to assign.
     */
    private static final String COL_1 = "id";
    private static final String COL_2 = "BattingTeam";
    private static final String COL_3 = "Bowler";
    private static final String COL_4 = "Striker";
    private static final String COL_5 = "NonStriker";
    private static final String COL_6 = "Overs";
    private static final String COL_7 = "BallType";
    private static final String COL_8 = "Runs";
    private static final String COL_9 = "Score";
    private static final String COL_10 = "Innings";
    private static final String COL_11 = "WicketOption";
    private static final String COL_12 = "WicketText";
    private static final String COL_13 = "Extras";
    private static final String COL_14 = "ScorerType";
    private static final String COL_15 = "Category";

    public BoxCricketDatabase(Context context) {
        // Passing a different version number here makes SQLiteOpenHelper call onUpgrade on the
        // next open.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Runs, Score and Overs are stored as text, so later comparisons on them are string
            // comparisons, not numeric ones.
            db.execSQL("create table " + TABLE_NAME + "(" +
                    "id integer primary key autoincrement," +
                    "BattingTeam text," +
                    "Bowler text," +
                    "Striker text," +
                    "NonStriker text," +
                    "Overs text," +
                    "BallType text," +
                    "Runs text," +
                    "Score text," +
                    "Innings text," +
                    "WicketOption text," +
                    "WicketText text," +
                    "Extras text," +
                    "ScorerType text," +
                    "Category text)");
        } catch (SQLException e) {
            // A creation failure is printed and swallowed, so opening the database still completes
            // even without the table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //This method is called, whenever the version number is changed.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Recreating right after the drop leaves an empty table with the current schema.
        onCreate(db);
    }

    /**
     * Each model becomes one row, with id assigned by AUTOINCREMENT; an empty list inserts
     * nothing, and ScorerType carries whatever tag the model holds, such as "individual" or
     * "official" from the live-score fragment.
     */
    public void insertData(List<AllSportsModel> data) {

        for (int i = 0; i < data.size(); i++) {

            AllSportsModel model = data.get(i);

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(COL_2, model.getBattingTeamName());
            contentValues.put(COL_3, model.getBowlerName());
            contentValues.put(COL_4, model.getStrikerName());
            contentValues.put(COL_5, model.getNonStrikerName());
            contentValues.put(COL_6, model.getOvers());
            contentValues.put(COL_7, model.getBallType());
            contentValues.put(COL_8, model.getRuns());
            contentValues.put(COL_9, model.getScore());
            contentValues.put(COL_10, model.getInnings());
            contentValues.put(COL_11, model.getWicketOption());
            contentValues.put(COL_12, model.getWicketText());
            contentValues.put(COL_13, model.getExtras());
            contentValues.put(COL_14, model.getScorerType());
            contentValues.put(COL_15, model.getCategory());
            // The insert result is not checked, so a row that fails to insert is skipped and the
            // loop goes on with the next model.
            db.insert(TABLE_NAME, null, contentValues);
        }
    }

    /**
     * All three filters must match exactly as text, for example ("3.2", "1", "official"), where
     * Overs holds the "over.ball" text built by the fragment; the caller owns the returned Cursor
     * and must close it.
     */
    public Cursor getBallData(String ov, String in, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COL_6 + " = ? AND " + COL_10 + " = ? AND " + COL_14 + " = ?",
                new String[]{String.valueOf(ov), String.valueOf(in), String.valueOf(type)});
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public Cursor getScorerData(String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COL_14 + " = ?", new String[]{String.valueOf(type)});
    }

    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; AUTOINCREMENT ids keep counting up from the last
        // value used rather than restarting.
        db.delete(TABLE_NAME, null, null);
    }
}
