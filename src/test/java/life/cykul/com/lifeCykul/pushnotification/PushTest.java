package life.cykul.com.lifeCykul.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apptest.AppTest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.database.PushDatabaseHelper;
import life.cykul.com.lifeCykul.recordActivity.Notify_LikeActivity;

/** Pushes are counted, kept in the inbox database and shown; a token refresh is saved. */
public class PushTest extends AppTest {

    private static RemoteMessage push(String category, String activityID) {
        return new RemoteMessage.Builder("app@fcm").addData("category", category).addData("activityID", activityID)
                .addData("rider_id", "9").addData("name", "Asha").addData("activityMode", "walk")
                .addData("timelineCardType", "activity").addData("title", "LifeCykul").addData("body", "Asha liked your walk")
                .build();
    }

    @Test
    public void likePushIsStoredOnceAndOpensTheActivity() {
        Context context = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("shabhash", "77"));
        service.onMessageReceived(push("shabhash", "77"));

        assertEquals(2, PrefController.loadPreferences("displayCount", 0, context));
        assertEquals(1, new PushDatabaseHelper(context).getCount("77", "shabhash"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification last = shown.get(shown.size() - 1);
        Intent tap = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(Notify_LikeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("77", tap.getStringExtra("activityID"));
    }

    @Test
    public void newTokenIsSaved() {
        MyFirebaseInstanceIdService service = Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get();
        service.onNewToken("token-123");
        assertEquals("token-123", PrefController.loadPreferences("token", "", service));
        assertEquals("token-123", service.getSharedPreferences("token", 0).getString("tokenID", ""));
    }
}
