/*
 * Drives the app's scoring screens for box cricket, T20, tennis, table tennis and carrom with
 * Robolectric, then checks both the text on screen and the rows the backend store recorded.
 * Fixtures, tosses, squads and balls are seeded through post(), which form-encodes name/value
 * pairs and POSTs them to the scorer scripts the same way the app's earlier screens do. matchReady
 * then saves the match and team prefs that the scorer activities read when they are built without
 * intent extras. Helpers such as pick, tap, tapTeam, rowOf and longPressAndDelete find list rows
 * by their label text. Conditions such as shows and hasRows are handed to waitFor, so each test
 * waits for asynchronous loads before it asserts.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.BallbyBalledit;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Batsmanout;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.BattingScoreCard;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.BowlingScoreCard;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_Score_Activity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_crick_Allmatches;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CarromSchedule;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CarromScoreEntry;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Carrom_shedule_click;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CarromScoreMatch;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CreateBoxCricketMatch;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CreateTeamActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CricTossActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.EditPointTableActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.LiveScoreActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.MainPointTableActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.NoteActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.OverDeatil;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.ShowAllPlayesActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TT_Allmatches;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TT_CreateMatch;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TT_Scoring;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TeamOneRoleActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TeamTwoRoleActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TtwentyScoreActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TtwentyBallbyBalledit;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Tennis_Scoring;

/** The scorer part's jobs, driven through its screens against the backend stand-in. */
public class ScorerTest extends AppTest {

    /**
     * Base URL of the box-cricket scorer scripts; paths such as addFixture, playersSquad and
     * ballByBall are appended to it, and the T20 helpers swap "BCScorer" for "LCBCScorer" to reach
     * the other script set.
     */
    static final String BC = "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/";
    /**
     * The application context, set in rider() before each test and used for every PrefController
     * call and every Intent built here.
     */
    Context context;
    /**
     * Set only by matchReady from the newest fixtures row. JUnit makes a new instance for each
     * test method, so tests that never call matchReady see null here.
     */
    String matchID;

    /**
     * Runs before every test: the screens read riderID and userType from prefs, so the user is
     * rider 1 with admin rights. The carrom test depends on this, because its opponent's entry is
     * posted as rider 2.
     */
    @Before
    public void rider() {
        // The application context is shared by all activities built in the test, so prefs saved
        // through it are visible to each screen.
        context = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("riderID", "1", context);
        PrefController.savePrefs("userType", "admin", context);
    }

    /** Posts a form to a script as the app's earlier screens do (fixture, toss, squads). */
    public static JSONObject post(String url, String... pairs) throws Exception {
        // Pairs alternate name, value, name, value, so the loop steps by two and puts '&' before
        // every pair except the first. Example: post(url, "a", "1", "b", "x y") sends "a=1&b=x+y",
        // because URLEncoder turns a space into '+'. Only values are encoded, not names. An odd
        // number of arguments throws ArrayIndexOutOfBoundsException at pairs[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // A new connection per call; nothing is kept between posts.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Writing to the output stream turns HttpURLConnection's default GET into a POST.
        c.setDoOutput(true);
        // Declares the body as an HTML form, which is the encoding built in the loop above.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The try-with-resources block closes the stream, which finishes the body before the
        // response is requested.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status. The whole reply is read as
        // UTF-8 and must be a single JSON object, or the JSONObject constructor throws
        // JSONException.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A BOX fixture Lions v Tigers (2 overs) with toss and both squads done; the scorer's prefs as the squad screens leave them. */
    void boxMatchReady() throws Exception {
        // Box cricket with matchReady's default of two overs.
        matchReady("BOX");
    }

    /**
     * Defaults to two overs; the revised-target test relies on this, since two overs give its "12
     * balls".
     */
    void matchReady(String game) throws Exception {
        matchReady(game, "2");
    }

    /**
     * The calls run in a fixed order: the fixture is created first, its matchID is read back, and
     * only then are the toss and both squads posted against that ID. The prefs come last, so every
     * screen built afterwards finds a complete match.
     */
    void matchReady(String game, String overs) throws Exception {
        post(BC + "addFixture", "eventID", "11", "departmentID", "3", "teamID1", "1", "teamID2", "2", "overs", overs, "venue", "Ground",
                "matchDate", "20-12-2026 6:00 PM", "roundTypeVal", "League", "roundTypeKey", "league", "gameType", game);
        // The new fixture is taken as the last row of the table, so this needs the store to append
        // rows in posting order.
        List<JSONObject> fixtures = backend.store.table("fixtures");
        matchID = fixtures.get(fixtures.size() - 1).getString("matchID");
        // Toss value "1" with team 1 batting and team 2 bowling; every ball the tests post later
        // uses these same batting and bowling team IDs.
        post(BC + "playersSquad/updateToss", "eventID", "11", "matchID", matchID, "toss", "1", "battingTeamID", "1", "bowlingTeamID", "2");
        // Team 1's squad is player IDs 1 to 4, with 1 as captain and 2 as keeper. The ball() calls
        // use 1 as striker and 2 as non-striker.
        post(BC + "playersSquad", "eventID", "11", "matchID", matchID, "team1ID", "1", "team1Players", "1,2,3,4", "team1Captain", "1", "team1WK", "2");
        // Team 2's squad is player IDs 7 to 10, with 7 as captain and 8 as keeper; 7 is the bowler
        // in the ball() calls and 8 the catcher in the T20 wicket test.
        post(BC + "playersSquad", "eventID", "11", "matchID", matchID, "team2ID", "2", "team2Players", "7,8,9,10", "team2Captain", "7", "team2WK", "8");
        // Per-match prefs are keyed by game type plus matchID. Example: game "BOX" and matchID "5"
        // give keys such as "BOX5battingTeamID", the key the innings-change test reads back.
        String key = game + matchID;
        // These unprefixed prefs pick the current match. Scorer screens built with no intent
        // extras depend on them.
        PrefController.savePrefs("matchID", matchID, context);
        PrefController.savePrefs("eventID", "11", context);
        PrefController.savePrefs("gameID", game, context);
        // Innings starts at "1"; declaring an innings is expected to rewrite it to "2".
        PrefController.savePrefs("innings", "1", context);
        PrefController.savePrefs(key + "battingTeamID", "1", context);
        PrefController.savePrefs(key + "bowlingTeamID", "2", context);
        PrefController.savePrefs(key + "battingTeam", "Lions", context);
        PrefController.savePrefs(key + "bowlingTeam", "Tigers", context);
    }

    /** Taps a picker row and chooses the named player in the bottom sheet it opens. */
    public static void pick(final FragmentActivity activity, int picker, final String name) throws Exception {
        // The click opens a bottom-sheet fragment tagged "BottomSheetActivity", which may not
        // exist yet when the lookup below first runs.
        activity.findViewById(picker).performClick();
        // A one-element array lets the anonymous Callable hand the found row back out, because a
        // captured local must be effectively final.
        final View[] row = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Before the fragment is added the sheet is null, and before it is shown its
                // dialog is null. Either case leaves list null, so the loop is skipped and the
                // check returns false until a later call finds the list.
                DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomSheetActivity");
                RecyclerView list = sheet == null || sheet.getDialog() == null ? null : (RecyclerView) sheet.getDialog().findViewById(R.id.rv_activity);
                // Only rows already laid out are searched, so a name in a row that is not yet laid
                // out is not found. When several rows share the name, the last one wins.
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (((TextView) list.getChildAt(i).findViewById(R.id.tvPlayerName)).getText().toString().equals(name)) {
                        row[0] = list.getChildAt(i);
                    }
                }
                return row[0] != null;
            }
        });
        // The click runs outside the Callable, after the wait has found a row.
        row[0].performClick();
        // Gives the screen time to handle the choice before the caller picks the next player.
        advance(10);
    }

    /** Taps the grid button with the given label. */
    public static void tap(RecyclerView grid, String label) {
        advance(10); // a grid that the last tap showed lays out its buttons on the next frame
        // Only laid-out children are checked, so the grid must already show the wanted label.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View button = grid.getChildAt(i);
            // Grid buttons come from two layouts, one labelled by tv_name and one by name; tv_name
            // is checked first. A button with neither is skipped, because text stays null.
            TextView text = button.findViewById(R.id.tv_name) != null ? (TextView) button.findViewById(R.id.tv_name) : (TextView) button.findViewById(R.id.name);
            // The label must match exactly: "4" does not match the "4's" boundary button, so T20
            // tests pass the full text.
            if (text != null && text.getText().toString().equals(label)) {
                // The click goes to the rlRun view inside the button, which is the clickable part,
                // not to the button's root view.
                button.findViewById(R.id.rlRun).performClick();
                return;
            }
        }
        // Fails the test at once when no laid-out button carries the label, instead of waiting.
        throw new AssertionError("no button " + label);
    }

    /**
     * Builds a condition for waitFor: true once the view's text equals the given text exactly. For
     * example, "0.0" in total_overs tells the tests that the scorer has loaded the match. The cast
     * throws if the id is not a TextView.
     */
    public static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(id)).getText().toString().equals(text);
            }
        };
    }

    /**
     * A full box-cricket delivery flow: choose both batsmen and the bowler, score a four and then
     * a single, and check the totals, the strike change and the stored ball.
     */
    @Test
    public void boxCricketBallByBall() throws Exception {
        boxMatchReady();
        // Built with no intent, so the screen reads the match from the prefs that matchReady
        // saved.
        final Box_Score_Activity scorer = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        // The overs counter showing "0.0" marks the point where the match has loaded and the
        // pickers can be used.
        waitFor(shows(scorer, R.id.total_overs, "0.0"));
        // The three pickers are filled in turn; each pick waits for its sheet, so the order of
        // these calls matters.
        pick(scorer, R.id.striker_lay, "Arjun Rao");
        pick(scorer, R.id.nonstriker_lay, "Vikram Shetty");
        pick(scorer, R.id.bowler_lay, "Anil Kumar");
        RecyclerView runs = scorer.findViewById(R.id.recyclerun);

        // A four is an even score, so the striker stays on strike after this ball.
        tap(runs, "4");
        scorer.findViewById(R.id.submit).performClick();
        // The submit posts the ball and the total refreshes from it; 0 + 4 = 4.
        waitFor(shows(scorer, R.id.total_run, "4"));
        assertEquals("Arjun Rao", ((TextView) scorer.findViewById(R.id.tv_striker_name)).getText().toString());

        // The total goes from 4 to 5, and this odd run swaps the batsmen.
        tap(runs, "1");
        scorer.findViewById(R.id.submit).performClick();
        waitFor(shows(scorer, R.id.total_run, "5"));
        // an odd run turns the strike
        assertEquals("Vikram Shetty", ((TextView) scorer.findViewById(R.id.tv_striker_name)).getText().toString());
        // Two legal balls in the first over show as "0.2".
        assertEquals("0.2", ((TextView) scorer.findViewById(R.id.total_overs)).getText().toString());

        // The newest row in balls is the single just posted.
        List<JSONObject> balls = backend.store.table("balls");
        JSONObject last = balls.get(balls.size() - 1);
        assertEquals(matchID, last.getString("matchID"));
        assertEquals("1", last.getString("runs"));
        // The ball is stored against the batsman who faced it (ID 1 from the squad), not the one
        // on strike after the swap.
        assertEquals("1", last.getString("strikerID"));
        assertEquals("7", last.getString("bowlerID"));
    }

    /**
     * Tennis scoring with one set: deuce, advantage, back to deuce, then the game.
     */
    @Test
    public void tennisDeuceAdvantageAndGame() throws Exception {
        // The set count is stored under the match Id plus " Sets", so match "5" reads "5 Sets" =
        // "1".
        PrefController.savePrefs("5 Sets", "1", context);
        // The team extras join player and club with '-'; the sport extra selects tennis scoring.
        Intent intent = new Intent(context, Tennis_Scoring.class).putExtra("Id", "5").putExtra("eventId", "31")
                .putExtra("team_A_ID", "Asha-Club").putExtra("team_B_ID", "Bela-Club").putExtra("sportcatogory", "Tennis");
        Tennis_Scoring tennis = Robolectric.buildActivity(Tennis_Scoring.class, intent).setup().get();
        // Tapping a player's name scores a point for that player.
        View p1 = tennis.findViewById(R.id.player1name), p2 = tennis.findViewById(R.id.player2name);
        // Three points each take both sides through 15 and 30 to 40-40.
        for (int i = 0; i < 3; i++) {
            p1.performClick();
            p2.performClick();
        }
        assertEquals("40", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        assertEquals("40", ((TextView) tennis.findViewById(R.id.tvpoints2)).getText().toString());
        // A point at deuce gives advantage, shown as "AD".
        p1.performClick();
        assertEquals("AD", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        // The opponent's point takes the game back to deuce, so the leader shows 40 again.
        p2.performClick();
        assertEquals("40", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        // Two points in a row from deuce, advantage and then game, win the game.
        p1.performClick();
        p1.performClick();
        // the game is won: both sides start the next game from 0
        assertEquals("0", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        assertEquals("0", ((TextView) tennis.findViewById(R.id.tvpoints2)).getText().toString());
    }

    /** Posts one ball of the BOX fixture as the scoring screen does. */
    void ball(String striker, String nonStriker, String bowler, String over, String num, String category, String runs, String extras,
              String wicketOption, String wicket, String out, String conceded) throws Exception {
        post(BC + "ballByBall", "bowlerID", bowler, "strikerID", striker, "nonStrikerID", nonStriker, "overID", over, "ballNum", num,
                "category", category, "runsOption", "", "runs", runs, "extras", extras, "wicketOption", wicketOption, "wicket", wicket,
                "fielder1", "", "fielder2", "", "eventID", "11", "matchID", matchID, "battingTeamID", "1", "bowlingTeamID", "2",
                "scorerID", "1", "batsmanOutID", out, "ballConceded", conceded);
    }

    /**
     * Builds a condition that is true once the list has laid out at least one row; it does not
     * look at the adapter's item count.
     */
    static Callable<Boolean> hasRows(final RecyclerView list) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        };
    }

    /**
     * Opens a new fixture from the fixture list, records the toss on the toss screen, and checks
     * what the toss save wrote to the fixture.
     */
    @Test
    public void fixtureListOpensTossAndTossIsSaved() throws Exception {
        // Teams 3 and 4; the row is later found by team 1's label "Eagles".
        post(BC + "addFixture", "eventID", "11", "departmentID", "3", "teamID1", "3", "teamID2", "4", "overs", "5", "venue", "Ground",
                "matchDate", "21-12-2026 6:00 PM", "roundTypeVal", "League", "roundTypeKey", "league", "gameType", "BOX");
        PrefController.savePrefs("gameID", "BOX", context);
        // The fixture list is chosen by event and department extras; gameID "BOX" in prefs selects
        // box cricket.
        Intent intent = new Intent(context, Box_crick_Allmatches.class).putExtra("name", "Box League").putExtra("eventID", "11").putExtra("departmentID", "3");
        Box_crick_Allmatches fixtures = Robolectric.buildActivity(Box_crick_Allmatches.class, intent).setup().get();
        RecyclerView list = fixtures.findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(list));
        // the new fixture is the last row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets the scrolled list lay out the rows near its end.
        advance(10);
        // If no laid-out row shows the label, row stays null and the click below throws, which
        // fails the test.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_team1)).getText().toString().equals("Eagles")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        // Tapping the fixture row starts the toss screen.
        CricTossActivity toss = next(CricTossActivity.class);
        // Team 2 (ID 4) wins the toss, and the second radio makes team 2 bat.
        toss.findViewById(R.id.radio_toss_team2).performClick();
        toss.findViewById(R.id.radio_team2).performClick();
        toss.findViewById(R.id.btnSubmit).performClick();
        // Waiting for the squad screen to start means the toss save has completed before the store
        // is read.
        next(TeamOneRoleActivity.class);
        JSONObject saved = backend.store.table("fixtures").get(backend.store.table("fixtures").size() - 1);
        // The saved fixture records team 4 both as toss winner and as the batting side; gameOver
        // is pinned at the value the toss save writes.
        assertEquals("4", saved.getString("toss"));
        assertEquals("4", saved.getString("currBatTeamID"));
        assertEquals("3", saved.getString("gameOver"));
    }

    /**
     * The over list for a box match shows one row per delivery, and its first ball opens in the
     * ball editor, where the runs are corrected.
     */
    @Test
    public void overListOpensTheBallEditor() throws Exception {
        boxMatchReady();
        // Arguments after the three player IDs: over 0, ball 1, no category, 2 runs, no extras,
        // wicketOption 0, no wicket, no batsman out, and 1 ball conceded.
        ball("1", "2", "7", "0", "1", "", "2", "", "0", "", "", "1");
        // A wide with 1 extra that concedes no ball.
        ball("1", "2", "7", "0", "2", "WD", "0", "1", "0", "", "", "0");
        // the scoring screen (which opens the over list) has loaded the squads
        Box_Score_Activity scorer = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        // Two runs plus the one wide extra make 3; waiting for this means the screen has loaded
        // the squads.
        waitFor(shows(scorer, R.id.total_run, "3"));
        // The over list is opened for batting team 1.
        OverDeatil overs = Robolectric.buildActivity(OverDeatil.class, new Intent(context, OverDeatil.class).putExtra("battingTeamID", "1")).setup().get();
        RecyclerView list = overs.findViewById(R.id.recycle);
        waitFor(hasRows(list));
        // Two deliveries give two rows, one per ball, the wide included.
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row shows the 2 runs, and the second row's extras column shows the wide's 1.
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.runs)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.extras)).getText().toString());
        // The ball-number cell is the clickable part that starts the editor.
        list.getChildAt(0).findViewById(R.id.ballNo).performClick();
        BallbyBalledit editor = next(BallbyBalledit.class);
        // The editor shows the ball's position in the over: first over, first ball.
        assertEquals("0.1", ((TextView) editor.findViewById(R.id.total_overs)).getText().toString());
        // Waiting for the striker name means the editor has loaded the ball's players.
        waitFor(shows(editor, R.id.striker_spin, "Arjun Rao"));
        // the ball was a 2: correct it to a 4
        RecyclerView runs = editor.findViewById(R.id.recyclerun);
        tap(runs, "2");
        tap(runs, "4");
        editor.findViewById(R.id.submit).performClick();
        // The first posted ball is the second-to-last row, since two balls were posted. The
        // condition reads this same object again and again, so it passes only if the edit updates
        // that row in place.
        final JSONObject first = backend.store.find("balls", "ballID", backend.store.table("balls").get(backend.store.table("balls").size() - 2).getString("ballID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return first.getString("runs").equals("4");
            }
        });
    }

    /**
     * A completed match won by team 1 shows in the points table as 2 more points for the Lions.
     */
    @Test
    public void pointsTableFromFinishedMatches() throws Exception {
        boxMatchReady();
        ball("1", "2", "7", "0", "1", "", "6", "", "0", "", "", "1");
        // Counts the points team 1 already has from earlier finished fixtures in the store, at 2
        // per win. Example: one earlier win gives before = 2, and the table must then show 4.
        int before = 0;
        for (JSONObject t : backend.store.table("fixtures")) {
            before += t.getString("gameOver").equals("1") && t.getString("winTeamID").equals("1") ? 2 : 0;
        }
        // Ends the match with team 1 as winner, so the fixture should count as a finished win for
        // team 1.
        post(BC + "ballByBall/matchEnd", "eventID", "11", "matchID", matchID, "result", "Lions won by 6 runs", "winTeamID", "1",
                "looseTeamID", "2", "manofthematch", "Arjun Rao");
        Intent intent = new Intent(context, MainPointTableActivity.class).putExtra("name", "Box League").putExtra("eventID", "11").putExtra("Gametype", "BOX");
        MainPointTableActivity table = Robolectric.buildActivity(MainPointTableActivity.class, intent).setup().get();
        RecyclerView list = table.findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(list));
        View first = list.getChildAt(0);
        assertEquals("Lions", ((TextView) first.findViewById(R.id.teamName)).getText().toString());
        // The points include this one extra win: before + 2.
        assertEquals(String.valueOf(before + 2), ((TextView) first.findViewById(R.id.points)).getText().toString());
    }

    /**
     * A table-tennis set at 11-10 is not complete; the set is recorded only once one side is two
     * points clear at 12-10.
     */
    @Test
    public void tableTennisSetNeedsElevenAndTwoClear() throws Exception {
        post("http://203.0.113.10/app/lifeCykul/webservice/Scorer/createMatchtt.php", "eventID", "31", "category", "Men's Singles",
                "match_type", "Round 1", "team_A_ID", "Asha", "team_B_ID", "Bela", "matchDate", "22-12-2026 10:00 AM", "venue", "Hall",
                "orgA", "Club", "orgB", "Club", "sport", "Table Tennis");
        // The new match is the last row of ttMatches. Its id is the key for the set-count pref and
        // for the scoring intent.
        List<JSONObject> matches = backend.store.table("ttMatches");
        JSONObject match = matches.get(matches.size() - 1);
        String id = match.getString("id");
        // Best of three sets, stored under the match id plus " Sets".
        PrefController.savePrefs(id + " Sets", "3", context);
        // An empty set list means no sets have been played yet.
        Intent intent = new Intent(context, TT_Scoring.class).putExtra("Id", id).putExtra("eventId", "31").putExtra("team_A_ID", "Asha-Club")
                .putExtra("team_B_ID", "Bela-Club").putExtra("sportcatogory", "Table Tennis").putStringArrayListExtra("setslist", new java.util.ArrayList<String>());
        TT_Scoring tt = Robolectric.buildActivity(TT_Scoring.class, intent).setup().get();
        // Eleven points to side A and ten to side B: A has reached 11 but is only one point clear.
        for (int i = 0; i < 11; i++) {
            tt.findViewById(R.id.tv1add).performClick();
        }
        for (int i = 0; i < 10; i++) {
            tt.findViewById(R.id.tv2add).performClick();
        }
        // Completing the set now must not save it; after advance(100) the match still has no sets.
        tt.findViewById(R.id.tvtestcomplete).performClick();
        advance(100);
        assertEquals(0, match.getJSONArray("sets").length());
        // A twelfth point makes it 12-10, two clear, so completing the set now saves it.
        tt.findViewById(R.id.tv1add).performClick();
        tt.findViewById(R.id.tvtestcomplete).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return match.getJSONArray("sets").length() == 1;
            }
        });
        // The set is stored as "A-B" points, and side A's set score becomes 1.
        assertEquals("12-10", match.getJSONArray("sets").getString(0));
        assertEquals("1", match.getString("teamAScore"));
    }

    /**
     * In box cricket a wide counts as a ball faced and a no-ball does not: the overs move to 0.1
     * after the wide and stay there after the no-ball.
     */
    @Test
    public void boxWideCountsAsBallNoBallDoesNot() throws Exception {
        boxMatchReady();
        final Box_Score_Activity scorer = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        waitFor(shows(scorer, R.id.total_overs, "0.0"));
        pick(scorer, R.id.striker_lay, "Arjun Rao");
        pick(scorer, R.id.nonstriker_lay, "Vikram Shetty");
        pick(scorer, R.id.bowler_lay, "Anil Kumar");
        RecyclerView runs = scorer.findViewById(R.id.recyclerun), extras = scorer.findViewById(R.id.extraRunrecycle);

        // Tap the wide button, then the extras grid's 1: one run to the total.
        tap(runs, "WD");
        tap(extras, "1");
        scorer.findViewById(R.id.submit).performClick();
        waitFor(shows(scorer, R.id.total_run, "1"));
        // The wide is counted in the overs, so the counter moves from 0.0 to 0.1.
        assertEquals("0.1", ((TextView) scorer.findViewById(R.id.total_overs)).getText().toString());

        // A no-ball with 1 extra and 2 runs off the bat: the total goes from 1 to 1 + 1 + 2 = 4.
        tap(runs, "NB");
        tap(extras, "1");
        tap(runs, "2");
        scorer.findViewById(R.id.submit).performClick();
        waitFor(shows(scorer, R.id.total_run, "4"));
        // The overs stay at 0.1, because the no-ball is not counted as a ball.
        assertEquals("0.1", ((TextView) scorer.findViewById(R.id.total_overs)).getText().toString());
    }

    @Test
    public void carromSetScoreWithScreenshot() throws Exception {
        // the opponent (rider 2) has already entered set 1
        post("http://203.0.113.10/app/sports/webservice/carrom/carromSetScore.php", "eventID", "21", "matchID", "1", "rider_id", "2",
                "setNo", "1", "teamAScore", "29", "teamBScores", "12", "winTeamID", "1", "winnerName", "Player One", "requestType", "submitData");
        // Opens the carrom match list for event 21.
        Intent intent = new Intent(context, CarromScoreMatch.class).putExtra("name", "Carrom League").putExtra("eventID", "21").putExtra("departmentID", "3");
        // The controller is kept so the list screen can be paused when the score-entry screen
        // opens over it.
        org.robolectric.android.controller.ActivityController<CarromScoreMatch> screen = Robolectric.buildActivity(CarromScoreMatch.class, intent).setup();
        CarromScoreMatch matches = screen.get();
        RecyclerView list = matches.findViewById(R.id.rv_leagues);
        waitFor(hasRows(list));
        // Tapping the first row's fixture area starts the score-entry screen.
        list.getChildAt(0).findViewById(R.id.fixture_layout).performClick();
        // Pauses the list screen the way Android does when another activity covers it.
        screen.pause();
        CarromScoreEntry entry = next(CarromScoreEntry.class);
        final RecyclerView sets = entry.findViewById(R.id.rv_sets);
        // Waits until all three set rows are in the adapter and set 1 shows the opponent's 29-12
        // entry.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sets.getAdapter().getItemCount() == 3 && sets.getChildCount() > 0 && ((TextView) sets.getChildAt(0).findViewById(R.id.tv_oppstatus)).getText().toString().contains("29 - 12");
            }
        });
        View set1 = sets.getChildAt(0);
        ((TextView) set1.findViewById(R.id.p1_score)).setText("29");
        ((TextView) set1.findViewById(R.id.p2_score)).setText("12");
        // the higher score picks the winner
        assertTrue(((android.widget.RadioButton) set1.findViewById(R.id.rb_playerA)).isChecked());
        // The choose button starts an image picker activity, which the next lines answer by hand.
        set1.findViewById(R.id.choose).performClick();
        // A temporary file with a .png name; its three bytes are not read as an image anywhere in
        // the test, and only its name's ending is asserted below.
        java.io.File shot = java.io.File.createTempFile("set1", ".png");
        java.nio.file.Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // The picker intent the entry screen started, taken from Robolectric's record of started
        // activities.
        Intent pick = org.robolectric.Shadows.shadowOf(entry).getNextStartedActivity();
        // Delivers the picker's result by hand with RESULT_OK and the file's URI, as a user
        // choosing the picture would.
        org.robolectric.Shadows.shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(shot)));
        advance(10);
        // choosing a picture clears the winner until a score edit or a radio choice sets it again
        sets.getChildAt(0).findViewById(R.id.rb_playerA).performClick();
        // Submit is clicked on the row looked up again, in case the list rebound it after the
        // picture was chosen.
        sets.getChildAt(0).findViewById(R.id.submit).performClick();
        // The live table list, so the condition sees rows as they are added.
        final List<JSONObject> entries = backend.store.table("carromSets");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Passes once a row from rider 1, this user, exists for set 1.
                for (JSONObject e : entries) {
                    if (e.getString("rider_id").equals("1") && e.getString("setNo").equals("1")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The newest carrom row is taken to be the one just submitted.
        JSONObject mine = entries.get(entries.size() - 1);
        assertEquals("29", mine.getString("teamAScore"));
        assertEquals("1", mine.getString("winTeamID"));
        assertTrue(mine.getString("image").endsWith(".png"));
        // both players agree, so the match list counts the set for Player One
        waitFor(shows(matches, R.id.team1Score, "1"));
    }

    /**
     * A scoring shot asks where it went: tap the ground dx, dy from the batsman (the line's origin), let the next frame
     * lay out and draw the line (the line reports its angle as it is drawn; Robolectric draws no frame by itself), then confirm.
     */
    static void wagonTap(float dx, float dy) {
        // The latest dialog is the wagon-wheel dialog that the submit opened.
        android.app.Dialog wagon = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Running the main looper's pending work lets the dialog lay out, so the ground view has a
        // size before it is touched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View ground = wagon.findViewById(R.id.rl);
        // The touch lands relative to the line's origin, which is 30 pixels above the ground's
        // centre. Example: wagonTap(-100, 0) touches 100 pixels to the left of that origin. Screen
        // y grows downward, so a negative dy is upward.
        ground.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                ground.getWidth() / 2f + dx, ground.getHeight() / 2f - 30 + dy, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View frame = wagon.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, which is why the looper was idled
        // before the dialog's size is used here.
        frame.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * A T20 over with a six, a single and a wide, each shown on screen and then checked in the
     * stored ball rows.
     */
    @Test
    public void t20BoundaryAndWideBallByBall() throws Exception {
        // The squad, toss and prefs are the same as for box cricket, with gameID "T20".
        matchReady("T20");
        final TtwentyScoreActivity scorer = Robolectric.buildActivity(TtwentyScoreActivity.class).setup().get();
        waitFor(shows(scorer, R.id.total_overs, "0.0"));
        pick(scorer, R.id.striker_lay, "Arjun Rao");
        pick(scorer, R.id.nonstriker_lay, "Vikram Shetty");
        pick(scorer, R.id.bowler_lay, "Anil Kumar");
        // T20 checks the bowling order with the server before taking the bowler
        waitFor(shows(scorer, R.id.bowler_spin, "Anil Kumar"));
        RecyclerView runs = scorer.findViewById(R.id.recyclerun);

        // T20 uses a "6's" button, not "6".
        tap(runs, "6's");
        scorer.findViewById(R.id.submit).performClick();
        // straight to the left of the batsman: a quarter turn from the downward vertical
        wagonTap(-100, 0);
        // The six's total shows only after the wagon dialog is confirmed, so the tap must come
        // before this wait.
        waitFor(shows(scorer, R.id.total_run, "6"));
        // a single is a scoring shot too: it also asks where it went
        tap(runs, "1");
        scorer.findViewById(R.id.submit).performClick();
        wagonTap(60, -60);
        waitFor(shows(scorer, R.id.total_run, "7"));
        // The single swaps the strike, as in box cricket.
        assertEquals("Vikram Shetty", ((TextView) scorer.findViewById(R.id.tv_striker_name)).getText().toString());
        // A plain wide with no extras tapped still adds 1: the total goes from 7 to 8.
        tap(runs, "WD");
        scorer.findViewById(R.id.submit).performClick();
        waitFor(shows(scorer, R.id.total_run, "8"));

        List<JSONObject> balls = backend.store.table("balls");
        // The last three rows are the three balls in the order they were posted.
        JSONObject six = balls.get(balls.size() - 3), single = balls.get(balls.size() - 2), wide = balls.get(balls.size() - 1);
        // The six is stored with boundary "2". Its angle is 90 degrees within 0.1, from the wagon
        // tap straight to the left.
        assertEquals("2", six.getString("boundary"));
        assertEquals(90, Double.parseDouble(six.getString("angle")), 0.1);
        assertEquals("1", single.getString("runs"));
        // The single is ball 2 of the over, after the six.
        assertEquals("2", single.getString("ballNum"));
        assertEquals("1", wide.getString("wdnbExtras"));
        // The wide concedes no ball, so the overs show 0.2 after three deliveries: in T20 a wide
        // is not counted as a ball, unlike box cricket.
        assertEquals("0", wide.getString("ballConceded"));
        assertEquals("0.2", ((TextView) scorer.findViewById(R.id.total_overs)).getText().toString());
    }

    /**
     * Editing a bowler's wickets and a batsman's runs on the two scorecards, then checking that
     * the live scorecard shows the edited runs.
     */
    @Test
    public void scorecardRowsEditedOnBothSides() throws Exception {
        boxMatchReady();
        // One ball of 4 runs, so the bowler has conceded 4 and the batsman has scored 4.
        ball("1", "2", "7", "0", "1", "", "4", "", "0", "", "", "1");
        BowlingScoreCard bowling = Robolectric.buildActivity(BowlingScoreCard.class).setup().get();
        // the Tigers' bowlers, who bowled to the Lions
        final RecyclerView bowlers = bowling.findViewById(R.id.recycle2);
        waitFor(hasRows(bowlers));
        assertEquals("4", ((TextView) bowlers.getChildAt(0).findViewById(R.id.ballerRun)).getText().toString());
        // The row's detail view opens an edit dialog.
        bowlers.getChildAt(0).findViewById(R.id.battingdetail).performClick();
        android.app.Dialog bowlerEdit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) bowlerEdit.findViewById(R.id.wickets)).setText("1");
        bowlerEdit.findViewById(R.id.save).performClick();
        // The row is looked up again inside the condition, because the list rebinds after the
        // save.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bowlers.getChildCount() > 0 && ((TextView) bowlers.getChildAt(0).findViewById(R.id.ballerWicket)).getText().toString().equals("1");
            }
        });
        // Only the wickets were edited, so the runs conceded stay at 4.
        assertEquals("4", ((TextView) bowlers.getChildAt(0).findViewById(R.id.ballerRun)).getText().toString());

        // Built with no intent, like the other scorer screens, so it reads the match from prefs.
        BattingScoreCard card = Robolectric.buildActivity(BattingScoreCard.class).setup().get();
        final RecyclerView rows = card.findViewById(R.id.recycle1);
        waitFor(hasRows(rows));
        assertEquals("4", ((TextView) rows.getChildAt(0).findViewById(R.id.batsmanrun)).getText().toString());
        // The batsman's edit dialog uses total_run for the runs field.
        rows.getChildAt(0).findViewById(R.id.battingdetail).performClick();
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.total_run)).setText("10");
        edit.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.batsmanrun)).getText().toString().equals("10");
            }
        });
        // the live scorecard shows the edited runs
        Intent intent = new Intent(context, LiveScoreActivity.class).putExtra("webUrl", "http://203.0.113.10/app/live.php?matchID=" + matchID)
                .putExtra("departmentID", "3").putExtra("eventID", "11").putExtra("matchID", matchID).putExtra("type", "BOX").putExtra("name", "Box League");
        // The live screen's batting card must show the edited 10, not the 4 from the ball.
        RecyclerView batting = Robolectric.buildActivity(LiveScoreActivity.class, intent).setup().get().findViewById(R.id.recycle_batingcard);
        waitFor(hasRows(batting));
        assertEquals("10", ((TextView) batting.getChildAt(0).findViewById(R.id.bat_run)).getText().toString());
    }

    /**
     * A tennis match on the list opens a sets dialog, and its submit starts tennis scoring.
     */
    @Test
    public void tennisMatchFromTheListOpensTennisScoring() throws Exception {
        // Created by the table-tennis script with sport "Tennis".
        post("http://203.0.113.10/app/lifeCykul/webservice/Scorer/createMatchtt.php", "eventID", "41", "category", "Men's Singles",
                "match_type", "Final", "team_A_ID", "Ravi", "team_B_ID", "Sunil", "matchDate", "23-12-2026 10:00 AM", "venue", "Court 1",
                "orgA", "Club A", "orgB", "Club B", "sport", "Tennis");
        Intent intent = new Intent(context, TT_Allmatches.class).putExtra("name", "Tennis Open").putExtra("eventID", "41")
                .putExtra("departmentID", "3").putExtra("sport", "Tennis");
        TT_Allmatches list = Robolectric.buildActivity(TT_Allmatches.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(rows));
        // The list shows each side as player and club joined by '-'.
        assertEquals("Ravi-Club A", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_team1)).getText().toString());
        rows.getChildAt(0).performClick();
        android.app.Dialog sets = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) sets.findViewById(R.id.etnoofsets)).setText("3");
        sets.findViewById(R.id.submit).performClick();
        Tennis_Scoring tennis = next(Tennis_Scoring.class);
        // The scoring screen shows only the player's name, without the club.
        assertEquals("Ravi", ((TextView) tennis.findViewById(R.id.player1name)).getText().toString());
    }

    /**
     * Picking the batting squad and captain, then the bowling squad and captain, and checking both
     * squad rows saved in the store.
     */
    @Test
    public void battingSquadAndCaptainSaved() throws Exception {
        boxMatchReady();
        // "skiping" and "changeSquad" are passed as the app's squad flow passes them; the team
        // names label the screen.
        Intent intent = new Intent(context, TeamOneRoleActivity.class).putExtra("team1Name", "Lions").putExtra("team2Name", "Tigers")
                .putExtra("skiping", "true").putExtra("changeSquad", "false");
        TeamOneRoleActivity squad = Robolectric.buildActivity(TeamOneRoleActivity.class, intent).setup().get();
        RecyclerView tiles = squad.findViewById(R.id.rcvT1Squad);
        waitFor(hasRows(tiles));
        // Selects the first three player tiles.
        for (int i = 0; i < 3; i++) {
            tiles.getChildAt(i).findViewById(R.id.cardPlayer).performClick();
        }
        // Finds the fourth player by label, scrolling the tile list sideways until it shows, as
        // tapTeam does.
        tapTeam(tiles, "Player B");
        // Three tiles plus the one found by name make 4 selected players.
        assertEquals("4", ((TextView) squad.findViewById(R.id.tvSelectedPlayers)).getText().toString());
        squad.findViewById(R.id.ll_captain).performClick();
        RecyclerView players = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Lets the captain dialog's list lay out before its second row is clicked.
        advance(10);
        // The second row of the captain list becomes captain.
        players.getChildAt(1).performClick();
        assertEquals("Vikram Shetty", ((TextView) squad.findViewById(R.id.tvCaptainName)).getText().toString());
        // Finish saves team 1's squad and starts the bowling side's squad screen.
        squad.findViewById(R.id.btnFinish).performClick();
        TeamTwoRoleActivity bowling = next(TeamTwoRoleActivity.class);
        // matchReady already stored a team 1 row for this match. The loop keeps the last matching
        // row, which is the one just saved if rows are appended.
        JSONObject saved = backend.store.table("squads").get(0);
        for (JSONObject row : backend.store.table("squads")) {
            if (row.getString("matchID").equals(matchID) && row.getString("teamID").equals("1")) {
                saved = row;
            }
        }
        // Four players are stored as a comma-separated list of IDs.
        assertEquals(4, saved.getString("players").split(",").length);
        assertTrue(saved.getString("players").contains("T1PB")); // Lions' own Player B, not the Tigers' T2PB
        // The captain is the player with ID 2.
        assertEquals("2", saved.getString("captain"));
        // The bowling side's XI: its players load, two are picked with a captain, and the squad is stored.
        RecyclerView bowlers = bowling.findViewById(R.id.rcvT1Squad);
        waitFor(hasRows(bowlers));
        // Two bowling players are selected.
        for (int i = 0; i < 2; i++) {
            bowlers.getChildAt(i).findViewById(R.id.cardPlayer).performClick();
        }
        bowling.findViewById(R.id.ll_captain).performClick();
        RecyclerView captains = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        advance(10);
        captains.getChildAt(1).performClick();
        // Finish saves team 2's squad and moves on to the box scorer.
        bowling.findViewById(R.id.btnFinish).performClick();
        next(Box_Score_Activity.class);
        for (JSONObject row : backend.store.table("squads")) {
            if (row.getString("matchID").equals(matchID) && row.getString("teamID").equals("2")) {
                saved = row;
            }
        }
        assertEquals(2, saved.getString("players").split(",").length);
        // The captain is the second stored player, matching the second row clicked in the captain
        // list.
        assertEquals(saved.getString("players").split(",")[1], saved.getString("captain"));
    }

    /**
     * The live screen shows the score line and batting card, then the ball-by-ball commentary;
     * after a switch to the Overs tab and back, the commentary shows the same first entry.
     */
    @Test
    public void liveMatchScorecardAndCommentary() throws Exception {
        boxMatchReady();
        // A four, then a bowled wicket of batsman 1; both balls are counted.
        ball("1", "2", "7", "0", "1", "", "4", "", "0", "", "", "1");
        ball("1", "2", "7", "0", "2", "", "0", "", "1", "Bowled", "1", "1");
        Intent intent = new Intent(context, LiveScoreActivity.class).putExtra("webUrl", "http://203.0.113.10/app/live.php?matchID=" + matchID)
                .putExtra("departmentID", "3").putExtra("eventID", "11").putExtra("matchID", matchID).putExtra("type", "BOX").putExtra("name", "Box League");
        final LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class, intent).setup().get();
        // The score line reads runs/wickets (overs): 4 runs, 1 wicket, 2 balls.
        waitFor(shows(live, R.id.de_tmscore1, "4/1 (0.2)"));
        final RecyclerView batting = live.findViewById(R.id.recycle_batingcard);
        waitFor(hasRows(batting));
        assertEquals("Arjun Rao", ((TextView) batting.getChildAt(0).findViewById(R.id.bat_name)).getText().toString());
        live.findViewById(R.id.live).performClick();
        final RecyclerView commentary = live.findViewById(R.id.liverecyclerview);
        // Each check advances the clock by 600 before reading the adapter, so the screen's timed
        // loads get a chance to run.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                advance(600);
                return commentary.getAdapter() != null && commentary.getAdapter().getItemCount() > 0;
            }
        });
        // After the Overs tab, Live still shows each ball's own commentary, not the over's summary.
        waitFor(hasRows(commentary));
        // The first commentary entry before the tab switch, compared with the same row afterwards.
        final String ball = ((TextView) commentary.getChildAt(0).findViewById(R.id.commentary)).getText().toString();
        live.findViewById(R.id.overs).performClick();
        final RecyclerView overs = live.findViewById(R.id.overrecyclerview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                advance(600);
                return overs.getAdapter() != null && overs.getAdapter().getItemCount() > 0;
            }
        });
        // The current adapter instance, so the wait below can tell when the Live tab has installed
        // a new one.
        final Object shown = commentary.getAdapter();
        live.findViewById(R.id.live).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                advance(600);
                return commentary.getAdapter() != shown;
            }
        });
        // OR-ing EXACTLY into the size equals MeasureSpec.makeMeasureSpec(480, EXACTLY). The
        // measure and layout give the new adapter's rows real views to read.
        commentary.measure(480 | android.view.View.MeasureSpec.EXACTLY, 800 | android.view.View.MeasureSpec.EXACTLY);
        commentary.layout(0, 0, 480, 800);
        assertEquals(ball, ((TextView) commentary.getChildAt(0).findViewById(R.id.commentary)).getText().toString());
    }

    /**
     * A one-over box innings: six dot balls complete the over, a new bowler is asked for, and a
     * further ball is refused because the innings is complete.
     */
    @Test
    public void overAndInningsCompletion() throws Exception {
        // The overs limit is 1, so the innings ends after six legal balls.
        matchReady("BOX", "1");
        final Box_Score_Activity scorer = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        waitFor(shows(scorer, R.id.total_overs, "0.0"));
        pick(scorer, R.id.striker_lay, "Arjun Rao");
        pick(scorer, R.id.nonstriker_lay, "Vikram Shetty");
        pick(scorer, R.id.bowler_lay, "Anil Kumar");
        RecyclerView runs = scorer.findViewById(R.id.recyclerun);
        // Expected counter after each ball: "0.1" to "0.5", then "1.0" after the sixth.
        for (int ball = 1; ball <= 6; ball++) {
            tap(runs, "0");
            scorer.findViewById(R.id.submit).performClick();
            waitFor(shows(scorer, R.id.total_overs, ball == 6 ? "1.0" : "0." + ball));
        }
        // the sixth legal ball ends the over: a new bowler is needed and the strike changes ends
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        // Confirming the over clears the bowler and changes ends.
        scorer.findViewById(R.id.completed).performClick();
        assertEquals("Select", ((TextView) scorer.findViewById(R.id.bowler_spin)).getText().toString());
        assertEquals("Vikram Shetty", ((TextView) scorer.findViewById(R.id.tv_striker_name)).getText().toString());
        // the over limit (1) is reached: no more balls in this innings
        int posted = backend.requests("index.php/ballByBall").size();
        scorer.findViewById(R.id.submit).performClick();
        advance(10);
        assertEquals(posted, backend.requests("index.php/ballByBall").size());
        // The refusal's message is shown in a standard dialog's message view.
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Inning completed", message.getText().toString());
    }

    /**
     * Declaring the first innings swaps the batting side in the store and in prefs; ending the
     * match then saves the result, the winner and the player of the match.
     */
    @Test
    public void changeInningsThenEndMatchWithResult() throws Exception {
        boxMatchReady();
        // A six in the first innings, the margin used in the result below.
        ball("1", "2", "7", "0", "1", "", "6", "", "0", "", "", "1");
        Box_Score_Activity first = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        waitFor(shows(first, R.id.total_run, "6"));
        ((com.google.android.material.navigation.NavigationView) first.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navEndDeclare, 0);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The declaration restarts the box scorer for the second innings.
        Box_Score_Activity second = next(Box_Score_Activity.class);
        JSONObject fixture = backend.store.find("fixtures", "matchID", matchID);
        // The fixture now records innings 2 with team 2 batting, and the prefs used by the scorers
        // agree.
        assertEquals("2", fixture.getString("innings"));
        assertEquals("2", fixture.getString("currBatTeamID"));
        assertEquals("2", PrefController.loadPreferences("innings", "", context));
        assertEquals("2", PrefController.loadPreferences("BOX" + matchID + "battingTeamID", "", context));

        ((com.google.android.material.navigation.NavigationView) second.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navEndMatch, 0);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the end-match confirmation open the result dialog.
        advance(10);
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The team2 radio and the run margin type with value 6 give the result text asserted
        // below.
        result.findViewById(R.id.team2).performClick();
        result.findViewById(R.id.run).performClick();
        ((TextView) result.findViewById(R.id.rsultValue)).setText("6");
        ((TextView) result.findViewById(R.id.pomName)).setText("Arjun Rao");
        result.findViewById(R.id.btnSubmit).performClick();
        // The fixture row is read again on each check; gameOver "1" marks the match as finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return backend.store.find("fixtures", "matchID", matchID).getString("gameOver").equals("1");
            }
        });
        // The fixture object fetched before the end is read again here, so this relies on the
        // store updating that row in place.
        assertEquals("Lions won by 6 Runs", fixture.getString("result"));
        assertEquals("1", fixture.getString("winTeamID"));
        assertEquals("Arjun Rao", fixture.getString("manofthematch"));
    }

    /** Taps the row of a list that shows the given name in its tvPlayerName view (the row's cardPlayer). */
    static void tapTeam(final RecyclerView list, final String name) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (((TextView) list.getChildAt(i).findViewById(R.id.tvPlayerName)).getText().toString().equals(name)) {
                        list.getChildAt(i).findViewById(R.id.cardPlayer).performClick();
                        return true;
                    }
                }
                list.scrollBy(200, 0);
                return false;
            }
        });
    }

    /**
     * Creating a team, then using it in a new box fixture with date, time, overs and venue, and
     * checking the stored fixture.
     */
    @Test
    public void createTeamThenFixture() throws Exception {
        // gameID, eventID and departmentID prefs are what the create screens read.
        PrefController.savePrefs("gameID", "BOX", context);
        PrefController.savePrefs("eventID", "11", context);
        PrefController.savePrefs("departmentID", "3", context);
        CreateTeamActivity team = Robolectric.buildActivity(CreateTeamActivity.class, new Intent(context, CreateTeamActivity.class).putExtra("eventID", "11")).setup().get();
        ((TextView) team.findViewById(R.id.et_team_name)).setText("Panthers");
        // Creating the team moves on to the fixture creation screen.
        team.findViewById(R.id.createteam).performClick();
        CreateBoxCricketMatch create = next(CreateBoxCricketMatch.class);
        // The new team's row, whose generated teamID is compared with the fixture's first team.
        JSONObject panthers = backend.store.find("cricketTeams", "teamName", "Panthers");
        tapTeam((RecyclerView) create.findViewById(R.id.recycleteam1), "Panthers");
        tapTeam((RecyclerView) create.findViewById(R.id.recycleteam2), "Lions");
        ((android.widget.Spinner) create.findViewById(R.id.matchtype)).setSelection(1);
        create.findViewById(R.id.et_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 is the twelfth month, which appears as 12
        // in the stored matchDate.
        date.updateDate(2026, 11, 24);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        create.findViewById(R.id.et_time).performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // 18:30 is stored in 12-hour form as "6:30 PM".
        time.updateTime(18, 30);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) create.findViewById(R.id.et_over)).setText("3");
        ((TextView) create.findViewById(R.id.etLocation)).setText("City Ground");
        // Lets the typed fields and picker results settle before the match is created.
        advance(10);
        create.findViewById(R.id.creatematch).performClick();
        // After creation the screen moves to the fixture list.
        next(Box_crick_Allmatches.class);
        List<JSONObject> fixtures = backend.store.table("fixtures");
        JSONObject fixture = fixtures.get(fixtures.size() - 1);
        assertEquals(panthers.getString("teamID"), fixture.getString("teamID1"));
        // The second team is the Lions, team ID 1.
        assertEquals("1", fixture.getString("teamID2"));
        assertEquals("24-12-2026 6:30 PM", fixture.getString("matchDate"));
        assertEquals("3", fixture.getString("overs"));
        assertEquals("League", fixture.getString("roundTypeVal"));
    }

    /**
     * Returns the first laid-out row whose two team labels both match exactly; throws
     * AssertionError when none does, without waiting or scrolling.
     */
    static View rowOf(RecyclerView list, String team1, String team2) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_team1)).getText().toString().equals(team1)
                    && ((TextView) row.findViewById(R.id.tv_team2)).getText().toString().equals(team2)) {
                return row;
            }
        }
        throw new AssertionError("no match " + team1 + " v " + team2);
    }

    @Test
    public void carromScheduleOpensOnlyInTheTimeWindowAndSendsRoomCode() throws Exception {
        // the organiser has a match starting in five minutes (window: 15 minutes before, 30 after)
        String soon = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 5 * 60000));
        // Editing the seed data adds match 9 to the first carrom event before the schedule screen
        // loads it.
        JSONObject event = backend.store.seed.getJSONObject("scorer").getJSONArray("carromEvents").getJSONObject(0);
        event.getJSONArray("matches").put(new JSONObject().put("id", "9").put("round", "Round 1").put("team_A_ID", "1").put("teamAName", "Player One")
                .put("team_B_ID", "3").put("teamBName", "Player Three").put("matchDate", soon).put("venue", "Online"));
        Intent intent = new Intent(context, CarromSchedule.class).putExtra("name", "Carrom League").putExtra("eventID", "21").putExtra("departmentID", "3");
        CarromSchedule schedule = Robolectric.buildActivity(CarromSchedule.class, intent).setup().get();
        RecyclerView list = schedule.findViewById(R.id.rv_leagues);
        waitFor(hasRows(list));
        // An existing match that is outside the time window: tapping it must start nothing.
        rowOf(list, "Player One", "Player Two").findViewById(R.id.fixture_layout).performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity());
        // The added match is the last row; scrolling there lays it out for rowOf.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        advance(10);
        rowOf(list, "Player One", "Player Three").findViewById(R.id.fixture_layout).performClick();
        // A match inside the window opens the room screen.
        Carrom_shedule_click room = next(Carrom_shedule_click.class);
        // the chat's answer sets the room's message limit and its note
        waitFor(shows(room, R.id.tv_bottom, "Share the room code of your Carrom King game with your opponent"));
        ((TextView) room.findViewById(R.id.comment_et)).setText("48213");
        room.findViewById(R.id.send_image).performClick();
        // Waits for a chat row stored for match 9.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.store.find("carromChat", "matchID", "9") != null;
            }
        });
        assertTrue(backend.store.find("carromChat", "matchID", "9").getString("textMessage").contains("48213"));
    }

    /**
     * An admin's points edit for one team is stored, and that team then tops its group in the
     * points table.
     */
    @Test
    public void adminEditsPointsTableRow() throws Exception {
        // The edit screen reads the event from prefs, not from an intent.
        PrefController.savePrefs("eventID", "11", context);
        EditPointTableActivity edit = Robolectric.buildActivity(EditPointTableActivity.class).setup().get();
        RecyclerView rows = edit.findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(rows));
        // Scrolls to the end of the list so that the wanted team's row is laid out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        advance(10);
        View sharks = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.teamName)).getText().toString().equals("Sharks")) {
                sharks = rows.getChildAt(i);
            }
        }
        // The points area of the row opens the edit dialog.
        sharks.findViewById(R.id.pointlayout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.point)).setText("3");
        ((TextView) dialog.findViewById(R.id.nrr)).setText("0.250");
        dialog.findViewById(R.id.save).performClick();
        // Waits until the edit is stored under id "p4".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.store.find("scoreEdits", "id", "p4") != null;
            }
        });
        Intent intent = new Intent(context, MainPointTableActivity.class).putExtra("name", "Box League").putExtra("eventID", "11").putExtra("Gametype", "BOX");
        RecyclerView table = Robolectric.buildActivity(MainPointTableActivity.class, intent).setup().get().findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(table));
        // A zero measure spec means UNSPECIFIED. The 4000-pixel-tall layout then lays out every
        // row, so the loop can reach each group.
        table.measure(0, 0);
        table.layout(0, 0, 480, 4000);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            // The first laid-out row labelled "Group B" is taken as the top of that group.
            if (((TextView) row.findViewById(R.id.groupname)).getText().toString().equals("Group B")) {
                // the edited points put Sharks on top of their group
                assertEquals("Sharks", ((TextView) row.findViewById(R.id.teamName)).getText().toString());
                assertEquals("3", ((TextView) row.findViewById(R.id.points)).getText().toString());
                return;
            }
        }
        // Reached only when no row carries the "Group B" label.
        throw new AssertionError("no Group B");
    }

    /**
     * Creating a table-tennis match from its form and checking the stored players and category.
     */
    @Test
    public void createTableTennisMatch() throws Exception {
        // The event comes from prefs; the sport extra selects table tennis.
        PrefController.savePrefs("eventID", "51", context);
        TT_CreateMatch create = Robolectric.buildActivity(TT_CreateMatch.class, new Intent(context, TT_CreateMatch.class).putExtra("sport", "Table Tennis")).setup().get();
        final android.widget.Spinner category = create.findViewById(R.id.category);
        // The category spinner fills from a load, so the test waits until it has more than one
        // entry before choosing index 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return category.getAdapter() != null && category.getAdapter().getCount() > 1;
            }
        });
        // Index 1 is stored as "Men's Singles".
        category.setSelection(1);
        ((android.widget.Spinner) create.findViewById(R.id.matchtype)).setSelection(1);
        advance(10);
        ((TextView) create.findViewById(R.id.player1comp1)).setText("Asha");
        ((TextView) create.findViewById(R.id.compname1)).setText("Club A");
        ((TextView) create.findViewById(R.id.player1comp2)).setText("Bela");
        ((TextView) create.findViewById(R.id.compname2)).setText("Club B");
        create.findViewById(R.id.et_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Accepting the date and time pickers at their defaults fills both fields.
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        create.findViewById(R.id.et_time).performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        ((TextView) create.findViewById(R.id.etLocation)).setText("Hall 2");
        create.findViewById(R.id.creatematch).performClick();
        next(TT_Allmatches.class);
        JSONObject match = backend.store.find("ttMatches", "eventID", "51");
        // Player and company are joined with '-' in the stored team fields.
        assertEquals("Asha-Club A", match.getString("team_A_ID"));
        assertEquals("Bela-Club B", match.getString("team_B_ID"));
        assertEquals("Men's Singles", match.getString("category"));
    }

    /**
     * The squad screen's "Show All" tile opens every player; choosing one returns a result to the
     * squad screen, and a confirmation moves that player to team 1.
     */
    @Test
    public void showAllPlayersAddsOneToTheTeam() throws Exception {
        boxMatchReady();
        Intent intent = new Intent(context, TeamOneRoleActivity.class).putExtra("team1Name", "Lions").putExtra("team2Name", "Tigers")
                .putExtra("skiping", "true").putExtra("changeSquad", "false");
        final TeamOneRoleActivity squad = Robolectric.buildActivity(TeamOneRoleActivity.class, intent).setup().get();
        final RecyclerView tiles = squad.findViewById(R.id.rcvT1Squad);
        waitFor(hasRows(tiles));
        // "Show All" is a tile in the squad list; clicking it starts the all-players screen.
        tapTeam(tiles, "Show All");
        final ShowAllPlayesActivity all = next(ShowAllPlayesActivity.class);
        final View[] row = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The player list is in a bottom sheet tagged "allPlayers". It scrolls 300 pixels
                // down each time the name has not been found yet.
                DialogFragment sheet = (DialogFragment) all.getSupportFragmentManager().findFragmentByTag("allPlayers");
                RecyclerView list = sheet == null || sheet.getDialog() == null ? null : (RecyclerView) sheet.getDialog().findViewById(R.id.rv_activity);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (((TextView) list.getChildAt(i).findViewById(R.id.tvPlayerName)).getText().toString().equals("Ravi Teja")) {
                        row[0] = list.getChildAt(i);
                    }
                }
                if (list != null && row[0] == null) {
                    list.scrollBy(0, 300);
                }
                return row[0] != null;
            }
        });
        // Choosing the player finishes the screen with a result.
        row[0].performClick();
        org.robolectric.shadows.ShadowActivity shown = org.robolectric.Shadows.shadowOf(all);
        assertEquals(Activity.RESULT_OK, shown.getResultCode());
        // Robolectric does not pass a result from one activity to another by itself, so the
        // started intent and the result are handed to the squad screen by hand.
        Intent started = org.robolectric.Shadows.shadowOf(squad).peekNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(squad).receiveResult(started, shown.getResultCode(), shown.getResultIntent());
        advance(10);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Passes once the player's stored team is team 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return backend.store.find("cricketPlayers", "firstName", "Ravi").getString("teamID").equals("1");
            }
        });
    }

    /**
     * At six games all the next point starts a tiebreak, and the tiebreak decides the set.
     */
    @Test
    public void tennisTiebreakAtSixAllDecidesTheSet() throws Exception {
        // Match "6" with three sets.
        PrefController.savePrefs("6 Sets", "3", context);
        Intent intent = new Intent(context, Tennis_Scoring.class).putExtra("Id", "6").putExtra("eventId", "31")
                .putExtra("team_A_ID", "Asha-Club").putExtra("team_B_ID", "Bela-Club").putExtra("sportcatogory", "Tennis");
        Tennis_Scoring tennis = Robolectric.buildActivity(Tennis_Scoring.class, intent).setup().get();
        View p1 = tennis.findViewById(R.id.player1name), p2 = tennis.findViewById(R.id.player2name);
        // Each pass gives player 1 a game and then player 2 a game, so six passes leave the set at
        // 6-6.
        for (int game = 0; game < 6; game++) {
            for (int i = 0; i < 4; i++) {
                p1.performClick();
            }
            for (int i = 0; i < 4; i++) {
                p2.performClick();
            }
        }
        // The first point after 6-6 is shown as a tiebreak point, counted as 1, not 15.
        p1.performClick();
        assertEquals("TieBreak", ((TextView) tennis.findViewById(R.id.tvofshowing)).getText().toString());
        assertEquals("1", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        // Five more points make 6-0 in the tiebreak, and the screen then gives player 1 the set.
        for (int i = 0; i < 5; i++) {
            p1.performClick();
        }
        assertEquals("1", ((TextView) tennis.findViewById(R.id.tvsets1)).getText().toString());
        assertEquals("0", ((TextView) tennis.findViewById(R.id.tvsets2)).getText().toString());
    }

    /**
     * After a set decided on a tiebreak, the next game's points go back to the normal 0, 15, 30,
     * 40 sequence.
     */
    @Test
    public void tennisGameAfterATiebreakSetStartsFromLove() throws Exception {
        PrefController.savePrefs("8 Sets", "3", context);
        Intent intent = new Intent(context, Tennis_Scoring.class).putExtra("Id", "8").putExtra("eventId", "31")
                .putExtra("team_A_ID", "Asha-Club").putExtra("team_B_ID", "Bela-Club").putExtra("sportcatogory", "Tennis");
        Tennis_Scoring tennis = Robolectric.buildActivity(Tennis_Scoring.class, intent).setup().get();
        View p1 = tennis.findViewById(R.id.player1name), p2 = tennis.findViewById(R.id.player2name);
        // As in the test above, six passes leave the set at 6-6.
        for (int game = 0; game < 6; game++) {
            for (int i = 0; i < 4; i++) {
                p1.performClick();
            }
            for (int i = 0; i < 4; i++) {
                p2.performClick();
            }
        }
        // Asha takes the tiebreak 6-1
        p2.performClick();
        for (int i = 0; i < 6; i++) {
            p1.performClick();
        }
        assertEquals("1", ((TextView) tennis.findViewById(R.id.tvsets1)).getText().toString());
        // the next game is scored from 0 on both sides
        p1.performClick();
        p2.performClick();
        assertEquals("15", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        assertEquals("15", ((TextView) tennis.findViewById(R.id.tvpoints2)).getText().toString());
    }

    /**
     * A batsman given out and then reinstated shows up once in the striker picker.
     */
    @Test
    public void reinstatedBatsmanShowsOnceInThePicker() throws Exception {
        boxMatchReady();
        final Box_Score_Activity scorer = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        waitFor(shows(scorer, R.id.total_overs, "0.0"));
        pick(scorer, R.id.striker_lay, "Arjun Rao");
        pick(scorer, R.id.nonstriker_lay, "Vikram Shetty");
        pick(scorer, R.id.bowler_lay, "Anil Kumar");
        // OUT opens the wicket choice, and index 1 of the spinner gives a wicket type.
        tap((RecyclerView) scorer.findViewById(R.id.recyclerun), "OUT");
        ((android.widget.Spinner) scorer.findViewById(R.id.wik_type_spin)).setSelection(1);
        advance(10);
        scorer.findViewById(R.id.submit).performClick();
        // After the dismissal the striker slot shows the placeholder label "Player1" until a new
        // batsman is chosen.
        waitFor(shows(scorer, R.id.tv_striker_name, "Player1"));
        // Lists the batsmen who are out; its switch reinstates one.
        Batsmanout out = Robolectric.buildActivity(Batsmanout.class).setup().get();
        RecyclerView rows = out.findViewById(R.id.recycle);
        advance(10);
        rows.getChildAt(0).findViewById(R.id.switch_status).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(10);
        // With the batsman reinstated, the out list is empty.
        assertEquals(0, rows.getAdapter().getItemCount());
        // the striker picker offers him again, once: the batting side but the non-striker
        scorer.findViewById(R.id.striker_lay).performClick();
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment sheet = (DialogFragment) scorer.getSupportFragmentManager().findFragmentByTag("BottomSheetActivity");
                list[0] = sheet == null || sheet.getDialog() == null ? null : (RecyclerView) sheet.getDialog().findViewById(R.id.rv_activity);
                return list[0] != null && list[0].getChildCount() > 0;
            }
        });
        assertEquals("Arjun Rao", ((TextView) list[0].getChildAt(0).findViewById(R.id.tvPlayerName)).getText().toString());
        // Four squad players minus the non-striker leave three, so the reinstated batsman is
        // listed only once.
        assertEquals(3, list[0].getAdapter().getItemCount());
    }

    /**
     * Changing the toss from the T20 scorer reopens the T20 scorer once, with team 2 now batting.
     */
    @Test
    public void tossChangedFromT20ScorerOpensT20ScorerOnce() throws Exception {
        matchReady("T20");
        // Per-match team prefs under the "T20" + matchID prefix, which the toss screen reads.
        for (String[] pref : new String[][]{{"team1ID", "1"}, {"team2ID", "2"}, {"team1Name", "Lions"}, {"team2Name", "Tigers"}}) {
            PrefController.savePrefs("T20" + matchID + pref[0], pref[1], context);
        }
        TtwentyScoreActivity scorer = Robolectric.buildActivity(TtwentyScoreActivity.class).setup().get();
        waitFor(shows(scorer, R.id.total_overs, "0.0"));
        ((com.google.android.material.navigation.NavigationView) scorer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.toss, 0);
        final CricTossActivity toss = next(CricTossActivity.class);
        toss.findViewById(R.id.radio_toss_team2).performClick();
        toss.findViewById(R.id.radio_team2).performClick();
        // Update, not Submit, is the toss screen's button when the toss is changed from the
        // scorer.
        toss.findViewById(R.id.update).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the toss screen has finished, so every activity it started is already
        // recorded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toss.isFinishing();
            }
        });
        next(TtwentyScoreActivity.class);
        // After the one T20 scorer, no other activity was started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("2", backend.store.find("fixtures", "matchID", matchID).getString("currBatTeamID"));
        assertEquals("2", PrefController.loadPreferences("T20" + matchID + "battingTeamID", "", context));
    }

    /**
     * Clicks the given button on the latest dialog, then advances. The cast needs an androidx
     * AlertDialog; the tennis undo dialogs are android.app.AlertDialog, so those tests click them
     * directly.
     */
    static void confirm(int button) {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
        advance(10);
    }

    /**
     * Fires a navigation menu item directly, without opening the drawer.
     */
    static void drawer(Activity scorer, int item) {
        ((com.google.android.material.navigation.NavigationView) scorer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Undo removes the last delivery from the screen and from the store.
     */
    @Test
    public void boxUndoRemovesTheLastDelivery() throws Exception {
        boxMatchReady();
        // A four and a single make a total of 5 over two balls.
        ball("1", "2", "7", "0", "1", "", "4", "", "0", "", "", "1");
        ball("1", "2", "7", "0", "2", "", "1", "", "0", "", "", "1");
        Box_Score_Activity scorer = Robolectric.buildActivity(Box_Score_Activity.class).setup().get();
        waitFor(shows(scorer, R.id.total_run, "5"));
        scorer.findViewById(R.id.undo).performClick();
        // The negative button confirms the undo.
        confirm(android.content.DialogInterface.BUTTON_NEGATIVE);
        // Only the four is left: 4 runs in 0.1 overs.
        waitFor(shows(scorer, R.id.total_run, "4"));
        assertEquals("0.1", ((TextView) scorer.findViewById(R.id.total_overs)).getText().toString());
        // Counts the stored balls for this match; one must remain.
        int left = 0;
        for (JSONObject b : backend.store.table("balls")) {
            left += b.getString("matchID").equals(matchID) ? 1 : 0;
        }
        assertEquals(1, left);
    }

    /**
     * Adding a player needs a ten-digit mobile number; a valid entry is stored once and joins the
     * batting side.
     */
    @Test
    public void addedPlayerNeedsATenDigitMobileAndJoinsTheBattingSide() throws Exception {
        boxMatchReady();
        Intent intent = new Intent(context, TeamOneRoleActivity.class).putExtra("team1Name", "Lions").putExtra("team2Name", "Tigers")
                .putExtra("skiping", "true").putExtra("changeSquad", "false");
        TeamOneRoleActivity squad = Robolectric.buildActivity(TeamOneRoleActivity.class, intent).setup().get();
        final RecyclerView tiles = squad.findViewById(R.id.rcvT1Squad);
        waitFor(hasRows(tiles));
        // The "Add Player" tile opens the add dialog.
        tapTeam(tiles, "Add Player");
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.etFirstName)).setText("Naveen");
        ((TextView) add.findViewById(R.id.etLastName)).setText("Gowda");
        ((TextView) add.findViewById(R.id.etMobile)).setText("98450");
        add.findViewById(R.id.btnAddPlayer).performClick();
        assertEquals("Mobile number is not valid", ((TextView) add.findViewById(R.id.etMobile)).getError().toString());
        ((TextView) add.findViewById(R.id.etMobile)).setText("9845011223");
        add.findViewById(R.id.btnAddPlayer).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.store.find("cricketPlayers", "mobileNumber", "9845011223") != null;
            }
        });
        // Exactly one addPlayer request, so the refused attempt sent nothing.
        assertEquals(1, backend.requests("index.php/addPlayer").size());
        assertEquals("1", backend.store.find("cricketPlayers", "mobileNumber", "9845011223").getString("teamID"));
        // The new player now has a tile in the squad list.
        tapTeam(tiles, "Naveen Gowda");
    }

    /**
     * A revised target and a penalty run change the chase line; the notes typed during the match
     * are stored with the result.
     */
    @Test
    public void t20RevisedTargetShowsAndTheScorersNotesGoWithTheResult() throws Exception {
        matchReady("T20");
        // The same per-match team prefs as in the toss test.
        for (String[] pref : new String[][]{{"team1ID", "1"}, {"team2ID", "2"}, {"team1Name", "Lions"}, {"team2Name", "Tigers"}}) {
            PrefController.savePrefs("T20" + matchID + pref[0], pref[1], context);
        }
        // A first-innings six sets the target at 6 + 1 = 7.
        ball("1", "2", "7", "0", "1", "", "6", "", "0", "", "", "1");
        TtwentyScoreActivity first = Robolectric.buildActivity(TtwentyScoreActivity.class).setup().get();
        waitFor(shows(first, R.id.total_run, "6"));
        drawer(first, R.id.navEndDeclare);
        confirm(android.content.DialogInterface.BUTTON_POSITIVE);
        final TtwentyScoreActivity second = next(TtwentyScoreActivity.class);
        waitFor(shows(second, R.id.total_overs, "0.0"));
        // In the second innings the sides are swapped: Tigers players bat and a Lions player
        // bowls.
        pick(second, R.id.striker_lay, "Anil Kumar");
        pick(second, R.id.nonstriker_lay, "Deepak Joshi");
        pick(second, R.id.bowler_lay, "Arjun Rao");
        // Waiting for the bowler name lets T20's bowling-order check with the server finish.
        waitFor(shows(second, R.id.bowler_spin, "Arjun Rao"));
        // rain: the umpires revise the target from 7 to 5
        drawer(second, R.id.navRevise);
        final android.app.Dialog revise = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) revise.findViewById(R.id.over)).setText("5");
        revise.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Passes once the dialog has closed.
                return !revise.isShowing();
            }
        });
        // one penalty run to the batting side: the chase shows what is left of the revised target
        tap((RecyclerView) second.findViewById(R.id.recyclerun), "P");
        android.app.Dialog penalty = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) penalty.findViewById(R.id.over)).setText("1");
        penalty.findViewById(R.id.save).performClick();
        // Target 5 minus 1 run leaves 4. The two-over match gives 2 × 6 = 12 balls, and no legal
        // ball has been bowled yet.
        waitFor(shows(second, R.id.total_remainder, "Need 4 runs in 12 balls"));

        drawer(second, R.id.notes);
        NoteActivity notes = next(NoteActivity.class);
        ((TextView) notes.findViewById(R.id.note)).setText("Rain stopped play for 20 minutes");
        // Adding the note stores it for the match, to go out with the result.
        notes.findViewById(R.id.add).performClick();
        drawer(second, R.id.navEndMatch);
        confirm(android.content.DialogInterface.BUTTON_POSITIVE);
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Team 1 wins by 1 run.
        result.findViewById(R.id.team1).performClick();
        result.findViewById(R.id.run).performClick();
        ((TextView) result.findViewById(R.id.rsultValue)).setText("1");
        ((TextView) result.findViewById(R.id.pomName)).setText("Arjun Rao");
        result.findViewById(R.id.btnSubmit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return backend.store.find("fixtures", "matchID", matchID).getString("gameOver").equals("1");
            }
        });
        JSONObject fixture = backend.store.find("fixtures", "matchID", matchID);
        // The fixture keeps both the revised target and the note text.
        assertEquals("5", fixture.getString("revTarget"));
        assertEquals("Rain stopped play for 20 minutes", fixture.getString("matchNotes"));
    }

    /** Long-presses a row (the admin's multi-select), then deletes the selection from the action bar and confirms. */
    static void longPressAndDelete(Activity screen, RecyclerView list, View row) {
        // getLeft and getTop are relative to the row's parent, the list, so this is the row's
        // centre in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // The down and up events share the same downTime, so the list treats them as one gesture.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding longer than the long-press timeout lets the long press fire before the finger
        // lifts.
        advance(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Clears activities that the gesture may have started, so the started-activity record
        // holds nothing from the long press.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The delete item sits in the action bar, outside the content view, so it is looked up
        // from the window's decor view.
        screen.getWindow().getDecorView().findViewById(R.id.balldelete).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        (ask instanceof android.app.AlertDialog ? ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
                : ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)).performClick();
        advance(10);
    }

    /**
     * An admin long-presses one of two fixtures and deletes it; the list keeps the other fixture
     * and one delete request is sent.
     */
    @Test
    public void adminLongPressSelectsAFixtureAndDeletesIt() throws Exception {
        // Two fixtures in event 13: teams 1 v 2 and teams 3 v 4.
        for (String[] teams : new String[][]{{"1", "2"}, {"3", "4"}}) {
            post(BC + "addFixture", "eventID", "13", "departmentID", "3", "teamID1", teams[0], "teamID2", teams[1], "overs", "5", "venue", "Ground",
                    "matchDate", "27-12-2026 6:00 PM", "roundTypeVal", "League", "roundTypeKey", "league", "gameType", "BOX");
        }
        PrefController.savePrefs("gameID", "BOX", context);
        Box_crick_Allmatches fixtures = Robolectric.buildActivity(Box_crick_Allmatches.class, new Intent(context, Box_crick_Allmatches.class)
                .putExtra("name", "Box League").putExtra("eventID", "13").putExtra("departmentID", "3")).setup().get();
        final RecyclerView list = fixtures.findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(list));
        // Deletes the Lions v Tigers fixture.
        longPressAndDelete(fixtures, list, rowOf(list, "Lions", "Tigers"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // The fixture left is the Eagles one.
        assertEquals("Eagles", ((TextView) list.getChildAt(0).findViewById(R.id.tv_team1)).getText().toString());
        assertEquals(1, backend.requests("addPlayer/deleteFixture").size());
    }

    /** Posts a ball of Anil Kumar's first over to Arjun Rao as the T20 scorer does: the box fields plus wdnbExtras, boundary, commentry, angle. */
    void t20Ball(String num, String runs) throws Exception {
        // A ball with no angle.
        t20Ball(num, runs, "");
    }

    void t20Ball(String num, String runs, String angle) throws Exception {
        // The T20 script set is reached by swapping BCScorer for LCBCScorer. The commentary text
        // is built from the runs, for example "…, 4 run"; an empty angle means no shot direction.
        post(BC.replace("BCScorer", "LCBCScorer") + "fieldBallByBall", "bowlerID", "7", "strikerID", "1", "nonStrikerID", "2", "overID", "0",
                "ballNum", num, "category", "", "runsOption", "", "runs", runs, "extras", "", "wicketOption", "0", "wicket", "", "fielder1", "",
                "fielder2", "", "eventID", "11", "matchID", matchID, "battingTeamID", "1", "bowlingTeamID", "2", "scorerID", "1", "batsmanOutID", "",
                "ballConceded", "1", "wdnbExtras", "0", "boundary", "0", "commentry", "Anil Kumar to Arjun Rao, " + runs + " run", "angle", angle);
    }

    /**
     * The T20 over list opens the T20 ball editor, and correcting a ball to a four updates both
     * the stored ball and the scorer's total.
     */
    @Test
    public void t20OverListOpensTheT20BallEditor() throws Exception {
        matchReady("T20");
        t20Ball("1", "2");
        t20Ball("2", "1");
        // The controller is kept so the scorer can be paused while the over list covers it.
        org.robolectric.android.controller.ActivityController<TtwentyScoreActivity> screen = Robolectric.buildActivity(TtwentyScoreActivity.class).setup();
        TtwentyScoreActivity scorer = screen.get();
        waitFor(shows(scorer, R.id.total_run, "3"));
        // The T20 scorer opens the over list from its drawer.
        drawer(scorer, R.id.overs);
        screen.pause();
        OverDeatil overs = next(OverDeatil.class);
        RecyclerView list = overs.findViewById(R.id.recycle);
        waitFor(hasRows(list));
        list.getChildAt(0).findViewById(R.id.ballNo).performClick();
        final TtwentyBallbyBalledit editor = next(TtwentyBallbyBalledit.class);
        waitFor(shows(editor, R.id.striker_spin, "Arjun Rao"));
        // the ball was a 2: it went for four
        RecyclerView runs = editor.findViewById(R.id.recyclerun);
        tap(runs, "2");
        // "4's" is the T20 boundary button.
        tap(runs, "4's");
        editor.findViewById(R.id.submit).performClick();
        // The first posted ball is the second-to-last row; the condition re-reads this object, so
        // it needs the edit to change the row in place.
        final JSONObject first = backend.store.find("balls", "ballID", backend.store.table("balls").get(backend.store.table("balls").size() - 2).getString("ballID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return first.getString("runs").equals("4");
            }
        });
        // The total is 3 - 2 + 4 = 5 once the paused scorer shows the edited ball.
        waitFor(shows(scorer, R.id.total_run, "5"));
    }

    /**
     * The T20 ball editor can turn a ball's runs into leg-byes.
     */
    @Test
    public void t20BallEditorRecordsALegBye() throws Exception {
        matchReady("T20");
        t20Ball("1", "2");
        org.robolectric.android.controller.ActivityController<TtwentyScoreActivity> screen = Robolectric.buildActivity(TtwentyScoreActivity.class).setup();
        waitFor(shows(screen.get(), R.id.total_run, "2"));
        drawer(screen.get(), R.id.overs);
        screen.pause();
        OverDeatil overs = next(OverDeatil.class);
        RecyclerView list = overs.findViewById(R.id.recycle);
        waitFor(hasRows(list));
        list.getChildAt(0).findViewById(R.id.ballNo).performClick();
        TtwentyBallbyBalledit editor = next(TtwentyBallbyBalledit.class);
        waitFor(shows(editor, R.id.striker_spin, "Arjun Rao"));
        // the 2 were leg-byes
        tap((RecyclerView) editor.findViewById(R.id.recyclerun), "LB");
        editor.findViewById(R.id.submit).performClick();
        // The only ball posted, so it is the last row.
        final JSONObject ball = backend.store.table("balls").get(backend.store.table("balls").size() - 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ball.getString("category").equals("LB");
            }
        });
        // The runs stay at 2.
        assertEquals("2", ball.getString("runs"));
    }

    /**
     * Submitting a wicket ball unchanged in the T20 editor keeps the stored dismissal.
     */
    @Test
    public void t20BallEditorKeepsTheDismissalOfAWicketBall() throws Exception {
        matchReady("T20");
        // A catch by player 8 that dismisses batsman 1.
        post(BC.replace("BCScorer", "LCBCScorer") + "fieldBallByBall", "bowlerID", "7", "strikerID", "1", "nonStrikerID", "2", "overID", "0",
                "ballNum", "1", "category", "", "runsOption", "", "runs", "0", "extras", "", "wicketOption", "1", "wicket", "Caught", "fielder1", "8",
                "fielder2", "", "eventID", "11", "matchID", matchID, "battingTeamID", "1", "bowlingTeamID", "2", "scorerID", "1", "batsmanOutID", "1",
                "ballConceded", "1", "wdnbExtras", "0", "boundary", "0", "commentry", "Anil Kumar to Arjun Rao, out", "angle", "");
        org.robolectric.android.controller.ActivityController<TtwentyScoreActivity> screen = Robolectric.buildActivity(TtwentyScoreActivity.class).setup();
        drawer(screen.get(), R.id.overs);
        screen.pause();
        RecyclerView list = next(OverDeatil.class).findViewById(R.id.recycle);
        waitFor(hasRows(list));
        list.getChildAt(0).findViewById(R.id.ballNo).performClick();
        TtwentyBallbyBalledit editor = next(TtwentyBallbyBalledit.class);
        waitFor(shows(editor, R.id.striker_spin, "Arjun Rao"));
        // Submit unchanged: the editor shows the wicket type as "Select" and must ask for it, not post a blank dismissal
        editor.findViewById(R.id.submit).performClick();
        final JSONObject ball = backend.store.table("balls").get(backend.store.table("balls").size() - 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Passes on the toast asking for a wicket type, or as soon as the stored wicket
                // changes. The assertion below then fails in the second case.
                return "Select wicket type".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) || !ball.getString("wicket").equals("Caught");
            }
        });
        // Dismissal type, fielder and batsman out must all be as posted.
        assertEquals("Caught 8 1", ball.getString("wicket") + " " + ball.getString("fielder1") + " " + ball.getString("batsmanOutID"));
    }

    /**
     * The T20 scorer refuses the bowler who bowled the last over and accepts another.
     */
    @Test
    public void t20BowlerCannotBowlTwoOversInARow() throws Exception {
        matchReady("T20");
        // Five dot balls from bowler 7 in over 0; the screen's ball is the sixth.
        for (int n = 1; n <= 5; n++) {
            t20Ball(String.valueOf(n), "0");
        }
        final TtwentyScoreActivity scorer = Robolectric.buildActivity(TtwentyScoreActivity.class).setup().get();
        waitFor(shows(scorer, R.id.bowler_spin, "Anil Kumar"));
        tap((RecyclerView) scorer.findViewById(R.id.recyclerun), "0");
        scorer.findViewById(R.id.submit).performClick();
        // The sixth ball completes the over, shown as 1.0.
        waitFor(shows(scorer, R.id.total_overs, "1.0"));
        scorer.findViewById(R.id.completed).performClick();
        assertEquals("Select", ((TextView) scorer.findViewById(R.id.bowler_spin)).getText().toString());
        // The same bowler again is refused with a toast, and the bowler stays unselected.
        pick(scorer, R.id.bowler_lay, "Anil Kumar");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "A bowler cannot bowl two overs in a row".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("Select", ((TextView) scorer.findViewById(R.id.bowler_spin)).getText().toString());
        // A different bowler is accepted.
        pick(scorer, R.id.bowler_lay, "Deepak Joshi");
        waitFor(shows(scorer, R.id.bowler_spin, "Deepak Joshi"));
    }

    /**
     * A table-tennis match cannot be completed until one side has won a majority of the sets; once
     * it has, the result is stored and the screen returns to the list.
     */
    @Test
    public void tableTennisMatchEndsOnceASideHasTheMajorityOfSets() throws Exception {
        String tt = "http://203.0.113.10/app/lifeCykul/webservice/Scorer/";
        post(tt + "createMatchtt.php", "eventID", "32", "category", "Women's Singles", "match_type", "Final", "team_A_ID", "Asha",
                "team_B_ID", "Bela", "matchDate", "22-12-2026 11:00 AM", "venue", "Hall", "orgA", "Club", "orgB", "Club", "sport", "Table Tennis");
        final JSONObject match = backend.store.find("ttMatches", "eventID", "32");
        // set 1 was scored earlier; the list reopens the match with it
        post(tt + "scoreMatch.php", "id", match.getString("id"), "setkey", "1", "set", "11-5", "points", "", "result", "", "gameOver", "0", "sport", "Table Tennis");
        PrefController.savePrefs(match.getString("id") + " Sets", "3", context);
        // The sets already played are passed to the screen through the intent.
        java.util.ArrayList<String> played = new java.util.ArrayList<>(java.util.Arrays.asList("11-5"));
        final TT_Scoring scoring = Robolectric.buildActivity(TT_Scoring.class, new Intent(context, TT_Scoring.class).putExtra("Id", match.getString("id"))
                .putExtra("eventId", "32").putExtra("team_A_ID", "Asha-Club").putExtra("team_B_ID", "Bela-Club")
                .putExtra("sportcatogory", "Table Tennis").putStringArrayListExtra("setslist", played)).setup().get();
        // With one set of three played, completing the match is refused with a dialog.
        scoring.findViewById(R.id.matchcomplete_button).performClick();
        assertEquals("Complete Minimum Sets", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString().trim());
        // 11-3 in set 2.
        for (int i = 0; i < 11; i++) {
            scoring.findViewById(R.id.tv1add).performClick();
        }
        for (int i = 0; i < 3; i++) {
            scoring.findViewById(R.id.tv2add).performClick();
        }
        scoring.findViewById(R.id.tvtestcomplete).performClick();
        // Side A has now won 2 sets, a majority of 3.
        waitFor(shows(scoring, R.id.player1won, "2"));
        scoring.findViewById(R.id.matchcomplete_button).performClick();
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The result dialog takes the winner and each side's set count.
        result.findViewById(R.id.rb_player1name).performClick();
        ((TextView) result.findViewById(R.id.noofsets1)).setText("2");
        ((TextView) result.findViewById(R.id.noofsets2)).setText("0");
        result.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return match.getString("gameOver").equals("1");
            }
        });
        assertEquals("2", match.getString("teamAScore"));
        // The assertion pins the exact result text, spacing included.
        assertEquals("Asha won by  (2-0)", match.getString("result"));
        // Completing the match returns to the match list.
        next(TT_Allmatches.class);
    }

    /**
     * Tennis undo takes back a single point, and it also takes back a point that won a game.
     */
    @Test
    public void tennisUndoTakesBackAPointAndAGame() throws Exception {
        PrefController.savePrefs("7 Sets", "1", context);
        Intent intent = new Intent(context, Tennis_Scoring.class).putExtra("Id", "7").putExtra("eventId", "31")
                .putExtra("team_A_ID", "Asha-Club").putExtra("team_B_ID", "Bela-Club").putExtra("sportcatogory", "Tennis");
        final Tennis_Scoring tennis = Robolectric.buildActivity(Tennis_Scoring.class, intent).setup().get();
        View p1 = tennis.findViewById(R.id.player1name);
        // Three points make 40.
        for (int i = 0; i < 3; i++) {
            p1.performClick();
        }
        tennis.findViewById(R.id.btundo).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        // Undo takes back one point: 40 goes back to 30.
        assertEquals("30", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        p1.performClick();
        p1.performClick();
        // Two more points make 40 and then game, so the new game shows 0.
        assertEquals("0", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
        tennis.findViewById(R.id.btundo).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        // the game is taken back: 40 again
        assertEquals("40", ((TextView) tennis.findViewById(R.id.tvpoints1)).getText().toString());
    }

    /** The shots drawn on the live screen's wagon wheel (-1 before it is drawn). */
    static int wagonShots(Activity live) throws Exception {
        // The wagon wheel is drawn on the r_ground view.
        android.view.ViewGroup ground = live.findViewById(R.id.r_ground);
        for (int i = 0; i < ground.getChildCount(); i++) {
            if (ground.getChildAt(i) instanceof life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.WagonLine) {
                // Reads the private list field "arrayList" by reflection; renaming that field
                // makes this throw NoSuchFieldException.
                java.lang.reflect.Field shots = ground.getChildAt(i).getClass().getDeclaredField("arrayList");
                shots.setAccessible(true);
                return ((List<?>) shots.get(ground.getChildAt(i))).size();
            }
        }
        // -1 when no WagonLine child has been added yet.
        return -1;
    }

    /**
     * The live wagon wheel draws only the batting side's shots that have an angle, and it is empty
     * for a side that has not batted.
     */
    @Test
    public void liveWagonWheelDrawsEachSidesScoringShots() throws Exception {
        matchReady("T20");
        // Three balls: a four at 45 degrees, a dot with no angle, and a single at 200 degrees.
        t20Ball("1", "4", "45");
        t20Ball("2", "0", "");
        t20Ball("3", "1", "200");
        Intent intent = new Intent(context, LiveScoreActivity.class).putExtra("webUrl", "http://203.0.113.10/app/live.php?matchID=" + matchID)
                .putExtra("departmentID", "3").putExtra("eventID", "11").putExtra("matchID", matchID).putExtra("type", "T20").putExtra("name", "T20 League");
        final LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class, intent).setup().get();
        live.findViewById(R.id.wagon).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The dot ball has no angle, so only two shots are drawn.
                return wagonShots(live) == 2;
            }
        });
        assertEquals("Lions", ((TextView) live.findViewById(R.id.stteam1)).getText().toString());
        // the Tigers have not batted yet: their wheel is empty
        live.findViewById(R.id.stteam2).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return wagonShots(live) == 0;
            }
        });
    }

    /**
     * The table-tennis list filters rows by player name as typed, and by the chosen date.
     */
    @Test
    public void tableTennisListFiltersByPlayerAndByDate() throws Exception {
        // Two matches on different days, each with different players.
        String[][] matches = {{"Asha", "Bela", "22-12-2026 10:00 AM"}, {"Chitra", "Divya", "23-12-2026 4:30 PM"}};
        for (String[] m : matches) {
            post("http://203.0.113.10/app/lifeCykul/webservice/Scorer/createMatchtt.php", "eventID", "33", "category", "Women's Singles",
                    "match_type", "Round 1", "team_A_ID", m[0], "team_B_ID", m[1], "matchDate", m[2], "venue", "Hall", "orgA", "Club", "orgB", "Club",
                    "sport", "Table Tennis");
        }
        TT_Allmatches list = Robolectric.buildActivity(TT_Allmatches.class, new Intent(context, TT_Allmatches.class).putExtra("name", "TT Open")
                .putExtra("eventID", "33").putExtra("departmentID", "3").putExtra("sport", "Table Tennis")).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rcvAllEvents);
        waitFor(hasRows(rows));
        final TextView search = list.findViewById(R.id.et_search);
        // Lower-case "bela" matches the match whose second player is Bela, so the filter ignores
        // case.
        search.setText("bela");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("Asha-Club", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_team1)).getText().toString());
        // Clears the name filter before filtering by date.
        search.setText("");
        list.findViewById(R.id.choose_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Month 11 is the twelfth month, since DatePicker months are zero-based.
        date.updateDate(2026, 11, 23);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        // The chosen day is written into the search box as day, short month and two-digit year,
        // and the list filters by that text.
        assertEquals("23 Dec 26", search.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each check advances the clock so the filtered list can lay out.
                advance(10);
                return rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1
                        && ((TextView) rows.getChildAt(0).findViewById(R.id.tv_team1)).getText().toString().equals("Chitra-Club");
            }
        });
    }

    /**
     * An admin long-presses a team that has no fixtures in the team picker and deletes it from the
     * store.
     */
    @Test
    public void adminLongPressDeletesATeamWithoutFixtures() throws Exception {
        PrefController.savePrefs("gameID", "BOX", context);
        PrefController.savePrefs("eventID", "11", context);
        PrefController.savePrefs("departmentID", "3", context);
        // Creates the team through the T20 script set.
        post(BC.replace("BCScorer", "LCBCScorer") + "listofMatches/createTeam", "eventID", "11", "teamName", "Falcons");
        CreateBoxCricketMatch create = Robolectric.buildActivity(CreateBoxCricketMatch.class, new Intent(context, CreateBoxCricketMatch.class)
                .putExtra("eventID", "11")).setup().get();
        final RecyclerView teams = create.findViewById(R.id.recycleteam1);
        final View[] falcons = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < teams.getChildCount(); i++) {
                    if (((TextView) teams.getChildAt(i).findViewById(R.id.tvPlayerName)).getText().toString().equals("Falcons")) {
                        falcons[0] = teams.getChildAt(i);
                    }
                }
                if (falcons[0] == null) {
                    // Scrolls the team list sideways until the team's tile is laid out.
                    teams.scrollBy(200, 0);
                }
                return falcons[0] != null;
            }
        });
        // The adapter count before the delete, so the wait can look for exactly one row fewer.
        final int before = teams.getAdapter().getItemCount();
        longPressAndDelete(create, teams, falcons[0]);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return teams.getAdapter().getItemCount() == before - 1;
            }
        });
        // The team is gone from the store.
        assertEquals(null, backend.store.find("cricketTeams", "teamName", "Falcons"));
    }
}
