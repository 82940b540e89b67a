package life.cykul.com.lifeCykul.sidemenu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.homeScreenNew.ChaukabaraScoreMatch;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.ImportActivityDetail;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.FollowFragmentAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ViewInterface, so the adapter can be handed this activity and card taps can reach
 * ViewClick. Implements OnRefreshListener, so a pull on swipeRefresh calls onRefresh.
 */
public class FriendProfileActivity extends AppCompatActivity implements
        FollowFragmentAdapter.ViewInterface, SwipeRefreshLayout.OnRefreshListener {
    RelativeLayout rl_progress_center,bars,main_recyclelayout,summary_recyclelayout;
    TextView tv_nodata,tv_requestfrom,tv_summary, tv_activities,tv_username, tv_location, followercount, followingcount,
            private_text,but;
    /**
     * Glide options used for the profile photo: fit the image inside the view, fall back to the
     * placeholder drawable when loading fails, and decode at a fixed 450 by 401 pixel size.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter().error(R.drawable.placeholder).override(450, 401);
    LinearLayout folloing,ll_findfriends,private_layout,tabs;
    RecyclerView recyclerView,summarymRecyclerView;
    CardView ll_buttons;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * frndridr, blocck and accessType start as empty strings, so the equalsIgnoreCase checks in
     * the list listeners and hidedata run before the profile arrives. frndridr stays empty until
     * SubmitDetails stores the rider id, so timeline or summary requests sent earlier carry an
     * empty rider_id. followww and req hold the "following" and "requestsent" flags from the
     * profile and are null until that response is parsed.
     */
    String user_id, mno, frndnum, name,
            frndridr = "",followww,req,blocck ="",accessType ="";
    private FollowFragmentAdapter mAdapter;
    /**
     * Local contacts store; its follow, unfollow and block records for frndnum are updated only
     * after the server confirms a relation change.
     */
    ContactsDatabase mydb;
    Context context;
    /**
     * Shared queue for the profile and relation requests; the timeline and summary loaders each
     * build a queue of their own instead.
     */
    RequestQueue requestQueue;
    ImageView imad;
    Gson gson;
    LinearLayout l1,l2_nodata,follwers;
    TextView bt_accept,bt_decline;
    //paging
    private int currentPage = PAGE_START;
    public static final int PAGE_START = 1;
    /**
     * isLoading is raised by loadMoreItems and lowered by the timeline response and error
     * handlers. isLastPage is set by the response handler, for instance when the server reports a
     * count of zero; the scroll listener reads both through its overrides.
     */
    private boolean isLastPage = false, isLoading = false;
    /**
     * Reset by onRefresh; fetchDetails counts parsed cards with a local variable of the same name
     * instead.
     */
    int itemCount = 0;
    /**
     * Vertical layout manager shared by the timeline list and its pagination listener, which needs
     * it to follow scroll position.
     */
    private LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Only ever set to 1 in this class. It seeds the first-page loads started by the activities
     * tab, the profile, follow and unblock paths, while currentPage tracks later pages.
     */
    private int pageNo = 1;
    boolean showrequest = false;
    View view_summary,view_act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendprofilenew);
        //coloured status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));

        }
        // user_id is the signed-in rider id, sent as user_id with every timeline page. The mobile
        // number read below falls back to "cykul" when none is saved, and the follow requests use
        // the same default.
        user_id = PrefController.loadPreferences("riderID", "", this);
        context = this;
        mydb = new ContactsDatabase(context);
        requestQueue = Volley.newRequestQueue(this);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        // The friend's number identifies the profile owner. It is sent in every follow-related
        // request and passed to Friendfollowing as "friendnumber".
        frndnum = getIntent().getStringExtra("friendnum");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar, so this
        // order must be kept before the two calls below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        l1 = findViewById(R.id.ll_profile);
        bars = findViewById(R.id.progressBar1);
        folloing = findViewById(R.id.followinggg);
        ll_findfriends = findViewById(R.id.ll_findfriends);
        private_layout = findViewById(R.id.private_layout);
        private_text = findViewById(R.id.private_text);
        main_recyclelayout = findViewById(R.id.main_recyclelayout);
        summary_recyclelayout = findViewById(R.id.summary_recyclelayout);
        // The top progress bar stays visible until the profile response, a failure or the offline
        // path hides it.
        bars.setVisibility(View.VISIBLE);
        ll_buttons = findViewById(R.id.ll_buttons);
        bt_decline = findViewById(R.id.bt_decline);
        bt_accept = findViewById(R.id.bt_accept);
        tv_requestfrom = findViewById(R.id.tv_requestfrom);
        summarymRecyclerView =  findViewById(R.id.summarymRecyclerView);
        tv_summary = findViewById(R.id.tv_summary);
        tv_activities = findViewById(R.id.tv_activities);
        view_summary = findViewById(R.id.view_summary);
        view_act = findViewById(R.id.view_act);
        tabs = findViewById(R.id.tabs);
        // Summary tab: moves the underline to summary, shows the progress bar and reloads the
        // grid. fetchsummaryDetails itself swaps the timeline area for the grid area.
        tv_summary.setOnClickListener(v -> {
            view_act.setVisibility(View.GONE);
            view_summary.setVisibility(View.VISIBLE);
            bars.setVisibility(View.VISIBLE);
            fetchsummaryDetails();
        });
        // Activities tab: hides the summary grid and restarts the timeline from page 1 with
        // "first". That mode clears the adapter, resets paging and shows the shimmer placeholder.
        tv_activities.setOnClickListener(v -> {
            view_act.setVisibility(View.VISIBLE);
            view_summary.setVisibility(View.GONE);
            summary_recyclelayout.setVisibility(View.GONE);
            pageNo =1;
            fetchDetails(String.valueOf(pageNo), "first");
        });
        // When opened with from=knowmore, the screen shows a banner naming the sender from the
        // "name" extra, plus the accept and decline buttons. hasExtra is checked first, so the
        // comparison only runs when the extra is present.
        if (getIntent().hasExtra("from")) {

            if (getIntent().getStringExtra("from").equalsIgnoreCase("knowmore")) {
                String name = getIntent().getStringExtra("name");
                tv_requestfrom.setText(name + " has sent a follow request");
                ll_buttons.setVisibility(View.VISIBLE);
            }
        }

        // Both answer buttons ask for confirmation first. Yes calls accept with the friend's
        // number and the type "accept" or "decline"; No only closes the dialog.
        // setCancelable(false) stops a back press or outside tap from closing it without a choice.
        bt_accept.setOnClickListener(v -> {
            //show dialog to accept
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // set dialog message
            alertDialogBuilder.setMessage("Are you sure you want to accept the request?");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes", (dialog, id) -> accept(frndnum,"accept"));
            alertDialogBuilder.setNegativeButton("No", (dialog, id) -> dialog.dismiss());
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        });

        // Same confirmation flow as accept, but Yes sends "decline" as the type.
        bt_decline.setOnClickListener(v ->{
            //show dialog to deny
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // set dialog message
            alertDialogBuilder.setMessage("Are you sure you want to deny the request?");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes", (dialog, id) -> accept(frndnum,"decline"));
            alertDialogBuilder.setNegativeButton("No", (dialog, id) -> dialog.dismiss());
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();

        });
        // The following list is refused with a toast when accessType is "private"; otherwise
        // Friendfollowing opens with the friend's number and the list type. Before the profile
        // loads accessType is "", so the list opens.
        folloing.setOnClickListener(v -> {
            if (accessType.equalsIgnoreCase("private")){
                Toast.makeText(context, "You don't have an access to see", Toast.LENGTH_SHORT).show();
            }else {
                Intent i = new Intent(context, Friendfollowing.class);
                i.putExtra("friendnumber", frndnum);
                i.putExtra("type", "Following");
                startActivity(i);
            }
        });


        //Code for profile layout
        follwers = findViewById(R.id.followerrss);
        // Mirrors the following list, passing "Followers" as the type under the same
        // private-account rule.
        follwers.setOnClickListener(v -> {
            if (accessType.equalsIgnoreCase("private")){
                Toast.makeText(context, "You don't have an access to see", Toast.LENGTH_SHORT).show();
            }else {
                Intent i = new Intent(context, Friendfollowing.class);
                i.putExtra("friendnumber", frndnum);
                i.putExtra("type", "Followers");
                startActivity(i);
            }
        });
        //Code for Recyclerview
        recyclerView = findViewById(R.id.mRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        // Distance in pixels the user must drag down before swipeRefresh calls onRefresh.
        swipeRefresh.setDistanceToTriggerSync(700);

        rl_progress_center = findViewById(R.id.rl_progress_center);
        tv_nodata =  findViewById(R.id.tv_nodata);
        l2_nodata = findViewById(R.id.l2_nodata);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        swipeRefresh.setOnRefreshListener(this);
        // Tells RecyclerView that adapter changes don't change its own size, so it can skip
        // requesting a new layout when cards are added or removed.
        recyclerView.setHasFixedSize(true);
        gson = new GsonBuilder().create();
        imad = findViewById(R.id.iv_photo);
        tv_username = findViewById(R.id.tv_username);
        tv_location = findViewById(R.id.tv_location);
        followercount = findViewById(R.id.count2);
        followingcount = findViewById(R.id.count1);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.getRecycledViewPool().clear();
        // The adapter starts with an empty list and is tagged "friendpage". This activity is
        // passed to it as the FollowFragmentAdapter.ViewInterface that declares ViewClick.
        // Timeline pages are appended later through addAll, and cleared through clear.
        mAdapter = new FollowFragmentAdapter(new ArrayList(), context, FriendProfileActivity.this, "friendpage");
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Paging hook: loadMoreItems marks a load in progress, moves to the next page and requests
        // it with "second", so cards already shown are kept. The two overrides report the flags
        // that fetchDetails maintains. Example: after page 1 has loaded, loadMoreItems sets
        // currentPage to 2 and requests page "2".
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                fetchDetails(String.valueOf(currentPage), "second");
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // The label is the relation state. Each branch below matches one exact, case-sensitive
        // label, and the request that branch starts rewrites the label when it succeeds.
        but = findViewById(R.id.btfindfriends);
        but.setOnClickListener(v -> {

            // "Following" opens a custom dialog with two choices. btn2 leads to TileClickblock and
            // btn1 to TileClick1; each first closes the dialog, then asks for confirmation.
            if (but.getText().equals("Following")) {


                final Dialog dialog = new Dialog(FriendProfileActivity.this);
                // No title bar and a transparent window background, so only the customdialogblock
                // layout's own shapes are drawn.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.customdialogblock);
                Button btn2 = dialog.findViewById(R.id.btn2);
                btn2.setOnClickListener(v1 -> {
                    dialog.cancel();
                    android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(context);
                    builder5.setMessage("Are you Sure ! You want to Block!");
                    builder5.setCancelable(false);

                    builder5.setPositiveButton("Yes", (dialog1, which) -> TileClickblock());

                    builder5.setNegativeButton("No", (dialog12, which) -> dialog12.dismiss());
                    android.app.AlertDialog alert5 = builder5.create();
                    alert5.show();

                });
                Button btn1 = dialog.findViewById(R.id.btn1);
                btn1.setOnClickListener(v12 -> {
                    dialog.cancel();
                    android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(FriendProfileActivity.this);
                    builder5.setMessage("Are you Sure ! You want to UnFollow");
                    builder5.setCancelable(false);

                    builder5.setPositiveButton("Yes", (dialog13, which) -> TileClick1());

                    builder5.setNegativeButton("No", (dialog14, which) -> dialog14.dismiss());
                    android.app.AlertDialog alert5 = builder5.create();
                    alert5.show();

                });
                dialog.show();
            } else if (but.getText().toString().equals("Follow")) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Are you Sure ! You want to Follow");
                builder.setCancelable(false);

                builder.setPositiveButton("Yes", (dialog, which) -> TileClick());

                builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
                android.app.AlertDialog alert = builder.create();
                alert.show();

            } else if (but.getText().toString().equals("Blocked")) {


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Are you Sure ! You want to Unblock");
                builder.setCancelable(false);

                builder.setPositiveButton("Yes", (dialog, which) -> Tileunblock());

                builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
                android.app.AlertDialog alert = builder.create();
                alert.show();


            } else if ((but.getText().toString().equals("Requested"))) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set dialog message
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.request_cancel));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Yes", (dialog, id) -> {
                    dialog.dismiss();
                    cancelRequest();
                });
                alertDialogBuilder.setNegativeButton("No", (dialog, id) -> dialog.dismiss());
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();

            }

        });
        // Loads the profile. Its response decides whether the timeline, the summary grid or the
        // private panel appears, and it sets the label the button listener above branches on.
        SubmitDetails();
    }
    /**
     * Summary grid: per-activity totals for the friend's rider_id, shown two per row through
     * ProfileActivityAdapter. It hides the timeline area and the private panel, then posts through
     * a queue created for this call. Offline nothing is sent, and any progress bar a caller showed
     * stays as it was.
     */
    public void fetchsummaryDetails() {
main_recyclelayout.setVisibility(View.GONE);
summary_recyclelayout.setVisibility(View.VISIBLE);
private_layout.setVisibility(View.GONE);
        if (Utils.isNetConnected(context)) {
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest postRequest = new StringRequest(
                    Request.Method.POST, "https://203.0.113.10/app/webservice/follow/myTotalActivitiesNew.php",
                    response -> {

                        // Every key except totalSteps is read with getString, so a record missing
                        // any of them throws and ends parsing in the catch below. totalSteps uses
                        // optString and becomes "" when absent.
                        ArrayList<Profife_ActivityPojo> list = new ArrayList<>();
                        Log.d("pactivity", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray enty = obj.getJSONArray("myActivity");
                            if (enty.length() > 0) {
                                for (int k = 0; k < enty.length(); k++) {
                                    JSONObject object1 = enty.getJSONObject(k);
                                    Profife_ActivityPojo model = new Profife_ActivityPojo();
                                    model.setRank(object1.getString("rank"));
                                    model.setActivity(object1.getString("activity"));
                                    model.setTotalDuration(object1.getString("totalDuration"));
                                    model.setTotalDistance(object1.getString("totalDistance"));
                                    model.setTotalSets(object1.getString("totalSets"));
                                    model.setTotalMatches(object1.getString("totalMatches"));
                                    model.setTotalWins(object1.getString("totalWins"));
                                    model.setLevel(object1.getString("level"));
                                    model.setSteps(object1.optString("totalSteps"));
                                    list.add(model);
                                }

                                Log.d("listdata", list.toString());
                                // The friend's rider id is handed to the adapter along with the
                                // parsed totals.
                                ProfileActivityAdapter adhome = new ProfileActivityAdapter(context, list, frndridr);

                                // Two columns per row.
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(FriendProfileActivity.this, 2);
                                summarymRecyclerView.setLayoutManager(mLayoutManager);
                                summarymRecyclerView.setAdapter(adhome);

                            } else {
                                // An empty myActivity array shows the server's "message" text in
                                // the no-data area; that key must then be present.
                                String text = obj.getString("message");
                                l2_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText(text);
                            }
                            bars.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    },
                    error -> {
                        // Failures are only logged; the grid area and progress bar keep their
                        // current state.
                        Log.e("error", "" + error);

                    }
            ) {
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // frndridr is the id stored by the profile response, or "" if the summary is
                    // requested before that response has been handled.
                    params.put("rider_id", frndridr);
                    Log.e("MyActivitiesparam", "" + params);
                    return params;
                }};
            queue.add(postRequest);
            // A zero initial timeout with a retry count of -1 leaves Volley no retries after the
            // first attempt. Caching is turned off, so each call reaches the server instead of
            // reusing a stored reply.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            postRequest.setShouldCache(false);
        }



    }
    /**
     * Loads one timeline page. id is the page number as text, and firsttime "first" restarts
     * paging. Records in the categories activity, carrom, Chess and aggregatecards are turned into
     * MyRideModel objects and appended; a count of zero ends paging. Offline, only the internet
     * message is shown in the no-data area.
     */
    public void fetchDetails(String id, String firsttime) {
        if (Utils.isNetConnected(this)) {
            main_recyclelayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            private_layout.setVisibility(View.GONE);
            // "first" resets to PAGE_START, allows further pages, empties the adapter and shows
            // the shimmer placeholder. "second", used by the scroll listener and onRefresh, keeps
            // the current contents and leaves any reset to its caller.
            if (firsttime.equalsIgnoreCase("first")) {
                currentPage = PAGE_START;
                isLastPage = false;
                mAdapter.clear();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();

            }

            // Each call builds its own queue rather than using the shared requestQueue field.
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest postRequest = new StringRequest(
                    Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/timelineActivitiesV16.php",
                    response -> {
                        Log.e("response", response);
                        ArrayList<MyRideModel> list = new ArrayList<>();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // count and respText are required keys. respText becomes the no-data
                            // message when count is zero or less on the first page.
                            int count = obj.getInt("count");
                            String text = obj.getString("respText");
                            if (count > 0) {
                                l2_nodata.setVisibility(View.GONE);
                                JSONArray enty = obj.getJSONArray("resultStatus");
                                int itemCount = 0;
                                for (int k = 0; k < enty.length(); k++) {
                                    JSONObject object1 = enty.getJSONObject(k);
                                    MyRideModel model = new MyRideModel();
                                    // A record without a category gets "", matches none of the
                                    // branches below and is skipped. The value is trimmed, and the
                                    // comparisons ignore case.
                                    String category = "";
                                    if (object1.has("category")) {
                                        category = object1.getString("category").trim();
                                    }

                                    // Activity cards need every key read here with getString or
                                    // getInt. One missing key throws, and the catch below drops
                                    // the whole page.
                                    if (category.equalsIgnoreCase("activity")) {
                                        model.setCategory(category);
                                        model.setSteps(object1.getString("pedSteps"));
                                        model.setAvgSpeed(object1.getString("avgspeed"));
                                        model.setDistance(object1.getString("distance"));
                                        model.setRideDate(object1.getString("rideDate"));
                                        model.setRideTime(object1.getString("rideTime"));
                                        model.setActivityID(object1.getString("activityID"));
                                        model.setChallengeID(object1.getString("challengeID"));
                                        model.setElapsedTime(object1.getString("elapsedTime"));
                                        model.setAcessType(object1.getString("accessType"));
                                        model.setErrorText(object1.getString("errorText"));
                                        model.setMapAccess(object1.getString("mapRestrict"));
                                        model.setDataAccess(object1.getString("dataRestrict"));
                                        model.setActivity(object1.getString("activityMode"));
                                        model.setName(object1.getString("name"));
                                        model.setLikeCount(object1.getString("likeCount"));
                                        // likedbyme is read as a number and stored as its decimal
                                        // text, so 1 becomes "1".
                                        model.setLiked(String.valueOf(object1.getInt("likedbyme")));
                                        model.setCommentCount(object1.getString("commentCount"));
                                        model.setReportCount(object1.getString("reportCount"));
                                        model.setActivityName(object1.getString("activityName"));
                                        model.setDescription(object1.getString("description"));
                                        model.setChallengeName(object1.getString("ChallengeName"));
                                        model.setCalories(object1.getString("calories"));
                                        model.setActivityIcon(object1.getString("activityIcon"));
                                        model.setVersus(object1.getString("versus"));
                                        model.setOppRiderID(object1.getString("oppRiderID"));
                                        model.setGoals(object1.getString("goals"));
                                        model.setMoves(object1.getString("moves"));
                                        model.setMatchResult(object1.getString("matchResult"));
                                        model.setWebUrl(object1.getString("webUrl"));
                                        model.setMatchID(object1.getString("matchID"));
                                        model.setActivityBase(object1.getString("activityBased"));
                                        model.setPace(object1.getString("pace"));
                                        model.setSets(object1.getString("sets"));
                                        model.setMobilenumber("");
                                        // aiFlag, syncType and timelineCardType are optional; when
                                        // absent they default to "0", "" and "" respectively.
                                        if (object1.has("aiFlag")){
                                            model.setAiFlag(object1.getString("aiFlag"));
                                        }else {
                                            model.setAiFlag("0");
                                        }
                                        // Image URLs are copied, in order, into a new list for the
                                        // card.
                                        JSONArray activityImages = object1.getJSONArray("activityImages");
                                        ArrayList<String> data = new ArrayList<>();
                                        Log.d("myAct", "" + activityImages.length());
                                        for (int i = 0; i < activityImages.length(); i++) {
                                            String url = activityImages.getString(i);

                                            data.add(url);
                                        }
                                        model.setActivityimages(data);
                                        String rideId = object1.getString("rider_id");
                                        // setSame is true when the card's rider_id equals the
                                        // signed-in rider id, ignoring case. The saved id is read
                                        // again for each record.
                                        if (rideId.equalsIgnoreCase(PrefController.loadPreferences("riderID", "", FriendProfileActivity.this))) {
                                            model.setSame(true);
                                        } else {
                                            model.setSame(false);
                                        }
                                        if (object1.has("syncType")) {
                                            String syncType = object1.getString("syncType");
                                            // A syncType of "healthkit", in any case, is stored as
                                            // the display name "Apple Health"; other values pass
                                            // through unchanged.
                                            if (syncType.equalsIgnoreCase("healthkit")) {
                                                syncType = "Apple Health";
                                            }
                                            model.setSyncType(syncType);

                                        }else {
                                            model.setSyncType("");
                                        }
                                        if (object1.has("timelineCardType")) {
                                            model.setTimelineCardType(object1.getString("timelineCardType"));
                                        }else {
                                            model.setTimelineCardType("");
                                        }
                                        //card type ashtachamma
                                        if (object1.getString("activityName").equalsIgnoreCase("Ashta Chamma")){
                                            model.setBackgroundImage(object1.getString("backgroundImage"));
                                            model.setRounds(object1.getString("rounds"));

                                            if (object1.getString("profileUrl") != null) {
                                                model.setProfileIcon(object1.getString("profileUrl"));
                                            } else {
                                                model.setProfileIcon("");
                                            }
                                            model.setOpponenetname(object1.getString("oppname"));

                                            if (object1.getString("oppprofileUrl") != null) {
                                                model.setOpponentprofile(object1.getString("oppprofileUrl"));
                                            } else {
                                                model.setOpponentprofile("");
                                            }
                                        }else if (object1.getString("activityMode").equalsIgnoreCase("Quiz")){
                                            model.setActivityImage(object1.getString("activityImage"));
                                            // Empty score strings are replaced by "0" so the card
                                            // always has a number: myScore "" gives "0", while "7"
                                            // stays "7".
                                            if (object1.getString("myScore").isEmpty()) {
                                                model.setMyScore("0");
                                            } else {
                                                model.setMyScore(object1.getString("myScore"));
                                            }
                                            if (object1.getString("oppScore").isEmpty()) {
                                                model.setOppScore("0");
                                            } else {
                                                model.setOppScore(object1.getString("oppScore"));
                                            }
                                        }
                                        itemCount++;
                                        list.add(model);
                                    }

                                    else if (category.equalsIgnoreCase("carrom") || category.equalsIgnoreCase("Chess")) {
                                        model.setCategory(category);
                                        model.setActivityID(object1.getString("activityID"));
                                        model.setRideDate(object1.getString("rideDate"));
                                        model.setRideTime(object1.getString("rideTime"));
                                        model.setChallengeID(object1.getString("challengeID"));
                                        model.setChallengeName(object1.getString("ChallengeName"));
                                        String rideId = object1.getString("rider_id");
                                        if (rideId.equalsIgnoreCase(PrefController.loadPreferences("riderID", "", FriendProfileActivity.this))) {
                                            model.setSame(true);
                                        } else {
                                            model.setSame(false);
                                        }
                                        // riderID is set on the model only for these board-game
                                        // cards.
                                        model.setRiderID(rideId);
                                        model.setActivity(object1.getString("activityMode"));
                                        model.setOppRiderID(object1.getString("oppRiderID"));
                                        model.setLikeCount(object1.getString("likeCount"));
                                        model.setLiked(String.valueOf(object1.getInt("likedbyme")));
                                        model.setCommentCount(object1.getString("commentCount"));
                                        model.setReportCount(object1.getString("reportCount"));
                                        model.setRounds(object1.getString("rounds"));
                                        model.setTimelineCardType(object1.getString("timelineCardType"));

                                        if (object1.getString("myScore").isEmpty()) {
                                            model.setMyScore("0");
                                        } else {
                                            model.setMyScore(object1.getString("myScore"));
                                        }
                                        if (object1.getString("oppScore").isEmpty()) {
                                            model.setOppScore("0");
                                        } else {
                                            model.setOppScore(object1.getString("oppScore"));
                                        }
                                        // An empty matchResult is stored as the text "Yet to be
                                        // declare" for display.
                                        if (object1.getString("matchResult").isEmpty()) {
                                            model.setMatchResult("Yet to be declare");
                                        } else {
                                            model.setMatchResult(object1.getString("matchResult"));
                                        }
                                        //for fixture card
                                        model.setCoverImg(object1.getString("coverImg"));
                                        model.setJoined(object1.getString("Joined"));
                                        //fixture end

                                        model.setBackgroundImage(object1.getString("backgroundImage"));
                                        if (object1.getString("profileUrl") != null) {
                                            model.setProfileIcon(object1.getString("profileUrl"));
                                        } else {
                                            model.setProfileIcon("");
                                        }


                                        // isNull is true both for a missing key and for JSON null.
                                        // Either case gives "-" for the names and "" for the
                                        // opponent picture.
                                        if (!object1.isNull("oppname")) {
                                            model.setOpponenetname(object1.getString("oppname"));

                                        } else {
                                            model.setOpponenetname("-");
                                        }
                                        if (!object1.isNull("name")) {
                                            model.setName(object1.getString("name"));
                                        } else {

                                            model.setName("-");
                                        }

                                        if (!object1.isNull("oppprofileUrl")) {
                                            model.setOpponentprofile(object1.getString("oppprofileUrl"));
                                        } else {
                                            model.setOpponentprofile("");
                                        }
                                        // mobileNumber is optional and defaults to "".
                                        if (object1.has("mobileNumber")) {
                                            model.setMobilenumber(object1.getString("mobileNumber"));
                                        } else {
                                            model.setMobilenumber("");
                                        }
                                        // Only Chess cards carry a description.
                                        if (category.equalsIgnoreCase("Chess")) {
                                            model.setDescription(object1.getString("description"));
                                        }
                                        itemCount++;
                                        list.add(model);
                                    }
                                    else if (category.equalsIgnoreCase("aggregatecards")){
                                        model.setCategory(category);

                                        // Aggregate cards keep the raw aggregatecardslist array on
                                        // the model for the adapter to unpack.
                                        model.setAggregatedArray(object1.getJSONArray("aggregatecardslist"));
                                        itemCount++;
                                        list.add(model);
                                    }

                                }
                                Log.d("Myitemlength", "" + list.size());

                                // Rendering order: hide the shimmer, then remove the loading
                                // footer left by the previous page (page 1 has none). Next, append
                                // the new cards, stop the refresh spinner, and finally add a fresh
                                // footer at the end.
                                shimmerFrameLayout.stopShimmerAnimation();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                if (currentPage != PAGE_START) mAdapter.removeLoading();
                                mAdapter.addAll(list);
                                swipeRefresh.setRefreshing(false);
                                mAdapter.addLoading();
                                // The static PAGE_SIZE shared with PaginationScrollListener
                                // becomes the number of cards parsed from this page, skipped
                                // records excluded. Example: 10 records, 2 of them with an unknown
                                // category, set it to 8.
                                PaginationScrollListener.PAGE_SIZE = list.size();
                                if (itemCount < list.size()) {
                                    isLastPage = true;
                                    mAdapter.removeLoading();
                                } else isLoading = false;

                            } else {
                                // A count of zero or less: on page 1 the shimmer gives way to
                                // respText in the no-data area; on later pages the loading footer
                                // is removed. In both cases paging stops, and isLoading is
                                // lowered.
                                swipeRefresh.setRefreshing(false);
                                // id is parsed back to an int, so it must be numeric text; "1" or
                                // less counts as the first page.
                                if (Integer.parseInt(id) <= 1) {
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    l2_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(text);
                                }

                                if (Integer.parseInt(id) > 1) mAdapter.removeLoading();
                                isLastPage = true;
                                isLoading = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        // A network or server error hides the list and the placeholder, stops the
                        // spinner and lowers isLoading. isLastPage is left unchanged.
                        Log.e("error", "" + error);
                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        isLoading = false;

                    }
            ) {
                protected Map<String, String> getParams() {
                    // page is the requested number, rider_id the friend's id and user_id the
                    // viewer's. challengeID is sent empty, with activity "All" and key
                    // "myActivities".
                    Map<String, String> params = new HashMap<>();
                    params.put("page", id);
                    params.put("rider_id", frndridr);
                    params.put("challengeID", "");
                    params.put("user_id", user_id);
                    params.put("activity", "All");
                    params.put("key", "myActivities");
                    Log.e("Myparam", "" + params);
                    return params;
                }};
            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));


        } else {
            // Offline: no request is sent; the placeholder and spinner stop, and the internet
            // string appears in the no-data area.
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            l2_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }

    /**
     * Lifts the block. On success the label is rebuilt from the flags stored by the profile
     * response: followww "1" restores Following and reloads timeline page 1, req "1" restores
     * Requested, and otherwise the label becomes Follow. The non-following branches replace the
     * timeline through hidedata. A resultStatus other than "true" shows reportStatus in an OK
     * dialog.
     */
    public void Tileunblock() {


        if (Utils.isNetConnected(context)) {


            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/unblock.php", response -> {

                // The progress dialog is closed before parsing, so it disappears even if the
                // response fails to parse.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String res = jsonObject.getString("resultStatus");
                    // Both status keys are required; a missing one throws into the catch before
                    // any label changes.
                    String stat = jsonObject.getString("reportStatus");

                    if (res.equals("true")) {


                        blocck = "0";
                        if (followww.equals("1")) {
                            but.setText("Following");
                            but.setTextColor(Color.parseColor("#049C38"));
                            but.setBackgroundResource(R.drawable.my_button_bg);
                            pageNo = 1;
                            fetchDetails(String.valueOf(pageNo), "first");

                        }  else if (req.equals("1")) {
                            but.setText("Requested");
                            but.setTextColor(Color.parseColor("#FFB266"));
                            but.setBackgroundResource(R.drawable.mybgmk);

                       hidedata();
                        }else if (blocck.equals("1")) {
                            but.setText("Blocked");
                            but.setBackgroundResource(R.drawable.mybgmk);
                            but.setTextColor(Color.parseColor("#FFB266"));
                          hidedata();
                        } else {
                            but.setText("Follow");
                            but.setTextColor(Color.parseColor("#049C38"));
                            but.setBackgroundResource(R.drawable.my_button_bg);
                            hidedata();

                           }
                        blocck = "0";

                        // Asks the framework to rebuild the options menu now that the block flag
                        // has changed.
                        invalidateOptionsMenu();


                        // The local record for the friend's number is updated through
                        // updateefollow with "0" only after the server confirms.
                        mydb.updateefollow("0", frndnum);
                    } else {

                        android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(context);
                        builder5.setMessage(stat);
                        builder5.setCancelable(false);

                        builder5.setPositiveButton("OK", (dialog13, which) -> dialog13.dismiss());
                        android.app.AlertDialog alert4 = builder5.create();
                        alert4.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }, error -> {
                // Failure shows a toast and closes the progress dialog; the label and flags are
                // left unchanged.
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    // follower is the viewer's saved number ("cykul" when none is saved), and
                    // following is the friend's number. The profile, follow, unfollow, block,
                    // unblock and cancel requests all send this same pair.
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", frndnum);

                    Log.e("mm", map.toString());
                    return map;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else
            Utils.showDialog(FriendProfileActivity.this);
    }

    /**
     * Sends a follow request. The response's following field says whether it took effect at once.
     * "1" shows Following and loads timeline page 1; anything else shows Requested, records req as
     * "1" and updates the local record with "1".
     */
    public void TileClick() {

        if (Utils.isNetConnected(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/followRequest.php", response -> {

                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String res = jsonObject.getString("resultStatus");
                    String stat = jsonObject.getString("reportStatus");
                    // following is read before resultStatus is checked, so it must be present even
                    // in a refusal; otherwise the reportStatus dialog is never reached.
                    String following = jsonObject.getString("following");
                    if (res.equals("true")) {

                        if (following.equalsIgnoreCase("1")) {
                            but.setText("Following");
                            but.setBackgroundResource(R.drawable.mybgm);
                            but.setTextColor(Color.parseColor("#717D7E"));
                            pageNo = 1;
                            fetchDetails(String.valueOf(pageNo), "first");

                        } else {
                            but.setText("Requested");
                            req = "1";
                            but.setTextColor(Color.parseColor("#FFB266"));
                            but.setBackgroundResource(R.drawable.mybgmk);
                            mydb.updateefollow("1", frndnum);
                        }


                    } else {

                        android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(context);
                        builder5.setMessage(stat);
                        builder5.setCancelable(false);

                        builder5.setPositiveButton("OK", (dialog13, which) -> dialog13.dismiss());
                        android.app.AlertDialog alert4 = builder5.create();
                        alert4.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }, error -> {
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", frndnum);

                    Log.e("mm", map.toString());
                    return map;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);




        } else
            Utils.showDialog(FriendProfileActivity.this);
    }

    /**
     * Unfollows the friend. On success the label returns to Follow and followww becomes "0", so a
     * later unblock restores Follow rather than Following. The local record is then updated, and
     * the timeline gives way to the private or no-access panel.
     */
    public void TileClick1() {
        if (Utils.isNetConnected(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/unfollow.php", response -> {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String res = jsonObject.getString("resultStatus");
                    String stat = jsonObject.getString("reportStatus");

                    if (res.equals("true")) {
                        but.setText("Follow");
                        followww = "0";
                        //For changing following to unfollowing in local database
                        mydb.updateeunfollow("0", frndnum);

                        but.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        but.setBackgroundResource(R.drawable.my_button_bg);
                        // The timeline is hidden at once after unfollowing; the summary grid is
                        // not reloaded here.
                        hidedata();


                    } else {
                        android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(context);
                        builder5.setMessage(stat);
                        builder5.setCancelable(false);

                        builder5.setPositiveButton("OK", (dialog13, which) -> dialog13.dismiss());
                        android.app.AlertDialog alert4 = builder5.create();
                        alert4.show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }, error -> {
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", frndnum);
                    Log.e("mm", map.toString());
                    return map;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else
            Utils.showDialog(FriendProfileActivity.this);
    }

    /**
     * Loads the profile header and relation state; every later part of the screen depends on this
     * response. It runs from onCreate on the shared requestQueue.
     */
    private void SubmitDetails() {

        if (Utils.isNetConnected(this)) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/profile.php", response -> {
                try {
                    Log.e("profileresponsee", response);
                    // The progress bar is hidden as soon as any response arrives; the summary
                    // branches below show it again while their grid loads.
                    bars.setVisibility(View.GONE);
                    JSONObject js = new JSONObject(response);
                    String result = js.getString("resultStatus");
                    Log.e("result", result);
                    if (result.equals("true")) {
                        l1.setVisibility(View.VISIBLE);
                        // On success reportStatus is a JSON object. On failure the same key is
                        // read as a string for the alert dialog.
                        JSONObject jsres = (JSONObject) js.get("reportStatus");

                        // The photo is loaded only for a non-empty URL; otherwise the layout's own
                        // image stays in place.
                        if ((jsres.getString("profileUrl") != null && !jsres.getString("profileUrl").equals(""))) {

                            // Glide applies myOptions, so a failed download shows the placeholder
                            // drawable in imad.
                            Glide.with(context).load(jsres.getString("profileUrl")).apply(myOptions).into(imad);



                        }
                        tv_username.setText(jsres.getString("fullName"));
                        followercount.setText(jsres.getString("followersCount"));
                        followingcount.setText(jsres.getString("followingCount"));
                        // These fields drive the rest of the screen: frndridr for the timeline and
                        // summary requests, accessType for list access and hidedata, and the three
                        // flags for Tileunblock.
                        frndridr = jsres.getString("rider_id");
                        accessType = jsres.getString("accessType");
                        blocck = String.valueOf(jsres.getString("block"));
                        req = String.valueOf(jsres.getString("requestsent"));
                        followww = String.valueOf(jsres.getString("following"));
                        // Precedence: block beats following, following beats a sent request, and
                        // only then does Follow apply. Example: block "1" with following "1" shows
                        // Blocked and loads neither timeline nor summary.
                        if (jsres.getString("block").equals("1")) {
                            but.setText("Blocked");
                            but.setBackgroundResource(R.drawable.mybgmk);
                            but.setTextColor(Color.parseColor("#FFB266"));
                            invalidateOptionsMenu();
                            // The blocked branch loads no content; only the panel text differs,
                            // depending on whether the account is private.
                            if (accessType.equalsIgnoreCase("private")) {
                                private_layout.setVisibility(View.VISIBLE);
                                private_text.setText(getResources().getString(R.string.private_account));
                            } else {
                                private_layout.setVisibility(View.VISIBLE);
                                private_text.setText(getResources().getString(R.string.no_access));
                            }

                        } else if (jsres.getString("following").equals("1")) {
                            but.setText("Following");
                            but.setTextColor(Color.parseColor("#717D7E"));
                            but.setBackgroundResource(R.drawable.mybgm);
                            // Only this branch makes the summary/activities tabs visible, and only
                            // it loads the timeline; pageNo is 1 here.
                            tabs.setVisibility(View.VISIBLE);

                            fetchDetails(String.valueOf(pageNo), "first");


                        }
                        else if (jsres.getString("requestsent").equals("1")) {
                            but.setText("Requested");
                            but.setTextColor(context.getResources().getColor(R.color.orange1));
                            but.setBackgroundResource(R.drawable.mybgmk);
                            bars.setVisibility(View.VISIBLE);
                            fetchsummaryDetails();
                        }
                        else {
                            but.setText("Follow");
                            but.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            but.setBackgroundResource(R.drawable.my_button_bg);
                            // Not followed and no request pending: a private account shows the
                            // private panel, and a public one shows the summary grid.
                            if (accessType.equalsIgnoreCase("private")) {
                                private_layout.setVisibility(View.VISIBLE);
                                private_text.setText(getResources().getString(R.string.private_account));
                            } else {

                                bars.setVisibility(View.VISIBLE);

                                fetchsummaryDetails();
                            }

                        }
                        // Location text. With both parts it is "city,state", with no space. With
                        // one part empty, the other part is shown; with both empty, the empty city
                        // is set. Example: city "X" and state "" give "X".
                        if (jsres.getString("city").equals("") || jsres.getString("state").equals("")) {

                            if (jsres.getString("state").equals("")) {
                                tv_location.setText(jsres.getString("city"));

                            } else if (jsres.getString("city").equals("")) {
                                tv_location.setText(jsres.getString("state"));
                            }

                        } else {
                            tv_location.setText(jsres.getString("city") + "," + jsres.getString("state"));
                        }


                    } else {

                        String stat = js.getString("reportStatus");

                        android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(context);
                        builder5.setMessage(stat);
                        builder5.setCancelable(false);

                        builder5.setPositiveButton("OK", (dialog13, which) -> dialog13.dismiss());
                        android.app.AlertDialog alert4 = builder5.create();
                        alert4.show();
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key, hides ll_findfriends; the
                    // progress bar was already hidden above.
                    e.printStackTrace();
                    ll_findfriends.setVisibility(View.GONE);
                }
            }, error -> {
                // A network or server error shows a toast and hides the progress bar, leaving the
                // header unfilled.
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                bars.setVisibility(View.GONE);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", FriendProfileActivity.this));
                    params.put("following", frndnum);
                    Log.e("Totreq", "" + params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);

        } else {
            // Offline: the progress bar is hidden and Utils.showDialog is shown; nothing else on
            // the screen is filled.
            bars.setVisibility(View.GONE);
            Utils.showDialog(this);

        }
    }

    /**
     * Blocks the friend. On success the local record is updated through updateblock with "1" and
     * the label becomes Blocked with blocck "1". The options menu is rebuilt, and the timeline is
     * replaced through hidedata. A refusal shows reportStatus in an OK dialog.
     */
    public void TileClickblock() {

        if (Utils.isNetConnected(context)) {


            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/block.php", response -> {

                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String res = jsonObject.getString("resultStatus");
                    String stat = jsonObject.getString("reportStatus");

                    if (res.equals("true")) {


                        mydb.updateblock("1", frndnum);
                        but.setBackgroundResource(R.drawable.mybgmk);
                        but.setTextColor(Color.parseColor("#FFB266"));
                        but.setText("Blocked");
                        blocck = "1";
                        invalidateOptionsMenu();
                        hidedata();

                    } else {

                        android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(context);
                        builder5.setMessage(stat);
                        builder5.setCancelable(false);

                        builder5.setPositiveButton("OK", (dialog13, which) -> dialog13.dismiss());
                        android.app.AlertDialog alert4 = builder5.create();
                        alert4.show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }, error -> {
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", frndnum);
                    Log.e("mm", map.toString());

                    return map;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);


        } else
            Utils.showDialog(context);
    }

    /**
     * Answers a follow request from nameer, the friend's number; accee is "accept" or "decline".
     * The roles are reversed from the other requests: following carries the viewer's number and
     * follower the friend's. Once resultStatus parses, reportStatus is shown as a toast whatever
     * the result (empty if absent, through optString).
     */
    private void accept(String nameer, String accee) {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/following.php", response -> {
                try {

                    progressDialog.dismiss();
                    Log.d("ResponsefromtempReg", "" + response.toString());
                    JSONObject js = new JSONObject(response);
                    String result = js.getString("resultStatus");
                    String stat = js.optString("reportStatus");
                    Log.e("result", result);
                    Toast.makeText(context, stat, Toast.LENGTH_LONG).show();


                    if (result.equals("true")) {
                        Intent intent = new Intent(FriendProfileActivity.this, HomeScreenV2.class);
                        // On success HomeScreenV2 opens with FLAG_ACTIVITY_CLEAR_TOP. If that
                        // screen is already in the task, the screens above it are finished, this
                        // one included.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();

                progressDialog.dismiss();
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("following", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("follower", nameer);
                    params.put("type", accee);
                    Log.d("acceptreq", "" + params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);

        } else
            Utils.showDialog(FriendProfileActivity.this);
    }

    /**
     * The toolbar's up arrow finishes this screen, then lets the superclass handle the navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens the screen for a tapped timeline card. activityName, description and key "home" are
     * saved to preferences first. After that the first matching rule wins: Chess does nothing and
     * carrom acts only on fixture cards. Ashta Chamma opens the match score screen, and a
     * histogram card type or activity opens the imported-activity view. Quiz does nothing, and
     * anything else opens ViewActivityDetails.
     */
    @Override
    public void ViewClick(MyRideModel object) {
        PrefController.savePrefs("activityName",object.getActivityName(),context);
        PrefController.savePrefs("activityDesc",object.getDescription(),context);
        PrefController.savePrefs("key","home",context);
        if (object.getCategory().equalsIgnoreCase("Chess")){
            //do nothing
        }else if (object.getCategory().equalsIgnoreCase("carrom")){
            // Carrom cards of any other card type fall through without opening anything.
            if (object.getTimelineCardType().equalsIgnoreCase("fixture")){
                // Joined "Yes" stores the event id, cover image and event name in the private
                // "MyPref" preferences, then opens SportsMainActivity. Any other value opens
                // ChallengeInfo, passing Joined as "join".
                if (object.getJoined().equalsIgnoreCase("Yes")){
                    SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
                    // Creating editor to store values to shared preferences
                    SharedPreferences.Editor editor = pref.edit();
                    // Storing  data in pref
                    editor.putString("eventID",object.getChallengeID());
                    editor.putString("banner",object.getCoverImg());
                    editor.putString("eventName",object.getChallengeName());
                    // apply writes to disk in the background, but the new values are visible to
                    // reads of the same preferences straight away.
                    editor.apply();
                    Intent intent = new Intent(context, SportsMainActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, ChallengeInfo.class);
                    intent.putExtra("join",object.getJoined());
                    context.startActivity(intent);
                }
            }

        }
        else if (object.getActivityName().equalsIgnoreCase("Ashta Chamma")) {

            String url = object.getWebUrl() + "?matchID=" + object.
                    getMatchID();

            // startActivity throws ActivityNotFoundException when no activity matches the intent;
            // here it is only printed.
            try {
                Intent intent = new Intent(context, ChaukabaraScoreMatch.class);
                intent.putExtra("matchID",object.getMatchID());
                intent.putExtra("riderID",object.getRiderID());
                intent.putExtra("which","1");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }else if (object.getTimelineCardType().equalsIgnoreCase("histogram")||object.getActivity().equalsIgnoreCase("histogram")){
            Intent intent = new Intent(context, ImportActivityDetail.class);
            intent.putExtra("riderName", object.getName());
            intent.putExtra("ChallengeName", object.getChallengeName().trim());
            intent.putExtra("syncType", object.getSyncType());
            intent.putExtra("eventID", object.getChallengeID());
            // The friend's rider id from the profile is passed, not a value taken from the card.
            intent.putExtra("riderID",frndridr);
            intent.putExtra("date",object.getRideDate());
            intent.putExtra("activityID",object.getActivityID());
            intent.putExtra("activityName",object.getActivityName());
            intent.putExtra("activity",object.getActivity());
            startActivity(intent);

        }else if (object.getActivity().equalsIgnoreCase("Quiz")) {
            //do nothing
        } else {
            // The default detail view gets the card's stats, access flags, social counts and image
            // list as extras; riderID again comes from the profile.
            Intent intent = new Intent(context, ViewActivityDetails.class);
            intent.putExtra("riderID", frndridr);
            intent.putExtra("eventID", object.getChallengeID());
            intent.putExtra("dist", object.getDistance());
            intent.putExtra("date", object.getRideDate());
            intent.putExtra("time", object.getRideTime());
            intent.putExtra("activityID", object.getActivityID());
            intent.putExtra("error", object.getErrorText());
            intent.putExtra("accessType", object.getAcessType());
            intent.putExtra("mapAccess", object.getMapAccess());
            intent.putExtra("dataAccess", object.getDataAccess());
            intent.putExtra("avgSpeed", object.getAvgSpeed());
            intent.putExtra("activity", object.getActivity());
            intent.putExtra("elTime", object.getElapsedTime());
            intent.putExtra("calories", object.getCalories());
            intent.putExtra("actName", object.getActivityName());
            intent.putExtra("likeCount", object.getLikeCount());
            intent.putExtra("liked", object.getLiked());
            intent.putExtra("commentCount", object.getCommentCount());
            intent.putExtra("riderName", object.getName());
            intent.putExtra("activityBase", object.getActivityBase());
            intent.putExtra("sets", object.getSets());
            intent.putExtra("pace", object.getPace());
            intent.putExtra("images",object.getActivityimages());
            startActivity(intent);
        }
    }

    /**
     * Swipe refresh resets the counter and paging, empties the adapter and reloads page 1 with
     * "second", so no shimmer appears. The swipe spinner is stopped by the response, error or
     * offline path of fetchDetails.
     */
    @Override
    public void onRefresh() {
        itemCount = 0;
        currentPage = PAGE_START;
        isLastPage = false;
        mAdapter.clear();
        fetchDetails(String.valueOf(currentPage), "second");
    }

    /**
     * Withdraws a pending follow request. On success the label returns to Follow and the button is
     * enabled and clickable again; a refusal shows reportStatus in an OK dialog.
     */
    private void cancelRequest() {
        if (Utils.isNetConnected(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/cancelrequest.php", response -> {
                progressDialog.dismiss();
                Log.d("cancelreq",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String res = jsonObject.getString("resultStatus");
                    String stat = jsonObject.getString("reportStatus");

                    if (res.equals("true")) {
                        but.setText("Follow");
                        but.setEnabled(true);
                        but.setClickable(true);
                        but.setTextColor(Color.parseColor("#049C38"));
                        but.setBackgroundResource(R.drawable.my_button_bg);



                    } else {

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                        builder.setMessage(stat);
                        builder.setCancelable(false);

                        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }, error -> {
                Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", frndnum);

                    Log.e("mm", map.toString());
                    return map;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);




        } else
            Utils.showDialog(context);
    }
    /**
     * Replaces the timeline with the private panel: a private account gets the private_account
     * text, and any other access type gets no_access. The summary grid and the tabs are left as
     * they are.
     */
    public void hidedata() {
        main_recyclelayout.setVisibility(View.GONE);
        if (accessType.equalsIgnoreCase("private")) {
            private_layout.setVisibility(View.VISIBLE);
            private_text.setText(getResources().getString(R.string.private_account));
        } else {
            private_layout.setVisibility(View.VISIBLE);
            private_text.setText(getResources().getString(R.string.no_access));
        }
    }

}
