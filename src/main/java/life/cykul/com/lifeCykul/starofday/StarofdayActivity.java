/*
 * Reads the logged-in rider id from preferences and the league's ids from the intent, then sends
 * one POST through the shared Volley queue. The answer arrives on the main thread. Stars from
 * every matching timeline entry are flattened into one StarModel list, which is handed to a new
 * StarlistAdapter. tv_nodata serves as the single message area for the offline, empty and error
 * cases. The progress view is hidden before the offline, success or error outcome is shown.
 */
package life.cykul.com.lifeCykul.starofday;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * Stars of the day of a league (extras name, eventID, departmentID): the "Starlist" cards of the
 * league's timeline, every star in one list, with likes and comments.
 */
public class StarofdayActivity extends AppCompatActivity {

    Context context;
    RecyclerView mRecyclerView;
    RelativeLayout rl_progress_center;
    TextView tv_nodata;
    /**
     * rider_id defaults to "" when no login has been saved. eventID and departmentID come from the
     * extras and are null if the caller left them out.
     */
    String rider_id, eventID, departmentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starofday);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        rl_progress_center = findViewById(R.id.rl_progress_center);
        tv_nodata = findViewById(R.id.tv_nodata);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        rider_id = PrefController.loadPreferences("riderID", "", context);
        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");

        getStars();
    }

    private void getStars() {
        // Offline is checked before anything is queued. The spinner is hidden and the internet
        // message shown, and nothing in this class calls getStars again, so the screen must be
        // reopened to retry.
        if (!Utils.isNetConnected(context)) {
            rl_progress_center.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/service/Vfinal/leagueTimelineActivities.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing so the spinner also goes away when the JSON turns out to
                // be malformed.
                rl_progress_center.setVisibility(View.GONE);
                ArrayList<StarModel> starlist = new ArrayList<>();
                try {
                    // If this key is missing, a JSONException is thrown and caught below. The list
                    // stays empty and "No stars yet" is shown.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("followresultStatus");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Only entries whose category trims and case-folds to "Starlist" and that
                        // carry "stars" are used. For example, " starlist " matches, while every
                        // other timeline category is skipped.
                        if (!json.optString("category").trim().equalsIgnoreCase("Starlist") || !json.has("stars")) {
                            continue;
                        }
                        // Stars from all matching entries are appended in response order, so
                        // several Starlist cards end up in one list.
                        JSONArray array = json.getJSONArray("stars");
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject starsObject = array.getJSONObject(j);
                            StarModel sm = new StarModel();
                            // getString throws when a field is absent. One star missing a required
                            // field ends both loops at that star: stars already added are kept and
                            // the rest are dropped. The optString fields read as "" instead.
                            sm.setCover_imgae(starsObject.getString("coverImg"));
                            sm.setDate(starDate(starsObject.getString("rideDate")));
                            sm.setProfile_image(starsObject.optString("profileUrl"));
                            sm.setFirstname(starsObject.getString("firstName"));
                            sm.setLastname(starsObject.getString("lastName"));
                            sm.setLeaguename(starsObject.getString("challengeName"));
                            sm.setActivityMode(starsObject.optString("activityMode"));
                            sm.setDistance(starsObject.getString("distance"));
                            sm.setAvgspeed(starsObject.getString("avgspeed"));
                            sm.setTime(starsObject.getString("elapsedTime"));
                            sm.setId(starsObject.getString("activityID"));
                            sm.setLikedbyme(starsObject.getString("likedbyme"));
                            sm.setLikeCount(starsObject.getString("likeCount"));
                            sm.setCommentCount(starsObject.getString("commentCount"));
                            String id = starsObject.getString("rider_id").trim();
                            sm.setRiderId(id);
                            // Shareshow is true only when the star's trimmed rider_id equals the
                            // logged-in rider's id, ignoring case. With no saved login, only an
                            // empty id matches.
                            sm.setShareshow(rider_id.equalsIgnoreCase(id));
                            starlist.add(sm);
                        }
                    }
                } catch (JSONException e) {
                    // The catch swallows the error, so a partial list parsed before the exception
                    // is still shown.
                    e.printStackTrace();
                }
                if (starlist.isEmpty()) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("No stars yet");
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
                // The adapter is set even when the list is empty; the no-data text is then the
                // only visible content.
                mRecyclerView.setAdapter(new StarlistAdapter(context, starlist));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network or server error path reuses the same message view as the empty case.
                rl_progress_center.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.error_message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these for the POST. page is fixed at "1", so only the first
                // page is ever loaded. The logged-in rider id goes out both as rider_id and
                // user_id, and the league's eventID goes as challengeID.
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                map.put("rider_id", rider_id);
                map.put("challengeID", eventID);
                map.put("user_id", rider_id);
                map.put("activity", "All");
                return map;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Reformats "dd-MMM-yy" to "dd MMMM"; for example, "05-Mar-21" becomes "05 March". Text that
     * does not parse is returned unchanged. Both formats use the default locale, so on a device
     * whose locale does not know the incoming month abbreviations, the raw string is shown.
     */
    private String starDate(String date) {
        try {
            Date mydate = new SimpleDateFormat("dd-MMM-yy").parse(date);
            return new SimpleDateFormat("dd MMMM").format(mydate);
        } catch (ParseException e) {
            return date;
        }
    }
}
