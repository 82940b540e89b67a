/*
 * Keeps a local SQLite table of match players, one row per player entry with an autoincrement id,
 * tagged with match, game, team, team ID, role and a text status. Callers insert rows singly or in
 * bulk, then change the status to hide or re-show players, rename a team across its rows, delete
 * by match, game and status, and read rows back as cursors or counts. Each method opens its own
 * database handle through the helper, so calls need no set order beyond the table existing.
 * Returned cursors are left to the caller to close.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.PlayersModel;

/**
 * Column order in the create statement (id, playerID, name, matchID, team, role, teamID, gameID,
 * status) fixes the cursor indices used below: index 1 is playerID and index 2 is name.
 */
public class MatchDatabaseHelper extends SQLiteOpenHelper {
    //Database Name and table name
    private static final String DATABASE_NAME = "Boxcricket.db";
    private static final String TABLE_NAME = "PlayesList";
    //Table Columns Name
    private static final String COL_1 = "id";
    private static final String COL_2 = "playerID";
    private static final String COL_3 = "name";
    private static final String COL_4 = "matchID";
    private static final String COL_5 = "team";
    private static final String COL_6 = "role";
    private static final String COL_7 = "teamID";
    private static final String COL_8 = "gameID";
    private static final String COL_9 = "status";

    public MatchDatabaseHelper(Context context) {
        // Version 4: opening over a lower stored version runs onUpgrade, which drops the table and
        // every row in it, so raising this number is how a schema change reaches existing
        // installs.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every column but id is text, so IDs and status values are stored and bound as
            // strings; there is no unique constraint, so the same player can be inserted more than
            // once for one match and game.
            db.execSQL("create table " + TABLE_NAME + "(" +
                    "id integer primary key autoincrement," +
                    "playerID text, name text," +
                    " matchID text, team text," +
                    " role text," +
                    " teamID text, " +
                    "gameID text," +
                    " status text)");
        } catch (SQLException e) {
            // A failed create is only printed, so the helper still opens and later statements then
            // run against a table that does not exist.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades do not migrate: all stored player rows are lost and an empty table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Writes a full row in one insert; the insert result is not checked, so a failed insert goes
     * unnoticed by the caller.
     */
    public void insertRoleData(String matchID, String playerID, String name, String teamName, String role,
                               String teamID, String gameID, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, playerID);
        contentValues.put(COL_3, name);
        contentValues.put(COL_4, matchID);
        contentValues.put(COL_5, teamName);
        contentValues.put(COL_6, role);
        contentValues.put(COL_7, teamID);
        contentValues.put(COL_8, gameID);
        contentValues.put(COL_9, status);
        db.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * Changes only the status of rows matching match and player, across any game; the affected-row
     * count goes only to the log, and true is returned even when no row matched.
     */
    public boolean updateData(String matchID, String playerID, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_9, status);
        int count = db.update(TABLE_NAME, contentValues, "matchID = ? AND playerID = ?", new String[]{matchID, playerID});
        Log.d("mycount", "abc" + count);
        return true;
    }

    /**
     * The filter has no gameID, so one call removes the player's rows with this status from every
     * game of the match.
     */
    public void deletePlayer(String matchID, String playerID, String status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME + " where matchID = ? and playerID = ? and status = ?",
                    new Object[]{matchID, playerID, status});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each model is its own insert with no enclosing transaction, so a failure partway leaves
     * earlier rows stored; an empty list inserts nothing.
     */
    public void insertRoleData(ArrayList<PlayersModel> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            PlayersModel model = list.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_2, model.getPlayerID());
            contentValues.put(COL_3, model.getName());
            contentValues.put(COL_4, model.getMatchID());
            contentValues.put(COL_5, model.getTeam());
            contentValues.put(COL_6, model.getRole());
            contentValues.put(COL_7, model.getTeamID());
            contentValues.put(COL_8, model.getGameID());
            contentValues.put(COL_9, model.getStatus());
            db.insert(TABLE_NAME, null, contentValues);
        }
    }

    //Set the given status for the player
    public void hidePlayer(String matchID, String playerID, String gameID, String status) {
        // Scoped to one player in one match and game; the bound array order status, playerID,
        // matchID, gameID must follow the placeholders as they appear in the assembled SQL.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE" + " " + TABLE_NAME + " " + "SET" + " " + COL_9 +
                    " " + "=" + " " + "?" + " " + "WHERE" + " " + COL_2 +
                    " " + "=" + " " + "?" + " " + "AND" + " " + COL_4
                    + " " + "=" + " " + "?" + " " + "AND" + " " + COL_8 + " "
                    + "=" + " " + "?", new Object[]{status, playerID, matchID, gameID});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //Change the state of the player from hidden (2) back to 1
    public void showPlayer(String matchID, String playerID, String gameID) {
        // Only rows currently at status '2' change, so a player at any other status keeps it, and
        // the call does nothing when no row matches.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE" + " " + TABLE_NAME + " " + "SET" + " " + COL_9 +
                    " " + "=" + " " + "'1'" + " " + "WHERE" + " " + COL_2 +
                    " " + "=" + " " + "?" + " " + "AND" + " " + COL_4
                    + " " + "=" + " " + "?" + " " + "AND" + " " + COL_8 + " "
                    + "=" + " " + "?" + " " + "AND" + " " + COL_9 + " "
                    + "=" + " " + "'2'", new Object[]{playerID, matchID, gameID});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every status '2' row of the match and game to '1' in one statement, the bulk form of
     * showPlayer.
     */
    public void showPreviousBowlers(String matchID, String gameID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL("UPDATE" + " " + TABLE_NAME + " " + "SET" + " " + COL_9 +
                    " " + "=" + " " + "'1'" + " " + "WHERE" + " " + COL_4 +
                    " " + "=" + " " + "?" + " " + "AND" + " " + COL_8
                    + " " + "=" + " " + "?" + " " + "AND" + " " + COL_9 + " "
                    + "=" + " " + "'2'", new Object[]{matchID, gameID});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only playerID, name, matchID and team; role, teamID, gameID and status stay NULL, so
     * such rows never match the queries that filter on gameID or status. SQLiteDatabase.insert
     * returns -1 on failure, which maps to false.
     */
    public boolean insertData(String matchID, String playerID, String name, String teamName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, playerID);
        contentValues.put(COL_3, name);
        contentValues.put(COL_4, matchID);
        contentValues.put(COL_5, teamName);

        long result = db.insert(TABLE_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    //used to delete the match players
    public void deleteMatchData(String matchID, String gameID, String status) {
        // Clears the players of one match and game that carry the given status, leaving rows with
        // other statuses.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME + " where matchID = ? and gameID = ? and status = ?",
                    new Object[]{matchID, gameID, status});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllData()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row; the table itself is kept.
        db.delete(TABLE_NAME, null, null);
    }

    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The cursor is returned open and must be closed by the caller.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        return res;
    }

    public Cursor getAllData(String matchID, String teamName, String gameID, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null argument yields the text "null", so a null parameter matches
        // only a stored literal "null", never SQL NULL.
        Cursor res = db.rawQuery("SELECT  * FROM " + TABLE_NAME + " where matchID = ? AND team=? AND gameID=?"
                + " AND status=?", new String[]{String.valueOf(matchID), String.valueOf(teamName),
                String.valueOf(gameID), String.valueOf(status)});
        return res;
    }

    public Cursor getMatchPlayersData(String matchID, String gameID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT  * FROM " + TABLE_NAME + " where matchID = ? AND gameID=?",
                new String[]{String.valueOf(matchID), String.valueOf(gameID)});
        return res;
    }

    /**
     * Counts by loading every matching row and reading the cursor size, across all games of the
     * match.
     */
    public int getPlayersCount(String matchID) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " where matchID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(matchID)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Same counting narrowed to one game: two rows for match 7 game 1 and one for match 7 game 2
     * give 2 for (7, 1).
     */
    public int getCount(String adminMatchID, String gameID) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE matchID = ? AND gameID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(adminMatchID), String.valueOf(gameID)});
        int cnt = cursor.getCount();
        cursor.close();
        Log.e("Count", "Offline Data Count" + cnt);
        return cnt;
    }

    /**
     * Gives how many rows hold this player in the match and game, so 0 means absent and more than
     * 1 means the player was inserted twice.
     */
    public int checkPlayerID(String adminMatchID, String gameID, String playerID) {
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE matchID = ?"
                + " AND gameID = ? AND playerID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(adminMatchID), String.valueOf(gameID),
                String.valueOf(playerID)});
        int cnt = cursor.getCount();
        cursor.close();
        Log.e("Count", "Offline Data Count" + cnt);
        return cnt;
    }

    /**
     * Looks the player up by name and returns column 1 (playerID) of the first matching row, or an
     * empty string when none; with duplicate names only the first row is read.
     */
    public String getPlayerID(String Name, String adminMatchID, String gameID) {
        String name = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE name = ? AND matchID = ? AND gameID = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(Name), String.valueOf(adminMatchID),
                String.valueOf(gameID)});
        Log.e("Cursor Query", countQuery);
        int cnt = cursor.getCount();
        if (cnt <= 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            name = cursor.getString(1); //Column should be index
        }
        return name;
    }

    /**
     * Rewrites the team name on every row holding this team ID in the match and game, so all of a
     * team's rows carry the new name together.
     */
    public void interChangePlayers(String teamName, String matchID, String teamID, String gameID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE" + " " + TABLE_NAME + " " + "SET" + " " + COL_5 +
                    " " + "=" + " " + "?" + " " + "WHERE" + " " + COL_7
                    + " " + "=" + " " + "?" + " " + "AND" + " " + COL_4
                    + " " + "=" + " " + "?" + " " + "AND" + " " + COL_8
                    + " " + "=" + " " + "?", new Object[]{teamName, teamID, matchID, gameID});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first matching row's name is read even when the match has many players; an empty
     * string means the match has no rows.
     */
    public String getAllPlayersName(String matchID) {
        String name = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT name FROM " + TABLE_NAME + " WHERE matchID = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(matchID)});
        int cnt = cursor.getCount();
        if (cnt <= 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            name = cursor.getString(0); //Only the name column is selected
        }
        return name;
    }

    /**
     * Returns column 2 (name) of the first row for this player in the match and game, or an empty
     * string when none is found.
     */
    public String getPlayerName(String playerID, String matchID, String gameID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  * FROM " + TABLE_NAME + " WHERE playerID = ?"
                + " AND matchID = ? AND gameID = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(playerID), String.valueOf(matchID),
                String.valueOf(gameID)});
        String name = "";
        int count = cursor.getCount();
        if (count <= 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            name = cursor.getString(2); //Column Index
        }
        return name;
    }

    public void removePlayer(String playerID, String matchID, String gameID, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteQuery = "delete from " + TABLE_NAME + " where matchID = \'" + matchID + "\' and gameID = "
                + "\'" + gameID + "\' and status = " + "\'" + status + "\'";
        // Targets rows matching player, match, game and status, with all four values bound as
        // parameters in that order.
        String countQuery = "DELETE FROM " + TABLE_NAME + " WHERE playerID = ?"
                + " AND matchID = ? AND gameID = ? AND status = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(playerID), String.valueOf(matchID),
                String.valueOf(gameID), String.valueOf(status)});
        int cnt = cursor.getCount();
        if (cnt <= 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
        }
    }
}
