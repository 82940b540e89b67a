/*
 * Displays one video from intent extras and lets the user play it, share it or, if they uploaded
 * it, rename it. Both the view count and the rename go through sendSetting, which posts to the
 * settings endpoint with a category. Each post uses the rider, event and department ids loaded in
 * onCreate. Any successful post sends an in-app broadcast so the video wall reloads. The view
 * counter on screen is kept locally and bumped on each play.
 */
package life.cykul.com.lifeCykul.dance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * The detail page of one video-wall video: cover, dancer, date, title, duration, likes, jury points and views. Play
 * counts a view (settings.php, category views) and opens the player; share sends the video's link. The uploader may
 * rename the video (settings.php, category title); the wall is then told to reload (broadcast com.cykul.DanceFeed).
 */
public class DanceActivityDetail extends AppCompatActivity {
    Context context;
    ImageView iv_cover, iv_play;
    TextView tv_name, tv_date, tv_event_name, tv_description, tv_duration, tv_likes, tv_jury, tv_views;
    LinearLayout ll_share, ll_edit;
    EditText et_title;
    Button btn_save;
    /**
     * riderID is the signed-in rider, read from PrefController. eventID and departmentID come from
     * MyPref. All three are sent with every settings post.
     */
    String riderID, eventID, departmentID;
    /**
     * ownerID is the uploader's rider id. Comparing it with riderID decides whether editing is
     * offered.
     */
    String videoUrl, videoID, ownerID, shareUrl, title;
    /**
     * Local view count, parsed once from the extra and incremented on each play. It is not re-read
     * from the server.
     */
    int views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_detail);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        iv_cover = findViewById(R.id.iv_cover);
        iv_play = findViewById(R.id.iv_play);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        tv_event_name = findViewById(R.id.tv_event_name);
        tv_description = findViewById(R.id.tv_description);
        tv_duration = findViewById(R.id.tv_duration);
        tv_likes = findViewById(R.id.tv_likes);
        tv_jury = findViewById(R.id.tv_jury);
        tv_views = findViewById(R.id.tv_views);
        ll_share = findViewById(R.id.ll_share);
        ll_edit = findViewById(R.id.ll_edit);
        et_title = findViewById(R.id.et_title);
        btn_save = findViewById(R.id.btn_save);

        // Defaults to "", so the equals check below never runs on null. A missing owner id simply
        // hides editing.
        riderID = PrefController.loadPreferences("riderID", "", context);
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        departmentID = preferences.getString("departmentID", "");

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videourl");
        videoID = intent.getStringExtra("id");
        ownerID = intent.getStringExtra("riderID");
        shareUrl = intent.getStringExtra("shareurl");
        title = intent.getStringExtra("description");
        views = parse(intent.getStringExtra("viewcount"));
        tv_name.setText(intent.getStringExtra("name"));
        tv_date.setText(intent.getStringExtra("date"));
        tv_event_name.setText(intent.getStringExtra("eventName"));
        tv_description.setText(title);
        tv_duration.setText(intent.getStringExtra("duration") + " sec");
        tv_likes.setText(intent.getStringExtra("likecount") + " likes");
        tv_jury.setText(intent.getStringExtra("count") + " jury points");
        tv_views.setText(views + " views");
        Glide.with(context).load(intent.getStringExtra("image_url"))
                .apply(new RequestOptions().error(R.drawable.placeholder)).into(iv_cover);

        // Share is offered only when a share URL was passed and is not empty.
        ll_share.setVisibility(shareUrl == null || shareUrl.isEmpty() ? View.GONE : View.VISIBLE);
        ll_edit.setVisibility(riderID.equals(ownerID) ? View.VISIBLE : View.GONE);
        et_title.setText(title);

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title is sent for a view. The view is posted without a network check,
                // and a failed view post is silent.
                sendSetting("views", "");
                // The local counter rises whatever the server returns. Example: "12 views" becomes
                // "13 views" before the player opens.
                views++;
                tv_views.setText(views + " views");
                Intent player = new Intent(context, VideoPlayer.class);
                player.putExtra("videourl", videoUrl);
                startActivity(player);
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share text is the URL with the video id appended. Example: share URL "X" and
                // id "42" give "X42".
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl.concat(videoID));
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a title of only spaces counts as empty and is
                // rejected.
                String newTitle = et_title.getText().toString().trim();
                if (newTitle.isEmpty()) {
                    et_title.setError("Please enter a title");
                } else if (Utils.isNetConnected(context)) {
                    sendSetting("title", newTitle);
                } else {
                    // Offline: nothing is sent and the title stays as it was.
                    Utils.showDialog(context);
                }
            }
        });
    }

    /**
     * Returns 0 for any unparsable input. Example: " 7 " gives 7, "abc" gives 0
     * (NumberFormatException), and null gives 0 (NullPointerException from trim), since both are
     * RuntimeExceptions.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Posts one setting for this video. category is "views" or "title", and videoTitle is the new
     * title or "" for a view. The reply must be JSON with a "response" field, and a title reply
     * must also carry "message".
     */
    private void sendSetting(final String category, final String videoTitle) {
        StringRequest request = new StringRequest(Request.Method.POST, Config.DANCE_SETTING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only renames give feedback: the server's message is shown as a toast. The
                    // on-screen title changes only when response is "true".
                    if (category.equals("title")) {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                        if (object.getString("response").equalsIgnoreCase("true")) {
                            title = videoTitle;
                            tv_description.setText(videoTitle);
                        }
                    }
                    // Runs for both categories. The broadcast is limited to this app's package, so
                    // only its own receivers, such as the video wall, get it.
                    if (object.getString("response").equalsIgnoreCase("true")) {
                        Intent feed = new Intent("com.cykul.DanceFeed");
                        feed.setPackage(getPackageName());
                        sendBroadcast(feed);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // View failures are ignored, and only a failed rename shows a toast.
                if (category.equals("title")) {
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("eventID", eventID);
                map.put("departmentID", departmentID);
                map.put("riderID", riderID);
                // A missing id is sent as "" rather than null, so the form map holds no null
                // value.
                map.put("videoID", videoID == null ? "" : videoID);
                map.put("category", category);
                map.put("videoTitle", videoTitle);
                return map;
            }
        };
        // Sent through the app-wide queue from MyRequest rather than a new queue.
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
