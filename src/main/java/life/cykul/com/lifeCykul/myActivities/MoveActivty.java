/*
 * Lists the user's recorded activities page by page so they can be chosen through MoveAdapter,
 * which is given the move and select-all buttons to drive. onCreate reads IDs from the starting
 * Intent and from preferences, sets up the RecyclerView and requests page 1. A scroll listener
 * then requests the page held in ipos each time the last row comes into view during a downward
 * drag. fetchDetails posts to the timeline service through one RequestQueue kept for the
 * activity's lifetime, appends parsed rows to data and refreshes the adapter. onDestroy stops that
 * queue.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoveActivty extends AppCompatActivity {
    LinearLayoutManager layoutManager;
    RelativeLayout rl_loading;
    TextView tv_nodata;
    /**
     * The scroll listener fills these on every scroll: the number of visible rows, the total rows,
     * and the position of the first visible row.
     */
    int currentItems, totalItems, scrollOutItems;
    RecyclerView recyclerView;
    Button moveButton, buttonSelectAll;
    /**
     * Rows accumulate here across pages. The adapter holds this same list, and nothing in this
     * class clears it.
     */
    ArrayList<MyRideModel> data;
    MoveAdapter moveAdapter;
    Context context;
    String riderID = "";
    String challengeID, activity;
    /**
     * Set when a drag starts and cleared as soon as a page request fires. onScrolled runs many
     * times per drag, and this flag limits each drag to one load.
     */
    boolean isScrolling = false;
    /**
     * Next page to request. It starts at 2 because onCreate loads page 1, and it moves to one past
     * each page that returned rows.
     */
    int ipos = 2;
    String eventID = "";
    GridSpacingItemDecoration itemDecoration;
    String userID,rider_id,user_id;
    /**
     * True when the viewer is looking at their own data. For non-leaders it is always true; for
     * leaders it is true only when riderID and mriderID match.
     */
    boolean check;
    /**
     * Created lazily in fetchDetails and reused for every page, so that onDestroy has one queue to
     * stop.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rl_loading = findViewById(R.id.rl_loading);
        TextView tv = findViewById(R.id.app_name);
        moveButton = findViewById(R.id.move_button);
        buttonSelectAll = findViewById(R.id.buttonSelectAll);
        Intent intent = getIntent();
        // This Intent value is what getParams sends as rider_id, not the rider_id field worked out
        // from preferences below.
        riderID = intent.getStringExtra("riderID");
        challengeID = intent.getStringExtra("challengeID");
        userID = intent.getStringExtra("user_id");
        activity = intent.getStringExtra("activity");
        context = this;
        recyclerView = findViewById(R.id.rideRecyclerView);
        tv_nodata = findViewById(R.id.tv_nodata);
        layoutManager = new LinearLayoutManager(this);
        data = new ArrayList<>();

        int spacing = getResources().getDimensionPixelOffset(R.dimen._6sdp);
        // Single column with even spacing between rows, in pixels from the _6sdp dimension.
        itemDecoration = new GridSpacingItemDecoration(1, spacing, true);
        layoutManager = new LinearLayoutManager(this);
        moveAdapter = new MoveAdapter(this, data, moveButton, buttonSelectAll);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(moveAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        moveAdapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        eventID = PrefController.loadPreferences("meventID", "", context);
        String type = PrefController.loadPreferences("type", "", context);
        String user_name = PrefController.loadPreferences("mname","",context);
        // Replaces the activity extra read from the Intent above, so the request sends this
        // preference value instead.
        activity = PrefController.loadPreferences("mactivity","",context);
        // A leader may be viewing another rider, so rider_id comes from mriderID. Everyone else
        // views only their own data.
        if (type.equalsIgnoreCase("leader")) {
            user_id = PrefController.loadPreferences("riderID", "", this);
            rider_id = PrefController.loadPreferences("mriderID", "", context);
            check = user_id.equalsIgnoreCase(rider_id);
            Log.e("Leader RiderID", "" + rider_id);

        } else {
            user_id = PrefController.loadPreferences("riderID", "", this);
            rider_id = user_id;
            check = true;
            Log.e("Pref RiderID", "" + rider_id);

        }


        // Loads the first page at once; later pages are requested by the scroll listener.
        fetchDetails("1");
        // Loads the next page once the last item becomes visible while scrolling down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL has the same value, 1, as RecyclerView's
                // dragging state, so this fires when the user starts a drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }

            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                // The last row is on screen when the first visible position plus the visible count
                // reaches the total. For example, 10 rows with 4 visible starting at position 6
                // gives 6 + 4 = 10. The dy > 0 check keeps upward scrolls from loading.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    if (dy > 0) {
                        isScrolling = false;
                        fetchDetails(String.valueOf(ipos));
                        Log.e("position", "" + ipos);
                    }
                }

            }
        });
    }

    /**
     * position is the page number as a string. It is posted as page and, when the reply has rows,
     * parsed to advance ipos.
     */
    public void fetchDetails(final String position) {

        if (Utils.isNetConnected(this)) {
            rl_loading.setVisibility(View.VISIBLE);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            RequestQueue queue = requestQueue;

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try{
                        // The loader is hidden before parsing starts, so a parse failure cannot
                        // leave it showing.
                        rl_loading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response);
                        // All of these integer keys must be present and numeric. A missing or bad
                        // one throws, and the outer catch leaves data unchanged.
                        int count = jsonObject.getInt("count");
                        int count2 = jsonObject.getInt("count2");

                        Log.e("mycount", "" + count);

                        int walkCount = jsonObject.getInt("walkingCount");
                        int cycCount = jsonObject.getInt("cyclingCount");
                        int runCount = jsonObject.getInt("runCount");

                        Map<String,String> walkingCount = new HashMap<>();
                        Map<String,String> cyclingCount = new HashMap<>();
                        Map<String,String> runningCount = new HashMap<>();
                        Map<String,String> totalCount = new HashMap<>();

                        walkingCount.put("UserWalking",String.valueOf(walkCount));
                        cyclingCount.put("UserCycling",String.valueOf(cycCount));
                        runningCount.put("UserRunning",String.valueOf(runCount));
                        totalCount.put("UserTotal",String.valueOf(count));

                        Log.e("map",walkingCount.toString());

                        // A count of zero adds no rows and leaves ipos where it is, so the next
                        // qualifying scroll asks for the same page again.
                        if (count > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String avSpeed = object.getString("avgspeed");
                                String avDistance = object.getString("distance");
                                String rideDate = object.getString("rideDate");
                                String ridetime = object.getString("rideTime");
                                String rideID = object.getString("activityID");
                                String challengeID = object.getString("challengeID");
                                String elapsedTime = object.getString("elapsedTime");
                                String acessType = object.getString("accessType");
                                String activity = object.getString("activityMode");
                                String errText = object.getString("errorText");
                                String mapAcess = object.getString("mapRestrict");
                                String dataAcess = object.getString("dataRestrict");
                                // These fields are read in a separate try. If any is missing, or
                                // likedbyme is not numeric, return ends the whole handler: later
                                // entries on this page are not added and notifyDataSetChanged
                                // below is not reached.
                                try {
                                    String name = object.getString("activityName");
                                    String description = object.getString("description");
                                    String actName = object.getString("name");
                                    String likeCount = object.getString("likeCount");

                                    Log.e("likeCount", likeCount);
                                    // likedbyme is read as an int and stored on the model as its
                                    // decimal string.
                                    int likedInt = object.getInt("likedbyme");
                                    Log.e("likedbyme==", "" + likedInt);

                                    String likedByme = String.valueOf(likedInt);
                                    String commentCount2 = object.getString("commentCount");
                                    Log.e("CommentCount==", commentCount2);

                                    String reportCount = object.getString("reportCount");
                                    Log.e("reportCount==", reportCount);

                                    MyRideModel inviteModel = new MyRideModel();
                                    inviteModel.setAvgSpeed(avSpeed);
                                    inviteModel.setDistance(avDistance);
                                    inviteModel.setRideDate(rideDate);
                                    inviteModel.setRideTime(ridetime);
                                    inviteModel.setActivityID(rideID);
                                    inviteModel.setChallengeID(challengeID);
                                    inviteModel.setElapsedTime(elapsedTime);
                                    inviteModel.setAcessType(acessType);
                                    inviteModel.setErrorText(errText);
                                    inviteModel.setMapAccess(mapAcess);
                                    inviteModel.setDataAccess(dataAcess);
                                    inviteModel.setActivity(activity);
                                    inviteModel.setName(actName);
                                    inviteModel.setLikeCount(likeCount);
                                    inviteModel.setLiked(likedByme);
                                    inviteModel.setCommentCount(commentCount2);
                                    inviteModel.setReportCount(reportCount);
                                    inviteModel.setActivityName(name);
                                    inviteModel.setDescription(description);
                                    data.add(inviteModel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                Log.e("list size", "" + data.size());
                                Log.e("response==>", response);
                                // Runs once per parsed row but always produces the same value, the
                                // requested page plus one; for example, page 3 sets ipos to 4.
                                ipos = Integer.parseInt(position);
                                ipos = ipos + 1;

                            }
                        } else {
                            rl_loading.setVisibility(View.GONE);
                        }
                        moveAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", error + "");
                    rl_loading.setVisibility(View.GONE);
                    // Earlier pages stay visible on failure; the list is hidden only when nothing
                    // has loaded yet.
                    if (data.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // challengeID comes from the meventID preference rather than the Intent extra,
                    // and key is always menu.
                    Map<String, String> map = new HashMap();
                    map.put("page", position);
                    map.put("rider_id", riderID);
                    map.put("challengeID", eventID);
                    map.put("user_id", user_id);
                    map.put("activity", activity);
                    map.put("key", "menu");
                    return map;
                }
            };
            queue.add(request);
            // Sets a zero initial timeout and a negative retry limit, so a failed page is not
            // retried automatically. Caching is off so every page is fetched fresh.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            // When offline, the loader is hidden and nothing else happens. The next downward drag
            // to the end calls fetchDetails again.
            recyclerView.setVisibility(View.VISIBLE);
            rl_loading.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        // The queue may never have been created if the device was offline throughout. Stopping it
        // halts its dispatchers when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When activityType is save, this opens MyActivities with CLEAR_TOP, which removes
        // activities stacked above an existing instance. Otherwise it just closes this screen.
        // true is returned directly without calling super.
        String back = PrefController.loadPreferences("activityType", "", context);
        if (back.equalsIgnoreCase("save")) {
            Intent intent = new Intent(this, MyActivities.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
        }
        return true;
    }
}
