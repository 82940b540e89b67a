/*
 * Robolectric tests that drive the app's Firebase messaging service, its token service and its
 * Paytm payment screen against the fake backend that AppTest supplies. The like test sends one
 * push twice, then checks the display counter, the inbox database and the intent behind the last
 * notification. The category test walks a table of push categories, opens the screen each tap
 * leads to, and waits for that screen's backend request. The token test checks both preference
 * stores and the backend rider row. The payment test switches the Paytm stub to a paid answer and
 * clicks through the result dialog to the receipt.
 */
package life.cykul.com.lifeCykul.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.paytm.pgsdk.PaytmPGService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.PaymentActivity;
import life.cykul.com.lifeCykul.challengeInfo.PaymentSuccessActivity;
import life.cykul.com.lifeCykul.MyGroups.PendingRequest_screen;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.PushDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.recordActivity.Notify_LikeActivity;
import life.cykul.com.lifeCykul.sidemenu.RequestActivity;

/** Pushes are counted, kept in the inbox database and shown; a token refresh is saved; a paid Paytm answer is recorded. */
public class PushTest extends AppTest {

    /**
     * Builds a data-only message with a fixed rider, name, mode, card type, title and body, so
     * tests differ only by category and activityID.
     */
    private static RemoteMessage push(String category, String activityID) {
        return new RemoteMessage.Builder("app@fcm").addData("category", category).addData("activityID", activityID)
                .addData("rider_id", "9").addData("name", "Asha").addData("activityMode", "walk")
                .addData("timelineCardType", "activity").addData("title", "LifeCykul").addData("body", "Asha liked your walk")
                .build();
    }

    /**
     * Two identical like pushes arrive, and the display counter counts both (2). The database
     * keeps a single row for activity "77" with category "shabhash", so storage is keyed on that
     * pair rather than on each message.
     */
    @Test
    public void likePushIsStoredOnceAndOpensTheActivity() {
        Context context = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("shabhash", "77"));
        service.onMessageReceived(push("shabhash", "77"));

        assertEquals(2, PrefController.loadPreferences("displayCount", 0, context));
        assertEquals(1, new PushDatabaseHelper(context).getCount("77", "shabhash"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists every notification posted during this test, so the newest one is taken
        // from the end of the list.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification last = shown.get(shown.size() - 1);
        // getSavedIntent reads back the Intent inside the PendingIntent without firing it, so the
        // target class and extras can be checked directly.
        Intent tap = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(Notify_LikeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("77", tap.getStringExtra("activityID"));
    }

    /** Each category is stored (chat is not) and its notification opens its screen, which loads from its script. */
    @Test
    public void eachCategoryIsStoredAndItsTapOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The second argument names the key column; the returned row carries the id that the store
        // assigned, which is read back just below.
        JSONObject me = backend.store.insert("riders", "rider_id", new JSONObject().put("mobileNumber", "9300000901").put("code", "91")
                .put("firstName", "Nia").put("lastName", "Test").put("profileUrl", "").put("gender", "female"));
        // Puts a logged-in rider with this backend id into the app's preferences before any screen
        // is opened.
        PrefController.savePrefs("login", "success", context);
        PrefController.savePrefs("riderID", me.getString("rider_id"), context);
        PrefController.savePrefs("mobileNumber", "9300000901", context);
        // A real activity row belonging to this rider; its id goes into every push so that detail
        // screens find something to load.
        final JSONObject walk = backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", me.getString("rider_id"))
                .put("startTime", "2026-12-01 07:00:00").put("distance", "4").put("rideMode", "Walking").put("activityName", "Morning walk")
                .put("elapsedTime", "00:40:00").put("avgSpeed", "6").put("challengeID", ""));
        // Each row holds a category, the screen its tap must open, and the backend script that
        // screen must call. The chat row expects no tap intent and, as the final assertion shows,
        // no stored row.
        Object[][] table = {
                {"comment", Notify_LikeActivity.class, "notificationActivityDetailsV2.php"},
                {"reward", Individual_Rewards.class, "fetchRewardData.php"},
                {"home", HomeScreenV2.class, "timelineActivitiesV16.php"},
                {"follow", RequestActivity.class, "fetchFollowRequestsNew.php"},
                {"mygroup", PendingRequest_screen.class, "fetGroupRequests.php"},
                {"badge", HomeScreenV2.class, "timelineActivitiesV16.php"}, // any other category opens home
                {"chat", null, null}};
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (final Object[] row : table) {
            service.onMessageReceived(push((String) row[0], walk.getString("activityID")));
            // Reading notification id 0 gives the push just received, so the loop relies on each
            // push replacing the last one under that id.
            Notification shown = shadowOf(manager).getNotification(0);
            if (row[1] == null) {
                assertEquals(null, shown.contentIntent);
                continue;
            }
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(row[0] + " opens", ((Class<?>) row[1]).getName(), tap.getComponent().getClassName());
            // The request count is taken before opening so that an earlier row calling the same
            // script cannot satisfy the wait; home and badge both call timelineActivitiesV16.php.
            final int before = backend.requests((String) row[2]).size();
            // An unchecked cast, since the table stores the class as an Object.
            Robolectric.buildActivity(((Class<? extends android.app.Activity>) row[1]), tap).setup().get();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return backend.requests((String) row[2]).size() > before;
                }
            });
            // The sleep lets background work finish in real time, and advance(500) then runs the
            // queued main-thread work so the answer is drawn.
            Thread.sleep(300);
            advance(500); // its answer arrives and is shown without a crash
        }
        List<String> stored = new ArrayList<>();
        // Reads the inbox table in insertion order by id.
        Cursor rows = new PushDatabaseHelper(context).getReadableDatabase().rawQuery("SELECT category, activityID FROM notification ORDER BY id", null);
        while (rows.moveToNext()) {
            stored.add(rows.getString(0) + ":" + rows.getString(1));
        }
        rows.close();
        String id = walk.getString("activityID");
        // Six rows in table order, with chat absent, all tied to the same walk id.
        assertEquals(Arrays.asList("comment:" + id, "reward:" + id, "home:" + id, "follow:" + id, "mygroup:" + id, "badge:" + id), stored);
    }

    @Test
    public void newTokenIsSaved() throws Exception {
        // The rider row starts with the token "old". The wait below polls this same object, so the
        // backend must update it in place.
        final JSONObject me = backend.store.insert("riders", "rider_id", new JSONObject().put("mobileNumber", "9300000902").put("token", "old"));
        PrefController.savePrefs("riderID", me.getString("rider_id"), RuntimeEnvironment.getApplication());
        MyFirebaseInstanceIdService service = Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get();
        service.onNewToken("token-123");
        // The new token is written twice: under "token" through PrefController, and under
        // "tokenID" in a separate preferences file named "token".
        assertEquals("token-123", PrefController.loadPreferences("token", "", service));
        assertEquals("token-123", service.getSharedPreferences("token", 0).getString("tokenID", ""));
        // The upload to the backend finishes asynchronously, so the rider row is polled until its
        // token changes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.optString("token").equals("token-123");
            }
        });
    }

    /** Only when Paytm answers paid does "OK" report it to paymentDetails.php, which joins; the receipt follows. */
    @Test
    public void paidPaytmAnswerIsRecordedAndShowsTheReceipt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("riderID", "41", context);
        Intent pay = new Intent(context, PaymentActivity.class).putExtra("amount", "499").putExtra("cattype", "Registration")
                .putExtra("departmentID", "D1").putExtra("eventID", "L1").putExtra("name", "Cricket");
        // A static switch in the Paytm stub; the finally block resets it so later tests get the
        // unpaid answer even if the wait fails.
        PaytmPGService.setAnswerPaid(true);
        try {
            Robolectric.buildActivity(PaymentActivity.class, pay).setup();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits for the result dialog itself, recognised by its status view, rather
                    // than any earlier dialog.
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status) != null;
                }
            });
        } finally {
            PaytmPGService.setAnswerPaid(false);
        }
        android.app.Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Payment Success", ((TextView) result.findViewById(R.id.tv_payment_status)).getText().toString());
        // Nothing has been reported before OK is pressed; the report is sent only from the click.
        assertEquals(0, backend.requests("paymentDetails.php").size());
        result.findViewById(R.id.btn_ok).performClick();
        PaymentSuccessActivity receipt = next(PaymentSuccessActivity.class);
        assertEquals("Payment successful, you have joined the challenge", ((TextView) receipt.findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals("499", ((TextView) receipt.findViewById(R.id.tv_amount)).getText().toString());
        // The payment type joins name and cattype with a hyphen: "Cricket" and "Registration" give
        // "Cricket-Registration".
        assertEquals("Cricket-Registration", backend.requests("paymentDetails.php").get(0).param("paymentType"));
        // The eventID extra "L1" ends up as a challengeID in the joins table, paired with rider
        // "41" from the preferences.
        assertEquals("41", backend.store.find("joins", "challengeID", "L1").getString("rider_id"));
    }
}
