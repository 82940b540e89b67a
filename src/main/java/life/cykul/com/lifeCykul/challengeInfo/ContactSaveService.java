/*
 * Sends one invite record to a web service. onHandleIntent reads the sender number, receiver
 * number and challenge code from the intent extras and passes them to sendDatatoServer. If
 * Utils.isNetConnected reports a connection, that method queues a Volley form POST; otherwise it
 * calls Utils.showDialog. The reply is parsed as JSON, stopSelf runs only when resultStatus is the
 * text true, and errors are logged.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.Utils;

import org.json.JSONObject;

public class ContactSaveService extends IntentService {
    String senderMobile = "";
    String receiverMobile = "";
    String challengeCode = "";


    /**
     * The system creates services through a public no-argument constructor; Service is the name
     * given to the worker thread.
     */
    public ContactSaveService() {
        super("Service");

    }

    public ContactSaveService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        senderMobile = intent.getStringExtra("senderMobile");
        // The extra key is spelled reciverMobile, so the sender must use that exact spelling. A
        // missing extra leaves the value null.
        receiverMobile = intent.getStringExtra("reciverMobile");
        challengeCode = intent.getStringExtra("challengeCode");
        Log.e("senderMobile",""+senderMobile);
        Log.e("receiverMobile",""+receiverMobile);
        Log.e("challengeCode",""+challengeCode);
        sendDatatoServer(senderMobile,receiverMobile,challengeCode);

    }

    private void sendDatatoServer(final String senderMobile, final String reciverMobile, final String challengeCode) {
        if (Utils.isNetConnected(this)) {

            // A new queue is built for each call, from the application context rather than from
            // the service itself.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

            final StringRequest userRankRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.47/app/lifeCykul/webservice/saveInvites.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e("Response from tempReg", "" + response);
                                JSONObject jso = new JSONObject(response);
                                // getString throws when the key is absent, and the constructor
                                // throws on text that is not JSON. Both land in the catch, which
                                // prints the trace and skips stopSelf. The comparison is case
                                // sensitive, so True does not stop the service.
                                String resultStatus = jso.getString("resultStatus");
                                Log.e("result",resultStatus);
                                if (resultStatus.equals("true")){
                                    stopSelf();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error Message", "" + error.toString());

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {

                    // Volley calls getParams when it builds the request body and form-encodes the
                    // map. The values are the final parameters captured from sendDatatoServer's
                    // arguments.
                    Map<String, String> taskParams = new HashMap<String, String>();
                    taskParams.put("senderMobileNumber",senderMobile);
                    taskParams.put("receiverMobileNumber",reciverMobile);
                    taskParams.put("challengeCode",challengeCode);
                    Log.e("Params", taskParams.toString());
                    return taskParams;
                }
            };

            queue.add(userRankRequest);
            // With a maximum retry count of -1, a failed attempt is not retried, so
            // onErrorResponse gets the first failure.
            userRankRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    1.0f));
        } else {
            Utils.showDialog(this);
        }
    }

}
