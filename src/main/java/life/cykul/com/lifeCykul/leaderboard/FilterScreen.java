/*
 * Shows a filter screen with six spinners and two gender radio buttons under a toolbar that has an
 * up arrow. On creation it reads eventID from the MyPref shared preferences and posts it as
 * challengeID with Volley. The submit button only writes the current spinner choices to the log,
 * and the up arrow finishes the activity.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterScreen extends AppCompatActivity {

    Context context;
    Spinner spinner_age,spinner_city ,spinner_class,spinner_activity,spinner_state,spinner_country;
    RadioButton radio_female,radio_male;
    String gender;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_screen);
        context=this;
        // Fonts are applied to the whole decor view after setContentView, because the views must
        // already exist to be restyled.
        overrideFonts overrideFonts = new overrideFonts();
        overrideFonts.overrideFonts2(this, getWindow().getDecorView());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        spinner_country=(Spinner)findViewById(R.id.spinner_country);
        spinner_state=(Spinner)findViewById(R.id.spinner_state);
        spinner_city=(Spinner)findViewById(R.id.spinner_city);
        spinner_activity=(Spinner)findViewById(R.id.spinner_activity);
        spinner_age=(Spinner)findViewById(R.id.spinner_age);
        spinner_class=(Spinner)findViewById(R.id.spinner_class);

        radio_female=(RadioButton)findViewById(R.id.radio_female);
        radio_male=(RadioButton)findViewById(R.id.radio_male);

        btn_submit=(Button)findViewById(R.id.btn_submit);


        SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
        // This is null when no eventID has been saved, and it is passed unchanged as challengeID.
        String challengeID= settings.getString("eventID", null);
        getJsonData(challengeID);



        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every spinner needs a selected item: getSelectedItem returns null on an empty
                // spinner, and the toString call would then throw.
                Log.e("Selected Data-----","Country: "+spinner_country.getSelectedItem().toString()
                +", State: "+spinner_state.getSelectedItem().toString()+", City: "+spinner_city.getSelectedItem().toString()
                +", Activity: "+spinner_activity.getSelectedItem().toString()+", Age: "+spinner_age.getSelectedItem().toString()
                        +", Class: "+spinner_class.getSelectedItem().toString()+", Gender: Male"
                );
            }
        });

    }

    private void getJsonData(final String challengeID) {

        // A new request queue is built on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/V3.1.3/home.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object raises JSONException, which is
                            // caught and printed, so it does not crash the activity.
                            new JSONObject(response);
                            } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map into the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("challengeID",challengeID);


                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {

        // finish() closes this screen before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }
}
