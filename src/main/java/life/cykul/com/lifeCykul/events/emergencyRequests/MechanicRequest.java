/*
 * Sends a help request to the event's support team and shows the server's reply on screen. Each
 * tap of the button, when online, takes the newest last-known location once. It then queues a
 * Volley POST carrying the saved rider id, bib number, phone number and event id, the location and
 * the optional note. The URL and heading come from requestUrl and title, which MedicalRequest
 * overrides to reuse this whole screen for medical help. A successful reply disables the button;
 * any other reply leaves it enabled for another try.
 */
package life.cykul.com.lifeCykul.events.emergencyRequests;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/** Asks the event's mechanics for help (mechRequest.php) with the rider's bib, phone, last known location and a note. */
public class MechanicRequest extends AppCompatActivity {
    TextView tv_name, tv_status;
    EditText et_message;
    Button btn_request;
    /**
     * Loaded once in onCreate from preferences and sent as they are; each is an empty string when
     * nothing is saved.
     */
    String riderID, bibNumber, mobileNumber, eventID;
    ProgressDialog progressDialog;

    protected String requestUrl() {
        return Config.ReqToMechanic;
    }

    protected String title() {
        return "Mechanical Support";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_name = findViewById(R.id.tv_name);
        tv_status = findViewById(R.id.tv_status);
        et_message = findViewById(R.id.et_message);
        btn_request = findViewById(R.id.btn_request);
        tv_name.setText(title());

        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        riderID = PrefController.loadPreferences("riderID", "", this);
        bibNumber = PrefController.loadPreferences("bibNumber", "", this);
        mobileNumber = PrefController.loadPreferences("mobileNumber", "", this);

        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetConnected(MechanicRequest.this)) {
                    // Unlike Feedback, an empty note is not refused; the request goes out with an
                    // empty message.
                    sendRequest(et_message.getText().toString().trim());
                } else {
                    Utils.showDialog(MechanicRequest.this);
                }
            }
        });
    }

    /** The newest fix any provider has, or null without permission or fix. */
    private Location lastLocation() {
        // Only the fine-location permission is checked, so with just coarse location granted no
        // location is sent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers, and of their cached fixes the one with
        // the latest time wins. For example, a GPS fix at time 1,000 ms loses to a network fix at
        // 5,000 ms even if that fix is less precise. No fresh fix is requested, so the result may
        // be old.
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    private void sendRequest(final String message) {
        // Read once before the dialog appears and captured as final, so the parameters use this
        // fix even though Volley builds the body later.
        final Location location = lastLocation();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply's message goes into the status text rather than a toast, so it
                    // stays visible after the dialog closes.
                    tv_status.setText(jsonObject.getString("message"));
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        // Disabling the button after a true status stops a second tap from sending
                        // a duplicate request; any other status keeps it enabled.
                        btn_request.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(MechanicRequest.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("riderID", riderID);
                params.put("bibNumber", bibNumber);
                params.put("mobileNumber", mobileNumber);
                params.put("eventID", eventID);
                // Without a fix both coordinates go out as empty strings, so the server still
                // receives both keys.
                params.put("latitude", location == null ? "" : String.valueOf(location.getLatitude()));
                params.put("longitude", location == null ? "" : String.valueOf(location.getLongitude()));
                params.put("message", message);
                return params;
            }
        };
        MyRequest.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
