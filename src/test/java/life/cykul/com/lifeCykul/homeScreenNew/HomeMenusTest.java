/*
 * Opens home menu screens directly with Robolectric against data inserted in the test backend,
 * then checks what each screen shows and what it sends back. The ride helper stores one cycling
 * activity for a rider in a given league, and the stars and certificate cases build on it. The
 * cases cover stars of the day with likes, choosing a postal address for a gift card, and decoding
 * the rider's QR bitmap with ZXing. They also cover certificate download, the all-sports link,
 * joined groups and challenge cards for a rider who follows nobody.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;
import life.cykul.com.lifeCykul.reward.activities.CouponcardDetail;
import life.cykul.com.lifeCykul.reward.activities.PickAddress;
import life.cykul.com.lifeCykul.sidemenu.MyQRCodeActivity;
import life.cykul.com.lifeCykul.starofday.StarofdayActivity;

/** The home part's menu screens: stars of the day, my QR code, the reward's postal address. */
public class HomeMenusTest extends AppTest {

    /**
     * Stores a 30-minute cycling ride at 20 km/h for the given league, start and distance. The
     * returned object carries the generated activityID, which tests use to match likes.
     */
    private JSONObject ride(JSONObject rider, String league, String start, String km) throws Exception {
        return backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", rider.getString("rider_id"))
                .put("challengeID", league).put("startTime", start).put("distance", km).put("rideMode", "Cycling")
                .put("activityName", "Ride " + start).put("elapsedTime", "00:30:00").put("avgSpeed", "20"));
    }

    @Test
    public void starsOfTheDayAreEachDaysLongestLeagueRideAndTakeLikes() throws Exception {
        final JSONObject me = loggedIn("9300000201", "Sia");
        JSONObject ben = rider("9300000202", "Ben");
        JSONObject kai = rider("9300000203", "Kai");
        // On the first day, the 14.0 km ride beats 10.0 km. On the second day, the 8.0 km ride
        // wins, because the 30.0 km ride belongs to league L300 and not to the S200 passed as
        // eventID.
        ride(ben, "S200", "2026-12-13 07:00:00", "10.0");
        final JSONObject kaiStar = ride(kai, "S200", "2026-12-13 08:00:00", "14.0");
        ride(ben, "S200", "2026-12-14 07:00:00", "8.0");
        ride(kai, "L300", "2026-12-14 07:00:00", "30.0"); // another league's ride
        // As the event's "starlist" tile starts it (SportsMainActivity / SportsMainSubActivity).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StarofdayActivity.class)
                .putExtra("name", "Stars of the day").putExtra("eventID", "S200").putExtra("departmentID", "S200-STARS");
        StarofdayActivity stars = Robolectric.buildActivity(StarofdayActivity.class, open).setup().get();
        RecyclerView rows = list(stars, R.id.mRecyclerView, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows are ordered newest day first, so row 0 is the second day.
        View newest = rows.getChildAt(0), older = rows.getChildAt(1);
        assertEquals("14 December", ((TextView) newest.findViewById(R.id.date)).getText().toString());
        assertEquals("Ben", ((TextView) newest.findViewById(R.id.firstname)).getText().toString());
        assertEquals("Kai", ((TextView) older.findViewById(R.id.firstname)).getText().toString());
        assertEquals("14.0", ((TextView) older.findViewById(R.id.stardistance)).getText().toString());

        // Liking the older star stores a like for that activity by the logged-in rider, and the
        // row's count text becomes 1.
        older.findViewById(R.id.img_like).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject like = backend.store.find("likes", "activityID", kaiStar.getString("activityID"));
                return like != null && like.getString("like").equals("1") && like.getString("rider_id").equals(me.getString("rider_id"));
            }
        });
        assertEquals("1", ((TextView) older.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void claimedGiftCardIsSentToTheChosenPostalAddress() throws Exception {
        JSONObject me = loggedIn("9300000211", "Ria");
        // The reward is stored already claimed, and the wait below watches this returned object
        // for an address field.
        final JSONObject reward = backend.store.insert("rewards", "id", new JSONObject().put("riderID", me.getString("rider_id")).put("category", "voucher")
                .put("subCategory", "Gift card").put("couponCode", "COFFEE-2026").put("terms", new org.json.JSONArray()).put("claimed", "1"));
        // Saved by the address page (newAddressService) through updatePostalAddress.php with key "add".
        backend.store.insert("addresses", "addressID", new JSONObject().put("riderID", me.getString("rider_id")).put("firstName", "Ria")
                .put("lastName", "Test").put("address", "Flat 4").put("streetLine1", "MG Road").put("streetLine2", "").put("city", "Pune")
                .put("state_province", "MH").put("zipcode", "411001"));
        // As Individual_Rewards opens a claimed gift card.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CouponcardDetail.class)
                .putExtra("logo", "").putExtra("id", reward.getString("id")).putExtra("subcategory", "Gift card");
        CouponcardDetail detail = Robolectric.buildActivity(CouponcardDetail.class, open).setup().get();
        detail.findViewById(R.id.tv_address).performClick();
        PickAddress pick = next(PickAddress.class);
        View row = list(pick, R.id.rv_addresses, 1).getChildAt(0);
        assertEquals("Ria Test", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The started WebViewActivity intent is only read and not launched, so the test stays on
        // PickAddress for the confirm below.
        pick.findViewById(R.id.ll_addadress).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("reward", page.getStringExtra("category"));

        // The row is selected first and then confirmed.
        row.findViewById(R.id.rg_select).performClick();
        row.findViewById(R.id.bt_confirmaddress).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting also for the progress dialog to go away ensures that the latest dialog
                // is the result alert clicked below.
                return reward.has("address") && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            }
        });
        // The stored address joins its parts with newlines: address, streetLine1, an empty line
        // for the empty streetLine2, then "city , state" and the zipcode.
        assertEquals("Flat 4\nMG Road\n\nPune , MH\n411001", reward.getString("address"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(Individual_Rewards.class);
    }

    @Test
    public void myQrCodeCarriesTheRiderId() throws Exception {
        JSONObject me = loggedIn("9300000221", "Quin");
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        assertEquals("Quin Test", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        // The QR image is read back as pixels and decoded with ZXing's QRCodeReader, so the check
        // is on the encoded text, the rider ID, not on how the bitmap looks.
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals(me.getString("rider_id"), new QRCodeReader().decode(scanned).getText());
    }

    /** A joined challenge's trophy row: once its target is ridden it offers the certificate, which is downloaded. */
    @Test
    public void completedChallengeOffersItsCertificate() throws Exception {
        JSONObject me = loggedIn("9300000231", "Tara");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The join row is added directly to the table so the rider counts as joined to C1; the 52
        // km ride below is in that challenge.
        backend.store.table("joins").add(new JSONObject().put("challengeID", "C1").put("rider_id", me.getString("rider_id")));
        ride(me, "C1", "2026-12-05 06:00:00", "52");
        Individual_Rewards wallet = Robolectric.buildActivity(Individual_Rewards.class).setup().get();
        wallet.findViewById(R.id.certficatetab).performClick();
        RecyclerView trophies = list(wallet, R.id.recyclerView_trophy, 1);
        View row = trophies.getChildAt(0);
        assertEquals("December Walkathon", ((TextView) row.findViewById(R.id.tv_challenge_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_medal).getVisibility());
        row.findViewById(R.id.btn_download).performClick();
        android.app.DownloadManager downloads = (android.app.DownloadManager) wallet.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow records enqueued requests, so exactly one request,
        // for the C1.png image, shows the certificate was requested.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://203.0.113.10/app/images/C1.png", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /** With some sports preferred, the sports tab offers "all sports", which lists every sport. */
    @Test
    public void allSportsListedBesideThePreferredOnes() throws Exception {
        loggedIn("9300000251", "Wes");
        life.cykul.com.lifeCykul.homeScreenNew.fragments.Prefrsport prefer = Robolectric.buildActivity(life.cykul.com.lifeCykul.homeScreenNew.fragments.Prefrsport.class).setup().get();
        ((android.widget.CheckBox) list(prefer, R.id.rewards_list, 3).getChildAt(1).findViewById(R.id.chekk)).setChecked(true);
        prefer.finish();
        final HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_sports);
        // The sports list loads first; the all-sports link turns visible only later and
        // asynchronously.
        list(home, R.id.rv_home, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.sportsall).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.sportsall).performClick();
        assertEquals(3, list(next(life.cykul.com.lifeCykul.lcSports.home.Allshowsports.class), R.id.list_more, 3).getAdapter().getItemCount());
    }

    /** The timeline's "My Groups" lists the groups the rider has joined (not the invitations); a group opens its settings. */
    @Test
    public void myGroupsTabListsJoinedGroups() throws Exception {
        loggedIn("9300000261", "Xia");
        // Membership is matched by mobile number with joined "1". The invited entry has joined
        // "0", so its group must not be listed.
        JSONObject me = new JSONObject().put("mobileNumber", "9300000261").put("joined", "1");
        JSONObject invited = new JSONObject().put("mobileNumber", "9300000261").put("joined", "0");
        String id = backend.store.insert("groups", "id", new JSONObject().put("challengeName", "Morning Riders").put("target", "100")
                .put("activityBased", "Map").put("activityName", "Cycling").put("endDate", "31-12-2030").put("members", new org.json.JSONArray().put(me))).getString("id");
        backend.store.insert("groups", "id", new JSONObject().put("challengeName", "Night Owls").put("endDate", "31-12-2030")
                .put("members", new org.json.JSONArray().put(invited)));
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        home.findViewById(R.id.tvmygroups).performClick();
        // Idling the main looper runs the posted tab switch and its load before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView groups = list(home, R.id.recycler_view, 1);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Morning Riders", ((TextView) groups.getChildAt(0).findViewById(R.id.groupname)).getText().toString());
        groups.getChildAt(0).findViewById(R.id.card).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(life.cykul.com.lifeCykul.MyGroups.GroupSettings.class.getName(), settings.getComponent().getClassName());
        // The settings screen receives the group's id as the "groupId" extra.
        assertEquals(id, settings.getStringExtra("groupId"));
    }

    @Test
    public void riderWhoFollowsNobodySeesChallengeCardsThatOpenTheirPage() throws Exception {
        loggedIn("9300000231", "Nia");
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        RecyclerView rows = list(home, R.id.mRecyclerView, 1);
        // For a rider following nobody, the feed's first card is a challenge card, and clicking it
        // starts an ACTION_VIEW intent for the challenge page rather than an in-app screen.
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(true, page.getDataString().startsWith("http://203.0.113.10/app/challenges/"));
    }
}
