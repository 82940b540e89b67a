/*
 * Drives the app's sports screens end to end under Robolectric. Each test seeds rows into the
 * backend store and its seed, the realtime database, Google Fit history or shared preferences,
 * then builds an activity, clicks its views and checks the next screen, the store, the preferences
 * or the sent requests. The @Before step registers a fresh rider and writes its id and mobile
 * number into preferences, so every test starts logged in; several tests then overwrite riderID to
 * act as a seeded player instead. The private helpers wait for a row, an adapter, a visibility, a
 * toast, a dialog text or a bottom sheet, because the screens fill themselves from asynchronous
 * answers; the inherited waitFor, advance and next calls tie each click to the screen it starts.
 * The carrom tests build their own fixture in the store's seed, with keys derived from the mobile
 * number so that realtime database paths differ from test to test.
 */
package life.cykul.com.lifeCykul.lcSports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import org.json.JSONArray;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import apptest.AppTest;
import life.cykul.com.lifeCykul.Carrom.CarromFixtures;
import life.cykul.com.lifeCykul.Carrom.CarromNewScoreEntryOne;
import life.cykul.com.lifeCykul.Carrom.CarromUpdatescore;
import life.cykul.com.lifeCykul.Carrom.Carrom_rectify;
import life.cykul.com.lifeCykul.Chess.ChessFixtures;
import life.cykul.com.lifeCykul.Chess.LeaderboardChess;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Carrom.Carromnew;
import life.cykul.com.lifeCykul.lcSports.home.FitbitImportWebActivity;
import life.cykul.com.lifeCykul.lcSports.home.GarminImportWebviewActivity;
import life.cykul.com.lifeCykul.lcSports.home.ImportActivity;
import life.cykul.com.lifeCykul.lcSports.home.ImportWebviewActivity;
import life.cykul.com.lifeCykul.lcSports.home.NewInviteActivity;
import life.cykul.com.lifeCykul.lcSports.home.RefreInvite;
import life.cykul.com.lifeCykul.lcSports.home.ScanQr;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainSubActivity;
import life.cykul.com.lifeCykul.lcSports.home.SportLeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.home.Allshowsports;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueTimeline;
import life.cykul.com.lifeCykul.lcSports.home.PdfViewActivity;
import life.cykul.com.lifeCykul.lcSports.home.SportsEvent;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.AstachammaLeaderboard;
import life.cykul.com.lifeCykul.lcSports.leagues.AstaIndividualLeaderboard;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueSubActivity;
import life.cykul.com.lifeCykul.lcSports.home.CbFixture;
import life.cykul.com.lifeCykul.lcSports.leagues.PlayersActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.ScheduleActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.TeamsActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.PlayerProfileMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.perfomanceStats.PerformanceStatsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.ScorerTest;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.URLs;

/** The sports part's jobs, from a sport's challenges to leagues, board games, carrom and tracker imports. */
public class SportsTest extends AppTest {

    /**
     * Key the store generates for the rider inserted before each test. Screens compare it with
     * request parameters and store rows, and carromMatch and the check-in tests use it as the
     * rider's side of a match.
     */
    private String riderID;
    /**
     * Clock-derived number that starts with 98, set before each test. Besides being the rider's
     * mobile, it makes the carrom event id, the match id and the opponent id unique to the test.
     */
    private String mobile;

    /** A registered, logged-in rider, as the login screens leave one. */
    @Before
    public void loggedInRider() throws Exception {
        // Keeps the last eight decimal digits of nanoTime after the prefix 98, so runs get
        // different numbers; for example, a nanoTime ending in 12345678 gives 9812345678.
        mobile = "98" + (System.nanoTime() % 100000000L);
        // insert returns the stored row with the generated rider_id filled in. The row's key joins
        // the code field and the mobile with a dash, matching the code and mobileNumber fields
        // stored with it.
        JSONObject rider = backend.store.insert("riders", "rider_id", new JSONObject().put("key", "91-" + mobile)
                .put("firstName", "Asha").put("lastName", "Rao").put("mobileNumber", mobile).put("code", "91")
                .put("profileUrl", "").put("userType", "rider"));
        // Read back as a string because the tests compare it with string fields of store rows and
        // with intent extras.
        riderID = rider.getString("rider_id");
        Context context = RuntimeEnvironment.getApplication();
        // The screens find the logged-in rider under these two preference keys. Tests that play as
        // a seeded player overwrite riderID after this step, while mobile still keeps their carrom
        // keys apart.
        PrefController.savePrefs("riderID", riderID, context);
        PrefController.savePrefs("mobileNumber", mobile, context);
    }

    /**
     * Returns the bound view holder at an adapter position. It waits for an adapter to be set and
     * scrolls to rows outside the laid-out window, because findViewHolderForAdapterPosition gives
     * null for a row that has not been bound yet.
     */
    private static RecyclerView.ViewHolder holder(final RecyclerView list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scrolls only while the adapter is there but the row is unbound, so polls after
                // the row appears do not scroll again.
                if (list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) == null) {
                    list.scrollToPosition(position);
                }
                // Needs both checks: without an adapter nothing can be bound, and an adapter alone
                // does not mean the wanted row has been laid out.
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        // Looks the holder up again after the wait, because the Callable only reports true or
        // false.
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Waits until the list has an adapter with at least one item. An adapter with zero rows does
     * not count, so callers go on only once data has been bound.
     */
    private static void waitForAdapter(final RecyclerView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the adapter for null first, so a list whose adapter has not been set yet
                // just keeps the wait going.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
    }

    /** Waits until the screen's answer shows or hides the view. */
    private static void waitVisibility(final View view, final int visibility) throws Exception {
        // The caller passes one of View.VISIBLE, INVISIBLE or GONE, and the wait ends as soon as
        // the view reports that value.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == visibility;
            }
        });
    }

    /**
     * A challenge the rider has joined opens its event home from the sports list. The home shows
     * twelve tiles, and the second tile opens a PDF screen titled Rules.
     */
    @Test
    public void joinedEventChallengeOpensItsTileHome() throws Exception {
        // This join row links the new rider to challenge S200, and it decides which screen the
        // challenge card starts.
        backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", "S200").put("rider_id", riderID));
        SportsEvent sports = Robolectric.buildActivity(SportsEvent.class, new Intent(RuntimeEnvironment.getApplication(), SportsEvent.class)
                .putExtra("category", "sports").putExtra("name", "Sports")).setup().get();
        RecyclerView groups = sports.findViewById(R.id.rv_home);
        // The sports list holds groups, each with its own nested list of cards. The first card of
        // the first group is the joined challenge.
        RecyclerView events = ((ViewGroup) holder(groups, 0).itemView).findViewById(R.id.rv_data);
        holder(events, 0).itemView.performClick();
        // Lets 400 ms of simulated time pass so the click's delayed work can start the next
        // activity before next reads it.
        advance(400);

        SportsMainActivity home = next(SportsMainActivity.class);
        RecyclerView tiles = home.findViewById(R.id.rcvAllSports);
        waitForAdapter(tiles);
        // The twelve tiles are those the seeded S200 event offers. Tile 1 is the rules tile, and
        // its click goes to the card view inside the row.
        assertEquals(12, tiles.getAdapter().getItemCount());
        holder(tiles, 1).itemView.findViewById(R.id.cardview).performClick();
        advance(400);
        PdfViewActivity pdf = next(PdfViewActivity.class);
        assertEquals("Rules", ((TextView) pdf.findViewById(R.id.tv_toolbar_name)).getText().toString());
    }

    /**
     * Goes from a league's first tile to its teams, then the second team's players, then the first
     * player's profile, whose run and wicket counts read zero before any ball is scored.
     */
    @Test
    public void leagueTeamsLeadToAPlayersSeasonFigures() throws Exception {
        LeagueMainActivity league = Robolectric.buildActivity(LeagueMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueMainActivity.class)
                        .putExtra("departmentID", "L300").putExtra("name", "Box Cricket League")).setup().get();
        RecyclerView tiles = league.findViewById(R.id.rv_leagues);
        // Tile 0 of the Box Cricket League home opens its teams list.
        holder(tiles, 0).itemView.performClick();

        TeamsActivity teams = next(TeamsActivity.class);
        RecyclerView teamList = teams.findViewById(R.id.rv_leagues);
        waitForAdapter(teamList);
        // The seeded league has two teams, and the second team has two players.
        assertEquals(2, teamList.getAdapter().getItemCount());
        holder(teamList, 1).itemView.performClick();

        PlayersActivity players = next(PlayersActivity.class);
        RecyclerView playerList = players.findViewById(R.id.rv_leagues);
        waitForAdapter(playerList);
        assertEquals(2, playerList.getAdapter().getItemCount());
        holder(playerList, 0).itemView.performClick();

        final PlayerProfileMainActivity profile = next(PlayerProfileMainActivity.class);
        // Waits for any run text at all, because the profile fills its figures from an answer that
        // comes later, and an empty text means not loaded yet.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) profile.findViewById(R.id.tv_runs)).getText().length() > 0;
            }
        });
        // Nothing scored yet: the figures are zero.
        assertEquals("0", ((TextView) profile.findViewById(R.id.tv_runs)).getText().toString());
        assertEquals("0", ((TextView) profile.findViewById(R.id.tv_wickets)).getText().toString());
    }

    /** Puts one recorded stretch into the phone's Google Fit history (the Fit stand-in's store). */
    private static void fit(String stream, int activity, long start, long end, int steps, float metres) {
        // Three data sources share the caller's time interval. The first is an activity segment
        // with the caller's stream name; the other two are step and distance deltas under the
        // platform package. The test below shows the import pairing these into activities and
        // daily totals.
        DataSource segments = new DataSource.Builder().setAppPackageName("com.google.android.apps.fitness")
                .setStreamName(stream).setDataType(DataType.TYPE_ACTIVITY_SEGMENT).setType(DataSource.TYPE_RAW).build();
        // Stores the segment with its activity code. The stream name the caller passes, segments
        // or user_input, is what lets the import skip hand-typed stretches, as the test's
        // assertions show.
        Fitness.HistoryApi.insertData(null, DataSet.builder(segments).add(DataPoint.builder(segments)
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS).setField(Field.FIELD_ACTIVITY, activity).build()).build());
        DataSource stepSource = new DataSource.Builder().setAppPackageName("com.google.android.gms").setStreamName("steps")
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA).build();
        // Steps go in as an int field. Distance goes in below as float metres, and the import
        // turns metres into the kilometre figures checked later.
        Fitness.HistoryApi.insertData(null, DataSet.builder(stepSource).add(DataPoint.builder(stepSource)
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS).setField(Field.FIELD_STEPS, steps).build()).build());
        DataSource distanceSource = new DataSource.Builder().setAppPackageName("com.google.android.gms").setStreamName("distance")
                .setDataType(DataType.TYPE_DISTANCE_DELTA).build();
        Fitness.HistoryApi.insertData(null, DataSet.builder(distanceSource).add(DataPoint.builder(distanceSource)
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS).setField(Field.FIELD_DISTANCE, metres).build()).build());
    }

    /**
     * Returns the newest request sent to the Google Fit group import endpoint. Callers first wait
     * for at least one such request, because get on index minus one throws on an empty list.
     */
    private backend.Request lastImport() {
        List<backend.Request> sent = backend.requests("importGoogleFitGroupV2.php");
        return sent.get(sent.size() - 1);
    }

    /**
     * Stores four stretches from yesterday. The import keeps two as named activities and folds
     * every stretch's distance and steps into one daily summary, sent together with the rider's
     * id.
     */
    @Test
    public void googleFitImportFoldsSegmentsIntoActivitiesAndDailyTotals() throws Exception {
        // Sets the start to yesterday at 07:00:00.000 local time, so every stretch falls on one
        // calendar day and the first one gets a morning name.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        day.set(Calendar.HOUR_OF_DAY, 7);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long morning = day.getTimeInMillis();
        fit("segments", 95, morning, morning + 30 * 60000L, 3000, 2500f);              // treadmill walk: "walking"
        // Starts eleven hours after 07:00, at 18:00, which gives this activity its evening name.
        fit("segments", 58, morning + 11 * 3600000L, morning + 11 * 3600000L + 40 * 60000L, 5200, 6000f); // "running"
        // A hand-typed hour covering 20 km. The totals below show it still counts toward the day's
        // distance even though it never becomes an activity.
        fit("user_input", 1, morning + 3 * 3600000L, morning + 4 * 3600000L, 0, 20000f); // typed in by hand: skipped
        // A one-minute stretch covering only 2 m, which the import drops from the activity list.
        fit("segments", 3, morning + 5 * 3600000L, morning + 5 * 3600000L + 60000L, 0, 2f); // a 2 m shuffle: dropped

        ImportActivity imports = Robolectric.buildActivity(ImportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class)
                .putExtra("name", "Sync your tracker").putExtra("eventID", "S200").putExtra("departmentID", "S200-SYNC")).setup().get();
        RecyclerView options = imports.findViewById(R.id.rv_import);
        // Option 0 of the import list is Google Fit, and tapping its relativeLayout starts
        // Googlefit1.
        holder(options, 0).itemView.findViewById(R.id.relativeLayout).performClick();
        next(Googlefit1.class);
        // Googlefit1 reads the history and posts its answer later, so the test waits for a request
        // to exist before calling lastImport.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("importGoogleFitGroupV2.php").isEmpty();
            }
        });
        // Both groups are sent as JSON text in request parameters and are parsed back here to
        // check each field.
        JSONArray activities = new JSONArray(lastImport().param("activityGroup"));
        JSONArray days = new JSONArray(lastImport().param("summaryGroup"));
        assertEquals(2, activities.length());
        JSONObject walk = activities.getJSONObject(0);
        assertEquals("Morning walking", walk.getString("activityName"));
        // 2500 m is shown as 2.50 km. Over 30 minutes that is 2.5 km divided by 0.5 h, or 5.00
        // km/h, the average speed checked next.
        assertEquals("2.50", walk.getString("distance"));
        assertEquals("5.00", walk.getString("avgspeed"));
        assertEquals("00:30:00", walk.getString("duration"));
        assertEquals("3000", walk.getString("stepCount"));
        // The activity id is the segment's start time in epoch milliseconds, so two segments never
        // share an id unless they start at the same moment.
        assertEquals(String.valueOf(morning), walk.getString("activityId"));
        assertEquals("Evening running", activities.getJSONObject(1).getString("activityName"));
        assertEquals(1, days.length());
        // The day's distance is 2.5 + 6 + 20 + 0.002 = 28.502 km, printed with two decimals as
        // 28.50. The steps are 3000 + 5200 = 8200, because the other two stretches carry none.
        assertEquals("28.50", days.getJSONObject(0).getString("distance"));
        assertEquals("8200", days.getJSONObject(0).getString("stepCount"));
        assertEquals(riderID, walk.getString("rider_id"));
        // After a successful read, the import stores 1 under gfit_access_code in preferences.
        assertEquals("1", PrefController.loadPreferences("gfit_access_code", "", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void ashtaChammaStandingsRankTheRiderByWins() throws Exception {
        // Rider 1 of the seeded families has won both of the games played.
        PrefController.savePrefs("riderID", "1", RuntimeEnvironment.getApplication());
        // The event and department are both A400, the seeded family board-game league, and rider 1
        // is one of its four players.
        final AstachammaLeaderboard board = Robolectric.buildActivity(AstachammaLeaderboard.class,
                new Intent(RuntimeEnvironment.getApplication(), AstachammaLeaderboard.class)
                        .putExtra("eventID", "A400").putExtra("departmentID", "A400")).setup().get();
        final RecyclerView groups = board.findViewById(R.id.group_recycle);
        waitForAdapter(groups);
        // The group standings list shows the seed's two groups first.
        assertEquals(2, groups.getAdapter().getItemCount());
        // Switches from the group view to the individual leaderboard, which fills in indirank once
        // its answer arrives.
        board.findViewById(R.id.league_leder).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) board.findViewById(R.id.indirank)).getText().length() > 0;
            }
        });
        // Rider 1 ranks first of four players and has three matches in total.
        assertEquals("1 of 4", ((TextView) board.findViewById(R.id.indirank)).getText().toString());
        assertEquals("3", ((TextView) board.findViewById(R.id.indi_totalmatch)).getText().toString());
        RecyclerView top = board.findViewById(R.id.recycle);
        waitForAdapter(top);
        // The top list stops at three rows, so a player ranked lower needs the separate bottom
        // block checked at the end.
        assertEquals(3, top.getAdapter().getItemCount());
        // Both of rider 1's games are recorded as losses: a pull to refresh ranks the rider 4th, in the own row below the top 3.
        backend.store.insert("boardGameResults", "resultID", new JSONObject().put("matchID", "AG1").put("winnerID", "2"));
        // After AG1 goes to player 2 and AG3 to player 4, rider 1 drops to last of the four.
        backend.store.insert("boardGameResults", "resultID", new JSONObject().put("matchID", "AG3").put("winnerID", "4"));
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener and offers
        // no getter, so reflection reads the screen's listener and calls onRefresh, the same call
        // a finished pull makes.
        java.lang.reflect.Field refresh = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(board.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // Waits on the rank text rather than on the adapter, which still holds rows from the first
        // load.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) board.findViewById(R.id.indirank)).getText().toString().equals("4 of 4");
            }
        });
        // Ranked fourth, outside the top three, the rider is shown in bottomlay's own list with
        // the new rider's full name.
        assertEquals(View.VISIBLE, board.findViewById(R.id.bottomlay).getVisibility());
        assertEquals("Asha Rao", ((TextView) holder((RecyclerView) board.findViewById(R.id.middlerecycle), 0).itemView.findViewById(R.id.name)).getText().toString());
    }

    /**
     * When both players enter the same score, the result is final. The rider's entry is stored
     * with accepted set to 1, and the result dialog tells the rider they won.
     */
    @Test
    public void carromResultAgreedByBothPlayersIsFinal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Rider 1 plays rider 2 in match 1 of carrom event 21 (the scorer seed's fixtures).
        PrefController.savePrefs("riderID", "1", context);
        // The score screen gets both players from these preference keys, with rider 1 as player 1
        // and the opponent as player 2.
        PrefController.savePrefs("player1ID", "1", context);
        PrefController.savePrefs("player2ID", "2", context);
        PrefController.savePrefs("player1Name", "Player One", context);
        PrefController.savePrefs("player2Name", "Player Two", context);
        // The opponent has entered the same result on their phone.
        backend.store.insert("carromResults", "resultID", new JSONObject().put("matchID", "1").put("rider_id", "2")
                .put("myScore", "18").put("opponentScore", "25").put("winTeamID", "1").put("winnerName", "Player One")
                .put("screenshot", "").put("walkOver", "0").put("accepted", ""));

        // The extras name carrom event 21, match 1 and the declared winner. An enterscoretime of 0
        // with a match date ahead of now leaves Submit usable.
        final CarromNewScoreEntryOne entry = Robolectric.buildActivity(CarromNewScoreEntryOne.class,
                new Intent(context, CarromNewScoreEntryOne.class).putExtra("eventID", "21").putExtra("matchID", "1")
                        .putExtra("name", "Carrom").putExtra("departmentID", "21").putExtra("winteamName", "Player One")
                        .putExtra("winteamID", "1").putExtra("matchdate", "2026-12-20 18:00:00").putExtra("enterscoretime", 0L))
                .setup().get();
        // the entry's first answer: the rider has no score in yet, so nothing to accept
        waitVisibility(entry.findViewById(R.id.accpt_dec_layout), View.GONE);
        ((TextView) entry.findViewById(R.id.enter_score_player1)).setText("25");
        ((TextView) entry.findViewById(R.id.enter_score_player2)).setText("18");
        // Submitting 25 to 18, the mirror of the opponent's 18 to 25, brings up the accept and
        // decline bar.
        entry.findViewById(R.id.submit).performClick();
        waitVisibility(entry.findViewById(R.id.accpt_dec_layout), View.VISIBLE);
        // Accepting ends in a result dialog. The wait checks that the newest dialog exists, has a
        // tv_result view and is showing before reading it.
        entry.findViewById(R.id.tv_accept).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_result) != null
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("You Won", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
        // Looks for the row of match 1 entered by rider 1. The opponent's seeded row has rider 2,
        // so it does not match, and the last matching row wins.
        JSONObject mine = null;
        for (JSONObject row : backend.store.table("carromResults")) {
            if (row.getString("matchID").equals("1") && row.getString("rider_id").equals("1")) {
                mine = row;
            }
        }
        assertEquals("25", mine.getString("myScore"));
        // After the accept, the rider's own row has accepted set to 1 and myScore set to 25.
        assertEquals("1", mine.getString("accepted"));
    }

    /** A match whose scoring window closed before its score screen opened keeps Submit off, as when the window closes on screen. */
    @Test
    public void carromScoreScreenOpenedAfterItsWindowKeepsSubmitOff() throws Exception {
        // A match whose score window is already over when the screen opens shows Time Over, and
        // typing scores does not turn Submit on.
        Context context = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("riderID", "1", context);
        // A start 45 minutes before now, written in the pattern the other tests pass. Locale.US
        // keeps the digits ASCII whatever the device's default locale is.
        String started = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 45 * 60000L));
        final CarromNewScoreEntryOne entry = Robolectric.buildActivity(CarromNewScoreEntryOne.class,
                new Intent(context, CarromNewScoreEntryOne.class).putExtra("eventID", "21").putExtra("matchID", "1")
                        .putExtra("name", "Carrom").putExtra("departmentID", "21").putExtra("winteamName", "Player One")
                        .putExtra("winteamID", "1").putExtra("matchdate", started).putExtra("enterscoretime", 30L))
                .setup().get();
        // Waits for the first answer to hide the accept bar before reading the timer, so the check
        // is made after the screen has settled.
        waitVisibility(entry.findViewById(R.id.accpt_dec_layout), View.GONE);
        assertEquals("Time Over", ((TextView) entry.findViewById(R.id.tv_p1_timer)).getText().toString());
        ((TextView) entry.findViewById(R.id.enter_score_player1)).setText("25");
        ((TextView) entry.findViewById(R.id.enter_score_player2)).setText("18");
        // Scores typed after Time Over leave Submit disabled.
        assertEquals(false, entry.findViewById(R.id.submit).isEnabled());
    }

    /** Opens the event home of S200 as a challenge tap leaves it (MyPref event fields). */
    private SportsMainActivity eventHome() throws Exception {
        // The event home reads the event id, name, banner and invite text from the MyPref
        // preferences file. apply updates the in-memory preferences at once, so the activity built
        // next already sees them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("eventID", "S200").putString("eventName", "City Sports Fest")
                .putString("banner", "http://203.0.113.10/app/images/sportsfest.png").putString("invite", "Join me").apply();
        // Built from a plain intent, because everything it needs comes from MyPref.
        SportsMainActivity home = Robolectric.buildActivity(SportsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SportsMainActivity.class)).setup().get();
        // Waits until the tile grid has rows, so callers can click any tile right away.
        waitForAdapter((RecyclerView) home.findViewById(R.id.rcvAllSports));
        return home;
    }

    /**
     * Clicks the card view inside a tile rather than the row itself, lets 400 ms pass, and returns
     * the activity that the click started, typed as the caller expects.
     */
    private <T extends Activity> T openTile(SportsMainActivity home, int position, Class<T> expected) throws Exception {
        holder((RecyclerView) home.findViewById(R.id.rcvAllSports), position).itemView.findViewById(R.id.cardview).performClick();
        advance(400);
        return next(expected);
    }

    /**
     * Each tile of the S200 home starts its own screen with extras taken from that tile's data.
     * The positions follow the seeded tile order: 0, 3, 4, 5, 6, 8, 9 and 10.
     */
    @Test
    public void eventTilesOpenTheScreenOfTheirCategory() throws Exception {
        SportsMainActivity home = eventHome();
        // Tile 0 passes the event's about page to the web view screen through the webUrl extra.
        assertEquals("http://203.0.113.10/app/events/S200/about.html",
                openTile(home, 0, SportsWebViewActivity.class).getIntent().getStringExtra("webUrl"));
        // Tile 3 opens a second level of tiles for the S200-INDOOR department.
        assertEquals("S200-INDOOR", openTile(home, 3, SportsMainSubActivity.class).getIntent().getStringExtra("departmentID"));
        // Tile 4's carrom screen gets event 21 as both its event id and its department id.
        Carromnew carrom = openTile(home, 4, Carromnew.class);
        assertEquals("21", carrom.getIntent().getStringExtra("eventID"));
        assertEquals("21", carrom.getIntent().getStringExtra("departmentID"));
        assertEquals("S200-CHECKIN", openTile(home, 5, CheckInActivity.class).getIntent().getStringExtra("departmentID"));
        openTile(home, 6, NewInviteActivity.class);
        // Tile 8 opens the league timeline for S200. Tile 7 is the tracker import, checked by a
        // later test.
        assertEquals("S200", openTile(home, 8, LeagueTimeline.class).getIntent().getStringExtra("eventID"));

        // The record tile offers its modes; a mode starts the recording.
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) home.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // With the GPS provider enabled just before, tile 9 does not start a screen but opens a
        // bottom sheet with three recording modes.
        holder((RecyclerView) home.findViewById(R.id.rcvAllSports), 9).itemView.findViewById(R.id.cardview).performClick();
        advance(400);
        RecyclerView modes = sheet(home, R.id.rv_activity, 3);
        // Row 1 of the sheet reads Run, and clicking it starts the map recorder with Running as
        // the mode extra.
        assertEquals("Run", ((TextView) modes.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        modes.getChildAt(1).performClick();
        // Reads the intent the click started without building that screen.
        Intent record = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew.class.getName(), record.getComponent().getClassName());
        assertEquals("Running", record.getStringExtra("mode"));

        // The tile's leaderboard offers the same activities in its activity sheet.
        PrefController.savePrefs("firstName", "Asha", home);
        // Tile 10 opens the individual leaderboard, whose period label reads This league.
        life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual board = openTile(home, 10, life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual.class);
        assertEquals("This league", ((TextView) board.findViewById(R.id.tv_month)).getText().toString());
        board.findViewById(R.id.leader_act).performClick();
        // The leaderboard's activity sheet has four rows, All followed by the three modes, so row
        // 3 picks cycling and the header changes to Cycling.
        sheet(board, R.id.rv_activity, 4).getChildAt(3).performClick(); // All, Walk, Run, Cycle
        assertEquals("Cycling", ((TextView) board.findViewById(R.id.tv_act_name)).getText().toString());
    }

    /** The list of the bottom sheet an activity has just added, laid out once it holds count rows. */
    private static RecyclerView sheet(final androidx.fragment.app.FragmentActivity screen, final int id, final int count) throws Exception {
        // A one-element array, so the anonymous Callable can hand the list it finds back to this
        // method.
        final RecyclerView[] rows = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sheet is looked up by the fragment tag BottomSheetDialog. Until the fragment
                // and its dialog exist, the list stays null and the wait goes on.
                androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomSheetDialog");
                rows[0] = sheet == null || sheet.getDialog() == null ? null : (RecyclerView) sheet.getDialog().findViewById(id);
                // Waits for exactly count rows, so a list that is still filling is not returned.
                return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() == count;
            }
        });
        // Measures and lays the list out at 480 by 800 pixels. Without a layout pass the list
        // would have no child views, and getChildAt would give null.
        rows[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows[0].layout(0, 0, 480, 800);
        return rows[0];
    }

    @Test
    public void checkInPointOpensItsScanner() throws Exception {
        CheckInActivity points = Robolectric.buildActivity(CheckInActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra("name", "Check in").putExtra("eventID", "S200").putExtra("departmentID", "S200-CHECKIN")).setup().get();
        RecyclerView list = points.findViewById(R.id.rv_leagues);
        // The tap goes to the img_url view of row 1 and not to the row itself.
        holder(list, 1).itemView.findViewById(R.id.img_url).performClick();
        // The served ZBar scanner needs its native decoder, which this host lacks: the scanner screen is checked by intent.
        Intent scan = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanQr.class.getName(), scan.getComponent().getClassName());
        // HALL1 is row 1's point id. It replaces the S200-CHECKIN department that the check-in
        // screen itself was opened with.
        assertEquals("HALL1", scan.getStringExtra("departmentID"));
        assertEquals("S200", scan.getStringExtra("eventID"));
    }

    @Test
    public void scheduleRoundTabFiltersTheMatches() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("eventID", "L300").putExtra("departmentID", "L300").putExtra("name", "Schedule")).setup().get();
        final RecyclerView matches = schedule.findViewById(R.id.rv_leagues);
        waitForAdapter(matches);
        assertEquals(3, matches.getAdapter().getItemCount());
        RecyclerView rounds = schedule.findViewById(R.id.recycletile);
        // The round tabs are rows of their own list, recycletile. The click goes to the tiletab
        // view inside the third row.
        holder(rounds, 2).itemView.findViewById(R.id.tiletab).performClick();
        // Waits for the count to drop, because the match list is filtered again after the click
        // rather than right away.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return matches.getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void leagueTimelineShowsActivitiesSavedToTheLeague() throws Exception {
        // Two activities of this rider saved to A400: a distance-based walk, and a plank marked
        // TimeBased with no distance.
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID).put("challengeID", "A400")
                .put("activityName", "Evening walk").put("rideMode", "Walking").put("distance", "3.20").put("avgSpeed", "5.10")
                .put("elapsedTime", "00:37:38").put("startTime", "2026-12-13 18:05:00"));
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID).put("challengeID", "A400")
                .put("activityName", "Morning plank").put("rideMode", "Plank").put("activityBased", "TimeBased")
                .put("elapsedTime", "00:02:00").put("startTime", "2026-12-12 07:00:00"));
        LeagueTimeline timeline = Robolectric.buildActivity(LeagueTimeline.class, new Intent(RuntimeEnvironment.getApplication(), LeagueTimeline.class)
                .putExtra("eventID", "A400")).setup().get();
        RecyclerView cards = timeline.findViewById(R.id.mRecyclerView);
        View card = holder(cards, 0).itemView;
        // The walk, inserted first and starting later, is at position 0. It shows the rider's full
        // name and its own distance.
        assertEquals("Asha Rao", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_activityname)).getText().toString().contains("Evening walk"));
        assertEquals("3.20", ((TextView) card.findViewById(R.id.distanceValue)).getText().toString());
        // The plank has no photo: its card is shared with the mode's image.
        org.robolectric.Shadows.shadowOf(timeline.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The plank card's share button needs storage permissions, granted just above. It opens
        // ShareActivity with the plank's mode as the activity extra.
        holder(cards, 1).itemView.findViewById(R.id.ll_share).performClick();
        assertEquals("Plank", next(life.cykul.com.lifeCykul.myActivities.ShareActivity.class).getIntent().getStringExtra("activity"));
    }

    @Test
    public void leagueTimelineStopsLoadingWhenNoMoreActivitiesCome() throws Exception {
        // A league with no activities yet: the loading skeleton gives way to the no-data panel.
        LeagueTimeline empty = Robolectric.buildActivity(LeagueTimeline.class, new Intent(RuntimeEnvironment.getApplication(), LeagueTimeline.class)
                .putExtra("eventID", "A400")).setup().get();
        // With no activities, the loading skeleton hides and the no-data panel stays visible.
        waitVisibility(empty.findViewById(R.id.shimmer_view_container), View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nodata).getVisibility());
        // Exactly a full first page: the empty second page takes the footer loading row away.
        for (int i = 0; i < 20; i++) {
            // The twenty rows all land on the first page, so the request for a second page comes
            // back empty.
            backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID).put("challengeID", "L300")
                    .put("activityName", "Walk " + i).put("rideMode", "Walking").put("distance", "1.00"));
        }
        LeagueTimeline full = Robolectric.buildActivity(LeagueTimeline.class, new Intent(RuntimeEnvironment.getApplication(), LeagueTimeline.class)
                .putExtra("eventID", "L300")).setup().get();
        RecyclerView cards = full.findViewById(R.id.mRecyclerView);
        // Waits for the first page to hide the panel before scrolling, so the scroll happens over
        // real rows.
        waitVisibility(full.findViewById(R.id.ll_nodata), View.GONE);
        // Scrolling to the last row is what makes the screen ask for the next page.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        // The panel shows again after the empty second page. The count staying at 20 shows the
        // loading footer row was taken away and not left as an extra item.
        waitVisibility(full.findViewById(R.id.ll_nodata), View.VISIBLE);
        assertEquals(20, cards.getAdapter().getItemCount());
    }

    @Test
    public void inviteTextForTheChosenAppComesFromTheEvent() throws Exception {
        // The invite screen asks for its texts when it opens and shows a progress dialog until
        // they arrive.
        final NewInviteActivity invite = Robolectric.buildActivity(NewInviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewInviteActivity.class)
                .putExtra("eventID", "S200").putExtra("departmentID", "S200-INVITE").putExtra("name", "Invite friends")).setup().get();
        // the invite texts' answer closes the screen's progress dialog
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the newest dialog, the progress dialog, has stopped showing.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Goes through every app row, binding each one with holder, and clicks the icon of the row
        // whose label matches in any case. The row's position is not relied on.
        RecyclerView apps = invite.findViewById(R.id.recycle);
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) {
            View row = holder(apps, i).itemView;
            if (((TextView) row.findViewById(R.id.tv_iconname)).getText().toString().equalsIgnoreCase("whatsapp")) {
                row.findViewById(R.id.ll_icon).performClick();
            }
        }
        // The chosen app's text appears in sendtext, and Copy then puts exactly the same string on
        // the clipboard.
        assertEquals("Join me at City Sports Fest on LifeCykul: http://app.example/invite",
                ((TextView) invite.findViewById(R.id.sendtext)).getText().toString());
        invite.findViewById(R.id.copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Join me at City Sports Fest on LifeCykul: http://app.example/invite", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The indoor-games sub-level of the event home, whose first tiles are chess fixtures and the chess leaderboard. */
    private <T extends Activity> T indoorTile(int position, Class<T> expected) throws Exception {
        // Builds a new event home on every call and opens its tile 3, the indoor sub-level, before
        // picking a tile there.
        SportsMainSubActivity indoor = openTile(eventHome(), 3, SportsMainSubActivity.class);
        RecyclerView tiles = indoor.findViewById(R.id.rcvAllSports);
        // Sub-level tiles respond on their img_url image rather than on a card view.
        holder(tiles, position).itemView.findViewById(R.id.img_url).performClick();
        advance(400);
        return next(expected);
    }

    /** A fixtures screen: every round's matches, then the second round tab's, then the results; returns the first result. */
    private static View fixturesByRoundThenResults(android.app.Activity screen, int all, final int inRound, int played) throws Exception {
        // all, inRound and played are the expected counts at each step. The tab at index 1 of
        // recycletile is the second round.
        final RecyclerView fixtures = screen.findViewById(R.id.rv_leagues);
        waitForAdapter(fixtures);
        assertEquals(all, fixtures.getAdapter().getItemCount());
        // After the tab click, the same fixtures list is filtered, so the wait below checks its
        // count again.
        holder((RecyclerView) screen.findViewById(R.id.recycletile), 1).itemView.findViewById(R.id.tiletab).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fixtures.getAdapter().getItemCount() == inRound;
            }
        });
        // bt_results switches to the separate rv_results list, which holds only the played
        // matches.
        screen.findViewById(R.id.bt_results).performClick();
        RecyclerView results = screen.findViewById(R.id.rv_results);
        waitForAdapter(results);
        assertEquals(played, results.getAdapter().getItemCount());
        // Returns the first result row, so the caller can read its score texts.
        return holder(results, 0).itemView;
    }

    @Test
    public void chessFixturesFilterByRoundAndResultsShowRatingChanges() throws Exception {
        // The organiser records round 2's rated game: Player Four (1434) beats Player One (1494).
        backend.store.insert("boardGameResults", "resultID", new JSONObject().put("matchID", "C4").put("winnerID", "4")
                .put("description", "Caro-Kann, 38 moves"));
        ChessFixtures chess = indoorTile(0, ChessFixtures.class);
        // Four fixtures in all, two of them in round 2, and four results, including the one
        // inserted just above.
        View first = fixturesByRoundThenResults(chess, 4, 2, 4);
        // Elo, K = 32: 1492 beating 1510 moves 17 points, 1434 beating 1494 moves 19.
        assertEquals("1510 -17", ((TextView) first.findViewById(R.id.tv_player1score)).getText().toString());
        // For 1492 against 1510, the expected score is 1 / (1 + 10^(18/400)), about 0.474. The
        // winner gains 32 times 0.526, about 16.8, shown as 17 and taken off the loser.
        assertEquals("1492 +17", ((TextView) first.findViewById(R.id.tv_player2score)).getText().toString());
        // In the last result, the upset just recorded, the 60-point gap gives an expected score of
        // 1 / (1 + 10^(60/400)), about 0.414. The gain is 32 times 0.586, about 18.7, shown as 19.
        View upset = holder((RecyclerView) chess.findViewById(R.id.rv_results), 3).itemView;
        assertEquals("1494 -19", ((TextView) upset.findViewById(R.id.tv_player1score)).getText().toString());
        assertEquals("1434 +19", ((TextView) upset.findViewById(R.id.tv_player2score)).getText().toString());
    }

    @Test
    public void chessLeaderboardRanksByWinsAndOpensAPlayersGames() throws Exception {
        // Plays as seeded player 2, who tops the chess board.
        PrefController.savePrefs("riderID", "2", RuntimeEnvironment.getApplication());
        final LeaderboardChess board = indoorTile(1, LeaderboardChess.class);
        RecyclerView rows = board.findViewById(R.id.recycle);
        waitForAdapter(rows);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Player 2 is ranked 1 with three matches played, and the top row shows 2 wins.
        assertEquals("1", ((TextView) board.findViewById(R.id.indirank)).getText().toString());
        assertEquals("3", ((TextView) board.findViewById(R.id.indi_totalmatch)).getText().toString());
        View top = holder(rows, 0).itemView;
        assertEquals("2", ((TextView) top.findViewById(R.id.tv_won)).getText().toString());
        // Clicking the top row opens that player's activities and stores their id under mriderID.
        top.findViewById(R.id.ll_main).performClick();
        next(life.cykul.com.lifeCykul.myActivities.MyActivities.class);
        assertEquals("2", PrefController.loadPreferences("mriderID", "", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void chaukaBaraFixturesByRoundAndResultsWithMoves() throws Exception {
        LeagueSubActivity league = Robolectric.buildActivity(LeagueSubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueSubActivity.class)
                        .putExtra("departmentID", "A400").putExtra("name", "Ashta Chamma Family League")).setup().get();
        // The second tile of the Ashta Chamma league opens the board-game fixtures screen.
        holder((RecyclerView) league.findViewById(R.id.rv_leagues), 1).itemView.performClick();
        CbFixture cb = next(CbFixture.class);
        // Two fixtures, one of them in the second round, and one result.
        View row = fixturesByRoundThenResults(cb, 2, 1, 1);
        // Each player's score is shown as two numbers in brackets, taken from the seeded result.
        assertEquals("(31-2)", ((TextView) row.findViewById(R.id.tv_player1score)).getText().toString());
        assertEquals("(28-4)", ((TextView) row.findViewById(R.id.tv_player2score)).getText().toString());
    }

    /** The organiser's fixture: a carrom match of the rider's against an opponent, starting in the given time. */
    private String carromMatch(String player1, String player2, long startsIn) throws Exception {
        String eventID = "CK" + mobile; // the realtime database outlives each test's backend: keys unique to the test
        // The match time is now plus startsIn milliseconds; a negative value gives a match that
        // has already started. It is formatted with the default locale and time zone.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + startsIn));
        // Holds the store's monitor while its seed is changed, so other code that locks the same
        // object never sees the event half added.
        synchronized (backend.store) {
            // beforeTime 15 and afterTime 30 set the check-in window. As the check-in tests show,
            // Ready opens 15 minutes before the start, and the match closes 30 minutes after it.
            // The match id is M followed by the event id.
            backend.store.seed.getJSONObject("scorer").getJSONArray("carromEvents").put(new JSONObject().put("eventID", eventID)
                    .put("beforeTime", 15).put("afterTime", 30).put("matches", new JSONArray().put(new JSONObject().put("id", "M" + eventID)
                            .put("round", "Round 1").put("team_A_ID", player1).put("teamAName", "Ravi Kumar").put("team_B_ID", player2)
                            .put("teamBName", "Ravi Kumar").put("matchDate", date).put("venue", "Online"))));
        }
        // Callers pass the returned id to carromHome and build realtime database paths and
        // notification ids from it.
        return eventID;
    }

    private static Carromnew carromHome(String eventID) throws Exception {
        // The event id is passed as both the event and the department, as the carrom tile does for
        // event 21.
        final Carromnew carrom = Robolectric.buildActivity(Carromnew.class, new Intent(RuntimeEnvironment.getApplication(), Carromnew.class)
                .putExtra("name", "Carrom").putExtra("eventID", eventID).putExtra("departmentID", eventID)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Player 1's name showing is the sign that the fixture answer has arrived and the
                // screen's timers are running.
                return ((TextView) carrom.findViewById(R.id.tv_player1name)).getText().length() > 0;
            }
        });
        return carrom;
    }

    /** A value of the realtime database (the Firebase stand-in's tree). */
    private static Object rtdb(String path) {
        // A one-element holder for the value set inside the listener.
        final Object[] value = new Object[1];
        // A one-time read. Advancing 10 ms lets the listener run. The result is null if the
        // callback has not come by then or nothing is stored at the path.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            // Cancellation leaves the value null, which fails whatever assertion the caller makes.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        advance(10);
        return value[0];
    }

    /**
     * Waits until the latest toast's text equals the expected one. Calling equals on the expected
     * text means a missing toast just keeps the wait going.
     */
    private static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Presses the positive button of the newest dialog, which has to be an AppCompat AlertDialog,
     * then lets 10 ms pass for the work its handler posts.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
    }

    @Test
    public void carromCheckInOpensFifteenMinutesBeforeTheMatchAndWaitsForTheOpponent() throws Exception {
        // An opponent id made from the mobile, so no earlier test's realtime nodes can answer for
        // this opponent.
        String opponent = "op" + mobile;
        FirebaseDatabase.getInstance().getReference("CheckInList/" + riderID).removeValue(); // rider ids restart with each backend
        // The match starts 20 minutes from now, and the check-in window opens 15 minutes before
        // the start.
        Carromnew carrom = carromHome(carromMatch(riderID, opponent, 20 * 60000L));
        View ready = carrom.findViewById(R.id.bt_ready);
        // After one minute the start is 19 minutes away, still outside the 15-minute window, so
        // Ready is off.
        advance(60000);
        assertTrue(!ready.isEnabled());
        // Five more minutes leave 14 minutes until the start, inside the window, and Ready turns
        // on.
        advance(5 * 60000);
        assertTrue(ready.isEnabled());
        ready.performClick();
        // The positive button of the confirm dialog completes check-in. That writes status 1 under
        // the rider's CheckInList node and shows the waiting panel.
        confirm();
        assertEquals("1", rtdb("CheckInList/" + riderID + "/status"));
        assertEquals(View.VISIBLE, carrom.findViewById(R.id.ll_waiting).getVisibility());
        // Check-in also stores a notification row for the opponent. The wait looks it up by the
        // match id, MCK followed by the mobile.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("notifications", "matchID", "MCK" + mobile) != null;
            }
        });
        assertEquals(opponent, backend.store.find("notifications", "matchID", "MCK" + mobile).getString("rider_id"));

        // The opponent checks in on their phone.
        FirebaseDatabase.getInstance().getReference("CheckInList/" + opponent + "/status").setValue("1");
        // Two seconds let the screen's listener on the opponent's status change the waiting text
        // and enable Proceed.
        advance(2000);
        assertEquals("Your opponent is ready now", ((TextView) carrom.findViewById(R.id.tv_waiting)).getText().toString());
        assertTrue(carrom.findViewById(R.id.bt_proceed).isEnabled());
    }

    @Test
    public void carromCheckInClosesWhenTheGraceTimeIsOver() throws Exception {
        // The match started 31 minutes ago, one minute past the 30-minute grace, so the screen
        // opens already closed.
        Carromnew carrom = carromHome(carromMatch(riderID, "op" + mobile, -31 * 60000L));
        assertEquals("Time Over", ((TextView) carrom.findViewById(R.id.tv_timer)).getText().toString());
        assertTrue(!carrom.findViewById(R.id.bt_ready).isEnabled());
        // The chat icon is hidden once time is over.
        assertEquals(View.GONE, carrom.findViewById(R.id.iv_chat).getVisibility());
    }

    @Test
    public void carromRoomCodeSharedByTheOpponentAndChat() throws Exception {
        String opponent = "op" + mobile;
        // Here the rider is player 2, and the match starts in 10 minutes, already inside the
        // check-in window.
        String eventID = carromMatch(opponent, riderID, 10 * 60000L);
        // The opponent (player 1) has checked in and shared the Carrom King room code.
        FirebaseDatabase.getInstance().getReference("CheckInList/" + opponent + "/status").setValue("1");
        FirebaseDatabase.getInstance().getReference("CheckInList/" + opponent + "/ShareCode/codevalue").setValue("482913");
        final Carromnew carrom = carromHome(eventID);
        // One second lets the screen's timers and listeners settle before Ready is pressed.
        advance(1000);
        carrom.findViewById(R.id.bt_ready).performClick();
        confirm();
        // With the rider checked in and the opponent already ready, the first step panel, ll_one,
        // shows.
        assertEquals(View.VISIBLE, carrom.findViewById(R.id.ll_one).getVisibility());
        carrom.findViewById(R.id.bt_continue).performClick();
        // Continue opens an agreement dialog. The test ticks its checkbox and then clicks
        // tv_agree, which leads to the room-code step, ll_three.
        android.app.Dialog intro = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) intro.findViewById(R.id.chk_agree)).setChecked(true);
        intro.findViewById(R.id.tv_agree).performClick();
        assertEquals(View.VISIBLE, carrom.findViewById(R.id.ll_three).getVisibility());
        // The room code the opponent shared is filled in from ShareCode/codevalue, and the share
        // button copies it to the clipboard.
        assertEquals("482913", ((TextView) carrom.findViewById(R.id.et_enterroomid)).getText().toString());
        carrom.findViewById(R.id.bt_sharecode).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) carrom.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("482913", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        carrom.findViewById(R.id.iv_chat).performClick();
        android.app.Dialog chat = ShadowDialog.getLatestDialog();
        ((TextView) chat.findViewById(R.id.edit)).setText("Joining now");
        // The message is stored under Chat, then M plus the event id, then messages, as the
        // sender's id, an @ and the text. The first message gets key 1.
        chat.findViewById(R.id.send).performClick();
        advance(100);
        assertEquals(riderID + "@Joining now", rtdb("Chat/M" + eventID + "/messages/1"));
        // The chat dialog's own list shows the one message just sent.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.recy)).getAdapter().getItemCount());
    }

    /** The first player of a rankings tab: its name and its row. */
    private static View topPlayer(PerformanceStatsMainActivity stats, String type) throws Exception {
        // Each rankings fragment carries a type argument. The first fragment whose type matches is
        // used, and the first row of its list is returned.
        for (androidx.fragment.app.Fragment page : stats.getSupportFragmentManager().getFragments()) {
            if (type.equals(page.getArguments().getString("type"))) {
                RecyclerView players = page.getView().findViewById(R.id.rv_leagues);
                waitForAdapter(players);
                return holder(players, 0).itemView;
            }
        }
        // Fails the test when no fragment with that type is attached yet.
        throw new AssertionError("no " + type + " tab");
    }

    /** One ball of a fixture, posted as the scorer's scoring screen posts it. */
    private void ball(String eventID, String matchID, String battingTeamID, String bowlingTeamID, String striker, String nonStriker,
                             String bowler, String runs, String wicket, String fielder) throws Exception {
        // Posts one ball as over 0, ball 1. wicketOption is 1 only when a wicket kind is given,
        // and then the striker is recorded as the batsman out, with the caller's fielder credited.
        ScorerTest.post(URLs.SCORE_SUBMIT, "bowlerID", bowler, "strikerID", striker, "nonStrikerID", nonStriker, "overID", "0", "ballNum", "1",
                "category", "", "runsOption", "0", "runs", runs, "extras", "", "wicketOption", wicket.isEmpty() ? "0" : "1", "wicket", wicket,
                "fielder1", fielder, "fielder2", "", "eventID", eventID, "matchID", matchID, "battingTeamID", battingTeamID,
                "bowlingTeamID", bowlingTeamID, "scorerID", riderID, "batsmanOutID", wicket.isEmpty() ? "" : striker, "ballConceded", "1");
    }

    @Test
    public void battingAndBowlingRankingsLeadToThePlayer() throws Exception {
        // League match M1 on the scorer's screen: over limit, toss and squads as their screens post them, then a four and a wicket.
        Context context = RuntimeEnvironment.getApplication();
        // Sets the match to 8 overs, puts T2 in to bat, and sends both squads with their captains
        // and keepers, in the order the scorer's setup screens post them.
        ScorerTest.post(URLs.UPDATE_OVER_LIMIT, "matchID", "M1", "maxOvers", "8");
        ScorerTest.post(URLs.UPDATE_TOSS, "eventID", "L300", "matchID", "M1", "toss", "T2", "battingTeamID", "T2", "bowlingTeamID", "T1");
        ScorerTest.post(URLs.SEND_ALL_PLAYERS, "eventID", "L300", "matchID", "M1", "team1ID", "T1", "team1Players", "P1,P2", "team1Captain", "P1", "team1WK", "P1");
        ScorerTest.post(URLs.SEND_ALL_PLAYERS, "eventID", "L300", "matchID", "M1", "team2ID", "T2", "team2Players", "P3,P4", "team2Captain", "P3", "team2WK", "P4");
        // The preference keys the scoring screen reads. The team keys start with BOX and M1, the
        // game and match ids that are saved in the same loop.
        for (String[] pref : new String[][]{{"matchID", "M1"}, {"eventID", "L300"}, {"gameID", "BOX"}, {"innings", "1"},
                {"BOXM1battingTeamID", "T2"}, {"BOXM1bowlingTeamID", "T1"}, {"BOXM1battingTeam", "Super Kings"}, {"BOXM1bowlingTeam", "Rising Stars"}}) {
            PrefController.savePrefs(pref[0], pref[1], context);
        }
        life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_Score_Activity scorer = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_Score_Activity.class).setup().get();
        // Waits until the striker picker shows Select, which means the squads have loaded.
        waitFor(ScorerTest.shows(scorer, R.id.striker_spin, "Select"));
        ScorerTest.pick(scorer, R.id.striker_lay, "Rahul Nair");
        ScorerTest.pick(scorer, R.id.nonstriker_lay, "Imran Khan");
        ScorerTest.pick(scorer, R.id.bowler_lay, "Vikram Shetty");
        RecyclerView runs = scorer.findViewById(R.id.recyclerun);
        // A four is tapped and submitted, and the total reaching 4 shows the ball was stored
        // before the next one.
        ScorerTest.tap(runs, "4");
        scorer.findViewById(R.id.submit).performClick();
        waitFor(ScorerTest.shows(scorer, R.id.total_run, "4"));
        // OUT is tapped and wicket kind 1 chosen in the spinner. After submit, the striker name
        // changes to Player1, which shows the batsman was removed.
        ScorerTest.tap(runs, "OUT");
        ((android.widget.Spinner) scorer.findViewById(R.id.wik_type_spin)).setSelection(1);
        advance(10);
        scorer.findViewById(R.id.submit).performClick();
        waitFor(ScorerTest.shows(scorer, R.id.tv_striker_name, "Player1"));

        LeagueMainActivity league = Robolectric.buildActivity(LeagueMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueMainActivity.class)
                        .putExtra("departmentID", "L300").putExtra("name", "Box Cricket League")).setup().get();
        // Tile 2 of the league home opens the performance stats screen.
        holder((RecyclerView) league.findViewById(R.id.rv_leagues), 2).itemView.performClick();
        PerformanceStatsMainActivity stats = next(PerformanceStatsMainActivity.class);
        View batsman = topPlayer(stats, "batting");
        assertEquals("Rahul Nair", ((TextView) batsman.findViewById(R.id.tv_p_name)).getText().toString());
        ((com.google.android.material.tabs.TabLayout) stats.findViewById(R.id.tab)).getTabAt(1).select();
        View bowler = topPlayer(stats, "bowling");
        assertEquals("Vikram Shetty", ((TextView) bowler.findViewById(R.id.tv_p_name)).getText().toString());
        bowler.performClick();
        final PlayerProfileMainActivity profile = next(PlayerProfileMainActivity.class);
        // The bowler's row passes its player id, P2, to the profile, which then shows one wicket
        // and no runs.
        assertEquals("P2", profile.getIntent().getStringExtra("playerID"));
        waitFor(ScorerTest.shows(profile, R.id.tv_wickets, "1"));
        assertEquals("0", ((TextView) profile.findViewById(R.id.tv_runs)).getText().toString());
    }

    @Test
    public void referringAPhoneContactSavesTheInviteOnce() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Contacts permission is granted first, so the screen can read the phone list set up
        // below.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // The phone's address book.
        org.robolectric.fakes.RoboCursor contacts = new org.robolectric.fakes.RoboCursor();
        // The cursor has the columns of the phone data table: the display name, and data1, which
        // holds the number.
        contacts.setColumnNames(java.util.Arrays.asList("display_name", "data1"));
        contacts.setResults(new Object[][]{{"Meena Iyer", "+91 98450 11223"}, {"Ravi Kumar", "98860-44556"}});
        org.robolectric.Shadows.shadowOf(app.getContentResolver()).setCursor(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);

        // Tile 3 of the indoor sub-level opens the referral screen, which lists both contacts.
        RefreInvite refer = indoorTile(3, RefreInvite.class);
        RecyclerView list = refer.findViewById(R.id.rv_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        // For the second contact, the dash is stripped from 98860-44556, giving 9886044556 in the
        // stored invite.
        holder(list, 1).itemView.findViewById(R.id.relativeLayout).performClick();
        confirm();
        toast("Invitation sent to Ravi Kumar");
        // A second tap on the same contact is refused with an already-invited toast and saves
        // nothing.
        holder(list, 1).itemView.findViewById(R.id.relativeLayout).performClick();
        confirm();
        toast("Ravi Kumar has already been invited");
        // Counts this rider's invite rows. Exactly one row shows the repeat tap stored nothing,
        // and each row carries the event S200.
        int mine = 0;
        for (JSONObject invite : backend.store.table("invites")) {
            if (invite.getString("riderID").equals(riderID)) {
                assertEquals("9886044556", invite.getString("mobileNumber"));
                assertEquals("S200", invite.getString("eventID"));
                mine++;
            }
        }
        assertEquals(1, mine);
    }

    @Test
    public void carromWalkoverGoesToTheRiderWhoCheckedInWhenTheOpponentNeverDid() throws Exception {
        FirebaseDatabase.getInstance().getReference("CheckInList/" + riderID).removeValue(); // rider ids restart with each backend
        // The match starts in 2 minutes, and the rider checks in at once.
        String eventID = carromMatch(riderID, "op" + mobile, 2 * 60000L);
        final Carromnew carrom = carromHome(eventID);
        advance(1000);
        carrom.findViewById(R.id.bt_ready).performClick();
        confirm();
        // The match starts and its 30 minutes of grace run out; the opponent never checks in.
        advance(35 * 60000L);
        // After 35 minutes the start is 33 minutes past, beyond the 30-minute grace, and with no
        // opponent check-in the walkover panel appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return carrom.findViewById(R.id.ll_walkover).getVisibility() == View.VISIBLE;
            }
        });
        // The screen stores the walkover itself, with winTeamID set to the rider and walkOver set
        // to 1.
        JSONObject result = backend.store.find("carromResults", "matchID", "M" + eventID);
        assertEquals(riderID, result.getString("winTeamID"));
        assertEquals("1", result.getString("walkOver"));
        // Done shows the result dialog with the rider's name, and closing it leaves the match in
        // the finished list.
        carrom.findViewById(R.id.bt_walkover_done).performClick();
        android.app.Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao won by walkover", ((TextView) won.findViewById(R.id.tv_result)).getText().toString());
        won.findViewById(R.id.close).performClick();
        // list is inherited and called with the expected count of 1. The finished match's row
        // repeats the walkover text.
        View finished = list(carrom, R.id.recycle_finish, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Rao won by walkover", ((TextView) finished.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void carromResultRectifiedAfterADeclineReplacesTheRidersEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("riderID", "1", context);
        PrefController.savePrefs("player1ID", "1", context);
        PrefController.savePrefs("player2ID", "2", context);
        PrefController.savePrefs("player1Name", "Player One", context);
        PrefController.savePrefs("player2Name", "Player Two", context);
        // The opponent's entry: rider 1 won match 1 by 25 to 18.
        backend.store.insert("carromResults", "resultID", new JSONObject().put("matchID", "1").put("rider_id", "2")
                .put("myScore", "18").put("opponentScore", "25").put("winTeamID", "1").put("winnerName", "Player One")
                .put("screenshot", "").put("walkOver", "0").put("accepted", ""));
        // Keeps the controller, so the entry screen can be paused when decline moves to another
        // screen, as a real activity start would pause it.
        org.robolectric.android.controller.ActivityController<CarromNewScoreEntryOne> screen = Robolectric.buildActivity(CarromNewScoreEntryOne.class,
                new Intent(context, CarromNewScoreEntryOne.class).putExtra("eventID", "21").putExtra("matchID", "1")
                        .putExtra("name", "Carrom").putExtra("departmentID", "21").putExtra("winteamName", "Player One")
                        .putExtra("winteamID", "1").putExtra("matchdate", "2026-12-20 18:00:00").putExtra("enterscoretime", 0L)).setup();
        final CarromNewScoreEntryOne entry = screen.get();
        // the entry's first answer: the rider has no score in yet, so nothing to accept
        waitVisibility(entry.findViewById(R.id.accpt_dec_layout), View.GONE);
        ((TextView) entry.findViewById(R.id.enter_score_player1)).setText("25");
        ((TextView) entry.findViewById(R.id.enter_score_player2)).setText("15"); // a slip: the opponent scored 18
        // Submitting 25 to 15 disagrees with the opponent's 18 to 25, so the accept and decline
        // bar appears.
        entry.findViewById(R.id.submit).performClick();
        waitVisibility(entry.findViewById(R.id.accpt_dec_layout), View.VISIBLE);
        // Declining leads to the rectify screen, which lists issues to correct.
        entry.findViewById(R.id.tv_decline).performClick();
        screen.pause();
        // The first issue opens the update screen, already filled with the rider's 15.
        Carrom_rectify rectify = next(Carrom_rectify.class);
        holder((RecyclerView) rectify.findViewById(R.id.rv_issues), 0).itemView.findViewById(R.id.cv_card).performClick();
        CarromUpdatescore update = next(CarromUpdatescore.class);
        TextView opponentScore = update.findViewById(R.id.et_opponentscore);
        assertEquals("15", opponentScore.getText().toString());
        // Changing the score to 18 and submitting updates the entry. The paused entry screen then
        // shows 18 for player 2.
        opponentScore.setText("18");
        update.findViewById(R.id.bt_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) entry.findViewById(R.id.tv_player2score)).getText().toString().equals("18");
            }
        });
        // Exactly one row exists for match 1 by rider 1, now reading 25 to 18. The update replaced
        // the entry and did not add a second one.
        int mine = 0;
        for (JSONObject row : backend.store.table("carromResults")) {
            if (row.getString("matchID").equals("1") && row.getString("rider_id").equals("1")) {
                assertEquals("25", row.getString("myScore"));
                assertEquals("18", row.getString("opponentScore"));
                mine++;
            }
        }
        assertEquals(1, mine);
    }

    @Test
    public void carromFixturesTileListsTheMatchesByRoundAndTheResults() throws Exception {
        // Player Three has won match 2 of carrom event 21 by 25 to 12, agreed by both.
        backend.store.insert("carromResults", "resultID", new JSONObject().put("matchID", "2").put("rider_id", "3")
                .put("myScore", "25").put("opponentScore", "12").put("winTeamID", "3").put("winnerName", "Player Three")
                .put("screenshot", "").put("walkOver", "0").put("accepted", "1"));
        // The Final is listed before its matches are drawn.
        backend.store.seed.getJSONObject("scorer").getJSONArray("carromEvents").getJSONObject(0).getJSONArray("rounds").put("Final");
        // Plays as seeded player 2 on the carrom home for event 21.
        PrefController.savePrefs("riderID", "2", RuntimeEnvironment.getApplication());
        Carromnew carrom = carromHome("21");
        // The carrom home has two tiles, and tile 0's ll_parent opens the fixtures list.
        list(carrom, R.id.rv_tiles, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent).performClick();
        CarromFixtures fixtures = next(CarromFixtures.class);
        final RecyclerView matches = fixtures.findViewById(R.id.rv_leagues);
        waitForAdapter(matches);
        // Three fixtures are listed. Match 2, at position 1, shows its winner and the 25 from the
        // agreed result.
        assertEquals(3, matches.getAdapter().getItemCount());
        View played = holder(matches, 1).itemView;
        assertEquals("Player Three", ((TextView) played.findViewById(R.id.tv_winname)).getText().toString());
        assertEquals("25", ((TextView) played.findViewById(R.id.tv_p1score)).getText().toString());
        // Match 1, at position 0, has no agreed result and shows the pending-result card.
        assertEquals(View.VISIBLE, holder(matches, 0).itemView.findViewById(R.id.card_resultpen).getVisibility());
        // The second round tab leaves a single match.
        holder((RecyclerView) fixtures.findViewById(R.id.recycletile), 1).itemView.findViewById(R.id.tiletab).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return matches.getAdapter().getItemCount() == 1;
            }
        });
        // The Final's tab shows no matches, not Round 1's.
        final TextView nodata = fixtures.findViewById(R.id.tv_nodata);
        // The third tab is the Final, which has no matches. The adapter is removed, set to null,
        // and the no-fixtures text shows.
        holder((RecyclerView) fixtures.findViewById(R.id.recycletile), 2).itemView.findViewById(R.id.tiletab).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nodata.getText().toString().equals("No fixtures yet");
            }
        });
        assertEquals(null, matches.getAdapter());
        // The results list shows only agreed results, so it holds just match 2.
        fixtures.findViewById(R.id.bt_results).performClick();
        RecyclerView results = fixtures.findViewById(R.id.rv_results);
        waitForAdapter(results);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Player Three won", ((TextView) holder(results, 0).itemView.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void trackerTilesOpenTheirSignInPagesAndGarminImportsIntoTheChallenge() throws Exception {
        // Tile 7 of the event home is the tracker import screen.
        ImportActivity imports = openTile(eventHome(), 7, ImportActivity.class);
        RecyclerView options = imports.findViewById(R.id.rv_import);
        holder(options, 1).itemView.findViewById(R.id.relativeLayout).performClick();
        FitbitImportWebActivity fitbit = next(FitbitImportWebActivity.class);
        // Option 1's web page starts an OAuth authorize request that asks for a token response.
        assertTrue(org.robolectric.Shadows.shadowOf((WebView) fitbit.findViewById(R.id.webview_list)).getLastLoadedUrl()
                .startsWith("https://www.fitbit.com/oauth2/authorize?response_type=token"));
        // The department id is passed through to the sign-in screen, and later imports are filed
        // under it.
        assertEquals("S200-SYNC", fitbit.getIntent().getStringExtra("departmentID"));
        holder(options, 2).itemView.findViewById(R.id.relativeLayout).performClick();
        ImportWebviewActivity strava = next(ImportWebviewActivity.class);
        // Option 2's web page is built with the rider's id as a query parameter.
        assertEquals("https://fitapp.example/strava/authentication.php?rider_id=" + riderID,
                org.robolectric.Shadows.shadowOf((WebView) strava.findViewById(R.id.webview_list)).getLastLoadedUrl());
        holder(options, 3).itemView.findViewById(R.id.relativeLayout).performClick();
        GarminImportWebviewActivity garmin = next(GarminImportWebviewActivity.class);
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf((WebView) garmin.findViewById(R.id.webview_list));
        // Option 3's page is built the same way, and its web view also holds the JavaScript
        // interface used below.
        assertEquals("https://app.example/import/garminAuth.php?rider_id=" + riderID, page.getLastLoadedUrl());

        // Garmin's sign-in (outside this app) linked the rider's watch, whose run the import copies into the challenge.
        backend.store.insert("trackerLinks", "linkID", new JSONObject().put("rider_id", riderID).put("tracker", "garmin").put("token", "gm1"));
        // A linked account and one recorded run for the rider, which the import copies.
        backend.store.insert("trackerActivities", "trackerActivityID", new JSONObject().put("tracker", "garmin").put("rider_id", riderID)
                .put("activity", "Running").put("distance", "5.20").put("startdate", "2026-12-13 06:30:00"));
        ((GarminImportWebviewActivity.JavaScriptInterface) page.getJavascriptInterface("interface")).onButtonClick("true", "Garmin connected");
        // The page's JavaScript callback reporting success starts the import. The wait is for the
        // dialog whose tv_text shows the count.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_text) != null;
            }
        });
        assertEquals("1 Garmin activities imported", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
        // The imported row carries the challenge and the department from the import screen's
        // extras.
        JSONObject imported = backend.store.find("importedActivities", "source", "garmin");
        assertEquals("S200", imported.getString("challengeID"));
        assertEquals("S200-SYNC", imported.getString("departmentID"));
    }

    @Test
    public void tournamentChallengeOpensItsTilesTheFullScheduleAndTheScorersFixtures() throws Exception {
        // The organiser's T20 fixture of the tournament (as CreateBoxCricketMatch posts it).
        JSONObject fixture = new JSONObject().put("eventID", "T500").put("departmentID", "T500").put("teamID1", "T1").put("teamID2", "T2")
                .put("overs", "10").put("venue", "Ground 3").put("matchDate", "2026-12-26 10:00").put("gameType", "T20").put("innings", "1");
        // gameOver is 0 and every other result or toss field is empty, so the fixture stays
        // unplayed.
        for (String key : new String[]{"gameOver", "toss", "electToBatTeamID", "currBatTeamID", "currBowlTeamID", "result", "winTeamID",
                "looseTeamID", "manofthematch", "matchNotes", "revTarget", "matchStatus"}) {
            fixture.put(key, key.equals("gameOver") ? "0" : "");
        }
        backend.store.insert("fixtures", "matchID", fixture);
        // Joining T500 makes its card open the tournament screen instead of an info page.
        backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", "T500").put("rider_id", riderID));
        SportsEvent sports = Robolectric.buildActivity(SportsEvent.class, new Intent(RuntimeEnvironment.getApplication(), SportsEvent.class)
                .putExtra("category", "sports").putExtra("name", "Sports")).setup().get();
        RecyclerView groups = sports.findViewById(R.id.rv_home);
        // Leagues the rider has not joined open their info page; the joined tournament opens its tiles.
        holder((RecyclerView) holder(groups, 1).itemView.findViewById(R.id.rv_data), 0).itemView.performClick();
        // A league in group 1 that the rider has not joined starts the info screen. Only the
        // started intent is read.
        advance(400);
        assertEquals(life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo.class.getName(),
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // View all on group 1 lists its two challenges.
        holder(groups, 1).itemView.findViewById(R.id.tv_view).performClick();
        assertEquals(2, list(next(life.cykul.com.lifeCykul.homeScreenNew.MoreChallengesFragment.class), R.id.list_more, 2).getAdapter().getItemCount());
        // The first card of group 2 is the joined T500.
        holder((RecyclerView) holder(groups, 2).itemView.findViewById(R.id.rv_data), 0).itemView.performClick();
        advance(400);
        SportLeagueMainActivity tournament = next(SportLeagueMainActivity.class);
        RecyclerView tiles = tournament.findViewById(R.id.rv_leagues);
        waitForAdapter(tiles);
        // The tournament screen shows five tiles: tile 0 is the scorer, 3 the full schedule and 4
        // the points table.
        assertEquals(5, tiles.getAdapter().getItemCount());

        // The full schedule lists the one fixture, with the seeded team names for T1 and T2.
        holder(tiles, 3).itemView.performClick();
        life.cykul.com.lifeCykul.lcSports.leagues.AllScheduleActivity schedule = next(life.cykul.com.lifeCykul.lcSports.leagues.AllScheduleActivity.class);
        RecyclerView matches = schedule.findViewById(R.id.rv_leagues);
        waitForAdapter(matches);
        assertEquals(1, matches.getAdapter().getItemCount());
        View match = holder(matches, 0).itemView;
        assertEquals("Rising Stars", ((TextView) match.findViewById(R.id.tv_team1)).getText().toString());
        assertEquals("Super Kings", ((TextView) match.findViewById(R.id.tv_team2)).getText().toString());

        // Tile 0 asks for a kind of match. Choosing T20 saves gameID as T20 and opens the scorer's
        // list of that tournament's fixtures.
        holder(tiles, 0).itemView.performClick();
        android.app.Dialog kind = ShadowDialog.getLatestDialog();
        kind.findViewById(R.id.t20cricket).performClick();
        kind.findViewById(R.id.submit).performClick();
        life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_crick_Allmatches scorer =
                next(life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_crick_Allmatches.class);
        assertEquals("T20", PrefController.loadPreferences("gameID", "", RuntimeEnvironment.getApplication()));
        RecyclerView fixtures = scorer.findViewById(R.id.rcvAllEvents);
        waitForAdapter(fixtures);
        assertEquals(1, fixtures.getAdapter().getItemCount());
        assertEquals("Rising Stars", ((TextView) holder(fixtures, 0).itemView.findViewById(R.id.tv_team1)).getText().toString());
    }

    @Test
    public void tournamentPointsTableCountsItsFinishedMatchesOfEverySport() throws Exception {
        // The organiser's teams and a T20 fixture of the tournament, which the scorer ends (as their screens post them).
        ScorerTest.post(URLs.CREATE_TEAM, "eventID", "T500", "teamName", "Falcons");
        // Two teams are created for T500, and the create call generates their ids.
        ScorerTest.post(URLs.CREATE_TEAM, "eventID", "T500", "teamName", "Hawks");
        // The generated team ids are read back from the store by team name.
        String falcons = backend.store.find("cricketTeams", "teamName", "Falcons").getString("teamID");
        String hawks = backend.store.find("cricketTeams", "teamName", "Hawks").getString("teamID");
        ScorerTest.post(URLs.CREATE_MATCH, "eventID", "T500", "departmentID", "T500", "teamID1", falcons, "teamID2", hawks, "overs", "5",
                "venue", "Ground 3", "matchDate", "26-12-2026 10:00 AM", "roundTypeVal", "League", "roundTypeKey", "league", "gameType", "T20");
        // The match just created is the last row of the fixtures table.
        List<JSONObject> fixtures = backend.store.table("fixtures");
        // The second team wins, and the table below gives it 2 points for the one finished match.
        ScorerTest.post(URLs.T20_MATCH_RESULT, "eventID", "T500", "matchID", fixtures.get(fixtures.size() - 1).getString("matchID"),
                "result", "Hawks won by 8 runs", "winTeamID", hawks, "looseTeamID", falcons, "manofthematch", "");
        // The tournament, as its card in the sports list opens it (the list's category, "sports").
        SportLeagueMainActivity tournament = Robolectric.buildActivity(SportLeagueMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SportLeagueMainActivity.class).putExtra("departmentID", "T500")
                        .putExtra("name", "Weekend Sports Tournament").putExtra("category", "sports")).setup().get();
        RecyclerView tiles = tournament.findViewById(R.id.rv_leagues);
        waitForAdapter(tiles);
        // Tile 4 of the tournament screen is the points table.
        holder(tiles, 4).itemView.performClick();
        life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.MainPointTableActivity table =
                next(life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.MainPointTableActivity.class);
        final RecyclerView rows = table.findViewById(R.id.rcvAllEvents);
        // Waits for laid-out child views rather than an item count, because the row's views are
        // read directly.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        View first = rows.getChildAt(0);
        assertEquals("Hawks", ((TextView) first.findViewById(R.id.teamName)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.points)).getText().toString());
    }

    /**
     * Waits for a dialog that has tv_text and returns its text. The import tests read their
     * success counts this way.
     */
    private static String shownText() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_text) != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void fitbitAndStravaSignInsHandTheirTokensToTheImport() throws Exception {
        // One activity for each of the two trackers. Each is imported once that tracker's token is
        // accepted.
        backend.store.insert("trackerActivities", "trackerActivityID", new JSONObject().put("tracker", "fitbit").put("rider_id", riderID)
                .put("activity", "Walking").put("distance", "3.10").put("startdate", "2026-12-12 07:00:00"));
        backend.store.insert("trackerActivities", "trackerActivityID", new JSONObject().put("tracker", "strava").put("rider_id", riderID)
                .put("activity", "Cycling").put("distance", "12.40").put("startdate", "2026-12-12 17:00:00"));
        ImportActivity imports = Robolectric.buildActivity(ImportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class)
                .putExtra("name", "Sync your tracker").putExtra("eventID", "S200").putExtra("departmentID", "S200-SYNC")).setup().get();
        RecyclerView options = imports.findViewById(R.id.rv_import);
        holder(options, 1).itemView.findViewById(R.id.relativeLayout).performClick();
        WebView fitbit = next(FitbitImportWebActivity.class).findViewById(R.id.webview_list);
        // The screen's WebViewClient is called directly with redirect addresses, standing in for
        // the page that would cause them.
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(fitbit).getWebViewClient();
        // Fitbit redirects with the token in the fragment; a sign-in that withheld a permission is refused.
        String redirect = "https://app.example/import/authorizeFitbit.php#access_token=ft1&user_id=9XYZ&token_type=Bearer&expires_in=604800&scope=";
        // A scope with only two permissions is refused with a message dialog, and no auth-code
        // request is sent.
        client.shouldOverrideUrlLoading(fitbit, redirect + "activity%20profile");
        assertEquals("You need to allow all the permissions to access your Fitbit data.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(backend.requests("fitbitAuthCode.php").isEmpty());
        // With all four permissions in scope, the token ft1 is saved and the import reports one
        // activity.
        client.shouldOverrideUrlLoading(fitbit, redirect + "activity%20heartrate%20location%20profile");
        assertEquals("1 Fitbit activities imported", shownText());
        assertEquals("ft1", PrefController.loadPreferences("fitbit_access_code", "", RuntimeEnvironment.getApplication()));

        // Strava's page (outside this app) linked the account and hands the token to the page's callback.
        backend.store.insert("trackerLinks", "linkID", new JSONObject().put("rider_id", riderID).put("tracker", "strava").put("token", "st1"));
        // Option 2's page load is finished by hand, and then the page's JavaScript interface is
        // called with the token, as that page's own callback does.
        holder(options, 2).itemView.findViewById(R.id.relativeLayout).performClick();
        WebView strava = next(ImportWebviewActivity.class).findViewById(R.id.webview_list);
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(strava);
        page.getWebViewClient().onPageFinished(strava, page.getLastLoadedUrl());
        ((ImportWebviewActivity.JavaScriptInterface) page.getJavascriptInterface("interface")).onButtonClick("st1", "rst1", "1765000000", "Bearer");
        assertEquals("1 Strava activities imported", shownText());
        assertEquals("st1", PrefController.loadPreferences("strava_access_code", "", RuntimeEnvironment.getApplication()));
        // The imported row from this tracker is filed under challenge S200 as well.
        assertEquals("S200", backend.store.find("importedActivities", "source", "strava").getString("challengeID"));
    }

    @Test
    public void ashtaChammaFullStandingsOpenAPlayersGames() throws Exception {
        PrefController.savePrefs("riderID", "1", RuntimeEnvironment.getApplication());
        AstachammaLeaderboard board = Robolectric.buildActivity(AstachammaLeaderboard.class,
                new Intent(RuntimeEnvironment.getApplication(), AstachammaLeaderboard.class)
                        .putExtra("eventID", "A400").putExtra("departmentID", "A400")).setup().get();
        board.findViewById(R.id.league_leder).performClick();
        // Load more opens the full standings screen, which lists all four players.
        board.findViewById(R.id.loadmore).performClick();
        AstaIndividualLeaderboard all = next(AstaIndividualLeaderboard.class);
        RecyclerView rows = all.findViewById(R.id.recycle);
        waitForAdapter(rows);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("1 of 4", ((TextView) all.findViewById(R.id.indirank)).getText().toString());
        // Row 1 holds the second-ranked player. Clicking it saves their id and the game's name for
        // the activities screen.
        View second = holder(rows, 1).itemView;
        assertEquals("Player Four", ((TextView) second.findViewById(R.id.name)).getText().toString());
        second.findViewById(R.id.layout).performClick();
        next(life.cykul.com.lifeCykul.myActivities.MyActivities.class);
        assertEquals("4", PrefController.loadPreferences("mriderID", "", RuntimeEnvironment.getApplication()));
        assertEquals("Ashta Chamma", PrefController.loadPreferences("mactivity", "", RuntimeEnvironment.getApplication()));
    }

    /** The value of the named row on a player's stats tab, once the tab has loaded it. */
    private static String figure(final PlayerProfileMainActivity profile, final String type, final String name) throws Exception {
        // A one-element holder for the value found inside the Callable.
        final String[] value = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks through every fragment, skipping those without a view yet, for the tab of
                // the given type whose list is bound.
                for (androidx.fragment.app.Fragment page : profile.getSupportFragmentManager().getFragments()) {
                    RecyclerView rows = page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rv_info);
                    if (type.equals(page.getArguments().getString("type")) && rows != null && rows.getAdapter() != null) {
                        // Forces a layout at 480 by 800 so the rows exist as children. The row
                        // whose tv_name matches gives its tv_value.
                        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                        rows.layout(0, 0, 480, 800);
                        for (int i = 0; i < rows.getChildCount(); i++) {
                            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                                value[0] = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_value)).getText().toString();
                            }
                        }
                    }
                }
                // Keeps waiting until the named row has been found.
                return value[0] != null;
            }
        });
        return value[0];
    }

    @Test
    public void playerProfileTabsSwitchBetweenCurrentAndOverAllFigures() throws Exception {
        // Arjun Rao (P1) hits a four and a six and takes a catch in league match M1, then scores 1 in a tournament match.
        ball("L300", "M1", "T1", "T2", "P1", "P2", "P3", "4", "", "");
        // Balls 1 and 2 give P1, batting for T1, a 4 and a 6.
        ball("L300", "M1", "T1", "T2", "P1", "P2", "P3", "6", "", "");
        // P3 is out caught with P1 as fielder, which credits P1 with one catch.
        ball("L300", "M1", "T2", "T1", "P3", "P4", "P2", "0", "Caught", "P1");
        // A tournament match between the same teams, which counts only in the overall figures.
        ScorerTest.post(URLs.CREATE_MATCH, "eventID", "T500", "departmentID", "T500", "teamID1", "T1", "teamID2", "T2", "overs", "5",
                "venue", "Ground 3", "matchDate", "26-12-2026 10:00 AM", "roundTypeVal", "League", "roundTypeKey", "league", "gameType", "BOX");
        List<JSONObject> fixtures = backend.store.table("fixtures");
        // One run for P1 in the tournament match.
        ball("T500", fixtures.get(fixtures.size() - 1).getString("matchID"), "T1", "T2", "P1", "P2", "P4", "1", "", "");
        final PlayerProfileMainActivity profile = Robolectric.buildActivity(PlayerProfileMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerProfileMainActivity.class).putExtra("eventID", "L300")
                        .putExtra("departmentID", "L300").putExtra("teamID", "T1").putExtra("playerID", "P1")
                        .putExtra("playerName", "Arjun Rao").putExtra("playerCity", "Bengaluru")).setup().get();
        final TextView runs = profile.findViewById(R.id.tv_runs);
        // League-only figures come first: 4 + 6 = 10 runs in one match.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return runs.getText().toString().equals("10");
            }
        });
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_matches)).getText().toString());
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        // The strike rate is 10 runs off 2 balls, times 100, which gives 500.00.
        assertEquals("500.00", figure(profile, "batting", "Strike rate"));
        tabs.getTabAt(3).select();
        assertEquals("1", figure(profile, "fielding", "Catches"));
        // Overall switches to figures across all events: 10 + 1 = 11 runs over two matches. It
        // also saves resultType as overAll in Pro_data.
        profile.findViewById(R.id.overall).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return runs.getText().toString().equals("11");
            }
        });
        assertEquals("overAll", profile.getSharedPreferences("Pro_data", Context.MODE_PRIVATE).getString("resultType", ""));
        assertEquals("2", ((TextView) profile.findViewById(R.id.tv_matches)).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals("11", figure(profile, "batting", "Runs"));
    }

    @Test
    public void carromKingMissingSendsTheRiderToItsStorePage() throws Exception {
        // The game this carrom screen links to is not installed at first, so the install button
        // shows.
        String eventID = carromMatch(riderID, "op" + mobile, 10 * 60000L);
        Carromnew carrom = carromHome(eventID);
        View install = carrom.findViewById(R.id.install_app);
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        // The install button starts a view intent for the game's store page.
        Intent store = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.git.carromking&hl=en_IN", store.getDataString());

        // Once Carrom King is on the phone the store link goes away.
        android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
        // After a package with the game's name is installed through the shadow package manager, a
        // freshly built screen hides the store link.
        game.packageName = "com.git.carromking";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        carrom = carromHome(eventID);
        assertEquals(View.GONE, carrom.findViewById(R.id.install_app).getVisibility());
        assertEquals("Looks like you have installed Carrom King app..", ((TextView) carrom.findViewById(R.id.text_continue)).getText().toString());
    }

    @Test
    public void allSportsGridOpensASportsChallenges() throws Exception {
        // As the home screen's "all sports" button starts it.
        Allshowsports all = Robolectric.buildActivity(Allshowsports.class, new Intent(RuntimeEnvironment.getApplication(), Allshowsports.class)).setup().get();
        RecyclerView sports = all.findViewById(R.id.list_more);
        waitForAdapter(sports);
        // Three sports are listed. The second opens its challenge screen with category sports and
        // three groups.
        assertEquals(3, sports.getAdapter().getItemCount());
        holder(sports, 1).itemView.findViewById(R.id.cardview).performClick();
        advance(400);
        SportsEvent carrom = next(SportsEvent.class);
        assertEquals("Carrom", ((TextView) carrom.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("sports", carrom.getIntent().getStringExtra("category"));
        RecyclerView groups = carrom.findViewById(R.id.rv_home);
        waitForAdapter(groups);
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    @Test
    public void finishedScheduledMatchOpensItsScorecardPage() throws Exception {
        // Posting M1's result marks the match as finished.
        ScorerTest.post(URLs.MATCH_RESULT, "eventID", "L300", "matchID", "M1", "result", "Rising Stars won by 5 runs", "winTeamID", "T1",
                "looseTeamID", "T2", "manofthematch", "Arjun Rao");
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("eventID", "L300").putExtra("departmentID", "L300").putExtra("name", "Schedule")).setup().get();
        RecyclerView matches = schedule.findViewById(R.id.rv_leagues);
        waitForAdapter(matches);
        // The scorer has ended M1: its score card is a web page, not the live score
        holder(matches, 0).itemView.performClick();
        // The finished match opens a web view screen whose webUrl carries the event, department
        // and match ids, and the web view loads that same address.
        life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity page = next(life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity.class);
        String url = page.getIntent().getStringExtra("webUrl");
        assertEquals("http://scores.example/app/lifeCykul/webservice/boxCricketLeagues/defaultScoreCard.php?eventID=L300&&departmentID=L300&&matchID=M1", url);
        assertEquals(url, org.robolectric.Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eventAnnouncementPopsUpOnceAndOpensItsPage() throws Exception {
        // The first visit to the event home shows the announcement dialog.
        eventHome();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Finals this Sunday at 5 pm", ((TextView) popup.findViewById(R.id.poptext)).getText().toString());
        // Learn more opens the announcement's page and closes the popup.
        popup.findViewById(R.id.bt_learnmore).performClick();
        life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivitypopup page = next(life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivitypopup.class);
        assertEquals("http://203.0.113.10/app/events/S200/finals.html", page.getIntent().getStringExtra("webUrl"));
        assertTrue(!popup.isShowing());
        // the next visit to the event home shows no popup
        eventHome();
        // Counts every dialog shown so far that has a poptext view. The second visit adds none, so
        // the count stays at 1.
        int popups = 0;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            popups += shown.findViewById(R.id.poptext) != null ? 1 : 0;
        }
        assertEquals(1, popups);
    }
}
