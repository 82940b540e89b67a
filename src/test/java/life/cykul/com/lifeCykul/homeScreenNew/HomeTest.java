/*
 * Drives the home screen and the screens it opens under Robolectric, with a rider set up as logged
 * in and a scripted backend whose store tables (activities, follows, likes, joins, rewards and
 * others) each test seeds before building an activity and inspects afterwards. A typical test
 * builds an activity, waits for asynchronous answers with waitFor, advance or an idle main looper,
 * then taps views the way a rider would. It then checks the next started Intent, the latest dialog
 * or toast, a shared preference, or the rows and requests the backend recorded. ride seeds one
 * cycling activity, and held parks a backend script's answers behind a latch so a test can leave a
 * tab before its list arrives. Order matters throughout: a list is measured and laid out before
 * its children are clicked, and a tab switch is followed by idling the main looper before the new
 * list is read.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import apptest.AppTest;
import backend.Backend;
import backend.Request;
import life.cykul.com.lifeCykul.DeeplinkActivity;
import life.cykul.com.lifeCykul.FindActivity;
import life.cykul.com.lifeCykul.PaymentActivity;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.ThankyouScreen;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.createChallenge.AuthenticationActivity;
import life.cykul.com.lifeCykul.database.PushDatabaseHelper;
import life.cykul.com.lifeCykul.login.LoginScreen;
import life.cykul.com.lifeCykul.reward.activities.CouponcardDetail;
import life.cykul.com.lifeCykul.search.DiscountActivity;
import life.cykul.com.lifeCykul.search.EventRegistration;
import life.cykul.com.lifeCykul.myActivities.MyActivities;
import life.cykul.com.lifeCykul.offlineSavedActivities.OfflineSavedActivity;
import life.cykul.com.lifeCykul.sidemenu.AppInstructionActivity;
import life.cykul.com.lifeCykul.sidemenu.ContactUS;
import life.cykul.com.lifeCykul.sidemenu.ContactsDatabase;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;
import life.cykul.com.lifeCykul.sidemenu.MyQRCodeActivity;
import life.cykul.com.lifeCykul.sidemenu.NewProfile;
import life.cykul.com.lifeCykul.sidemenu.PrefLeague;
import life.cykul.com.lifeCykul.sidemenu.ProfileActivity;
import life.cykul.com.lifeCykul.sidemenu.QuickhelpActivity;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Prefrsport;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivitypopup;
import life.cykul.com.lifeCykul.lcSports.home.SportsEvent;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.myActivities.ShareActivity;

/** The home screen's jobs, from HomeScreenV2 with a logged-in rider. */
public class HomeTest extends AppTest {

    /**
     * Inserts one cycling activity for the given rider and returns the stored row, whose
     * activityID key the store fills in; the tests later read that key back. The name embeds the
     * start time so every seeded row differs. Elapsed time, average speed and an empty challenge
     * are fixed, so only the start time and the distance vary between calls.
     */
    protected JSONObject ride(JSONObject rider, String start, String km) throws Exception {
        return backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", rider.getString("rider_id"))
                .put("startTime", start).put("distance", km).put("rideMode", "Cycling").put("activityName", "Ride " + start)
                .put("elapsedTime", "00:30:00").put("avgSpeed", "20").put("challengeID", ""));
    }

    /**
     * Covers the Following feed end to end: only followed riders' rides appear, paging is by ten,
     * and a card's like, report, comment and share actions each reach the backend or the right
     * screen.
     */
    @Test
    public void followingTimelinePagesAndCardsLikeReportCommentShare() throws Exception {
        loggedIn("9300000001", "Mira");
        JSONObject friend = rider("9300000002", "Farid");
        JSONObject stranger = rider("9300000003", "Sam");
        // A status of "1" makes the second rider followed by the logged-in one. The third rider
        // gets no follow row, so that rider's later ride must stay out of the feed even though it
        // is the newest in the store.
        backend.store.table("follows").add(new JSONObject().put("follower", "9300000001").put("following", "9300000002").put("status", "1"));
        JSONObject newest = null;
        // The loop runs for i from 10 to 20, which gives eleven rides on consecutive days: one
        // more than a page of ten. newest ends as the last-inserted ride, the one the top card
        // shows.
        for (int i = 10; i < 21; i++) {
            newest = ride(friend, "2026-12-" + i + " 07:00:00", "12.5");
        }
        ride(stranger, "2026-12-30 07:00:00", "5");
        // Granted before the screen is set up, so HomeScreenV2 starts with both storage
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        RecyclerView rows = list(home, R.id.mRecyclerView, 11);
        assertEquals(11, rows.getAdapter().getItemCount()); // a page of ten cards and the loading row
        // The top card belongs to the followed rider, not to the unfollowed rider whose ride is
        // newer, so the feed is filtered by the follows table.
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Farid Test", name.getText().toString());
        View card = rows.getChildAt(0);
        // The like is sent in the background, so the test polls the likes table for the card's
        // activity rather than checking it at once.
        card.findViewById(R.id.img_like).performClick();
        final String activityID = newest.getString("activityID");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("likes", "activityID", activityID) != null;
            }
        });
        // Both the stored like flag and the card's own count read "1" on the same card view, so
        // the count is updated in place without reloading the list.
        assertEquals("1", backend.store.find("likes", "activityID", activityID).getString("like"));
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_like_count)).getText().toString());

        // The report dialog takes a reason from its radio group. The submitted report lands on the
        // same likes row as a "report" field, which is why the wait reads that row.
        card.findViewById(R.id.ll_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioGroup) report.findViewById(R.id.r_report)).check(R.id.rb_one);
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(backend.store.find("likes", "activityID", activityID).optString("report"));
            }
        });

        // The comment action starts CommentActivity carrying the card's activityID, which is the
        // id of the newest seeded ride.
        card.findViewById(R.id.ll_comment).performClick();
        Intent comment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(activityID, comment.getStringExtra("activityID"));

        // The share action carries the ride's distance exactly as seeded, "12.5", so the text is
        // passed through unformatted.
        card.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("12.5", share.getStringExtra("distance"));

        // Scrolling far past the end reaches the loading row and asks for the next page. The count
        // rises from eleven to twelve once the one ride left over from page one arrives.
        rows.scrollBy(0, 100000);
        list(home, R.id.mRecyclerView, 12);
        // The latest timeline request asked for page "2" of the "following" feed.
        List<Request> pages = backend.requests("timelineActivitiesV16.php");
        assertEquals("2", pages.get(pages.size() - 1).param("page"));
        assertEquals("following", pages.get(pages.size() - 1).param("key"));
    }

    /**
     * Checks that the My Activities tab lists only the logged-in rider's rides, newest first, and
     * asks the timeline script with the myActivities key.
     */
    @Test
    public void myActivitiesTabShowsOnlyMyRidesAfterTheChallengeCards() throws Exception {
        JSONObject me = loggedIn("9300000011", "Maya");
        JSONObject other = rider("9300000012", "Olu");
        // Two rides are the logged-in rider's and one, dated between them, is another rider's, so
        // both the filter and the order can be checked.
        ride(me, "2026-11-02 06:00:00", "7.25");
        ride(other, "2026-11-03 06:00:00", "3");
        ride(me, "2026-11-04 06:00:00", "21");

        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        RecyclerView following = list(home, R.id.mRecyclerView, 5);
        assertEquals(5, following.getAdapter().getItemCount()); // following no one: the five challenges as cards
        // The tab switch posts work to the main looper, so the looper is idled before the list is
        // read.
        home.findViewById(R.id.tvmyactivities).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = list(home, R.id.mRecyclerView, 3);
        assertEquals(3, rows.getAdapter().getItemCount()); // my two rides, newest first, and the loading row
        // The top card shows "21", the distance of the later of the rider's two rides. The other
        // rider's ride is missing even though its date falls between them.
        assertEquals("21", ((TextView) rows.getChildAt(0).findViewById(R.id.distanceValue)).getText().toString());
        // The newest timeline request is the one the tab switch made, and it carries the
        // myActivities key.
        assertEquals("myActivities", backend.requests("timelineActivitiesV16.php").get(backend.requests("timelineActivitiesV16.php").size() - 1).param("key"));
    }

    /**
     * Checks that My Activities starts again from its first page when the rider returns to it by
     * Back after paging and switching tabs.
     */
    @Test
    public void myActivitiesShowsItsRidesAgainOnBackFromFollowingAfterPaging() throws Exception {
        JSONObject me = loggedIn("9300000013", "Maya");
        // Twelve rides (i from 10 to 21) fill one page of ten and leave two for page two.
        for (int i = 10; i < 22; i++) ride(me, "2026-11-" + i + " 06:00:00", "5");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        list(home, R.id.mRecyclerView, 5);
        home.findViewById(R.id.tvmyactivities).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list(home, R.id.mRecyclerView, 11).scrollBy(0, 100000); // a page of ten rides and the loading row
        // Thirteen rows are twelve rides and the loading row.
        list(home, R.id.mRecyclerView, 13); // the second page has come
        home.findViewById(R.id.tvfollowing).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.onBackPressed(); // back to My Activities, which loads its first page again
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Eleven rows again, not thirteen, so the paging state and the list are reset on return
        // instead of being kept or appended to.
        assertEquals(11, list(home, R.id.mRecyclerView, 11).getAdapter().getItemCount());
    }

    /**
     * Covers the Challenges tab: banner pager, category rows with their tiles, a tile opening
     * ChallengeInfo, its details web page with the wait dialog, the leaderboard headings and the
     * View more list.
     */
    @Test
    public void challengesTabShowsBannersAndCategoriesAndOpensTiles() throws Exception {
        loggedIn("9300000021", "Chen");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_challenges);
        // Two category rows are expected on the tab.
        RecyclerView categories = list(home, R.id.rv_home, 2);
        ViewPager banners = home.findViewById(R.id.image_pagerview);
        assertEquals(1, banners.getAdapter().getCount());
        View fitness = categories.getChildAt(0);
        assertEquals("Fitness Challenges", ((TextView) fitness.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView tiles = fitness.findViewById(R.id.rv_data);
        // The first category shows three challenge tiles in its horizontal list.
        assertEquals(3, tiles.getAdapter().getItemCount());

        tiles.getChildAt(0).performClick();
        // The tile's click is handled after a short delay, so the clock is advanced before the
        // started Intent is read.
        advance(300);
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChallengeInfo.class.getName(), info.getComponent().getClassName());
        // The tile passes join "No" because the rider has not joined the challenge. It also stores
        // the challenge's eventID in the MyPref preferences, where later screens such as the
        // leaderboard read it.
        assertEquals("No", info.getStringExtra("join"));
        assertEquals("C1", home.getSharedPreferences("MyPref", 0).getString("eventID", ""));
        // Robolectric records started activities but does not launch them, so ChallengeInfo is
        // built by hand from the captured Intent.
        ChallengeInfo about = Robolectric.buildActivity(ChallengeInfo.class, info).setup().get();
        list(about, R.id.rv_buttons, 1).getChildAt(0).performClick();
        life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen page = next(life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen.class);
        android.webkit.WebView web = page.findViewById(R.id.webview);
        // The details page loads the challengeInfo script with challengeID C1, the id the tile
        // saved.
        assertEquals("http://203.0.113.10/app/lifeCykul/webservice/Vfinal/challengeInfo.php?challengeID=C1",
                shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not really load pages, so the test calls onPageFinished
        // itself to drive the client's dismissal of the wait dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing()); // "Please Wait..." while the page loads
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue("the wait dialog is gone once the page has loaded", !wait.isShowing());
        // A leaderboard opened after the tap heads its columns with the challenge's header.
        life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual board = Robolectric.buildActivity(life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual.class).setup().get();
        // The heading texts must match the challenge's header for the challenge stored in MyPref
        // by the tile tap.
        assertEquals("Rider", ((TextView) board.findViewById(R.id.nameValue)).getText().toString());
        assertEquals("City", ((TextView) board.findViewById(R.id.locationValue)).getText().toString());
        assertEquals("Rank", ((TextView) board.findViewById(R.id.riderRank)).getText().toString());

        // View more opens MoreChallengesFragment, which lists the same three challenges as the
        // category's tiles.
        fitness.findViewById(R.id.tv_view).performClick();
        assertEquals(3, list(next(MoreChallengesFragment.class), R.id.list_more, 3).getAdapter().getItemCount());
    }

    /**
     * Covers the Sports tab: all sports at first, then only the preferred one once a preference is
     * saved, and a tap that opens SportsEvent for that sport.
     */
    @Test
    public void sportsTabShowsPreferredSportsAndOpensASport() throws Exception {
        loggedIn("9300000031", "Sana");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.nav_sports);
        assertEquals(3, list(home, R.id.rv_home, 3).getAdapter().getItemCount());
        // With no preferred sports saved, the sportsall view stays gone.
        assertEquals(View.GONE, home.findViewById(R.id.sportsall).getVisibility());

        // The preference screen is built directly. Checking its second entry, Carrom, stores that
        // sport as preferred before the screen finishes.
        Prefrsport prefer = Robolectric.buildActivity(Prefrsport.class).setup().get();
        RecyclerView choices = list(prefer, R.id.rewards_list, 3);
        assertEquals("Carrom", ((TextView) choices.getChildAt(1).findViewById(R.id.tv_challenge_name)).getText().toString());
        ((CheckBox) choices.getChildAt(1).findViewById(R.id.chekk)).setChecked(true);
        prefer.finish();

        // Leaving the tab and selecting it again makes it load its list afresh, now narrowed to
        // the one preferred sport.
        tabs.setSelectedItemId(R.id.nav_timeline);
        tabs.setSelectedItemId(R.id.nav_sports);
        final RecyclerView grid = list(home, R.id.rv_home, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 1;
            }
        });
        // With a preference saved, the sportsall view becomes visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.sportsall).getVisibility());
        // The grid is given an exact size and laid out so its first child view exists to be
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.cardview).performClick();
        // As with the challenge tiles, the card's click acts after a short delay.
        advance(300);
        Intent sport = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportsEvent.class.getName(), sport.getComponent().getClassName());
        assertEquals("Carrom", sport.getStringExtra("name"));
    }

    /**
     * Covers the Search tab: the name filter, the city spinner, the two filters combined, and Join
     * opening the challenge's web page.
     */
    @Test
    public void searchTabFiltersByNameAndCityAndJoinOpensTheSite() throws Exception {
        loggedIn("9300000041", "Ivo");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_search);
        // Five challenges are listed before any filter is set.
        final RecyclerView rows = list(home, R.id.challlengeGridList, 5);
        assertEquals(5, rows.getAdapter().getItemCount());

        ((EditText) home.findViewById(R.id.et_search)).setText("ride");
        // The name filter is applied after the text changes rather than at once, so the test polls
        // for the two matching rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2;
            }
        });
        ((EditText) home.findViewById(R.id.et_search)).setText("");
        Spinner city = home.findViewById(R.id.spCountry);
        city.setSelection(1); // the cities in the answer's order: All, Pune, Mumbai, Delhi
        // The spinner's selection callback runs through the looper, so the clock is advanced
        // before reading the list.
        advance(100);
        final RecyclerView pune = list(home, R.id.challlengeGridList, 1);
        assertEquals(2, pune.getAdapter().getItemCount());
        // Two challenges match the first city, and "December Walkathon" is listed first.
        assertEquals("December Walkathon", ((TextView) pune.getChildAt(0).findViewById(R.id.tv_challenge_name)).getText().toString());

        // Join fires an ACTION_VIEW Intent at the challenge's web page (C1's page) rather than
        // opening a screen in the app.
        pune.getChildAt(0).findViewById(R.id.btn_join).performClick();
        Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://203.0.113.10/app/challenges/C1.html", site.getDataString());

        ((EditText) home.findViewById(R.id.et_search)).setText("ride");
        // The name text and the city are applied together, so the Mumbai challenge, which does not
        // match the name, leaves the list empty.
        city.setSelection(2); // Mumbai: Cycle 500, not named ride
        advance(100);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 0;
            }
        });
    }

    /** Tabs left before their lists arrive: each late answer keeps the app running (Search, then Sports). */
    @Test
    public void tabsLeftBeforeTheirAnswersKeepTheAppRunning() throws Exception {
        // The Search tab's request is parked with held, the rider moves to the More tab, and only
        // then is the answer released. The test passes if the app keeps running and still fills
        // the Search tab's sport spinner.
        loggedIn("9300000044", "Ines");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        CountDownLatch left = held("searchChallenges.php");
        nav.setSelectedItemId(R.id.nav_search);
        advance(100);
        final Spinner sports = home.findViewById(R.id.spCars);
        // Leaving for More while the search answer is still parked makes it arrive after its tab
        // is gone.
        nav.setSelectedItemId(R.id.nav_more);
        advance(100);
        left.countDown();
        // A non-null adapter on the sport spinner shows the late answer was handled without a
        // crash.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sports.getAdapter() != null;
            }
        });
        // Same check for the Sports tab, whose loading dialog must also close when its late answer
        // comes.
        left = held("departments/allSports.php");
        nav.setSelectedItemId(R.id.nav_sports);
        advance(100);
        final Dialog wait = ShadowDialog.getLatestDialog(); // "Please wait..."
        assertTrue(wait.isShowing());
        nav.setSelectedItemId(R.id.nav_more);
        advance(100);
        // Releasing the latch lets the parked sports answer through after the tab was left.
        left.countDown();
        // The wait dialog opened by the Sports tab is dismissed even though the rider has moved
        // on.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !wait.isShowing();
            }
        });
    }

    /** Holds the script's answers until the returned latch is counted down, as when the rider moves to another tab first. */
    private CountDownLatch held(String script) {
        // The current script is fetched before it is replaced, so the wrapper can still delegate
        // to it after waiting.
        final Backend.Script answer = backend.script(script);
        // With a count of one, a single countDown releases every request waiting on it, and any
        // later request passes straight through.
        final CountDownLatch left = new CountDownLatch(1);
        // The replacement blocks in await on the thread serving the request, not on the test
        // thread, which keeps tapping tabs meanwhile.
        backend.register(script, new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                left.await();
                return answer.handle(r);
            }
        });
        return left;
    }

    @Test
    public void moreMenuRowsOpenTheirScreens() throws Exception {
        loggedIn("9300000051", "Lena");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        // The menu has eleven rows. The array below maps the first ten to their screens in order,
        // and the eleventh is logout, covered separately.
        RecyclerView rows = list(home, R.id.rv_menu, 11);
        Class<?>[] screens = {NewProfile.class, MyActivities.class, PrefLeague.class, Individual_Rewards.class, MyQRCodeActivity.class,
                AppInstructionActivity.class, OfflineSavedActivity.class, AuthenticationActivity.class, QuickhelpActivity.class, ContactUS.class};
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The row's label is the assertion message, so a failure names the menu row that
            // opened the wrong screen.
            assertEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString(), screens[i].getName(),
                    started.getComponent().getClassName());
            // Each started screen is set up from its captured Intent to show it starts without
            // throwing. The cast is unchecked but holds for every entry in the array.
            Robolectric.buildActivity((Class<? extends android.app.Activity>) screens[i], started).setup();
        }
    }

    @Test
    public void logoutClearsTheRiderAndReturnsToLogin() throws Exception {
        loggedIn("9300000061", "Lou");
        // A contact row and a push message are written to the on-device databases so logout has
        // something to clear.
        new ContactsDatabase(RuntimeEnvironment.getApplication()).insertData("1", "9300000062", "Kim", "1", "0", "1", "2026-12-01", "0");
        new PushDatabaseHelper(RuntimeEnvironment.getApplication()).insertData("Kim liked your ride", "2026-12-01 10:00:00");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        RecyclerView rows = list(home, R.id.rv_menu, 11);
        // The eleventh row, index 10, is logout, which asks for confirmation before acting.
        rows.getChildAt(10).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginScreen.class);
        assertTrue(home.isFinishing());
        assertEquals("", PrefController.loadPreferences("login", "", home));
        assertEquals("", PrefController.loadPreferences("riderID", "", home));
        // Both local databases hold no rows after logout.
        assertEquals(0, new ContactsDatabase(home).getalldata().getCount());
        assertEquals(0, new PushDatabaseHelper(home).getData().size());
    }

    @Test
    public void profileShowsCountsAndEditSavesAndReloadsIt() throws Exception {
        // The extra fields are put on the rider object that loggedIn returns, giving the edit form
        // a saved gender and location.
        loggedIn("9300000071", "Pia").put("gender", "Female").put("city", "Pune").put("state", "Maharashtra").put("country", "India");
        rider("9300000072", "Fan");
        // The only follow row points at the logged-in rider, so the counts should be one follower
        // and nobody followed.
        backend.store.table("follows").add(new JSONObject().put("follower", "9300000072").put("following", "9300000071").put("status", "1"));
        android.content.Context app = RuntimeEnvironment.getApplication();

        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        list(home, R.id.rv_menu, 11).getChildAt(0).performClick();
        // The first More row starts NewProfile. It is kept as a controller so its lifecycle can be
        // driven while the edit screen is in front.
        ActivityController<NewProfile> profile = Robolectric.buildActivity(NewProfile.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        final TextView followers = profile.get().findViewById(R.id.followers_count);
        // The counts come from an asynchronous answer, so the test polls until the follower count
        // reads "1".
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return followers.getText().toString().equals("1");
            }
        });
        assertEquals("0", ((TextView) profile.get().findViewById(R.id.following_count)).getText().toString());

        profile.get().findViewById(R.id.editprofile).performClick();
        // Pausing the profile matches the edit screen covering it, ahead of the update that
        // refreshes its name.
        profile.pause();
        ProfileActivity edit = next(ProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Pia Maria");
        ((EditText) edit.findViewById(R.id.weight)).setText("58");
        edit.findViewById(R.id.btn_update).performClick();
        final TextView name = profile.get().findViewById(R.id.tv_username);
        // The profile's name shows the edited first name with " Test" after it, the same form the
        // other shown rider names take.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().toString().equals("Pia Maria Test");
            }
        });
        JSONObject saved = backend.store.find("riders", "mobileNumber", "9300000071");
        // The weight changed and the gender was kept, and the new first name is also saved in
        // preferences.
        assertEquals("58", saved.getString("weight"));
        assertEquals("Female", saved.getString("gender"));
        assertEquals("Pia Maria", PrefController.loadPreferences("firstName", "", app));
    }

    @Test
    public void editProfileOpensForANewRiderWithNoSavedLocation() throws Exception {
        // Checks that the edit form opens for a rider with no saved location and shows the
        // location lists.
        loggedIn("9300000073", "Nia"); // no city, state or country saved on the device yet
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Nia", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // With no location saved, the location is chosen from the lists in linear2, and linergone
        // stays hidden.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.linear2).getVisibility()); // the location is chosen from the lists
        assertEquals(View.GONE, edit.findViewById(R.id.linergone).getVisibility());
    }

    @Test
    public void rewardsWalletUpiScratchAndCouponDetail() throws Exception {
        final JSONObject me = loggedIn("9300000081", "Ravi");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        // Row index 3 of the More menu opens the rewards wallet.
        list(home, R.id.rv_menu, 11).getChildAt(3).performClick();
        Individual_Rewards wallet = next(Individual_Rewards.class);
        RecyclerView cash = list(wallet, R.id.mRecyclerView, 1);
        assertEquals(1, cash.getAdapter().getItemCount());

        wallet.findViewById(R.id.tvupiidtext).performClick();
        Dialog upi = ShadowDialog.getLatestDialog();
        ((EditText) upi.findViewById(R.id.et_upi)).setText("ravi@upi");
        upi.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rider object returned by loggedIn is the one polled here, and it shows the
                // saved UPI id once the save request has been handled.
                return "ravi@upi".equals(me.optString("UPIID"));
            }
        });

        cash.getChildAt(0).findViewById(R.id.card).performClick();
        ScratchCardActivityMain card = next(ScratchCardActivityMain.class);
        View cover = card.findViewById(R.id.scratchview);
        // The scratch view gets an exact 300 by 300 size so the touch points below fall inside it.
        cover.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cover.layout(0, 0, 300, 300);
        // Moves are sent every 40 pixels on both axes (0 to 280, so 8 points each way and 64
        // moves), enough coverage for the card to be treated as scratched.
        for (int x = 0; x <= 300; x += 40) {
            for (int y = 0; y <= 300; y += 40) {
                cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // The reward's id travels in the scratch screen's Intent, and the claim is checked against
        // the rewards row with that id.
        final String id = card.getIntent().getStringExtra("id");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(backend.store.find("rewards", "id", id).optString("claimed"));
            }
        });

        // Switching to the coupon tab lists one coupon, whose card opens CouponcardDetail.
        wallet.findViewById(R.id.coupontab).performClick();
        RecyclerView coupons = list(wallet, R.id.recyclerView_coupon, 1);
        coupons.getChildAt(0).findViewById(R.id.card).performClick();
        final CouponcardDetail detail = next(CouponcardDetail.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code is shown once the detail's answer arrives, hence the poll.
                return "COFFEE-2026".equals(((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
            }
        });
    }

    /** A shared video's link opens its post: like and likers, report, share, play, comments, the author's profile and the video's detail. */
    @Test
    public void deepLinkOpensTheSharedVideoPost() throws Exception {
        // A second rider authors the video, so the post can show someone other than the logged-in
        // rider and open that author's profile.
        loggedIn("9300000091", "Dev");
        JSONObject author = rider("9300000092", "Ana");
        // The video belongs to event C1. Its shareURL ends with "videoID=", so the share text must
        // be that prefix with the id appended.
        final JSONObject video = backend.store.insert("videos", "videoID", new JSONObject().put("eventID", "C1").put("departmentID", "")
                .put("riderID", author.getString("rider_id")).put("videoTitle", "Morning dance").put("duration", "30")
                .put("date", "2026-12-01").put("views", 3).put("videoURL", "http://203.0.113.10/app/fitapp/videoFeed/videos/v.mp4")
                .put("coverPhotoURL", "").put("shareURL", "http://203.0.113.10/app/fitapp/videoFeed/share.php?videoID="));
        // The link names the videoFeed module (AM) and the video's id (AI).
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.lifecykul.example/post?AM=videoFeed&AI=" + video.getString("videoID")));
        // Limiting the Intent to this package makes the resolution below check this app's own link
        // handling, and the manifest must send it to DeeplinkActivity.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(DeeplinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The post loads in the background, so the test polls until the author's name appears
        // before tapping anything.
        final DeeplinkActivity post = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) post.findViewById(R.id.tv_name)).getText().toString().equals("Ana Test");
            }
        });
        // The activity name shown is the title of the video's event, C1, not the video's own
        // title.
        assertEquals("December Walkathon", ((TextView) post.findViewById(R.id.tv_activityname)).getText().toString());
        post.findViewById(R.id.img_like).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("videoLikes", "videoID", video.optString("videoID")) != null;
            }
        });
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_like_count)).getText().toString());
        // Tapping the like area opens LikesViewActivity, listing the logged-in rider as the one
        // liker.
        post.findViewById(R.id.linear_like).performClick();
        RecyclerView likers = list(next(life.cykul.com.lifeCykul.fotolity.LikesViewActivity.class), R.id.list_likes, 1);
        assertEquals("Dev Test", ((TextView) likers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        post.findViewById(R.id.ll_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.rb_one)).setChecked(true);
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("videoReports", "videoID", video.optString("videoID")) != null;
            }
        });
        // The report's stored message is the chosen radio button's label.
        assertEquals(((RadioButton) report.findViewById(R.id.rb_one)).getText().toString(),
                backend.store.find("videoReports", "videoID", video.getString("videoID")).getString("message"));
        // Sharing goes through a chooser whose wrapped Intent carries the share link completed
        // with the video's id.
        post.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://203.0.113.10/app/fitapp/videoFeed/share.php?videoID=" + video.getString("videoID"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Play passes the video's URL under the videourl extra.
        post.findViewById(R.id.iv_playbutton).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://203.0.113.10/app/fitapp/videoFeed/videos/v.mp4", play.getStringExtra("videourl"));
        post.findViewById(R.id.ll_comment).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The header opens the author's profile by mobile number, under the friendnum extra.
        post.findViewById(R.id.rl_header).performClick();
        assertEquals("9300000092", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("friendnum"));
        // The cover opens DanceActivityDetail, which shows the video's own title.
        post.findViewById(R.id.iv_videocover).performClick();
        life.cykul.com.lifeCykul.dance.DanceActivityDetail detail = next(life.cykul.com.lifeCykul.dance.DanceActivityDetail.class);
        assertEquals("Morning dance", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void deepLinkWithoutLoginGoesToLogin() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.lifecykul.example/post?AM=videoFeed&AI=1"));
        DeeplinkActivity post = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        next(LoginScreen.class);
        assertTrue(post.isFinishing());
    }

    @Test
    public void paytmPaymentAnswersUnpaidAndRecordsNothing() throws Exception {
        loggedIn("9300000101", "Pay");
        // Only the count of payment records made during this test matters, so the count is taken
        // first.
        int before = backend.requests("paymentDetails.php").size();
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("amount", "499")
                .putExtra("cattype", "Registration").putExtra("departmentID", "D1").putExtra("eventID", "L1").putExtra("name", "Cricket");
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The result dialog appears only after the payment's answer, so the test waits for one
        // that has the status view.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status) != null;
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Payment failed!", ((TextView) result.findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals("499", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
        // With the payment failed, OK is hidden and only Close is offered, which finishes the
        // screen.
        assertEquals(View.GONE, result.findViewById(R.id.btn_ok).getVisibility());
        result.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        // The amount from the Intent is sent as TXN_AMOUNT in the latest checksum request.
        assertEquals("499", backend.requests("generateChecksum.php").get(backend.requests("generateChecksum.php").size() - 1).param("TXN_AMOUNT"));
        assertEquals(before, backend.requests("paymentDetails.php").size());
    }

    @Test
    public void bannerSearchJoinsPaidChallengeOnlyByFreePromoCode() throws Exception {
        final JSONObject me = loggedIn("9300000111", "Jo");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_challenges);
        list(home, R.id.rv_home, 2);
        ViewPager banners = home.findViewById(R.id.image_pagerview);
        // The banner pager is given a size and laid out so its first page's view exists to be
        // clicked.
        banners.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 480, 200);
        banners.getChildAt(0).performClick();
        // The banner opens SearchChallenges, which searches in the background, so the test polls
        // for its single result.
        SearchChallenges search = next(SearchChallenges.class);
        final RecyclerView found = list(search, R.id.challlengeGridList, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.getAdapter().getItemCount() == 1;
            }
        });
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        assertEquals("Cycle 500", ((TextView) found.getChildAt(0).findViewById(R.id.tv_challenge_name)).getText().toString());
        // Join on Cycle 500 opens DiscountActivity with the challenge's price, 499.
        found.getChildAt(0).findViewById(R.id.btn_join).performClick();
        final DiscountActivity join = next(DiscountActivity.class);
        assertEquals("499", join.getIntent().getStringExtra("amount"));

        join.findViewById(R.id.btn_pay).performClick(); // the Paytm stand-in answers unpaid
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status) != null;
            }
        });
        Dialog failed = ShadowDialog.getLatestDialog();
        // The failure text includes the amount in rupees.
        assertEquals("Payment of Rs.499 failed!", ((TextView) failed.findViewById(R.id.tv_payment_status)).getText().toString());
        failed.findViewById(R.id.btn_close).performClick();
        // No join row exists for the rider after the failed payment.
        assertEquals(null, backend.store.find("joins", "rider_id", me.getString("rider_id")));

        ((EditText) join.findViewById(R.id.et_promo)).setText("HALF");
        // Applying HALF is checked by the server, so the test polls until the amount shows 249.5,
        // half of 499.
        join.findViewById(R.id.tv_apply).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) join.findViewById(R.id.tv_amount)).getText().toString().equals("249.5");
            }
        });
        // A discounted but nonzero amount still needs paying, so Pay stays visible.
        assertEquals(View.VISIBLE, join.findViewById(R.id.btn_pay).getVisibility());
        // A fresh DiscountActivity from the same Intent lists the offered coupons. Using HALF from
        // the list, the second of two, gives the same 249.5 as typing it.
        DiscountActivity listed = Robolectric.buildActivity(DiscountActivity.class, join.getIntent()).setup().get();
        View half = list(listed, R.id.rv_coupons, 2).getChildAt(1);
        assertEquals("HALF", ((TextView) half.findViewById(R.id.tv_promo)).getText().toString());
        half.findViewById(R.id.tv_use).performClick();
        assertEquals("249.5", ((TextView) listed.findViewById(R.id.tv_amount)).getText().toString());
        DiscountActivity again = Robolectric.buildActivity(DiscountActivity.class, join.getIntent()).setup().get();
        ((EditText) again.findViewById(R.id.et_promo)).setText("FREE2026");
        // FREE2026 brings the amount to nothing, which shows rl_Join, a join without payment.
        again.findViewById(R.id.tv_apply).performClick();
        final View free = again.findViewById(R.id.rl_Join);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return free.getVisibility() == View.VISIBLE;
            }
        });
        // The free join returns to HomeScreenV2 and records a join for C2, the Cycle 500
        // challenge, marked as made by promo.
        free.performClick();
        next(HomeScreenV2.class);
        JSONObject joined = backend.store.find("joins", "rider_id", me.getString("rider_id"));
        assertEquals("C2", joined.getString("challengeID"));
        assertEquals("promo", joined.getString("how"));
    }

    @Test
    public void announcementItemShowsAndOpensTheAnnouncement() throws Exception {
        loggedIn("9300000121", "Ann");
        final HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        // The timeline's first page pops up the newest announcement until it is closed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.poptext) != null;
            }
        });
        Dialog news = ShadowDialog.getLatestDialog();
        assertEquals("The December Walkathon is open", ((TextView) news.findViewById(R.id.poptext)).getText().toString());
        // Closing the popup saves "1" under a key built from the announcement's id and status, so
        // the same popup is not raised again.
        news.findViewById(R.id.close).performClick();
        assertEquals("1", PrefController.loadPreferences("popupC1-OPEN", "", home));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeScreenV2.announcement.isVisible(); // the timeline's answer counts one announcement
            }
        });
        ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.announcement, 0);
        // The toolbar's announcement action opens Announcement_Activity, whose single card shows
        // the popup again.
        Announcement_Activity announcements = next(Announcement_Activity.class);
        RecyclerView rows = list(announcements, R.id.mRecyclerView, 1);
        rows.getChildAt(0).findViewById(R.id.card).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("The December Walkathon is open", ((TextView) popup.findViewById(R.id.poptext)).getText().toString());
        // Learn more opens WebViewActivitypopup with C1's challenge page as webUrl.
        popup.findViewById(R.id.bt_learnmore).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivitypopup.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10/app/challenges/C1.html", web.getStringExtra("webUrl"));
    }

    @Test
    public void friendProfileFollowsAndUnfollows() throws Exception {
        loggedIn("9300000131", "Fay");
        rider("9300000132", "Gus");
        // The friend is chosen by mobile number, under the same friendnum extra the post header
        // sends.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class).putExtra("friendnum", "9300000132");
        final FriendProfileActivity friend = Robolectric.buildActivity(FriendProfileActivity.class, open).setup().get();
        final TextView button = friend.findViewById(R.id.btfindfriends);
        // The profile loads in the background, so the button is read only once the friend's name
        // has appeared.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) friend.findViewById(R.id.tv_username)).getText().toString().equals("Gus Test");
            }
        });
        assertEquals("Follow", button.getText().toString());
        button.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getText().toString().equals("Following");
            }
        });
        assertEquals("1", backend.store.find("follows", "follower", "9300000131").getString("status"));

        button.performClick();
        // Unfollowing first shows a dialog whose btn1 leads to the confirmation alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getText().toString().equals("Follow");
            }
        });
        // The follow row is gone entirely, not left with another status.
        assertEquals(null, backend.store.find("follows", "follower", "9300000131"));
    }

    @Test
    public void rideTileRegistersThroughPaytmWhichAnswersUnpaid() throws Exception {
        loggedIn("9300000141", "Raj");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_challenges);
        // The second category row is Rides, and its first tile raises a dialog whose rl_joy opens
        // EventRegistration.
        View rides = list(home, R.id.rv_home, 2).getChildAt(1);
        assertEquals("Rides", ((TextView) rides.findViewById(R.id.tv_name)).getText().toString());
        ((RecyclerView) rides.findViewById(R.id.rv_data)).getChildAt(0).performClick();
        advance(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_joy).performClick();
        final EventRegistration form = next(EventRegistration.class);
        // The registration form is given challengeID JR2019.
        assertEquals("JR2019", form.getIntent().getStringExtra("challengeID"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The total comes from an asynchronous answer, so the test polls for 750.0.
                return ((TextView) form.findViewById(R.id.tv_total)).getText().toString().equals("750.0");
            }
        });
        ((EditText) form.findViewById(R.id.et_email)).setText("raj@example.org");
        // Paying with no T-shirt size chosen is refused with a toast and no payment.
        form.findViewById(R.id.btn_pay_details).performClick();
        assertEquals("Please Select T-shirt size", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner_country1)).setSelection(2);
        form.findViewById(R.id.btn_pay_details).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status) != null;
            }
        });
        // The failure text is the amount followed at once by "failed!", and OK stays hidden.
        assertEquals("Payment of Rs.750.0failed!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).getVisibility());
        // No eventPayment request carries the rider's number after the unpaid answer.
        for (Request paid : backend.requests("eventPayment.php")) {
            assertTrue(!"9300000141".equals(paid.param("mobileNumber")));
        }
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.et_firstname)).setText("Rajan");
        ((EditText) form.findViewById(R.id.mobileNumber)).setText("9300000149");
        // Switches the payment class to answer paid. The finally block puts it back so later tests
        // start from the unpaid answer even if a wait here fails.
        com.paytm.pgsdk.PaytmPGService.setAnswerPaid(true);
        try {
            form.findViewById(R.id.btn_pay_details).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null
                            && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE;
                }
            });
            // OK is shown only after a paid answer, and tapping it sends the eventPayment request
            // the next wait looks for.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !backend.requests("eventPayment.php").isEmpty();
                }
            });
        } finally {
            com.paytm.pgsdk.PaytmPGService.setAnswerPaid(false);
        }
        // The request sends the edited first name and mobile number from the form, not the
        // logged-in rider's.
        Request paid = backend.requests("eventPayment.php").get(0);
        assertEquals("Rajan", paid.param("firstName"));
        assertEquals("9300000149", paid.param("mobileNumber"));
    }

    @Test
    public void quickHelpSendsTheChosenIssueAndOthersNeedsText() throws Exception {
        final JSONObject me = loggedIn("9300000151", "Qin");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        // Row index 8 of the More menu opens QuickhelpActivity.
        list(home, R.id.rv_menu, 11).getChildAt(8).performClick();
        final QuickhelpActivity help = next(QuickhelpActivity.class);
        final RadioGroup issues = help.findViewById(R.id.radiogroup);
        // The issues are added as radio buttons when the answer arrives, so the test waits for all
        // four.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return issues.getChildCount() == 4;
            }
        });
        RadioButton others = (RadioButton) issues.getChildAt(3);
        assertEquals("Others", others.getText().toString());
        others.performClick();
        help.findViewById(R.id.tv_submit).performClick();
        // Submitting Others without describing the issue only shows a toast.
        assertEquals("Please mention your issue", ShadowToast.getTextOfLatestToast());

        issues.getChildAt(0).performClick();
        help.findViewById(R.id.tv_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store.find("helpRequests", "rider_id", me.optString("rider_id")) != null;
            }
        });
        // The stored help request's message is the chosen button's label.
        assertEquals(((RadioButton) issues.getChildAt(0)).getText().toString(),
                backend.store.find("helpRequests", "rider_id", me.getString("rider_id")).getString("message"));
    }

    @Test
    public void thankYouAfterDonationAndFindRequestLeadHome() throws Exception {
        loggedIn("9300000161", "Tia");
        // ThankyouScreen reads the event's name from the MyPref preferences, so it is saved before
        // the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("eventName", "Cycle 500").apply();
        ThankyouScreen thanks = Robolectric.buildActivity(ThankyouScreen.class).setup().get();
        assertEquals("Thanks for your donation towards Cycle 500", ((TextView) thanks.findViewById(R.id.tv_text)).getText().toString());
        thanks.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeScreenV2.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is set, so the home screen already in the back stack is brought forward
        // instead of a new one being stacked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        find.findViewById(R.id.btn_submit_find).performClick();
        androidx.appcompat.app.AlertDialog sent = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        sent.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        next(HomeScreenV2.class);
    }

    @Test
    public void rewardsBadgeShowsUntilTheNewRewardsAreSeen() throws Exception {
        JSONObject me = loggedIn("9300000171", "Bea");
        // The reward is unclaimed ("claimed" is "0"), which makes it count as new.
        backend.store.insert("rewards", "id", new JSONObject().put("riderID", me.getString("rider_id")).put("category", "voucher")
                .put("subCategory", "Gift card").put("gift", "Tea voucher").put("amount", "0").put("logo", "").put("brandLogo", "")
                .put("couponImage", "").put("couponCode", "TEA-1").put("message", "You won a tea voucher").put("enable", "1")
                .put("enabledText", "Scratch now").put("claimed", "0"));
        ActivityController<HomeScreenV2> controller = Robolectric.buildActivity(HomeScreenV2.class).setup();
        HomeScreenV2 home = controller.get();
        // Home saves the count of coupon cards in preferences, and with one unclaimed reward it
        // becomes 1.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefController.loadPreferences("couponcardtl", 0, RuntimeEnvironment.getApplication()) == 1;
            }
        });
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        RecyclerView rows = list(home, R.id.rv_menu, 11);
        // The badge shows on the Rewards row (index 3) and not on the profile row (index 0).
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById(R.id.indication).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.indication).getVisibility());

        rows.getChildAt(3).performClick();
        // Home is paused and stopped as the rewards wallet covers it, and later restarted so its
        // resume can refresh the menu.
        controller.pause().stop();
        Individual_Rewards wallet = next(Individual_Rewards.class);
        wallet.findViewById(R.id.coupontab).performClick();
        // Listing the coupon tab counts as seeing the new rewards.
        list(wallet, R.id.recyclerView_coupon, 1);
        controller.restart().start().resume();
        rows = list(home, R.id.rv_menu, 11);
        // After home resumes, the Rewards row's badge is gone.
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.indication).getVisibility());
    }

    @Test
    public void aggregateDetailGroupsTheDaysActivitiesByMode() throws Exception {
        JSONObject me = loggedIn("9300000181", "Abe");
        // Three cycling rides and one walk give one day with two cycling rides and a walk, and
        // another day with a single ride.
        ride(me, "2026-10-05 06:00:00", "10");
        ride(me, "2026-10-05 18:00:00", "12");
        ride(me, "2026-10-06 06:00:00", "8");
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", me.getString("rider_id"))
                .put("startTime", "2026-10-05 07:00:00").put("distance", "3").put("rideMode", "Walking").put("elapsedTime", "00:20:00").put("challengeID", ""));
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        list(home, R.id.mRecyclerView, 5);
        home.findViewById(R.id.tvmyactivities).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = list(home, R.id.mRecyclerView, 3);
        assertEquals(3, rows.getAdapter().getItemCount()); // the day of one ride, the day of three as one card, the loading row
        // The day with three activities is at position 1. The list is scrolled there and laid out
        // so its view holder exists.
        rows.scrollToPosition(1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The card's inner strip holds one entry for each of the day's three activities and needs
        // its own size and layout before clicking.
        RecyclerView strip = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_bulactivities);
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        assertEquals(3, strip.getAdapter().getItemCount());
        strip.getChildAt(0).performClick();
        BulkActivityDetails detail = next(BulkActivityDetails.class);
        // The total adds the day's times: 00:30:00 + 00:30:00 + 00:20:00 = 01:20:00.
        assertEquals("01:20:00", ((TextView) detail.findViewById(R.id.tv_totaltime)).getText().toString());
        // The day's activities fall into two mode groups, Cycling first, then Walking.
        RecyclerView groups = list(detail, R.id.rv_details, 2);
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Cycling", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_actname)).getText().toString());
        assertEquals("Walking", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_actname)).getText().toString());
    }

    @Test
    public void advancedSearchSendsTheChosenFiltersToTheResults() throws Exception {
        loggedIn("9300000042", "Ada");
        final life.cykul.com.lifeCykul.search.SearchActivity search = Robolectric.buildActivity(life.cykul.com.lifeCykul.search.SearchActivity.class).setup().get();
        final Spinner country = search.findViewById(R.id.spinnerChallegeCountry);
        // The country spinner is filled from an asynchronous answer, so the test waits for its
        // adapter.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return country.getAdapter() != null;
            }
        });
        country.setSelection(0); // India
        advance(100);
        Spinner city = search.findViewById(R.id.spinnerChallegeCity);
        // Choosing the country fills the city spinner, with Pune first.
        assertEquals("Pune", city.getAdapter().getItem(0));
        city.setSelection(0);
        advance(100);
        ((CheckBox) search.findViewById(R.id.cycleCheck)).setChecked(true);
        search.findViewById(R.id.search).performClick();
        life.cykul.com.lifeCykul.search.ResultSearchActivity results = next(life.cykul.com.lifeCykul.search.ResultSearchActivity.class);
        RecyclerView rows = list(results, R.id.challlengeGridList, 1);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first search request carries the chosen filters. The cycle check box is sent as
        // activity3 with the value "Cycle".
        Request sent = backend.requests("searchChallenges.php").get(0);
        assertEquals("Pune", sent.param("citySelected", ""));
        assertEquals("India", sent.param("countrySelected", ""));
        assertEquals("Cycle", sent.param("activity3", ""));

        // the filter's Search, tapped before the filter's lists have come, searches again
        results.findViewById(R.id.ll_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.search).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A second request shows the filter's Search searched again even though the
                // filter's lists had not arrived yet.
                return backend.requests("searchChallenges.php").size() == 2;
            }
        });
    }

    @Test
    public void preferredLeagueIsChosenAmongTheJoinedLeaguesOfAnActivity() throws Exception {
        JSONObject me = loggedIn("9300000043", "Eva");
        // The rider has joined C1, so C1 is the one league offered under Cycling.
        backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", "C1").put("rider_id", me.getString("rider_id")));
        PrefLeague screen = Robolectric.buildActivity(PrefLeague.class).setup().get();
        // both answers, the activities' and the rider's leagues', have been handled (each logs its answer first)
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowLog.getLogsForTag("card_claimed_response").isEmpty() && !ShadowLog.getLogsForTag("prefleague_response").isEmpty();
            }
        });
        // The endurance entry opens a dialog of activity tiles. The dialog is laid out before its
        // first tile is clicked.
        screen.findViewById(R.id.tvendurance).performClick();
        RecyclerView tiles = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 800);
        tiles.getChildAt(0).findViewById(R.id.card).performClick(); // Cycling
        // The latest dialog is now the league list, shown after the tile was picked.
        RecyclerView leagues = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        leagues.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        leagues.layout(0, 0, 480, 800);
        assertEquals(1, leagues.getAdapter().getItemCount());
        leagues.getChildAt(0).findViewById(R.id.rg_select).performClick();
        // The chosen league's challenge id is saved under the activity's name, Cycling.
        assertEquals("C1", PrefController.loadPreferences("Cycling", "", screen));
    }

    @Test
    public void ashtaChammaScorecardShowsTheResultAndItsRiderDeletesIt() throws Exception {
        JSONObject me = loggedIn("9000000001", "Uma"); // Player One of the seeded family league: AG1 and AG3 won
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        list(home, R.id.mRecyclerView, 1);
        home.findViewById(R.id.tvmyactivities).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = list(home, R.id.mRecyclerView, 3);
        // The top card shows the opponent's name.
        assertEquals("Player Four", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_carrom_player2name)).getText().toString());
        rows.getChildAt(0).performClick();
        final ChaukabaraScoreMatch card = next(ChaukabaraScoreMatch.class);
        // The result text comes from an asynchronous answer, so the test waits until it is not
        // empty.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) card.findViewById(R.id.result)).getText().length() > 0;
            }
        });
        assertEquals("Uma Test won [4-3] [33-35] ", ((TextView) card.findViewById(R.id.result)).getText().toString());
        assertEquals("Ashta Chamma Family League", ((TextView) card.findViewById(R.id.tv_one_login)).getText().toString());

        // Delete asks for confirmation first. Confirming finishes the scorecard once the
        // deletion's answer arrives.
        card.findViewById(R.id.deletee).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.isFinishing();
            }
        });
        // The deletion is recorded for match AG3, the match the top card opened.
        assertEquals("AG3", backend.store.find("ashtaDeleted", "rider_id", me.getString("rider_id")).getString("matchID"));
        // After the delete, home is opened again and My Activities is reloaded to see the
        // remaining list.
        home = next(HomeScreenV2.class);
        list(home, R.id.mRecyclerView, 1);
        home.findViewById(R.id.tvmyactivities).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list(home, R.id.mRecyclerView, 2).getAdapter().getItemCount()); // AG1's card and the loading row
    }
}
