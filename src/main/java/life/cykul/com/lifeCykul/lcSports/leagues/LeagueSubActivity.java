/*
 * Shows one event's tile menu. On creation it posts the event and rider IDs to a web service,
 * turns the reply into a two-column grid of tiles plus a banner carousel, and runs that load again
 * on swipe-to-refresh. A shared Timer advances the carousel every five seconds until the screen is
 * destroyed. Tapping a tile calls TileClick, which switches on the tile's lowercased category to
 * open a matching screen, dialog, share sheet or external app, often writing the event's IDs to
 * the "MyPref" preferences first. Recording tiles go through a GPS check whose outcome returns in
 * onActivityResult, with the chosen mode kept in a field across that round trip.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import life.cykul.com.lifeCykul.Chess.ChessFixtures;
import life.cykul.com.lifeCykul.Chess.LeaderboardChess;
import life.cykul.com.lifeCykul.FindFriend.LeagueFollowfriend;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.donation.DonationLeaderboard;
import life.cykul.com.lifeCykul.events.share.SharingActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.fotolity.JuryViewer;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.homeScreenNew.ManualActivityEntry;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter_leagueHeader;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.lcSports.CheckInActivity;
import life.cykul.com.lifeCykul.lcSports.WebViewClickActivity;
import life.cykul.com.lifeCykul.lcSports.home.CbFixture;
import life.cykul.com.lifeCykul.lcSports.home.ImportActivity;
import life.cykul.com.lifeCykul.lcSports.home.NewInviteActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.AstachammLeagueAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_crick_Allmatches;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CarromSchedule;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.CarromScoreMatch;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.MainPointTableActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TT_Allmatches;
import life.cykul.com.lifeCykul.lcSports.leagues.models.HomeModel;
import life.cykul.com.lifeCykul.lcSports.leagues.perfomanceStats.PerformanceStatsMainActivity;
import life.cykul.com.lifeCykul.leaderboard.DynamicLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardTeam;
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
import life.cykul.com.lifeCykul.videoView.VideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's tile callback, a pager listener and OnDataPass, so tile taps and
 * activity names passed in through dataPass are both handled by this screen.
 */
public class LeagueSubActivity extends AppCompatActivity implements AstachammLeagueAdapter.TileInterface,ViewPager.OnPageChangeListener,OnDataPass {

    /**
     * Tiles from the latest successful load, replaced wholesale each time. Its size decides
     * whether the offline branch of getData shows the no-internet message.
     */
    List<HomeModel> list=new ArrayList<>();
     /**
      * Receives the first tile whose category is webview and whose name is "Add Player". The scan
      * in getData stops at that match.
      */
     List<HomeModel> addplayerlist=new ArrayList<>();

    Gson gson;
    ImageAdapter_leagueHeader mAdapter;

    Timer timer;
    ViewPager mPager;
    /**
     * One dot view per banner page, rebuilt in getTrendingData. Being static, the array is shared
     * by every instance of this screen.
     */
    static ImageView[] mDotsText;
    private LinearLayout mDotsLayout;
    /**
     * Number of banner pages, and so the length of mDotsText and the bound of the loop in
     * setSelectedDotColor.
     */
    private int mDotsCount;
    ArrayList<String> pageList;
    ImageView banner;
    LinearLayout rl_viewPager;
    RecyclerView rv_leagues;
    RelativeLayout progressBar;
    String url;
    String riderID,mno;
    Context context;
    String eventID;
    String eventName;
    /**
     * Travel mode for the map screen ("Walking", "Running" or "Cycling"). It is set just before
     * the GPS check and read again in onActivityResult, so it must keep its value while the
     * location settings dialog is open.
     */
    String mode ="";
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder);
    String gametype;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    String name1;
    /**
     * Index of the dot highlighted when the dots are first built. It starts at 0, so the first
     * page's dot is marked.
     */
    private int mPosition = 0;
    String invitetext;
    String cNumber;
    String userType="";
    private static final int PICK_CONTACT = 1000;
    /**
     * Request code for the location-settings resolution. onActivityResult matches on it to learn
     * whether the user turned location on.
     */
    private final static int REQUEST_CHECK_SETTINGS =1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_sub);
        // Kept in a field so the anonymous listeners and the tile handlers below can use the
        // activity as their Context.
        context=this;
        // Created once per screen. getTrendingData schedules banner tasks on it, and onDestroy
        // cancels it.
        timer=new Timer();
        rl_viewPager=findViewById(R.id.rl_viewpager);
        mPager = findViewById(R.id.image_pagerview);
        mDotsLayout = findViewById(R.id.image_count);
        rv_leagues=findViewById(R.id.rv_leagues);
        progressBar=findViewById(R.id.rl_progress_center);

        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Rider ID and mobile number come from saved preferences. The rider ID is sent with every
        // tile load and appended to browser tile URLs.
        riderID = PrefController.loadPreferences("riderID", "cykul", this);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        userType=PrefController.loadPreferences("userType","",context);

        // The launching screen passes the event title as "name" and the event ID as
        // "departmentID". The title labels the toolbar and also becomes the game type forwarded to
        // some tiles.
        Intent intent =getIntent();
        String title=intent.getStringExtra("name");
        name1=intent.getStringExtra("name");
        eventName = title;
        eventID=intent.getStringExtra("departmentID");

        TextView tv_toolbar=findViewById(R.id.tv_toolbar_name);
        tv_toolbar.setText(title);


        gametype= title;

        Log.d("gametype", gametype);



        gson=new GsonBuilder().create();

        // The layout's refresh button is hidden, which leaves swipe-to-refresh as the only way to
        // reload.
        Button refbutton = findViewById(R.id.refbut);
        refbutton.setVisibility(View.GONE);

        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);
        // First load. The centered progress layout stays visible until the response or error
        // handler hides it.
        getData(eventID,riderID);
        final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getData( eventID,riderID);
                // getData returns as soon as the request is queued, so the swipe spinner is
                // cleared before the reply arrives.
                swipeLayout.setRefreshing(false);
            }

        });
    }
    @Override
    protected void onDestroy() {
        // Cancelling ends the five-second banner task so it stops posting page changes to this
        // screen's pager. A later schedule on the cancelled timer throws, and getTrendingData
        // catches that.
        timer.cancel();
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back button, which closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * Loads the tile list and banners for eventID as seen by riderID. With a connection it queues
     * a form POST and handles the JSON reply on the main thread. Without one it shows Utils'
     * dialog and, only if no tiles have been loaded yet, the no-internet message.
     */
    private void getData(final String eventID, final String riderID){
        if(Utils.isNetConnected(this)){
            // A new Volley queue is built for each load, so a refresh does not reuse the previous
            // queue.
            RequestQueue  requestQueue = Volley.newRequestQueue(getApplicationContext());
            final StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/loadTiles.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                 progressBar.setVisibility(View.GONE);

                    try  {
                        Log.e("LeagueMainActivity", "" + response);
                        // Expected keys are "response", "apprating", and on success "banner" and
                        // "resultStatus". A missing key or a malformed body throws, and the catch
                        // below ends handling with a stack trace, leaving the grid as it was.
                        JSONObject jobj = new JSONObject(response);
                        String responsehome = jobj.getString("response");
                        // apprating is read before the success check, so a value of 1 asks for an
                        // in-app review even when the load reports failure.
                        int rating=jobj.getInt("apprating");
                        if(rating==1){
                            RateApp(context);
                        }
                        if(responsehome.equalsIgnoreCase("true")){
                            ll_nodata.setVisibility(View.GONE);
                            // banner is a comma-separated list of page entries. For example,
                            // "a.jpg,b.jpg,c.jpg" becomes three pages and three dots.
                            String banner = jobj.getString("banner").trim();
                            pageList=new ArrayList<>();
                            String[] banners = banner.split(",");
                            pageList = new ArrayList<>(Arrays.asList(banners));
                             // Called only after pageList is filled, because getTrendingData sizes
                             // the adapter and the dots from it.
                             getTrendingData();
                              JSONArray jsonArray=jobj.getJSONArray("resultStatus");
                            // On success, resultStatus is a JSON array of tile objects, and Gson
                            // maps each one to a HomeModel. Arrays.asList gives a fixed-size list,
                            // so later code must replace the list rather than add to it.
                            list= Arrays.asList(gson.fromJson(jsonArray.toString() ,HomeModel[].class));
                AstachammLeagueAdapter recylerAdapter = new AstachammLeagueAdapter(context, list, LeagueSubActivity.this);
                             // Two-column grid. The adapter gets this activity as its
                             // TileInterface, so taps arrive in TileClick.
                             rv_leagues.setLayoutManager(new GridLayoutManager(context, 2));
                             rv_leagues.setAdapter(recylerAdapter);
                             recylerAdapter.notifyDataSetChanged();
                            // Looks for the first webview tile named "Add Player". The return
                            // exits onResponse at that match, which skips nothing because the scan
                            // is the last step.
                            for(int i=0;i<list.size();i++){
                                if(list.get(i).getCategory().equalsIgnoreCase("webview")){
                                    if(list.get(i).getName().equalsIgnoreCase("Add Player")){
                                        addplayerlist.add(list.get(i));
                                        return;
                                    }
                                }
                            }
                        }else{
                           // On failure, resultStatus is a plain string message rather than an
                           // array, and it is shown in the empty-state view.
                           String status= jobj.getString("resultStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(status);
                        }
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network, timeout and HTTP errors end here. The spinner is hidden, and the
                    // generic error text is shown both as a toast and in the empty-state view.
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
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
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With response caching off, each refresh gets a fresh reply from the server.
            stringRequest.setShouldCache(false);
        }else {
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            // When a refresh fails offline, tiles from an earlier successful load stay on screen.
            // The message appears only when the grid is empty.
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    /**
     * Builds the banner carousel from pageList. It shows the pager section, makes one dot per page
     * when there are at least two, attaches the adapter and starts the auto-advance task. It must
     * run after pageList is set, and on the main thread because it touches views.
     */
    public void getTrendingData() {
        rl_viewPager.setVisibility(View.VISIBLE);
        mPager.addOnPageChangeListener(this);
        mAdapter=new ImageAdapter_leagueHeader(context,pageList);
        mDotsCount = pageList.size();
        Log.e("PageList Count", "" + mDotsCount);
        // The dot array is sized to the page count even when the dots are hidden, so dot indexes
        // always line up with pages.
        mDotsText = new ImageView[mDotsCount];
        // A single banner gets no indicator; the dot row is hidden instead. With three pages,
        // three ImageViews are added with 8-pixel side margins and dot 0 is highlighted.
        if (pageList.size()>1){
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i] = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                mDotsLayout.addView(mDotsText[i], params);
            }
            setSelectedDotColor(mPosition);
        }
        else {
            mDotsLayout.setVisibility(View.GONE);
        }
        mPager.setAdapter(mAdapter);
        try{
            // The first advance comes after five seconds, then one every five seconds.
            // Timer.schedule throws IllegalStateException once the timer is cancelled, as when a
            // reply arrives after onDestroy.
            timer.schedule(new UpdateTimeTask(), 5000, 5000);

        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    // Advances the banner pager one page, wrapping around to the first page
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            // run executes on the Timer's background thread, so the page change is posted to the
            // pager's UI thread. With 3 pages, item 0 goes to 1, 1 goes to 2, and 2 wraps back to
            // 0.
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mPager.getCurrentItem() < mAdapter.getCount()-1) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    } else {
                        mPager.setCurrentItem(0, true);
                    }
                }
            });
        }
    }
    /**
     * Asks the Play in-app review API for a ReviewInfo and, when that request succeeds, launches
     * the review flow over this activity. mContext must be an Activity because of the cast;
     * getData passes this screen. Failures of either task are ignored, so the user may see
     * nothing.
     */
    public void RateApp(Context mContext){
        try {
            ReviewManager manager = ReviewManagerFactory.create(mContext);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        // The flow's listeners are empty, so whether a review was shown has no
                        // effect on this screen.
                        Task<Void> flow = manager.launchReviewFlow((Activity) mContext, reviewInfo);
                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        });
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });

        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
    /**
     * Paints every dot as unselected, then the one at mPosition as selected. mPosition must be
     * below mDotsCount. The method is only called after dots are created for two or more pages.
     */
    private void setSelectedDotColor(int mPosition) {
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i].setImageDrawable(context.getResources().getDrawable(R.drawable.non_selected_color));
        }
        mDotsText[mPosition].setImageDrawable(context.getResources().getDrawable(R.drawable.selected_dot));
    }
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Routes a tapped tile by its category. The category is lowercased before the switch, so
     * "PointsTable" and "pointstable" reach the same case; an unknown category only shows a toast.
     * Most branches forward the tile's departmentID, eventID and name as extras, and some also
     * store them in "MyPref" first.
     */
    @Override
    public void TileClick(HomeModel model) {
        String category=model.getCategory();
        String name=model.getName();
        String departID=model.getDepartmentID();
        String weburl=model.getWebUrl();
        String eventId=model.getEventID();

        Log.d("title_eventID", eventId);
        // category must be non-null here, since it is lowercased before the switch.
        String category1 = category.toLowerCase();
        String dateFilter;
        // A missing date filter becomes an empty string, so the individual leaderboard branch
        // always stores a non-null value.
        if(model.getDateFilter()!=null){
            dateFilter=model.getDateFilter();
        }else {
            dateFilter="";
        }
        // One editor shared by the branches that persist IDs. apply writes asynchronously, and
        // each branch applies before starting its screen.
        SharedPreferences shift = getSharedPreferences("MyPref",MODE_PRIVATE);
        final SharedPreferences.Editor editor = shift.edit();
        switch (category1){
            case "pointstable":
                Intent ogIntent=new Intent(context, MainPointTableActivity.class);
                ogIntent.putExtra("departmentID",departID);
                ogIntent.putExtra("eventID",eventId);
                ogIntent.putExtra("name",name);
                // gametype is this screen's own title from the launching intent, not the tile's
                // name.
                ogIntent.putExtra("Gametype", gametype);
                startActivity(ogIntent);
                break;
            case "quizmode":
                Intent quizIntent=new Intent(context,WalkQuiz.class);
                quizIntent.putExtra("eventID",eventId);
                quizIntent.putExtra("departmentID",departID);
                startActivity(quizIntent);
                break;
            case "qrcode":
                Intent qrIntent=new Intent(context,CheckInActivity.class);
                qrIntent.putExtra("name",name);
                qrIntent.putExtra("eventID",eventId);
                qrIntent.putExtra("departmentID",departID);
                startActivity(qrIntent);
                break;
            case "fotolity":
                // The IDs and name are stored both in preferences and as extras on the intent.
                editor.putString("eventID",eventId);
                editor.putString("departmentID",departID);
                editor.putString("name",name);
                editor.apply();
                Intent fotoIntent=new Intent(context, ImageHomeScreen.class);
                fotoIntent.putExtra("eventID",eventId);
                fotoIntent.putExtra("departmentID",departID);
                fotoIntent.putExtra("name",name);
                startActivity(fotoIntent);
                break;
            case "juriesview":
                editor.putString("eventID",eventId);
                editor.putString("departmentID",departID);
                editor.putString("name",name);
                editor.apply();
                Intent juryIntent=new Intent(context, JuryViewer.class);
                juryIntent.putExtra("eventID",eventId);
                juryIntent.putExtra("departmentID",departID);
                juryIntent.putExtra("name",name);
                startActivity(juryIntent);
                break;
            case "schedule":
                Intent scheduleIntent=new Intent(context, ScheduleActivity.class);
                scheduleIntent.putExtra("departmentID",departID);
                scheduleIntent.putExtra("eventID",eventId);
                scheduleIntent.putExtra("name",name);
                startActivity(scheduleIntent);
                break;
            case "scheduleall":
                Intent iik=new Intent(context, AllScheduleActivity.class);
                iik.putExtra("departmentID",departID);
                iik.putExtra("eventID",eventId);
                iik.putExtra("name",name);
                iik.putExtra("sport", gametype);
                startActivity(iik);
                break;
            case "score":
                // Asks which cricket format to score. Both choices open the same all-matches
                // screen with the same extras and differ only in the "gameID" preference, "BOX" or
                // "T20". If neither radio button is checked, submit does nothing and the dialog
                // stays open.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                View dialog= getLayoutInflater().inflate(R.layout.dialog_crickettype,null);
                builder.setView(dialog);
                RadioButton boxcricket=(RadioButton)dialog.findViewById(R.id.boxcricket);
                RadioButton t20cricket=(RadioButton)dialog.findViewById(R.id.t20cricket);
                ImageView cancel=(ImageView) dialog.findViewById(R.id.cancel);
                Button submit=(Button)dialog.findViewById(R.id.submit);
                final AlertDialog dialog_crickettype=builder.create();
                // A transparent window background lets the inflated layout's own shape show.
                dialog_crickettype.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_crickettype.show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_crickettype.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(boxcricket.isChecked()){
                            dialog_crickettype.dismiss();
                            Intent ii=new Intent(context, Box_crick_Allmatches.class);
                            ii.putExtra("departmentID",departID);
                            ii.putExtra("eventID",eventId);
                            ii.putExtra("name",name);
                            startActivity(ii);
                            PrefController.savePrefs("gameID","BOX",context);
                        }else if(t20cricket.isChecked()){
                            dialog_crickettype.dismiss();
                            Intent ii=new Intent(context, Box_crick_Allmatches.class);
                            ii.putExtra("departmentID",departID);
                            ii.putExtra("eventID",eventId);
                            ii.putExtra("name",name);
                            startActivity(ii);
                            PrefController.savePrefs("gameID","T20",context);
                        }
                    }
                });
                break;
            case "scorett":
                Intent ii=new Intent(context, TT_Allmatches.class);
                ii.putExtra("departmentID",departID);
                ii.putExtra("eventID",eventId);
                ii.putExtra("name",name);
                ii.putExtra("sport", gametype);
                startActivity(ii);
                break;
            case "followrequest":
                Intent followIntent=new Intent(context, LeagueFollowfriend.class);
                followIntent.putExtra("departmentID",departID);
                followIntent.putExtra("eventID",eventId);
                followIntent.putExtra("name",name);
                startActivity(followIntent);
                break;
            case "quickhelp":
                Intent qckIntent=new Intent(context, QuickhelpActivity.class);
                qckIntent.putExtra("departmentID",departID);
                qckIntent.putExtra("eventID",eventId);
                startActivity(qckIntent);
                break;
            case "chessfixtures":
                Intent chessIntent = new Intent(context, ChessFixtures.class);
                // The chess screens receive this screen's title rather than the tile name, and
                // they slide in from the right.
                chessIntent.putExtra("name", eventName);
                Log.d("pppppsport", eventName);
                chessIntent.putExtra("eventID", eventId);
                chessIntent.putExtra("departmentID", departID);
                startActivity(chessIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case "chessleaderboard":
                Intent chess2  = new Intent(context, LeaderboardChess.class);
                chess2.putExtra("name", eventName);
                Log.d("pppppsport", eventName);
                chess2.putExtra("eventID", eventId);
                chess2.putExtra("departmentID", departID);
                startActivity(chess2);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case "playerstats":
                Intent vi=new Intent(context, PerformanceStatsMainActivity.class);
                vi.putExtra("departmentID",departID);
                vi.putExtra("eventID",eventId);
                vi.putExtra("name",name);
                vi.putExtra("teamID","");
                startActivity(vi);
                break;
            case "webview":
                // The query is built by concatenation. For weburl W, eventId 7 and departID 3 the
                // result is W?eventID=7&&departmentID=3, so weburl is expected to carry no query
                // of its own.
                String value = weburl + "?" + "eventID" +"="+ eventId + "&&" + "departmentID" + "=" + departID;
                Intent  webIntent=new Intent(context, WebViewActivity.class);
                webIntent.putExtra("name",name);
                webIntent.putExtra("webUrl",value);
                webIntent.putExtra("departmentID",departID);
                webIntent.putExtra("eventID",eventId);
                webIntent.putExtra("category",category1);
                startActivity(webIntent);
                break;
            case "browser":
                // Opens the system browser instead of the in-app web view, and puts riderID first:
                // W?riderID=R&&eventID=7&&departmentID=3. If no app handles ACTION_VIEW for that
                // URI, startActivity throws ActivityNotFoundException.
                String value1 = weburl + "?"+"riderID"+"="+riderID+ "&&" + "eventID" +"="+ eventId + "&&" + "departmentID" + "=" + departID;
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(value1));
                startActivity(intent);
                break;
            case "webdownload":
                // Same query format as the webview case, but handed to the separate
                // WebViewActivity1 screen.
                String value2 = weburl + "?" + "eventID" + "=" + eventId + "&&" + "departmentID" + "=" + departID;
                Intent webIntent1 = new Intent(context, WebViewActivity1.class);
                webIntent1.putExtra("name", name);
                webIntent1.putExtra("webUrl", value2);
                webIntent1.putExtra("departmentID", departID);
                webIntent1.putExtra("eventID", eventId);
                webIntent1.putExtra("category", category1);
                startActivity(webIntent1);
                break;
            case "video":
                Intent videoIntent=new Intent(context, VideoActivity.class);
                videoIntent.putExtra("videoType","video");
                // The tile's web URL is used directly as the video source.
                videoIntent.putExtra("videoUrl",weburl);
                startActivity(videoIntent);
                break;
            case "manualentry":
                Intent manual=new Intent(context, ManualActivityEntry.class);
                manual.putExtra("eventID",eventId);
                startActivity(manual);
                break;
            case "ashtaleaderboard":
                Intent webIntent2 = new Intent(getApplicationContext(), AstachammaLeaderboard.class);
                webIntent2.putExtra("eventID", eventId);
                webIntent2.putExtra("departmentID", departID);
                // CLEAR_TOP means that if this leaderboard is already in the back stack, the
                // screens above it are closed instead of a second copy being stacked on top.
                webIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(webIntent2);
                break;
            case "sharephoto":
                SharedPreferences shift2 = getSharedPreferences("MyPref", MODE_PRIVATE);
                final SharedPreferences.Editor editor2 = shift2.edit();
                editor2.putString("eventID", eventId);
                // commit writes synchronously, unlike the apply calls elsewhere, so the event ID
                // is stored before SharingActivity starts.
                editor2.commit();
                Intent sharephoto = new Intent(context, SharingActivity.class);
                sharephoto.putExtra("departmentID", eventId);
                sharephoto.putExtra("ToolbarName", name);
                startActivity(sharephoto);
                break;
            case "teams":
                Intent team = new Intent(context, TeamsActivity.class);
                team.putExtra("departmentID", departID);
                team.putExtra("eventID", eventId);
                team.putExtra("name", name);
                startActivity(team);
                break;
            case "quizmcq":
                Intent iii = new Intent(context, QuizMcqActivity.class);
                iii.putExtra("departmentID", departID);
                iii.putExtra("eventID", eventId);
                iii.putExtra("name", name);
                startActivity(iii);
                break;
            case "rewards":
                Intent intent1 = new Intent(context, Individual_Rewards.class);
                startActivity(intent1);
                break;
            case "game":
                // Confirms before leaving for an external game app. setCancelable(false) keeps the
                // dialog open until OK or Cancel is pressed.
                android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
                View dialogView2 = getLayoutInflater().inflate(R.layout.startamatch_alert, null);
                builder1.setView(dialogView2);
                builder1.setCancelable(false);
                final android.app.AlertDialog dialognew = builder1.create();
                dialognew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialognew.show();
                TextView text = (TextView) dialogView2.findViewById(R.id.tv_text);
                text.setText(context.getResources().getString(R.string.carromking));
                Button btn_ok = (Button) dialogView2.findViewById(R.id.btn_ok);
                Button btn_cancel = (Button) dialogView2.findViewById(R.id.btn_cancel);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialognew.cancel();
                    }
                });
                // The typeface is loaded from an asset path given by a string resource and applied
                // to the message text only.
                Typeface face = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname));
                text.setTypeface(face);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialognew.cancel();
                        // If the package is installed, its entry activity is launched;
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // entry, hence the toast. If it is not installed, the store details page
                        // for that package opens in whatever handles the link.
                        if (appInstalledOrNot("com.git.carromking")) {
                            PackageManager managerclock = getPackageManager();
                            Intent i = managerclock.getLaunchIntentForPackage("com.git.carromking");
                            if (i != null) {
                                startActivity(i);
                            } else {
                                Toast.makeText(LeagueSubActivity.this, "Application not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent goToMarket = null;
                            goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.git.carromking&hl=en_IN"));
                            startActivity(goToMarket);
                        }

                    }
                });
                break;
            case "record":
                // Saves the event, the department and the comma-separated activity list as
                // "tabsOrder", then branches on how many activities the tile offers. Two or more
                // open the bottom sheet. Exactly one starts directly: Walk, Run and Cycle set mode
                // and go through the GPS check, Steps opens manual steps, and any other single
                // name does nothing.
                editor.putString("eventID", eventId);
                editor.putString("departmentID", departID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                String[] split_aciivities=model.getActivity().split(",");
                if(split_aciivities.length>1){
                    BottomSheetActivity dynamicbottomsheet = new BottomSheetActivity();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(dynamicbottomsheet, "BottomSheetDialog");
                    // commitAllowingStateLoss lets the sheet be added even after the activity
                    // state was saved, at the cost of the sheet not being restored.
                    transaction.commitAllowingStateLoss();
                }else {
                    String activityvalue=split_aciivities[0];
                    if(activityvalue.equalsIgnoreCase("Walk")){
                        mode = "Walking";
                        displayLocationSettingsRequest(context);
                    }else if(activityvalue.equalsIgnoreCase("Run")){
                        mode = "Running";
                        displayLocationSettingsRequest(context);
                    }else if(activityvalue.equalsIgnoreCase("Cycle")){
                        mode = "Cycling";
                        displayLocationSettingsRequest(context);
                    }else if(activityvalue.equalsIgnoreCase("Steps")){
                        startActivity(new Intent(context, StepActivityManual.class));
                    }
                }
                break;
            case "plank":
                // Plank and stair climbing store only the event ID and activity list, then pass
                // the tile name as an extra.
                editor.putString("eventID", eventId);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                Intent intent3 = new Intent(context,  PlankActivity.class);
                intent3.putExtra("name", name);
                startActivity(intent3);
                break;
            case "stepup":
                editor.putString("eventID", eventId);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                Intent intent4 = new Intent(context,  StairClimbingActivity.class);
                intent4.putExtra("name", name);
                startActivity(intent4);
                break;
            case "leaderboardindividual":
                // tabsOrder here comes from getTabsOrder, while the team leaderboard below stores
                // getActivity under the same key. After these steps "activityType" holds "home",
                // the same value the team branch writes.
                PrefController.savePrefs("activityType", "save", context);
                editor.putString("eventID", eventId);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", model.getTabsOrder());
                editor.putString("dateFilter",dateFilter);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                Intent intent5=new Intent(context, LeaderboardIndividual.class);
                startActivity(intent5);
                break;
            case "leaderboardteam":
                editor.putString("eventID", eventId);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                Intent intent6=new Intent(context, LeaderboardTeam.class);
                startActivity(intent6);
                break;
            case "invite":
                // Shares the tile's invite text as plain text through the system chooser, titled
                // with the app name.
                String data = model.getInviteText();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, data);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                break;
            case "invitesocial":
                // Both storage permissions are required. When either is missing the request is
                // made, and the tile must be tapped again after granting because the result
                // handler only reacts to denials.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    Intent intentss=new Intent(context, NewInviteActivity.class);
                    intentss.putExtra("eventID",eventId);
                    intentss.putExtra("departmentID",departID);
                    intentss.putExtra("name",name);
                    startActivity(intentss);
                }
                break;
            case "registration":
                // Unlike the webview case, the URL is passed unchanged, with no event parameters,
                // to a different web view screen.
                Intent registrationIntent=new Intent(context, WebViewClickActivity.class);
                registrationIntent.putExtra("name",name);
                registrationIntent.putExtra("webUrl",weburl);
                registrationIntent.putExtra("departmentID",departID);
                registrationIntent.putExtra("eventID",eventId);
                registrationIntent.putExtra("category",category1);
                startActivity(registrationIntent);
                break;
            case "registrationslist":
                // Opens the same leaderboard screen with the same extras as dynamictable; the only
                // difference is that the IDs are saved to preferences first.
                editor.putString("eventID", eventId);
                editor.putString("departmentID", departID);
                editor.apply();
                Intent i = new Intent(context, DynamicLeaderboard.class);
                i.putExtra("eventID", eventId);
                i.putExtra("departmentID", departID);
                i.putExtra("name", name);
                startActivity(i);
                break;
            case "dynamictable":
                Intent dynamicTABLE = new Intent(context, DynamicLeaderboard.class);
                dynamicTABLE.putExtra("eventID", eventId);
                dynamicTABLE.putExtra("departmentID", departID);
                dynamicTABLE.putExtra("name", name);
                startActivity(dynamicTABLE);
                break;
            case "carromappscore":
                Intent carrom = new Intent(context, CarromScoreMatch.class);
                carrom.putExtra("name", name);
                carrom.putExtra("eventID", eventId);
                carrom.putExtra("departmentID", departID);
                startActivity(carrom);
                break;
            case "carromschedule":
                Intent carrom1 = new Intent(context, CarromSchedule.class);
                carrom1.putExtra("name", name);
                carrom1.putExtra("eventID", eventId);
                carrom1.putExtra("departmentID", departID);
                startActivity(carrom1);
                break;
            case "cbfixtures":
              Intent box = new Intent(context, CbFixture.class);
                box.putExtra("departmentID", departID);
                box.putExtra("eventID", eventId);
                box.putExtra("name", name);
                startActivity(box);
                break;
            case "quiz":
                Intent quiz = new Intent(context, QuizActivity.class);
                quiz.putExtra("departmentID", departID);
                quiz.putExtra("eventID", eventId);
                quiz.putExtra("name", name);
                startActivity(quiz);
                break;
            case "sync":
                // Sync and the donation leaderboard store only the event ID in preferences, then
                // pass name, event and department as extras.
                SharedPreferences shiftsr = getSharedPreferences("MyPref", MODE_PRIVATE);
                final SharedPreferences.Editor editorsr = shiftsr.edit();
                editorsr.putString("eventID", eventId);
                editorsr.apply();
                Intent importintent=new Intent(context, ImportActivity.class);
                importintent.putExtra("name", name);
                importintent.putExtra("eventID", eventId);
                importintent.putExtra("departmentID", departID);
                startActivity(importintent);
                break;
            case "leaderboarddonation":
                SharedPreferences shiftsl = getSharedPreferences("MyPref", MODE_PRIVATE);
                final SharedPreferences.Editor editorsl = shiftsl.edit();
                editorsl.putString("eventID", eventId);
                editorsl.apply();
                Intent don=new Intent(context, DonationLeaderboard.class);
                don.putExtra("name", name);
                don.putExtra("eventID", eventId);
                don.putExtra("departmentID", departID);
                startActivity(don);
                break;
            default:
                // Reached for any category not listed above, including an empty one.
                Toast.makeText(context, "Sorry! no activities found on this event", Toast.LENGTH_LONG).show();
                break;
        }
    }
    /**
     * Reports whether the given package is installed. getPackageInfo throws NameNotFoundException
     * when it is not, and that exception is turned into false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * True only when both read and write external storage are granted.
     */
    private boolean isPermissionAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both storage permissions under code 10, which onRequestPermissionsResult matches.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }
    /**
     * Handles only request code 10. For each denied permission that no longer offers a rationale,
     * the settings dialog opens; the showRationale flag makes it open once even when both storage
     * permissions are in that state. Grants need no handling here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                boolean showRationale = false;
                for (int index = 0; index < permissions.length; index++) {
                    String perm = permissions[index];
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(perm)) {
                            if (!showRationale) {
                                showRationale = true;
                                showSettingsDialog();
                            }
                            //Never Ask Again selected, or device policy prohibits the app from having that permission.
                        } else if (Manifest.permission.READ_CONTACTS.equals(perm)) {
                            Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Explains why the permissions are needed and offers to open this app's system settings page,
     * where a permanently denied permission can be granted again.
     */
    private void showSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(context.getResources().getString(R.string.permission_text));
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // onActivityResult does not match request code 101, so returning from settings changes
        // nothing on this screen; the user taps the tile again.
        startActivityForResult(intent, 101);
    }
    /**
     * With GPS already on, it opens the map screen in the current mode directly. Otherwise it asks
     * Play services to check the settings for a high-accuracy request. If the check fails with
     * RESOLUTION_REQUIRED, the system dialog to turn location on is shown, and the answer returns
     * to onActivityResult under REQUEST_CHECK_SETTINGS. Other failure codes are ignored.
     */
    private void displayLocationSettingsRequest(Context context) {
        if(isGPSEnabled(context)){
            Intent intent = new Intent(this, MapsActivityNew.class);
            intent.putExtra("mode",mode);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else {
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The interval comes from Followactivity's streaming interval, and the fastest
            // interval is half of it; for example, 10000 ms would give 5000 ms.
            locationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            locationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            com.google.android.gms.tasks.Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

            result.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<LocationSettingsResponse> task) {
                    try {
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                    } catch (ApiException exception) {
                        switch (exception.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Only a resolvable exception can start the dialog. A failed
                                    // send or a non-resolvable exception is swallowed, and the
                                    // user stays on this screen.
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    resolvable.startResolutionForResult(LeagueSubActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                } catch (ClassCastException e) {
                                }
                                break;
                        }
                    }
                }
            });
        }
    }
    /**
     * Checks the GPS provider only. Location from the network alone counts as disabled, which
     * sends the user through the settings check.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * RESULT_OK means location was turned on, so the map starts with the mode saved before the
     * dialog. RESULT_CANCELED shows a toast asking for GPS and opens the system location settings
     * instead of the map.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("Result_Code", resultCode + "All location settings are satisfied.");
                        Intent intent = new Intent(this, MapsActivityNew.class);
                        intent.putExtra("mode",mode);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, R.string.allow_gps, Toast.LENGTH_LONG).show();
                        Log.e("Result_Code", resultCode + "Not");
                        Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
    @Override
    public void dataPass(String value) {
        // Both "Step" and "Steps" open manual step entry.
        if(value.equalsIgnoreCase("Step")||value.equalsIgnoreCase("Steps")){
            Intent intent3 = new Intent(context, StepActivityManual.class);
            startActivity(intent3);
        }else if(value.equalsIgnoreCase("Walk")){
            mode = "Walking";
            displayLocationSettingsRequest(context);
        }else if(value.equalsIgnoreCase("Run")){
            mode = "Running";
            displayLocationSettingsRequest(context);
        }else if(value.equalsIgnoreCase("Cycle")){
            mode = "Cycling";
            displayLocationSettingsRequest(context);
        }else if(value.equalsIgnoreCase("Plank")){
            Intent intent3 = new Intent(context, PlankActivity.class);
            startActivity(intent3);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else if(value.contains("Cube")){
            Intent intent3 = new Intent(context, PlankActivity.class);
            intent3.putExtra("type",  "Rubik's Cube");
            intent3.putExtra("imageurl","");
            intent3.putExtra("activtybase","TimeBased");
            startActivity(intent3);
        }else if(value.equalsIgnoreCase("Push-Ups")){
            Intent intent1 = new Intent(context, Suryanamaskar.class);
            intent1.putExtra("mode", value);
            intent1.putExtra("imageurl","");
            intent1.putExtra("activtybase","CountBased");
            startActivity(intent1);
        }else if(value.equalsIgnoreCase("Surya Namaskar")){
            Intent intent1 = new Intent(context, Suryanamaskar.class);
            intent1.putExtra("mode", value);
            intent1.putExtra("imageurl","");
            intent1.putExtra("activtybase","CountBased");
            startActivity(intent1);
        }else if(value.equalsIgnoreCase("Flat Foot Squat")){
            Intent  intent3 = new Intent(context, PlankActivity.class);
            intent3.putExtra("type",value);
            intent3.putExtra("imageurl","");
            intent3.putExtra("activtybase","TimeBased");
            startActivity(intent3);

        }else if(value.equalsIgnoreCase("Stair Climbing")){
            Intent intent = new Intent(this, StairClimbingActivity.class);
            // Marks the stair screen's start with the "stairNav" extra set to "maps" and slides it
            // in from the right.
            intent.putExtra("stairNav","maps");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else if(value.equalsIgnoreCase("Indoor Rowing")){
            // Indoor rowing only shows a toast; outdoor rowing opens its map screen.
            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
        }else if(value.equalsIgnoreCase("OutDoor Rowing")){
            Intent intent1 = new Intent(this, RowingMapsActivity.class);
            startActivity(intent1);
        }else {
            Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
        }
    }
}
