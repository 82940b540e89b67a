/*
 * Shows a paginated league timeline in a RecyclerView. Each page is fetched by POSTing the page
 * number, the rider id and the challenge id to a server; the JSON reply becomes MyRideModel cards
 * that are handed to LeagueTimelineAdapter. onCreate reads the rider id from preferences and the
 * challenge id from the launching intent, then requests page 1. It also installs a
 * PaginationScrollListener that calls fetchDetails for the next page, guarded by isLoading and
 * isLastPage. Pull-to-refresh clears the adapter and starts again from page 1. Card taps come back
 * through ViewClick, which picks a target screen by card category and passes card fields on as
 * intent extras or stored preferences.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.homeScreenNew.ChaukabaraScoreMatch;
import life.cykul.com.lifeCykul.homeScreenNew.ImportActivityDetail;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LeagueTimelineAdapter;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;
import life.cykul.com.lifeCykul.recordActivity.BottomSheetActivity;
import life.cykul.com.lifeCykul.sidemenu.NewProfile;
import life.cykul.com.lifeCykul.starofday.StarModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueTimeline extends AppCompatActivity implements LeagueTimelineAdapter.ViewInterface, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    /**
     * Panel shown when the server reports no cards or there is no network connection.
     */
    LinearLayout ll_nodata;

    Gson gson;
    Context context;
    RelativeLayout rl_progress_center;
    private LeagueTimelineAdapter mAdapter;
    TextView tv_nodata;
    String rider_id;
    boolean check;
    String type;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * eventID is overwritten in onCreate with the intent extra "eventID" and sent as the
     * challengeID request parameter; it is null when the extra is absent.
     */
    String user_id, eventID = "";
    ArrayList<LikedNameModel> arrayList;
    /**
     * Sent as the "activity" request parameter; nothing here changes it, so every request asks for
     * "All".
     */
    String activity = "All";
    /**
     * Styled "Click Here To Start Following" text built in onCreate, with a clickable word that
     * opens the profile screen.
     */
    Spannable WordtoSpan;
    /**
     * Used only for the first request from onCreate; later pages are tracked by currentPage, which
     * also starts at 1.
     */
    private int pageNo = 1;

    private LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout swipeRefresh;
    public static final int PAGE_START = 1;
    /**
     * Page number of the most recent request; advanced by the scroll listener and moved back by
     * resetLoadingState when a page fails.
     */
    private int currentPage = PAGE_START;
    /**
     * Set once a reply holds fewer than a full page of cards or reports zero cards; the scroll
     * listener then stops asking for more.
     */
    private boolean isLastPage = false;
    /**
     * True while a next-page request is outstanding, so scroll events do not ask for the same page
     * twice.
     */
    private boolean isLoading = false;
    /**
     * Reset to 0 by onRefresh.
     */
    int itemCount = 0;
    TextView tv_appname;
    /**
     * Created on the first fetch and reused for every later page; stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaguetimeline_layout);

        context = LeagueTimeline.this;
        arrayList = new ArrayList<>();

        // Records an analytics event each time the screen is opened.
        IxtelinSDK.logAppEvent("ViewActivitiesClicked");

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        // Raises the pull distance a swipe must cover before a refresh starts, so short pulls
        // while scrolling do not reload the list.
        swipeRefresh.setDistanceToTriggerSync(700);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_appname.setText("League Timeline");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);

        gson = new GsonBuilder()
                .create();
        // The logged-in rider id, defaulting to an empty string, is used both as rider_id and as
        // user_id in requests. It is also compared against each card's rider id to mark the user's
        // own entries.
        rider_id = PrefController.loadPreferences("riderID", "", context);
        user_id = rider_id;
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        check = true;
        Log.e("Pref RiderID", rider_id);
        // The first page is requested before the adapter exists. This works because Volley
        // delivers the response later on the main thread, after onCreate has finished and mAdapter
        // has been assigned below. Passing "first" makes the shimmer placeholder show while it
        // loads.
        fetchDetails(String.valueOf(pageNo), "first");

        WordtoSpan = new SpannableString("Click Here To Start Following");
        // Indices 6 to 10, end exclusive, cover the four characters of "Here" in the string above,
        // so only that word is coloured, underlined and bolded.
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new UnderlineSpan(), 6, 10, 0);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);

        // Inclusive flags mean text inserted at either edge of "Here" would also take the bold
        // style, unlike the exclusive colour span.
        WordtoSpan.setSpan(b, 6, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Tapping "Here" opens the profile screen and logs an analytics event first.
        ClickableSpan clickFollow = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                IxtelinSDK.logAppEvent("ProfileClicked");
                Intent in = new Intent(context, NewProfile.class);
                startActivity(in);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
            }

        };
        WordtoSpan.setSpan(clickFollow, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on tv_nodata to a ClickableSpan; without it the
        // span would draw but never fire.
        tv_nodata.setMovementMethod(LinkMovementMethod.getInstance());
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts empty in its "followpage" mode; fetchDetails appends cards to it page
        // by page.
        mAdapter = new LeagueTimelineAdapter(new ArrayList<MyRideModel>(), context, this, "followpage");

        recyclerView.setAdapter(mAdapter);
        // Fires loadMoreItems when the list nears its end, unless isLoading or isLastPage says to
        // wait or stop.
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so further scroll callbacks are ignored
                // until the reply is handled. currentPage is advanced first, and resetLoadingState
                // takes it back if the request fails.
                isLoading = true;
                currentPage++;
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
     * Requests one page and turns the reply into cards. position is the page number as text. name
     * equal to "first" (any case) shows the shimmer placeholder; any other value, such as
     * "second", relies on the list footer or the swipe spinner. Without a network connection, no
     * request is made and the no-data panel shows an internet message.
     */
    public void fetchDetails(final String position, final String name) {
        if (Utils.isNetConnected(context)) {
            if (name.equalsIgnoreCase("first")) {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
            }
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            // Every page, first or later, goes to this single endpoint; the page number travels in
            // the POST body built by getParams.
            String URL = "https://203.0.113.10/app/service/Vfinal/leagueTimelineActivities.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("response", response);
                    ArrayList<MyRideModel> items = new ArrayList<MyRideModel>();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // followcount decides between the filled and the empty branch.
                        // followresultStatus is read before that check, so a reply missing that
                        // key throws even when the count is zero, and the catch block handles it.
                        int followSize = jsonObject.getInt("followcount");
                        jsonObject.getString("followrespText");
                        JSONArray jsonArray = jsonObject.getJSONArray("followresultStatus");

                        if (followSize > 0) {
                            // size counts cards toward the full-page test below. A Starlist entry
                            // adds one per star, not one per entry, so a page with one Starlist of
                            // 5 stars and 15 activities gives size 20.
                            int size = 0;
                            ll_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            Log.e("Followresponse", jsonArray.toString());
                            Log.d("foloowersize", "" + jsonArray.length());

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                MyRideModel myRideModel = new MyRideModel();
                                // A missing category stays an empty string, which matches no
                                // branch. The entry then falls to the final else, where it is
                                // counted in size but never added as a card.
                                String category="";
                                if (json.has("category")) {
                                  category= json.getString("category").trim();
                                }
                                // A Starlist entry becomes one card holding a list of StarModel
                                // rows; it is added only when a "stars" array is present.
                                if (category.equalsIgnoreCase("Starlist")) {
                                    myRideModel.setCategory(category);
                                    if (json.has("stars")) {
                                        ArrayList<StarModel> starlist=new ArrayList<>();
                                        JSONArray array = json.getJSONArray("stars");
                                        for (int j = 0; j < array.length(); j++) {
                                            size++;
                                            JSONObject starsObject = array.getJSONObject(j);
                                            StarModel sm = new StarModel();
                                            sm.setCover_imgae(starsObject.getString("coverImg"));
                                            String date = starsObject.getString("rideDate");
                                            // The star's date is parsed with the pattern dd-MMM-yy
                                            // and re-emitted as day plus full month name, dropping
                                            // the year. Both formats use the device locale, and a
                                            // date that does not match throws into the catch
                                            // block, discarding the whole page.
                                            SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yy");
                                            Date mydate = sdf.parse(date);
                                            SimpleDateFormat dread=new SimpleDateFormat("dd MMMM");
                                            String strDate = dread.format(mydate);
                                            Log.d("Mydate",strDate+"  "+date);
                                            sm.setDate(strDate);
                                            if (starsObject.getString("profileUrl") != null) {
                                                sm.setProfile_image(starsObject.getString("profileUrl"));
                                            } else {
                                                sm.setProfile_image("");
                                            }

                                            sm.setFirstname(starsObject.getString("firstName"));
                                            sm.setLastname(starsObject.getString("lastName"));
                                            sm.setLeaguename(starsObject.getString("challengeName"));
                                            sm.setDistance(starsObject.getString("distance"));
                                            sm.setAvgspeed(starsObject.getString("avgspeed"));
                                            sm.setTime(starsObject.getString("elapsedTime"));
                                            sm.setId(starsObject.getString("activityID"));
                                            sm.setLikedbyme(starsObject.getString("likedbyme"));
                                            sm.setLikeCount(starsObject.getString("likeCount"));

                                            sm.setCommentCount(starsObject.getString("commentCount"));
                                            String id=starsObject.getString("rider_id").trim();
                                           sm.setRiderId(id);
                                            // Sharing is enabled only for stars belonging to the
                                            // logged-in rider; the ids are compared ignoring case.
                                            if(rider_id.equalsIgnoreCase(id))
                                            {
                                                sm.setShareshow(true);
                                            }
                                            else
                                            {
                                                sm.setShareshow(false);
                                            }
                                            starlist.add(sm);

                                        }
                                        myRideModel.setList(starlist);
                                        items.add(myRideModel);

                                        Log.d("starlistSize", starlist.size() + "");

                                    }

                                } else if(category.equalsIgnoreCase("activity"))
                                {
                                    Log.d("FollowingName",json.getString("name"));
                                    myRideModel.setCategory(category);
                                    myRideModel.setSteps(json.optString("pedSteps"));

                                    myRideModel.setActivity(json.getString("activityMode"));
                                    myRideModel.setAvgSpeed(json.getString("avgspeed"));
                                    myRideModel.setDistance(json.getString("distance"));
                                    myRideModel.setRideDate(json.getString("rideDate"));
                                    myRideModel.setRideTime(json.getString("rideTime"));
                                    myRideModel.setActivityID(json.getString("activityID"));
                                    myRideModel.setChallengeID(json.getString("challengeID"));
                                    myRideModel.setElapsedTime(json.getString("elapsedTime"));
                                    myRideModel.setAcessType(json.getString("accessType"));
                                    myRideModel.setErrorText(json.getString("errorText"));
                                    myRideModel.setMapAccess(json.getString("mapRestrict"));
                                    myRideModel.setDataAccess(json.getString("dataRestrict"));
                                    myRideModel.setName(json.getString("name"));
                                    myRideModel.setLikeCount(json.getString("likeCount"));
                                    // likedbyme is read as an int and stored as text, so a reply
                                    // value of 1 becomes "1".
                                    myRideModel.setLiked(String.valueOf(json.getInt("likedbyme")));
                                    myRideModel.setCommentCount(json.getString("commentCount"));
                                    myRideModel.setReportCount(json.getString("reportCount"));
                                    myRideModel.setActivityName(json.getString("activityName"));
                                    myRideModel.setDescription(json.getString("description"));
                                    myRideModel.setChallengeName(json.getString("ChallengeName"));
                                    myRideModel.setCalories(json.getString("calories"));
                                    myRideModel.setProfileIcon(json.getString("profileUrl"));
                                    myRideModel.setRiderID(json.getString("rider_id"));
                                    myRideModel.setWebUrl(json.getString("webUrl"));
                                    myRideModel.setMatchID(json.getString("matchID"));
                                    myRideModel.setActivityBase(json.getString("activityBased"));
                                    myRideModel.setPace(json.getString("pace"));
                                    myRideModel.setSets(json.getString("sets"));
                                    myRideModel.setLevelHide(json.getString("levelHide"));
                                    myRideModel.setLevel(json.getString("level"));


                                    if (json.getString("profileUrl") != null) {
                                        myRideModel.setProfileIcon(json.getString("profileUrl"));
                                    } else {
                                        myRideModel.setProfileIcon("");
                                    }
                                    myRideModel.setVersus(json.getString("versus"));
                                    myRideModel.setOppRiderID(json.getString("oppRiderID"));
                                    myRideModel.setGoals(json.getString("goals"));
                                    myRideModel.setMoves(json.getString("moves"));
                                    // Entries without aiFlag are treated as "0".
                                    if (json.has("aiFlag")) {
                                        myRideModel.setAiFlag(json.getString("aiFlag"));
                                    } else {
                                        myRideModel.setAiFlag("0");
                                    }

                                    // activityImages is required. The card always gets a list,
                                    // empty when the array is empty, so ViewClick can read its
                                    // size without a null check.
                                    JSONArray array = json.getJSONArray("activityImages");

                                    ArrayList<String> imageList = new ArrayList<>();
                                    if (array.length() > 0) {
                                        Log.d("myAct",array.length()+"");
                                        for (int j = 0; j < array.length(); j++) {
                                            imageList.add(array.getString(j));
                                        }
                                        myRideModel.setActivityimages(imageList);

                                    } else {
                                        myRideModel.setActivityimages(imageList);
                                    }
                                    // Marks the user's own activities, comparing rider ids
                                    // ignoring case.
                                    if (json.getString("rider_id").equalsIgnoreCase(rider_id)) {
                                        myRideModel.setSame(true);

                                    } else {
                                        myRideModel.setSame(false);
                                    }
                                    String syncType = "";
                                    if (json.has("syncType")) {
                                        syncType = json.getString("syncType");
                                        // A "healthkit" sync source is relabelled "Apple Health"
                                        // for display; other values pass through unchanged, and a
                                        // missing key gives an empty string.
                                        if (syncType.equalsIgnoreCase("healthkit")) {
                                            syncType = "Apple Health";
                                        }
                                        myRideModel.setSyncType(syncType);
                                    } else {
                                        myRideModel.setSyncType(syncType);
                                    }
                                    // An empty card type stands in for a missing key, so
                                    // ViewClick's comparison against "histogram" has a string to
                                    // compare.
                                    if (json.has("timelineCardType")) {
                                        myRideModel.setTimelineCardType(json.getString("timelineCardType"));
                                    } else {
                                        myRideModel.setTimelineCardType("");
                                    }

                                    items.add(myRideModel);
                                    size++;
                                }
                                else {

                                    // The remaining categories share one size increment at the end
                                    // of this block. That increment runs even for unknown
                                    // categories, which add no card.
                                    if (category.equalsIgnoreCase("advertisement")) {
                                        myRideModel.setCategory(category);
                                        myRideModel.setWebUrl(json.getString("webUrl"));
                                        myRideModel.setChallengeName(json.getString("challengeName"));
                                        myRideModel.setCoverImg(json.getString("coverImg"));
                                        myRideModel.setCreatedDate(json.getString("activityDate"));
                                        items.add(myRideModel);
                                    } else if (category.equalsIgnoreCase("event") || (category.equalsIgnoreCase("league"))) {
                                        myRideModel.setCategory(category);
                                        myRideModel.setChallengeName(json.getString("challengeName"));
                                        if (json.has("webUrl")) {
                                            myRideModel.setWebUrl(json.getString("webUrl"));
                                        }
                                        myRideModel.setCoverImg(json.getString("coverImg"));
                                        myRideModel.setCreatedDate(json.getString("activityDate"));
                                        myRideModel.setChallengeID(json.getString("challengeID"));
                                        myRideModel.setLeaderboard(json.getString("leaderboard"));
                                        myRideModel.setJoined(json.getString("Joined"));
                                        items.add(myRideModel);
                                    } else if (category.equalsIgnoreCase("voucher") || category.equalsIgnoreCase("amount")) {
                                        myRideModel.setCategory(category);

                                        myRideModel.setCoverImg(json.getString("coverImg"));
                                        items.add(myRideModel);
                                    }

                                    else if (category.equalsIgnoreCase("Starsofmonth")) {
                                        myRideModel.setCategory(category);

                                       myRideModel.setChallengeName(json.getString("challengeName"));
                                        myRideModel.setCoverImg(json.getString("coverImg"));
                                        myRideModel.setRiderID(json.getString("rider_id"));
                                        myRideModel.setActivityID(json.getString("activityID"));
                                        myRideModel.setLiked(json.getString("likedbyme"));
                                        myRideModel.setLikeCount(json.getString("likeCount"));
                                        myRideModel.setCommentCount(json.getString("commentCount"));
                                      myRideModel.setCreatedDate(json.getString("activityDate"));
                                        if (json.getString("rider_id").equalsIgnoreCase(rider_id)) {
                                            myRideModel.setSame(true);

                                        } else {
                                            myRideModel.setSame(false);
                                        }


                                        items.add(myRideModel);
                                    }
                                    // Counted for every entry reaching this branch. A page with 18
                                    // activities, 1 advertisement and 1 unknown category gives
                                    // size 20 but adds only 19 cards.
                                    size++;
                                }

                            }

                            // Parsing succeeded, so the shimmer is hidden and the new cards are
                            // shown.
                            shimmerFrameLayout.stopShimmerAnimation();
                            shimmerFrameLayout.setVisibility(View.GONE);
                            // On later pages, the footer spinner left by the previous page is
                            // removed before appending. On page 1 there is none, because a refresh
                            // or first load starts with an empty adapter.
                            if (currentPage != PAGE_START) mAdapter.removeLoading();
                            mAdapter.addAll(items);
                            swipeRefresh.setRefreshing(false);
                            // A footer spinner is appended after each page, then removed right
                            // away below if this page turned out to be the last.
                            mAdapter.addLoading();
                            Log.d("itemsSize", items.size() + "," + size);
                            // fewer than a full page of cards means there is nothing more to load
                            if (size < 20) {
                                // On the last page isLoading is left as set by the scroll
                                // listener; isLastPage alone keeps further loads from starting.
                                isLastPage = true;
                                mAdapter.removeLoading();
                            } else {
                                isLoading = false;
                            }
                        } else {
                            // A zero followcount ends paging and shows the no-data panel; the list
                            // keeps whatever cards earlier pages added.
                            shimmerFrameLayout.stopShimmerAnimation();
                            shimmerFrameLayout.setVisibility(View.GONE);
                            if (currentPage != PAGE_START) mAdapter.removeLoading();
                            swipeRefresh.setRefreshing(false);
                            isLastPage = true;
                            isLoading = false;
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any JSON or date-parsing error discards the whole page, and the paging
                        // state is rolled back so a later scroll retries the same page.
                        e.printStackTrace();
                        resetLoadingState();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the list is hidden and the paging state is
                    // rolled back like a parse failure.
                    Log.e("error", error + "");
                    if (rl_progress_center != null) {
                        rl_progress_center.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.GONE);
                    resetLoadingState();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // rider_id is sent twice, as rider_id and as user_id; challengeID is the
                    // challenge id taken from the launching intent in onCreate.
                    Map<String, String> map = new HashMap<>();
                    map.put("page", position);
                    map.put("rider_id", rider_id);
                    map.put("challengeID", eventID);
                    map.put("user_id", rider_id);
                    map.put("activity", activity);


                    Log.e("param", "" + map);
                    return map;
                }

            };

            // The retry policy and cache flag are set on the same request object right after it is
            // queued.
            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));

            // Caching is turned off so a refresh or a revisited page number always goes to the
            // server rather than reusing an earlier reply.
            stringRequest.setShouldCache(false);
        } else {
            // The offline path ends any spinner or shimmer and replaces the no-data text with the
            // internet message from resources.
            swipeRefresh.setRefreshing(false);
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }


    @Override
    public void ViewClick(MyRideModel myRideModel) {
        if (myRideModel.getCategory().equalsIgnoreCase("record")) {
            // Before the record bottom sheet opens, the shared MyPref store is set to the
            // "Myactivity" event and a fixed tab order, so the sheet reads these values when it
            // opens.
            SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("eventID", "Myactivity");
            editor.putString("tabsOrder", "Walk,Run,Cycle,More");
            editor.apply();
            BottomSheetActivity fragBottomDialog = new BottomSheetActivity();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(fragBottomDialog, "BottomSheetDialog");
            // commitAllowingStateLoss lets the sheet be added even if the activity's state has
            // already been saved, instead of throwing.
            ft.commitAllowingStateLoss();
        } else if (myRideModel.getCategory().equalsIgnoreCase("Starsofmonth"))
        {
            // stars of the month cards open nothing
        }
        else if (myRideModel.getCategory().equalsIgnoreCase("follow")) {
            Intent in = new Intent(context, NewProfile.class);
            startActivity(in);
        } else if (myRideModel.getCategory().equalsIgnoreCase("advertisement")) {

            // If no installed app can open the advertisement's URL, the exception is caught and
            // the tap does nothing.
            String url = myRideModel.getWebUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }


        } else if (myRideModel.getCategory().equalsIgnoreCase("event")) {
            Log.d("joined", myRideModel.getJoined());
            // Event details are written to MyPref before the next screen starts, because the
            // target screens read them from there. Joined events open the sports screen; others
            // open the challenge info screen with the join status as an extra.
            SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("eventID", myRideModel.getChallengeID());
            editor.putString("banner", myRideModel.getCoverImg());
            editor.putString("eventName", myRideModel.getChallengeName());
            editor.putString("leader", myRideModel.getLeaderboard());
            editor.apply();
            if (myRideModel.getJoined().equalsIgnoreCase("Yes")) {
                Intent intent = new Intent(context, SportsMainActivity.class);

                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ChallengeInfo.class);
                intent.putExtra("join", myRideModel.getJoined());
                context.startActivity(intent);
            }
        } else if (myRideModel.getCategory().equalsIgnoreCase("league")) {
            // The name is trimmed so that the special league names below match despite stray
            // spaces from the server.
            String name=myRideModel.getChallengeName().trim();
            Log.d("joined", myRideModel.getJoined());
            // Unlike the event branch, no "leader" key is written here, so any earlier value in
            // MyPref stays as it was.
            SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("eventID", myRideModel.getChallengeID());
            editor.putString("banner", myRideModel.getCoverImg());
            editor.putString("eventName", myRideModel.getChallengeName());
            editor.apply();
            if (myRideModel.getJoined().equalsIgnoreCase("Yes")) {
                // These two named leagues open the sub-league screen; a league named "cube" opens
                // nothing; every other joined league opens the main league screen. Each screen
                // receives the challenge id as departmentID.
                if (name.equalsIgnoreCase("Chauka-Bara") || (name.equalsIgnoreCase("Ashta Chamma"))) {

                    context.startActivity(new Intent(context, LeagueSubActivity.class).putExtra("departmentID", myRideModel.getChallengeID()).putExtra("name",myRideModel.getChallengeName()));
                } else if (!name.equalsIgnoreCase("cube")) {
                    context.startActivity(new Intent(context, LeagueMainActivity.class).putExtra("departmentID", myRideModel.getChallengeID()).putExtra("name", myRideModel.getChallengeName()));

                }
            } else {
                // Leagues the rider has not joined open the challenge info screen without extras;
                // it relies on the details stored in MyPref just above.
                Intent intent = new Intent(context, ChallengeInfo.class);

                context.startActivity(intent);
            }
        } else if (myRideModel.getCategory().equalsIgnoreCase("voucher") || myRideModel.getCategory().equalsIgnoreCase("amount")) {
            // Voucher and amount cards share the rewards screen, told apart by the category extra.
            Intent intent = new Intent(context, Individual_Rewards.class);
            intent.putExtra("category", myRideModel.getCategory());
            startActivity(intent);
        } else {
            // Activity cards, and any other category, land here. An "Ashta Chamma" activity opens
            // the match score screen with which set to "1".
            if (myRideModel.getActivityName().equalsIgnoreCase("Ashta Chamma")) {
                String webUrl = myRideModel.getWebUrl() + "?matchID=" + myRideModel.getMatchID();
                try {
                    Intent intent = new Intent(context, ChaukabaraScoreMatch.class);
                    intent.putExtra("matchID", myRideModel.getMatchID());
                    intent.putExtra("riderID", myRideModel.getRiderID());

                    intent.putExtra("which", "1");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if(myRideModel.getTimelineCardType().equalsIgnoreCase("histogram")
                    ||myRideModel.getActivity().equalsIgnoreCase("histogram")){

                // Imported histogram activities are recognised by either the card type or the
                // activity mode, and open the import detail screen instead of the standard one.
                Intent intent = new Intent(context, ImportActivityDetail.class);
                intent.putExtra("riderName", myRideModel.getName());
                intent.putExtra("ChallengeName", myRideModel.getChallengeName().trim());
                intent.putExtra("syncType", myRideModel.getSyncType());
                intent.putExtra("eventID", myRideModel.getChallengeID());
                intent.putExtra("riderID", myRideModel.getRiderID());
                intent.putExtra("date", myRideModel.getRideDate());
                intent.putExtra("activityID", myRideModel.getActivityID());
                intent.putExtra("activityName", myRideModel.getActivityName());
                intent.putExtra("activity", myRideModel.getActivity());
                startActivity(intent);
            }
            else {
                // The standard detail screen gets the activity name and description through
                // preferences, with key set to "home". Every other field travels as an intent
                // extra, including the image list.
                PrefController.savePrefs("activityName", myRideModel.getActivityName(), context);
                PrefController.savePrefs("activityDesc", myRideModel.getDescription(), context);
                PrefController.savePrefs("key", "home", context);
                Log.d("MyimagesSize", myRideModel.getActivityimages().size() + "");
                Intent intent = new Intent(context, ViewActivityDetails.class);
                intent.putExtra("riderID", myRideModel.getRiderID());
                intent.putExtra("eventID", myRideModel.getChallengeID());
                intent.putExtra("dist", myRideModel.getDistance());
                intent.putExtra("date", myRideModel.getRideDate());
                intent.putExtra("time", myRideModel.getRideTime());
                intent.putExtra("activityID", myRideModel.getActivityID());
                intent.putExtra("error", myRideModel.getErrorText());
                intent.putExtra("accessType", myRideModel.getAcessType());
                intent.putExtra("mapAccess", myRideModel.getMapAccess());
                intent.putExtra("dataAccess", myRideModel.getDataAccess());
                intent.putExtra("avgSpeed", myRideModel.getAvgSpeed());
                intent.putExtra("activity", myRideModel.getActivity());
                intent.putExtra("elTime", myRideModel.getElapsedTime());
                intent.putExtra("calories", myRideModel.getCalories());
                intent.putExtra("actName", myRideModel.getActivityName());
                intent.putExtra("likeCount", myRideModel.getLikeCount());
                intent.putExtra("liked", myRideModel.getLiked());
                intent.putExtra("commentCount", myRideModel.getCommentCount());
                intent.putExtra("riderName", myRideModel.getName());
                intent.putExtra("activityBase", myRideModel.getActivityBase());
                intent.putExtra("sets", myRideModel.getSets());
                intent.putExtra("pace", myRideModel.getPace());

                intent.putExtra("images", myRideModel.getActivityimages());
                startActivity(intent);
            }
        }


    }


    @Override
    public void onRefresh() {

        // A refresh restarts paging from page 1 with an empty adapter. It passes "second" so the
        // swipe spinner, not the shimmer, shows progress.
        itemCount = 0;
        currentPage = PAGE_START;
        isLastPage = false;
        mAdapter.clear();
        fetchDetails(String.valueOf(currentPage), "second");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animation is restarted whenever the screen returns to the foreground.
        shimmerFrameLayout.startShimmerAnimation();

    }

    @Override
    public void onPause() {
        super.onPause();

        // The shimmer animation is stopped while the screen is not in the foreground.
        shimmerFrameLayout.stopShimmerAnimation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after the first fetch, hence the null check before stopping its
        // dispatchers as the screen goes away.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Rolls back a failed page: hides the shimmer and spinner and clears isLoading. It also steps
     * currentPage back, so if page 3 fails, currentPage returns to 2 and the next scroll requests
     * page 3 again; page 1 is never stepped below.
     */
    private void resetLoadingState() {
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        if (currentPage > PAGE_START) currentPage--;
        isLoading = false;
    }

    @Override
    public boolean onSupportNavigateUp() {

        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
