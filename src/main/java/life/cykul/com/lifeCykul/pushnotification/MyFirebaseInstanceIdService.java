/*
 * Handles a new Firebase Cloud Messaging registration token. The token is saved in the app
 * preferences under "token" and kept in a field that the upload request reads. It is then posted
 * with the rider ID from preferences to the updateFCMToken endpoint through Volley. onNewToken
 * must call updateTokenID before its emptiness check, because that method loads the rider field
 * the check reads. The token is also copied into a separate "token" SharedPreferences file under
 * "tokenID".
 */
package life.cykul.com.lifeCykul.pushnotification;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    String token, rider;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.e("called", "called");
        PrefController.savePrefs("token", s, MyFirebaseInstanceIdService.this);
        Log.e("token", "" + s);
        // getParams reads this field when Volley builds the request body, so it must be set before
        // updateTokenID queues the request.
        token = s;
        updateTokenID();

        // Runs after updateTokenID, so rider already holds the value loaded from preferences (an
        // empty string if none was saved). The copy is written when either value is non-empty.
        if (!s.isEmpty() || !rider.isEmpty()) {
            Log.e("token", s);
            // apply() writes in the background and does not report
            // failure.
            SharedPreferences.Editor mSharedPreferences = getSharedPreferences("token", MODE_PRIVATE).edit();
            mSharedPreferences.putString("tokenID", s);
            mSharedPreferences.apply();
        }
    }


    private void updateTokenID() {
        rider = PrefController.loadPreferences(PrefController.riderID, "", this);
        Log.e("rider", rider);

        Log.e("updateTokenID", "updateTokenID");

        if (Utils.isNetConnected(this)) {


            // A new request queue is created for every token update.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getResources().getString(R.string.updateFCMToken),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e("Response from tempReg", "" + response);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider);
                    params.put("token", token);
                    params.put("os", "ANDROID");

                    Log.e("token.. Sending", token);
                    Log.e("riderID======>", rider);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // With no network the token is still saved locally, but this call does not send it.
            Utils.showDialog(MyFirebaseInstanceIdService.this);
        }

    }
}
