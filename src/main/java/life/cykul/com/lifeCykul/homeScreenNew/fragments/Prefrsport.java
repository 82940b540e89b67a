/*
 * Shows a list of sports from a web service and merges it with flags stored in a local offline
 * database. onCreate reads the mobile number from preferences and posts it. The JSON reply's
 * "resultStatus" array is parsed with Gson into AllSportsModel items. Each item is then looked up
 * by id: unknown sports are inserted with "0", and known ones take their status from the stored
 * row. The list is bound to a PreferAdapter, which calls FinishedClick to write changes back to
 * the same database.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed to the adapter as its FinishedInterface, so actions in the list reach the
 * offline database through FinishedClick.
 */
public class Prefrsport extends AppCompatActivity implements PreferAdapter.FinishedInterface {
    RecyclerView sportslist;
    Context context;
    /**
     * Built by Arrays.asList over the parsed array, so it has a fixed size: items can be changed
     * through setStatus, but none can be added or removed.
     */
    private List<AllSportsModel> imageList;

    String[] list_array = {
            "Hexagon Fitness Challenge",
            "Lifecykul Fitness League",
            "iTriangle Walking League",
            "Lifecykul Push-Ups League",

    };

    ProgressBar progressBar;

    String mno, riderID;

    OfflineDatabaseHelper offmyDb;
    PreferAdapter adapter;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefer_sports);
        context=this;
        context = this;
        offmyDb = new OfflineDatabaseHelper(context);
        gson = new GsonBuilder().create();
        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressbar);
        sportslist = findViewById(R.id.rewards_list);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This number is the only parameter sent with the request, so it has to be loaded before
        // getJsonData runs.
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);

        getJsonData();
    }
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
    private void getJsonData() {

        // When there is no connection, no request is sent and the list stays empty.
        if (Utils.isNetConnected(context)) {
            //creating volley string request

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/departments/allSports.php",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The progress bar is hidden on both the success path and the error
                            // path, so it does not stay visible after any reply.
                            progressBar.setVisibility(View.GONE);
                            Log.e("eventfragResponse", response);
                            try {
                                Log.e("Response_All_Sports", "" + response);
                                JSONObject obj = new JSONObject(response);

                                // The reply must be a JSON object with an array under
                                // "resultStatus"; otherwise the JSONException is caught below and
                                // no adapter is set.
                                JSONArray sports = obj.getJSONArray("resultStatus");
                                imageList = Arrays.asList(gson.fromJson(sports.toString(), AllSportsModel[].class));

                                for (int i = 0; i < imageList.size(); ++i) {
                                    try {

                                        // Looks up the stored rows for this sport's id to decide
                                        // whether to insert a new row or read back a saved status.
                                        Cursor res = offmyDb.getAllData(imageList.get(i).getId());

                                        // For a sport not seen before, a row is stored with "0" as
                                        // its last value, and the model keeps the status it was
                                        // parsed with.
                                        if (res.getCount() <= 0) {

                                            offmyDb.insertsports(imageList.get(i).getId(),
                                                    imageList.get(i).getEventID(),
                                                    imageList.get(i).getDepartmentID(),
                                                    imageList.get(i).getName(),
                                                    "0");
                                            res.close();
                                        } else {
                                            // The break ends the loop after one pass, so only the
                                            // first row's column 4 replaces the parsed status; for
                                            // example, a stored 1 gives setStatus(1).
                                            while (res.moveToFirst()) {

                                                int active = res.getInt(4);

                                                imageList.get(i).setStatus(active);
                                                break;
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                                // The adapter is built only after every item has its merged
                                // status, so the first render already shows the stored flags.
                                adapter = new PreferAdapter(imageList, Prefrsport.this, Prefrsport.this);
                                sportslist.setAdapter(adapter);
                                sportslist.setLayoutManager(new LinearLayoutManager(Prefrsport.this));
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    // Volley sends these params as form fields in the POST body.
                    params.put("mobileNumber", mno);
                    Log.e("allsp", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // With -1 as the maximum number of retries, Volley's retry count is already above the
            // limit after the first failure, so a failed request goes straight to onErrorResponse.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            stringRequest.setShouldCache(false);
        }
    }

    @Override
    public void FinishedClick(String height,int pos) {
        // The position and value from the adapter are passed unchanged to updateValues.
        offmyDb.updateValues(pos,height);
    }
}
