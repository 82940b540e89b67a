/*
 * Shows the sponsor images for the current event in a grid. On creation it reads the event id from
 * "MyPref" and posts it to the sponsor service. A successful reply lists image entries under
 * numeric keys; these are collected into an array and handed to a CustomGrid adapter. An empty or
 * failed reply shows "No data found", and network errors show a network toast.
 */
package life.cykul.com.lifeCykul.events;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProudPartners extends AppCompatActivity {
    GridView grid;

    /**
     * Filled only after a successful reply; it stays null until then, and the grid has no adapter.
     */
    String[] imageId;

    private ProgressDialog progressDialog;
    String eventID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_6);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.proud_toolbar);
        setSupportActionBar(myToolbar);

        // Shows the up arrow, which onSupportNavigateUp handles by finishing the activity; the
        // toolbar title is turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sharedPreferences1 = getSharedPreferences("root_file", MODE_PRIVATE);
        String eventType = sharedPreferences1.getString("file_name", "");

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Null when no event id has been stored; it is sent as the only request parameter.
        eventID = sharedPreferences.getString("eventID", null);

        grid = (GridView) findViewById(R.id.grid);

        sentRequest();

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Posts eventID to the sponsor service when a connection exists, or shows the offline dialog
     * from Utils when there is none.
     */
    private void sentRequest() {

        if(Utils.isNetConnected(this)){

            progressDialog =  new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);

            RequestQueue queue = Volley.newRequestQueue(this);

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/partners/functions/getSponsorImages.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Dismissed before parsing so a malformed reply, which throws
                                // JSONException and is only logged, doesn't leave the blocking
                                // dialog on screen.
                                progressDialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("image_details_status");

                                if(status.equals("true")){
                                    // request_count sets both the array size and how many entries
                                    // are read; a count of 0 or less shows "No data found" instead
                                    // of a grid.
                                    int count = jsonObject.getInt("request_count");
                                    if(count > 0){
                                        imageId = new String[count];
                                        int j = 0;
                                        // Entries sit under the keys "0" to count-1. For example,
                                        // a count of 2 reads objects "0" and "1" and takes each
                                        // one's sponsorImage. j always equals i here, so the array
                                        // order follows the key order.
                                        for (int i = 0; i < count; i++) {
                                            JSONObject object = jsonObject.getJSONObject("" + i);
                                            imageId[j] = object.getString("sponsorImage");
                                            j++;
                                        }

                                        CustomGrid gridAdapter = new CustomGrid(getApplicationContext(), imageId);
                                        grid.setAdapter(gridAdapter);
                                    }
                                    else {
                                        Toast.makeText(ProudPartners.this, "No data found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(ProudPartners.this, "No data found", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    // Timeouts, missing connections and other network failures show the same
                    // toast; other error types show nothing.
                    if(volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError){
                        Toast.makeText(getApplicationContext(), "Please check your Network", Toast.LENGTH_SHORT).show();
                    }else if(volleyError instanceof NetworkError){
                        Toast.makeText(getApplicationContext(), "Please check your Network", Toast.LENGTH_SHORT).show();
                    }else if(volleyError instanceof ParseError){
                    }
                }
            }) {
                // The event id is the only form field sent.
                @Override
                protected java.util.Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("eventID", eventID);
                    return map;
                }
            };

            queue.add(request);
        }
        else {
            Utils.showDialog(this);
        }
    }
}
