/*
 * Shows the home list of league categories for one "type", topped by an auto-scrolling banner
 * pager with dot indicators. onCreateView wires the views, logs a last-seen analytics event and
 * resets the stored event ID and payment status. It then calls getJsonData, which swipe-to-refresh
 * also calls. getJsonData posts the saved mobile number to the backend. The response fills
 * pageList with banners and the RecyclerView with CategoryModel rows, or a no-data or no-internet
 * message is shown instead. getTrendingData builds the pager and its dots when banners arrive
 * while the pager row is not yet visible. It also starts a Timer whose UpdateTimeTask moves to the
 * next page every five seconds until onDestroyView cancels it.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.MainModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.FitnessChallengesAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.CategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    RecyclerView rv_home;
    Button btn_retry;
    RelativeLayout rl_progress_center;
    LinearLayout rl_viewPager;
    LinearLayout ll_nodata;
    RelativeLayout relativeLayout;
    TextView tv_nodata;
    String riderID, mno;
    String category;
    ArrayList<String> challengesList;
    Context context;
    Gson gson;
    List<MainModel> arrayList;
    List<CategoryModel> list_public;
    String name;
    GridSpacingItemDecoration itemDecoration;
    ImageAdapter mAdapter;
    ViewPager mPager;
    private LinearLayout mDotsLayout;
    /**
     * Static, so one dot array is shared by every instance of this fragment. getTrendingData
     * replaces it with one ImageView per banner, and setSelectedDotColor indexes into it.
     */
    static ImageView[] mDotsText;
    RequestQueue requestQueue;
    private int mDotsCount;
    /**
     * Index of the page last selected, starting at the first page. onPageSelected keeps it
     * current, and getTrendingData reuses it when it builds the dots.
     */
    private int mPosition = 0;
    Timer timer;
    /**
     * pageList holds the banners parsed from scrollingBanners and is the list handed to
     * ImageAdapter, so the pager and the dot count both follow its size.
     */
    List<DataList> tipsList, pageList;
    OfflineDatabaseHelper offmyDb;

    /**
     * Creates the fragment with no arguments. The caller must attach a Bundle holding a "type"
     * string before the view is created, because onCreateView reads it.
     */
    public static EventsFragment newInstance() {
        return new EventsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.home_screen_v2, container, false);
        context = getActivity();
        timer = new Timer();

        // getArguments() must be non-null here. The "type" value is passed to
        // FitnessChallengesAdapter with every list that is loaded.
        category = getArguments().getString("type");
        challengesList = new ArrayList<>();
        tipsList = new ArrayList<>();
        gson = new GsonBuilder().create();
        // One Volley queue per view; every getJsonData call adds its request here.
        requestQueue = Volley.newRequestQueue(context);
        mPager = (ViewPager) v.findViewById(R.id.image_pagerview);
        mDotsLayout = (LinearLayout) v.findViewById(R.id.image_count);
        relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        rl_progress_center = (RelativeLayout) v.findViewById(R.id.rl_progress_center);
        offmyDb = new OfflineDatabaseHelper(context);

        tv_nodata = (TextView) v.findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) v.findViewById(R.id.ll_nodata);
        rl_viewPager = (LinearLayout) v.findViewById(R.id.rl_viewpager);

        //LastSeenDate: Ixtelin Event
        String date = new SimpleDateFormat("yyyy-MMM-dd HH:mm").format(new Date());
        // The pattern gives year, abbreviated month name, day, and hour and minute on a 24-hour
        // clock, with the month name in the device's default locale. The string is sent as the
        // "dateformat" attribute.
        HashMap<String,String> map = new HashMap<>();
        map.put("dateformat",date);
        IxtelinSDK.logAppEvent("LastSeenDate",map);

        rv_home = (RecyclerView) v.findViewById(R.id.rv_home);

        arrayList = new ArrayList<>();
        list_public = new ArrayList<>();
        pageList = new ArrayList<>();

        //Reset EventID and payment status
        SharedPreferences sharedPreferenc = context.getSharedPreferences("MyPref2", Context.MODE_PRIVATE);
        // Each time the view is created, eventID is emptied and paymentStatus is set to "failed"
        // in MyPref2. apply() updates the in-memory values at once and writes to disk later.
        SharedPreferences.Editor editor = sharedPreferenc.edit();
        editor.putString("eventID","");
        editor.putString("paymentStatus","failed");
        editor.apply();


        //Get Previous User Details from Preferences
        String mno = PrefController.loadPreferences("mobileNumber", "cykul", context);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);

        //Implementing Swipe To Refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the local mno read from preferences above, not the field of the same name.
                // The refresh indicator is switched off right after the request is queued, not
                // when the response arrives.
                getJsonData(mno, "swipe");
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        //Adding Grid Spacing
        int spanCount = 2; // 2 columns
        int spacing = getResources().getDimensionPixelOffset(R.dimen._10sdp);

        boolean includeEdge = true;
        itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

        // Initial load with the stored mobile number. Without a network this shows the internet
        // message, because list_public is still empty.
        getJsonData(mno, "first");

        return v;
    }

    /**
     * Loads the home data for mno. Offline, the no-internet message is shown only when no category
     * rows were loaded before, so a failed refresh leaves an existing list on screen.
     */
    private void getJsonData(final String mno, String key) {

        if (Utils.isNetConnected(context)) {

            StringRequest eventsRequest = new StringRequest(Request.Method.POST, "https://app-backend.example/app/webservice/Vfinal/homeScreenData.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("eventfragResponse", response);
                    final String server_response = response;
                    // The spinner and no-data view are hidden and the list is shown before parsing
                    // begins. A JSONException below therefore still leaves the list visible with
                    // whatever adapter it had.
                    rl_progress_center.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.GONE);
                    rv_home.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jObj = new JSONObject(server_response);

                        // getInt throws if bannersCount is missing, and the catch then skips the
                        // Data part as well. When the count is above zero, pageList is cleared and
                        // refilled in response order. A missing field in any banner throws midway
                        // and leaves pageList holding only the banners read so far.
                        if (jObj.getInt("bannersCount") > 0) {

                            Log.e("Join Challenges", "Working");
                            //Clear Page List before filling it with the new banners
                            pageList.clear();
                            JSONArray jArray = jObj.getJSONArray("scrollingBanners");

                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject jsonObject = (JSONObject) jArray.get(i);

                                DataList model = new DataList();
                                model.setEvetID(jsonObject.getString("eventID"));
                                model.setRideName(jsonObject.getString("bannerName"));
                                model.setRideLogo(jsonObject.getString("image"));
                                model.setStatus(jsonObject.getString("status"));
                                model.setAbout(jsonObject.getString("country"));
                                // Every banner gets the same fixed values: promo "no", challenge
                                // type registerChallenges and an empty tab order. The country
                                // value is stored through setAbout.
                                model.setPromo("no");
                                model.setCategory(jsonObject.getString("category"));
                                model.setWebUrl(jsonObject.getString("webUrl"));
                                model.setChallengeType("registerChallenges");
                                model.setTabsOrder("");

                                pageList.add(model);

                            }

                            // getTrendingData runs only while the pager row is hidden, so a
                            // refresh that arrives while the row is visible does not add a second
                            // set of dots or schedule another task. It only refills pageList.
                            if (rl_viewPager.getVisibility() != View.VISIBLE) {
                                getTrendingData();
                            }
                            //View Pager at top is shown
                            rl_viewPager.setVisibility(View.VISIBLE);
                        }

                        if (jObj.has("Data")) {

                            JSONArray jArray = jObj.getJSONArray("Data");

                            // Gson maps the Data array onto CategoryModel[], and Arrays.asList
                            // wraps that array in a fixed-size list. Replacing list_public is what
                            // tells the offline branch that rows were loaded.
                            list_public = Arrays.asList(gson.fromJson(jArray.toString(), CategoryModel[].class));

                            // Each successful load sets a new adapter and layout manager, so a
                            // refresh rebuilds the list rather than updating it in place.
                            FitnessChallengesAdapter adapter = new FitnessChallengesAdapter(context, list_public,category);

                            rv_home.setAdapter(adapter);
                            rv_home.setLayoutManager(new LinearLayoutManager(context));
                            rv_home.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            //If there is no data in the response, the no data view is shown
                            ll_nodata.setVisibility(View.VISIBLE);
                            // Only a response without a Data key reaches this branch. An empty
                            // Data array still sets an empty adapter and keeps the no-data view
                            // hidden.
                            tv_nodata.setText("No Leagues Found");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error is only logged and the spinner hidden; no message is shown
                        // to the user.
                        rl_progress_center.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors only hide the spinner; views from any earlier load
                    // stay as they were.
                    rl_progress_center.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as the form-encoded body of the POST; mobileNumber is the
                    // only parameter.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobileNumber", mno);

                    Log.e("Eparams", params.toString());
                    return params;
                }
            };

            requestQueue.add(eventsRequest);
            // The policy sets a 0 ms timeout and a maximum retry count of -1, so a first failure
            // goes straight to the error listener without a retry.
            eventsRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Caching is off, so each load goes to the network instead of returning a stored
            // response.
            eventsRequest.setShouldCache(false);

        } else {
            //No internet
            rl_progress_center.setVisibility(View.GONE);

            // list_public stays empty until a response with Data arrives, so this message appears
            // only when nothing has been shown yet. The banner row is hidden as well, which lets
            // the next successful response build the pager again.
            if (list_public.size() < 1) {
                //No data loaded yet
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
                rl_viewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the banner pager from the current pageList. It registers this fragment as the page
     * listener, adds one dot per banner to mDotsLayout with 8-pixel side margins, hands pageList
     * to a new ImageAdapter and highlights the dot at mPosition. With three banners and mPosition
     * 0, three dots are added and the first is selected.
     */
    public void getTrendingData() {

        //View Pager
        mPager.addOnPageChangeListener(this);
        mAdapter = new ImageAdapter(context);

        mDotsCount = pageList.size();

        Log.e("PageList Count", "" + mDotsCount);

        mDotsText = new ImageView[mDotsCount];

        for (int i = 0; i < mDotsCount; i++) {

            mDotsText[i] = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(8, 0, 8, 0);

            mDotsLayout.addView(mDotsText[i], params);
        }
        mAdapter.setList(pageList);
        mPager.setAdapter(mAdapter);
        setSelectedDotColor(mPosition);


        try {
            // The first tick comes after 5000 ms, then one every 5000 ms. Timer.schedule throws
            // IllegalStateException once the timer has been cancelled in onDestroyView; that is
            // caught here and only logged.
            timer.schedule(new UpdateTimeTask(), 5000, 5000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to set the color of the dot, when its selected
     */
    private void setSelectedDotColor(int position){
        // position must lie between 0 and mDotsCount - 1, or the last line throws
        // ArrayIndexOutOfBoundsException. All dots are reset first so that only one shows as
        // selected.
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i].setImageDrawable(context.getResources().getDrawable(R.drawable.non_selected_color));
        }

        mDotsText[position].setImageDrawable(context.getResources().getDrawable(R.drawable.selected_dot));
    }

    @Override
    public void onDestroyView() {
        // The timer belongs to this view; a new one is created with the next view.
        if (timer != null) {
            // Cancelling stops UpdateTimeTask from posting page changes to a pager whose view has
            // been destroyed.
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both swipes and timer moves pass through here. Recording the position lets
        // getTrendingData restore the same highlighted dot.
        mPosition = position;
        setSelectedDotColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Timed Scrolling In ViewPager at the top
     */
    class UpdateTimeTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, so the page change is posted to mPager to run on
         * the UI thread.
         */
        public void run() {

            mPager.post(new Runnable() {
                public void run() {

                    // Moves forward one page with animation and wraps from the last page to the
                    // first. With 3 pages the sequence is 0, 1, 2, 0.
                    if (mPager.getCurrentItem() < mAdapter.getCount() - 1)
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    else
                        mPager.setCurrentItem(0, true);
                }
            });

        }
    }
}
