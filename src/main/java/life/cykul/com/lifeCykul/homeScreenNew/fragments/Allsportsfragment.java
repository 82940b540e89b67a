/*
 * Shows a grid of sports tiles and an auto-advancing banner pager, both filled from one POST
 * request keyed by the stored mobile number. onCreateView binds the views, logs a last-seen event
 * and calls getJsonData, which swipe refresh calls again. The response handler merges each sport
 * with a per-id status kept in the local offline database, decides which list the grid shows,
 * fills pageList for the banners and copies profile fields into preferences. getTrendingData wires
 * the pager, its dot row and a Timer whose UpdateTimeTask turns pages on the UI thread.
 * onPageSelected keeps the dots in step, and onDestroyView cancels the timer.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.CategoryModel;
import life.cykul.com.lifeCykul.lcSports.home.SportsAllAdapter;
import life.cykul.com.lifeCykul.lcSports.home.SportsEvent;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pager page listener, so dot highlighting follows page changes. It is also the
 * tile callback handed to every SportsAllAdapter it builds.
 */
public class Allsportsfragment extends Fragment implements ViewPager.OnPageChangeListener, SportsAllAdapter.TileInterface {
    FloatingActionButton fab;
    RelativeLayout rl_progress_center, relativeLayout, mypree;
    RecyclerView rv_home;
    ViewPager mPager;
    List<MainModel> arrayList;
    ImageAdapter mAdapter;
    ArrayList<String> challengesList;
    List<CategoryModel> list_public;
    TextView tv_nodata;
    List<DataList> pageList, tipsList;
    private int mDotsCount;
    /**
     * Static, so one dot array is shared by every instance of this fragment. It is sized and
     * filled in getTrendingData, and setSelectedDotColor indexes it.
     */
    static ImageView[] mDotsText;
    private LinearLayout mDotsLayout;
    /**
     * Index of the highlighted dot. It starts at 0 for the first page and is updated in
     * onPageSelected.
     */
    private int mPosition = 0;
    /**
     * Created in each onCreateView and cancelled in onDestroyView. A later schedule on the
     * cancelled timer throws IllegalStateException, which getTrendingData catches.
     */
    Timer timer;
    LinearLayout ll_nodata, rl_viewPager;
    String riderID, mno, category;
    OfflineDatabaseHelper mydb;
    RequestQueue requestQueue;
    Gson gson;
    GridSpacingItemDecoration itemDecoration;
    Context context;
    Menu menu;
    /**
     * imageList holds every sport from the last response. statusimageList holds only those whose
     * stored status is 1.
     */
    private List<AllSportsModel> imageList,statusimageList;
    private SportsAllAdapter adapter;



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_screen_v2, container, false);

        context = getActivity();
        mydb = new OfflineDatabaseHelper(context);
        // A fresh Timer per view creation is needed because onDestroyView cancels the previous
        // one, and a cancelled Timer cannot take new tasks.
        timer = new Timer();
        imageList=new ArrayList<>();
        statusimageList=new ArrayList<>();
        challengesList = new ArrayList<>();
        tipsList = new ArrayList<>();
        gson = new GsonBuilder().create();

        // The mobile number saved in preferences is the only request parameter. The response
        // handler writes it back under the same key.
        mno = PrefController.loadPreferences("mobileNumber","cykul",context);
        requestQueue = Volley.newRequestQueue(context);

        mPager = (ViewPager)view. findViewById(R.id.image_pagerview);
        mDotsLayout = (LinearLayout) view. findViewById(R.id.image_count);
        relativeLayout = (RelativeLayout) view. findViewById(R.id.relativeLayout);
        rl_progress_center = (RelativeLayout)view.findViewById(R.id.rl_progress_center);
        mypree=view.findViewById(R.id.pol);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout)view.findViewById(R.id.ll_nodata);
        rl_viewPager = (LinearLayout) view.findViewById(R.id.rl_viewpager);

        //for ixtelin start
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
        // Logs the current time, formatted as year, short month name, day, hours and minutes, as a
        // last-seen event through the imported SDK.
        Date date = new Date();
        String dateFormat = formatter.format(date);
        HashMap<String, String> lastSeendate = new HashMap<>();
        lastSeendate.put("dateformat", dateFormat);
        IxtelinSDK.logAppEvent("LastSeenDate", lastSeendate);

        //ixtelin end

        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        arrayList = new ArrayList<>();

        list_public = new ArrayList<>();
        pageList = new ArrayList<>();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        // to refresh sports data
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJsonData(mno, "swipe");
                // The spinner stops at once, before the request finishes. The progress dialog in
                // getJsonData shows the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        int spanCount = 2;
        int spacing = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        boolean includeEdge = true;

        itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

        // The first load passes "first", so banners returned by this call may set up the pager.
        getJsonData(mno, "first");

        return view;
    }

    /**
     * Runs only when Utils reports a network connection; otherwise it shows the no-internet
     * message. A modal progress dialog stays open until either listener dismisses it. val is
     * compared only against "swipe".
     */
    private void getJsonData(final String mno, final String val) {
        if (Utils.isNetConnected(context)) {
            // getting response from the url using volley library
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/webservice/departments/allSports.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("eventfragResponse", response);
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.GONE);
                            rv_home.setVisibility(View.VISIBLE);

                            try {
                                progressDialog.dismiss();
                                // Once the fragment has no activity, nothing below runs. That code
                                // calls getActivity() for the layout inflater and the sportsall
                                // view.
                                if (getActivity() == null) return;
                                Log.e("Response_All_Sports",""+response);
                                JSONObject obj = new JSONObject(response);
                                JSONArray arr1 = obj.getJSONArray("resultStatus");
                                // Gson maps the "resultStatus" array straight onto AllSportsModel
                                // objects. Arrays.asList gives a fixed-size list, and the loop
                                // below only changes its elements in place.
                                imageList = Arrays.asList(gson.fromJson(arr1.toString(), AllSportsModel[].class));
                                int bannersCount = obj.getInt("bannersCount");
                                int Count = obj.getInt("Count");

                                // The filtered list is emptied so a refresh does not append to the
                                // previous result.
                                statusimageList.clear();

                                // Syncs each sport with the local database. A missing id is
                                // inserted with status "0". An existing row's fifth column (index
                                // 4) replaces the status that came from the server.
                                for(int i=0;i<imageList.size();i++)
                                {
                                    // The per-item try means a database error on one sport only
                                    // logs. The rest of the list is still processed.
                                    try {
                                        Cursor res = mydb.getAllData(imageList.get(i).getId());
                                        if(res.getCount()<=0)
                                        {
                                            mydb.insertsports(imageList.get(i).getId(),imageList.get(i).getEventID(),imageList.get(i).getDepartmentID(),imageList.get(i).getName(),"0");
                                            res.close();
                                        }
                                        else
                                        {
                                            if(res.moveToFirst())
                                            {
                                                int status= res.getInt(4);
                                                imageList.get(i).setStatus(status);
                                            }
                                            res.close();
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                // Collects the sports whose merged status is 1. For example,
                                // statuses [1, 0, 1] give a two-item statusimageList.
                                for (int i = 0; i < imageList.size(); i++) {
                                    if (imageList.get(i).getStatus() == 1)
                                    {
                                        statusimageList.add(imageList.get(i));
                                    }

                                }

                                // With no status-1 sports, the grid shows every sport, and the
                                // sportsall view and mypree are hidden.
                                if(statusimageList.size()==0)
                                {

                                    View getLayout = getActivity().getLayoutInflater().inflate(R.layout.activity_home_screen_v2, null);
                                    getActivity().findViewById(R.id.sportsall).setVisibility(View.GONE);
                                    mypree.setVisibility(View.GONE);
                                    adapter = new SportsAllAdapter(context, imageList,Allsportsfragment.this);
                                }

                                else if(statusimageList.size()==imageList.size())
                                {
                                    View getLayout = getActivity().getLayoutInflater().inflate(R.layout.activity_home_screen_v2, null);
                                    getActivity().findViewById(R.id.sportsall).setVisibility(View.GONE);
                                    mypree.setVisibility(View.GONE);
                                    adapter = new SportsAllAdapter(context, imageList,Allsportsfragment.this);
                                }
                                else
                                {
                                    View getLayout = getActivity().getLayoutInflater().inflate(R.layout.activity_home_screen_v2, null);
                                    getActivity().findViewById(R.id.sportsall).setVisibility(View.VISIBLE);
                                    mypree.setVisibility(View.VISIBLE);
                                    adapter = new SportsAllAdapter(context, statusimageList,Allsportsfragment.this);
                                }

                                // A new three-column layout manager and adapter are set on every
                                // response, so refresh replaces the grid rather than updating it.
                                rv_home.setLayoutManager(new GridLayoutManager(context, 3));
                                rv_home.setAdapter(adapter);
                                rv_home.setNestedScrollingEnabled(false);
                                adapter.notifyDataSetChanged();


                                // Banner parsing depends on the server's bannersCount, not on the
                                // array's length. pageList is cleared first so a refresh does not
                                // keep old banners.
                                if (bannersCount > 0) {

                                    Log.e("Join Challenges", "Working");
                                    pageList.clear();
                                    JSONArray arr2 = obj.getJSONArray("scrollingBanners");

                                    for (int i = 0; i < arr2.length(); i++) {
                                        JSONObject obj3 = (JSONObject) arr2.get(i);

                                        DataList datalist = new DataList();
                                        datalist.setEvetID(obj3.getString("eventID"));
                                        datalist.setRideName(obj3.getString("bannerName"));
                                        datalist.setRideLogo(obj3.getString("image"));
                                        datalist.setStatus(obj3.getString("status"));
                                        datalist.setAbout(obj3.getString("country"));
                                        // Promo, challenge type and tabs order are fixed values
                                        // here, not read from the banner JSON.
                                        datalist.setPromo("no");
                                        datalist.setCategory(obj3.getString("category"));
                                        datalist.setWebUrl(obj3.getString("webUrl"));
                                        datalist.setChallengeType("registerChallenges");
                                        datalist.setTabsOrder("");

                                        pageList.add(datalist);
                                    }

                                    // The pager, dots and timer are set up only on a non-swipe
                                    // load while rl_viewPager is not yet visible. Later loads
                                    // refresh pageList but add no more dots or timer tasks.
                                    if (rl_viewPager.getVisibility() != View.VISIBLE && !val.equalsIgnoreCase("swipe")) {
                                        getTrendingData();
                                    }
                                    rl_viewPager.setVisibility(View.VISIBLE);

                                }
                                // Each profile entry writes the same preference keys, so with
                                // several entries the last one wins.
                                if (Count > 0) {

                                    JSONArray arr = obj.getJSONArray("profile");
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject obj1 = (JSONObject) arr.get(i);
                                        String firstName = obj1.getString("firstName");
                                        String lastName = obj1.getString("lastName");
                                        String country = obj1.getString("country");
                                        String organization = obj1.getString("organization");
                                        // The "gender" field is stored under the "category" key.
                                        String category = obj1.getString("gender");
                                        String dob = obj1.getString("dob");
                                        String weight = obj1.getString("weight");
                                        String height = obj1.getString("height");
                                        String riderId = obj1.getString("rider_id");
                                        String email = obj1.getString("emailID");
                                        String state = obj1.getString("state");
                                        String city = obj1.getString("city");
                                        String accessType = obj1.getString("accessType");
                                        String bibNumber = obj1.getString("bibNumber");
                                        String userType = obj1.getString("userType");

                                        PrefController.savePrefs("mobileNumber", mno, context);
                                        PrefController.savePrefs("riderID", riderId, context);
                                        PrefController.savePrefs("organization", organization, context);
                                        PrefController.savePrefs("category", category, context);
                                        PrefController.savePrefs("dob", dob, context);
                                        PrefController.savePrefs("city", city, context);
                                        PrefController.savePrefs("height", height, context);
                                        PrefController.savePrefs("weight", weight, context);
                                        PrefController.savePrefs("firstName", firstName, context);
                                        PrefController.savePrefs("lastName", lastName, context);
                                        PrefController.savePrefs("email", email, context);
                                        PrefController.savePrefs("country", country, context);
                                        PrefController.savePrefs("state",state, context);
                                        // accessType is stored under the "privacy" key.
                                        PrefController.savePrefs("privacy", accessType, context);
                                        PrefController.savePrefs("bibNumber",bibNumber, context);
                                        PrefController.savePrefs("userType",userType, context);
                                        Log.e("Profile", "Working");

                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                rl_progress_center.setVisibility(View.GONE);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the spinner and dialog are dismissed and the
                            // current views are left unchanged.
                            rl_progress_center.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //Posting parameters to the url
                    Map<String, String> params = new HashMap<>();
                    params.put("mobileNumber", mno);
                    Log.e("allsp",params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The retry policy and the cache flag are applied after the request is queued. The
            // timeout passed is 0 and the max-retries value is -1.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            stringRequest.setShouldCache(false);



        } else {

            rl_progress_center.setVisibility(View.GONE);
            // The no-data message appears only while list_public holds no entries.
            if (list_public.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    /**
     * Builds one dot per banner in pageList, binds the banners to a new ImageAdapter and
     * highlights the dot at mPosition. It then schedules UpdateTimeTask to run first after 5000 ms
     * and every 5000 ms after that.
     */
    public void getTrendingData() {
        mPager.addOnPageChangeListener(this);
        mAdapter = new ImageAdapter(context);

        mDotsCount = pageList.size();
        Log.e("PageList Count", "" + mDotsCount);
        mDotsText = new ImageView[mDotsCount];

        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i] = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are raw pixels (8 left and 8 right), not density-scaled.
            params.setMargins(8, 0, 8, 0);

            mDotsLayout.addView(mDotsText[i], params);

        }

        mAdapter.setList(pageList);
        mPager.setAdapter(mAdapter);
        setSelectedDotColor(mPosition);

        try {
            // Timer.schedule throws IllegalStateException if this timer was already cancelled. The
            // catch turns that into a logged stack trace.
            timer.schedule(new UpdateTimeTask(), 5000, 5000);
        } catch (IllegalStateException s) {
            s.printStackTrace();
        }
    }

    @Override
    public void TileClick(String link_url, String cat_name) {
        Intent intent=new Intent(context, SportsEvent.class);
        intent.putExtra("category",link_url);
        intent.putExtra("name",cat_name);
        startActivity(intent);

    }

    /**
     * Runs on the Timer's background thread. The page change is posted to mPager so it happens on
     * the UI thread.
     */
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            mPager.post(new Runnable() {
                @Override
                public void run() {

                    // Moves forward one page and wraps to the first after the last. With 3 pages,
                    // item 1 goes to 2, and item 2 fails 2 < 2 and goes to 0.
                    if (mPager.getCurrentItem() < mAdapter.getCount() - 1) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    } else {
                        mPager.setCurrentItem(0, true);
                    }
                }
            });
        }

    }

    /**
     * Resets every dot to the unselected drawable, then marks the one at mPosition. mPosition must
     * be below mDotsCount.
     */
    private void setSelectedDotColor(int mPosition) {
        for (int j = 0; j < mDotsCount; j++) {
            mDotsText[j].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_color));
        }
        mDotsText[mPosition].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {

        // Stores the new page so the dot array and the field stay in step for both swipes and
        // timer moves.
        mPosition = position;
        setSelectedDotColor(mPosition);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further UpdateTimeTask runs once the views they post to are being
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
