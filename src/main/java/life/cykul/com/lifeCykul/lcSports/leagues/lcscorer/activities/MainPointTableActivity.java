/*
 * Shows a read-only points table for the event and game type passed in the launching Intent.
 * getdata posts both values and walks the groups in resultData, flattening each group's data array
 * of teams into one list of PointTableModel rows. Only the first row of a group keeps the group
 * name, so MainPointTableAdapter can show each group's name once, above its teams. Loading,
 * refresh, retry policy and the progress dialog follow the same pattern as EditPointTableActivity,
 * but rows cannot be edited here.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.MainPointTableAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.PointTableModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike EditPointTableActivity, no row callback is registered, so rows are display-only.
 */
public class MainPointTableActivity extends AppCompatActivity {
    Context context;
    /**
     * A centered progress overlay from the layout; this class only ever hides it, on each outcome
     * of getdata.
     */
    RelativeLayout progressBar;
    Toolbar toolbar;
    TextView tv_app_name, tv_nodata;
    private ProgressDialog progressDialog;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeToRefresh;
    LinearLayoutManager linearLayoutManager;
    LinearLayout ll_nodata;
    List<PointTableModel> list = new ArrayList<>();
    MainPointTableAdapter mainPointTableAdapter;
    /**
     * Filled from Intent extras in onCreate and read by getParams when the request is sent.
     */
    String name, eventID, gametype;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcricket_allmatch);
        context = MainPointTableActivity.this;
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // The event ID comes from the Intent here, whereas EditPointTableActivity reads it from
        // preferences; the extra key for the game type is "Gametype" with a capital G.
        eventID = intent.getStringExtra("eventID");
        gametype = intent.getStringExtra("Gametype");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = (TextView) toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText("Point Table");


        recyclerView = (RecyclerView) findViewById(R.id.rcvAllEvents);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progress_center);
        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary);
        linearLayoutManager = new LinearLayoutManager(MainPointTableActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getdata returns before the response arrives, so the swipe spinner is stopped
                // straight away and the progress dialog shows loading instead.
                getdata();
                swipeToRefresh.setRefreshing(false);
            }
        });

        getdata();
    }

    public void getdata() {
        // When offline, the Utils dialog is shown and the overlay hidden, with the current list
        // left as it is.
        if (Utils.isNetConnected(MainPointTableActivity.this)) {
            if (list != null) {
                list.clear();
            }
            progressDialog = createProgressDialog(context);
            progressDialog.show();
            StringRequest stringRequest_Reg = new StringRequest(Request.Method.POST,
                    "http://leagues.example/app/sportsapp/webservice/boxCricketLeagues/pointstableNew.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            Log.d("point_respo", response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Compared ignoring case, so "True" or "TRUE" also counts as
                                // success.
                                if (obj.getString("resultStatus").equalsIgnoreCase("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    progressDialog.dismiss();
                                    // resultData holds one object per group, each with a "name"
                                    // and a "data" array of team rows.
                                    JSONArray array = obj.getJSONArray("resultData");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        String gourpName = object.getString("name");
                                        JSONArray arr = object.getJSONArray("data");
                                        // Example: group "A" with three teams and group "B" with
                                        // two give five rows, with group names "A", "", "", "B",
                                        // "".
                                        for (int j = 0; j < arr.length(); j++) {
                                            JSONObject ob = arr.getJSONObject(j);
                                            PointTableModel model = new PointTableModel();
                                            // Only the first team of a group carries the group name
                                            if (j == 0) {
                                                model.setGroupName(gourpName);
                                            } else {
                                                model.setGroupName("");
                                            }
                                            model.setTeamName(ob.getString("teamName").trim());
                                            model.setMatches(ob.getString("matches").trim());
                                            model.setWins(ob.getString("wins").trim());
                                            model.setLosses(ob.getString("losses").trim());
                                            model.setPoints(ob.getString("points").trim());
                                            // nrr is the only optional field. When it is absent,
                                            // setNrr is not called and the model keeps its
                                            // default, while every other key missing throws
                                            // JSONException.
                                            if (ob.has("nrr")) {
                                                model.setNrr(ob.getString("nrr").trim());
                                            }
                                            list.add(model);
                                        }
                                    }
                                    // Setting adapter
                                    mainPointTableAdapter = new MainPointTableAdapter(context, list);
                                    // A fresh adapter is built for each successful load over the
                                    // refilled list.
                                    recyclerView.setAdapter(mainPointTableAdapter);
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();
                                    progressBar.setVisibility(View.GONE);
                                    // On failure the message comes from resultMessage, not
                                    // reportStatus as in the edit screen.
                                    tv_nodata.setText(obj.getString("resultMessage"));
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                    Log.d("errorponit", "" + error);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("gameType",gametype);
                    Log.e("pointParams",params.toString());
                    return params;
                }
            };


            // A new queue per call; the 5000 ms timeout with Volley's default single retry and
            // multiplier 1 gives the retry a 10000 ms timeout.
            RequestQueue requestQueue = Volley.newRequestQueue(MainPointTableActivity.this);
            stringRequest_Reg.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest_Reg);
        } else {
            Utils.showDialog(context);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Same helper as in EditPointTableActivity: show first, then swap in the custom layout,
     * swallowing BadTokenException when the window is gone.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
}
