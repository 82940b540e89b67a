/*
 * Shows who liked a dance video, a music track or an image by posting the item's IDs to one of
 * three likedBy endpoints and listing the people returned in a RecyclerView. onCreate reads the
 * IDs and an optional type from the Intent, picks the endpoint from that type, then calls getData,
 * whose Volley callback fills the shared `lists` and refreshes `adapter`. The same `type` field
 * also decides, in getParams, which form key carries the item ID, so the two choices must stay in
 * step. A failed status shows the server's message in the no-data panel instead of rows.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesViewActivity extends AppCompatActivity {

    RecyclerView list_likes;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    LikesAdapter adapter;
    ProgressBar progressBar;
    String departmentID = "", eventID;
    List<DataList> lists;
    Context context;
    /**
     * Stays empty when the Intent has no "type" extra, which makes both the endpoint choice and
     * the ID key fall through to the image case.
     */
    String type = "";
    /**
     * `imageID` holds whichever item ID was passed, even for videos and tracks; `url` is the
     * endpoint chosen in onCreate and read when the request is built.
     */
    String imageID, riderID, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes_view);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        eventID = getIntent().getStringExtra("eventID");
        riderID = getIntent().getStringExtra("riderID");
        imageID = getIntent().getStringExtra("imageID");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        // The match ignores case, so "Dance" also selects the video endpoint; any other value,
        // including the empty default, selects the image endpoint.
        if (type.equalsIgnoreCase("dance")) {
            url = "https://203.0.113.10/app/service/videoFeed/likedBy.php";
        } else if (type.equalsIgnoreCase("music")) {
            url = "https://api.example/music/webservices/likedBy.php";
        } else {
            url = "https://203.0.113.10/app/service/imageFeeds/likedBy.php";
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        lists = new ArrayList<>();
        list_likes = (RecyclerView) findViewById(R.id.list_likes);

        // The request is asynchronous and Volley delivers its result on the main thread, which
        // cannot happen before onCreate returns, so the adapter below is attached before any rows
        // arrive.
        getData(eventID, riderID, imageID);

        adapter = new LikesAdapter(context, lists);
        list_likes.setAdapter(adapter);
        list_likes.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();
    }

    public void getData(final String eventID, final String riderID, final String imageID) {
        // Clearing first means a repeated call replaces the rows rather than appending to them.
        lists.clear();

        progressBar.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest request = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                // Hidden before parsing, so a response that is not valid JSON still removes the
                // spinner.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the string "true", in any case, counts as success; the rows then come
                    // from the array under "resultData".
                    if (jsonObject.getString("resultStatus").equalsIgnoreCase("true")) {
                        JSONArray array = jsonObject.getJSONArray("resultData");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // This local holds the profile picture URL and hides the field `url`
                            // that names the endpoint, within the loop only.
                            String url = object.getString("profilePic");
                            String name = object.getString("fullName");

                            DataList list = new DataList();
                            list.setProfileURL(url);
                            list.setName(name);
                            list.setMobile(object.getString("mobileNumber"));
                            list.setMember(object.getString("lcmember"));
                            list.setRequestsent(object.getString("requestsent"));
                            list.setFollowing(object.getString("following"));
                            list.setRiderID(object.getString("riderID"));
                            // A missing key in any entry throws JSONException, which skips the
                            // remaining entries and the notify call below.
                            lists.add(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure "resultData" is read as a plain string, the server's message,
                        // and shown in the no-data panel.
                        String response_data = jsonObject.getString("resultData");
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(response_data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors only hide the spinner; the list stays empty and no
                // message is shown.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            /**
             * Passing some post request params
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("eventID", eventID);
                params.put("riderID", riderID);
                // Same three-way choice as the endpoint in onCreate: type "music" posts the ID as
                // "audioID" to the music endpoint.
                if (type.equalsIgnoreCase("dance")) {
                    params.put("videoID", imageID);
                } else if (type.equalsIgnoreCase("music")) {
                    params.put("audioID", imageID);
                } else {
                    params.put("imageID", imageID);
                }
                return params;
            }
        };

        requestQueue.add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Runs after finish so the closing slide replaces the default transition; onBackPressed
        // below applies the same pair.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
