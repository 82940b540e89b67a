/*
 * Drives flows that cross several screens of the app against the test backend, with
 * `backend.store` used both to seed rows and to check what each screen saved. Each test logs a
 * rider in, builds the first screen with Robolectric, clicks through to the next screen with
 * `next(...)`, and waits on a condition before asserting. The first test follows a friend and
 * checks their rides on the profile and home timelines. The others cover a paid donation, a league
 * match opening in live score, and inviting a phone contact into a new or existing group.
 * `contactRow` is the shared step that opens the picker's phone contacts tab and returns its first
 * row.
 */
package life.cykul.com.lifeCykul;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmPGService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment;
import life.cykul.com.lifeCykul.MyGroups.GroupSettings;
import life.cykul.com.lifeCykul.challengeInfo.DonateScreen;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.lcSports.leagues.ScheduleActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.LiveScoreActivity;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import static org.junit.Assert.assertEquals;

/** Jobs that pass through the scripts of several parts: one follows table, payments feeding donations, one fixtures table. */
public class CrossPartTest extends AppTest {

    /** A follow made on the friend's profile (record's script) brings the friend's rides onto the following timeline (home's). */
    @Test
    public void followedRidersRidesShowOnTheFollowingTimeline() throws Exception {
        // The logged-in rider follows the friend created next; the ride row inserted below belongs
        // to the friend, so only a working follow can bring it onto the logged-in rider's
        // timeline.
        loggedIn("9100000301", "Nia");
        JSONObject friend = rider("9100000302", "Omar");
        // The ride is stored under the friend's `rider_id`, and `challengeID` is left empty.
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", friend.getString("rider_id"))
                .put("startTime", "2026-12-12 07:00:00").put("distance", "8.0").put("rideMode", "Cycling").put("activityName", "Morning ride")
                .put("elapsedTime", "00:30:00").put("avgSpeed", "16").put("challengeID", ""));
        // The profile screen is opened by the friend's mobile number in the `friendnum` extra, not
        // by rider id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class).putExtra("friendnum", "9100000302");
        final FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, open).setup().get();
        final TextView button = profile.findViewById(R.id.btfindfriends);
        // The follow button is clicked only after the profile has shown the friend's full name.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) profile.findViewById(R.id.tv_username)).getText().toString().equals("Omar Test");
            }
        });
        // The follow click opens an AlertDialog; the next line confirms it with its positive
        // button.
        button.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button reading "Following" is the sign that the follow was saved.
                return button.getText().toString().equals("Following");
            }
        });
        // the Activities tab loads the followed rider's rides again, not a second copy of them
        final RecyclerView rides = list(profile, R.id.mRecyclerView, 1);
        final int shown = rides.getAdapter().getItemCount();
        final int fetched = backend.requests("timelineActivitiesV16.php").size();
        profile.findViewById(R.id.tv_activities).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A rise in the request count proves the Activities tab fetched again, so the
                // count comparison below is about a real reload.
                return backend.requests("timelineActivitiesV16.php").size() > fetched;
            }
        });
        // No condition marks "no duplicate arrived", so a fixed window of five 100 ms steps is
        // used. Each step sleeps in real time and advances the looper, giving about 500 ms for a
        // late second response to add rows.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            advance(100);
        }
        assertEquals(shown, rides.getAdapter().getItemCount());

        // Home is built after the follow, so its first timeline row must come from the followed
        // friend.
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        final RecyclerView rows = home.findViewById(R.id.mRecyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll measures and lays out the list at 480×800 with `EXACTLY` specs,
                // because RecyclerView creates child views only during layout.
                rows.measure(480 | android.view.View.MeasureSpec.EXACTLY, 800 | android.view.View.MeasureSpec.EXACTLY);
                rows.layout(0, 0, 480, 800);
                return rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_name) != null;
            }
        });
        assertEquals("Omar Test", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A paid donation (Paytm answers paid only when the test says so) is added to the event's donations. */
    @Test
    public void paidDonationIsAddedToTheEventsDonations() throws Exception {
        // The returned rider JSON supplies the `rider_id` that the donation row is matched on.
        final JSONObject me = loggedIn("9100000311", "Pia");
        // `DonateScreen` reads the event from the `MyPref` preferences, so the event D1 and its
        // totals are written there before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("eventID", "D1")
                .putString("eventName", "Walk for the cause").putString("totalAmount", "5000").putString("amountRised", "0").apply();
        DonateScreen donate = Robolectric.buildActivity(DonateScreen.class).setup().get();
        // `setAnswerPaid` is static, so it outlives this test. The `finally` block turns it back
        // off even when the wait fails, so later tests start with an unpaid answer.
        PaytmPGService.setAnswerPaid(true);
        try {
            donate.findViewById(R.id.btn_donate).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_amount)).setText("250");
            // The dialog's own `btn_donate` submits the 250 typed into `et_amount`. The first
            // `btn_donate` click, on the screen, only opened the dialog.
            dialog.findViewById(R.id.btn_donate).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // `optString` is used here because `getString` throws the checked
                    // `JSONException`, which this `call()` does not declare.
                    return backend.store.find("donations", "rider_id", me.optString("rider_id")) != null;
                }
            });
        } finally {
            PaytmPGService.setAnswerPaid(false);
        }
        JSONObject row = backend.store.find("donations", "rider_id", me.getString("rider_id"));
        assertEquals("D1", row.getString("challengeID"));
        assertEquals("250", row.getString("amount"));
        // The donation must not also create a `joins` row for the rider.
        assertEquals(null, backend.store.find("joins", "rider_id", me.getString("rider_id")));
    }

    /** An upcoming match on the league schedule (sports' script) opens in the live score (scorer's scripts). */
    @Test
    public void scheduledMatchOpensInTheLiveScore() throws Exception {
        loggedIn("9100000321", "Ravi");
        // Both `eventID` and `departmentID` carry the league id L300.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("eventID", "L300").putExtra("departmentID", "L300").putExtra("name", "Schedule")).setup().get();
        final RecyclerView matches = schedule.findViewById(R.id.rv_leagues);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `findViewHolderForAdapterPosition` returns null for a position that has no bound
                // view. Scrolling to it on each poll gets row 1 bound, and the null-adapter guard
                // keeps the callable from throwing before the schedule has loaded.
                if (matches.getAdapter() != null && matches.findViewHolderForAdapterPosition(1) == null) {
                    matches.scrollToPosition(1);
                }
                return matches.getAdapter() != null && matches.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // Row 1 is the match the test expects to open, checked next through its `matchID` of M2.
        matches.findViewHolderForAdapterPosition(1).itemView.performClick();
        final LiveScoreActivity live = next(LiveScoreActivity.class);
        assertEquals("M2", live.getIntent().getStringExtra("matchID"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The team name shows once the live score screen has loaded the match.
                return ((TextView) live.findViewById(R.id.de_team1)).getText().toString().equals("Super Kings");
            }
        });
    }

    /** A phone contact who rides with the app is invited into the group from the group's settings (checkfollow names each number). */
    @Test
    public void phoneContactInvitedIntoTheGroup() throws Exception {
        JSONObject admin = loggedIn("9100000331", "Uma");
        rider("9100000332", "Tara");
        // The group is seeded with one member, the admin, already joined and accepted.
        backend.store.insert("groups", "id", new JSONObject().put("challengeName", "Evening run").put("user_id", admin.getString("rider_id"))
                .put("maxTeamSize", "5").put("activityName", "Walking").put("target", "20").put("startDate", "01-12-2026").put("endDate", "31-12-2030")
                .put("activityBased", "Map").put("category", "nopay").put("leagueID", "").put("participationFee", "")
                .put("members", new org.json.JSONArray().put(new JSONObject().put("mobileNumber", "9100000331").put("joined", "1").put("accepted", "1"))));
        // The group just inserted is the last row of `groups`, and its id is read back from there.
        final String groupID = backend.store.table("groups").get(backend.store.table("groups").size() - 1).getString("id");
        // The contact's number equals a registered rider's, so the picker can show them as an app
        // user who can be invited.
        phoneContacts("Tara", "9100000332");
        final GroupSettings settings = Robolectric.buildActivity(GroupSettings.class, new Intent(RuntimeEnvironment.getApplication(), GroupSettings.class)
                .putExtra("groupId", groupID)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) settings.findViewById(R.id.tv_teamname)).getText().toString().equals("Evening run");
            }
        });
        // The invite action opens `ContactsTabFragment`; `contactRow` then switches to its phone
        // contacts tab.
        settings.findViewById(R.id.inivitemore).performClick();
        final View row = contactRow(next(ContactsTabFragment.class));
        row.findViewById(R.id.bt_invite).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `bt_invited` becoming visible in the row is the UI sign that the invite went
                // through.
                return row.findViewById(R.id.bt_invited).getVisibility() == View.VISIBLE;
            }
        });
        // Member 0 is the seeded admin, so the invited contact must be appended at index 1.
        assertEquals("9100000332", backend.store.find("groups", "id", groupID).getJSONArray("members").getJSONObject(1).getString("mobileNumber"));
    }

    /** A phone contact saved with +91, once added to a new group, is ticked when the picker opens again and can't be added twice. */
    @Test
    public void phoneContactAddedToANewGroupStaysTickedInThePicker() throws Exception {
        loggedIn("9100000341", "Vani");
        rider("9100000342", "Wasim");
        // The contact is saved with the country code and spaces. The picker still has to match it
        // to the rider's ten-digit number for the tick to appear.
        phoneContacts("Wasim", "+91 91000 00342");
        org.robolectric.android.controller.ActivityController<life.cykul.com.lifeCykul.MyGroups.Create_Group> screen =
                Robolectric.buildActivity(life.cykul.com.lifeCykul.MyGroups.Create_Group.class).setup();
        screen.get().findViewById(R.id.tvaddparticipant).performClick();
        ContactsTabFragment contacts = next(ContactsTabFragment.class);
        final View row = contactRow(contacts);
        // `btadd` adds the contact; `ivimageview` becoming visible is the tick.
        row.findViewById(R.id.btadd).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row.findViewById(R.id.ivimageview).getVisibility() == View.VISIBLE;
            }
        });
        // `tv_done` closes the picker.
        contacts.findViewById(R.id.tv_done).performClick();
        // `pause().resume()` takes `Create_Group` through `onPause` and `onResume`, as when it
        // returns to the front after the picker closes.
        screen.pause().resume();
        screen.get().findViewById(R.id.tvaddparticipant).performClick();
        View again = contactRow(next(ContactsTabFragment.class));
        // Reopening the picker must show the contact already ticked, with the add button gone so
        // they can't be added twice.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ivimageview).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btadd).getVisibility());
    }

    /** The first row of the picker's phone contacts tab. */
    private static View contactRow(ContactsTabFragment contacts) throws Exception {
        // `tvcontacts` switches the picker to its phone contacts tab. `advance(100)` then moves
        // the scheduler on so the tab's fragment is attached before the search below.
        contacts.findViewById(R.id.tvcontacts).performClick();
        advance(100);
        RecyclerView list = null;
        // Among the attached fragments, the list is taken from the `MyContacts` one; if several
        // match, the last wins. If none match, `list` stays null and the first `measure` call
        // throws.
        for (androidx.fragment.app.Fragment f : contacts.getSupportFragmentManager().getFragments()) {
            list = f instanceof life.cykul.com.lifeCykul.MyGroups.MyContacts ? (RecyclerView) f.getView().findViewById(R.id.recycler_view) : list;
        }
        // The anonymous `Callable` can capture only an effectively final local, and `list` is
        // reassigned in the loop, so it is copied first.
        final RecyclerView rows = list;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
                rows.layout(0, 0, 480, 800);
                return rows.getChildCount() > 0;
            }
        });
        // The first child after layout is the topmost visible row.
        return rows.getChildAt(0);
    }
}
