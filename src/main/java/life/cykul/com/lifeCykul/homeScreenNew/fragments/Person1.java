/*
 * Shows a paged, pull-to-refresh list of timeline entries fetched by POST from a web service and
 * drawn through FollowFragmentAdapter. onCreateView binds the views, starts the first fetch
 * through fetchtriggers, then installs the adapter and a PaginationScrollListener whose
 * loadMoreItems advances currentPage and fetches the next page. Each response is parsed into
 * MyRideModel objects that are appended to the adapter, while the shared fields currentPage,
 * isLastPage and isLoading decide whether further pages are requested. fetchDetails maps every
 * returned entry, whereas fetchtriggers builds six models carrying fixed sample score fields.
 * onRefresh resets the paging fields and empties the adapter before fetching page one again, and
 * tapping an entry opens WebViewActivity.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.MyActivityDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.CustomAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.FollowFragmentAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MyActivitiesFragmentAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves both as the adapter's click target through ViewInterface and as the swipe-to-refresh
 * listener; both links are made in onCreateView.
 */
public class Person1 extends Fragment implements FollowFragmentAdapter.ViewInterface,SwipeRefreshLayout.OnRefreshListener{
    RecyclerView recyclerView;
    Context context;
    LinearLayoutManager layoutManager;
    List<MyRideModel> data;
     /**
      * rider_id is read from preferences in onCreateView and user_id is set to the same value;
      * both fetch methods send rider_id under the rider_id and user_id keys.
      */
     String user_id,rider_id,type;
    ArrayList<LikedNameModel> arrayList;
   private FollowFragmentAdapter mAdapter;
    ProgressDialog progressDialog;
    /**
     * Sent with every fetch as the challengeID and activity form fields; eventID is also passed to
     * WebViewActivity on a click.
     */
    String eventID="",activity = "All";
    RelativeLayout rl_progress_center;
    private LinearLayoutManager mLayoutManager;
    Button btn_record;
    boolean check;
    SwipeRefreshLayout swipeRefresh;
    TextView tv_nodata;
    LinearLayout ll_nodata;
    private Boolean isScrolling = false;
    MyActivityDatabaseHelper mydb;
    int pastVisiblesItems, visibleItemCount, totalItemCount,  totalItems, currentItems, scrollOutItems;
    List<ActivityModel> actList;
    int ipos = 2;
    private int pageNo=1 ;

    /**
     * Page most recently requested. It starts at PAGE_START and is raised before each
     * scroll-triggered fetch, so a response handler can tell the first page, which has no loading
     * footer to remove, from later pages.
     */
    private int currentPage = PAGE_START;
    /**
     * Set when a response yields fewer than 20 models or a count of zero. The scroll listener
     * reads it through isLastPage(), and only onRefresh clears it.
     */
    private boolean isLastPage = false;
    private int totalPage = 50;
    /**
     * True from loadMoreItems until a full page arrives, the server reports no data, or
     * fetchtriggers gets an error, so scrolling cannot start a second page request while one is
     * pending.
     */
    private boolean isLoading = false;
    public static final int PAGE_START = 1;
    int itemCount = 0;
    private CustomAdapter adapp;
    MyActivitiesFragmentAdapter myActivitiesAdapter;
    Gson gson;

    /**
     * Builds the instance with no argument Bundle; nothing is passed in.
     */
    public static Followactivity newInstance() {
        Followactivity fragment = new Followactivity();

        return fragment;

    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_following_activity_layout, container, false);

        context = getActivity();
        arrayList = new ArrayList<>();
        // Records an app event every time the view is created, including when it is recreated.
        IxtelinSDK.logAppEvent("ViewActivitiesClicked") ;



        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        rl_progress_center = (RelativeLayout) view.findViewById(R.id.rl_progress_center);
       swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
       swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);

        gson = new GsonBuilder().create();
        // Falls back to the given default when no rider ID is stored; the result is sent as-is by
        // both fetch methods.
        rider_id = PrefController.loadPreferences("riderID","",getActivity());

        user_id = rider_id;
        check = true;

        Log.e("Pref RiderID",rider_id);

        // Runs before mAdapter is created below. Volley delivers responses on the main thread
        // after onCreateView has returned, so the adapter exists by then; the offline branch runs
        // at once but touches only the views bound above.
        fetchtriggers(String.valueOf(pageNo), "first");

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FollowFragmentAdapter(new ArrayList<>(), context, this,"");
        recyclerView.setAdapter(mAdapter);
        // loadMoreItems sets isLoading before it advances the page, so another scroll event cannot
        // request the same page twice. The page is passed with mode "second", which keeps the
        // centered spinner hidden.
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;

                currentPage++;
                fetchtriggers(String.valueOf(currentPage), "second");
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

        return view;
   }
   /**
    * Posts the page request and turns every entry of resultStatus into a MyRideModel, then appends
    * them to the adapter. The same paging rules apply as in fetchtriggers. The second argument
    * only picks the spinner: "first", compared ignoring case, shows the centered one.
    */
   public void fetchDetails(String page, String second) {
       if (Utils.isNetConnected(getActivity())) {
           if (second.equalsIgnoreCase("first")){
               rl_progress_center.setVisibility(View.VISIBLE);
           }else{
               rl_progress_center.setVisibility(View.GONE);
           }

           // Creates a fresh request queue on every call instead of reusing one.
           RequestQueue queue = Volley.newRequestQueue(getActivity());
           StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php",
                   new Response.Listener<String>() {

                       @Override
                       public void onResponse(String response) {
                           Log.e("response", response);
                           rl_progress_center.setVisibility(View.GONE);

                           ArrayList<MyRideModel> receiverArray = new ArrayList<>();
                           try {
                               JSONObject jobj = new JSONObject(response);
                               // getInt and getString throw when a key is missing; the catch below
                               // then stops parsing, and nothing from this response reaches the
                               // adapter.
                               int count = jobj.getInt("count");
                               String respText = jobj.getString("respText");
                               if (count > 0) {
                                   ll_nodata.setVisibility(View.GONE);
                                   JSONArray array = jobj.getJSONArray("resultStatus");

                                   for (int i = 0; i < array.length(); i++) {
                                       JSONObject jsonObject = array.getJSONObject(i);
                                       MyRideModel model = new MyRideModel();
                                       model.setAvgSpeed(jsonObject.getString("avgspeed"));
                                       model.setDistance(jsonObject.getString("distance"));
                                       model.setRideDate(jsonObject.getString("rideDate"));
                                       model.setRideTime(jsonObject.getString("rideTime"));
                                       model.setActivityID(jsonObject.getString("activityID"));
                                       model.setChallengeID(jsonObject.getString("challengeID"));
                                       model.setElapsedTime(jsonObject.getString("elapsedTime"));
                                       model.setAcessType(jsonObject.getString("accessType"));
                                       model.setErrorText(jsonObject.getString("errorText"));
                                       model.setMapAccess(jsonObject.getString("mapRestrict"));
                                       model.setDataAccess(jsonObject.getString("dataRestrict"));
                                       model.setActivity(jsonObject.getString("activityMode"));
                                       model.setName(jsonObject.getString("name"));
                                       model.setLikeCount(jsonObject.getString("likeCount"));
                                       // likedbyme is read as an int and stored as text, so 1
                                       // becomes "1".
                                       model.setLiked(String.valueOf(jsonObject.getInt("likedbyme")));
                                       model.setCommentCount(jsonObject.getString("commentCount"));
                                       model.setReportCount(jsonObject.getString("reportCount"));
                                       model.setActivityName(jsonObject.getString("activityName"));
                                       model.setDescription(jsonObject.getString("description"));
                                       model.setChallengeName(jsonObject.getString("ChallengeName"));
                                       model.setCalories(jsonObject.getString("calories"));

                                           model.setServiceid("0");

                                     // Marks entries whose rider_id matches the stored rider ID,
                                     // ignoring case, as the user's own.
                                     if (jsonObject.getString("rider_id").equalsIgnoreCase(rider_id)) {
                                            model.setSame(true);
                                        } else {
                                            model.setSame(false);
                                        }
                                       receiverArray.add(model);
                                   }

                                   // On later pages the loading footer added by the previous page
                                   // is removed first, so the new rows follow the existing ones
                                   // without a footer stuck between them.
                                   if (currentPage != PAGE_START) mAdapter.removeLoading();
                                   mAdapter.addAll(receiverArray);
                                   swipeRefresh.setRefreshing(false);
                                   // The footer is added after every batch and removed again at
                                   // once when the batch is short. For example, 20 models leave
                                   // the footer in place and clear isLoading, so the next page can
                                   // load; 12 models remove it and set isLastPage.
                                   mAdapter.addLoading();

                                   // check weather is last page or not
                                   if (receiverArray.size() < 20) {
                                       isLastPage = true;
                                       mAdapter.removeLoading();
                                   } else {
                                       isLoading = false;
                                   }

                               } else {
                                   // A count of zero or less shows the server's respText in the
                                   // empty-state panel and ends paging.
                                   swipeRefresh.setRefreshing(false);
                                   ll_nodata.setVisibility(View.VISIBLE);
                                   tv_nodata.setText(respText);
                                   mAdapter.removeLoading();
                                   isLastPage = true;
                                   isLoading = false;

                               }

                           } catch (Exception e) {
                               // Parsing errors are only printed; the spinner is already hidden,
                               // but the swipe indicator keeps spinning if it was active.
                               e.printStackTrace();

                           }


                       }
                   }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                   Log.e("error", "" + error);
                   rl_progress_center.setVisibility(View.GONE);

                   // Hides the list on any network or server error; the spinner is cleared as
                   // well.
                   recyclerView.setVisibility(View.GONE);
               }
           }) {
               @Override
               protected Map<String, String> getParams() {

                   // Volley sends this map as the form-encoded POST body. page is the string
                   // passed in, such as "1" for the first call.
                   Map<String, String> map = new HashMap<>();
                   map.put("page", page);
                   map.put("rider_id",rider_id);
                   map.put("challengeID",eventID);
                   map.put("user_id",rider_id);
                   map.put("activity",activity);
                   Log.e("param", "" + map);
                   return map;
               }
           };

           queue.add(stringRequest);
           // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum retry count
           // and the backoff multiplier, in that order.
           stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                   -1, 1f));
           stringRequest.setShouldCache(false);
       } else {
           swipeRefresh.setRefreshing(false);

           ll_nodata.setVisibility(View.VISIBLE);
           // btn_record is never assigned in this class, so the null check keeps this branch from
           // throwing.
           if (btn_record != null) {
               btn_record.setVisibility(View.GONE);
           }
           // Offline, no request is made; the empty-state panel shows the internet message and the
           // refresh indicator stops.
           tv_nodata.setText(R.string.internet);
       }
   }
    /**
     * Posts the same request as fetchDetails but turns only the first six resultStatus entries
     * into models, each seeded with fixed sample score fields before the server fields are copied.
     * The second argument only picks the spinner: "first", compared ignoring case, shows the
     * centered one.
     */
    public void fetchtriggers(String page, String second) {
        if (Utils.isNetConnected(getActivity())) {
            if (second.equalsIgnoreCase("first")){
                rl_progress_center.setVisibility(View.VISIBLE);
            }else{
                rl_progress_center.setVisibility(View.GONE);
            }

            RequestQueue queue = Volley.newRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.e("response", response);
                            rl_progress_center.setVisibility(View.GONE);
                            // Makes the list visible again in case an earlier error hid it.
                            recyclerView.setVisibility(View.VISIBLE);

                            ArrayList<MyRideModel> receiverArray = new ArrayList<>();
                            try {
                                JSONObject jobj = new JSONObject(response);
                                int count = jobj.getInt("count");
                                String respText = jobj.getString("respText");
                                if (count > 0) {
                                    ll_nodata.setVisibility(View.GONE);
                                    JSONArray array = jobj.getJSONArray("resultStatus");

                                    // first six entries get sample cricket scores
                                    for (int i = 0; i < 6; i++) {
                                        // Indexes 0 to 5 are read directly; a resultStatus array
                                        // with fewer than six entries throws here and lands in the
                                        // catch, so that page adds nothing.
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        MyRideModel model = new MyRideModel();
                                        model.setName(jsonObject.getString("name"));
                                        // Base values for every sample row: 20 overs, 120 runs, 2
                                        // wickets, rate 1, 50 balls and activity "triggers". The
                                        // branches below override some of them for rows 1, 2 and
                                        // 3; rows 0, 4 and 5 keep the base values.
                                        model.setPlayername("AMCHAM");
                                        model.setTeam1name("India");
                                        model.setTeam2name("Pakisthan");
                                        model.setOvers("20");
                                        model.setRuns("120");
                                        model.setWickets("2");
                                        model.setEaringrate("1");
                                        model.setBolls("50");
                                        model.setActivity("triggers");
                                        // Row 1 replaces runs and balls (79 off 51) and adds
                                        // fours, sixes and a strike rate. Rows 2 and 3 replace
                                        // overs, runs, wickets, balls and rate and add maiden,
                                        // fours and sixes.
                                        if (i==1){
                                            model.setRuns("79");
                                            model.setBolls("51");
                                            model.setFours("10");
                                            model.setSixes("1");
                                            model.setStrikerate("154.9");
                                        }else if (i==2){
                                            model.setOvers("13.3");
                                            model.setRuns("103");
                                            model.setMaden("0");
                                            model.setWickets("3");
                                            model.setBolls("80");
                                            model.setFours("10");
                                            model.setSixes("1");
                                            model.setEaringrate("16.9");
                                        } else if (i==3){
                                            model.setOvers("14.1");
                                            model.setRuns("103");
                                            model.setMaden("0");
                                            model.setWickets("4");
                                            model.setBolls("84");
                                            model.setFours("10");
                                            model.setSixes("1");
                                            model.setEaringrate("16.9");
                                        }
                                        // Server fields are copied after the sample values. None
                                        // of them overlap those values except name, which is set
                                        // again with the same content.
                                        model.setAvgSpeed(jsonObject.getString("avgspeed"));
                                        model.setDistance(jsonObject.getString("distance"));
                                        model.setRideDate(jsonObject.getString("rideDate"));
                                        model.setRideTime(jsonObject.getString("rideTime"));
                                        model.setActivityID(jsonObject.getString("activityID"));
                                        model.setChallengeID(jsonObject.getString("challengeID"));
                                        model.setElapsedTime(jsonObject.getString("elapsedTime"));
                                        model.setAcessType(jsonObject.getString("accessType"));
                                        model.setErrorText(jsonObject.getString("errorText"));
                                        model.setMapAccess(jsonObject.getString("mapRestrict"));
                                        model.setDataAccess(jsonObject.getString("dataRestrict"));
                                        model.setName(jsonObject.getString("name"));
                                        model.setLikeCount(jsonObject.getString("likeCount"));
                                        model.setLiked(String.valueOf(jsonObject.getInt("likedbyme")));
                                        model.setCommentCount(jsonObject.getString("commentCount"));
                                        model.setReportCount(jsonObject.getString("reportCount"));
                                        model.setActivityName(jsonObject.getString("activityName"));
                                        model.setDescription(jsonObject.getString("description"));
                                        model.setChallengeName(jsonObject.getString("ChallengeName"));
                                        model.setCalories(jsonObject.getString("calories"));
                                        jsonObject.getString("rider_id");

                                        // Service IDs run from "1" to "6" by position, so each of
                                        // the six rows carries a distinct ID.
                                        model.setServiceid(String.valueOf(i+1));

                                        receiverArray.add(model);
                                    }

                                    if (currentPage != PAGE_START) mAdapter.removeLoading();
                                    mAdapter.addAll(receiverArray);
                                    swipeRefresh.setRefreshing(false);
                                    mAdapter.addLoading();

                                    // check weather is last page or not
                                    if (receiverArray.size() < 20) {
                                        // This loop builds at most six models, so this branch runs
                                        // after every response with a positive count. isLastPage
                                        // is then set and the footer removed, and scrolling never
                                        // asks for page two.
                                        isLastPage = true;
                                        mAdapter.removeLoading();
                                    } else {
                                        isLoading = false;
                                    }

                                } else {
                                    swipeRefresh.setRefreshing(false);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(respText);
                                    mAdapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;

                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    rl_progress_center.setVisibility(View.GONE);
                    // Besides hiding the spinner and list, clears the refresh indicator and
                    // isLoading, so a later swipe or scroll can send another request.
                    swipeRefresh.setRefreshing(false);
                    isLoading = false;

                    recyclerView.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> map = new HashMap<>();
                    map.put("page", page);
                    map.put("rider_id",rider_id);
                    map.put("challengeID",eventID);
                    map.put("user_id",rider_id);
                    map.put("activity",activity);
                    Log.e("param", "" + map);
                    return map;
                }
            };

            queue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1, 1f));
            stringRequest.setShouldCache(false);
        } else {
            swipeRefresh.setRefreshing(false);

            ll_nodata.setVisibility(View.VISIBLE);
            if (btn_record != null) {
                btn_record.setVisibility(View.GONE);
            }
            tv_nodata.setText(R.string.internet);
        }
    }

    @Override
    public void ViewClick(MyRideModel item) {
       // The tapped item is not read; every click opens WebViewActivity with the same fixed
       // score-card URL and the current eventID.
       Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", "http://scores.example/app/lifeCykul/webservice/boxCricketLeagues/defaultScoreCard.php?eventID=FIELD19&&departmentID=SCHEDULE19&&matchID=249");
        intent.putExtra("eventID", eventID);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Returns paging to its starting state so the coming response is treated as the first
        // page, skipping the footer removal.
        itemCount = 0;
        currentPage = PAGE_START;
        isLastPage = false;
        // The adapter is emptied before the request goes out, so the refreshed page replaces the
        // old rows instead of being appended to them. Mode "second" keeps the centered spinner
        // hidden while the swipe indicator shows.
        mAdapter.clear();
        fetchtriggers(String.valueOf(currentPage), "second");
    }
}
