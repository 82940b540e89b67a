/*
 * Shows one level of an event's tile grid and sends each tapped tile to the screen its category
 * names. onCreate reads the department, event and display name from the launching Intent, then
 * getAllSports posts them with the rider ID to the sub-level script and fills a two-column
 * RecyclerView with the parsed tiles. A tapped tile arrives in tailClick, which saves IDs to the
 * "MyPref" preferences and picks an Intent by the tile's lower-cased category. Record tiles pass
 * the mode field from tailClick or dataPass through displayLocationSettingsRequest to
 * onActivityResult, so mode must be set before the location check starts. Permission prompts, an
 * app-settings dialog and a countdown dialog for timed videos support those routes.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.lcSports.CheckInActivity;
import life.cykul.com.lifeCykul.lcSports.SportsWebViewActivity;
import life.cykul.com.lifeCykul.lcSports.WebViewClickActivity;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueTimeline;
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
import life.cykul.com.lifeCykul.starofday.StarofdayActivity;
import life.cykul.com.lifeCykul.videoView.VideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SportsSubAdapter.SportsInterface, whose tailClick receives a tapped tile, and
 * OnDataPass, whose dataPass turns an activity name such as Walk, Plank or Stair Climbing into the
 * matching recording screen.
 */
public class SportsMainSubActivity extends AppCompatActivity implements SportsSubAdapter.SportsInterface, OnDataPass {

    private ImageView ivBanner;
    private RecyclerView recyclerView;
    /**
     * Holds the tiles from the last successful response. It is replaced as a whole with
     * Arrays.asList of the parsed array, which is a fixed-size list, so adding to it or removing
     * from it would throw UnsupportedOperationException.
     */
    private List<AllSportsModel> imageList;
    private SportsSubAdapter adapter;
    /**
     * Built once in onCreate with a slash-separated date pattern and used in getAllSports to turn
     * the resultStatus array into AllSportsModel objects.
     */
    Gson gson;
    /**
     * Set to this activity in onCreate; the Intents, dialogs and permission checks below use it,
     * so none of them may run before onCreate.
     */
    Context context;
    /**
     * deptID, eventID and name come from the launching Intent and riderID from PrefController in
     * onCreate; these four are the values getAllSports sends in its POST body, apart from name,
     * which only titles the screen.
     */
    String riderID, deptID, eventID, url, name;
    /**
     * mode carries Walking, Running or Cycling from tailClick or dataPass to the map screen.
     * invitetext and eventName are read from MyPref once in onCreate and are not re-read when
     * later cases write a new eventName, so they keep their startup values for the life of this
     * screen.
     */
    String mode = "", invitetext = "", eventName ="";
    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches on it to
     * decide whether to open the map or send the user to the system location settings.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Pattern that a videotimer tile's enabled and disabled times must follow, with a four-digit
     * year, dashes, a space and a 24-hour time; a string in any other shape makes parse throw and
     * the tap has no effect.
     */
    private String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * Sets up the toolbar with an up arrow and no title, reads the screen's IDs and the stored
     * event name and invite text, prepares the grid spacing and then starts the tile request. The
     * grid's adapter and layout manager are attached only once the response arrives, so until then
     * the RecyclerView shows nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hysea_dept);
        context = this;
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar was called on
        // the line above; reordering these calls would leave it null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        imageList = new ArrayList<>();
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy/MM/dd hh:mm:ss");
        gson = builder.create();

        Intent intent = getIntent();
        // These extras come from whoever started this screen, including this same class when a
        // sublevel tile is tapped, so each nested level is opened with the tapped tile's own
        // department, event and name.
        deptID = intent.getStringExtra("departmentID");
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");
        tv_name.setText(name);
        // riderID goes into every tile request's body and into the query that browser tiles append
        // to their URL.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        // MyPref is the same preferences file that tailClick writes to. Either value may be null
        // if it was never stored; the invite share then carries null text and the chess screens
        // receive a null name extra.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        eventName = sharedPreferences.getString("eventName", null);
        invitetext = sharedPreferences.getString("invite", null);

        // The spacing is read from a dimension resource, so the gap between tiles follows the
        // device's density rather than a fixed pixel count.
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._12sdp);

        recyclerView = findViewById(R.id.rcvAllSports);
        // The decoration is told 2 columns, the same span count GridLayoutManager gets in
        // getAllSports; keep the two numbers equal when changing the grid width.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, spacingInPixels, true);
        recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        // Called last so the IDs and the grid view are ready before any response can arrive on the
        // main thread.
        getAllSports();
    }


    /** The script listing this screen's tiles; SubLevels lists a league's own leagues instead. */
    protected String subLevelsUrl() {
        // Protected so a subclass can point the same request, parsing and tile routing at a
        // different script; getAllSports calls it each time it builds the request.
        return "http://203.0.113.10/app/lifeCykul/webservice/departments/subLevels.php";
    }

    /**
     * Posts eventID, departmentID and riderID to subLevelsUrl and, on success, builds a new
     * adapter from the JSON's resultStatus array. Without a network connection it only shows
     * Utils' dialog and makes no request. A progress dialog covers the wait and is dismissed on
     * both the success and the error path.
     */
    private void getAllSports() {
        if (Utils.isNetConnected(SportsMainSubActivity.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // A fresh Volley queue is created on each call instead of a shared one; this screen
            // sends only this one request through it.
            RequestQueue MyRequestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, subLevelsUrl(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismissed before any parsing so the dialog closes even when the body is
                        // not valid JSON and the catch below swallows the exception.
                        progressDialog.dismiss();
                        Log.e("sub_Response_All_Sports", "" + response);

                        // The body must be a JSON object whose resultStatus key holds an array of
                        // tile objects. A missing key or malformed JSON throws, is caught below,
                        // and leaves the grid without an adapter, so the screen shows no tiles and
                        // no message.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray resultArray = jsonObject.getJSONArray("resultStatus");

                        // Gson maps each array element to an AllSportsModel by field name; an
                        // empty array gives an empty grid rather than an error.
                        AllSportsModel[] allSportsModels = gson.fromJson(resultArray.toString(), AllSportsModel[].class);
                        imageList = Arrays.asList(allSportsModels);

                        // A new adapter replaces any earlier one on every successful response,
                        // carrying the fixed-size list built just above.
                        adapter = new SportsSubAdapter(SportsMainSubActivity.this, imageList, SportsMainSubActivity.this);
                        recyclerView.setLayoutManager(new GridLayoutManager(SportsMainSubActivity.this, 2));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, whether a timeout, no connection or an HTTP error
                    // status, ends here with a generic toast; nothing in this listener tries the
                    // request again.
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(SportsMainSubActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the POST body, so the field values
                    // used are those current at send time rather than when the request object was
                    // created.
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put("eventID", eventID);
                    parameters.put("departmentID", deptID);
                    parameters.put("riderID", riderID);
                    Log.e("Params", parameters.toString());
                    return parameters;
                }
            };
            MyRequestQueue.add(request);

            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            request.setRetryPolicy(policy);
            // Caching is turned off so each visit fetches the current tile list rather than a
            // stored response.
            request.setShouldCache(false);
        } else {
            // Offline, no request is made and nothing calls getAllSports again, so the grid stays
            // empty until the screen is opened anew.
            Utils.showDialog(SportsMainSubActivity.this);
        }
    }

    /**
     * Finishes with a left-to-right slide, the reverse of the right-to-left slide several tiles
     * use when opening their screens; the toolbar up arrow also ends up here through
     * onSupportNavigateUp.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Returning true tells the support library that up navigation was handled, so it does not
     * start any parent navigation of its own.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Receives the tapped tile, stores its eventID in MyPref first, then switches on the
     * lower-cased category to choose a target screen and the extras or preferences it is given.
     * Because only case is folded, "Quiz" and "QUIZ" both reach the quiz case, but spaces and
     * hyphens must match exactly, as in "surya namaskar" and "push-ups". Unknown categories reach
     * the default branch and show a toast; livescore opens nothing at all.
     */
    @Override
    public void tailClick(AllSportsModel allSportsModel) {

        // These locals shadow the name and eventID fields, so every case below uses the tapped
        // tile's values rather than those this screen was opened with.
        String name = allSportsModel.getName();
        String webUrl = allSportsModel.getWebUrl();
        String departmentID = allSportsModel.getDepartmentID();
        String category = allSportsModel.getCategory();
        String eventID = allSportsModel.getEventID();
        String tabsOrder = allSportsModel.getTabsOrder();
        String gameTypeCategory = allSportsModel.getGameTypeCategory();
        String leaderbspecify = allSportsModel.getLeaderbspecify();
        // dateFilter defaults to empty so the leaderboardindividual case never stores a null under
        // that key.
        String dateFilter = "";
        if(allSportsModel.getDateFilter()!=null){
            dateFilter = allSportsModel.getDateFilter();
        }

        // The same editor serves every case. Each apply updates the in-memory preferences at once
        // and writes to disk in the background, so a screen started right after it can already
        // read the new values.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eventID", eventID);
        editor.apply();

        // category must be non-null; a tile without one throws here before any preference beyond
        // eventID is written and before any screen opens.
        String categoryLower = category.toLowerCase();
        Log.d("mycategory", categoryLower+","+leaderbspecify);
        switch (categoryLower) {


            // registrationslist and dynamictable open the same leaderboard with the same three
            // extras; only registrationslist also stores eventID and departmentID in MyPref.
            case "registrationslist":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.apply();
                    Intent intentdynamic = new Intent(context, DynamicLeaderboard.class);
                    intentdynamic.putExtra("eventID", eventID);
                    intentdynamic.putExtra("departmentID", departmentID);
                    intentdynamic.putExtra("name", name);
                    startActivity(intentdynamic);
                break;

            case "dynamictable":
                Intent intent987 = new Intent(context, DynamicLeaderboard.class);
                intent987.putExtra("eventID", eventID);
                intent987.putExtra("departmentID", departmentID);
                intent987.putExtra("name", name);
                startActivity(intent987);
                break;

            // The title goes through MyPref under name while the document address goes to the
            // viewer as the webUrl extra.
            case "pdf":
                editor.putString("name", name);
                editor.apply();
                Intent intent1 = new Intent(context, PdfViewActivity.class);
                intent1.putExtra("webUrl", webUrl);
                startActivity(intent1);
                break;

            case "quickhelp":
                Intent quickhelp = new Intent(context, QuickhelpActivity.class);
                quickhelp.putExtra("eventID", eventID);
                quickhelp.putExtra("departmentID", departmentID);
                startActivity(quickhelp);
                break;

            case "quizmode":
                Intent walkQuiz = new Intent(context, WalkQuiz.class);
                walkQuiz.putExtra("eventID", eventID);
                walkQuiz.putExtra("departmentID", departmentID);
                startActivity(walkQuiz);
                break;

            // Opens another instance of this activity one level down with the tile's IDs; each
            // level stays on the back stack, and back finishes them one at a time.
            case "sublevel":
                Intent intent10 = new Intent(context, SportsMainSubActivity.class);
                intent10.putExtra("departmentID", departmentID);
                intent10.putExtra("eventID", eventID);
                intent10.putExtra("name", name);
                startActivity(intent10);
                break;

            // myvideowall and videowall store the same three keys and open the same screen; the
            // type extra, present only here, is what separates the two launches.
            case "myvideowall":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                Intent dance1 = new Intent(context, DanceMainActivity.class);
                dance1.putExtra("type", "myvideowall");
                startActivity(dance1);
                break;

            case "videowall":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                Intent intent3 = new Intent(context, DanceMainActivity.class);
                startActivity(intent3);
                break;

            case "videoupload":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                Intent intent4 = new Intent(context, UploadVideoActivity.class);
                startActivity(intent4);
                break;

            // The video leaderboard gets its IDs and title only through MyPref, not through
            // extras.
            case "leaderboardvwall":

                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();

                Intent intent5 = new Intent(context, DanceLeaderboard.class);
                startActivity(intent5);
                break;

            // Same three keys as the other video cases, plus a type extra of dance for the jury
            // leaderboard.
            case "leaderboardvwalljury":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();

                Intent sports3 = new Intent(context, DanceJuryLeaderboard.class);
                sports3.putExtra("type", "dance");
                startActivity(sports3);
                break;

            // Both chess screens get the eventName read from MyPref in onCreate as their name
            // extra, not the tile's own name, and open with the right-to-left slide.
            case "chessfixtures":
                Intent chessfixture = new Intent(context, ChessFixtures.class);
                chessfixture.putExtra("name", eventName);
                Log.d("pppppsport", "" + eventName);

                chessfixture.putExtra("eventID", eventID);
                chessfixture.putExtra("departmentID", departmentID);
                startActivity(chessfixture);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case "chessleaderboard":
                Intent chessLeaderboard = new Intent(context, LeaderboardChess.class);
                chessLeaderboard.putExtra("name", eventName);
                Log.d("pppppsport", "" + eventName);

                chessLeaderboard.putExtra("eventID", eventID);
                chessLeaderboard.putExtra("departmentID", departmentID);
                startActivity(chessLeaderboard);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            // Writes the tile's departmentID under the eventID key, overwriting the eventID stored
            // above, then opens SportsMainActivity with no extras.
            case "event":
                editor.putString("eventID", departmentID);
                editor.apply();
                Intent intent8 = new Intent(context, SportsMainActivity.class);
                context.startActivity(intent8);
                break;

            case "followrequest":
                Intent league = new Intent(context, LeagueFollowfriend.class);
                league.putExtra("departmentID", departmentID);
                league.putExtra("eventID", eventID);
                league.putExtra("name", name);
                startActivity(league);
                break;

            // Needs GPS switched on plus camera and both location permissions. When a permission
            // is missing only the request is made; nothing reopens the scanner after the user
            // answers, so the tile must be tapped again.
            case "scanqr":
                boolean gpsStatus = isGPSEnabled(context);
                if (gpsStatus) {
                    if (isCameraPermissionAllowed()) {
                        Intent intent = new Intent(context, ScanQr.class);
                        intent.putExtra("eventID", eventID);
                        intent.putExtra("departmentID", departmentID);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    } else {
                        requestCameraPermission();
                    }
                }else {
                    Toast.makeText(SportsMainSubActivity.this, "Please enable your GPS to access this feature", Toast.LENGTH_SHORT).show();
                }
                break;

            // The CbFixture, quiz and MCQ quiz screens all receive the same department, event and
            // name extras and nothing in MyPref beyond the eventID stored at the top.
            case "cbfixtures":
                Intent cbIntent = new Intent(context, CbFixture.class);

                cbIntent.putExtra("departmentID", departmentID);
                cbIntent.putExtra("eventID", eventID);
                cbIntent.putExtra("name", name);

                startActivity(cbIntent);
                break;

            case "quiz":
                Intent quiz1 = new Intent(context, QuizActivity.class);

                quiz1.putExtra("departmentID", departmentID);
                quiz1.putExtra("eventID", eventID);
                quiz1.putExtra("name", name);
                startActivity(quiz1);
                break;

            case "quizmcq":
                Intent quiz10 = new Intent(context, QuizMcqActivity.class);

                quiz10.putExtra("departmentID", departmentID);
                quiz10.putExtra("eventID", eventID);
                quiz10.putExtra("name", name);
                startActivity(quiz10);
                break;

            // webview and registration send identical extras, including the lower-cased category,
            // but open two different web screens.
            case "webview":
                Intent intent2 = new Intent(context, SportsWebViewActivity.class);
                intent2.putExtra("name", name);
                intent2.putExtra("webUrl", webUrl);
                intent2.putExtra("departmentID", departmentID);
                intent2.putExtra("eventID", eventID);
                intent2.putExtra("category", categoryLower);
                startActivity(intent2);
                break;

            case "registration":
                Intent intent7 = new Intent(context, WebViewClickActivity.class);
                intent7.putExtra("name", name);
                intent7.putExtra("webUrl", webUrl);
                intent7.putExtra("departmentID", departmentID);
                intent7.putExtra("eventID", eventID);
                intent7.putExtra("category", categoryLower);
                startActivity(intent7);
                break;

            // tabsOrder is a comma-separated list of activity names and must be non-null here,
            // since split is called on it. With more than one entry, for example "Walk,Run", a
            // bottom sheet lets the user pick. With one entry, "Run" sets mode to Running and goes
            // through the GPS check to the map, "Steps" opens manual step entry, and any other
            // single name does nothing.
            case "record":

                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                String[] mainIndexList = tabsOrder.split(",");
                if (mainIndexList.length > 1) {
                    BottomSheetActivity notesBottomSheetFragment = new BottomSheetActivity();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(notesBottomSheetFragment, "BottomSheetDialog");
                    // commitAllowingStateLoss adds the sheet even if the activity has already
                    // saved its state, in which case the sheet may not come back after the
                    // activity is recreated.
                    fragmentTransaction.commitAllowingStateLoss();

                } else {
                    // Matching ignores case but not surrounding spaces, so an entry such as "
                    // Walk" matches none of these branches.
                    if (mainIndexList[0].equalsIgnoreCase("Walk")) {
                        mode = "Walking";
                        displayLocationSettingsRequest(context);
                    } else if (mainIndexList[0].equalsIgnoreCase("Run")) {
                        mode = "Running";
                        displayLocationSettingsRequest(context);
                    } else if (mainIndexList[0].equalsIgnoreCase("Cycle")) {
                        mode = "Cycling";
                        displayLocationSettingsRequest(context);
                    } else if (mainIndexList[0].equalsIgnoreCase("Steps")) {
                        startActivity(new Intent(context, StepActivityManual.class));
                    }
                }
                break;

            // plank, cube and flat foot squat all open PlankActivity. cube and flat foot squat add
            // a type, the tile URL as image and a TimeBased extra, while plank sends only the
            // name.
            case "plank":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                Intent plankIntent = new Intent(context, PlankActivity.class);
                plankIntent.putExtra("name", name);
                startActivity(plankIntent);
                break;

            case "cube":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                Intent intentp4 = new Intent(context, PlankActivity.class);
                intentp4.putExtra("type", "Rubik's Cube");
                intentp4.putExtra("imageurl", webUrl);
                intentp4.putExtra("activtybase", "TimeBased");
                intentp4.putExtra("name", name);
                startActivity(intentp4);
                break;

            // push-ups and surya namaskar both open Suryanamaskar as CountBased, passing the
            // category in its original case as mode and the tile URL as image.
            case "push-ups":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                Intent intentp3 = new Intent(context, Suryanamaskar.class);
                intentp3.putExtra("mode", category);
                intentp3.putExtra("imageurl", webUrl);
                intentp3.putExtra("activtybase", "CountBased");
                intentp3.putExtra("name", name);
                startActivity(intentp3);
                break;

            case "surya namaskar":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                Intent intentp = new Intent(context, Suryanamaskar.class);
                intentp.putExtra("mode", category);
                intentp.putExtra("imageurl", webUrl);
                intentp.putExtra("activtybase", "CountBased");
                intentp.putExtra("name", name);
                startActivity(intentp);
                break;

            case "flat foot squat":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                Intent intentp6 = new Intent(context, PlankActivity.class);
                intentp6.putExtra("type", category);
                intentp6.putExtra("imageurl", webUrl);
                intentp6.putExtra("activtybase", "TimeBased");
                intentp6.putExtra("name", name);
                startActivity(intentp6);
                break;

            // The three leaderboard cases store the same five keys, with the tile's name saved as
            // eventName, and set activityType to home through PrefController before opening; only
            // leaderboardindividual also stores dateFilter. The eventName written here does not
            // change the field read in onCreate.
            case "leaderboardteam":
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", tabsOrder);
                editor.putString("leaderbspecify", leaderbspecify);
                editor.putString("departmentID", departmentID);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                Intent newActivity_ = new Intent(context, LeaderboardTeam.class);
                startActivity(newActivity_);
                break;

            case "leaderboardindividual":
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", tabsOrder);
                editor.putString("leaderbspecify", leaderbspecify);
                editor.putString("departmentID", departmentID);
                editor.putString("dateFilter", dateFilter);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                Intent newActivity1 = new Intent(context, LeaderboardIndividual.class);
                startActivity(newActivity1);
                break;

            case "teamsonlyleaderboard":
                editor.putString("eventID", eventID);
                editor.putString("eventName", name);
                editor.putString("tabsOrder", tabsOrder);
                editor.putString("leaderbspecify", leaderbspecify);
                editor.putString("departmentID", departmentID);
                editor.apply();
                PrefController.savePrefs("activityType", "home", context);
                Intent newActivity3 = new Intent(context, TeamLeaderboard.class);
                startActivity(newActivity3);
                break;

            case "donate":
                Intent intent11 = new Intent(context, DonateScreen.class);
                startActivity(intent11);
                break;

            // Shares the invite text loaded in onCreate through the system chooser, titled with
            // the app name; no permission is needed for this.
            case "invite":
                String bodyText = invitetext;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
                break;

            // Needs both external-storage permissions; on a tap without them only the request is
            // made, and the invite screen opens on a later tap once they are granted.
            case "invitesocial":
                if (isPermissionAllowed()) {
                    Intent intent12 = new Intent(context, NewInviteActivity.class);
                    intent12.putExtra("eventID", eventID);
                    intent12.putExtra("departmentID", departmentID);
                    intent12.putExtra("name", name);
                    startActivity(intent12);
                } else {
                    requestPermission();
                }
                break;


            // The photo cases put the IDs both in MyPref and in the Intent extras. The two photo
            // leaderboards store only eventID and departmentID, leaving any earlier name in MyPref
            // as it was.
            case "fotolity":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                Intent intent13 = new Intent(context, ImageHomeScreen.class);
                intent13.putExtra("eventID", eventID);
                intent13.putExtra("departmentID", departmentID);
                intent13.putExtra("name", name);

                startActivity(intent13);
                break;


            case "juriesview":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                Intent intent14 = new Intent(context, JuryViewer.class);
                intent14.putExtra("eventID", eventID);
                intent14.putExtra("departmentID", departmentID);
                intent14.putExtra("name", name);
                startActivity(intent14);
                break;

            case "leaderboardjury":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", name);
                editor.apply();
                Intent intent15 = new Intent(context, JuryPhotolityLeaderboard.class);
                intent15.putExtra("eventID", eventID);
                intent15.putExtra("departmentID", departmentID);
                intent15.putExtra("name", name);
                startActivity(intent15);
                break;

            case "leaderboardfotolity":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.apply();
                Intent intent16 = new Intent(context, PhotolityLeaderboard.class);
                intent16.putExtra("eventID", eventID);
                intent16.putExtra("departmentID", departmentID);
                intent16.putExtra("name", name);

                startActivity(intent16);
                break;

            case "leaderboardgroupfotolity":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.apply();
                Intent intent17 = new Intent(context, FotolitygroupLeaderboard.class);
                intent17.putExtra("eventID", eventID);
                intent17.putExtra("departmentID", departmentID);
                intent17.putExtra("name", name);

                startActivity(intent17);
                break;

            // Needs contacts permission. The request shares code 10 with the storage request, so
            // both answers go through the same branch of onRequestPermissionsResult.
            case "inviteregister":
                if (isContactPermissionAllowed()) {
                    Intent intent18 = new Intent(context, RefreInvite.class);
                    intent18.putExtra("eventID", eventID);
                    intent18.putExtra("name", name);
                    intent18.putExtra("eventName", eventName);
                    startActivity(intent18);
                } else {
                    contactrequestPermission();
                }
                break;

            // Only eventID is stored in MyPref; the department and name travel as extras.
            case "sync":
                editor.putString("eventID", eventID);
                editor.apply();
                Intent sync = new Intent(context, ImportActivity.class);
                sync.putExtra("name", name);
                sync.putExtra("eventID", eventID);
                sync.putExtra("departmentID", departmentID);
                startActivity(sync);
                break;

            // The stair-climbing screen gets eventID and tabsOrder through MyPref and only the
            // name as an extra.
            case "stepup":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", tabsOrder);
                editor.apply();

                Intent stepupintent = new Intent(context, StairClimbingActivity.class);
                stepupintent.putExtra("name", name);
                startActivity(stepupintent);
                break;

            // Check-in receives name, eventID and departmentID as extras and nothing extra in
            // MyPref.
            case "qrcode":
                Intent checkin = new Intent(context, CheckInActivity.class);
                checkin.putExtra("name", name);
                checkin.putExtra("eventID", eventID);
                checkin.putExtra("departmentID", departmentID);
                startActivity(checkin);

                break;

            // livescore is matched so it opens nothing without falling into the default branch's
            // toast.
            case "livescore":
                break;

            // The league screen gets name, eventID and departmentID and opens with the
            // right-to-left slide used by the chess cases.
            case "league":
                Intent sports = new Intent(context, LeagueMainActivity.class);
                sports.putExtra("name", name);
                Log.d("ppsport", name);

                sports.putExtra("eventID", eventID);
                sports.putExtra("departmentID", departmentID);
                startActivity(sports);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            // carromflow sends the tile's departmentID under both the eventID and the departmentID
            // extra.
            case "carromflow":
                Intent carrom = new Intent(context, Carromnew.class);
                carrom.putExtra("name", name);
                Log.d("pppppsport", name);

                carrom.putExtra("eventID", departmentID);
                carrom.putExtra("departmentID", departmentID);
                startActivity(carrom);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            // tournament sends the tile's eventID under the departmentID extra and its game-type
            // category as category.
            case "tournament":
                Intent intent500 = new Intent(context, SportLeagueMainActivity.class);
                intent500.putExtra("name", name);
                intent500.putExtra("departmentID", eventID);
                intent500.putExtra("category", gameTypeCategory);
                startActivity(intent500);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case "sharephoto":
                Intent intent51 = new Intent(context, SharingActivity.class);
                intent51.putExtra("departmentID", departmentID);
                intent51.putExtra("ToolbarName", name);
                startActivity(intent51);
                break;

            case "starlist":
                Intent star = new Intent(context, StarofdayActivity.class);
                star.putExtra("name", name);
                star.putExtra("eventID", eventID);
                star.putExtra("departmentID", departmentID);
                startActivity(star);
                break;

            case "donation":
                Intent donation = new Intent(context, DonationMainActivity.class);
                donation.putExtra("name", name);
                donation.putExtra("eventID", eventID);
                donation.putExtra("departmentID", departmentID);
                startActivity(donation);
                break;

            case "myreward":
                Intent intent111 = new Intent(context, Individual_Rewards.class);
                startActivity(intent111);
                break;

            // For video tiles webUrl holds the address of the video to play.
            case "video":
                Intent video = new Intent(context, VideoActivity.class);
                video.putExtra("videoType", "video");
                video.putExtra("videoUrl", webUrl);
                startActivity(video);
                break;

            case "leaguetimeline":
                Intent leaguetimeline = new Intent(context, LeagueTimeline.class);
                leaguetimeline.putExtra("eventID", eventID);
                startActivity(leaguetimeline);
                break;

            case "manualentry":
                Intent manualentry = new Intent(context, ManualActivityEntry.class);
                manualentry.putExtra("eventID", eventID);
                startActivity(manualentry);
                break;

            case "leaderboarddonation":
                editor.putString("eventID",eventID );
                editor.apply();

                Intent intent19 = new Intent(context, DonationLeaderboard.class);
                intent19.putExtra("name", name);
                intent19.putExtra("eventID", eventID);
                intent19.putExtra("departmentID", departmentID);
                startActivity(intent19);
                break;

            case "browser":
                // Appends the IDs as a query with && between pairs; for riderID 7, eventID 3 and
                // departmentID 9 the suffix is ?riderID=7&&eventID=3&&departmentID=9. The URL is
                // built by plain concatenation, so a webUrl that already has a query gets a second
                // question mark.
                String webUrl1 = webUrl + "?riderID=" + riderID + "&&eventID=" + eventID + "&&departmentID=" + departmentID;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(webUrl1));
                startActivity(browserIntent);
                break;

            // Compares now with the tile's enabled and disabled times: inside the window the video
            // plays at once, before it a countdown dialog runs until the start, and after it a
            // Coming Soon toast shows. A moment exactly at the end still plays, and one exactly at
            // the start counts down from zero and plays at once.
            case "videotimer":
                String starttime,endtime, videourl;
                // Both times must be present; trim on a null value throws here, outside the try
                // below, which only catches ParseException.
                starttime = allSportsModel.getEnabledTime().trim();
                endtime = allSportsModel.getDisabledTime().trim();
                videourl = webUrl;
                String tops = allSportsModel.getAlertMessage();
                try {
                    Date timenow = new Date();
                    // SimpleDateFormat reads the times in the device's default time zone, so the
                    // window shifts with the user's zone setting.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                    Date datestart = dateFormat.parse(starttime);
                    Date dateend =  dateFormat.parse(endtime);
                    if (timenow.after(datestart) && !timenow.after(dateend)){
                        Intent video123 = new Intent(context, VideoActivity.class);
                        video123.putExtra("videoType", "video");
                        video123.putExtra("videoUrl", videourl);
                        startActivity(video123);
                    }else if (!timenow.after(datestart)){
                        // Milliseconds until the start; never negative here, because this branch
                        // runs only when now is not after the start.
                        long different = datestart.getTime() - timenow.getTime();
                        timerDialog(starttime, tops, different, videourl, allSportsModel.getTitle());

                    }else {
                        Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
                    }

                }catch (ParseException e){
                    // An unparseable time is only printed to the log, so the tap then shows
                    // nothing to the user.
                    e.printStackTrace();
                }
                break;

            default:
                // Reached by any category not listed above, including a known one written with
                // different spacing or punctuation.
                Toast.makeText(context, "Sorry! no activities found on this event", Toast.LENGTH_LONG).show();
                break;


        }
    }

    /**
     * True only when external-storage read and write are both granted; the invitesocial case is
     * its one caller.
     */
    private boolean isPermissionAllowed() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Asks for both storage permissions under request code 10, whose answers arrive in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    /**
     * Handles request code 10, which both the storage and the contacts request use; answers to
     * code 20 from requestCameraPermission pass through without any action. Nothing here retries
     * the tile that asked, so a granted permission takes effect on the next tap.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // Keeps the settings dialog to a single showing even when several permissions were
            // refused with never-ask-again in one answer.
            boolean isPermission=false;
            for (int i = 0; i < permissions.length; i++)
            {
                String permission = permissions[i];
                int permissionResult = grantResults[i];
                // A denial where no rationale may be shown means the user chose not to be asked
                // again, which leads to the settings dialog. A plain denial of READ_CONTACTS shows
                // a toast, while a plain storage denial shows nothing.
                if (permissionResult == PackageManager.PERMISSION_DENIED)
                {
                    //denied
                    if (!shouldShowRequestPermissionRationale(permission))
                    {
                        //user denied flagging NEVER ASK AGAIN
                        if(!isPermission) {
                            showSettingsDialog();
                            isPermission = true;
                        }
                    } else if (Manifest.permission.READ_CONTACTS.equals(permission))
                    {
                        Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Offers to open this app's system settings page, where a permission refused with
     * never-ask-again can be switched back on; Cancel only closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(getResources().getString(R.string.permission_text));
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



    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 has no branch in onActivityResult, so coming back from settings changes
        // nothing on screen until the user taps a tile again.
        startActivityForResult(intent, 101);
    }

    /**
     * With GPS on it opens the map straight away using the current mode. Otherwise it asks Play
     * services whether high-accuracy location settings are met and, when they can be fixed, shows
     * the system dialog whose answer arrives in onActivityResult under REQUEST_CHECK_SETTINGS.
     * Callers must set mode before calling, since both paths read it.
     */
    private void displayLocationSettingsRequest(Context context) {
        boolean gpsStatus = isGPSEnabled(context);
        if(gpsStatus){
            Intent intent = new Intent(SportsMainSubActivity.this, MapsActivityNew.class);
            intent.putExtra("mode", mode);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else {
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The interval comes from Followactivity with the fastest interval at half of it; an
            // interval of 10000 ms would give 5000 ms. Here the request only feeds the settings
            // check, not any location updates.
            locationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            locationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // Asks Play services to always show the resolution dialog when the settings need
            // changing.
            builder.setAlwaysShow(true);

            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(SportsMainSubActivity.this).checkLocationSettings(builder.build());

            result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    try {
                        // When the check passes nothing more happens in this branch; the map opens
                        // only through the GPS-on path above or through onActivityResult.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                        // All location settings are satisfied.
                    } catch (ApiException exception) {
                        // Only RESOLUTION_REQUIRED is handled; any other status code ends silently
                        // with no map and no message.
                        switch (exception.getStatusCode()) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the
                                // user a dialog.
                                try {
                                    // Cast to a resolvable exception.
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    resolvable.startResolutionForResult(SportsMainSubActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                } catch (ClassCastException e) {
                                    // Ignore, should be an impossible error.
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks READ_CONTACTS alone; the inviteregister case is its one caller.
     */
    private boolean isContactPermissionAllowed() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests READ_CONTACTS under code 10, the same code as the storage request, so the result
     * handler can tell the two apart only by permission name.
     */
    private void contactrequestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 10);
    }


    /**
     * Shows a dialog on a transparent background with the alert message, an optional title and
     * day, hour, minute and second counters, then starts the countdown that fills them. videoname
     * must be non-null; an empty one hides the title view. different is the delay in milliseconds
     * until the video should start.
     */
    public void timerDialog(String time, String tops, long different, String videourl, String videoname){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView =  inflater.inflate(R.layout.dialog_video_timer, null);
        builder.setView(dialogView);

        TextView daystext = (TextView) dialogView.findViewById(R.id.timermsg);
        daystext.setText(tops);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        if (videoname.isEmpty()){
            title.setVisibility(View.GONE);
        }else {
            title.setText(videoname);
        }

        TextView tvday = (TextView) dialogView.findViewById(R.id.dayscount);
        TextView tvhour = (TextView) dialogView.findViewById(R.id.hourscount);
        TextView tvmin = (TextView) dialogView.findViewById(R.id.mincount);
        TextView tvsec = (TextView) dialogView.findViewById(R.id.seccount);

        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Cancelable, so back or an outside tap closes the dialog, but the countdown started below
        // keeps running and still opens the video when it reaches zero.
        alert.setCancelable(true);
        alert.show();
        countimer(time, tvday, tvhour, tvmin, tvsec, alert, different, videourl);
    }

    /**
     * Counts down millisInFuture in one-second ticks and splits what remains into two-digit
     * fields; 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as 01, 01, 01 and 01.
     * Counts above 99 days simply show more digits.
     */
    private void countimer(String time, TextView tvday, TextView tvhour, TextView tvmin, TextView seccount, Dialog alert, long millisInFuture, String videourl) {
        new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // The divisors are int products, and the largest, 86400000, fits in an int, so the
                // division is done on the long remainder without overflow.
                long days = (millisUntilFinished) / (24 * 60 * 60 * 1000);
                long hours = (millisUntilFinished) / (60 * 60 * 1000) % 24;
                long minutes = (millisUntilFinished) / (60 * 1000) % 60;
                long seconds = (millisUntilFinished) / 1000 % 60;

                tvday.setText(String.format("%02d", days));
                tvhour.setText(String.format("%02d", hours));
                tvmin.setText(String.format("%02d", minutes));
                seccount.setText(String.format("%02d", seconds));

            }

            // At zero the dialog is dismissed and the video opens, whether or not the user had
            // already closed the dialog.
            public void onFinish() {
                alert.dismiss();
                Intent video123 = new Intent(context, VideoActivity.class);
                video123.putExtra("videoType", "video");
                video123.putExtra("videoUrl", videourl);
                startActivity(video123);
            }
        }.start();
    }


    /**
     * Reports only the GPS provider, so a device with just network location turned on counts as
     * disabled. Both scanqr and displayLocationSettingsRequest use it.
     */
    public boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Acts only on REQUEST_CHECK_SETTINGS. OK opens the map with the mode set before the dialog
     * was shown; cancel shows a toast and opens the system location settings, and returning from
     * there does not reopen the map.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case RESULT_OK:
                    Log.e("Result_Code", resultCode + "All location settings are satisfied.");
                    Intent intent = new Intent(SportsMainSubActivity.this, MapsActivityNew.class);
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(context, R.string.allow_gps, Toast.LENGTH_LONG).show();
                    Log.e("Result_Code", resultCode + "Not");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
            }
        }
    }

    /**
     * Maps an activity name to its screen, ignoring case. Walk, Run and Cycle set mode first, then
     * go through displayLocationSettingsRequest to the map; Step and Steps both open manual step
     * entry. Unlike tailClick, the exercise screens get an empty image URL and no name extra.
     * stringData must be non-null.
     */
    @Override
    public void dataPass(String stringData) {
        if (stringData.equalsIgnoreCase("Step") || stringData.equalsIgnoreCase("Steps")){
            startActivity(new Intent(context, StepActivityManual.class));
        }else if (stringData.equalsIgnoreCase("Walk")){
            mode = "Walking";
            displayLocationSettingsRequest(context);
        }else if (stringData.equalsIgnoreCase("Run")){
            mode = "Running";
            displayLocationSettingsRequest(context);
        }else if (stringData.equalsIgnoreCase("Cycle")){
            mode = "Cycling";
            displayLocationSettingsRequest(context);
        }else if (stringData.equalsIgnoreCase("Plank")){
            startActivity(new Intent(context, PlankActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else if (stringData.contains("Cube")){
            Intent intentp4 = new Intent(context, PlankActivity.class);
            intentp4.putExtra("type", "Rubik's Cube");
            intentp4.putExtra("imageurl", "");
            intentp4.putExtra("activtybase", "TimeBased");
            startActivity(intentp4);
        }else if (stringData.equalsIgnoreCase("Push-Ups")){
            Intent intentp3 = new Intent(context, Suryanamaskar.class);
            intentp3.putExtra("mode", stringData);
            intentp3.putExtra("imageurl", "");
            intentp3.putExtra("activtybase", "CountBased");
            startActivity(intentp3);
        }else if (stringData.equalsIgnoreCase("Surya Namaskar")){
            Intent intentp = new Intent(context, Suryanamaskar.class);
            intentp.putExtra("mode", stringData);
            intentp.putExtra("imageurl", "");
            intentp.putExtra("activtybase", "CountBased");
            startActivity(intentp);
        }else if (stringData.equalsIgnoreCase("Flat Foot Squat")){
            Intent intentp6 = new Intent(context, PlankActivity.class);
            intentp6.putExtra("type", stringData);
            intentp6.putExtra("imageurl", "");
            intentp6.putExtra("activtybase", "TimeBased");
            startActivity(intentp6);
        }else if (stringData.equalsIgnoreCase("Stair Climbing")){
            // Stair climbing is opened with stairNav set to maps, unlike the stepup tile, which
            // sends only a name.
            Intent intent = new Intent(SportsMainSubActivity.this, StairClimbingActivity.class);

            intent.putExtra("stairNav", "maps");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else if (stringData.equalsIgnoreCase("Indoor Rowing")){
            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
        }else if (stringData.equalsIgnoreCase("OutDoor Rowing")){
            startActivity(new Intent(SportsMainSubActivity.this, RowingMapsActivity.class));
        }
        else{
            Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when camera and both fine and coarse location are granted; scanqr needs all three
     * before it opens the scanner.
     */
    private boolean isCameraPermissionAllowed() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int secondPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int thirdPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED && thirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three permissions under code 20 on every call; the system prompts only for
     * those not yet granted.
     */
    private void requestCameraPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,  Manifest.permission.ACCESS_FINE_LOCATION,  Manifest.permission.ACCESS_COARSE_LOCATION}, 20);
    }

}
