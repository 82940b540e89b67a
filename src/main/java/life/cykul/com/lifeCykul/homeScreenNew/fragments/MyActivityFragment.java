/*
 * Shows the signed-in rider's activity timeline as a paged list with pull-to-refresh, and opens a
 * detail screen when a card is tapped. fetchDetails posts a page number and the rider id to a
 * timeline web service through a Volley queue that is created on first use. It turns each returned
 * entry into a MyRideModel according to its category and appends the results to
 * MyActivitiesFragmentAdapter. The scroll listener built in setUp, the refresh handler and the
 * response callbacks all share the page counters and the isLoading and isLastPage flags, and
 * together these decide whether another page is requested. onCreateView must bind the views and
 * run setUp before any fetch, because the callbacks write to the shimmer, refresh, empty-state
 * views and adapter directly. ViewClick routes a tapped card to a game, challenge, import or
 * activity detail screen based on its category, activity name and card type.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.database.MyActivityDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.ChaukabaraScoreMatch;
import life.cykul.com.lifeCykul.homeScreenNew.ImportActivityDetail;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MyActivitiesFragmentAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as both the adapter's click callback and the swipe-refresh listener, so list taps and
 * pull gestures are handled here.
 */
public class MyActivityFragment extends Fragment implements
        MyActivitiesFragmentAdapter.ViewInterface,
        SwipeRefreshLayout.OnRefreshListener {

    ArrayList<LikedNameModel> arrayList;
    MyActivityDatabaseHelper mydb;
    Context context;
    /**
     * rider_id is read from preferences in onCreateView and sent as both rider_id and user_id.
     * eventID is sent as challengeID and is never reassigned in this class.
     */
    String user_id, rider_id, type,eventID="";
    SwipeRefreshLayout swipeRefresh;
    /**
     * Page number of a fresh list. While currentPage equals it, the response handler skips
     * removing a loading row before adding results, because a new or cleared list has none.
     */
    public static final int PAGE_START = 1;
    boolean check;
    Button btn_record;
    TextView tv_nodata;
    LinearLayout ll_nodata, l2_nodata;
    private LinearLayoutManager mLayoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount, totalItems;
    int scrollOutItems;
    RelativeLayout rl_progress_center;
    private MyActivitiesFragmentAdapter mAdapter;
    ProgressDialog progressDialog;
    /**
     * Activity filter sent with every request. Nothing in this class changes it from All.
     */
    String activity = "All";
    Gson gson;
    List<ActivityModel> actList;
    private Boolean isScrolling = false;
    int ipos = 2;
    RecyclerView recyclerView;
    List<MyRideModel> data;
    LinearLayoutManager layoutManager;
    int currentItems;
    private int pageNo = 1;
    /**
     * Page most recently requested. loadMoreItems advances it by one, and onCreateView and
     * onRefresh reset it to PAGE_START.
     */
    private int currentPage = PAGE_START;
    /**
     * Set once the server reports no entries for a page, and returned to the scroll listener
     * through its isLastPage override. Only onRefresh and onCreateView clear it again.
     */
    private boolean isLastPage = false;
    private int totalPage = 50;
    /**
     * Raised in loadMoreItems before the next page is requested. It is lowered by a non-empty page
     * that is not judged last, by an empty page, or by a failed request (through
     * resetLoadingState). The scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    int itemCount = 0;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Created on the first fetch and stopped and nulled in onDestroy, so a fetch after that builds
     * a fresh queue.
     */
    private RequestQueue requestQueue;

    @Override
    public void onRefresh() {
        // Returns paging to page 1 and empties the adapter before refetching. With currentPage
        // back at PAGE_START, the response skips removeLoading on the cleared list. Type second
        // keeps the shimmer hidden while the swipe indicator shows progress.
        itemCount = 0;
        currentPage = PAGE_START;
        isLastPage = false;
        mAdapter.clear();
        fetchDetails(String.valueOf(currentPage), "second");
    }

    /**
     * Mandatory Empty Constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MyActivityFragment() {
    }

    public static MyActivityFragment newInstance() {
        MyActivityFragment fragment = new MyActivityFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_my_activity_layout, container, false);
        // The hosting activity serves as the context for the layout manager, the adapter and the
        // screens started from ViewClick.
        context = getActivity();
        arrayList = new ArrayList<>();
        IxtelinSDK.logAppEvent("ViewActivitiesClicked");
        rl_progress_center = (RelativeLayout) rootView.findViewById(R.id.rl_progress_center);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        // A refresh fires only after a 700-pixel pull.
        swipeRefresh.setDistanceToTriggerSync(700);
        tv_nodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        l2_nodata = (LinearLayout) rootView.findViewById(R.id.l2_nodata);
        shimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        gson = new GsonBuilder().create();
        // This stored rider id drives the request parameters, the same-rider flag on each card and
        // the riderID extra passed to detail screens.
        rider_id = PrefController.loadPreferences("riderID", "", getActivity());
        user_id = rider_id;
        check = true;
        Log.e("Pref RiderID", user_id);
        Log.e("Pref RiderID", rider_id);
        //sets up the list, its adapter and the pagination listener
        currentPage = PAGE_START; isLastPage = false;
        // setUp has to run before the first fetch because the response handler writes straight
        // into mAdapter.
        setUp();
        // pageNo is 1, the same as PAGE_START. Type first shows the shimmer placeholder while the
        // first page loads.
        fetchDetails(String.valueOf(pageNo), "first");

        return rootView;
    }

    /**
     * Attaches a new, empty adapter and the pagination listener to the list. Rows appear only when
     * a fetchDetails response adds them.
     */
    private void setUp() {
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // Discards any row views recycled from an earlier adapter, since onCreateView builds a new
        // adapter each time the view is created.
        recyclerView.getRecycledViewPool().clear();
        mAdapter = new MyActivitiesFragmentAdapter(new ArrayList<MyRideModel>(), context, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // loadMoreItems claims the next page and marks loading. The other two overrides expose the
        // fragment's flags, which the response and error handlers update.
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the request goes out so that isLoading() reports true
                // until the response or error handler lowers it.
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

    }

    /**
     * Requests one page of the timeline. position is the page number as text, and type first turns
     * on the shimmer placeholder. The response is parsed in Volley's main-thread callback and
     * appended to the adapter. With no connection, no request is made: the shimmer and refresh
     * indicator stop and the empty-state view shows the internet message.
     */
    public void fetchDetails(final String position, final String type) {
        if (Utils.isNetConnected(getActivity())) {
            if (type.equalsIgnoreCase("first")) {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
            }
            // The queue is built on the application context so it does not hold the activity
            // itself.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("responsem", response);
                            // Collects this page's cards only. It shadows the field of the same
                            // name, which this method does not touch.
                            ArrayList<MyRideModel> arrayList = new ArrayList<MyRideModel>();
                            try {

                                JSONObject jobj = new JSONObject(response);
                                // count and respText are both required. A count above zero means
                                // resultStatus holds entries; otherwise respText is the message
                                // shown when the first page is empty.
                                int count = jobj.getInt("count");
                                String respText = jobj.getString("respText");

                                if (count > 0) {
                                    int itemCount = 0;
                                    // Showing the list here also restores it after an earlier
                                    // failed request hid it.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    ll_nodata.setVisibility(View.GONE);
                                    l2_nodata.setVisibility(View.GONE);
                                    JSONArray jsonArray = jobj.getJSONArray("resultStatus");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        MyRideModel data1 = new MyRideModel();
                                        // Entries with no category, or with a category not handled
                                        // below, produce no card and are not counted.
                                        String cat = "";
                                        if (obj.has("category")) {
                                            cat = obj.getString("category").trim();
                                        }
                                        // Activity cards: every key read here with getString,
                                        // getInt or getJSONArray is required. One missing key
                                        // throws, which abandons the whole response in the catch
                                        // below.
                                        if (cat.equalsIgnoreCase("activity")) {
                                                data1.setCategory(cat);
                                                data1.setSteps(obj.getString("pedSteps"));
                                                data1.setAvgSpeed(obj.getString("avgspeed"));
                                                data1.setDistance(obj.getString("distance"));
                                                data1.setRideDate(obj.getString("rideDate"));
                                                data1.setRideTime(obj.getString("rideTime"));
                                                data1.setActivityID(obj.getString("activityID"));
                                                data1.setChallengeID(obj.getString("challengeID"));
                                                data1.setElapsedTime(obj.getString("elapsedTime"));
                                                data1.setAcessType(obj.getString("accessType"));
                                                data1.setErrorText(obj.getString("errorText"));
                                                data1.setMapAccess(obj.getString("mapRestrict"));
                                                data1.setDataAccess(obj.getString("dataRestrict"));
                                                data1.setActivity(obj.getString("activityMode"));
                                                data1.setName(obj.getString("name"));
                                                data1.setLikeCount(obj.getString("likeCount"));
                                                // likedbyme is read as a number and stored as text,
                                                // for example 1 becomes "1".
                                                data1.setLiked(String.valueOf(obj.getInt("likedbyme")));
                                                data1.setCommentCount(obj.getString("commentCount"));
                                                data1.setReportCount(obj.getString("reportCount"));
                                                data1.setActivityName(obj.getString("activityName"));
                                                data1.setDescription(obj.getString("description"));
                                                data1.setChallengeName(obj.getString("ChallengeName"));
                                                data1.setCalories(obj.getString("calories"));
                                                data1.setActivityIcon(obj.getString("activityIcon"));
                                                data1.setVersus(obj.getString("versus"));
                                                data1.setOppRiderID(obj.getString("oppRiderID"));
                                                data1.setGoals(obj.getString("goals"));
                                                data1.setMoves(obj.getString("moves"));
                                                data1.setMatchResult(obj.getString("matchResult"));
                                                data1.setWebUrl(obj.getString("webUrl"));
                                                data1.setMatchID(obj.getString("matchID"));
                                                data1.setActivityBase(obj.getString("activityBased"));
                                                data1.setPace(obj.getString("pace"));
                                                data1.setSets(obj.getString("sets"));
                                            // aiFlag is optional and defaults to "0" when the key
                                            // is absent.
                                            if (obj.has("aiFlag")) {
                                                data1.setAiFlag(obj.getString("aiFlag"));
                                            }
                                            else {
                                                data1.setAiFlag("0");
                                            }
                                            if (obj.has("syncType")) {
                                                String syncType = obj.getString("syncType");
                                                // The value healthkit, matched in any letter case,
                                                // is replaced by a display label. Any other sync
                                                // type is kept unchanged.
                                                if(syncType.equalsIgnoreCase("healthkit")) syncType = "Apple Health";
                                                data1.setSyncType(syncType);
                                            }
                                            else {
                                                data1.setSyncType("");
                                            }
                                                // activityImages is a required array; its entries
                                                // are copied into a list of strings on the card.
                                                JSONArray array = obj.getJSONArray("activityImages");
                                                ArrayList<String> activityImages = new ArrayList<>();
                                                Log.d("myAct", "" + array.length());
                                                for (int j = 0; j < array.length(); j++) {
                                                    activityImages.add(array.getString(j));
                                                }
                                                data1.setActivityimages(activityImages);
                                                // Marks whether the card belongs to the signed-in
                                                // rider, comparing ids without regard to letter
                                                // case.
                                                if (obj.getString("rider_id").equalsIgnoreCase(rider_id)) {
                                                    data1.setSame(true);
                                                } else {
                                                    data1.setSame(false);
                                                }
                                                // timelineCardType is optional for activity cards
                                                // and defaults to empty text. For game cards below
                                                // it is required.
                                                if (obj.has("timelineCardType")) {
                                                    data1.setTimelineCardType(obj.getString("timelineCardType"));
                                                } else {
                                                    data1.setTimelineCardType("");
                                                }
                                                // A card named Ashta Chamma gets the board and
                                                // opponent fields. Otherwise, a card in Quiz mode
                                                // gets its image and scores. A card that matches
                                                // both is treated only as Ashta Chamma.
                                                if (obj.getString("activityName").equalsIgnoreCase("Ashta Chamma")) {
                                                    data1.setBackgroundImage(obj.getString("backgroundImage"));
                                                    data1.setRounds(obj.getString("rounds"));
                                                    if (obj.getString("profileUrl") != null) {
                                                        data1.setProfileIcon(obj.getString("profileUrl"));
                                                    } else {
                                                        data1.setProfileIcon("");
                                                    }
                                                    data1.setOpponenetname(obj.getString("oppname"));
                                                    if (obj.getString("oppprofileUrl") != null) {
                                                        data1.setOpponentprofile(obj.getString("oppprofileUrl"));
                                                    } else {
                                                        data1.setOpponentprofile("");
                                                    }
                                                }
                                                else if(obj.getString("activityMode").equalsIgnoreCase("Quiz")){
                                                    data1.setActivityImage(obj.getString("activityImage"));
                                                    // An empty score becomes "0": myScore "" is stored
                                                    // as "0", while "7" is kept as is.
                                                    if (obj.getString("myScore").isEmpty()){
                                                        data1.setMyScore("0");
                                                    }else {
                                                        data1.setMyScore(obj.getString("myScore"));
                                                    }
                                                    if (obj.getString("oppScore").isEmpty()){
                                                        data1.setOppScore("0");
                                                    }else {
                                                        data1.setOppScore(obj.getString("oppScore"));
                                                    }
                                                }

                                                itemCount++;
                                                arrayList.add(data1);

                                        } else if (cat.equalsIgnoreCase("carrom")||cat.equalsIgnoreCase("Chess")) {

                                            // Carrom and Chess cards also store the rider id
                                            // itself. They require rounds, scores,
                                            // timelineCardType, coverImg, Joined and
                                            // backgroundImage, all of which ViewClick and the
                                            // adapter can read.
                                            data1.setCategory(cat);
                                            data1.setActivityID(obj.getString("activityID"));
                                            data1.setRideDate(obj.getString("rideDate"));
                                            data1.setRideTime(obj.getString("rideTime"));
                                            data1.setChallengeID(obj.getString("challengeID"));
                                            data1.setChallengeName(obj.getString("ChallengeName"));
                                            String rider = obj.getString("rider_id");
                                            if (rider.equalsIgnoreCase(rider_id)) {
                                                data1.setSame(true);
                                            } else {
                                                data1.setSame(false);
                                            }
                                            data1.setRiderID(rider);
                                            data1.setActivity(obj.getString("activityMode"));
                                            data1.setOppRiderID(obj.getString("oppRiderID"));
                                            data1.setLikeCount(obj.getString("likeCount"));
                                            data1.setLiked(String.valueOf(obj.getInt("likedbyme")));
                                            data1.setCommentCount(obj.getString("commentCount"));
                                            data1.setReportCount(obj.getString("reportCount"));
                                            data1.setRounds(obj.getString("rounds"));
                                            data1.setTimelineCardType(obj.getString("timelineCardType"));
                                            if (obj.getString("myScore").isEmpty()){
                                                data1.setMyScore("0");
                                            }else {
                                                data1.setMyScore(obj.getString("myScore"));
                                            }
                                            if (obj.getString("oppScore").isEmpty()){
                                                data1.setOppScore("0");
                                            }
                                            else {
                                                data1.setOppScore(obj.getString("oppScore"));
                                            }
                                            // A match with no result yet gets placeholder text
                                            // instead of an empty string.
                                            if (obj.getString("matchResult").isEmpty()){
                                                data1.setMatchResult("Yet to be declare");
                                            }
                                            else {
                                                data1.setMatchResult(obj.getString("matchResult"));
                                            }
                                            data1.setCoverImg(obj.getString("coverImg"));
                                            data1.setJoined(obj.getString("Joined"));
                                            data1.setBackgroundImage(obj.getString("backgroundImage"));
                                            if (obj.getString("profileUrl") != null) {
                                                data1.setProfileIcon(obj.getString("profileUrl"));
                                            } else {
                                                data1.setProfileIcon("");
                                            }
                                            // isNull is true when a key is missing or holds JSON
                                            // null. In those cases the opponent and rider names
                                            // fall back to "-" and the opponent picture to empty
                                            // text.
                                            if (!obj.isNull("oppname")) {
                                                data1.setOpponenetname(obj.getString("oppname"));
                                            } else {
                                                data1.setOpponenetname("-");
                                            }

                                            if (!obj.isNull("name")) {
                                                data1.setName(obj.getString("name"));
                                            } else {
                                                data1.setName("-");
                                            }
                                            if (obj.isNull("oppprofileUrl")) {
                                                data1.setOpponentprofile("");
                                            } else {
                                                data1.setOpponentprofile(obj.getString("oppprofileUrl"));
                                            }
                                            // mobileNumber is optional and defaults to empty text.
                                            if (obj.has("mobileNumber")) {
                                                data1.setMobilenumber(obj.getString("mobileNumber"));
                                            } else {
                                                data1.setMobilenumber("");
                                            }
                                            // Only Chess cards carry a description; carrom cards
                                            // leave it unset.
                                            if(cat.equalsIgnoreCase("Chess")){
                                                data1.setDescription(obj.getString("description"));
                                            }

                                            itemCount++;
                                            arrayList.add(data1);
                                        }
                                        else if (cat.equalsIgnoreCase("aggregatecards")) {
                                            // Aggregate cards keep their nested list as a raw
                                            // JSONArray for the adapter to unpack.
                                            data1.setCategory(cat);
                                            data1.setAggregatedArray(obj.getJSONArray("aggregatecardslist"));
                                            arrayList.add(data1);
                                            itemCount++;
                                        }

                                    }

                                    Log.d("Myitemlength", "" + arrayList.size());
                                    // The shimmer is stopped on every non-empty page, which ends
                                    // the placeholder shown on the first load.
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    // On later pages, this removes the loading row added after the
                                    // previous page, so the new cards follow the existing ones and
                                    // a single loading row is added back at the end.
                                    if (currentPage != PAGE_START) mAdapter.removeLoading();
                                    mAdapter.addAll(arrayList);
                                    swipeRefresh.setRefreshing(false);
                                    mAdapter.addLoading();
                                    // The page size is a static field, so this page's card count
                                    // becomes the value seen by every PaginationScrollListener.
                                    PaginationScrollListener.PAGE_SIZE = arrayList.size();

                                    // check weather is last page or not
                                    if (itemCount < arrayList.size()) {
                                        isLastPage = true;
                                        mAdapter.removeLoading();
                                    } else {
                                        // Otherwise, clearing isLoading lets the listener ask for
                                        // the next page on further scrolling.
                                        isLoading = false;
                                    }
                                } else {
                                    swipeRefresh.setRefreshing(false);
                                    // Only an empty first page (position 1 or less) replaces the
                                    // list area with the server's respText. An empty later page
                                    // just drops its trailing loading row. In both cases paging
                                    // stops until a refresh.
                                    if (Integer.parseInt(position) <= 1) {
                                        shimmerFrameLayout.stopShimmerAnimation();
                                        shimmerFrameLayout.setVisibility(View.GONE);
                                        ll_nodata.setVisibility(View.GONE);
                                        l2_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText(respText);
                                    }
                                    if (Integer.parseInt(position) > 1) mAdapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;
                                }

                            } catch (Exception e) {
                                // Malformed JSON or a missing required key ends up here. The
                                // exception is only printed, so no card from this response is
                                // added to the adapter.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    // Hides the list after a failed request; the next non-empty response makes it
                    // visible again.
                    recyclerView.setVisibility(View.GONE);
                    resetLoadingState();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Form fields of the POST: the page number, the rider id under both rider_id
                    // and user_id, the event id as challengeID, the activity filter, and the fixed
                    // key myActivities.
                    Map<String, String> params = new HashMap<>();
                    params.put("page", position);
                    params.put("rider_id", rider_id);
                    params.put("challengeID", eventID);
                    params.put("user_id", rider_id);
                    params.put("activity", activity);
                    params.put("key", "myActivities");

                    Log.e("Myparam", "" + params);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            // A maximum retry count of -1 means a failed attempt is not retried. The policy is set
            // on the same request object the queue already holds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        } else {
            // Offline: nothing is requested, and only the indicators and the empty-state message
            // change.
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            l2_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }

    }

    /**
     * Handles a tapped card. It first saves the card's activity name and description and the key
     * home in preferences, then picks a screen by category, then activity name, then card type.
     * Chess cards, Quiz cards and carrom cards that are not fixtures open nothing.
     */
    @Override
    public void ViewClick(MyRideModel model) {
        PrefController.savePrefs("activityName", model.getActivityName(),context);
        PrefController.savePrefs("activityDesc", model.getDescription(), context);
        PrefController.savePrefs("key","home",context);
        if(!model.getCategory().equalsIgnoreCase("Chess"))
        {
            if (model.getCategory().equalsIgnoreCase("carrom")) {
                if (model.getTimelineCardType().equalsIgnoreCase("fixture")) {
                    if (model.getJoined().equalsIgnoreCase("Yes")) {

                        // SportsMainActivity gets no extras. The event id, banner and event name
                        // are handed over through the MyPref preferences, which are saved before
                        // the activity starts.
                        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPref",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("eventID", model.getChallengeID());
                        editor.putString("banner", model.getCoverImg());
                        editor.putString("eventName", model.getChallengeName());
                        editor.apply();
                        Intent in = new Intent(context, SportsMainActivity.class);
                        context.startActivity(in);
                    } else {
                        // A carrom fixture the rider has not joined opens the challenge info
                        // screen with the joined value.
                        Intent i = new Intent(context, ChallengeInfo.class);
                        i.putExtra("join", model.getJoined());
                        context.startActivity(i);
                    }
                }

            } else if (model.getActivityName().equalsIgnoreCase("Ashta Chamma")) {
                String urlPass = model.getWebUrl() + "?matchID=" + model.getMatchID();
                try {
                    // Ashta Chamma cards open the score screen by match id, marked with which "1".
                    // An ActivityNotFoundException from the launch is printed and ignored.
                    Intent intent = new Intent(context, ChaukabaraScoreMatch.class);
                    intent.putExtra("matchID", model.getMatchID());
                    intent.putExtra("riderID", rider_id);
                    intent.putExtra("which", "1");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (model.getTimelineCardType().equalsIgnoreCase("histogram") || model.getActivity().equalsIgnoreCase("histogram")) {

                // Histogram cards, matched by card type or by activity mode, open the import
                // detail screen with the card's challenge, sync type, date and activity fields.
                Intent intent = new Intent(context, ImportActivityDetail.class);

                intent.putExtra("riderName", model.getName());
                intent.putExtra("ChallengeName", model.getChallengeName().trim());
                intent.putExtra("syncType", model.getSyncType());
                intent.putExtra("eventID", model.getChallengeID());
                intent.putExtra("riderID", rider_id);
                intent.putExtra("date", model.getRideDate());
                intent.putExtra("activityID", model.getActivityID());
                intent.putExtra("activityName", model.getActivityName());
                intent.putExtra("activity", model.getActivity());
                startActivity(intent);

            } else if(model.getActivity().equalsIgnoreCase("Quiz")){
                // quiz cards open no detail screen
            }
            else {

                // Every other card opens the activity detail screen. Its extras are the fields
                // filled in by the activity branch of fetchDetails, including the image list.
                Intent i = new Intent(context, ViewActivityDetails.class);
                i.putExtra("riderID", rider_id);
                i.putExtra("eventID", model.getChallengeID());
                i.putExtra("dist", model.getDistance());
                i.putExtra("date", model.getRideDate());
                i.putExtra("time", model.getRideTime());
                i.putExtra("activityID", model.getActivityID());
                i.putExtra("error", model.getErrorText());
                i.putExtra("accessType", model.getAcessType());
                i.putExtra("mapAccess", model.getMapAccess());
                i.putExtra("dataAccess", model.getDataAccess());
                i.putExtra("avgSpeed", model.getAvgSpeed());
                i.putExtra("activity", model.getActivity());
                i.putExtra("elTime", model.getElapsedTime());
                i.putExtra("calories", model.getCalories());
                i.putExtra("actName", model.getActivityName());
                i.putExtra("likeCount", model.getLikeCount());
                i.putExtra("liked", model.getLiked());
                i.putExtra("commentCount", model.getCommentCount());
                i.putExtra("riderName", model.getName());
                i.putExtra("activityBase", model.getActivityBase());
                i.putExtra("sets", model.getSets());
                i.putExtra("pace", model.getPace());
                i.putExtra("images", model.getActivityimages());
                startActivity(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the animation is toggled here. Visibility stays as fetchDetails last set it.
        shimmerFrameLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmerAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers and drops the reference, so any later fetch creates a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Used after a failed request: clears the shimmer, the refresh indicator and isLoading, and
     * leaves currentPage and isLastPage as they were.
     */
    private void resetLoadingState() {
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        isLoading = false;
    }
}
