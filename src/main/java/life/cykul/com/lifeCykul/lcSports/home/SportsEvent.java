/*
 * Displays the challenges and scrolling banners for the sports category passed in the launching
 * intent, and stores the user's profile fields returned by the same server call. onCreate sets up
 * the toolbar and views, saves the category and name in the "MyPref" preferences, then calls
 * getJsonData("first"); swipe-to-refresh calls it again with "swipe". Each response rebinds the
 * challenge list, refills pageList from the banner array and writes each profile entry through
 * PrefController. getTrendingData builds one dot per banner and starts a Timer that advances the
 * pager every five seconds; onPageSelected keeps the dots in step, and onDestroy cancels the
 * timer.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.CategoryModel;
import life.cykul.com.lifeCykul.lcSports.lcAdapters.SportsChallengeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the sports challenges and scrolling banners of a category.
 */
public class SportsEvent extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Built once in onCreate and reused to map the "Data" array onto CategoryModel objects.
     */
    Gson gson;
    /**
     * Challenge rows shown in rv_home; it starts empty so the offline branch can tell whether
     * anything was ever loaded, and each successful response replaces it with a fixed-size
     * Arrays.asList view.
     */
    List<CategoryModel> list_public;
    RecyclerView rv_home;
    RelativeLayout rl_progress_center;
    ImageAdapter mAdapter;
    /**
     * pageList holds the banner entries given to the image pager and is cleared and refilled
     * whenever a response reports banners.
     */
    List<DataList> pageList, tipsList;
    ArrayList<String> challengesList;
    List<MainModel> arrayList;
    RequestQueue requestQueue;
    /**
     * Created in onCreate, scheduled in getTrendingData and cancelled in onDestroy.
     */
    Timer t;
    RelativeLayout relativeLayout;
    GridSpacingItemDecoration itemDecoration;
    Context context;
    /**
     * Mobile number read from the "cykul" preferences; it is sent with every request and written
     * back with the profile fields.
     */
    String mno;
    /**
     * Banner container; its visibility also marks whether the pager has already been set up, as
     * checked in getJsonData.
     */
    LinearLayout rl_viewPager;
    OfflineDatabaseHelper offmyDb;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    //lc  header
    Toolbar toolbar;
    TextView tv_app_name;
    ImageView img_back;

    // sports
    String sportstype, name;
    private LinearLayout mDotsLayout;
    /**
     * One indicator image per banner, sized to mDotsCount in getTrendingData; being static, the
     * array is shared by every instance of this activity.
     */
    static ImageView[] mDotsText;
    ViewPager mPager;
    private int mDotsCount;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0, so the first dot is
     * highlighted when the pager is first built.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_event);
        context = this;

        // set header
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        img_back = toolbar.findViewById(R.id.img_back);
        // The custom back image is hidden; back navigation comes from the action bar's up button,
        // handled in onSupportNavigateUp.
        img_back.setVisibility(View.GONE);

        SharedPreferences pre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor pref = pre.edit();


        t = new Timer();
        // The category extra is the value later sent as sportType, and the name becomes the
        // toolbar title.
        sportstype = getIntent().getStringExtra("category");
        name = getIntent().getStringExtra("name");
        tv_app_name.setText(name);
        pref.putString("category", sportstype);
        pref.putString("name", name);

        // commit writes synchronously, so both values are stored before the first request is
        // queued.
        pref.commit();

        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        challengesList = new ArrayList<>();
        tipsList = new ArrayList<>();
        gson = new GsonBuilder().create();
        requestQueue = Volley.newRequestQueue(context);

        //sports
        mPager = (ViewPager) findViewById(R.id.image_pagerview);
        mDotsLayout = (LinearLayout) findViewById(R.id.image_count);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);
        offmyDb = new OfflineDatabaseHelper(context);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        rl_viewPager = (LinearLayout) findViewById(R.id.rl_viewpager);

        // Logs a LastSeenDate event carrying the current local time as year, short month name,
        // day, hours and minutes.
        String dateformat = new SimpleDateFormat("yyyy-MMM-dd HH:mm").format(new Date());

        final HashMap<String, String> attributes = new HashMap<>();
        attributes.put("dateformat", dateformat);

        IxtelinSDK.logAppEvent("LastSeenDate", attributes);

        rv_home = (RecyclerView) findViewById(R.id.rv_home);
        arrayList = new ArrayList<>();
        list_public = new ArrayList<>();
        pageList = new ArrayList<>();

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh indicator is cleared at once rather than when the response
                        // arrives; the "swipe" status keeps the response from setting up the
                        // banner pager a second time.
                        getJsonData("swipe");
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        int spacing = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        itemDecoration = new GridSpacingItemDecoration(2, spacing, true);

        // First load; only with this status can the response set up the banner pager.
        getJsonData("first");
    }

    /**
     * Get json data through volley.
     */
    private void getJsonData(String status) {
        // Without a connection nothing is queued and only the offline branch below runs.
        if (Utils.isNetConnected(context)) {
            String url = "http://203.0.113.47/app/lifeCykul/webservice/departments/allSportsByCategory.php";
            // POST request whose form body comes from getParams; Volley delivers both listeners on
            // the main thread, so they can change views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Every delivered response, even one that later fails to parse, hides the
                    // spinner and the no-data view and shows the list.
                    Log.e("eventfragResponse", s);
                    rl_progress_center.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.GONE);
                    rv_home.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // A missing "Data" key throws JSONException here, which skips the adapter,
                        // the banners and the profile.
                        list_public = Arrays.asList(gson.fromJson(jsonArray.toString(),
                                CategoryModel[].class));
                        // A new adapter and layout manager are set on every response, so each
                        // refresh rebuilds the list from the new data.
                        SportsChallengeAdapter adapter = new SportsChallengeAdapter(context, list_public, sportstype);
                        rv_home.setAdapter(adapter);
                        rv_home.setLayoutManager(new LinearLayoutManager(context));
                        rv_home.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();

                        // getInt throws if "bannersCount" or "Count" is missing, which skips both
                        // blocks below.
                        int bannersCount = jsonObject.getInt("bannersCount");
                        int profileCount = jsonObject.getInt("Count");
                        // With a count of zero, pageList and the pager keep whatever they held
                        // before.
                        if (bannersCount > 0) {
                            Log.e("Join Challenges", "Working");
                            pageList.clear();
                            JSONArray jsonArray1 = jsonObject.getJSONArray("scrollingBanners");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                // Each banner object becomes a DataList; country is stored as the
                                // about text, while promo, challenge type and tabs order get fixed
                                // values instead of server fields.
                                JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                                DataList dataList = new DataList();
                                dataList.setEvetID(jsonObject1.getString("eventID"));
                                dataList.setRideName(jsonObject1.getString("bannerName"));
                                dataList.setRideLogo(jsonObject1.getString("image"));
                                dataList.setStatus(jsonObject1.getString("status"));
                                dataList.setAbout(jsonObject1.getString("country"));
                                dataList.setPromo("no");
                                dataList.setCategory(jsonObject1.getString("category"));
                                dataList.setWebUrl(jsonObject1.getString("webUrl"));
                                dataList.setChallengeType("registerChallenges");
                                dataList.setTabsOrder("");
                                pageList.add(dataList);
                            }

                            // Sets up the pager only once: the container is still hidden on the
                            // first load and is made visible right after, and a swipe never
                            // triggers it.
                            if (rl_viewPager.getVisibility() != View.VISIBLE && !status.equalsIgnoreCase("swipe")) {
                                getTrendingData();
                            }
                            rl_viewPager.setVisibility(View.VISIBLE);
                        }
                        // Each profile entry writes the same preference keys, so with several
                        // entries the last one remains; gender is saved under the "category" key.
                        if (profileCount > 0) {
                            JSONArray profileArray = jsonObject.getJSONArray("profile");
                            for (int j = 0; j < profileArray.length(); j++) {
                                JSONObject jsonObject1 = (JSONObject) profileArray.get(j);
                                String riderID = jsonObject1.getString("rider_id");
                                String firstName = jsonObject1.getString("firstName");
                                String lastName = jsonObject1.getString("lastName");
                                String country = jsonObject1.getString("country");
                                String organization = jsonObject1.getString("organization");
                                String gender = jsonObject1.getString("gender");
                                String dob = jsonObject1.getString("dob");
                                String weight = jsonObject1.getString("weight");
                                String height = jsonObject1.getString("height");
                                String email = jsonObject1.getString("emailID");
                                String state = jsonObject1.getString("state");
                                String city = jsonObject1.getString("city");
                                String privacy = jsonObject1.getString("accessType");
                                String bibNumber = jsonObject1.getString("bibNumber");
                                String userType = jsonObject1.getString("userType");

                                PrefController.savePrefs("mobileNumber", mno, context);
                                PrefController.savePrefs("riderID", riderID, context);
                                PrefController.savePrefs("organization", organization, context);
                                PrefController.savePrefs("category", gender, context);
                                PrefController.savePrefs("dob", dob, context);
                                PrefController.savePrefs("city", city, context);
                                PrefController.savePrefs("height", height, context);
                                PrefController.savePrefs("weight", weight, context);
                                PrefController.savePrefs("firstName", firstName, context);
                                PrefController.savePrefs("lastName", lastName, context);
                                PrefController.savePrefs("email", email, context);
                                PrefController.savePrefs("country", country, context);
                                PrefController.savePrefs("state", state, context);
                                PrefController.savePrefs("privacy", privacy, context);
                                PrefController.savePrefs("bibNumber", bibNumber, context);
                                PrefController.savePrefs("userType", userType, context);
                                Log.e("Profile", "Working");
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse failure the spinner is hidden and whatever was already bound
                        // stays on screen.
                        e.printStackTrace();
                        rl_progress_center.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or server errors only hide the spinner; the list and the no-data
                    // view are left as they were.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // sportType is the category extra from the launching intent and mobileNumber
                    // the stored number.
                    Map<String, String> params = new HashMap<>();
                    params.put("sportType", sportstype);
                    params.put("mobileNumber", mno);
                    Log.e("sporteventtype", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Turns off Volley's response cache, so every load or refresh asks the server again.
            stringRequest.setShouldCache(false);
        } else {
            rl_progress_center.setVisibility(View.GONE);
            // The no-data message appears only when no challenges were ever loaded, so an earlier
            // list stays visible while offline.
            if (list_public.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    /**
     * Builds the banner pager from pageList: one dot per banner with 8-pixel side margins, then
     * the adapter, the highlighted dot and the slideshow timer. getJsonData calls it only after
     * filling pageList under a positive bannersCount, since setSelectedDotColor indexes the dot
     * array.
     */
    public void getTrendingData() {
        // Registers this activity so page changes update the dots through onPageSelected.
        mPager.addOnPageChangeListener(this);
        mAdapter = new ImageAdapter(context);

        mDotsCount = pageList.size();
        Log.e("PageList Count", mDotsCount + "");

        mDotsText = new ImageView[mDotsCount];
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i] = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            mDotsLayout.addView(mDotsText[i], params);
        }

        mAdapter.setList(pageList);
        mPager.setAdapter(mAdapter);
        // Highlights the dot at mPosition, which is 0 on the first setup.
        setSelectedDotColor(mPosition);

        try {
            // The first advance comes after 5000 ms and then one every 5000 ms; schedule throws
            // IllegalStateException if the timer is already cancelled, and that is only logged.
            t.schedule(new UpdateTimeTask(), 5000, 5000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens this activity with only a name extra, so the new instance reads a null category.
     */
    public void TileClick(String name) {

        Intent intent = new Intent(context, SportsEvent.class);
        intent.putExtra("name", name);
        Log.d("pppsport", name);
        startActivity(intent);
        // Applies the slide animations to the transition into the started activity.
        this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
    }

    /**
     * For the images slideshow timer per slide.
     */
    class UpdateTimeTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the timer's background thread, so the page change is posted to the
            // pager's UI thread.
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    // Advances one page and wraps to the first after the last; with 3 banners the
                    // pages go 0, 1, 2, 0.
                    if (mPager.getCurrentItem() < mAdapter.getCount() - 1) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    } else {
                        mPager.setCurrentItem(0, true);
                    }
                }
            });
        }
    }

    ///// for images slides
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets all mDotsCount dots to the unselected drawable, then marks the one at pos, which must
     * be below mDotsCount.
     */
    private void setSelectedDotColor(int pos) {
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_color));
        }
        mDotsText[pos].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
    }

    @Override
    public void onPageSelected(int position) {
        // Remembers the page so the dot highlight can be set from it later.
        mPosition = position;
        setSelectedDotColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Stops the slideshow timer so its task no longer posts page changes after the activity is
        // destroyed.
        t.cancel();
        super.onDestroy();
    }

    /// toolbar back action
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up button acts like the back button; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }
}
