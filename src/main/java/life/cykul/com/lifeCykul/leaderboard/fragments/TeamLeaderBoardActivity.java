/*
 * Shows the ranked members of one team and lets the viewer open a member's activities. onCreate
 * reads the event and department from the MyPref preferences and the team, activity filter and
 * month from the launching intent, then calls fetchMembers once. The POST response fills data and
 * installs an OverallAdapter, which calls listClick when a row is tapped. listClick either refuses
 * a private member who is not the viewer or writes the member's details to preferences before
 * starting MyActivities. A missing connection or a request error ends with the progress view
 * hidden and the no-data panel showing a message.
 */
package life.cykul.com.lifeCykul.leaderboard.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.leaderboard.OverallAdapter;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

/**
 * Members of one team ranked (extras teamId, teamName, activity, monthdate; event from MyPref), from
 * Vfinal/leaderboardTeamMembersLatest.php in the individual leaderboard's shape. A member opens their activities;
 * private members only for themselves.
 */
public class TeamLeaderBoardActivity extends AppCompatActivity implements OverallAdapter.ListInterface {
    Context context;
    RecyclerView recyclerView;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    RelativeLayout progress_bar;
    /**
     * activity and monthdate hold the labels picked on the previous screen; fetchMembers turns the
     * catch-all labels into empty request values, while listClick saves activity unchanged.
     */
    String eventID, departmentID, rid, teamId, activity, monthdate;
    /**
     * Filled only by the one response handled in fetchMembers; it is never cleared, so a second
     * fetch would append to the first.
     */
    List<OverallModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_leaderboard);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Event and department come from preferences, not the intent, so they must be stored
        // before this screen opens; a missing key gives an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = sharedPreferences.getString("eventID", "");
        departmentID = sharedPreferences.getString("departmentID", "");
        // The viewer's own rider id, compared with each tapped row's id to decide privacy and the
        // "My Activities" title.
        rid = PrefController.loadPreferences("riderID", "cykul", context);
        teamId = getIntent().getStringExtra("teamId");
        activity = getIntent().getStringExtra("activity");
        monthdate = getIntent().getStringExtra("monthdate");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("teamName"));

        recyclerView = findViewById(R.id.overallRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        progress_bar = findViewById(R.id.rl_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Runs only after the views are found, because both the offline branch and the callbacks
        // change their visibility.
        fetchMembers();
    }

    private void fetchMembers() {
        // Offline: no request is made and the no-internet text replaces the list, so the screen
        // stays empty until it is reopened.
        if (!Utils.isNetConnected(context)) {
            progress_bar.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.no_internet);
            return;
        }
        // The "All" and "This Month" labels are sent as empty strings, so a label such as "All"
        // posts activity="" while any other label is posted as it is.
        final String act = activity.equalsIgnoreCase("All") ? "" : activity;
        final String month = monthdate.equalsIgnoreCase("This Month") ? "" : monthdate;
        // A new Volley queue is created on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, Config.TeamMemberboardNew, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response_TeamMembers", response);
                String msg = "";
                // Stays 0 if the rank field is missing or cannot be parsed before the adapter is
                // built.
                int userRank = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    msg = jsonObject.getString("message");
                    // rank arrives as a string and is parsed; if it is not a number the exception
                    // skips the whole loop, so data stays empty and the message already read is
                    // shown.
                    userRank = Integer.parseInt(jsonObject.getString("rank"));
                    JSONArray jsonArray = jsonObject.getJSONArray("overallloops");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Rank is the row's position in the returned array plus one, so the
                        // server's order alone sets the ranking: the third object becomes rank 3.
                        // Fields read with getString must be present or parsing stops at that row.
                        data.add(new OverallModel(object.getString("rider_id"), object.getString("avgspeed"), object.getString("distance"),
                                i + 1, object.getString("firstName"), object.getString("lastName"), object.getString("city"),
                                object.getString("challengeID"), object.getString("accessType"), object.optString("activityMode"),
                                object.getString("mobileNumber"), object.optString("bestDuration"), object.optString("maxDuration"),
                                object.optString("avgDuration"), object.optString("playedCount"), object.optString("sets"), object.optString("pace")));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; rows added before the failure are kept and
                    // still displayed.
                    e.printStackTrace();
                }
                progress_bar.setVisibility(View.GONE);
                // An empty list shows the server's message, or an empty text if parsing failed
                // before the message was read.
                if (data.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(msg);
                } else {
                    // The activity passes itself as the click listener, and userRank tells the
                    // adapter which rank belongs to the viewer.
                    recyclerView.setAdapter(new OverallAdapter(context, data, TeamLeaderBoardActivity.this, userRank));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failure shows the generic error text in place of the list.
                progress_bar.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.error_message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request; the act and month values were already fixed
                // before the request was created.
                Map<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                params.put("departmentID", departmentID);
                params.put("teamID", teamId);
                params.put("activity", act);
                params.put("monthDate", month);
                params.put("rider_id", rid);
                return params;
            }
        };
        requestQueue.add(request);
        // Zero initial timeout and a retry limit of -1, so Volley makes one attempt and never
        // retries; caching is also turned off so each open asks the server again.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
    }

    @Override
    public void listClick(String riderID, String access, String activityMode, String mobNum, String ridername) {
        // A private member can be opened only by that same rider; the comparison ignores case, and
        // anyone else gets a modal OK dialog and nothing opens.
        if (access.equalsIgnoreCase("private") && !riderID.equalsIgnoreCase(rid)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.private_text);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        // The chosen member's event, id, filter, contact and name are written to preferences
        // before MyActivities starts, so they must be saved first.
        PrefController.savePrefs("meventID", eventID, context);
        PrefController.savePrefs("mriderID", riderID, context);
        PrefController.savePrefs("type", "leader", context);
        // The title is "My Activities" when the tapped row is the viewer and "Activities" for
        // anyone else.
        PrefController.savePrefs("mname", riderID.equalsIgnoreCase(rid) ? "My Activities" : "Activities", context);
        PrefController.savePrefs("mactivity", activity, context);
        PrefController.savePrefs("mmobno", mobNum, context);
        PrefController.savePrefs("ridername", ridername, context);
        PrefController.savePrefs("key", "leaderBoard", context);
        PrefController.savePrefs("mdepartmentID", departmentID, context);
        startActivity(new Intent(context, MyActivities.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this screen and returns to whatever opened it.
        finish();
        return true;
    }
}
