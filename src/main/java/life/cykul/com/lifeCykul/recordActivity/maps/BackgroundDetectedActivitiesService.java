/*
 * Bridges Play services activity recognition to local broadcasts. onCreate registers a receiver
 * for a private action and builds the PendingIntent that fires it; onStartCommand hands that
 * PendingIntent to the recognition client, and each delivered result is reduced to its most
 * probable activity and rebroadcast through LocalBroadcastManager. onDestroy removes the updates
 * before unregistering the receiver, so results stop before their receiver goes.
 */
package life.cykul.com.lifeCykul.recordActivity.maps;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * While started, asks Play services for the rider's detected activity (walking, running, still...)
 * every DETECTION_INTERVAL_IN_MILLISECONDS and broadcasts each result locally as "activity_intent"
 * with "type" and "confidence". Stopping the service stops the updates.
 */
public class BackgroundDetectedActivitiesService extends Service {
    private static final String TAG = BackgroundDetectedActivitiesService.class.getSimpleName();
    public static final String BROADCAST_DETECTED_ACTIVITY = "activity_intent";
    /**
     * Action of the PendingIntent, distinct from BROADCAST_DETECTED_ACTIVITY so raw results and
     * the local rebroadcast never match each other's filter.
     */
    static final String ACTION_RESULT = "life.cykul.com.lifeCykul.DETECTED_ACTIVITY";
    static final long DETECTION_INTERVAL_IN_MILLISECONDS = 30 * 1000;

    private ActivityRecognitionClient client;
    private PendingIntent pendingIntent;

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts on this action that carry no recognition result are dropped.
            if (!ActivityRecognitionResult.hasResult(intent)) {
                return;
            }
            // Only the most probable activity is passed on: type is a DetectedActivity constant
            // and confidence runs from 0 to 100.
            DetectedActivity activity = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity();
            Intent local = new Intent(BROADCAST_DETECTED_ACTIVITY);
            local.putExtra("type", activity.getType());
            local.putExtra("confidence", activity.getConfidence());
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(resultReceiver, new IntentFilter(ACTION_RESULT));
        // From API 31 a PendingIntent must state its mutability; mutable lets Play services add
        // the result extras when it fires.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        // setPackage makes the Intent explicit to this app, so the broadcast goes only to its own
        // receivers.
        pendingIntent = PendingIntent.getBroadcast(this, 1, new Intent(ACTION_RESULT).setPackage(getPackageName()), flags);
        client = ActivityRecognition.getClient(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            client.requestActivityUpdates(DETECTION_INTERVAL_IN_MILLISECONDS, pendingIntent);
        } catch (SecurityException e) {
            // Without the activity recognition permission the request throws SecurityException; it
            // is logged and the service stays started without results.
            Log.e(TAG, "No activity recognition permission: " + e);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then requests updates again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            client.removeActivityUpdates(pendingIntent);
        } catch (SecurityException e) {
            Log.e(TAG, "No activity recognition permission: " + e);
        }
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }
}
