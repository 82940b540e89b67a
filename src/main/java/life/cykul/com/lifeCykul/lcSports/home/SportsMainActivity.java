/*
 * Shows one event's menu: a banner carousel built from a comma-separated preference value, and a
 * two-column grid of tiles fetched from the server with the stored event and rider IDs. A tile tap
 * returns through TileClick, which switches on the lowercased category to open the matching
 * screen, often first writing eventID, departmentID and similar keys to the "MyPref" preferences
 * that screen reads. Record tiles with several activities open a bottom sheet whose choice comes
 * back through dataPass. Walking, running and cycling set the shared mode field and go through
 * displayLocationSettingsRequest, which opens the map at once or asks to enable location and
 * finishes in onActivityResult. A Timer advances the carousel every five seconds until onDestroy
 * cancels it, and timed video tiles either play, count down in a dialog or show "Coming Soon".
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import life.cykul.com.lifeCykul.Carrom.Carromnew;
import life.cykul.com.lifeCykul.Chess.ChessFixtures;
import life.cykul.com.lifeCykul.Chess.LeaderboardChess;
import life.cykul.com.lifeCykul.FindFriend.LeagueFollowfriend;
import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.DonateScreen;
import life.cykul.com.lifeCykul.dance.DanceJuryLeaderboard;
import life.cykul.com.lifeCykul.dance.DanceLeaderboard;
import life.cykul.com.lifeCykul.dance.DanceMainActivity;
import life.cykul.com.lifeCykul.dance.UploadVideoActivity;
import life.cykul.com.lifeCykul.donation.DonationLeaderboard;
import life.cykul.com.lifeCykul.donation.DonationMainActivity;
import life.cykul.com.lifeCykul.events.share.SharingActivity;
import life.cykul.com.lifeCykul.fotolity.FotolitygroupLeaderboard;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.fotolity.JuryPhotolityLeaderboard;
import life.cykul.com.lifeCykul.fotolity.JuryViewer;
import life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.homeScreenNew.ManualActivityEntry;
import life.cykul.com.lifeCykul.homeScreenNew.MyFitnessGoals;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter_leagueHeader;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.lcSports.CheckInActivity;
import life.cykul.com.lifeCykul.lcSports.SportsWebViewActivity;
import life.cykul.com.lifeCykul.lcSports.WebViewClickActivity;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueTimeline;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivitypopup;
import life.cykul.com.lifeCykul.leaderboard.DynamicLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardTeam;
import life.cykul.com.lifeCykul.leaderboard.TargetLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.TeamLeaderboard;
import life.cykul.com.lifeCykul.quiz.QuizActivity;
import life.cykul.com.lifeCykul.quiz.QuizMcqActivity;
import life.cykul.com.lifeCykul.quiz.WalkQuiz;
import life.cykul.com.lifeCykul.recordActivity.BottomSheetActivity;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.StepActivityManual;
import life.cykul.com.lifeCykul.recordActivity.Suryanamaskar;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;
import life.cykul.com.lifeCykul.recordActivity.maps.RowingMapsActivity;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairClimbingActivity;
import life.cykul.com.lifeCykul.sidemenu.QuickhelpActivity;
import life.cykul.com.lifeCykul.starofday.StarofdayActivity;
import life.cykul.com.lifeCykul.videoView.VideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Implements three callbacks that feed the flow: the grid adapter calls TileClick on a tile tap,
 * the ViewPager reports page changes here so the dots follow the banner, and the record bottom
 * sheet hands its choice back through dataPass. Everything runs on the main thread except
 * UpdateTimeTask, which posts its work back to the pager.
 */
public class SportsMainActivity extends AppCompatActivity implements SportsMainAdapter.TileInterface, ViewPager.OnPageChangeListener, OnDataPass{

 /**
  * In this declaration only mode gets an initial value; the others stay null until onCreate or
  * TileClick assigns them. mode is written just before each displayLocationSettingsRequest call
  * and read both there and in onActivityResult, so it must hold the chosen activity name
  * ("Walking", "Running" or "Cycling") across the settings round trip.
  */
 String eventName, invitetext, riderID, sportType, mno, eventID, cNumber, url, mode = "";
    /**
     * Pattern used to parse a tile's enabledTime and disabledTime and the countdown target;
     * strings that do not match it make parse throw ParseException, and the tile then does
     * nothing.
     */
    private String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private RecyclerView recyclerView;
    ViewPager mPager;
    /**
     * Replaced on every successful response by a fixed-size list backed by the parsed array, then
     * handed to a new SportsMainAdapter.
     */
    private List<AllSportsModel> imageList;
    private TextView textView;
    ImageView back;
    Context context;
    private SportsMainAdapter adapter;
    /**
     * Column count for the grid; the spacing decoration in onCreate is also built for two columns,
     * so both need changing together.
     */
    int spcount = 2;
    LinearLayout rl_viewPager;
    /**
     * mPosition is the banner page last selected and indexes mDotsText; mDotsCount is the number
     * of banner entries and bounds the dot loops.
     */
    private int mPosition = 0, mDotsCount;
    /**
     * One dot view per banner page, filled only when there is more than one page. Being static,
     * the array belongs to the class, so each getTrendingData call replaces it for every instance.
     */
    static ImageView[] mDotsText;
    /**
     * runnable and handler drive the self-rescheduling once-a-second loop in countDownStart.
     */
    private Runnable runnable;
    private Handler handler = new Handler();
    private LinearLayout mDotsLayout;
    Gson gson;
    /**
     * Request code passed to startResolutionForResult; onActivityResult matches it to learn the
     * outcome of the enable-location dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    ImageAdapter_leagueHeader mAdapter;
    /**
     * Created once in onCreate, scheduled by getTrendingData and cancelled in onDestroy; a
     * cancelled Timer cannot take new tasks.
     */
    Timer timer;
    /**
     * Banner image entries, one per comma-separated piece of the "banner" preference.
     */
    ArrayList<String> pageList;

    static final int REQUEST_CODE_MY_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sports);
        // context is this activity, and later code relies on that: RateApp casts it to Activity,
        // and dialogs and Glide loads are built on it.
        context = this;
        timer = new Timer();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textView = (TextView) findViewById(R.id.tv_name);
        imageList = new ArrayList<>();
        rl_viewPager = (LinearLayout) findViewById(R.id.rl_viewpager);
        mPager = (ViewPager) findViewById(R.id.image_pagerview);
        mDotsLayout = (LinearLayout) findViewById(R.id.image_count);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Any Date fields of AllSportsModel are read with this pattern, which uses a 12-hour hour
        // field; the videotimer times are plain strings parsed separately with DATE_FORMAT.
        gsonBuilder.setDateFormat("yyyy/MM/dd hh:mm:ss");
        gson = gsonBuilder.create();
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        // The toolbar's back image takes the same exit as the system back, including the slide-out
        // animation.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Event values written to "MyPref" by the screen that opened this one; TileClick later
        // overwrites "eventID" in the same file, while the fields read here keep their start-up
        // values.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        url = sharedPreferences.getString("banner", null);
        eventID = sharedPreferences.getString("eventID", null);
        Log.d("eventId",eventID);
        eventName = sharedPreferences.getString("eventName", null);
        invitetext = sharedPreferences.getString("invite", null);
        pageList = new ArrayList<>();
        // Each comma-separated piece becomes one carousel page: a value "a.jpg,b.jpg" gives two
        // pages with two dots, and a value without commas gives one page and hides the dots.
        String[] splited = url.split(",");
        pageList = new ArrayList<>(Arrays.asList(splited));
        // Must run after rl_viewPager, mPager, mDotsLayout, context and timer are assigned above,
        // since it uses all of them.
        getTrendingData();
        // Falls back to an empty string when the key was never stored.
        if (sharedPreferences.contains("sportType")){
            sportType = sharedPreferences.getString("sportType","");
        } else {
            sportType="";
        }
        // Both come from the "cykul" preference store through PrefController; riderID is posted by
        // getAllSports and appended to URLs by the browser tile.
        mno = PrefController.loadPreferences("mobileNumber", "cykul", SportsMainActivity.this);
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        textView.setText(eventName);
        recyclerView = (RecyclerView) findViewById(R.id.rcvAllSports);

        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        // Spacing for a two-column grid, matching spcount, with the _10sdp dimension converted to
        // whole pixels.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, spacingInPixels, true);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        // First load of the tiles; the pull-to-refresh handler below repeats the same call.
        getAllSports();
        final SwipeRefreshLayout swipeRefreshLayout= findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once because getAllSports shows its own
                // progress dialog; the grid itself is replaced later, when the response arrives.
                getAllSports();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Loads the tiles for the stored event and rider. Offline, it only shows the Utils dialog.
     * Online, it POSTs eventID and riderID, and on a reply it may ask for an app review, may show
     * a once-per-id announcement popup, and then replaces the grid with a new adapter over the
     * parsed tiles. A parse failure is caught, which leaves the previous grid in place.
     */
    private void getAllSports() {
        if (Utils.isNetConnected(SportsMainActivity.this)) {

            final ProgressDialog pDialog;
            pDialog = new ProgressDialog(SportsMainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
            // A new Volley queue is created on each call, including every pull-to-refresh.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/departments/subDepartments.php",
                    response -> {
                        try {
                            // Dismissed first so the progress dialog closes even when parsing
                            // below throws and jumps to the catch.
                            pDialog.dismiss();
                            Log.e("Response_SportsMainAct", "" + response);
                            // getJSONArray and getInt throw if "resultStatus" or "apprating" is
                            // missing or of the wrong type; the catch then skips the popup and the
                            // grid update.
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray resultStatus = jsonObj.getJSONArray("resultStatus");
                            final int apprating = jsonObj.getInt("apprating");

                            // A value of 1 only asks Play for the review flow; whether a dialog
                            // actually appears is up to Play.
                            if (apprating == 1) {
                                RateApp(context);
                            }

                            // Gson maps each element of "resultStatus" to an AllSportsModel;
                            // Arrays.asList gives a fixed-size list, so the adapter must not add
                            // or remove items from it.
                            imageList = Arrays.asList(gson.fromJson(resultStatus.toString(), AllSportsModel[].class));
                            // "upcoming" is either an empty string or an object; getString turns
                            // an object into its JSON text, so any non-empty value is read as the
                            // popup object below.
                            if (!jsonObj.getString("upcoming").equals("")) {
                                JSONObject jsonObject = jsonObj.getJSONObject("upcoming");
                                final String popup = jsonObject.getString("popup");
                                final String popupID = jsonObject.getString("popupID");
                                // Shown-once flag per popup: with popupID "7" the key is "popup7",
                                // and it becomes "1" when the user taps close or the learn-more
                                // button, so that popup is skipped on every later load.
                                String dialog_status = PrefController.loadPreferences("popup" + popupID, "", context);

                                if (popup.equals("1")) {
                                    if (!dialog_status.equals("1")) {
                                        final String popupImage = jsonObject.getString("popupImage");
                                        final String popupText = jsonObject.getString("popupText");
                                        final String category = jsonObject.getString("category");
                                        // These values are not kept, but getString still throws if
                                        // either key is absent, which sends control to the catch
                                        // before the grid is built.
                                        jsonObject.getString("challengeID");
                                        jsonObject.getString("challengeName");
                                        final String webUrl = jsonObject.getString("webUrl");

                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        View view = getLayoutInflater().inflate(R.layout.homescreen_popup, null);
                                        builder.setView(view);
                                        TextView tv_poptext = view.findViewById(R.id.poptext);
                                        TextView learn_button = view.findViewById(R.id.bt_learnmore);
                                        ImageView close = view.findViewById(R.id.close);
                                        ImageView pop_image = view.findViewById(R.id.pop_image);

                                        // With no usable category the popup only offers the close
                                        // icon.
                                        if (category.equalsIgnoreCase("dontknow") || category.equalsIgnoreCase(""))
                                            learn_button.setVisibility(View.GONE);

                                        // An empty text hides the text view; setText below still
                                        // runs but has nothing visible to show.
                                        if (popupText.equals("")) {
                                            tv_poptext.setVisibility(View.GONE);
                                        }
                                        tv_poptext.setText(popupText);

                                        // The same placeholder drawable stands in while loading
                                        // and after a failed load, and HIGH priority asks Glide to
                                        // fetch this image ahead of others.
                                        RequestOptions options = new RequestOptions()
                                                .error(R.drawable.placeholder1)
                                                .placeholder(R.drawable.placeholder1)
                                                .priority(Priority.HIGH);

                                        Glide.with(context)
                                                .load(popupImage)
                                                .apply(options)
                                                .into(pop_image);

                                        final AlertDialog dialog = builder.create();
                                        // Not cancelable, so back or outside taps do nothing; only
                                        // the learn-more button and the close icon dismiss it, and
                                        // both record the popup as seen.
                                        dialog.setCancelable(false);

                                        Window window = dialog.getWindow();
                                        // The transparent background lets the inflated layout's
                                        // own shape show; the window is centred, wraps its content
                                        // width, is shifted by y = 60 pixels, and has the dim flag
                                        // cleared so the screen behind is not darkened.
                                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        WindowManager.LayoutParams wlp = window.getAttributes();
                                        wlp.windowAnimations = R.style.DialogTheme;
                                        wlp.gravity = Gravity.CENTER;

                                        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                        wlp.y = 60;
                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                        window.setAttributes(wlp);
                                        dialog.show();

                                        learn_button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only the "webview" category with a non-empty URL
                                                // opens a page; every other category just closes the
                                                // popup and marks it seen.
                                                if (category.equalsIgnoreCase("webview")) {
                                                    if (!webUrl.equals("")) {
                                                        Intent intent = new Intent(context, WebViewActivitypopup.class);
                                                        intent.putExtra("webUrl", webUrl);
                                                        startActivity(intent);
                                                    }
                                                }
                                                dialog.cancel();
                                                PrefController.savePrefs("popup" + popupID, "1", context);
                                            }
                                        });

                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                PrefController.savePrefs("popup" + popupID, "1", context);
                                            }
                                        });
                                    }
                                }
                            }
                            // The adapter is rebuilt on every response with this activity as its
                            // TileInterface, so each tap comes back to TileClick.
                            adapter = new SportsMainAdapter(context, imageList, SportsMainActivity.this);
                            recyclerView.setLayoutManager(new GridLayoutManager(context, spcount));
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, error -> {
                // Network or server failures log the message, show the generic error toast and
                // close the progress dialog; the existing grid is left as it was.
                Log.e("err", "" + error.getMessage());
                Toast.makeText(SportsMainActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("riderID", riderID);
                    Log.e("Parms",params.toString());

                    return params;

                }
            };
            requestQueue.add(stringRequest);
            // Timeout 0, max retries -1 and backoff 1.0 are passed as given to Volley's
            // DefaultRetryPolicy; setShouldCache(false) stops Volley from answering from its
            // cache, so each call reaches the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else {
            // Offline: no request is made and the grid keeps whatever it showed.
            Utils.showDialog(SportsMainActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Asks Play for a ReviewInfo asynchronously and, when that succeeds, launches the review flow
     * on mContext cast to Activity, so callers must pass an Activity. Failures of either step are
     * ignored and the screen carries on.
     */
    public void RateApp(Context mContext) {
        try {
            ReviewManager manager = ReviewManagerFactory.create(mContext);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow((Activity) mContext, reviewInfo);
                    flow.addOnFailureListener(task1 -> {
                    }).addOnCompleteListener(aVoid -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    });
                }
            }).addOnFailureListener(task -> {
            });
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }
    /**
     * Builds the banner carousel from pageList: one dot per page when there are two or more pages,
     * otherwise the dot row is hidden, then starts the five-second auto-advance. The pager reports
     * page changes to this activity, which recolours the dots.
     */
    public void getTrendingData() {
        rl_viewPager.setVisibility(View.VISIBLE);
        mPager.addOnPageChangeListener(this);
        mAdapter = new ImageAdapter_leagueHeader(context, pageList);

        mDotsCount = pageList.size();
        Log.e("PageList Count", "" + mDotsCount);
        // Sized to the page count but filled only in the branch below, so the dot methods are
        // meaningful only with two or more pages.
        mDotsText = new ImageView[mDotsCount];
        if (pageList.size() > 1) {
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i] = new ImageView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // setMargins takes pixels, so each dot gets 8 px on its left and right.
                params.setMargins(8, 0, 8, 0);

                mDotsLayout.addView(mDotsText[i], params);
            }

            // Marks the first dot (mPosition starts at 0) as selected before any page change
            // arrives.
            setSelectedDotColor(mPosition);
        }else{
            mDotsLayout.setVisibility(View.GONE);
        }
        mPager.setAdapter(mAdapter);

        //autoscroll start
        try {
            // First advance after 5000 ms, then every 5000 ms. Timer.schedule throws
            // IllegalStateException if the timer was cancelled; a fresh task is created on each
            // call, so that is the case the catch covers.
            timer.schedule(new UpdateTimeTask(), 5000, 5000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //autoscroll end
    }

    /**
     * Required by ViewPager.OnPageChangeListener; only onPageSelected does any work.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Runs on the Timer's background thread, so it posts the page change to mPager to run on the
     * main thread. It steps forward one page and wraps: with three pages the order is 0, 1, 2, 0.
     */
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mPager.getCurrentItem() < mAdapter.getCount() - 1) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    } else {
                        mPager.setCurrentItem(0, true);
                    }
                }
            });
        }
    }


    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        /*change dots color*/
        setSelectedDotColor(mPosition);

    }

    /**
     * Paints every dot with non_selected_color and then the one at mPosition with selected_dot, so
     * exactly one dot shows as selected. It needs mDotsText filled, which getTrendingData does
     * only for two or more pages.
     */
    private void setSelectedDotColor(int mPosition) {
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i].setImageDrawable(context.getResources().getDrawable(R.drawable.non_selected_color));
        }
        mDotsText[mPosition].setImageDrawable(context.getResources().getDrawable(R.drawable.selected_dot));

    }

    /**
     * Routes a tile tap by its category. The tile's eventID is saved to "MyPref" first for every
     * category, then the lowercased category picks the target screen. Many branches also store
     * departmentID, name, tabsOrder or leaderboard keys, because those screens read their setup
     * from preferences instead of, or as well as, intent extras. An unknown category shows a
     * toast.
     */
    @Override
    public void TileClick(AllSportsModel myModel) {
        String name = myModel.getName();
        String webUrl = myModel.getWebUrl();
        String departmentID = myModel.getDepartmentID();
        String category = myModel.getCategory();
        String eventID = myModel.getEventID();
        String tabs_order = myModel.getTabsOrder();
        String gameCategory = myModel.getGameTypeCategory();
        String leaderbspecify = myModel.getLeaderbspecify();
        // A missing date filter becomes an empty string, which is what the individual leaderboard
        // branch stores.
        String dateFilter = (myModel.getDateFilter()!=null) ? myModel.getDateFilter() : "";

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eventID", eventID);
        // apply() updates the in-memory preferences at once and writes to disk later, so a screen
        // started right after this still reads the new value.
        editor.apply();

        // Matching is case-insensitive: a category "WebView" becomes "webview" and hits the first
        // case.
        String mycategory = category.toLowerCase();
        Log.d("mycategory",mycategory);
        Intent intent;
        switch (mycategory) {
            case "webview": {
                intent = new Intent(context, SportsWebViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("webUrl", webUrl);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("category", mycategory);
                startActivity(intent);
                break;
            }
            case "registration": {
                intent = new Intent(context, WebViewClickActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("webUrl", webUrl);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("category", mycategory);
                startActivity(intent);
                break;
            }
            // The PDF screen gets the title through the "name" preference and only the URL as an
            // extra.
            case "pdf": {
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("webUrl", webUrl);
                startActivity(intent);
                break;
            }
            case "sublevel": {
                intent = new Intent(context, SportsMainSubActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);

                startActivity(intent);
                break;
            }
            case "leaguewithinleague": {
                intent = new Intent(context, SubLevels.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "juriesview": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, JuryViewer.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "chessfixtures":
                intent = new Intent(context,ChessFixtures.class);
                // The chess and carrom screens receive the activity's eventName as "name", not the
                // tile's own name.
                intent.putExtra("name", eventName);
                Log.d("pppppsport", "" + eventName);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case "chessleaderboard":
                intent = new Intent(context,LeaderboardChess.class);
                intent.putExtra("name", eventName);
                Log.d("pppppsport", "" + eventName);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case "carromflow":
                intent = new Intent(context,Carromnew.class);
                intent.putExtra("name", eventName);
                Log.d("pppppsport", "" + eventName);
                // The carrom screen gets departmentID under both the "eventID" and "departmentID"
                // keys.
                intent.putExtra("eventID", departmentID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case "league":
                intent = new Intent(context,LeagueMainActivity.class);
                intent.putExtra("name", name);
                Log.d("pppppsport", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case "leaguetimeline": {
                intent = new Intent(context, LeagueTimeline.class);
                intent.putExtra("eventID", eventID);
                startActivity(intent);
                break;
            }

            case "qrcode":
                intent = new Intent(context, CheckInActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "starlist":
                intent = new Intent(context, StarofdayActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "quickhelp":
                intent = new Intent(context, QuickhelpActivity.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "tournament":
                intent = new Intent(context,SportLeagueMainActivity.class);
                intent.putExtra("name", name);
                // The tournament screen gets the tile's eventID under the "departmentID" key and
                // the game type category under "category".
                intent.putExtra("departmentID", eventID);
                intent.putExtra("category", gameCategory);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            // Known category with no action: the tap does nothing and, unlike unknown categories,
            // shows no toast.
            case "livescore":
                break;
            case "scanqr":
                // GPS must be on before the scanner opens. If camera or location permission is
                // missing, the request (code 20) is shown and the tile must be tapped again after
                // granting, as onRequestPermissionsResult acts only on code 10.
                if (isGPSEnabled(context)) {
                    if (!isCameraPermissionAllowed()) {
                        requestCameraPermission();
                    } else {
                        intent = new Intent(context, ScanQr.class);
                        intent.putExtra("eventID", eventID);
                        intent.putExtra("departmentID", departmentID);
                        intent.putExtra("name", name);
                        startActivity(intent);

                    }
                } else {
                    Toast.makeText(this, "Please enable your GPS to access this feature", Toast.LENGTH_SHORT).show();
                }
                break;
            case "invitesocial": {
                intent = new Intent(context, NewInviteActivity.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "followrequest": {
                intent = new Intent(context, LeagueFollowfriend.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "cbfixtures": {
                intent = new Intent(context, CbFixture.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "sync":
                editor.putString("eventID", eventID);
                editor.apply();
                intent = new Intent(context, ImportActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;

            case "inviteregister":
                // Without contact access the permission request (code 10) is made and nothing
                // opens; the user taps again once it is granted.
                if (!isContactPermissionAllowed()) {
                    contactrequestPermission();

                } else {
                    intent = new Intent(context, RefreInvite.class);
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("name", name);
                    intent.putExtra("eventName", eventName);
                    startActivity(intent);
                }
                break;
            case "sharephoto":

                intent = new Intent(context, SharingActivity.class);
                intent.putExtra("departmentID", departmentID);
                // The sharing screen takes its title under "ToolbarName" rather than "name".
                intent.putExtra("ToolbarName", name);
                startActivity(intent);

                break;

            case "videowall": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                // The video wall screens get no extras except "type"; they read eventID,
                // departmentID and name from the preferences written just above.
                startActivity(new Intent(context, DanceMainActivity.class));
                break;
            }
            case "myvideowall": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, DanceMainActivity.class);
                intent.putExtra("type", "myvideowall");
                startActivity(intent);
                break;
            }
            case "videoupload":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                startActivity(new Intent(context, UploadVideoActivity.class));
                break;
            case "leaderboardvwall": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                startActivity(new Intent(context, DanceLeaderboard.class));
                break;
            }
            case "leaderboardvwalljury": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, DanceJuryLeaderboard.class);
                intent.putExtra("type", "dance");
                startActivity(intent);
                break;
            }
            case "event": {
                // Opens a new instance of this same screen, which re-reads "MyPref" in onCreate
                // and so loads tiles for the eventID just saved above.
                intent = new Intent(context,SportsMainActivity.class);
                context.startActivity(intent);
                break;
            }
            case "quiz": {
                intent = new Intent(context, QuizActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "donate":
                Intent userPhoneBook = new Intent(context, DonateScreen.class);
                startActivity(userPhoneBook);
                break;

            case "invite": {
                // Plain-text share of the invite text read from preferences in onCreate, through a
                // chooser titled with the app name.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, invitetext);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
                break;
            }

            case "quizmode": {
                intent = new Intent(context, WalkQuiz.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            }
            case "fotolity": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, ImageHomeScreen.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "quizmcq": {
                intent = new Intent(context, QuizMcqActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "leaderboardgroupfotolity": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.apply();
                intent = new Intent(context, FotolitygroupLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "leaderboardjury": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, JuryPhotolityLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "leaderboardfotolity": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                intent = new Intent(context, PhotolityLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "donation": {
                intent = new Intent(context, DonationMainActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            }
            // tabsOrder is a comma-separated list of activities. With several, such as "Walk,Run",
            // the bottom sheet opens and its choice returns through dataPass; with one, "Walk",
            // "Run" or "Cycle" set mode and go through the location check, "Steps" opens manual
            // steps, and anything else, including an empty string, does nothing.
            case "record": {
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                String[] tabsos = tabs_order.split(",");

                if(tabsos.length > 1){

                    BottomSheetActivity bottomSheet = new BottomSheetActivity();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(bottomSheet, "BottomSheetDialog");
                    // commitAllowingStateLoss lets the sheet be added even if the activity state
                    // was already saved, at the cost of losing it on restore.
                    transaction.commitAllowingStateLoss();
                }
                else {
                    if (tabsos[0].equalsIgnoreCase("Walk")) {
                        mode = "Walking";
                        displayLocationSettingsRequest(context);
                    } else if (tabsos[0].equalsIgnoreCase("Run")) {
                        mode = "Running";
                        displayLocationSettingsRequest(context);

                    } else if (tabsos[0].equalsIgnoreCase("Cycle")) {
                        mode = "Cycling";
                        displayLocationSettingsRequest(context);
                    } else if (tabsos[0].equalsIgnoreCase("Steps")) {
                        intent = new Intent(context, StepActivityManual.class);
                        startActivity(intent);

                    }
                }
                break;
            }
            case "plank": {
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                intent = new Intent(context, PlankActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "setgoal": {
                intent = new Intent(context, MyFitnessGoals.class);
                intent.putExtra("eventID", eventID);
                startActivity(intent);
                break;
            }
            case "cube": {
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                intent = new Intent(context, PlankActivity.class);
                // The cube reuses the plank timer screen, told apart by the "type" extra and timed
                // with "TimeBased"; the tile's webUrl is passed as the image.
                intent.putExtra("type", "Rubik's Cube");
                intent.putExtra("imageurl", webUrl);
                intent.putExtra("activtybase", "TimeBased");
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "stepup": {
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                intent = new Intent(context, StairClimbingActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "push-ups": {
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                intent = new Intent(context, Suryanamaskar.class);
                // Passes the category in its original case, not the lowercased switch key, as the
                // exercise mode.
                intent.putExtra("mode", category);
                intent.putExtra("imageurl", webUrl);
                intent.putExtra("activtybase", "CountBased");
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "surya namaskar": {
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                intent = new Intent(context, Suryanamaskar.class);
                intent.putExtra("mode", category);
                intent.putExtra("imageurl", webUrl);
                intent.putExtra("activtybase", "CountBased");
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }
            case "flat foot squat": {
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabs_order);
                editor.apply();
                intent = new Intent(context, PlankActivity.class);
                // Reuses the plank timer screen with the category as its type.
                intent.putExtra("type", category);
                intent.putExtra("imageurl", webUrl);
                intent.putExtra("activtybase", "TimeBased");
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            }

            // Opens the same DynamicLeaderboard as "registrationslist" below, which additionally
            // stores eventID and departmentID in preferences first.
            case "dynamictable":
                    intent = new Intent(context,DynamicLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "myreward":
                    intent = new Intent(context,Individual_Rewards.class);
                startActivity(intent);
                break;
            case "manualentry": {
                    intent = new Intent(context,ManualActivityEntry.class);
                intent.putExtra("eventID", eventID);
                startActivity(intent);
                break;
            }
            case "registrationslist":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.apply();
                intent = new Intent(context,DynamicLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "leaderboardteam": {
                // The four leaderboard branches pass nothing by intent: each stores the event,
                // name, tab order, leaderboard spec and department in "MyPref", plus
                // "activityType" = "home" through PrefController, for the target screen to read.
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder",tabs_order);
                editor.putString("leaderbspecify",leaderbspecify);
                editor.putString("departmentID",departmentID);
                editor.apply();
                PrefController.savePrefs("activityType","home",context);
                intent = new Intent(context, LeaderboardTeam.class);
                startActivity(intent);
                break;
            }
            case "leaderboardindividual": {
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder",tabs_order);
                editor.putString("leaderbspecify",leaderbspecify);
                editor.putString("departmentID",departmentID);
                editor.putString("dateFilter",dateFilter);
                editor.apply();
                PrefController.savePrefs("activityType","home",context);
                intent = new Intent(context, LeaderboardIndividual.class);
                startActivity(intent);
                break;
            }
            case "teamsonlyleaderboard": {
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder",tabs_order);
                editor.putString("leaderbspecify",leaderbspecify);
                editor.putString("departmentID",departmentID);
                editor.apply();
                PrefController.savePrefs("activityType","home",context);
                intent = new Intent(context, TeamLeaderboard.class);
                startActivity(intent);
                break;
            }
            case "targetleaderboard": {
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder",tabs_order);
                editor.putString("leaderbspecify",leaderbspecify);
                editor.putString("departmentID",departmentID);
                editor.apply();
                PrefController.savePrefs("activityType","home",context);
                intent = new Intent(context, TargetLeaderboard.class);
                startActivity(intent);
                break;
            }
            case "leaderboarddonation":
                editor.putString("eventID", eventID);
                editor.apply();
                intent = new Intent(context, DonationLeaderboard.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "video":
                intent = new Intent(context, VideoActivity.class);
                intent.putExtra("videoType", "video");
                intent.putExtra("videoUrl",webUrl);
                startActivity(intent);
                break;
            // Opens the video only inside its time window. If now is after enabledTime and not
            // after disabledTime, it plays; if now is not after enabledTime, a countdown dialog
            // runs for the remaining milliseconds and then plays; after disabledTime it shows
            // "Coming Soon". A now equal to enabledTime takes the countdown path with zero left,
            // and one equal to disabledTime still plays.
            case "videotimer":

                // Trimmed so leading spaces cannot make parse fail.
                String enabledTime = myModel.getEnabledTime().trim();
                String disabledTime = myModel.getDisabledTime().trim();
                String alertMessage = myModel.getAlertMessage();

                try {
                    Date currentTime = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
                    Date enabledDate = simpleDateFormat.parse(enabledTime);
                    Date disabledDate = simpleDateFormat.parse(disabledTime);

                    if(currentTime.after(enabledDate) == true && currentTime.after(disabledDate) == false) {
                        intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("videoType", "video");
                        intent.putExtra("videoUrl",webUrl);
                        startActivity(intent);
                    } else if(currentTime.after(enabledDate) == false){
                        // Milliseconds until the window opens; for an enabledTime 90 seconds ahead
                        // this is 90000, and the dialog starts at 00 days 00 hours 01 minute 30
                        // seconds.
                        long differentTime = enabledDate.getTime() - currentTime.getTime();
                        timerDialog(enabledTime, alertMessage, differentTime,webUrl,myModel.getTitle());
                    } else {
                        Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case "browser": {
                Uri uri1;
                // Appends "?riderID=…&&eventID=…&&departmentID=…" to the tile's URL, with the
                // tile's eventID and the activity's riderID, and hands it to whichever app handles
                // ACTION_VIEW.
                webUrl = webUrl + "?riderID=" + riderID + "&&eventID=" + eventID + "&&departmentID=" + departmentID;
                intent = new Intent(Intent.ACTION_VIEW);
                uri1 = Uri.parse(webUrl);
                intent.setData(uri1);
                startActivity(intent);
                break;
            }
            default:
                // Reached for any category not listed above.
                Toast.makeText(context, "Sorry! no activities found on this event", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * True only when both external storage read and write are granted.
     */
    private boolean isPermissionAllowed() {
        int readPersmmission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPersmmission == PERMISSION_GRANTED && writePermission == PERMISSION_GRANTED;

    }

    /**
     * Asks for storage read and write under request code 10, the same code
     * onRequestPermissionsResult handles; the rationale checks do not change whether the request
     * is made.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                10);

    }

    /**
     * True only when contact read access is granted.
     */
    private boolean isContactPermissionAllowed() {
        int readContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        return readContactsPermission == PERMISSION_GRANTED;
    }

    /**
     * The rationale check's result is not used; the request with code 10 is made on every call.
     */
    private void contactrequestPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 10);

    }

    /**
     * Handles only request code 10. Grants need nothing here, since the user repeats the tap. A
     * denial for which the system would no longer show a rationale, the state after "don't ask
     * again", opens the settings dialog, at most once per callback thanks to alertShow; a contacts
     * denial that can still be asked again only shows a toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 10) {

            boolean alertShow = false;

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    if (!shouldShowRequestPermissionRationale(permission)) {
                        // permanently denied: offer the app settings once
                        if (!alertShow) {
                            showSettingsDialog();
                            alertShow = true;
                        }

                    } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                        Toast.makeText(SportsMainActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }

                }
            }


        }


    }

    /**
     * A framework AlertDialog explaining the need and offering to jump to this app's settings
     * page; cancel only closes it.
     */
    private void showSettingsDialog() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");

        builder.setMessage(getResources().getString(R.string.permission_text));

        builder.setPositiveButton("GO TO SETTINGS",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        openSettings();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Opens the system details page for this package; onActivityResult does not act on request
     * code 101, so returning from settings changes nothing until the user taps again.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Receives the activity picked in the record bottom sheet. Names are compared ignoring case
     * except the cube, which matches any name containing "Cube" with exact case. Walk, Run and
     * Cycle set mode and pass through the location check; the other exercises open their screens
     * directly with an empty image URL, since no tile is involved; unknown names show a toast.
     */
    @Override
    public void dataPass(String sportTypeName) {
        if (sportTypeName.equalsIgnoreCase("Step") || sportTypeName.equalsIgnoreCase("Steps")){
            Intent intent = new Intent(context, StepActivityManual.class);
            startActivity(intent);
        } else if(sportTypeName.equalsIgnoreCase("Walk")){
            mode = "Walking";
            displayLocationSettingsRequest(context);
        } else if(sportTypeName.equalsIgnoreCase("Run")){
            mode = "Running";
            displayLocationSettingsRequest(context);
        } else if (sportTypeName.equalsIgnoreCase("Cycle")) {
            mode = "Cycling";
            displayLocationSettingsRequest(context);
        } else if (sportTypeName.equalsIgnoreCase("Plank")){
            Intent intent = new Intent(context, PlankActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else if (sportTypeName.contains("Cube")){
            Intent intent = new Intent(context, PlankActivity.class);
            intent.putExtra("type", "Rubik's Cube");
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "TimeBased");
            startActivity(intent);
        }else if (sportTypeName.equalsIgnoreCase("Push-Ups")){
            Intent intent = new Intent(context, Suryanamaskar.class);
            intent.putExtra("mode", sportTypeName);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "CountBased");
            startActivity(intent);
        }else if (sportTypeName.equalsIgnoreCase("Surya Namaskar")){
            Intent intent = new Intent(context, Suryanamaskar.class);
            intent.putExtra("mode", sportTypeName);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "CountBased");
            startActivity(intent);
        }else if (sportTypeName.equalsIgnoreCase("Flat Foot Squat")){
            Intent intent = new Intent(context, PlankActivity.class);
            intent.putExtra("type", sportTypeName);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "TimeBased");
            startActivity(intent);
        } else if (sportTypeName.equalsIgnoreCase("Stair Climbing")){
            Intent intentstepMaps = new Intent(this, StairClimbingActivity.class);
            intentstepMaps.putExtra("stairNav","maps");
            startActivity(intentstepMaps);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        else if (sportTypeName.equalsIgnoreCase("Indoor Rowing")){
            Toast.makeText(context,"Comming soon",Toast.LENGTH_SHORT).show();
        }
        else if (sportTypeName.equalsIgnoreCase("OutDoor Rowing")){
            Intent intent = new Intent(this, RowingMapsActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(context,"Activity not found",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With the GPS provider on, the map opens straight away with the current mode. Otherwise it
     * asks Play services whether high-accuracy location settings are met; setAlwaysShow(true)
     * requests the enable dialog, which is launched on RESOLUTION_REQUIRED and reported back to
     * onActivityResult. When the check itself succeeds, or settings cannot be changed, nothing
     * opens from here.
     */
    private void displayLocationSettingsRequest(Context context) {
        if (isGPSEnabled(context)) {
            Intent intent = new Intent(SportsMainActivity.this, MapsActivityNew.class);
            intent.putExtra("mode", mode);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else {
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates at STREAMING_INTERVAL, and no faster than half of it.
            locationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            locationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            com.google.android.gms.tasks.Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            result.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<LocationSettingsResponse> task) {
                    try {
                        // getResult rethrows a failed check as ApiException, whose status code
                        // selects the branch below.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                        // All location settings are satisfied.
                    } catch (ApiException exception) {
                        switch (exception.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the
                                // user a dialog.
                                try {
                                    // Cast to a resolvable exception.
                                    final ResolvableApiException resolvable = (ResolvableApiException) exception;

                                    resolvable.startResolutionForResult(SportsMainActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {

                                    // Ignore the error.
                                } catch (ClassCastException e) {

                                    // Ignore, should be an impossible error.
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                break;
                        }
                    }
                }
            });

        }
    }

    /**
     * Finishes the enable-location round trip: OK opens the map with the mode saved before the
     * request; cancel shows a toast and opens the system location settings instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CHECK_SETTINGS) {
            switch(resultCode){
                case Activity.RESULT_OK:{

                    Log.e("Result_Code",resultCode + "All location settings are satisfied.");
                    Intent intent = new Intent(SportsMainActivity.this, MapsActivityNew.class);
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    break;
                }
                case Activity.RESULT_CANCELED:{

                    Toast.makeText(context, R.string.allow_gps, Toast.LENGTH_LONG).show();
                    Log.e("Result_Code",resultCode + "Not");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
                }
                default:{
                    break;
                }
            }
        }
    }

    /**
     * Checks only the GPS provider, so network-only location counts as off.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Shows the countdown dialog for a video that is not open yet: message, optional title (hidden
     * when empty) and four counters that countimer updates. The dialog is cancelable and has a
     * transparent window background.
     */
    public void timerDialog(String enableTime, String alertMessage, long timeDiff, String webUrl, String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_video_timer, null);
        builder.setView(view);
        TextView timerMessage = view.findViewById(R.id.timermsg);
        timerMessage.setText(alertMessage);

        TextView videotitle = view.findViewById(R.id.title);
        if (title.isEmpty()){
            videotitle.setVisibility(View.GONE);
        } else {
            videotitle.setText(title);
        }

        TextView dayscount = view.findViewById(R.id.dayscount);
        TextView hourscount = view.findViewById(R.id.hourscount);
        TextView mincount = view.findViewById(R.id.mincount);
        TextView seccount = view.findViewById(R.id.seccount);
        final AlertDialog dlg = builder.create();
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setCancelable(true);
        dlg.show();
        countimer(enableTime, dayscount, hourscount, mincount, seccount, dlg, timeDiff, webUrl);
    }


    /**
     * A Handler-based countdown to enableTime that re-parses the time on each tick. For a gap of
     * 90061000 ms it shows 01 day, 01 hour, 01 minute, 01 second; once the time has passed it
     * dismisses the dialog and stops.
     */
    private void countDownStart(String enableTime, TextView tvday, TextView tvhour, TextView tvmin, TextView tvsec, Dialog dlg) {
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The next tick is posted before the work, so an exception in parsing still
                    // leaves the loop running.
                    handler.postDelayed(this, 1000);
                    SimpleDateFormat formatte = new SimpleDateFormat(DATE_FORMAT);
                    Date event = formatte.parse(enableTime);
                    Date current = new Date();
                    if (!current.after(event)) {
                        long diff = event.getTime() - current.getTime();
                        long Days = diff / (24 * 60 * 60 * 1000);
                        long Hours = diff / (60 * 60 * 1000) % 24;
                        long Minutes = diff / (60 * 1000) % 60;
                        long Seconds = diff / 1000 % 60;

                        tvday.setText(String.format("%02d", Days));
                        tvhour.setText(String.format("%02d", Hours));
                        tvmin.setText(String.format("%02d", Minutes));
                        tvsec.setText(String.format("%02d", Seconds));
                    } else {
                        dlg.dismiss();
                        // Removes the tick posted at the start of this run, ending the loop.
                        handler.removeCallbacks(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Drives the dialog with a CountDownTimer of timeDiff milliseconds ticking every second,
     * splitting the remaining time into days, hours (mod 24), minutes and seconds (mod 60). The
     * timer is not tied to the dialog, so cancelling the dialog does not stop it, and onFinish
     * still opens the video.
     */
    private void countimer(String enableTime, TextView tvday, TextView tvhour, TextView tvmin, TextView tvsec, Dialog dlg, long timeDiff, String webUrl) {
        new CountDownTimer(timeDiff, 1000) {
            public void onTick(long millisUntilFinished) {

                // 24 * 60 * 60 * 1000 = 86400000 fits in an int, and dividing the long by it keeps
                // long arithmetic.
                long Days = millisUntilFinished/ (24 * 60 * 60 * 1000);
                long Hours = millisUntilFinished/ (60 * 60 * 1000) % 24;
                long Minutes = millisUntilFinished/ (60 * 1000) % 60;
                long Seconds = millisUntilFinished/ 1000 % 60;

                tvday.setText(String.format("%02d", Days));
                tvhour.setText(String.format("%02d", Hours));
                tvmin.setText(String.format("%02d", Minutes));
                tvsec.setText(String.format("%02d", Seconds));
            }

            public void onFinish() {
                dlg.dismiss();
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("videoType", "video");
                intent.putExtra("videoUrl",webUrl);
                startActivity(intent);
            }

        }.start();
    }

    /**
     * True only when camera, fine location and coarse location are all granted, the set the QR
     * scanner tile checks.
     */
    private boolean isCameraPermissionAllowed() {
        int recordaudioPersmmission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return recordaudioPersmmission == PERMISSION_GRANTED && fineLocationPermission == PERMISSION_GRANTED && coarseLocationPermission == PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Requests all three together under code 20; the rationale checks above do not change
        // whether the request is made.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},20);
    }
}
