/*
 * Lazily creates one Volley queue and shares it. Callers get the queue through getInstance and
 * submit with addToRequestQueue.
 */
package life.cykul.com.lifeCykul;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app.
 */
public class MyRequest {

    private static MyRequest instance;
    private final RequestQueue requestQueue;

    private MyRequest(Context context) {
        // The application context is used so the queue never holds on to the activity that first
        // asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads calling first at the same time cannot create two queues.
     */
    public static synchronized MyRequest getInstance(Context context) {
        if (instance == null) {
            instance = new MyRequest(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
