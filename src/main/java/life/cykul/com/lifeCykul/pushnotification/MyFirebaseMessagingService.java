/*
 * Turns each incoming Firebase data message into a system notification and, for non-chat messages,
 * a row in the local push database. onMessageReceived first clears the per-message fields and
 * reads the payload's category and other keys. It stores the message (skipping a repeated
 * "shabhash" for the same activity and rider), builds the text and icon, picks the screen that a
 * tap opens from the category, and posts the notification. applicationInForeground tells the
 * opened screen whether it came from a notification, and getBitmapFromURL fetches chat senders'
 * profile pictures. A message with an empty data map produces nothing.
 */
package life.cykul.com.lifeCykul.pushnotification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.PendingRequest_screen;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.PushDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.recordActivity.Notify_LikeActivity;
import life.cykul.com.lifeCykul.sidemenu.RequestActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Counts notifications posted while this class is loaded. It is only logged and is not
     * persisted, unlike displayCount.
     */
    static int count;
    PushDatabaseHelper db = new PushDatabaseHelper(this);
    private static final String CHANNEL_ID = "channel_01"; // id of the channel
    private static final int NOTIFICATION_ID = 1234;
    /**
     * Reset at the start of every message so that values from an earlier payload cannot carry over
     * when a key is absent.
     */
    String actID="",name="",activityMode="",timelineCardType="";

    /**
     * Running total of non-chat messages, stored in preferences under "displayCount" and reloaded
     * before each increment so it survives process restarts. For example, a saved 4 becomes 5 on
     * the next non-chat message.
     */
    public static int displayCount;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("remoteMessage", "" + remoteMessage.getData());

        // An intent is prepared for every possible target screen, but only the one the category
        // selects is attached. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance by finishing
        // the activities above it instead of stacking a copy.
        Intent intentNewMessage = new Intent(this, Notify_LikeActivity.class);
        intentNewMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intentRewardMessage = new Intent(this, HomeScreenV2.class);
        intentRewardMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent1 = new Intent(this, RequestActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent2 = new Intent(this, PendingRequest_screen.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent3 = new Intent(this, Individual_Rewards.class);
        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent4 = new Intent(this, SportsMainActivity.class);
        intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(HomeScreenV2.class);

        actID = "";
        name = "";
        activityMode = "";
        timelineCardType = "";

        if (remoteMessage.getData().size() > 0) {

            String body="";


            // Timestamp stored with the database row: four-digit year, abbreviated month name,
            // day, then 24-hour hour and minute, formatted in the device's default locale.
            String currentDateTimeString = new SimpleDateFormat("yyyy-MMM-dd HH:mm").format(new Date());


            // Chat messages skip both the counter and the database; for them only the notification
            // is shown.
            if (!remoteMessage.getData().get("category").equalsIgnoreCase("chat")) {
                displayCount = PrefController.loadPreferences("displayCount", 0, this);
                displayCount = displayCount + 1;
                PrefController.savePrefs("displayCount", displayCount, this);

                String  riderID = "";

                if (remoteMessage.getData().get("activityID") != null) {
                    actID = remoteMessage.getData().get("activityID").trim();
                }
                if (remoteMessage.getData().get("rider_id") != null) {
                    riderID = remoteMessage.getData().get("rider_id").trim();
                }
                if (remoteMessage.getData().get("name") != null) {
                    name = remoteMessage.getData().get("name").trim();
                }
                if (remoteMessage.getData().get("activityMode") != null) {
                    activityMode = remoteMessage.getData().get("activityMode").trim();
                }
                if (remoteMessage.getData().get("timelineCardType") != null) {
                    timelineCardType = remoteMessage.getData().get("timelineCardType").trim();
                }
                String category="";
                if (remoteMessage.getData().get("category") != null) {
                    category = remoteMessage.getData().get("category");

                }
                if (remoteMessage.getData().get("body") != null) {
                    body = remoteMessage.getData().get("body");

                }




                // A "shabhash" message is stored only when the database has no row yet for this
                // category, activity ID and rider ID, so repeats for the same activity add no
                // duplicates. Every other non-chat category is inserted each time.
                if (remoteMessage.getData().get("category").equalsIgnoreCase("shabhash")) {
                    Boolean isactExsit=db.idDataExist(remoteMessage.getData().get("category"),actID,riderID);
                    Log.d("isactExsit",""+isactExsit);
                    if (!isactExsit) {
                        db.insertData1(body,currentDateTimeString,name,actID,riderID,activityMode,timelineCardType,category);
                    }
                } else {
                    db.insertData1(body,currentDateTimeString,name,actID,riderID,activityMode,timelineCardType,category);
                }

                Log.d("displaymessage",body);

            }
            Log.e("data ", "called");
            // The builder targets the "Default" channel, which is created further down on Android
            // O and later, before posting. For chat messages body is still empty here because it
            // is only filled in the non-chat branch, so the chat branch supplies the full text
            // through BigTextStyle.
            NotificationCompat.Builder notification =
                    new NotificationCompat.Builder(this, "Default")
                            .setSmallIcon(R.drawable.ic_app_notification_icon)
                            .setAutoCancel(true)
                            .setContentText(body);


            if (remoteMessage.getData().get("category").equalsIgnoreCase("chat")) {

                notification.setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("body")));

                // The large icon is the downloaded profile picture when a non-empty URL is sent;
                // otherwise it is the bundled ic_user drawable.
                if (remoteMessage.getData().get("profilePic") != null) {
                    if (!(remoteMessage.getData().get("profilePic").isEmpty())) {

                        // This download runs synchronously on the thread that delivers the
                        // message.
                        notification.setLargeIcon(getBitmapFromURL(remoteMessage.getData().get("profilePic")));
                    } else {
                        notification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.ic_user));
                    }
                } else {
                    notification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.ic_user));
                }

                // Without myName the chat notification is posted with no title.
                if (remoteMessage.getData().get("myName") != null) {
                    notification.setContentTitle("Message from " + remoteMessage.getData().get("myName"));
                }


            } else {

                notification.setContentTitle(remoteMessage.getData().get("title"));
                notification.setStyle(new NotificationCompat.BigTextStyle().bigText(body));

            }
            // Routing, all case-insensitive: reward opens Individual_Rewards; home and any
            // unlisted category open HomeScreenV2; follow opens RequestActivity; mygroup opens
            // PendingRequest_screen; chat gets no tap action. Shabhash and comment open
            // Notify_LikeActivity through the else branch below.
            if(!remoteMessage.getData().get("category").equalsIgnoreCase("shabhash")&&!remoteMessage.getData().get("category").equalsIgnoreCase("comment")) {
                if (remoteMessage.getData().get("category").equalsIgnoreCase("reward")) {
                    // The Notification extra is "No" when the app is in the foreground and "yes"
                    // otherwise, so the target screen can tell how it was opened.
                    if (applicationInForeground()) {
                        intent3.putExtra("Notification", "No");
                    } else {
                        intent3.putExtra("Notification", "yes");
                    }
                    stackBuilder.addNextIntent(intent3);

                    // Every PendingIntent here uses request code 0 and FLAG_ONE_SHOT, so a given
                    // tap action can fire only once.
                    PendingIntent intent_reward = PendingIntent.getActivity(
                            this,
                            0,
                            intent3,
                            PendingIntent.FLAG_ONE_SHOT
                    );

                    notification.setContentIntent(intent_reward);
                } else if (remoteMessage.getData().get("category").equalsIgnoreCase("home")) {
                    if (applicationInForeground()) {
                        intentRewardMessage.putExtra("Notification", "No");
                    } else {
                        intentRewardMessage.putExtra("Notification", "yes");
                    }
                    stackBuilder.addNextIntent(intentRewardMessage);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intentRewardMessage,
                                    PendingIntent.FLAG_ONE_SHOT
                            );
                    notification.setContentIntent(resultPendingIntent);

                } else if (remoteMessage.getData().get("category").equalsIgnoreCase("follow")) {
                    if (applicationInForeground()) {
                        intent1.putExtra("Notification", "No");
                    } else {
                        intent1.putExtra("Notification", "yes");
                    }
                    stackBuilder.addNextIntent(intent1);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intent1,
                                    PendingIntent.FLAG_ONE_SHOT
                            );
                    notification.setContentIntent(resultPendingIntent);

                } else if (remoteMessage.getData().get("category").equalsIgnoreCase("mygroup")) {
                    if (applicationInForeground()) {
                        intent2.putExtra("Notification", "No");
                    } else {
                        intent2.putExtra("Notification", "yes");
                    }
                    stackBuilder.addNextIntent(intent2);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intent2,
                                    PendingIntent.FLAG_ONE_SHOT
                            );
                    notification.setContentIntent(resultPendingIntent);

                } else if (remoteMessage.getData().get("category").equalsIgnoreCase("chat")) {
                    // Chat notifications get no content intent
                } else {
                    if (applicationInForeground()) {
                        intentRewardMessage.putExtra("Notification", "No");
                    } else {
                        intentRewardMessage.putExtra("Notification", "yes");
                    }
                    stackBuilder.addNextIntent(intentRewardMessage);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intentRewardMessage,
                                    PendingIntent.FLAG_ONE_SHOT
                            );
                    notification.setContentIntent(resultPendingIntent);


                }
            }
            else {
                Boolean isForgroud=applicationInForeground();
                String activityModeSha = "", timelineCardTypeSha="";
                if (remoteMessage.getData().get("activityMode") != null) {
                    activityModeSha = remoteMessage.getData().get("activityMode");

                }
                if (remoteMessage.getData().get("timelineCardType") != null) {
                    timelineCardTypeSha = remoteMessage.getData().get("timelineCardType");

                }
                // actID comes from the trimmed field set earlier, while activity mode and card
                // type are read again from the payload untrimmed.
                intentNewMessage.putExtra("activityID",actID);
                intentNewMessage.putExtra("activityMode",activityModeSha);
                intentNewMessage.putExtra("timelineCardType",timelineCardTypeSha);
                intentNewMessage.putExtra("category",remoteMessage.getData().get("category"));
                if (isForgroud) {
                    intentNewMessage.putExtra("Notification","No");
                } else {
                    intentNewMessage.putExtra("Notification","yes");
                }
                stackBuilder.addNextIntent(intent3);
                // FLAG_UPDATE_CURRENT lets this intent's extras replace those of an existing
                // matching PendingIntent with request code 0, so the tap carries this message's
                // activity ID and category.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(
                                this,
                                0,
                                intentNewMessage,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                        );
                notification.setContentIntent(resultPendingIntent);
            }

            count++;
            Log.e("storecount", "" + count);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists does not change its importance, so
            // re-registering "Default" for each message leaves the first settings in place.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                String channelId = "Default";
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        "Default channel",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed notification ID 0 means each new notification replaces the one currently
            // shown rather than adding another.
            notificationManager.notify(0, notification.build());


        }
    }

    /**
     * Looks only at the first entry of the running-process list. It returns true when that process
     * has this app's package name and foreground importance, and false otherwise.
     */
    private boolean applicationInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> services = activityManager.getRunningAppProcesses();
        boolean isActivityFound = services.get(0).processName
                .equalsIgnoreCase(getPackageName()) && services.get(0).importance ==
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return isActivityFound;
    }

    /**
     * Opens a URL connection and decodes the response stream into a Bitmap. It returns null on any
     * IOException, and BitmapFactory also yields null when the data cannot be decoded as an image.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
