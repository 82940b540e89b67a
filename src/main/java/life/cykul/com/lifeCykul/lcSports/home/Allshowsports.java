/*
 * Lists all sports as a two-column grid of tiles fetched from a web service, and opens a sport's
 * event screen when a tile is tapped. onCreate sets up the toolbar, logs the current time as an
 * analytics event and starts one POST request that carries the stored mobile number. The response
 * listener turns the "resultStatus" array into models with Gson and attaches the adapter. Each
 * request is tagged with the activity, so onDestroy can cancel it and dismiss any open progress
 * dialog.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's tile callback, so taps on grid tiles come back to TileClick.
 */
public class Allshowsports extends AppCompatActivity implements SportsAllAdapter.TileInterface {

    RecyclerView rv_home;
    private List<AllSportsModel> imageList;
    private SportsAllAdapter adapter;
    GridSpacingItemDecoration itemDecoration;
    RequestQueue requestQueue;
    TextView tv_nodata;

    ProgressBar rl_progress_center;
    String mno;
    LinearLayout ll_nodata;
    Gson gson;
    Context context;
    OfflineDatabaseHelper mydb;
    RelativeLayout relativeLayout;
    /**
     * Holds the most recent progress dialog, so onDestroy can dismiss it if the activity closes
     * while a request is still running.
     */
    private ProgressDialog pendingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_challenges);
        context = this;
        mydb = new OfflineDatabaseHelper(context);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        imageList = new ArrayList<>();
        rl_progress_center = findViewById(R.id.progressbar);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText("All Sports");
        gson = new GsonBuilder().create();
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        requestQueue = Volley.newRequestQueue(context);
        // Uses the device's default locale and time zone, with the month as a short name and
        // precision to the minute.
        SimpleDateFormat dateAsDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
        String lastseendate = dateAsDateFormat.format(new Date());

        HashMap<String, String> dateAppxorId = new HashMap<>();
        dateAppxorId.put("dateformat", lastseendate);
        // The formatted time is sent as an analytics event under the key "dateformat".
        IxtelinSDK.logAppEvent("LastSeenDate", dateAppxorId);

        //RecyclerView
        rv_home = findViewById(R.id.list_more);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        itemDecoration = new GridSpacingItemDecoration(2, spacingInPixels, true);

        getJsonData(mno, "first");

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // cancelAll(this) drops the requests tagged in getJsonData, so their listeners do not run
        // against a destroyed activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        // The dialog is dismissed before the activity goes away so its window is not left
        // attached.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void TileClick(String category, String name) {
        // The tapped tile's category and name go to SportsEvent as extras.
        Intent intent = new Intent(context, SportsEvent.class);
        intent.putExtra("category", category);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Fetches the sports list for the given number and fills the grid. Without a connection it
     * only hides the spinner, so no request is sent and the screen stays empty.
     */
    private void getJsonData(final String mno, String type) {

        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            pendingDialog = progressDialog;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/departments/allSports.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("eventfragResponse", response);
                            rl_progress_center.setVisibility(View.GONE);
                            rv_home.setVisibility(View.VISIBLE);

                            try {
                                // The dialog is dismissed before parsing, so it closes even when
                                // parsing throws.
                                progressDialog.dismiss();

                                Log.e("Response_All_Sports", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray resultArray = jsonObject.getJSONArray("resultStatus");
                                // Arrays.asList returns a fixed-size list backed by the parsed
                                // array, so the adapter's list cannot grow or shrink.
                                AllSportsModel[] allSportsModel = gson.fromJson(resultArray.toString(), AllSportsModel[].class);
                                imageList = Arrays.asList(allSportsModel);
                                // These values are discarded, but getInt throws JSONException when
                                // either key is missing or not numeric, and that skips the adapter
                                // setup below.
                                jsonObject.getInt("bannersCount");
                                jsonObject.getInt("Count");

                                adapter = new SportsAllAdapter(context, imageList, Allshowsports.this);
                                rv_home.setLayoutManager(new GridLayoutManager(context, 2));
                                rv_home.setAdapter(adapter);
                                rv_home.setNestedScrollingEnabled(false);
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // On malformed JSON only the spinner is hidden, and the grid keeps
                                // whatever it showed before.
                                e.printStackTrace();
                                rl_progress_center.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error both indicators are hidden; there is no retry and no
                    // message.
                    rl_progress_center.setVisibility(View.GONE);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these entries as the form body of the POST.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobileNumber", mno);

                    Log.e("allsp", params.toString());
                    return params;
                }
            };

            // This tag is what lets onDestroy cancel the request through cancelAll(this).
            stringRequest.setTag(this);
            requestQueue.add(stringRequest);
            // Sets an initial timeout of 0 and a retry count of -1; with a negative count the
            // policy has no retry attempts left.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is turned off, so every fetch goes to the network.
            stringRequest.setShouldCache(false);
        } else {
            rl_progress_center.setVisibility(View.GONE);
        }


    }
}
