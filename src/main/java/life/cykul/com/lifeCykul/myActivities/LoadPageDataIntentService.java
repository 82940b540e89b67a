/*
 * Fetches one page of timeline activities in the background and hands the raw reply to listeners
 * inside the app. onHandleIntent takes the rider, user, challenge, activity and page values from
 * the starting Intent and passes them to getMyActivitesData, which posts them to the timeline
 * service. On success, the unparsed response string is sent as the resp extra of a local
 * broadcast, so a receiver registered for that action does the parsing. A failure is only logged
 * and no broadcast is sent.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class LoadPageDataIntentService extends IntentService {
    public LoadPageDataIntentService() {
        super("LoadPageDataIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The page number arrives under the extra pageNo but is posted as page; the other extras
        // keep their keys.
        String riderID = intent.getStringExtra("rider_id");
        String user_id= intent.getStringExtra("user_id");
        String challengeID=intent.getStringExtra("challengeID");
        String activity=intent.getStringExtra("activity");
        String page= intent.getStringExtra("pageNo");
        getMyActivitesData(riderID,user_id,challengeID,activity,page);


    }

    /**
     * The request is asynchronous, so onHandleIntent returns before the reply arrives, and the
     * listeners later run on the main thread. Each call builds its own queue, which each listener
     * stops after this one request.
     */
    private void getMyActivitesData(final String rider_id, final String user_id, final String challengeID, final String activity, final String page) {
        final RequestQueue queue= Volley.newRequestQueue(this);
        StringRequest request=new StringRequest(
                Request.Method.POST,
                "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A receiver only gets this reply if it registered with
                        // LocalBroadcastManager for exactly this action string.
                        Intent intent = new Intent("life.cykul.com.lifeCykul.myActivities.broadcast");
                        intent.putExtra("resp",response);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        queue.stop();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", error + "");
                        queue.stop();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("page", page);
                map.put("rider_id", rider_id);
                map.put("challengeID", challengeID);
                map.put("user_id", user_id);
                map.put("activity", activity);
                Log.e("param", map + "");
                return map;
            }
        };
        queue.add(request);
        // Sets a zero initial timeout and a negative retry limit, so a failed attempt is not
        // repeated. Caching is off so each page is fetched fresh.
        request.setRetryPolicy(new DefaultRetryPolicy(0,-1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
    }
}
