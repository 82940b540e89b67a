/*
 * Drives the social screens end to end under Robolectric against the local test backend reached on
 * 127.0.0.1. Each test seeds rows into backend.store, writes the preferences that a login and a
 * tapped sports tile leave, builds the screen, taps through it and then checks both the views and
 * what the backend stored or was asked for. Riders come from rider(), whose mobile numbers come
 * from a static counter, and activities come from activity(). Groups are made through the real
 * storeGroup endpoint via post(), and tests read a member's state back with joined(). logIn() has
 * to run before a screen is built, and tile() writes the event that the leaderboards load. rows()
 * and text() turn a RecyclerView into laid-out row views after waitFor sees enough adapter items,
 * so the asynchronous loads are waited for instead of raced.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import static org.junit.Assert.assertFalse;
import org.robolectric.shadows.ShadowToast;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.createChallenge.AuthenticationActivity;
import life.cykul.com.lifeCykul.createChallenge.ListOfChallenges;
import life.cykul.com.lifeCykul.donation.DonationMainActivity;
import life.cykul.com.lifeCykul.FindFriend.LeagueFollowfriend;
import life.cykul.com.lifeCykul.leaderboard.ShareLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.TeamLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.fragments.TeamLeaderBoardActivity;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;
import life.cykul.com.lifeCykul.search.DiscountActivity;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;
import life.cykul.com.lifeCykul.MyGroups.GroupSettings;
import life.cykul.com.lifeCykul.MyGroups.Payment_Details_Screen;
import life.cykul.com.lifeCykul.MyGroups.PendingRequest_screen;
import life.cykul.com.lifeCykul.quiz.NewQuizResult;
import life.cykul.com.lifeCykul.quiz.QuizQuestions;
import life.cykul.com.lifeCykul.quiz.WalkQuiz;
import life.cykul.com.lifeCykul.MyGroups.GroupTabFragment;
import life.cykul.com.lifeCykul.leaderboard.DynamicLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardTeam;
import life.cykul.com.lifeCykul.quiz.QuizMcqActivity;
import life.cykul.com.lifeCykul.quiz.QuizSuccespage;
import life.cykul.com.lifeCykul.MyGroups.Create_Group;
import life.cykul.com.lifeCykul.createChallenge.LocationInformationActivity;
import life.cykul.com.lifeCykul.donation.DonationWebViewActivity;
import life.cykul.com.lifeCykul.createChallenge.QRCodeScannerActivity;
import life.cykul.com.lifeCykul.MyGroups.Completed_challenges;
import apptest.AppTest;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

/** The social part's jobs: leaderboards, groups, challenges, StepUP, league people, quizzes, donations. */
public class SocialTest extends AppTest {

    /**
     * Counts the generated mobile numbers. It is static, so it is not reset when JUnit makes a
     * fresh instance for each test method, and numbers stay distinct across the tests of this
     * class.
     */
    private static int riders = 0;

    /** A registered rider (as login stores one) with a city; returns its rider id. */
    private String rider(String firstName, String city, String accessType) throws Exception {
        // The counter is bumped before formatting, so the first call gives "98" + "00000001" =
        // "9800000001" and the second ends in 2. %08d pads to eight digits, which keeps every
        // generated number ten characters long until the counter passes 99999999.
        riders++;
        return rider(firstName, city, accessType, "98" + String.format(Locale.US, "%08d", riders));
    }

    /**
     * Takes an explicit mobile number for tests that need fixed numbers, and skips the counter. A
     * clash with a generated number is possible only if a test passes a "98" number of its own.
     */
    private String rider(String firstName, String city, String accessType, String mobile) throws Exception {
        // Inserts straight into the riders table, keyed by "rider_id", and reads the id back from
        // the returned row, so the id is whatever the store assigns. Every rider gets the last
        // name "S", which is why the screens are expected to show a first name followed by " S".
        JSONObject row = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", firstName).put("lastName", "S")
                .put("mobileNumber", mobile).put("city", city).put("accessType", accessType));
        return row.getString("rider_id");
    }

    private String mobile(String riderID) {
        // Looks the rider up by id and reads its number; optString gives an empty string when the
        // row has no mobileNumber.
        return backend.store.find("riders", "rider_id", riderID).optString("mobileNumber");
    }

    /** An activity as saveActivityV2.php stores it, done today. */
    private void activity(String event, String riderID, String mode, String km) throws Exception {
        // The start time is the current moment in the store's "yyyy-MM-dd HH:mm:ss" form, so the
        // activity falls into the leaderboards' default current period. Tests that need an older
        // activity insert the row by hand with a fixed startTime instead.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Every activity made here has the same 00:30:00 elapsed time, so only the event, the mode
        // and the distance in km differ between riders.
        backend.store.insert("activities", "activityID", new JSONObject().put("challengeID", event).put("rider_id", riderID)
                .put("rideMode", mode).put("distance", km).put("startTime", now).put("elapsedTime", "00:30:00"));
    }

    /** What another rider's phone posts to the backend. */
    private String post(String path, String... keyValues) throws Exception {
        // keyValues are read as alternating key and value and form-encoded. For example ("a", "1
        // 2", "b", "x") gives "a=1+2&b=x", because URLEncoder encodes a space as "+". An odd count
        // makes keyValues[i + 1] throw ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // The "&" separator goes only before the second and later pairs, so the body never
            // starts with one.
            body.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // NO_PROXY keeps the request on the loopback connection even if the JVM has a proxy set.
        // The port comes from the backend, so the path alone picks the endpoint.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + backend.port() + path)
                .openConnection(java.net.Proxy.NO_PROXY);
        // setDoOutput turns the request into a POST with a body, and the body is sent when it is
        // written to the output stream.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Returns the whole reply body as UTF-8 text. HttpURLConnection throws an IOException from
        // getInputStream on an error status, so a failing endpoint fails the test right here.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** A group the admin created on their phone, inviting the given numbers. */
    private String group(String adminID, String name, String fee, String... invited) throws Exception {
        // Posts the fields the new-group form sends: a Walking target of 20 between fixed dates,
        // maxTeamSize 5, empty reward arrays, and participants as Arrays.toString of the numbers,
        // e.g. "[9800000001, 9800000002]". An empty fee gives category "nopay" and any other fee
        // gives "pay".
        post("/app/lifeCykul/webservice/myGroup/storeGroup.php", "user_id", adminID, "challengeName", name, "maxTeamSize", "5",
                "participationFee", fee, "activityName", "Walking", "target", "20", "startDate", "01-12-2026", "endDate", "31-12-2030",
                "activityBased", "Map", "rewardAmount", "[]", "rewardPosition", "[]", "rewardPercentage", "[]",
                "participants", java.util.Arrays.toString(invited), "category", fee.isEmpty() ? "nopay" : "pay", "leagueID", "");
        // The new group's id is not read from the reply. The last row of the groups table is taken
        // instead, which relies on the table listing rows in insertion order. If the table is
        // empty, last stays null and getString throws NullPointerException.
        JSONObject last = null;
        for (JSONObject g : backend.store.table("groups")) {
            last = g;
        }
        return last.getString("id");
    }

    /**
     * Returns a member's "joined" flag from the stored group. In these tests "1" means accepted,
     * "0" means invited but not in yet, and null means the number is not among the members at all
     * (declined, removed, cancelled or never invited).
     */
    private String joined(String groupID, String mobile) throws Exception {
        org.json.JSONArray members = backend.store.find("groups", "id", groupID).getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            // Members are matched by mobile number, not by rider id, because that is the field
            // each member entry carries here; the first match wins.
            if (members.getJSONObject(i).getString("mobileNumber").equals(mobile)) {
                return members.getJSONObject(i).getString("joined");
            }
        }
        return null;
    }

    /**
     * The Robolectric application context; every preference read and write in these tests goes
     * through it.
     */
    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores what a login leaves: the rider id, that rider's number looked up in the store, and
     * the fixed name "Me S". It must come after the rider is inserted, because mobile() reads the
     * row, and before the screen under test is built.
     */
    private void logIn(String riderID) {
        PrefController.savePrefs("riderID", riderID, app());
        PrefController.savePrefs("mobileNumber", mobile(riderID), app());
        // The first name "Me" is why groups made from the form are expected under the name "Team
        // Me".
        PrefController.savePrefs("firstName", "Me", app());
        PrefController.savePrefs("lastName", "S", app());
    }

    /** What a sports tile writes before opening a leaderboard. */
    private void tile(String event, String tabsOrder) {
        // Writes to "MyPref" directly rather than through PrefController. Department, header, date
        // filter and leaderbspecify are all left empty, so only the event id, the tab order and
        // the event name carry values. apply() updates the in-memory preferences at once, so a
        // screen built next reads them.
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("eventID", event).putString("departmentID", "")
                .putString("tabsOrder", tabsOrder).putString("eventName", "City Walk").putString("header", "")
                .putString("dateFilter", "").putString("leaderbspecify", "").apply();
    }

    /** The laid-out rows of a list once it holds at least count items. */
    private static List<View> rows(final RecyclerView list, final int count) throws Exception {
        // Waits until the adapter exists and holds at least count items. More items are fine, so
        // count is a lower bound, not an exact size.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
            }
        });
        // The list is measured 480 px wide with unbounded height and then laid out 4000 px tall,
        // so that many rows get bound as child views. Only the laid-out children are returned,
        // which is why a very long list yields fewer views than it has items.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, 4000);
        List<View> views = new ArrayList<>();
        // Children come in on-screen order, so index 0 is the top visible row; after a scroll it
        // is not adapter position 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        return views;
    }

    /**
     * findViewById searches only inside the given row, so the same id in different rows gives that
     * row's own view. A missing id gives null and a NullPointerException; a view that is not a
     * TextView gives a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only event E1 is ranked: fast's 8 km comes above me's 5 km, which comes above hidden's 3 km,
     * so the logged-in rider is "2 of 3". Hidden's 30 km on E2 would top the list if the event
     * were ignored. Tapping the private rider must show a dialog and start nothing, while a public
     * rider's row opens MyActivities and stores that rider as "mriderID".
     */
    @Test
    public void individualLeaderboardRanksTheEventsRidersAndBlocksPrivateOnes() throws Exception {
        String me = rider("Asha", "Pune", "public");
        String fast = rider("Bala", "Mumbai", "public");
        String hidden = rider("Chitra", "Pune", "private");
        activity("E1", me, "Walking", "5");
        activity("E1", fast, "Running", "8");
        activity("E1", hidden, "Walking", "3");
        activity("E2", hidden, "Walking", "30");
        logIn(me);
        // Points the board at E1, with the two tabs given by "Walk,Run".
        tile("E1", "Walk,Run");

        // setup() takes the activity through create, start and resume, so its loads have begun
        // before rows() starts waiting.
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        List<View> rows = rows((RecyclerView) board.findViewById(R.id.overallRecyclerView), 3);
        assertEquals("Bala S", text(rows.get(0), R.id.nameValue));
        assertEquals("Asha S", text(rows.get(1), R.id.nameValue));
        assertEquals("Chitra S", text(rows.get(2), R.id.nameValue));
        assertEquals("2 of 3", ((TextView) board.findViewById(R.id.tv_rank)).getText().toString());

        // Index 2 is hidden's row, the third place in the ranking asserted above.
        rows.get(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity returns null when nothing was started, and it consumes the intent
        // it returns, so the next call sees only the intent from the following tap.
        assertNull(shadowOf(board).getNextStartedActivity());
        rows.get(0).performClick();
        assertEquals(MyActivities.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertEquals(fast, PrefController.loadPreferences("mriderID", "", app()));
    }

    /**
     * Four riders on E3 with 9, 8, 7 and 2 km put the logged-in rider last. The search screen must
     * offer all four, narrow to one on the rider's first name, and on the pick show the top three
     * with the 9 km rider first, the rows around the picked rider with that rider second, and "4
     * of 4".
     */
    @Test
    public void findARiderShowsTheTopListAndTheRidersOwnRank() throws Exception {
        String me = rider("Dev", "Pune", "public");
        String[] others = {rider("Esha", "Pune", "public"), rider("Farid", "Pune", "public"), rider("Gita", "Pune", "public")};
        activity("E3", others[0], "Walking", "9");
        activity("E3", others[1], "Walking", "8");
        activity("E3", others[2], "Walking", "7");
        activity("E3", me, "Walking", "2");
        logIn(me);
        tile("E3", "Walk,Run");
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        // Waits for all four rows so the board has its data before the search icon opens the
        // ShareLeaderboard.
        rows((RecyclerView) board.findViewById(R.id.overallRecyclerView), 4);
        board.findViewById(R.id.img_search).performClick();
        // next() gives the ShareLeaderboard that the search tap started.
        ShareLeaderboard search = next(ShareLeaderboard.class);
        final AutoCompleteTextView field = search.findViewById(R.id.autoCompleteTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly four suggestions: every rider on the event, the logged-in one included.
                return field.getAdapter() != null && field.getAdapter().getCount() == 4;
            }
        });
        // Focus is set on the view and also through the shadow's current focus, the state a user
        // typing into the field would leave.
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText("Dev");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // AutoCompleteTextView filters asynchronously, so the narrowing to one suggestion
                // is waited for rather than read at once.
                return field.getAdapter().getCount() == 1;
            }
        });
        assertEquals(me, ((RiderModel) field.getAdapter().getItem(0)).getRiderID());
        // The listener is called by hand with a ListView that shares the field's adapter, so
        // position 0 means the single remaining suggestion, as a tap on it would.
        ListView choices = new ListView(search);
        choices.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(choices, null, 0, 0);
        // At least three top rows are awaited; index 0 is expected to be the 9 km rider.
        List<View> top = rows((RecyclerView) search.findViewById(R.id.recycle), 3);
        assertEquals("Esha S", text(top.get(0), R.id.nameValue));
        // The picked rider is expected second among the rows shown around it.
        List<View> around = rows((RecyclerView) search.findViewById(R.id.middlerecycle), 2);
        assertEquals("Dev S", text(around.get(1), R.id.nameValue));
        assertEquals("4 of 4", ((TextView) search.findViewById(R.id.tv_rank)).getText().toString());
    }

    /** Picks the rider of that name in a share screen's search field, as a tap on the suggestion does. */
    private static void search(Activity screen, String name) throws Exception {
        // Uses the same steps as the inline search in
        // findARiderShowsTheTopListAndTheRidersOwnRank, but waits for any suggestions rather than
        // a fixed count. The name must match exactly one rider; otherwise the wait for a single
        // suggestion is never met.
        final AutoCompleteTextView field = screen.findViewById(R.id.autoCompleteTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field.getAdapter() != null && field.getAdapter().getCount() > 0;
            }
        });
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field.getAdapter().getCount() == 1;
            }
        });
        ListView choices = new ListView(screen);
        choices.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(choices, null, 0, 0);
    }

    /**
     * A pick from the top list gives "1 of 4" and hides the own-rank block (bottomlay). A later
     * search for the logged-in rider must bring the block back with "4 of 4" and that rider second
     * in the middle list, and tapping that row stores "All" as mactivity.
     */
    @Test
    public void targetSearchShowsTheOwnRankBlockAgainAfterATopListHit() throws Exception {
        String me = rider("Kiran", "Pune", "public");
        String best = rider("Lata", "Pune", "public");
        activity("1", best, "Walking", "9");
        activity("1", rider("Mohan", "Pune", "public"), "Walking", "8");
        activity("1", rider("Nina", "Pune", "public"), "Walking", "7");
        activity("1", me, "Walking", "2");
        logIn(me);
        tile("1", "Walk,Run");
        // A TargetLeaderboard on event "1", with the same 9/8/7/2 km spread as the plain search
        // test.
        life.cykul.com.lifeCykul.leaderboard.TargetLeaderboard board = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.leaderboard.TargetLeaderboard.class).setup().get();
        rows((RecyclerView) board.findViewById(R.id.overallRecyclerView), 4);
        board.findViewById(R.id.img_search).performClick();
        life.cykul.com.lifeCykul.leaderboard.TargetShareLeaderboard share = next(life.cykul.com.lifeCykul.leaderboard.TargetShareLeaderboard.class);
        final TextView rank = share.findViewById(R.id.tv_rank);
        search(share, "Lata");
        // The rank text is waited on because it changes only after the screen handles the picked
        // rider.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rank.getText().toString().equals("1 of 4");
            }
        });
        assertEquals(View.GONE, share.findViewById(R.id.bottomlay).getVisibility());
        search(share, "Kiran");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rank.getText().toString().equals("4 of 4");
            }
        });
        assertEquals(View.VISIBLE, share.findViewById(R.id.bottomlay).getVisibility());
        assertEquals("Kiran S", text(rows((RecyclerView) share.findViewById(R.id.middlerecycle), 2).get(1), R.id.nameValue));
        // rows() is called again instead of reusing the earlier views, and the tap goes to the
        // row's inner linearlayout rather than to the row itself.
        rows((RecyclerView) share.findViewById(R.id.middlerecycle), 2).get(1).findViewById(R.id.linearlayout).performClick();
        assertEquals("All", PrefController.loadPreferences("mactivity", "", share)); // as the board's own "Activity" header gives
    }

    /**
     * Event "1" has 4 and 3 km from two fixed-number riders and 6 km from a third. The top team is
     * expected as "Road Runners" with "7.00", which is 4 + 3 shown with two decimals. Opening that
     * team lists the same two riders, the 4 km one first.
     */
    @Test
    public void teamsLeaderboardSumsItsMembersAndOpensATeamsMembers() throws Exception {
        // Fixed mobile numbers are used instead of generated ones, because the expected team and
        // its members depend on which numbers these riders have.
        String a = rider("Hari", "Pune", "public", "9300000001");
        String b = rider("Indu", "Pune", "public", "9300000002");
        String c = rider("Jai", "Mumbai", "public", "9300000003");
        activity("1", a, "Walking", "4");
        activity("1", b, "Walking", "3");
        activity("1", c, "Walking", "6");
        // The third rider is the logged-in one, so the own rider is not in the asserted top team.
        logIn(c);
        tile("1", "Walk,Run");
        TeamLeaderboard teams = Robolectric.buildActivity(TeamLeaderboard.class).setup().get();
        // At least two team rows are awaited.
        List<View> rows = rows((RecyclerView) teams.findViewById(R.id.overallRecyclerView), 2);
        assertEquals("Road Runners", text(rows.get(0), R.id.nameValue));
        assertEquals("7.00", text(rows.get(0), R.id.distanceValue));
        rows.get(0).performClick();
        TeamLeaderBoardActivity members = next(TeamLeaderBoardActivity.class);
        List<View> people = rows((RecyclerView) members.findViewById(R.id.overallRecyclerView), 2);
        assertEquals("Hari S", text(people.get(0), R.id.nameValue));
        assertEquals("Indu S", text(people.get(1), R.id.nameValue));
    }

    @Test
    public void challengeInfoJoinsThroughRegistrationAndOpensTheDetailsPage() throws Exception {
        // cibuttons is a JSON array with one button, "Rules", with an empty image, so rv_buttons
        // gets a single row.
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("eventID", "C1").putString("eventName", "Monsoon Ride")
                .putString("about", "Ride 100 km in July").putString("amount", "250")
                .putString("cibuttons", "[{\"name\":\"Rules\",\"image\":\"\"}]").putString("challengeInfo", "http://portal.example/info.php").apply();
        Intent intent = new Intent(app(), ChallengeInfo.class).putExtra("url", "").putExtra("join", "No");
        ChallengeInfo info = Robolectric.buildActivity(ChallengeInfo.class, intent).setup().get();
        assertEquals("Monsoon Ride", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        info.findViewById(R.id.btn_join).performClick();
        Intent join = shadowOf(info).getNextStartedActivity();
        assertEquals(DiscountActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("250", join.getStringExtra("amount"));
        assertEquals("C1", join.getStringExtra("challengeID"));
        // A count of 1 matches the single entry in cibuttons; tapping that row must open
        // ChallengeDetailsScreen.
        rows((RecyclerView) info.findViewById(R.id.rv_buttons), 1).get(0).performClick();
        assertEquals(ChallengeDetailsScreen.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A wrong code gives the "wrong authentication code" toast and leaves challengeLogin false.
     * The right code opens ListOfChallenges and sets the flag true, and the list's logout item
     * returns to the authentication screen and sets it false again.
     */
    @Test
    public void stepUpLoginNeedsTheAuthenticationCode() throws Exception {
        logIn(rider("Kiran", "Pune", "public"));
        AuthenticationActivity login = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_code)).setText("WRONG");
        login.findViewById(R.id.btn_submit).performClick();
        // The check can finish asynchronously, so the test waits for any toast before reading its
        // text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("wrong authentication code", ShadowToast.getTextOfLatestToast());
        // The flag defaults to false when unset, so this holds both when it was never written and
        // when it was written false.
        assertFalse(PrefController.getBoolean("challengeLogin", false, app()));
        ((EditText) login.findViewById(R.id.et_code)).setText("STEP-2026");
        login.findViewById(R.id.btn_submit).performClick();
        ListOfChallenges list = next(ListOfChallenges.class);
        assertTrue(PrefController.getBoolean("challengeLogin", false, app()));
        // clickMenuItem fires the options-menu item the way a tap on it would.
        shadowOf(list).clickMenuItem(R.id.logout);
        next(AuthenticationActivity.class);
        assertFalse(PrefController.getBoolean("challengeLogin", false, app()));
    }

    /**
     * Both riders have an activity on L9, but the list is expected to show one row: the other
     * rider, not the logged-in one. Tapping that row's relativeLayout opens FriendProfileActivity
     * with the other rider's number as "friendnum".
     */
    @Test
    public void leaguePeopleListOpensAPersonsProfile() throws Exception {
        String me = rider("Lata", "Pune", "public");
        String other = rider("Manu", "Pune", "public");
        activity("L9", me, "Walking", "1");
        activity("L9", other, "Walking", "2");
        logIn(me);
        // The event, department and name arrive as intent extras here; tile() is not called.
        Intent intent = new Intent(app(), LeagueFollowfriend.class).putExtra("eventID", "L9").putExtra("departmentID", "").putExtra("name", "League");
        LeagueFollowfriend people = Robolectric.buildActivity(LeagueFollowfriend.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) people.findViewById(R.id.recyclerview), 1);
        assertEquals(1, rows.size());
        assertEquals("Manu S", text(rows.get(0), R.id.name));
        rows.get(0).findViewById(R.id.relativeLayout).performClick();
        Intent profile = shadowOf(people).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(mobile(other), profile.getStringExtra("friendnum"));
    }

    /**
     * One 1250 donation to D1 from another rider. The meter must list that donor, show 1250 raised
     * and open the donor's profile through the donor dialog. It must also open
     * DonationWebViewActivity with the cause's web address, and its edit menu stores a new target
     * of 8000 for the logged-in rider.
     */
    @Test
    public void donationMeterShowsRaisedAgainstTargetAndTheTargetCanBeEdited() throws Exception {
        String me = rider("Nina", "Pune", "public");
        String donor = rider("Om", "Pune", "public");
        backend.store.insert("donations", "donationID", new JSONObject().put("challengeID", "D1").put("rider_id", donor).put("amount", "1250"));
        logIn(me);
        Intent intent = new Intent(app(), DonationMainActivity.class).putExtra("eventID", "D1").putExtra("departmentID", "").putExtra("name", "Cause");
        DonationMainActivity meter = Robolectric.buildActivity(DonationMainActivity.class, intent).setup().get();
        List<View> donors = rows((RecyclerView) meter.findViewById(R.id.recycle_doner), 1);
        assertEquals("Om S", text(donors.get(0), R.id.tv_name));
        // Non-digits are stripped first, so a currency sign, spaces or grouping commas in the
        // shown amount do not matter: "₹1,250" would still compare as "1250".
        assertEquals("1250", ((TextView) meter.findViewById(R.id.amnt_raised)).getText().toString().replaceAll("[^0-9]", ""));
        donors.get(0).findViewById(R.id.ll_donor).performClick();
        // 100 ms pass so the dialog opened by the donor tap is showing before its profile button
        // is looked up.
        advance(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.profile).performClick();
        assertEquals(mobile(donor), next(FriendProfileActivity.class).getIntent().getStringExtra("friendnum"));
        meter.findViewById(R.id.donate).performClick();
        Intent donate = shadowOf(meter).getNextStartedActivity();
        assertEquals(DonationWebViewActivity.class.getName(), donate.getComponent().getClassName());
        assertEquals("http://donate.example/d1", donate.getStringExtra("webUrl"));
        shadowOf(meter).clickMenuItem(R.id.edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editamount)).setText("8000");
        edit.findViewById(R.id.update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The target row is keyed by rider id, a bar, then the event id; a rider id of "7"
                // gives "7|D1".
                return backend.store.find("donationTargets", "key", me + "|D1") != null;
            }
        });
        assertEquals("8000", backend.store.find("donationTargets", "key", me + "|D1").getString("donationTarget"));
    }

    /**
     * Three groups invite the logged-in rider: free, paid with fee 100, and declined, in that
     * order, and the pending list is expected in the same order. Declining the third drops the
     * rider from it, and accepting the free one sets joined to "1". Accepting the paid one opens
     * payment, where a failed payment leaves joined at "0" and sends nothing to
     * paymentDetails.php.
     */
    @Test
    public void invitationToAFreeGroupJoinsItAndAPaidGroupEndsUnpaid() throws Exception {
        String admin = rider("Pia", "Pune", "public");
        String me = rider("Qadir", "Pune", "public");
        String free = group(admin, "Morning walkers", "", mobile(admin), mobile(me));
        String paid = group(admin, "Prize walk", "100", mobile(admin), mobile(me));
        final String declined = group(admin, "Night walk", "", mobile(admin), mobile(me));
        logIn(me);
        PendingRequest_screen invites = Robolectric.buildActivity(PendingRequest_screen.class).setup().get();
        // Three rows, one invitation per group created above.
        List<View> rows = rows((RecyclerView) invites.findViewById(R.id.mRecyclerView), 3);
        rows.get(2).findViewById(R.id.bt_decline).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return joined(declined, mobile(me)) == null;
            }
        });
        // After the decline the list is read again and must still have two rows; the earlier row
        // views are not reused.
        rows = rows((RecyclerView) invites.findViewById(R.id.mRecyclerView), 2);
        rows.get(0).findViewById(R.id.bt_accept).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(joined(free, mobile(me)));
            }
        });

        rows.get(1).findViewById(R.id.bt_accept).performClick();
        Payment_Details_Screen pay = next(Payment_Details_Screen.class);
        // Fee 100 plus a 5.0 charge and 18.0 GST gives the expected total of 100 + 5 + 18 = 123.0.
        assertEquals("₹5.0", ((TextView) pay.findViewById(R.id.tvlccharge)).getText().toString());
        assertEquals("₹18.0", ((TextView) pay.findViewById(R.id.tvgst)).getText().toString());
        assertEquals("₹123.0", ((TextView) pay.findViewById(R.id.tvtotalpayment)).getText().toString());
        pay.findViewById(R.id.btproceed).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the latest dialog is the payment-status one, not just any dialog.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status) != null;
            }
        });
        // The failure message repeats the 123.0 total.
        assertEquals("Payment of Rs.123.0 failed!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals("0", joined(paid, mobile(me)));
        assertTrue(backend.requests("myGroup/paymentDetails.php").isEmpty());
    }

    /**
     * A member who has joined must not see the delete row. The admin does see it, and confirming
     * the delete removes the group's row from the store.
     */
    @Test
    public void groupSettingsOfferDeleteOnlyToTheAdmin() throws Exception {
        String admin = rider("Ravi", "Pune", "public");
        String member = rider("Sana", "Pune", "public");
        String id = group(admin, "Evening run", "", mobile(admin), mobile(member));
        // The member joins through assignedtoGroup.php, the call that accepting on the member's
        // own phone posts.
        post("/app/lifeCykul/webservice/myGroup/assignedtoGroup.php", "rider_id", member, "groupID", id, "category", "nopay");
        logIn(member);
        // The same intent serves both screens; only the logged-in rider changes between them.
        Intent intent = new Intent(app(), GroupSettings.class).putExtra("groupId", id);
        final GroupSettings settings = Robolectric.buildActivity(GroupSettings.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) settings.findViewById(R.id.tv_teamname)).getText().toString().equals("Evening run");
            }
        });
        assertEquals(View.GONE, settings.findViewById(R.id.ll_delete).getVisibility());
        logIn(admin);
        // A second screen is built after logIn(admin) so that it reads the admin's id; the
        // member's screen is left as it was.
        final GroupSettings mine = Robolectric.buildActivity(GroupSettings.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) mine.findViewById(R.id.tv_teamname)).getText().toString().equals("Evening run");
            }
        });
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_delete).getVisibility());
        mine.findViewById(R.id.ll_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("groups", "id", id) == null;
            }
        });
    }

    /**
     * Topic quiz Q1 in test mode: three answers picked as options 1, 0 and 0 give 2 correct and 1
     * wrong for 20 points. The attempt is stored with scored 20 and mode "test".
     */
    @Test
    public void topicQuizIsScoredAgainstTheAnswersAndShowsTheResult() throws Exception {
        final String me = rider("Tara", "Pune", "public");
        logIn(me);
        Intent intent = new Intent(app(), WalkQuiz.class).putExtra("eventID", "Q1").putExtra("departmentID", "");
        WalkQuiz topics = Robolectric.buildActivity(WalkQuiz.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) topics.findViewById(R.id.rv_topics), 2);
        // rb_test picks test mode before a topic is opened, and the stored mode "test" checked
        // below depends on it.
        topics.findViewById(R.id.rb_test).performClick();
        rows.get(0).findViewById(R.id.ll_card).performClick();
        QuizQuestions quiz = next(QuizQuestions.class);
        List<View> questions = rows((RecyclerView) quiz.findViewById(R.id.rv_details), 3);
        // picks[q] is the option index tapped on question q, read from a three-row option list.
        int[] picks = {1, 0, 0};
        for (int q = 0; q < 3; q++) {
            rows((RecyclerView) questions.get(q).findViewById(R.id.rv_options), 3).get(picks[q]).findViewById(R.id.ll_card).performClick();
        }
        advance(2000);
        // The submit button sits on the last question's row.
        questions.get(2).findViewById(R.id.bt_submit).performClick();
        NewQuizResult result = next(NewQuizResult.class);
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_corrects)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_wrongs)).getText().toString());
        assertEquals("20", ((TextView) result.findViewById(R.id.tv_points)).getText().toString());
        assertEquals(20, backend.store.find("quizAttempts", "riderID", me).getInt("scored"));
        assertEquals("test", backend.store.find("quizAttempts", "riderID", me).getString("mode"));
    }

    /**
     * Two test-mode submissions to Q1: one with one answer and one with two. The two-answer rider
     * is expected above the one-answer rider, and the rank line gives the logged-in one-answer
     * rider's place among the listed names.
     */
    @Test
    public void quizTableLeaderboardRanksTestScores() throws Exception {
        String high = rider("Uma", "Pune", "public");
        String low = rider("Varun", "Pune", "public");
        post("/sanskritQuiz/webservices/submitQuiz.php", "eventID", "Q1", "riderID", low, "topicID", "2", "quiz_mode", "test",
                "quizduration", "20", "quiz", "[{\"questionID\":\"1\",\"answer\":\"B\"}]");
        post("/sanskritQuiz/webservices/submitQuiz.php", "eventID", "Q1", "riderID", high, "topicID", "1", "quiz_mode", "test",
                "quizduration", "40", "quiz", "[{\"questionID\":\"1\",\"answer\":\"B\"},{\"questionID\":\"2\",\"answer\":\"A\"}]");
        logIn(low);
        Intent intent = new Intent(app(), DynamicLeaderboard.class).putExtra("eventID", "Q1").putExtra("departmentID", "").putExtra("name", "Quiz");
        DynamicLeaderboard table = Robolectric.buildActivity(DynamicLeaderboard.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) table.findViewById(R.id.recyclerview), 3);
        List<String> names = new ArrayList<>();
        // Row 0 is the table's header and is skipped. In each rider row, the nested list's second
        // cell (index 1) carries the name in tv_big.
        for (View row : rows.subList(1, rows.size())) {
            names.add(((TextView) rows((RecyclerView) row.findViewById(R.id.recyclerview), 3).get(1).findViewById(R.id.tv_big)).getText().toString());
        }
        assertTrue(names.indexOf("Uma S") >= 0 && names.indexOf("Uma S") < names.indexOf("Varun S"));
        // The expected rank is built from the names list as the one-based index of the logged-in
        // rider over the count of rider rows; second of two gives "Your Rank: 2 of 2".
        assertEquals("Your Rank: " + (names.indexOf("Varun S") + 1) + " of " + names.size(),
                ((TextView) table.findViewById(R.id.tv_rank)).getText().toString());
        // the search keeps the header row and the riders of that name
        RecyclerView list = table.findViewById(R.id.recyclerview);
        ((EditText) ((android.view.ViewGroup) table.findViewById(R.id.search_view)).getChildAt(0)).setText("varu");
        // The text "varu" was typed in lower case into the search view's first child, so a match
        // needs the filter to ignore case. 100 ms let the filtered list settle.
        advance(100);
        List<View> found = rows(list, 2);
        // Exactly two items: the header row plus the single matching rider.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Varun S", ((TextView) rows((RecyclerView) found.get(1).findViewById(R.id.recyclerview), 3).get(1)
                .findViewById(R.id.tv_big)).getText().toString());
    }

    /**
     * With two tab headers, the ViewPager must have two pages and the first must list the rider.
     * Tapping that rider must ask timelineActivitiesV16.php for the board's own department.
     */
    @Test
    public void tabbedLeaderboardShowsIndividualAndTeamPages() throws Exception {
        String me = rider("Wasim", "Pune", "public");
        activity("E5", me, "Walking", "3");
        logIn(me);
        tile("E5", "Walk,Run");
        // "D7" replaces the empty departmentID that tile() wrote, and is the department the
        // request is expected to carry.
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("tabheader", "Individual,Team")
                .putString("departmentID", "D7").apply();
        // "D1" under mdepartmentID is the other department, which the request check at the end
        // rules out.
        PrefController.savePrefs("mdepartmentID", "D1", app());
        LeaderboardTeam board = Robolectric.buildActivity(LeaderboardTeam.class).setup().get();
        androidx.viewpager.widget.ViewPager pages = board.findViewById(R.id.simpleView);
        assertEquals(2, pages.getAdapter().getCount());
        List<View> rows = rows((RecyclerView) board.findViewById(R.id.overallRecyclerView), 1);
        assertEquals("Wasim S", text(rows.get(0), R.id.nameValue));
        // a public rider's activities are asked for in this leaderboard's department, not the last one opened
        rows.get(0).performClick();
        next(MyActivities.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("timelineActivitiesV16.php").isEmpty();
            }
        });
        assertEquals("D7", backend.requests("timelineActivitiesV16.php").get(0).param("departmentID", ""));
    }

    /**
     * E8 has no activities. Both pages must still load, and each page's location button opens a
     * city sheet with no rows.
     */
    @Test
    public void tabbedLeaderboardOfANewEventOpensAnEmptyCitySheetOnBothPages() throws Exception {
        logIn(rider("Yash", "Pune", "public"));
        tile("E8", "Walk,Run");
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("tabheader", "Individual,Team").apply();
        final LeaderboardTeam board = Robolectric.buildActivity(LeaderboardTeam.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two lookups and two fragments, one of each per page, so both pages are ready
                // before their buttons are tapped.
                return backend.requests("leaderSelectDynamicValues.php").size() >= 2 && board.getSupportFragmentManager().getFragments().size() == 2;
            }
        });
        advance(100);
        // Each page's own leader_location view is tapped, and the sheet is dismissed before the
        // next tap so getLatestDialog returns the new sheet.
        for (androidx.fragment.app.Fragment page : board.getSupportFragmentManager().getFragments()) {
            page.getView().findViewById(R.id.leader_location).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.rv_activity)).getAdapter().getItemCount());
            sheet.dismiss();
        }
    }

    /**
     * League quiz L1: option 1 on the first question and option 2 on the second, then submit,
     * stores 1 correct and 1 wrong under "mcq|L1|" followed by the rider id. A second screen with
     * the same intent must say "You have already taken this quiz".
     */
    @Test
    public void leagueMcqQuizIsAnsweredOnceAgainstItsTimer() throws Exception {
        final String me = rider("Xena", "Pune", "public");
        logIn(me);
        Intent intent = new Intent(app(), QuizMcqActivity.class).putExtra("eventID", "L1").putExtra("departmentID", "").putExtra("name", "League quiz");
        QuizMcqActivity quiz = Robolectric.buildActivity(QuizMcqActivity.class, intent).setup().get();
        RecyclerView pager = quiz.findViewById(R.id.rv_questions);
        // The current question is the first laid-out child of the pager; after bt_next the same
        // index gives the next question.
        View page = rows(pager, 2).get(0);
        rows((RecyclerView) page.findViewById(R.id.rv_options), 3).get(1).findViewById(R.id.radio_option).performClick();
        page.findViewById(R.id.bt_next).performClick();
        page = rows(pager, 2).get(0);
        rows((RecyclerView) page.findViewById(R.id.rv_options), 3).get(2).findViewById(R.id.radio_option).performClick();
        advance(1500);
        // After 1.5 s of answering, the countdown is expected to read a value starting "0 : 5", so
        // the timer runs while options are chosen.
        assertTrue(((TextView) quiz.findViewById(R.id.tv_timer)).getText().toString().startsWith("0 : 5"));
        page.findViewById(R.id.bt_submit).performClick();
        next(QuizSuccespage.class);
        JSONObject answers = backend.store.find("leagueQuizAnswers", "key", "mcq|L1|" + me);
        assertEquals(1, answers.getInt("correct"));
        assertEquals(1, answers.getInt("wrong"));
        // The same intent is reused; only the stored answers from the first run differ.
        QuizMcqActivity again = Robolectric.buildActivity(QuizMcqActivity.class, intent).setup().get();
        final TextView message = again.findViewById(R.id.tv_nodata);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getText().toString().equals("You have already taken this quiz");
            }
        });
    }

    /**
     * The member has joined the free group, and the member's 6 km must rank above the admin's 2
     * km. The two activities carry different event ids, and neither is the group's id.
     */
    @Test
    public void groupLeaderboardRanksTheJoinedMembers() throws Exception {
        String admin = rider("Yash", "Pune", "public");
        String member = rider("Zoya", "Pune", "public");
        String id = group(admin, "Step squad", "", mobile(admin), mobile(member));
        post("/app/lifeCykul/webservice/myGroup/assignedtoGroup.php", "rider_id", member, "groupID", id, "category", "nopay");
        activity("G1", admin, "Walking", "2");
        activity("G2", member, "Walking", "6");
        logIn(admin);
        // The extras carry the group id, its nopay category, the Walking activity, the group name
        // and an empty league name.
        Intent intent = new Intent(app(), GroupTabFragment.class).putExtra("groupId", id).putExtra("category", "nopay")
                .putExtra("activity", "Walking").putExtra("challengeName", "Step squad").putExtra("leagueName", "");
        GroupTabFragment page = Robolectric.buildActivity(GroupTabFragment.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) page.findViewById(R.id.overallRecyclerView), 2);
        assertEquals("Zoya S", text(rows.get(0), R.id.nameValue));
        assertEquals("Yash S", text(rows.get(1), R.id.nameValue));
    }

    /**
     * The new-group form with its leagues loaded and what the activity picker's target dialog and the contacts screen
     * leave behind (each has its own test): a 25 km walk between those dates (no challenge when start is null), with the friend invited.
     */
    private org.robolectric.android.controller.ActivityController<Create_Group> groupForm(String friend, String name, String start, String end) throws Exception {
        // Builds the form and waits for the league spinner's adapter, so the leagues have loaded
        // before anything is set.
        org.robolectric.android.controller.ActivityController<Create_Group> screen = Robolectric.buildActivity(Create_Group.class).setup();
        final Create_Group create = screen.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.widget.Spinner) create.findViewById(R.id.sp_leagues)).getAdapter() != null;
            }
        });
        // The root content view is measured and laid out at 480 by 800, so the form's views have
        // sizes before they are tapped.
        View content = create.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        advance(100);
        // These fields are static and outlive the screen. When start is null they are left
        // untouched and keep whatever value they already hold.
        if (start != null) {
            Create_Group.activity = "Walking";
            Create_Group.activityBased = "Map";
            Create_Group.tartgetdist = "25";
            Create_Group.startdate = start;
            Create_Group.enddate = end;
            Create_Group.elevation = "";
        }
        // The friend goes into the static namesmobno list under "name" and "mobno", the keys that
        // newGroupTakesMembersFromTheRidersIFollow reads back from the contacts screen's pick.
        java.util.Map<String, String> picked = new java.util.HashMap<>();
        picked.put("name", name);
        picked.put("mobno", mobile(friend));
        Create_Group.namesmobno.add(picked);
        // Pause then resume, so the form runs its resume path with the static values now set.
        screen.pause().resume();
        return screen;
    }

    /**
     * A free group made from the form is stored as "Team Me" with category nopay and target 25,
     * the friend invited at "0" and the creator joined at "1". A second form with no challenge
     * must be refused with the mandatory-fields toast and send no storeGroup request.
     */
    @Test
    public void newGroupChallengeIsStoredWithItsInvitations() throws Exception {
        String me = rider("Arun", "Pune", "public");
        String friend = rider("Bina", "Pune", "public");
        logIn(me);
        org.robolectric.android.controller.ActivityController<Create_Group> screen = groupForm(friend, "Bina S", "01-12-2026", "31-12-2030");
        final Create_Group create = screen.get();
        ((TextView) create.findViewById(R.id.et_partsize)).setText("4");
        // Team size 4 is typed and the group name is left empty; the expected stored name "Team
        // Me" matches the first name "Me" that logIn stores.
        create.findViewById(R.id.btcreate).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the form is finishing.
                return create.isFinishing();
            }
        });
        assertEquals("Group created successfully", ShadowToast.getTextOfLatestToast());
        JSONObject group = backend.store.find("groups", "challengeName", "Team Me");
        assertEquals("nopay", group.getString("category"));
        assertEquals("25", group.getString("target"));
        assertEquals("0", joined(group.getString("id"), mobile(friend)));
        assertEquals("1", joined(group.getString("id"), mobile(me)));
        // the next new group starts without a challenge, so it is not stored with this one's
        final Create_Group second = groupForm(friend, "Bina S", null, null).get();
        ((TextView) second.findViewById(R.id.et_partsize)).setText("4");
        second.findViewById(R.id.btcreate).performClick();
        advance(100);
        assertEquals("Please Enter all mandatory fields", ShadowToast.getTextOfLatestToast());
        // One storeGroup.php request in total, the first form's; group() is not used in this test,
        // so no other post reaches that endpoint.
        assertEquals(1, backend.requests("myGroup/storeGroup.php").size());
    }

    /**
     * A 4 km rider in Nashik (logged in) and a 9 km rider in Goa. Picking Nashik and applying must
     * send location Nashik in the latest leaderboardAdvanced.php request, leave only the Nashik
     * rider, and store the city as "E6lcity".
     */
    @Test
    public void cityFilterKeepsOnlyThatCitysRiders() throws Exception {
        String me = rider("Chand", "Nashik", "public");
        String other = rider("Deepa", "Goa", "public");
        activity("E6", me, "Walking", "4");
        activity("E6", other, "Walking", "9");
        logIn(me);
        tile("E6", "Walk,Run");
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        rows((RecyclerView) board.findViewById(R.id.overallRecyclerView), 2);
        board.findViewById(R.id.leader_location).performClick();
        advance(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // At least three city rows are awaited, and every row whose tv_city_name is "Nashik" is
        // tapped.
        List<View> cities = rows((RecyclerView) sheet.findViewById(R.id.rv_activity), 3);
        for (View city : cities) {
            if (text(city, R.id.tv_city_name).equals("Nashik")) {
                city.performClick();
            }
        }
        // The picked city shows in tv_location before Apply is tapped.
        assertEquals("Nashik", ((TextView) board.findViewById(R.id.tv_location)).getText().toString());
        board.findViewById(R.id.btn_apply).performClick();
        final RecyclerView list = board.findViewById(R.id.overallRecyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the most recent request, not the first, because the board has already
                // made its unfiltered one.
                return backend.requests("leaderboardAdvanced.php").get(backend.requests("leaderboardAdvanced.php").size() - 1)
                        .param("location", "").equals("Nashik") && list.getAdapter().getItemCount() >= 1;
            }
        });
        advance(100);
        List<View> rows = rows(list, 1);
        assertEquals("Chand S", text(rows.get(0), R.id.nameValue));
        // The city is kept per event, under the event id followed by "lcity".
        assertEquals("Nashik", PrefController.loadPreferences("E6lcity", "", app()));
    }

    /**
     * A building posted to createChallengeandupdate.php appears in the list by its building name.
     * Its row opens LocationInformationActivity with the city filled in, and deleting the
     * stairwell empties the stored stairwells. The scanner returns RESULT_OK with what it read as
     * "qrValue".
     */
    @Test
    public void stepUpChallengesListOpensTheBuildingForm() throws Exception {
        String me = rider("Esha", "Pune", "public");
        logIn(me);
        // BuildingDetails is a JSON array whose third entry is the city and fifth the building
        // name, matching the asserted et_city and row title. The floor, steps and QR arrays run in
        // parallel, one entry per floor, two floors here.
        post("/app/lifeCykul/stairclimbing/createChallengeandupdate.php", "BuildingDetails", "[\"India\", \"MH\", \"Pune\", \"Baner\", \"Tower A\", \"B1\", \"1\", \"2\"]",
                "floorDetails", "[\"G\", \"1\"]", "StepsDetails", "[\"20\", \"22\"]", "QrCodeDetails", "[\"QR-G\", \"QR-1\"]",
                "stairwellID", "1", "stairwellName", "East", "challengeID", "CREATE", "riderID", me);
        // Sets the same flag that a correct StepUP code sets in
        // stepUpLoginNeedsTheAuthenticationCode.
        PrefController.putBoolean("challengeLogin", true, app());
        ListOfChallenges list = Robolectric.buildActivity(ListOfChallenges.class).setup().get();
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.rv_challengs), 1);
        assertEquals("Tower A", text(rows.get(0), R.id.tv_challenge_name));
        rows.get(0).performClick();
        Intent building = shadowOf(list).getNextStartedActivity();
        // Besides "building", the intent carries the challenge id under "clickedChallengeID",
        // which is used for the scanner below.
        assertEquals("Tower A", building.getStringExtra("building"));
        LocationInformationActivity form = Robolectric.buildActivity(LocationInformationActivity.class, building).setup().get();
        assertEquals("Pune", ((EditText) form.findViewById(R.id.et_city)).getText().toString());
        // The form's stairwell row deletes the stairwell.
        rows((RecyclerView) form.findViewById(R.id.rcvStairwell), 1).get(0).findViewById(R.id.iv_img_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Removed stairwell Successfully!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The first stored stair challenge's stairwells object must have no keys left.
        assertEquals(0, backend.store.table("stairChallenges").get(0).getJSONObject("stairwells").length());

        // The scanner hands back the code it read.
        PrefController.savePrefs("stairUpdate_chID", building.getStringExtra("clickedChallengeID"), app());
        Intent scan = new Intent(app(), QRCodeScannerActivity.class).putExtra("floorNo", 2).putExtra("floorName", "1");
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, scan).setup().get();
        me.dm7.barcodescanner.zbar.Result code = new me.dm7.barcodescanner.zbar.Result();
        code.setContents("QR-NEW");
        // handleResult is called with a zbar Result directly, as if the camera had read the code.
        scanner.handleResult(code);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("QR-NEW", shadowOf(scanner).getResultIntent().getStringExtra("qrValue"));
    }

    /**
     * A 90-second test-mode quiz with one question answered right. After 91 s it must submit
     * itself, show 1 correct, and store an attempt with mode "test" and duration "90".
     */
    @Test
    public void quizSubmitsItselfWhenTheTimeRunsOut() throws Exception {
        final String me = rider("Farah", "Pune", "public");
        logIn(me);
        // dursec "90" is the time limit, and the stored mode "test" is expected from the "Test
        // Mode" text.
        Intent intent = new Intent(app(), QuizQuestions.class).putExtra("id", "2").putExtra("quizID", "QZ2").putExtra("dursec", "90")
                .putExtra("date", "2026-12-02").putExtra("quizname", "Hydration").putExtra("mode", "Test Mode")
                .putExtra("eventID", "Q1").putExtra("departmentID", "").putExtra("banner", "");
        QuizQuestions quiz = Robolectric.buildActivity(QuizQuestions.class, intent).setup().get();
        View question = rows((RecyclerView) quiz.findViewById(R.id.rv_details), 1).get(0);
        rows((RecyclerView) question.findViewById(R.id.rv_options), 3).get(1).findViewById(R.id.ll_card).performClick();
        // 91000 ms is one second past the 90-second limit.
        advance(91000);
        NewQuizResult result = next(NewQuizResult.class);
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_corrects)).getText().toString());
        JSONObject attempt = null;
        // Scans every attempt and keeps the last one whose riderID is this rider's. If there is
        // none, attempt stays null and the next assertion throws NullPointerException.
        for (JSONObject a : backend.store.table("quizAttempts")) {
            if (a.getString("riderID").equals(me)) {
                attempt = a;
            }
        }
        assertEquals("test", attempt.getString("mode"));
        assertEquals("90", attempt.getString("duration"));
    }

    /**
     * Of two groups the rider created, only the one whose stored dates are moved into an earlier
     * period must show in the completed list, and the running group stays in the store.
     */
    @Test
    public void completedChallengesListOnlyEndedGroups() throws Exception {
        String me = rider("Gauri", "Pune", "public");
        String running = group(me, "Still going", "", mobile(me));
        String ended = group(me, "Summer walk", "", mobile(me));
        // The dates are changed on the stored row after group() stored its default dates.
        backend.store.find("groups", "id", ended).put("startDate", "01-05-2025").put("endDate", "31-05-2025");
        logIn(me);
        Completed_challenges done = Robolectric.buildActivity(Completed_challenges.class).setup().get();
        List<View> rows = rows((RecyclerView) done.findViewById(R.id.mRecyclerView), 1);
        assertEquals(1, rows.size());
        assertEquals("Summer walk", text(rows.get(0), R.id.groupname));
        assertTrue(backend.store.find("groups", "id", running) != null);
    }

    /**
     * The rider created one group and is invited to another. On the My Groups tab the pending
     * badge must read "1" and open a pending list with that one invitation.
     */
    @Test
    public void myGroupsTabBadgeCountsTheInvitationsAndOpensThem() throws Exception {
        String me = rider("Hema", "Pune", "public");
        String admin = rider("Ishan", "Pune", "public");
        group(me, "Lake loop", "", mobile(me));
        group(admin, "Hill climb", "", mobile(admin), mobile(me));
        logIn(me);
        PrefController.savePrefs("login", "success", app());
        life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2 home = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2.class).setup().get();
        home.findViewById(R.id.tvmygroups).performClick();
        advance(100);
        // Waits for the groups list on the tab before the badge is read.
        rows((RecyclerView) home.findViewById(R.id.recycler_view), 1);
        TextView badge = home.findViewById(R.id.tv_pendingrequest);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        home.findViewById(R.id.pendingrequest).performClick();
        PendingRequest_screen invites = next(PendingRequest_screen.class);
        assertEquals(1, rows((RecyclerView) invites.findViewById(R.id.mRecyclerView), 1).size());
        assertTrue(text(rows((RecyclerView) invites.findViewById(R.id.mRecyclerView), 1).get(0), R.id.tv_text).contains("Hill climb"));
    }

    /**
     * D2 has 300 and 200 from the logged-in rider and 900 from another rider. The 900 donor must
     * be listed first and the rider second with 500, the sum of both gifts. Picking Pune in the
     * city sheet sends a second leaderboardDonation.php request and leaves only the rider, with
     * "Pune" shown.
     */
    @Test
    public void donationLeaderboardRanksDonorsAndFiltersByCity() throws Exception {
        String me = rider("Jaya", "Pune", "public");
        String big = rider("Kabir", "Goa", "public");
        backend.store.insert("donations", "donationID", new JSONObject().put("challengeID", "D2").put("rider_id", me).put("amount", "300"));
        backend.store.insert("donations", "donationID", new JSONObject().put("challengeID", "D2").put("rider_id", big).put("amount", "900"));
        backend.store.insert("donations", "donationID", new JSONObject().put("challengeID", "D2").put("rider_id", me).put("amount", "200"));
        logIn(me);
        // tile() also writes D2 as the event in MyPref; the extras below carry it too.
        tile("D2", "");
        Intent intent = new Intent(app(), life.cykul.com.lifeCykul.donation.DonationLeaderboard.class).putExtra("name", "Donors")
                .putExtra("eventID", "D2").putExtra("departmentID", "");
        final life.cykul.com.lifeCykul.donation.DonationLeaderboard board = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.donation.DonationLeaderboard.class, intent).setup().get();
        List<View> rows = rows((RecyclerView) board.findViewById(R.id.recyclerview), 2);
        assertEquals("Kabir S", text(rows.get(0), R.id.tv_name));
        assertEquals("Jaya S", text(rows.get(1), R.id.tv_name));
        assertTrue(text(rows.get(1), R.id.tv_amount).contains("500"));
        board.findViewById(R.id.locationlayout).performClick();
        advance(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (View city : rows((RecyclerView) sheet.findViewById(R.id.rv_activity), 3)) {
            if (text(city, R.id.tv_city_name).equals("Pune")) {
                city.performClick();
            }
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = board.findViewById(R.id.recyclerview);
                // Exactly two donation requests: the first load and the filtered one.
                return backend.requests("leaderboardDonation.php").size() == 2 && list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("Jaya S", text(rows((RecyclerView) board.findViewById(R.id.recyclerview), 1).get(0), R.id.tv_name));
        assertEquals("Pune", ((TextView) board.findViewById(R.id.tv_locaton_name)).getText().toString());
    }

    /** Picks an item of the admin's menu on a member's row of the group settings. */
    private static void memberMenu(GroupSettings settings, String member, String item) throws Exception {
        // Taps tv_remove on every row whose name starts with the given text; if two rows match,
        // the popup from the last tap is the one used.
        for (View row : rows((RecyclerView) settings.findViewById(R.id.recycler_view), 2)) {
            if (text(row, R.id.groupname).startsWith(member)) {
                row.findViewById(R.id.tv_remove).performClick();
            }
        }
        advance(100);
        // The popup is read from the application shadow's latest popup window, whose content is
        // taken to be a ListView. Each item whose text equals item is clicked, with its position
        // also passed as the id.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(item)) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Covers the admin's tools in order. Exiting while others remain is refused with a message,
     * renaming stores the new challengeName, and cancelling the pending invitation drops that
     * number. Remove drops a member, and Make admin moves rider_id to the other member and hides
     * delete. The old admin then exits, leaving the new admin joined.
     */
    @Test
    public void groupAdminRenamesRemovesCancelsAnInviteAndHandsOverBeforeLeaving() throws Exception {
        String admin = rider("Lalit", "Pune", "public");
        String member = rider("Meera", "Pune", "public");
        String other = rider("Neel", "Pune", "public");
        final String invited = rider("Ojas", "Pune", "public");
        // Three numbers are invited besides the admin; two join below and the fourth stays a
        // pending invitation for the cancel step.
        final String id = group(admin, "Dawn walk", "", mobile(admin), mobile(member), mobile(other), mobile(invited));
        post("/app/lifeCykul/webservice/myGroup/assignedtoGroup.php", "rider_id", member, "groupID", id, "category", "nopay");
        post("/app/lifeCykul/webservice/myGroup/assignedtoGroup.php", "rider_id", other, "groupID", id, "category", "nopay");
        logIn(admin);
        Intent intent = new Intent(app(), GroupSettings.class).putExtra("groupId", id);
        final GroupSettings settings = Robolectric.buildActivity(GroupSettings.class, intent).setup().get();
        final TextView name = settings.findViewById(R.id.tv_teamname);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().toString().equals("Dawn walk");
            }
        });
        // The admin cannot leave while others are in the group.
        settings.findViewById(R.id.ll_exit).performClick();
        assertEquals("Please make another user/participant an Admin before you Exit",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The refusal dialog is dismissed so the next getLatestDialog returns the rename dialog.
        ShadowDialog.getLatestDialog().dismiss();
        settings.findViewById(R.id.edit_leaguename).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_score)).setText("Sunrise walk");
        edit.findViewById(R.id.tv_update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().toString().equals("Sunrise walk");
            }
        });
        assertEquals("Sunrise walk", backend.store.find("groups", "id", id).getString("challengeName"));
        // Four rows are awaited: the admin, the two joined members and the pending invite, whose
        // row carries tv_invited.
        for (View row : rows((RecyclerView) settings.findViewById(R.id.recycler_view), 4)) {
            if (text(row, R.id.groupname).startsWith("Ojas")) {
                row.findViewById(R.id.tv_invited).performClick();
            }
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return joined(id, mobile(invited)) == null;
            }
        });
        memberMenu(settings, "Neel", "Remove");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The number is read once, before the wait, rather than on every check.
        final String otherMobile = mobile(other);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return joined(id, otherMobile) == null;
            }
        });
        memberMenu(settings, "Meera", "Make admin");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Delete hides once admin rights move to the member, which shows the screen now
                // treats the logged-in rider as a plain member.
                return settings.findViewById(R.id.ll_delete).getVisibility() == View.GONE;
            }
        });
        assertEquals(member, backend.store.find("groups", "id", id).getString("rider_id"));
        settings.findViewById(R.id.ll_exit).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        // After the exit, the old admin's number is gone from the members while the new admin
        // stays joined.
        assertNull(joined(id, mobile(admin)));
        assertEquals("1", joined(id, mobile(member)));
    }

    /**
     * A practice-mode answer "A" to question 1 scores 0. The result's review link opens
     * ReviewAnswers, which shows the question text and its answer.
     */
    @Test
    public void quizResultOpensTheReviewedAnswers() throws Exception {
        String me = rider("Omkar", "Pune", "public");
        logIn(me);
        // The submitQuiz.php reply is handed to the result screen as its "msg" extra, so no quiz
        // is run through the screens here.
        String reply = post("/sanskritQuiz/webservices/submitQuiz.php", "eventID", "Q1", "riderID", me, "topicID", "2", "quiz_mode", "practice",
                "quizduration", "30", "quiz", "[{\"questionID\":\"1\",\"answer\":\"A\"}]");
        Intent intent = new Intent(app(), NewQuizResult.class).putExtra("msg", reply).putExtra("eventID", "Q1").putExtra("departmentID", "")
                .putExtra("topicanme", "Hydration").putExtra("quizID", "QZ2").putExtra("id", "2").putExtra("banner", "").putExtra("mode", "Practice Mode");
        NewQuizResult result = Robolectric.buildActivity(NewQuizResult.class, intent).setup().get();
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_corrects)).getText().toString());
        result.findViewById(R.id.ll_reviewans).performClick();
        life.cykul.com.lifeCykul.quiz.ReviewAnswers review = next(life.cykul.com.lifeCykul.quiz.ReviewAnswers.class);
        List<View> rows = rows((RecyclerView) review.findViewById(R.id.recycle), 1);
        assertEquals("When should you drink on a long walk?", text(rows.get(0), R.id.tv_question));
        assertEquals("Little and often", text(rows.get(0), R.id.tv_answer));
    }

    /**
     * League survey L1 refuses a submit with nothing picked. With the first option picked, it
     * stores the answer "Friends" under "quiz|L1|" followed by the rider id, with correct 1.
     */
    @Test
    public void leagueQuizTileSubmitsTheChosenAnswers() throws Exception {
        final String me = rider("Pallavi", "Pune", "public");
        logIn(me);
        Intent intent = new Intent(app(), life.cykul.com.lifeCykul.quiz.QuizActivity.class).putExtra("eventID", "L1").putExtra("departmentID", "")
                .putExtra("name", "League survey");
        life.cykul.com.lifeCykul.quiz.QuizActivity quiz = Robolectric.buildActivity(life.cykul.com.lifeCykul.quiz.QuizActivity.class, intent).setup().get();
        View question = rows((RecyclerView) quiz.findViewById(R.id.rv_feedback), 1).get(0);
        quiz.findViewById(R.id.rl_submit).performClick();
        assertEquals("Please select any one option", ShadowToast.getTextOfLatestToast());
        // Three option rows are awaited, and the first row's radio_option is tapped.
        rows((RecyclerView) question.findViewById(R.id.rv_options), 3).get(0).findViewById(R.id.radio_option).performClick();
        quiz.findViewById(R.id.rl_submit).performClick();
        next(QuizSuccespage.class);
        JSONObject answers = backend.store.find("leagueQuizAnswers", "key", "quiz|L1|" + me);
        assertEquals("Friends", new org.json.JSONArray(answers.getString("answers")).getJSONObject(0).getString("answer"));
        assertEquals(1, answers.getInt("correct"));
    }

    /**
     * The forgot-code screen answers an unknown number with a toast saying it has no code. The
     * number expected to have one returns to AuthenticationActivity with the sent message.
     */
    @Test
    public void forgottenStepUpCodeIsSentToTheRegisteredNumber() throws Exception {
        logIn(rider("Rohan", "Pune", "public"));
        AuthenticationActivity login = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot).performClick();
        life.cykul.com.lifeCykul.createChallenge.ForgotCodeActivity forgot = next(life.cykul.com.lifeCykul.createChallenge.ForgotCodeActivity.class);
        ((EditText) forgot.findViewById(R.id.et_mobile)).setText("9300000009");
        forgot.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("This mobile number has no StepUP authentication code", ShadowToast.getTextOfLatestToast());
        ((EditText) forgot.findViewById(R.id.et_mobile)).setText("9300000001");
        forgot.findViewById(R.id.btn_submit).performClick();
        next(AuthenticationActivity.class);
        assertEquals("The authentication code was sent to your mobile number", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row of a leaderboard's bottom sheet that shows this text. */
    private static void pick(int textId, String label) throws Exception {
        // Waits 100 ms for the sheet, then taps every row of the latest dialog's rv_activity whose
        // textId view equals label; at least two rows are awaited.
        advance(100);
        for (View row : rows((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_activity), 2)) {
            if (text(row, textId).equals(label)) {
                row.performClick();
            }
        }
    }

    /**
     * Three E9 riders: a walker today, a runner today, and a walker with a fixed start time. The
     * default period lists only today's two. The Walk sheet narrows to the walker, and the month
     * sheet then narrows to the fixed-time walker while keeping the Walking filter and storing the
     * month as "E9lmonth".
     */
    @Test
    public void activityAndMonthSheetsNarrowTheIndividualLeaderboard() throws Exception {
        String me = rider("Sagar", "Pune", "public");
        String runner = rider("Tanvi", "Pune", "public");
        String old = rider("Usha", "Pune", "public");
        activity("E9", me, "Walking", "5");
        activity("E9", runner, "Running", "8");
        // Inserted by hand because activity() always stamps the current time.
        backend.store.insert("activities", "activityID", new JSONObject().put("challengeID", "E9").put("rider_id", old)
                .put("rideMode", "Walking").put("distance", "20").put("startTime", "2026-10-05 07:00:00").put("elapsedTime", "03:00:00"));
        logIn(me);
        tile("E9", "Walk,Run");
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        final RecyclerView list = board.findViewById(R.id.overallRecyclerView);
        assertEquals(2, rows(list, 2).size()); // this month
        board.findViewById(R.id.leader_act).performClick();
        pick(R.id.tv_text, "Walk");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second request is the one made for the Walk choice, and it leaves one row.
                return backend.requests("leaderboardAdvanced.php").size() == 2 && list.getAdapter().getItemCount() == 1;
            }
        });
        advance(100);
        assertEquals("Sagar S", text(rows(list, 1).get(0), R.id.nameValue));
        board.findViewById(R.id.leader_month).performClick();
        pick(R.id.tv_city_name, "October 2026");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("leaderboardAdvanced.php").size() == 3 && list.getAdapter().getItemCount() == 1;
            }
        });
        advance(100);
        assertEquals("Usha S", text(rows(list, 1).get(0), R.id.nameValue));
        // The third request (index 2) is the month one, and it still carries activity "Walking".
        assertEquals("Walking", backend.requests("leaderboardAdvanced.php").get(2).param("activity", ""));
        assertEquals("October 2026", PrefController.loadPreferences("E9lmonth", "", app()));
    }

    /** Opens the leaderboard's filter screen, picks the city there and hands its answer back. */
    private static void filterByCity(Activity board, View filterButton, String city) throws Exception {
        // Opens the filter screen for a result and builds that screen from the same intent. It
        // then chooses the city and feeds the result code and intent back to the board with
        // receiveResult, the way the framework would on return.
        filterButton.performClick();
        Intent open = shadowOf(board).getNextStartedActivityForResult().intent;
        final life.cykul.com.lifeCykul.leaderboard.LeaderboardFilter filter = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.leaderboard.LeaderboardFilter.class, open).setup().get();
        final android.widget.Spinner cities = filter.findViewById(R.id.spinner_city);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the level spinner's adapter before the city spinner is scanned.
                return ((android.widget.Spinner) filter.findViewById(R.id.spinner_level)).getAdapter() != null;
            }
        });
        // Every position whose item equals the city is selected, so with duplicates the last one
        // wins.
        for (int i = 0; i < cities.getCount(); i++) {
            if (cities.getItemAtPosition(i).equals(city)) {
                cities.setSelection(i);
            }
        }
        filter.findViewById(R.id.btn_apply).performClick();
        assertTrue(filter.isFinishing());
        // receiveResult delivers the filter's code and data to the board's onActivityResult.
        shadowOf(board).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /**
     * Picking Goa on the filter screen must send location "Goa" with the board's second request,
     * leaving only the Goa rider.
     */
    @Test
    public void filterScreenChoicesComeBackToTheLeaderboard() throws Exception {
        String me = rider("Vani", "Pune", "public");
        String other = rider("Wren", "Goa", "public");
        activity("E10", me, "Walking", "4");
        activity("E10", other, "Walking", "6");
        logIn(me);
        tile("E10", "Walk,Run");
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        final RecyclerView list = board.findViewById(R.id.overallRecyclerView);
        rows(list, 2);
        filterByCity(board, board.findViewById(R.id.ll_filter), "Goa");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("leaderboardAdvanced.php").size() == 2 && list.getAdapter().getItemCount() == 1;
            }
        });
        advance(100);
        assertEquals("Wren S", text(rows(list, 1).get(0), R.id.nameValue));
        assertEquals("Goa", backend.requests("leaderboardAdvanced.php").get(1).param("location", ""));
    }

    /**
     * In the activity picker, Running is chosen from the cardio sheet. A 42 km target without
     * dates is refused, while with dates the picker closes, and the form then shows the whole
     * challenge on five lines.
     */
    @Test
    public void newGroupsActivityPickerSetsItsChallenge() throws Exception {
        logIn(rider("Yamini", "Pune", "public"));
        org.robolectric.android.controller.ActivityController<Create_Group> screen = Robolectric.buildActivity(Create_Group.class).setup();
        Create_Group create = screen.get();
        create.findViewById(R.id.ll_setchallenge).performClick();
        final life.cykul.com.lifeCykul.MyGroups.Setchallenge_hexa hexa = next(life.cykul.com.lifeCykul.MyGroups.Setchallenge_hexa.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rl_progress_center is waited on until it is gone before the cardio tile is
                // tapped.
                return hexa.findViewById(R.id.rl_progress_center).getVisibility() == View.GONE;
            }
        });
        hexa.findViewById(R.id.tvcardio).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (View row : rows((RecyclerView) sheet.findViewById(R.id.mRecyclerView), 2)) {
            if (text(row, R.id.tv_name).equals("Running")) {
                row.findViewById(R.id.card).performClick();
            }
        }
        Dialog target = ShadowDialog.getLatestDialog();
        ((EditText) target.findViewById(R.id.et_distance)).setText("42");
        target.findViewById(R.id.btset).performClick();
        assertEquals("Please Enter all mandatory fields", ShadowToast.getTextOfLatestToast());
        ((EditText) target.findViewById(R.id.et_startdate)).setText("01-01-2027");
        ((EditText) target.findViewById(R.id.et_enddate)).setText("31-01-2027");
        target.findViewById(R.id.btset).performClick();
        assertTrue(hexa.isFinishing());
        // Pause and resume make the form reread the picked challenge.
        screen.pause().resume();
        // No elevation was typed, so that line ends right after its label.
        assertEquals("Activity : Running\nTarget(KM) : 42\nElevation(Mts) : \nStart Date : 01-01-2027\nEnd Date : 31-01-2027",
                ((TextView) create.findViewById(R.id.challengedata)).getText().toString());
    }

    /**
     * The contacts screen lists the rider followed with status "1". Adding that rider shows the
     * tick image, and Done closes the screen, leaving the number first in namesmobno and two rows
     * in the form's list.
     */
    @Test
    public void newGroupTakesMembersFromTheRidersIFollow() throws Exception {
        String me = rider("Zubin", "Pune", "public");
        String buddy = rider("Alia", "Pune", "public");
        backend.store.insert("follows", "followID", new JSONObject().put("follower", mobile(me)).put("following", mobile(buddy)).put("status", "1"));
        logIn(me);
        org.robolectric.android.controller.ActivityController<Create_Group> screen = Robolectric.buildActivity(Create_Group.class).setup();
        Create_Group create = screen.get();
        create.findViewById(R.id.tvaddparticipant).performClick();
        life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment contacts = next(life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment.class);
        // The single row is kept in a final variable so the wait can check its image.
        final View row = rows((RecyclerView) contacts.findViewById(R.id.recycler_view), 1).get(0);
        assertEquals("Alia S", text(row, R.id.tvname));
        row.findViewById(R.id.btadd).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row.findViewById(R.id.ivimageview).getVisibility() == View.VISIBLE;
            }
        });
        contacts.findViewById(R.id.tv_done).performClick();
        assertTrue(contacts.isFinishing());
        screen.pause().resume();
        assertEquals(mobile(buddy), Create_Group.namesmobno.get(0).get("mobno"));
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * A new building with three floors. An empty floor count is refused, and the top floor gets a
     * scanned code while the same code on another floor is refused. Floor index 1 is edited to 18
     * steps, and save stores three floors with the code only on the top floor.
     */
    @Test
    public void newStepUpBuildingIsSavedWithItsFloors() throws Exception {
        String me = rider("Bhavna", "Pune", "public");
        logIn(me);
        PrefController.putBoolean("challengeLogin", true, app());
        ListOfChallenges list = Robolectric.buildActivity(ListOfChallenges.class).setup().get();
        list.findViewById(R.id.fab).performClick();
        LocationInformationActivity form = next(LocationInformationActivity.class);
        ((EditText) form.findViewById(R.id.et_country)).setText("India");
        ((EditText) form.findViewById(R.id.et_state)).setText("MH");
        ((EditText) form.findViewById(R.id.et_city)).setText("Pune");
        ((EditText) form.findViewById(R.id.et_locality)).setText("Aundh");
        ((EditText) form.findViewById(R.id.et_community)).setText("Tower C");
        ((EditText) form.findViewById(R.id.et_blocks)).setText("C1");
        ((EditText) form.findViewById(R.id.et_stair)).setText("1");
        // The form starts with one stairwell row, whose et_floor_count is cleared next.
        View stairwell = rows((RecyclerView) form.findViewById(R.id.rcvStairwell), 1).get(0);
        // A stairwell whose floor count is left empty is refused.
        ((EditText) stairwell.findViewById(R.id.et_floor_count)).setText("");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Floor count must be grater than 1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        ((EditText) stairwell.findViewById(R.id.et_floor_count)).setText("3");
        form.findViewById(R.id.btn_continue).performClick();
        // Continue starts the QR screen for a result, and that intent builds the screen here.
        Intent assign = shadowOf(form).getNextStartedActivityForResult().intent;
        life.cykul.com.lifeCykul.createChallenge.AssignQRCodeActivity2 floors = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.createChallenge.AssignQRCodeActivity2.class, assign).setup().get();
        List<View> floorRows = rows((RecyclerView) floors.findViewById(R.id.rv_qrcodes), 3);
        assertEquals(3, floorRows.size());
        // The top floor's code comes from the scanner.
        shadowOf(floors.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The top floor's label is kept so the same floor can be found by name in the stored data.
        String topFloor = text(floorRows.get(2), R.id.tv_floor_no);
        floorRows.get(2).findViewById(R.id.tv_qr_code).performClick();
        Intent scan = shadowOf(floors).getNextStartedActivityForResult().intent;
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, scan).setup().get();
        me.dm7.barcodescanner.zbar.Result code = new me.dm7.barcodescanner.zbar.Result();
        code.setContents("QR-TOP");
        scanner.handleResult(code);
        // The scanner's result is fed back to the QR screen the way the framework would deliver
        // it.
        shadowOf(floors).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        floorRows = rows((RecyclerView) floors.findViewById(R.id.rv_qrcodes), 3);
        assertEquals("QR-TOP", text(floorRows.get(2), R.id.tv_qr_code));
        // The same code on another floor of the stairwell is refused and not stored.
        floorRows.get(1).findViewById(R.id.tv_qr_code).performClick();
        scan = shadowOf(floors).getNextStartedActivityForResult().intent;
        scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, scan).setup().get();
        // The same Result object still holds "QR-TOP", so the second floor is offered the code the
        // top floor already has.
        scanner.handleResult(code);
        android.app.AlertDialog refused = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This QRCode was already assigned to other floor", shadowOf(refused).getMessage().toString());
        refused.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the refusal ends the scanner with RESULT_CANCELED, so no code comes back for
        // that floor.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        floorRows.get(1).findViewById(R.id.img_edit).performClick();
        advance(100);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_steps_above)).setText("18");
        edit.findViewById(R.id.btn_update).performClick();
        floors.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.store.table("stairChallenges").isEmpty();
            }
        });
        JSONObject saved = backend.store.table("stairChallenges").get(0);
        assertEquals("Tower C", saved.getString("building"));
        assertEquals(me, saved.getString("riderID"));
        JSONObject stairwells = saved.getJSONObject("stairwells");
        // Takes the floors of the first stairwell, whatever its key.
        org.json.JSONArray stored = stairwells.getJSONObject(stairwells.keys().next()).getJSONArray("floors");
        assertEquals(3, stored.length());
        assertEquals("18", stored.getJSONObject(1).getString("steps"));
        // The building's floor total is stored as the text "3".
        assertEquals("3", saved.getString("floors"));
        for (int i = 0; i < stored.length(); i++) {
            // For each floor, "QR-TOP" must be stored exactly when its name is the top floor's, so
            // the refused scan left no duplicate.
            assertEquals(stored.getJSONObject(i).getString("floorName").equals(topFloor), "QR-TOP".equals(stored.getJSONObject(i).getString("assiginedQRcode")));
        }
    }

    /**
     * 51 other riders with 99 down to 49 km and the logged-in rider with 0.5 km make 52 riders on
     * E11. The first request asks for page 1 and fills 50 rows; scrolling to the end asks for page
     * 2 and brings the list to 52. The last position, 51, must be the logged-in rider.
     */
    @Test
    public void individualLeaderboardLoadsTheNextFiftyWhenScrolledToTheEnd() throws Exception {
        String me = rider("Ira", "Pune", "public");
        activity("E11", me, "Walking", "0.5");
        // Distances are 100 − i: 99 for i = 1 down to 49 for i = 51, all above 0.5.
        for (int i = 1; i <= 51; i++) {
            activity("E11", rider("R" + i, "Pune", "public"), "Walking", String.valueOf(100 - i));
        }
        logIn(me);
        tile("E11", "Walk,Run");
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        final RecyclerView list = board.findViewById(R.id.overallRecyclerView);
        rows(list, 50);
        assertEquals("1", backend.requests("leaderboardAdvanced.php").get(0).param("page", ""));
        // Laid out again at a real 800 px height, so only part of the 50 rows fit and a scroll has
        // somewhere to go.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Scrolling to the last loaded item and laying out again is what the board is expected to
        // answer with a page 2 request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 480, 800);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 50 rows from page 1 plus 2 from page 2: the 51st other rider and the logged-in
                // one.
                return backend.requests("leaderboardAdvanced.php").size() == 2 && list.getAdapter().getItemCount() == 52;
            }
        });
        assertEquals("2", backend.requests("leaderboardAdvanced.php").get(1).param("page", ""));
        advance(100);
        list.scrollToPosition(51);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The view holder for position 51 exists only after the list is laid out following the
        // scroll.
        assertEquals("Ira S", text(list.findViewHolderForAdapterPosition(51).itemView, R.id.nameValue));
    }

    /**
     * The same test-mode reply is shown twice. Under "Practice Mode" the share tap explains that
     * it cannot be shared and sends nothing to sharedCard.php. Under "Test Mode" it leads to a
     * dialog reading "Tests taken so far: 1".
     */
    @Test
    public void quizResultSharesACardOnlyForTestMode() throws Exception {
        String me = rider("Parth", "Pune", "public");
        logIn(me);
        String reply = post("/sanskritQuiz/webservices/submitQuiz.php", "eventID", "Q1", "riderID", me, "topicID", "2", "quiz_mode", "test",
                "quizduration", "30", "quiz", "[{\"questionID\":\"1\",\"answer\":\"B\"}]");
        for (String mode : new String[]{"Practice Mode", "Test Mode"}) {
            Intent intent = new Intent(app(), NewQuizResult.class).putExtra("msg", reply).putExtra("eventID", "Q1").putExtra("departmentID", "")
                    .putExtra("topicanme", "Hydration").putExtra("quizID", "QZ2").putExtra("id", "2").putExtra("banner", "").putExtra("mode", mode);
            NewQuizResult result = Robolectric.buildActivity(NewQuizResult.class, intent).setup().get();
            result.findViewById(R.id.ll_share).performClick();
            if (mode.startsWith("Practice")) {
                assertTrue(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Tests taken in \"Practice Mode\" cannot be shared."));
                assertTrue(backend.requests("sharedCard.php").isEmpty());
            }
        }
        // The wait follows the loop, so it is for the second, Test Mode, screen's share.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tests) != null;
            }
        });
        assertEquals("Tests taken so far: 1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tests)).getText().toString());
    }

    /**
     * While the group has not started, the admin can change its target from 20 to 35. After the
     * stored start is set to an earlier date, a new settings screen shows 35 read-only and hides
     * the update button.
     */
    @Test
    public void groupChallengeInfoIsEditableByTheAdminOnlyBeforeItStarts() throws Exception {
        String admin = rider("Qasim", "Pune", "public");
        final String id = group(admin, "New year walk", "", mobile(admin));
        backend.store.find("groups", "id", id).put("startDate", "01-01-2030");
        logIn(admin);
        Intent intent = new Intent(app(), GroupSettings.class).putExtra("groupId", id);
        final GroupSettings settings = Robolectric.buildActivity(GroupSettings.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) settings.findViewById(R.id.tv_teamname)).getText().toString().equals("New year walk");
            }
        });
        settings.findViewById(R.id.ll_challengeinfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // 20 is the target that group() posts.
        assertEquals("20", ((EditText) info.findViewById(R.id.tv_target)).getText().toString());
        ((EditText) info.findViewById(R.id.tv_target)).setText("35");
        info.findViewById(R.id.bt_update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("groups", "id", id).optString("target").equals("35");
            }
        });
        // Only the stored row changes, and a new screen is built to read it.
        backend.store.find("groups", "id", id).put("startDate", "01-12-2026");
        final GroupSettings started = Robolectric.buildActivity(GroupSettings.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) started.findViewById(R.id.tv_teamname)).getText().toString().equals("New year walk");
            }
        });
        started.findViewById(R.id.ll_challengeinfo).performClick();
        info = ShadowDialog.getLatestDialog();
        assertEquals("35", ((EditText) info.findViewById(R.id.tv_target)).getText().toString());
        assertFalse(info.findViewById(R.id.tv_target).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.bt_update).getVisibility());
    }

    /**
     * With a fee of 100 and a team of 5, the rewards dialog shows a total fee of 500.0. A 600
     * reward is refused; 400 shows 80.0 percent and is stored.
     */
    @Test
    public void paidGroupRewardsMayNotExceedTheTotalFee() throws Exception {
        String admin = rider("Rekha", "Pune", "public");
        final String id = group(admin, "Prize run", "100", mobile(admin));
        // A first-place reward of 300 at 60 percent is seeded on the stored row: 300 of 500 is 60.
        backend.store.find("groups", "id", id).put("startDate", "01-01-2030")
                .put("rewards", new org.json.JSONArray().put(new JSONObject().put("position", "1").put("reward", "300").put("percentage", "60")));
        logIn(admin);
        Intent intent = new Intent(app(), GroupSettings.class).putExtra("groupId", id);
        final GroupSettings settings = Robolectric.buildActivity(GroupSettings.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) settings.findViewById(R.id.tv_teamname)).getText().toString().equals("Prize run");
            }
        });
        settings.findViewById(R.id.ll_rewards).performClick();
        Dialog rewards = ShadowDialog.getLatestDialog();
        // 500.0 is the fee of 100 times the maxTeamSize of 5 that group() posts, shown after the
        // rupee string resource.
        assertEquals("Total Fee : " + settings.getString(R.string.rupee) + "500.0", ((TextView) rewards.findViewById(R.id.tvtotalfee)).getText().toString());
        // In each reward row, the second child is the amount and the third the percentage.
        android.view.ViewGroup first = (android.view.ViewGroup) ((android.view.ViewGroup) rewards.findViewById(R.id.ll_rewards)).getChildAt(0);
        EditText amount = (EditText) first.getChildAt(1);
        assertEquals("300", amount.getText().toString());
        amount.setText("600");
        rewards.findViewById(R.id.btupdate).performClick();
        assertEquals("Reward amount should not exceed total fee", ShadowToast.getTextOfLatestToast());
        amount.setText("400");
        // The percentage follows the typed amount: 400 / 500 × 100 = 80.0.
        assertEquals("80.0", ((EditText) first.getChildAt(2)).getText().toString());
        rewards.findViewById(R.id.btupdate).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return backend.store.find("groups", "id", id).getJSONArray("rewards").getJSONObject(0).getString("reward").equals("400");
            }
        });
    }

    /**
     * An existing two-floor building opened from the list goes through updatefloorandqrtest.php to
     * the QR screen. Adding floor "2" with 24 steps below and code QR-2 gives three floors, and
     * save stores them under stairwell "1".
     */
    @Test
    public void stepUpFloorAddedToABuildingIsSavedOnUpdate() throws Exception {
        String me = rider("Sneha", "Pune", "public");
        logIn(me);
        post("/app/lifeCykul/stairclimbing/createChallengeandupdate.php", "BuildingDetails", "[\"India\", \"MH\", \"Pune\", \"Baner\", \"Tower A\", \"B1\", \"1\", \"2\"]",
                "floorDetails", "[\"G\", \"1\"]", "StepsDetails", "[\"20\", \"22\"]", "QrCodeDetails", "[\"QR-G\", \"QR-1\"]",
                "stairwellID", "1", "stairwellName", "East", "challengeID", "CREATE", "riderID", me);
        PrefController.putBoolean("challengeLogin", true, app());
        ListOfChallenges list = Robolectric.buildActivity(ListOfChallenges.class).setup().get();
        rows((RecyclerView) list.findViewById(R.id.rv_challengs), 1).get(0).performClick();
        LocationInformationActivity form = next(LocationInformationActivity.class);
        rows((RecyclerView) form.findViewById(R.id.rcvStairwell), 1);
        form.findViewById(R.id.btn_next).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("updatefloorandqrtest.php").isEmpty();
            }
        });
        final Activity building = form;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the form has started the QR screen and its latest dialog is no
                // longer showing.
                return shadowOf(building).peekNextStartedActivityForResult() != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        org.robolectric.android.controller.ActivityController<life.cykul.com.lifeCykul.createChallenge.AssignQRCodeActivity2> screen = Robolectric.buildActivity(
                life.cykul.com.lifeCykul.createChallenge.AssignQRCodeActivity2.class, shadowOf(form).getNextStartedActivityForResult().intent).setup();
        life.cykul.com.lifeCykul.createChallenge.AssignQRCodeActivity2 floors = screen.get();
        assertEquals(2, rows((RecyclerView) floors.findViewById(R.id.rv_qrcodes), 2).size());
        floors.findViewById(R.id.addflors).performClick();
        life.cykul.com.lifeCykul.createChallenge.AddFloorActivity add = next(life.cykul.com.lifeCykul.createChallenge.AddFloorActivity.class);
        ((EditText) add.findViewById(R.id.et_floor_name)).setText("2");
        ((EditText) add.findViewById(R.id.et_steps_above)).setText("0");
        ((EditText) add.findViewById(R.id.et_steps_below)).setText("24");
        ((EditText) add.findViewById(R.id.et_qr_value)).setText("QR-2");
        add.findViewById(R.id.btnAdd).performClick(); // from the top bar a new floor goes on top
        assertTrue(add.isFinishing());
        // Pause and resume let the QR screen reload its list after the add-floor screen has
        // finished.
        screen.pause().resume();
        assertEquals(3, rows((RecyclerView) floors.findViewById(R.id.rv_qrcodes), 3).size());
        floors.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject stairwells = backend.store.table("stairChallenges").get(0).getJSONObject("stairwells");
                return stairwells.has("1") && stairwells.getJSONObject("1").getJSONArray("floors").length() == 3;
            }
        });
        assertTrue(backend.store.table("stairChallenges").get(0).getJSONObject("stairwells").getJSONObject("1").toString().contains("QR-2"));
    }

    /** Sets a date picker that a tap on the field opened and confirms it. */
    private static void pickDate(Dialog dateDialog, int field, int year, int month, int day) {
        // Taps the field to open a DatePickerDialog, sets it and confirms. Months are zero-based,
        // as in DatePicker.
        dateDialog.findViewById(field).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
    }

    /**
     * An end before the start is refused with "Select appropriate date". A valid range around the
     * fixed-time activity shows only that rider, sends a month-10 startDate for picker month 9,
     * and labels the month filter "Custom dates".
     */
    @Test
    public void customDatesKeepThatPeriodsActivitiesAndMustNotEndBeforeTheStart() throws Exception {
        String me = rider("Tejas", "Pune", "public");
        String old = rider("Urmi", "Pune", "public");
        activity("E12", me, "Walking", "5");
        backend.store.insert("activities", "activityID", new JSONObject().put("challengeID", "E12").put("rider_id", old)
                .put("rideMode", "Walking").put("distance", "9").put("startTime", "2026-10-05 07:00:00").put("elapsedTime", "02:00:00"));
        logIn(me);
        tile("E12", "Walk,Run");
        LeaderboardIndividual board = Robolectric.buildActivity(LeaderboardIndividual.class).setup().get();
        final RecyclerView list = board.findViewById(R.id.overallRecyclerView);
        rows(list, 1);
        board.findViewById(R.id.leader_month).performClick();
        pick(R.id.tv_city_name, "Select date");
        Dialog dates = ShadowDialog.getLatestDialog();
        pickDate(dates, R.id.startdate, 2026, 9, 1);
        // Month 8, day 30 is before the start of month 9, day 1, so it is refused.
        pickDate(dates, R.id.enddate, 2026, 8, 30);
        assertEquals("Select appropriate date", ShadowToast.getTextOfLatestToast());
        pickDate(dates, R.id.enddate, 2026, 9, 31);
        dates.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("leaderboardAdvanced.php").size() == 2 && list.getAdapter().getItemCount() == 1;
            }
        });
        advance(100);
        assertEquals("Urmi S", text(rows(list, 1).get(0), R.id.nameValue));
        // Picker month 9, day 1 is sent with "-10-01", the zero-based month plus one.
        assertEquals("2026-10-01", backend.requests("leaderboardAdvanced.php").get(1).param("startDate", ""));
        assertEquals("Custom dates", ((TextView) board.findViewById(R.id.tv_month)).getText().toString());
    }

    /**
     * The invite button shares a text that starts with the event name. Donating 250 shows a
     * progress dialog and makes one generateChecksum.php request, but with no payment made no
     * donation row is stored and no screen starts.
     */
    @Test
    public void donateScreenInvitesDonorsAndAnUnpaidPaytmDonationIsNotRecorded() throws Exception {
        final String me = rider("Vikram", "Pune", "public");
        logIn(me);
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("eventID", "D1")
                .putString("eventName", "Walk for the cause").putString("totalAmount", "5000").putString("amountRised", "0").apply();
        life.cykul.com.lifeCykul.challengeInfo.DonateScreen donate = Robolectric.buildActivity(life.cykul.com.lifeCykul.challengeInfo.DonateScreen.class).setup().get();
        donate.findViewById(R.id.btn_invite).performClick();
        // The started intent is a chooser; its EXTRA_INTENT holds the share intent that carries
        // the text.
        Intent invite = shadowOf(donate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("As a part of Walk for the cause, "));
        donate.findViewById(R.id.btn_donate).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_amount)).setText("250");
        amount.findViewById(R.id.btn_donate).performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !wait.isShowing();
            }
        });
        advance(500);
        assertEquals(1, backend.requests("generateChecksum.php").size());
        assertNull(backend.store.find("donations", "rider_id", me));
        assertNull(shadowOf(donate).getNextStartedActivity());
    }

    /**
     * For a league team, the followed rider who is already in another L1 team is refused with a
     * toast naming that team, and the other rider is invited. The stored team has category league
     * and leagueID L1, with the invited rider at "0" and the refused one absent.
     */
    @Test
    public void leagueTeamTakesOnlyRidersNotYetInAnotherTeamOfTheLeague() throws Exception {
        String me = rider("Waman", "Pune", "public", "9300000001");
        final String free = rider("Xavi", "Pune", "public", "9300000002");
        String taken = rider("Yogi", "Pune", "public", "9300000003");
        // This bare storeGroup post gives the taken rider a team of its own in league L1.
        post("/app/lifeCykul/webservice/myGroup/storeGroup.php", "user_id", taken, "challengeName", "Other team", "participants", "[]",
                "category", "league", "leagueID", "L1");
        for (String buddy : new String[]{free, taken}) {
            backend.store.insert("follows", "followID", new JSONObject().put("follower", mobile(me)).put("following", mobile(buddy)).put("status", "1"));
        }
        logIn(me);
        org.robolectric.android.controller.ActivityController<Create_Group> screen = Robolectric.buildActivity(Create_Group.class).setup();
        final Create_Group create = screen.get();
        final android.widget.Spinner leagues = create.findViewById(R.id.sp_leagues);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return leagues.getAdapter() != null;
            }
        });
        // Position 1 picks the first entry after the spinner's initial one, and the team size is
        // then expected to fill in as "4".
        leagues.setSelection(1);
        advance(100);
        assertEquals("4", ((TextView) create.findViewById(R.id.et_partsize)).getText().toString());
        create.findViewById(R.id.tvaddparticipant).performClick();
        life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment contacts = next(life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment.class);
        for (final View row : rows((RecyclerView) contacts.findViewById(R.id.recycler_view), 2)) {
            // The toast count is read before each tap, so the wait can tell a new toast (refused)
            // from the tick showing (added).
            final int toasts = ShadowToast.shownToastCount();
            row.findViewById(R.id.btadd).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts || row.findViewById(R.id.ivimageview).getVisibility() == View.VISIBLE;
                }
            });
        }
        assertEquals("Already in the team Other team of this league", ShadowToast.getTextOfLatestToast());
        contacts.findViewById(R.id.tv_done).performClick();
        screen.pause().resume();
        ((EditText) create.findViewById(R.id.et_groupname)).setText("Striders");
        create.findViewById(R.id.btcreate).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        JSONObject team = backend.store.find("groups", "challengeName", "Striders");
        assertEquals("league", team.getString("category"));
        assertEquals("L1", team.getString("leagueID"));
        assertEquals("0", joined(team.getString("id"), mobile(free)));
        assertNull(joined(team.getString("id"), mobile(taken)));
    }

    /**
     * A paid group with rewards of 300, 100 and 50. Shrinking the team to 2 and reopening shows
     * only two places, but closing that dialog keeps the three set before. The group is stored as
     * "pay" with fee 100 and three rewards, the first at 60.0 percent.
     */
    @Test
    public void paidGroupChallengeIsStoredWithItsRewards() throws Exception {
        String me = rider("Zara", "Pune", "public");
        String friend = rider("Abhay", "Pune", "public");
        logIn(me);
        org.robolectric.android.controller.ActivityController<Create_Group> screen = groupForm(friend, "Abhay S", "01-01-2027", "31-01-2027");
        final Create_Group create = screen.get();
        ((TextView) create.findViewById(R.id.et_partsize)).setText("5");
        ((TextView) create.findViewById(R.id.et_participantfee)).setText("100");
        create.findViewById(R.id.ll_setrewards).performClick();
        Dialog rewards = ShadowDialog.getLatestDialog();
        // Two adds give three reward rows: the first row plus two.
        rewards.findViewById(R.id.add).performClick();
        rewards.findViewById(R.id.add).performClick();
        android.view.ViewGroup places = rewards.findViewById(R.id.ll_rewards);
        ((EditText) ((android.view.ViewGroup) places.getChildAt(0)).getChildAt(1)).setText("300");
        ((EditText) ((android.view.ViewGroup) places.getChildAt(1)).getChildAt(1)).setText("100");
        ((EditText) ((android.view.ViewGroup) places.getChildAt(2)).getChildAt(1)).setText("50");
        rewards.findViewById(R.id.btset).performClick();
        // reopening the rewards for a smaller team shows only that many places
        ((TextView) create.findViewById(R.id.et_partsize)).setText("2");
        create.findViewById(R.id.ll_setrewards).performClick();
        rewards = ShadowDialog.getLatestDialog();
        assertEquals(2, ((android.view.ViewGroup) rewards.findViewById(R.id.ll_rewards)).getChildCount());
        rewards.findViewById(R.id.close).performClick();
        ((TextView) create.findViewById(R.id.et_partsize)).setText("5");
        create.findViewById(R.id.btcreate).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        JSONObject group = backend.store.find("groups", "challengeName", "Team Me");
        assertEquals("pay", group.getString("category"));
        assertEquals("100", group.getString("participationFee"));
        assertEquals("300", group.getJSONArray("rewards").getJSONObject(0).getString("reward"));
        // 300 of 5 × 100 = 500 is 60.0 percent.
        assertEquals("60.0", group.getJSONArray("rewards").getJSONObject(0).getString("percentage"));
        assertEquals(3, group.getJSONArray("rewards").length());
    }

    /**
     * On the tabbed board, choosing Goa through the screen's own filter button must reach the page
     * list, leaving only the Goa rider after a new request.
     */
    @Test
    public void tabbedLeaderboardHandsTheFilterScreensChoicesToItsPages() throws Exception {
        String me = rider("Aditi", "Pune", "public");
        activity("E13", me, "Walking", "4");
        activity("E13", rider("Bilal", "Goa", "public"), "Walking", "6");
        logIn(me);
        tile("E13", "Walk,Run");
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("tabheader", "Individual,Team").apply();
        LeaderboardTeam board = Robolectric.buildActivity(LeaderboardTeam.class).setup().get();
        final RecyclerView list = board.findViewById(R.id.overallRecyclerView);
        rows(list, 2);
        // The request count is taken before filtering, so the wait notices a new request however
        // many the pages already made.
        final int before = backend.requests("leaderboardAdvanced.php").size();
        View filterButton = null; // the screen's own, after the pages that hold theirs
        android.view.ViewGroup top = (android.view.ViewGroup) board.findViewById(R.id.simpleView).getParent();
        for (int i = 0; i < top.getChildCount(); i++) {
            // Keeps the last direct child of the pager's parent whose id is ll_filter.
            filterButton = top.getChildAt(i).getId() == R.id.ll_filter ? top.getChildAt(i) : filterButton;
        }
        filterByCity(board, filterButton, "Goa");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("leaderboardAdvanced.php").size() > before && list.getAdapter().getItemCount() == 1;
            }
        });
        advance(100);
        assertEquals("Bilal S", text(rows(list, 1).get(0), R.id.nameValue));
    }
}
