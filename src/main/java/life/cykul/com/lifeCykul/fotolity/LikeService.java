/*
 * Each start command reads the ids and the like value from the intent extras, builds one Volley
 * POST and queues it on the shared MyRequest queue. The success or error listener then stops the
 * service for that start id. onBind returns null, so callers reach it through start intents and
 * not by binding.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;

/**
 * Sends a like (likeValue "1") or unlike ("0") in the background: of a contest photo (imageFeeds/likeFeedOps.php), or
 * of a video-wall video when type is "dance" (videoFeed/likeFeedOps.php). Stops itself once the server has answered.
 */
public class LikeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no extras, so the start is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String id = intent.getStringExtra("imageID");
        final String likeValue = intent.getStringExtra("likeValue");
        final String eventID = intent.getStringExtra("eventID");
        final String departmentID = intent.getStringExtra("departmentID");
        final String riderID = intent.getStringExtra("riderID");
        // A missing type is null and counts as a photo like, because equalsIgnoreCase returns
        // false for null.
        final boolean dance = "dance".equalsIgnoreCase(intent.getStringExtra("type"));

        StringRequest request = new StringRequest(Request.Method.POST, dance ? Config.DANCE_FEED_LIKE : Constants.LIKES_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("LikeService", response);
                        // stopSelf with a start id stops the service only if no newer start has
                        // arrived, so likes sent after this one still finish; the error path does
                        // the same.
                        stopSelf(startId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf(startId);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Missing extras are sent as empty strings rather than left out.
                map.put("eventID", eventID == null ? "" : eventID);
                map.put("departmentID", departmentID == null ? "" : departmentID);
                // The same id goes under a different key: videoID for video likes, imageID for
                // photo likes.
                map.put(dance ? "videoID" : "imageID", id == null ? "" : id);
                map.put("riderID", riderID == null ? "" : riderID);
                map.put("likeValue", likeValue == null ? "" : likeValue);
                return map;
            }
        };
        request.setShouldCache(false);
        MyRequest.getInstance(getApplicationContext()).addToRequestQueue(request);
        // If the process is killed before the reply arrives, the system does not redeliver this
        // intent, so the like is not resent.
        return START_NOT_STICKY;
    }
}
