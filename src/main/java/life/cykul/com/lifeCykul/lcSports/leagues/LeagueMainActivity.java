/*
 * Builds a league's home screen as a two-column grid of tiles loaded from the server, then routes
 * each tile tap to the matching screen, dialog, browser page or outside app. onCreate reads the
 * league name and id from the launching intent and the rider id from preferences, and getData
 * posts them to the tile endpoint and fills the grid through HomeLeaguesAdapter, which calls back
 * into TileClick. Activity-recording tiles go either straight to a mode or through a bottom sheet
 * whose choice arrives in dataPass. The shared mode field must be set before
 * displayLocationSettingsRequest runs, because onActivityResult reads it again after the
 * location-settings dialog closes. Storage permissions for the social-invite tile are requested
 * here, and denials with no rationale lead to the app's settings page.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.lcSports.CheckInActivity;
import life.cykul.com.lifeCykul.lcSports.home.CbFixture;
import life.cykul.com.lifeCykul.lcSports.home.ImportActivity;
import life.cykul.com.lifeCykul.lcSports.home.NewInviteActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.HomeLeaguesAdapter;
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
import life.cykul.com.lifeCykul.videoView.VideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's tile-tap callback through TileInterface and as the receiver of
 * bottom-sheet choices through OnDataPass, so the tile list and the record sheet both drive
 * navigation from this one class.
 */
public class LeagueMainActivity extends AppCompatActivity implements HomeLeaguesAdapter.TileInterface, OnDataPass {
    Context context;
    /**
     * Screen-wide state: riderID comes from preferences; eventID, eventName, name1 and gametype
     * all come from the launching intent; url and invitetext are overwritten by the tile that was
     * last tapped. Only userType has an explicit empty-string start value; the others stay null
     * until they are assigned.
     */
    String mno,name1, invitetext, url, riderID, gametype, eventID, eventName, cNumber, userType = "";
    RelativeLayout progressBar;
    private static final int PICK_CONTACT = 1000;
    Gson gson;
    /**
     * Holds the tiles from the last successful load. getData replaces it with a fixed-size list,
     * and the offline branch checks it is empty before it shows the no-internet message.
     */
    List<HomeModel> list = new ArrayList<>();
    /**
     * Receives the first tile whose category is "webview" and whose name is "Add Player" each time
     * a load succeeds; it is never cleared, so repeated refreshes add that tile again.
     */
    List<HomeModel> addplayerlist = new ArrayList<>();
    RecyclerView rv_leagues;
    LinearLayout ll_nodata;
    TextView tv_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_main);
        context = this;
        rv_leagues = findViewById(R.id.rv_leagues);
        progressBar = findViewById(R.id.rl_progress_center);
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        // The toolbar becomes the action bar, so the up arrow it shows triggers
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // riderID is sent with every tile request and added to browser-tile URLs; mno and userType
        // are loaded here but not read again in this class.
        riderID = PrefController.loadPreferences("riderID", "cykul", LeagueMainActivity.this);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", LeagueMainActivity.this);
        userType = PrefController.loadPreferences("userType", "", context);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        name1 = intent.getStringExtra("name");
        eventName = name;
        // The intent's "departmentID" extra is stored as eventID, and that value is what getData
        // sends to the server as "eventID".
        eventID = intent.getStringExtra("departmentID");
        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(name);
        // gametype keeps the league name and is later passed to the points table as "Gametype".
        gametype = name;

        // One Gson instance is reused to turn the server's resultStatus array into HomeModel
        // objects.
        gson = new GsonBuilder().create();
        findViewById(R.id.refbut).setVisibility(View.GONE);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);

        // The first load starts here; a pull-to-refresh repeats the same request with the same
        // ids.
        getData(eventID, riderID);


        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(eventID, riderID);
                // The spinner is stopped as soon as the request is queued, not when the reply
                // arrives, because getData is asynchronous and returns at once.
                swipeContainer.setRefreshing(false);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key: the activity is closed instead of a parent
        // screen being opened.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Posts eventID and riderID to the tile endpoint and updates the grid or the no-data panel
     * from the reply. The server reply is JSON with "response" ("true" or not), "apprating" (1
     * asks for a review) and "resultStatus", which is an array of tiles on success and a plain
     * message otherwise. When the device is offline, no request is made and the dialog from Utils
     * is shown instead.
     */
    private void getData(String eventID, String riderID) {
        if (Utils.isNetConnected(this)) {
            // A fresh Volley queue is built on every call, so each refresh has its own queue; the
            // application context keeps the queue from holding the activity.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/loadTiles.php",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Hidden in both the success and error listeners, so the centre
                            // progress view never stays on after a reply.
                            progressBar.setVisibility(View.GONE);
                            try {
                                Log.e("LeagueMainActivity", response + "");
                                JSONObject jO = new JSONObject(response);
                                String str_response = jO.getString("response");
                                // getInt throws if "apprating" is missing, and the catch below
                                // then skips the whole reply, so no tiles are shown for that load.
                                int appratingJN = jO.getInt("apprating");
                                // A value of 1 starts the Play in-app review flow; RateApp needs
                                // an Activity, and context here is this activity.
                                if (appratingJN == 1) {
                                    RateApp(context);
                                }
                                // The check ignores case, so "TRUE" also counts as success; any
                                // other text is treated as a failure message.
                                if (str_response.equalsIgnoreCase("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    JSONArray resultStatus = jO.getJSONArray("resultStatus");
                                    // Arrays.asList gives a fixed-size list, so later code can
                                    // read and replace list but cannot add to it or remove from
                                    // it.
                                    list = Arrays.asList(gson.fromJson(resultStatus.toString(), HomeModel[].class));
                                    HomeLeaguesAdapter homeWalkAdapter = new HomeLeaguesAdapter(context, list, LeagueMainActivity.this);
                                    // Two columns: for example, five tiles fill three rows, and
                                    // the last row holds one tile.
                                    rv_leagues.setLayoutManager(new GridLayoutManager(context, 2));
                                    rv_leagues.setAdapter(homeWalkAdapter);
                                    homeWalkAdapter.notifyDataSetChanged();
                                    // The scan stops at the first matching tile, so if two "Add
                                    // Player" webview tiles come back, only the first is
                                    // collected.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getCategory().equalsIgnoreCase("webview") && list.get(i).getName().equalsIgnoreCase("Add Player")) {
                                            addplayerlist.add(list.get(i));
                                            // This return leaves onResponse itself, not just the
                                            // loop; nothing after the loop runs on that path.
                                            return;
                                        }
                                    }
                                } else {

                                    // On a failure reply, resultStatus is read as a string, so the
                                    // server's message text appears in the no-data panel.
                                    String resultMessage = jO.getString("resultStatus");
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(resultMessage);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },

                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors, timeouts and non-2xx replies land here; the same
                            // error text is shown both as a toast and in the no-data panel.
                            Log.e("err", error.getMessage() + "");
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
                    Log.e("Parms", params.toString());
                    return params;
                }
            };

            queue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            // Caching is turned off, so each refresh asks the server again instead of reusing a
            // stored reply.
            stringRequest.setShouldCache(false);
        } else {

            // Offline path: no request is queued, so list keeps the tiles from any earlier
            // successful load.
            Utils.showDialog(LeagueMainActivity.this);
            progressBar.setVisibility(View.GONE);
            // The no-internet message appears only when nothing has ever loaded; if tiles are
            // already on screen, they stay and only the dialog is shown.
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    @Override
    public void TileClick(HomeModel sportGameModel) {
        final String category = sportGameModel.getCategory();
        String name = sportGameModel.getName();
        String departmentID = sportGameModel.getDepartmentID();
        String weburl = sportGameModel.getWebUrl();
        String eventID = sportGameModel.getEventID();

        Log.d("title_eventID", eventID + "," + category);
        // getCategory must not be null, or toLowerCase throws before any case is chosen.
        final String menuMode = category.toLowerCase();

        String isfillString = "";

        // A missing date filter becomes an empty string, so the leaderboard below always stores a
        // value under "dateFilter" rather than skipping the key.
        if (sportGameModel.getDateFilter() != null) {
            isfillString = sportGameModel.getDateFilter();
        } else {
            isfillString = "";
        }

        // One editor is opened for every tap, but values are written only in the cases that call
        // apply or commit.
        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        Intent intent = null;

        switch (menuMode) {
            case "rewards":
                startActivity(new Intent(LeagueMainActivity.this, Individual_Rewards.class));

                break;
            // A tile with an empty category opens a nested tile screen for its own department and
            // event.
            case "":
                intent = new Intent(context, LeagueSubActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "leaderboardteam":
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                // For team leaderboards, "tabsOrder" is filled from getActivity, while the
                // individual leaderboard below uses getTabsOrder.
                editor.putString("tabsOrder", sportGameModel.getActivity());
                editor.putString("departmentID", departmentID);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                startActivity(new Intent(context, LeaderboardTeam.class));
                break;
            case "leaderboardindividual":
                // "activityType" is saved as "save" here and then overwritten with "home" a few
                // lines down, so "home" is the value left stored.
                PrefController.savePrefs("activityType", "save", context);
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", sportGameModel.getTabsOrder());
                editor.putString("departmentID", departmentID);
                // Only this leaderboard stores the date filter prepared above.
                editor.putString("dateFilter", isfillString);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                startActivity(new Intent(context, LeaderboardIndividual.class));
                break;

            case "teamsonlyleaderboard":
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", sportGameModel.getActivity());
                editor.putString("departmentID", departmentID);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                startActivity(new Intent(context, TeamLeaderboard.class));
                break;
            // The tile's activity list is comma-separated. For example, "Walk,Run" splits into two
            // names and opens the bottom sheet, whose choice comes back through dataPass, while
            // "Run" alone goes straight to run tracking.
            case "record":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("tabsOrder", sportGameModel.getActivity());
                editor.apply();
                Log.d("tabsOrder", sportGameModel.getActivity());
                // getActivity must be non-null here, since it is both logged and split.
                if (sportGameModel.getActivity().split(",").length > 1) {
                    FragmentManager manager = getSupportFragmentManager();
                    BottomSheetActivity dialog = new BottomSheetActivity();
                    FragmentTransaction transactionplayer = manager.beginTransaction();
                    transactionplayer.add(dialog, "BottomSheetDialog");
                    transactionplayer.commitAllowingStateLoss();

                } else {
                    // A single name is matched without regard to case; an empty or unknown name,
                    // such as "Swim", matches no branch, so the tap does nothing.
                    String text = sportGameModel.getActivity().split(",")[0];
                    if (text.equalsIgnoreCase("Walk")) {
                        // mode is set before the location check because onActivityResult reads it
                        // again if the settings dialog has to be shown first.
                        mode = "Walking";
                        displayLocationSettingsRequest(context);
                    } else if (text.equalsIgnoreCase("Run")) {
                        mode = "Running";
                        displayLocationSettingsRequest(context);
                    } else if (text.equalsIgnoreCase("Cycle")) {
                        mode = "Cycling";
                        displayLocationSettingsRequest(context);
                    } else if (text.equalsIgnoreCase("Steps")) {
                        startActivity(new Intent(context, StepActivityManual.class));
                    }
                }
                break;
            case "quickhelp":
                intent = new Intent(context, QuickhelpActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                startActivity(intent);
                break;
            case "quizmode":
                intent = new Intent(context, WalkQuiz.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;

            case "plank":
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", sportGameModel.getActivity());
                editor.apply();
                intent = new Intent(context, PlankActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "stepup":
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", sportGameModel.getActivity());
                editor.apply();
                intent = new Intent(context, StairClimbingActivity.class);

                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "manualentry":
                intent = new Intent(context, ManualActivityEntry.class);
                intent.putExtra("eventID", eventID);
                startActivity(intent);
                break;
            case "invite":
                // The invite text from the tile is shared through the system chooser, titled with
                // the app name.
                invitetext = sportGameModel.getInviteText();
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, invitetext);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
                break;

            case "invitesocial":
                // Both storage permissions must be granted before the invite screen opens;
                // otherwise only the request is made, and the user has to tap the tile again after
                // granting.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    intent = new Intent(context, NewInviteActivity.class);
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("departmentID", departmentID);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
                break;
            case "quiz":
                intent = new Intent(context, QuizActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "quizmcq":
                intent = new Intent(context, QuizMcqActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;

            case "cbfixtures":
                intent = new Intent(context, CbFixture.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "teams":
                intent = new Intent(context, TeamsActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "schedule":
                intent = new Intent(context, ScheduleActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "leaderboarddonation":
                editor.putString("eventID", eventID);
                editor.apply();
                intent = new Intent(context, DonationLeaderboard.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "browser":
                // Builds the query by plain string joining, so a base W gives
                // W?riderID=R&&eventID=E&&departmentID=D; values are not URL-encoded, and a base
                // that already has a query gets a second "?".
                url = weburl + "?riderID=" + riderID + "&&eventID=" + eventID + "&&departmentID=" + departmentID;
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case "webview":
                // Same pattern as the browser tile but without riderID, and the page opens inside
                // the app; the lower-cased category travels along so the web screen knows which
                // kind it was.
                url = weburl + "?eventID=" + eventID + "&&departmentID=" + departmentID;
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("webUrl", url);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("category", menuMode);
                startActivity(intent);
                break;
            case "webdownload":
                // Same URL as the webview tile but handed to WebViewActivity1.
                url = weburl + "?eventID=" + eventID + "&&departmentID=" + departmentID;
                intent = new Intent(context, WebViewActivity1.class);
                intent.putExtra("name", name);
                intent.putExtra("webUrl", url);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("category", menuMode);
                startActivity(intent);
                break;
            case "video":
                intent = new Intent(context, VideoActivity.class);
                intent.putExtra("videoType", "video");
                intent.putExtra("videoUrl", weburl);
                startActivity(intent);
                break;
            case "leaguetimeline":
                intent = new Intent(context, LeagueTimeline.class);
                intent.putExtra("eventID", eventID);
                startActivity(intent);
                break;
            case "ashtaleaderboard":
                intent = new Intent(getApplicationContext(), AstachammaLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                // Opened from the application context with CLEAR_TOP, so an existing copy of this
                // leaderboard in the task is brought forward and the screens above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case "chessfixtures":
                intent = new Intent(context, ChessFixtures.class);
                // Chess screens get the league name from the launching intent, not the tapped
                // tile's name.
                intent.putExtra("name", eventName);
                Log.d("pppppsport", eventName);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case "chessleaderboard":
                intent = new Intent(context, LeaderboardChess.class);
                intent.putExtra("name", eventName);
                Log.d("pppppsport", eventName);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;


            case "followrequest":
                intent = new Intent(context, LeagueFollowfriend.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "registrationslist":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.apply();
                intent = new Intent(context, DynamicLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case "dynamictable":
                intent = new Intent(context, DynamicLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("name", name);
                startActivity(intent);
                break;

            // The editor is opened again and saved with commit, so the event id is written
            // synchronously before the sharing screen starts.
            case "sharephoto":
                editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putString("eventID", eventID);
                editor.commit();
                Intent intent2 = new Intent(context, SharingActivity.class);
                // The sharing screen receives the event id under the "departmentID" key.
                intent2.putExtra("departmentID", eventID);
                intent2.putExtra("ToolbarName", name);
                startActivity(intent2);
                break;
            case "fotolity":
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

            case "juriesview":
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

            case "score":
                // Asks which cricket format to score; the dialog's own background is made
                // transparent so the custom layout's shape shows.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setCancelable(true);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_crickettype, null);
                builder.setView(dialogView);

                RadioButton boxcricket, t20cricket;
                ImageView cancel;
                Button submit;

                boxcricket = (RadioButton) dialogView.findViewById(R.id.boxcricket);
                t20cricket = (RadioButton) dialogView.findViewById(R.id.t20cricket);
                cancel = (ImageView) dialogView.findViewById(R.id.cancel);
                submit = (Button) dialogView.findViewById(R.id.submit);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1;
                        // Both formats open the same match list and differ only in the "gameID"
                        // preference, "BOX" or "T20". If neither option is checked, submit does
                        // nothing and the dialog stays open.
                        if (boxcricket.isChecked()) {
                            dialog.dismiss();
                            intent1 = new Intent(context, Box_crick_Allmatches.class);
                            intent1.putExtra("departmentID", departmentID);
                            intent1.putExtra("eventID", eventID);
                            intent1.putExtra("name", name);
                            startActivity(intent1);
                            PrefController.savePrefs("gameID", "BOX", context);
                        } else if (t20cricket.isChecked()) {
                            dialog.dismiss();
                            intent1 = new Intent(context, Box_crick_Allmatches.class);
                            intent1.putExtra("departmentID", departmentID);
                            intent1.putExtra("eventID", eventID);
                            intent1.putExtra("name", name);
                            startActivity(intent1);
                            PrefController.savePrefs("gameID", "T20", context);
                        }

                    }
                });

                break;

            // Table tennis uses its own match list and stores "TT" as the game id, in the same way
            // the cricket dialog stores its format.
            case "scorett":
                intent = new Intent(context, TT_Allmatches.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                intent.putExtra("sport", "Table Tennis");
                startActivity(intent);
                PrefController.savePrefs("gameID", "TT", context);
                break;

            case "carromappscore":
                intent = new Intent(context, CarromScoreMatch.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "carromschedule":
                intent = new Intent(context, CarromSchedule.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "qrcode":
                intent = new Intent(context, CheckInActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "pointstable":
                intent = new Intent(context, MainPointTableActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                // Passes the league name kept from the launching intent, not the tile's name.
                intent.putExtra("Gametype", gametype);
                startActivity(intent);
                break;

            case "sync":
                editor.putString("eventID", eventID);
                editor.apply();
                intent = new Intent(context, ImportActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
                break;
            case "playerstats":
                intent = new Intent(context, PerformanceStatsMainActivity.class);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                // An empty teamID means the stats screen is opened for the whole league rather
                // than for one team.
                intent.putExtra("teamID", "");
                startActivity(intent);
                break;
            case "game":

                // Uses the platform AlertDialog, and setCancelable(false) means it closes only
                // through its two buttons.
                android.app.AlertDialog.Builder carromGameDialog = new android.app.AlertDialog.Builder(this);

                View carromGameDialogView = getLayoutInflater().inflate(R.layout.startamatch_alert, null);
                carromGameDialog.setView(carromGameDialogView);
                carromGameDialog.setCancelable(false);
                final android.app.AlertDialog dialognew = carromGameDialog.create();
                dialognew.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialognew.show();
                TextView tv_text = (TextView) carromGameDialogView.findViewById(R.id.tv_text);
                tv_text.setText(context.getResources().getString(R.string.carromking));
                Button ok = (Button) carromGameDialogView.findViewById(R.id.btn_ok);
                Button cancel1 = (Button) carromGameDialogView.findViewById(R.id.btn_cancel);
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialognew.cancel();
                    }
                });
                tv_text.setTypeface(
                        Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialognew.cancel();
                        // If the carrom app is installed, its launcher intent is used; a package
                        // with no launcher activity gives null, and a toast is shown instead.
                        if (appInstalledOrNot("com.git.carromking")) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.git.carromking");
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Toast.makeText(LeagueMainActivity.this, "Application not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // When the app is missing, its store listing is opened in whatever app
                            // handles the web link.
                            Intent redirect_Intent = new Intent(Intent.ACTION_VIEW);
                            redirect_Intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.git.carromking&hl=en_IN"));
                            startActivity(redirect_Intent);
                        }

                    }
                });
                break;
            default:
                // Reached for any category not listed above, including new ones the server may
                // send.
                Toast.makeText(context, "Sorry! no activities found on this event", Toast.LENGTH_LONG).show();

        }

    }

    @SuppressLint("WrongConstant")
    public void RateApp(Context mContext) {
        try {
            final ReviewManager manager = ReviewManagerFactory.create(mContext);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        // The task does not report whether the user rated, so completion is
                        // treated the same as failure and nothing follows.
                        Task<Void> flow = manager.launchReviewFlow((Activity) mContext, reviewInfo);
                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {


                            }

                        }).addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
                    }

                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {


                        }
                    });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses getPackageInfo as an existence test: it returns normally only when the package is
     * installed, and NameNotFoundException means it is absent.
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
     * Returns true only when both read and write storage are granted; one granted and one denied
     * still returns false.
     */
    private boolean isPermissionAllowed() {
        int resultread = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int resultwrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);



        if (resultread == PackageManager.PERMISSION_GRANTED && resultwrite == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //Requesting permission
    private void requestPermission() {

        // The rationale checks only return booleans and show nothing; the permission prompt below
        // is shown in every case, for both permissions, with request code 10.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {

            //If the user has denied the permission previously your code will come to this block
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only code 10, the storage request above, is handled; results for other codes are
        // ignored.
        if (requestCode == 10) {
            int i1 = 0;
            boolean deniedPermission = false;
            for (String permission : permissions) {

                // permissions and grantResults are parallel arrays, so i1 walks grantResults in
                // step with the loop.
                if (grantResults[i1] == PackageManager.PERMISSION_DENIED) {
                    // A denial with no rationale to show means the system will not prompt again,
                    // so the only way left is the settings dialog. The flag makes sure the dialog
                    // appears once even when both permissions are denied.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        //now further we check if used denied permanently or not
                        if (!deniedPermission) {
                            showSettingsDialog();
                            deniedPermission = true;
                        }

                    } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                        //user denied WITHOUT never ask again
                        Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }

                }
                i1++;
            }


        }

    }

    /**
     * Offers to open this app's settings page so a permanently denied permission can still be
     * granted by hand.
     */
    private void showSettingsDialog() {
        //show a confirmation dialog to open the settings page
        //where the user can grant the permission
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(getResources().getString(R.string.permission_text));
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started for result with code 101, which onActivityResult has no case for, so nothing is
        // refreshed on return; the user taps the tile again.
        startActivityForResult(intent, 101);
    }

    /**
     * Ties the location-settings resolution started in displayLocationSettingsRequest to the
     * branch in onActivityResult that opens the map.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Set to "Walking", "Running" or "Cycling" by TileClick or dataPass and read when the map
     * screen is opened, both directly and after the settings dialog.
     */
    String mode = "";

    /**
     * Opens the map tracker at once when GPS is on; otherwise it asks Play services to check the
     * location settings and, if they can be fixed, shows the system dialog. The map then opens
     * from onActivityResult after the user accepts.
     */
    private void displayLocationSettingsRequest(Context context) {

        // Only the GPS provider is checked, so a device with network location alone still goes
        // down the settings-request path.
        boolean isGPSEnabled = isGPSEnabled(context);
        if (isGPSEnabled) {
            Intent intent = new Intent(LeagueMainActivity.this, MapsActivityNew.class);
            intent.putExtra("mode", mode);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else {
            // A client with the location API is built and connected here, but the settings check
            // below goes through the settings client and does not use it.
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The fastest interval is half the streaming interval with integer division; for
            // example, 10000 ms gives 5000 ms, and 5001 ms gives 2500 ms.
            locationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            locationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // setAlwaysShow(true) asks for the dialog to be shown even when location is only
            // partly off.
            builder.setAlwaysShow(true);

            // The request is checked against the device's current settings; the result arrives
            // later, on the listener below.
            com.google.android.gms.tasks.Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(LeagueMainActivity.this).checkLocationSettings(builder.build());

            result.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<LocationSettingsResponse> task) {

                    try {
                        // A successful result means the settings already fit and nothing more
                        // happens here; the map is not opened on this path.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                    } catch (ApiException exception) {
                        switch (exception.getStatusCode()) {

                            // A fixable state, such as location turned off, lets Play show a
                            // dialog whose result comes back with REQUEST_CHECK_SETTINGS.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                try {
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    // If the exception is not resolvable or the intent cannot be
                                    // sent, the catches below swallow it and the user sees
                                    // nothing.
                                    resolvable.startResolutionForResult(LeagueMainActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {

                                } catch (ClassCastException e) {
                                }
                                break;

                            // Settings that cannot be changed from a dialog end the flow silently.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                                break;

                        }
                    }
                }
            });

        }

    }

    /**
     * Asks LocationManager whether the GPS provider is on; it does not check location permission.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager lm = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * Handles the reply from the location-settings dialog; other request codes, such as 101 from
     * the app settings page, fall through with no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_CHECK_SETTINGS:

                switch (resultCode) {

                    // The user accepted, so the map opens with the mode saved before the dialog
                    // was shown.
                    case Activity.RESULT_OK:
                        Log.e("Result_Code", resultCode + "All location settings are satisfied.");
                        Intent intent = new Intent(LeagueMainActivity.this, MapsActivityNew.class);
                        intent.putExtra("mode", mode);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        break;

                    // The user declined; after the toast, the system location settings screen is
                    // opened so location can be turned on by hand.
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, R.string.allow_gps, Toast.LENGTH_LONG).show();
                        Log.e("Result_Code", resultCode + "Not");
                        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                        break;

                }
                break;
        }
    }


    /**
     * Receives the exercise name chosen in the record bottom sheet and opens the matching tracker.
     * Names are compared without regard to case, except the cube check, which uses contains and so
     * matches any name holding "Cube" with that exact case. Walk, Run and Cycle go through the
     * same GPS check as a single-activity record tile.
     */
    @Override
    public void dataPass(String data) {
        // Both "Step" and "Steps" open the manual step screen, covering either spelling of the
        // name.
        if (data.equalsIgnoreCase("Step") || data.equalsIgnoreCase("Steps")) {
            startActivity(new Intent(context, StepActivityManual.class));
        } else if (data.equalsIgnoreCase("Walk")) {
            mode = "Walking";
            displayLocationSettingsRequest(context);
        } else if (data.equalsIgnoreCase("Run")) {
            mode = "Running";
            displayLocationSettingsRequest(context);
        } else if (data.equalsIgnoreCase("Cycle")) {
            mode = "Cycling";
            displayLocationSettingsRequest(context);
        } else if (data.equalsIgnoreCase("Plank")) {
            startActivity(new Intent(context, PlankActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (data.contains("Cube")) {
            Intent intent = new Intent(context, PlankActivity.class);
            intent.putExtra("type", "Rubik's Cube");
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "TimeBased");
            startActivity(intent);
        } else if (data.equalsIgnoreCase("Push-Ups")) {
            Intent intent = new Intent(context, Suryanamaskar.class);
            intent.putExtra("mode", data);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "CountBased");
            startActivity(intent);
        } else if (data.equalsIgnoreCase("Surya Namaskar")) {
            Intent intent = new Intent(context, Suryanamaskar.class);
            intent.putExtra("mode", data);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "CountBased");
            startActivity(intent);
        } else if (data.equalsIgnoreCase("Flat Foot Squat")) {
            Intent intent = new Intent(context, PlankActivity.class);
            intent.putExtra("type", data);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "TimeBased");
            startActivity(intent);
        } else if (data.equalsIgnoreCase("Stair Climbing")) {
            Intent intent = new Intent(LeagueMainActivity.this, StairClimbingActivity.class);
            // The "stairNav" extra tells the stair screen it was opened from this record path,
            // unlike the stepup tile, which passes a name instead.
            intent.putExtra("stairNav", "maps");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (data.equalsIgnoreCase("Indoor Rowing")) {
            // Indoor rowing has no screen yet and only shows a notice.
            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
        } else if (data.equalsIgnoreCase("OutDoor Rowing")) {
            Intent intent = new Intent(LeagueMainActivity.this, RowingMapsActivity.class);

            startActivity(intent);
        } else {
            // Any other name, including an empty one, only shows a toast, so an unknown sheet
            // choice never opens a screen.
            Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
        }

    }

}
