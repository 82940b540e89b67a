/*
 * Robolectric tests of following, follower lists, blocking, follow requests and contact matching.
 * Each test seeds riders and follow rows straight into the fake backend's store, then drives the
 * real screens. In the follows table, status "1" means following, "0" a pending request and "3"
 * blocked, as the assertions show; a missing row reads as null. Lists are awaited until their
 * adapter holds the expected count, then measured and laid out by hand so their child rows exist
 * to be read and clicked.
 */
package life.cykul.com.lifeCykul.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.FindFriend.FindContact;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

/** Friends: my followers/following, a friend's lists, block, follow requests to a private profile, phone contacts. */
public class FriendsTest extends AppTest {

    /**
     * Adds an already accepted follow, with status "1", bypassing the app.
     */
    private void follows(String follower, String following) throws Exception {
        backend.store.table("follows").add(new JSONObject().put("follower", follower).put("following", following).put("status", "1"));
    }

    /**
     * Returns the status of the first row matching both numbers, or null when the pair has no row.
     * If duplicate rows existed, only the first would be seen.
     */
    private String status(String follower, String following) {
        for (JSONObject f : backend.store.table("follows")) {
            if (f.optString("follower").equals(follower) && f.optString("following").equals(following)) {
                return f.optString("status");
            }
        }
        return null;
    }

    /**
     * Waits for exactly count items, then measures at 480x800 and lays out by hand. Without the
     * layout pass no children are attached, so getChildAt would give null.
     */
    private static RecyclerView list(final View root, final int id, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rows = root.findViewById(id);
                return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == count;
            }
        });
        RecyclerView rows = root.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    /**
     * Here i is an index among the laid-out children, not an adapter position; the two match
     * because the lists are short and unscrolled.
     */
    private static String row(RecyclerView rows, int i, int id) {
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the newest dialog, whether it is a framework or an AppCompat
     * AlertDialog. Any other dialog type makes the cast fail.
     */
    private static void yes() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    /**
     * Polls until the view shows exactly this text.
     */
    private static void waitText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().equals(text);
            }
        });
    }

    /**
     * Opens a profile by the friendnum extra, then waits until the header shows the stored first
     * name followed by " Test", so the profile has loaded before the caller continues.
     */
    private FriendProfileActivity friend(String number) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class).putExtra("friendnum", number);
        FriendProfileActivity friend = Robolectric.buildActivity(FriendProfileActivity.class, open).setup().get();
        waitText((TextView) friend.findViewById(R.id.tv_username), backend.store.find("riders", "mobileNumber", number).getString("firstName") + " Test");
        return friend;
    }

    /**
     * Returns the first attached fragment of the type asked for, and fails the test with an
     * AssertionError when there is none.
     */
    private static <T> T fragment(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Ana follows Ben and Cai follows Ana. The Following tab lists Ben with a "Following" button.
     * On the Followers tab, confirming the button on Cai's row creates the follow Ana to Cai with
     * status "1", and tapping Cai's name opens his profile.
     */
    @Test
    public void myProfileTabsListWhomIFollowAndMyFollowersWhomICanFollowBack() throws Exception {
        loggedIn("9400000001", "Ana");
        rider("9400000002", "Ben");
        rider("9400000003", "Cai");
        follows("9400000001", "9400000002");
        follows("9400000003", "9400000001");
        NewProfile profile = Robolectric.buildActivity(NewProfile.class).setup().get();
        RecyclerView following = list(fragment(profile, FollowingFragment.class).getView(), R.id.mRecyclerView, 1);
        assertEquals("Ben Test", row(following, 0, R.id.tv_label));
        assertEquals("Following", row(following, 0, R.id.but1));

        ((ViewPager) profile.findViewById(R.id.simpleView)).setCurrentItem(1);
        RecyclerView followers = list(fragment(profile, FollowerFragment.class).getView(), R.id.mRecyclerView, 1);
        assertEquals("Cai Test", row(followers, 0, R.id.tv_label));
        followers.getChildAt(0).findViewById(R.id.but1).performClick();
        yes();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(status("9400000001", "9400000003"));
            }
        });
        // The list is found and laid out again after following back, so its row can be clicked
        // afresh.
        followers = list(fragment(profile, FollowerFragment.class).getView(), R.id.mRecyclerView, 1);
        followers.getChildAt(0).findViewById(R.id.tv_label).performClick();
        assertEquals("9400000003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("friendnum"));
    }

    /**
     * Ben's follower tap opens the lists on page 1. There his followers show Ana and his following
     * shows Dev. Eva's profile is private, so tapping her following gives a toast and starts no
     * screen.
     */
    @Test
    public void friendsListsOpenFromTheirProfileUnlessItIsPrivate() throws Exception {
        loggedIn("9400000011", "Ana");
        rider("9400000012", "Ben");
        rider("9400000013", "Dev");
        rider("9400000014", "Eva").put("privacy", "private");
        follows("9400000011", "9400000012");
        follows("9400000012", "9400000013");
        FriendProfileActivity ben = friend("9400000012");
        ben.findViewById(R.id.followerrss).performClick();
        Friendfollowing lists = next(Friendfollowing.class);
        // Lets the pager settle on its opening page before it is read.
        advance(10);
        assertEquals(1, ((ViewPager) lists.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Ana Test", row(list(fragment(lists, FollowerFragment.class).getView(), R.id.mRecyclerView, 1), 0, R.id.tv_label));
        assertEquals("Dev Test", row(list(fragment(lists, FollowingFragment.class).getView(), R.id.mRecyclerView, 1), 0, R.id.tv_label));

        FriendProfileActivity eva = friend("9400000014");
        assertEquals(eva.getString(R.string.private_account), ((TextView) eva.findViewById(R.id.private_text)).getText().toString());
        eva.findViewById(R.id.followinggg).performClick();
        assertEquals("You don't have an access to see", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Block, reached through the dialog's second button and then confirmed, moves the row from "1"
     * to "3" and shows the private layout. Unblocking returns the same row to "1", so the follow
     * survives the block.
     */
    @Test
    public void blockingAFollowedFriendAndUnblockingKeepsTheFollow() throws Exception {
        loggedIn("9400000021", "Ana");
        rider("9400000022", "Ben");
        follows("9400000021", "9400000022");
        FriendProfileActivity ben = friend("9400000022");
        TextView button = ben.findViewById(R.id.btfindfriends);
        assertEquals("Following", button.getText().toString());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        yes();
        waitText(button, "Blocked");
        assertEquals("3", status("9400000021", "9400000022"));
        assertEquals(View.VISIBLE, ben.findViewById(R.id.private_layout).getVisibility());

        button.performClick();
        yes();
        waitText(button, "Following");
        assertEquals("1", status("9400000021", "9400000022"));
    }

    /**
     * Pia makes her profile private; Raj's follow then becomes a pending "0" request, which Pia
     * accepts from her requests screen, turning it into "1".
     */
    @Test
    public void aPrivateProfileGetsFollowRequestsThatItAcceptsFromItsRequests() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        loggedIn("9400000031", "Pia");
        // The edit screen starts with these profile fields already present in the preferences.
        PrefController.savePrefs("category", "Female", app);
        PrefController.savePrefs("city", "Pune", app);
        PrefController.savePrefs("state", "Maharashtra", app);
        PrefController.savePrefs("country", "India", app);
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((CompoundButton) edit.findViewById(R.id.switch_private)).setChecked(true);
        edit.findViewById(R.id.btn_update).performClick();
        final JSONObject pia = backend.store.find("riders", "mobileNumber", "9400000031");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until privacy is saved and no progress dialog remains, so the next login
                // does not race the update.
                return "private".equals(pia.optString("privacy")) && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            }
        });

        loggedIn("9400000032", "Raj");
        FriendProfileActivity friend = friend("9400000031");
        TextView button = friend.findViewById(R.id.btfindfriends);
        button.performClick();
        yes();
        waitText(button, "Requested");
        assertEquals("0", status("9400000032", "9400000031"));

        loggedIn("9400000031", "Pia");
        NewProfile profile = Robolectric.buildActivity(NewProfile.class).setup().get();
        final TextView badge = profile.findViewById(R.id.cart_badge);
        waitText(badge, "1");
        ((View) badge.getParent()).performClick();
        RequestActivity requests = next(RequestActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Opening the requests screen resets the ProfileBadge preference to "0".
                return "0".equals(PrefController.loadPreferences("ProfileBadge", "", RuntimeEnvironment.getApplication()));
            }
        });
        RecyclerView rows = list(requests.getWindow().getDecorView(), R.id.reqrecy, 1);
        assertEquals("Raj Test", row(rows, 0, R.id.tv_name));
        rows.getChildAt(0).findViewById(R.id.bt_accept).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(status("9400000032", "9400000031"));
            }
        });
    }

    /**
     * Ben's contact number "+91 94000 00042" matches rider 9400000042 and gets "Follow"; Zoe's
     * number has no rider, so she gets "Invite", which opens an SMS with a fixed text.
     */
    @Test
    public void phoneContactsWhoRideAreFollowedAndOthersInvited() throws Exception {
        loggedIn("9400000041", "Ana");
        rider("9400000042", "Ben");
        phoneContacts("Ben Phone", "+91 94000 00042", "Zoe Phone", "9400000049");
        NewProfile profile = Robolectric.buildActivity(NewProfile.class).setup().get();
        // Waiting for the followers count makes sure the profile has loaded before the button is
        // tapped.
        waitText((TextView) profile.findViewById(R.id.followers_count), "0");
        profile.findViewById(R.id.btfindfriends).performClick();
        FindContact contacts = next(FindContact.class);
        RecyclerView rows = list(contacts.getWindow().getDecorView(), R.id.mRecyclerView, 2);
        assertEquals("Ben Phone", row(rows, 0, R.id.tv_label));
        assertEquals("Follow", row(rows, 0, R.id.but1));
        assertEquals("Invite", row(rows, 1, R.id.but1));
        // The contacts database stores Ben under the bare ten-digit number and marks him as a
        // member with "1".
        Cursor ben = new ContactsDatabase(contacts).getBallData("9400000042", "1");
        ben.moveToFirst();
        assertEquals("1", ben.getString(ben.getColumnIndex("member")));

        rows.getChildAt(0).findViewById(R.id.but1).performClick();
        yes();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(status("9400000041", "9400000042"));
            }
        });
        rows.getChildAt(1).findViewById(R.id.but1).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("9400000049", sms.getStringExtra("address"));
        assertEquals("Join me on LifeCykul", sms.getStringExtra("sms_body"));
    }

    /**
     * Raj's request moves through "Requested", a cancel back to "Follow" that deletes the row
     * (null), and a second request. Pia then opens Raj's profile from her request list, declines,
     * lands on home, and the row is gone.
     */
    @Test
    public void aRequestCanBeCancelledOrDeniedFromTheRequestersProfile() throws Exception {
        rider("9400000051", "Pia").put("privacy", "private");
        loggedIn("9400000052", "Raj");
        TextView button = friend("9400000051").findViewById(R.id.btfindfriends);
        button.performClick();
        yes();
        waitText(button, "Requested");
        button.performClick();
        yes();
        waitText(button, "Follow");
        assertNull(status("9400000052", "9400000051"));
        button.performClick();
        yes();
        waitText(button, "Requested");

        loggedIn("9400000051", "Pia");
        // The Notification extra "No" opens the requests screen as a normal visit rather than from
        // a push.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RequestActivity.class).putExtra("Notification", "No");
        RequestActivity requests = Robolectric.buildActivity(RequestActivity.class, open).setup().get();
        list(requests.getWindow().getDecorView(), R.id.reqrecy, 1).getChildAt(0).findViewById(R.id.tv_name).performClick();
        FriendProfileActivity raj = next(FriendProfileActivity.class);
        // The accept and decline buttons appear only on a profile that has sent the logged-in
        // rider a request.
        assertEquals(View.VISIBLE, raj.findViewById(R.id.ll_buttons).getVisibility());
        assertEquals("Raj Test has sent a follow request", ((TextView) raj.findViewById(R.id.tv_requestfrom)).getText().toString());
        raj.findViewById(R.id.bt_decline).performClick();
        yes();
        next(HomeScreenV2.class);
        assertNull(status("9400000052", "9400000051"));
    }

    /**
     * Cai follows Ana but Ana does not follow Cai, so the timeline's single card suggests Cai.
     * Tapping follows him, empties the list and hides the card.
     */
    @Test
    public void timelineSuggestsFollowersToFollowBack() throws Exception {
        loggedIn("9400000061", "Ana");
        rider("9400000062", "Ben");
        rider("9400000063", "Cai");
        follows("9400000061", "9400000062");
        follows("9400000063", "9400000061");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        View card = list(home.getWindow().getDecorView(), R.id.mRecyclerView, 1).getChildAt(0);
        assertEquals("Your followers to follow back", ((TextView) card.findViewById(R.id.tv_suggestions_title)).getText().toString());
        final RecyclerView people = card.findViewById(R.id.rv_suggestions);
        // The suggestions list sits inside a card, so it too is measured and laid out by hand, at
        // 480x400.
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 400);
        assertEquals("Cai", row(people, 0, R.id.name));
        people.getChildAt(0).findViewById(R.id.text).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getAdapter().getItemCount() == 0;
            }
        });
        assertEquals("1", status("9400000061", "9400000063"));
        assertEquals(View.GONE, card.getVisibility());
    }
}
