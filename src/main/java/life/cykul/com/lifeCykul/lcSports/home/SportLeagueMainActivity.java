/*
 * Shows the tiles of one sport or department in a two-column grid and opens the matching screen
 * when a tile is tapped. onCreate reads the rider ID and mobile number through PrefController, and
 * the title, department ID and category from the launching intent. It then calls getData, which
 * posts the department ID and category to the server and builds a HomeLeaguesAdapter from the
 * returned array. This activity is handed to that adapter as its TileInterface, so TileClick
 * receives a HomeModel. TileClick lower-cases the model's category and switches on it, passing IDs
 * onward as intent extras and, in several cases, through the "MyPref" shared preferences.
 * Pull-to-refresh runs the same load again.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.events.share.SharingActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.fotolity.JuryPhotolityLeaderboard;
import life.cykul.com.lifeCykul.fotolity.JuryViewer;
import life.cykul.com.lifeCykul.lcSports.CheckInActivity;
import life.cykul.com.lifeCykul.lcSports.WebViewClickActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.AllScheduleActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.ScheduleActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.TeamsActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.HomeLeaguesAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_crick_Allmatches;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.MainPointTableActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.TT_Allmatches;
import life.cykul.com.lifeCykul.lcSports.leagues.models.HomeModel;
import life.cykul.com.lifeCykul.lcSports.leagues.perfomanceStats.PerformanceStatsMainActivity;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardTeam;
import life.cykul.com.lifeCykul.quiz.QuizActivity;
import life.cykul.com.lifeCykul.quiz.QuizMcqActivity;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.Suryanamaskar;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairClimbingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this displays tiles for perticular sport
 */

public class SportLeagueMainActivity extends AppCompatActivity implements HomeLeaguesAdapter.TileInterface {
    private static final int PICK_CONTACT = 1000;
    RecyclerView rv_leagues;
    Context context;
    /**
     * eventID holds the intent's "departmentID" extra and gametype its "category" extra. getData
     * sends both, and gametype is also forwarded to the points-table, table-tennis and
     * all-schedule screens.
     */
    String eventID, gametype,invitetext;
    RelativeLayout progressBar;
    /**
     * Starts empty so the offline branch of getData can test its size. Each successful load
     * replaces it with a fixed-size list from Arrays.asList, so elements cannot be added to it or
     * removed from it.
     */
    List<HomeModel> list = new ArrayList<>();
    Gson gson;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    /**
     * riderID is loaded in onCreate and later appended to the browser tile's URL in TileClick.
     */
    String riderID, mno, eventName;
    String cNumber, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_main);
        context = this;
        rv_leagues = findViewById(R.id.rv_leagues);
        progressBar = findViewById(R.id.rl_progress_center);
        setSupportActionBar((Toolbar) findViewById(R.id.in_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The rider ID is loaded before the first getData call, so it is already set when any tile
        // can be tapped.
        riderID = PrefController.loadPreferences("riderID", "cykul", this);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        Intent i = getIntent();
        // A missing extra gives null here; eventID and gametype are then sent as those null values
        // in getData's form parameters.
        String ToolbarName = i.getStringExtra("name");
        eventID = i.getStringExtra("departmentID");
        gametype = i.getStringExtra("category");
        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(ToolbarName);
        Log.d("My_SportLeague", ToolbarName + "," + eventID + "," + gametype);
        gson = new GsonBuilder().create();
        Button refbut = (Button) findViewById(R.id.refbut);
        // The layout's refresh button is hidden; reloading is done only through the swipe gesture
        // set up below.
        refbut.setVisibility(View.GONE);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        // getData never makes progressBar visible, it only hides it, so the spinner's first state
        // comes from the layout.
        getData(eventID, riderID);

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        // implement setOnRefreshListener event on SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // The refresh indicator is cleared right after the request is queued, not when
                    // it completes, because getData returns as soon as the request is added.
                    getData(eventID, riderID);
                    swipeRefreshLayout.setRefreshing(false);
                }
        );
    }
    /**
     * toolbar back button
     */

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button, then the default result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * this api loads perticular sport tiles activity
     */

    private void getData(String eventID, String riderID) {
        // A request is queued only when a connection is reported. Otherwise the offline dialog is
        // shown and any grid already on screen is kept.
        if (Utils.isNetConnected(this)) {
            // A new Volley queue is created on every call, including each swipe refresh.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/sportsapp/webservice/departments/loadGameTypeSportTiles.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The spinner is hidden as soon as any reply arrives, before parsing,
                            // so it is also gone when parsing fails.
                            progressBar.setVisibility(View.GONE);
                            try {

                                Log.e("SportLeagueMainActivity", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                // Success is a "response" field equal to "true" in any letter
                                // case. On success "resultStatus" is an array of tiles; otherwise
                                // it is a message string that is shown in the no-data panel.
                                if (jsonObject.getString("response").equalsIgnoreCase("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    JSONArray resultArray = jsonObject.getJSONArray("resultStatus");
                                    // Gson maps the array to HomeModel objects, and a fresh
                                    // adapter and grid manager are set each time, so a refresh
                                    // replaces the whole grid. For example, five tiles in the
                                    // two-column grid fill three rows, with one tile in the last
                                    // row.
                                    list = Arrays.asList(gson.fromJson(resultArray.toString(), HomeModel[].class));
                                    HomeLeaguesAdapter homeLeaguesAdapter = new HomeLeaguesAdapter(context, list, SportLeagueMainActivity.this);
                                    rv_leagues.setLayoutManager(new GridLayoutManager(context, 2));
                                    rv_leagues.setAdapter(homeLeaguesAdapter);
                                    homeLeaguesAdapter.notifyDataSetChanged();
                                } else {
                                    String resultStatus = jsonObject.getString("resultStatus");
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(resultStatus);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("err", "" + volleyError.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("eventID", eventID);
                    map.put("gameTypeCategory", gametype);
                    Log.e("Parms", map.toString());
                    return map;
                }
            };

            requestQueue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            postRequest.setShouldCache(false);

        } else {

            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            // The offline text replaces the empty state only when nothing has loaded yet. After a
            // successful load the existing tiles stay visible.
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }
    /**
     * this all click actions for tiles
     */
    @Override
    public void TileClick(HomeModel model) {
        // All routing data comes from the tapped model. category must not be null, since it is
        // lower-cased before the switch.
        String category = model.getCategory();
        String title = model.getName();
        String departmentID = model.getDepartmentID();
        String webUrl = model.getWebUrl();
        String eventID = model.getEventID();
        Log.d("title_eventID", eventID);
        // Matching ignores letter case, so "Quiz" and "QUIZ" both select the quiz case. The
        // exercise screens still receive the category's original text as "mode" or "type".
        String activity = category.toLowerCase();
        SharedPreferences prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // eventID is staged in the "MyPref" editor for every tile, but it reaches the preferences
        // only in cases that later call apply on this editor.
        editor.putString("eventID", eventID);
        switch (activity) {
            // Quiz, MCQ quiz, teams and schedule tiles pass the department ID, event ID and title
            // only as intent extras, and nothing is saved.
            case "quiz":
                Intent quiz = new Intent(context, QuizActivity.class);
                quiz.putExtra("departmentID", departmentID);
                quiz.putExtra("eventID", eventID);
                quiz.putExtra("name", title);
                startActivity(quiz);
                break;
            case "quizmcq":
                Intent quizMcq = new Intent(context, QuizMcqActivity.class);
                quizMcq.putExtra("departmentID", departmentID);
                quizMcq.putExtra("eventID", eventID);
                quizMcq.putExtra("name", title);
                startActivity(quizMcq);
                break;
            case "webview":
                // The IDs are appended to the tile's URL without encoding. For example, a webUrl
                // of /rules with event 12 and department 4 becomes
                // /rules?eventID=12&&departmentID=4. A webUrl that already has a query gets a
                // second '?'.
                String tempString = webUrl + "?eventID=" + eventID + "&&departmentID=" + departmentID;
                Intent in = new Intent(context, WebViewActivity.class);
                in.putExtra("name", title);
                in.putExtra("webUrl", tempString);
                in.putExtra("departmentID", departmentID);
                in.putExtra("eventID", eventID);
                in.putExtra("category", activity);
                startActivity(in);
                break;
            case "registration":
                // Registration passes the tile's URL unchanged to the web-view screen, with the
                // IDs and the category sent alongside as extras.
                Intent i = new Intent(context, WebViewClickActivity.class);
                i.putExtra("name", title);
                i.putExtra("webUrl", webUrl);
                i.putExtra("departmentID", departmentID);
                i.putExtra("eventID", eventID);
                i.putExtra("category", activity);
                startActivity(i);
                break;
            case "teams":
                Intent teams = new Intent(context, TeamsActivity.class);
                teams.putExtra("departmentID", departmentID);
                teams.putExtra("eventID", eventID);
                teams.putExtra("name", title);
                startActivity(teams);
                break;
            case "browser":
                // The URL, which also carries the rider ID, is opened in an external app through
                // ACTION_VIEW. If no app can handle the URI, startActivity throws
                // ActivityNotFoundException.
                String url = webUrl + "?riderID=" + riderID +"&&eventID="+eventID+"&&departmentID=" + departmentID;
                Intent it = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                it.setData(uri);
                startActivity(it);
                break;
            case "fotolity":
                // The photo-contest screens receive the event, department and title both in
                // "MyPref" and as extras. apply updates the in-memory preferences at once, so the
                // next screen sees the new values even before the disk write finishes.
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", title);
                editor.apply();
                Intent imageHomescreen = new Intent(context, ImageHomeScreen.class);
                imageHomescreen.putExtra("eventID", eventID);
                imageHomescreen.putExtra("departmentID", departmentID);
                imageHomescreen.putExtra("name", title);
                startActivity(imageHomescreen);
                break;
            case "juriesview":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", title);
                editor.apply();
                Intent juryScreen = new Intent(context, JuryViewer.class);
                juryScreen.putExtra("eventID", eventID);
                juryScreen.putExtra("departmentID", departmentID);
                juryScreen.putExtra("name", title);
                startActivity(juryScreen);
                break;
            case "leaderboardjury":
                editor.putString("eventID", eventID);
                editor.putString("departmentID", departmentID);
                editor.putString("name", title);
                editor.apply();
                Intent leaderboardScreen = new Intent(context, JuryPhotolityLeaderboard.class);
                leaderboardScreen.putExtra("eventID", eventID);
                leaderboardScreen.putExtra("departmentID", departmentID);
                leaderboardScreen.putExtra("name", title);
                startActivity(leaderboardScreen);
                break;
            case "schedule":
                Intent schedule = new Intent(context, ScheduleActivity.class);
                schedule.putExtra("departmentID", departmentID);
                schedule.putExtra("eventID", eventID);
                schedule.putExtra("name", title);
                startActivity(schedule);
                break;
            case "pointstable":
                Intent pts = new Intent(context, MainPointTableActivity.class);
                pts.putExtra("departmentID", departmentID);
                pts.putExtra("eventID", eventID);
                pts.putExtra("name", title);
                // The points table also receives this screen's own game type, under the key
                // "Gametype".
                pts.putExtra("Gametype", gametype);
                startActivity(pts);
                break;
            case "playerstats":
                Intent Performancests = new Intent(context, PerformanceStatsMainActivity.class);
                Performancests.putExtra("departmentID", departmentID);
                Performancests.putExtra("eventID", eventID);
                Performancests.putExtra("name", title);
                // Player stats open with an empty string as teamID rather than a team.
                Performancests.putExtra("teamID", "");
                startActivity(Performancests);
                break;
            case "sharephoto":
                // A second editor on the same "MyPref" file commits the event ID synchronously.
                // The sharing screen receives that event ID under the "departmentID" key, and the
                // title as "ToolbarName".
                SharedPreferences.Editor editor1 = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor1.putString("eventID", eventID);
                editor1.commit();
                Intent sharephoto = new Intent(context, SharingActivity.class);
                sharephoto.putExtra("departmentID", eventID);
                sharephoto.putExtra("ToolbarName", title);
                startActivity(sharephoto);
                break;
            case "score":
                // Cricket scoring first asks for a format. The dialog closes on an outside tap or
                // on the close icon, and a screen opens only after submit with a format chosen.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                View layout = getLayoutInflater().inflate(R.layout.dialog_crickettype, null);
                builder.setView(layout);
                RadioButton boxcrick = (RadioButton) layout.findViewById(R.id.boxcricket);
                RadioButton t20cricket = (RadioButton) layout.findViewById(R.id.t20cricket);
                ImageView cancel_bt = (ImageView) layout.findViewById(R.id.cancel);
                Button submit = (Button) layout.findViewById(R.id.submit);
                AlertDialog dialog = builder.create();
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows, without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();

                cancel_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both formats open the same match list. The choice travels only through
                        // the "gameID" preference, "BOX" or "T20", saved just after the start
                        // call. Submitting with neither option checked does nothing and leaves the
                        // dialog open.
                        if (boxcrick.isChecked()) {
                            dialog.dismiss();
                            Intent in = new Intent(context, Box_crick_Allmatches.class);
                            in.putExtra("departmentID", departmentID);
                            in.putExtra("eventID", eventID);
                            in.putExtra("name", title);
                            startActivity(in);
                            PrefController.savePrefs("gameID", "BOX", context);
                        } else if (t20cricket.isChecked()) {
                            dialog.dismiss();
                            Intent in = new Intent(context, Box_crick_Allmatches.class);
                            in.putExtra("departmentID", departmentID);
                            in.putExtra("eventID", eventID);
                            in.putExtra("name", title);
                            startActivity(in);
                            PrefController.savePrefs("gameID", "T20", context);
                        }
                    }
                });
                break;
            case "scorett":
                // Table tennis and the all-schedule list also receive this screen's game type, as
                // "sport".
                Intent tt = new Intent(context, TT_Allmatches.class);
                tt.putExtra("departmentID", departmentID);
                tt.putExtra("eventID", eventID);
                tt.putExtra("name", title);
                tt.putExtra("sport", gametype);
                startActivity(tt);
                break;
            case "scheduleall":
                Intent all = new Intent(context, AllScheduleActivity.class);
                all.putExtra("departmentID", departmentID);
                all.putExtra("eventID", eventID);
                all.putExtra("name", title);
                all.putExtra("sport", gametype);
                startActivity(all);
                break;
            case "record":
                // Recording tiles store the event and the tile's activity string as "tabsOrder" in
                // "MyPref" and apply it before starting. The map screen gets no extras, so these
                // preferences are its only input from here.
                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                startActivity(new Intent(this, MapsActivityNew.class));
                break;
            case "plank":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                Intent plank = new Intent(context, PlankActivity.class);
                plank.putExtra("name", title);
                startActivity(plank);
                break;
            case "push-ups":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                // Push-ups and surya namaskar open the same count-based screen, which tells them
                // apart by the category text in "mode". The tile's webUrl is passed as the image
                // URL.
                Intent kk = new Intent(context, Suryanamaskar.class);
                kk.putExtra("mode", category);
                kk.putExtra("imageurl", webUrl);
                kk.putExtra("activtybase", "CountBased");
                kk.putExtra("name", title);
                startActivity(kk);
                break;
            case "surya namaskar":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                Intent sry = new Intent(context, Suryanamaskar.class);
                sry.putExtra("mode", category);
                sry.putExtra("imageurl", webUrl);
                sry.putExtra("activtybase", "CountBased");
                sry.putExtra("name", title);
                startActivity(sry);
                break;
            case "flat foot squat":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                // Flat foot squat reuses the plank screen in time-based mode and passes its
                // category under "type" instead of "mode".
                Intent ffs = new Intent(context, PlankActivity.class);
                ffs.putExtra("type", category);
                ffs.putExtra("imageurl", webUrl);
                ffs.putExtra("activtybase", "TimeBased");
                ffs.putExtra("name", title);
                startActivity(ffs);
                break;
            case "stepup":

                editor.putString("eventID", eventID);
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                Intent stx = new Intent(context, StairClimbingActivity.class);
                stx.putExtra("name", title);
                startActivity(stx);
                break;
            case "leaderboardindividual":
                // "activityType" is saved as "save" and then as "home" before the leaderboard
                // starts, so "home" is the value stored last. The event name comes from the tile's
                // challenge names.
                PrefController.savePrefs("activityType","save",context);
                editor.putString("eventID", eventID);
                editor.putString("eventName", model.getChallengeNames());
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                PrefController.savePrefs("activityType","home",context);
                startActivity(new Intent(context, LeaderboardIndividual.class));
                break;
            case "leaderboardteam":
                editor.putString("eventID", eventID);
                editor.putString("eventName", model.getChallengeNames());
                editor.putString("tabsOrder", model.getActivity());
                editor.apply();
                // The team leaderboard reads the same "MyPref" keys as the individual one, with
                // "activityType" set to "home".
                PrefController.savePrefs("activityType","home",context);
                startActivity(new Intent(context, LeaderboardTeam.class));
                break;
            case "qrcode":
                // QR check-in receives the title and both IDs as extras.
                Intent qr = new Intent(context, CheckInActivity.class);
                qr.putExtra("name", title);
                qr.putExtra("eventID", eventID);
                qr.putExtra("departmentID", departmentID);
                startActivity(qr);
                break;
            default:
                // Any category not listed above, including an empty one, shows this message and
                // writes no preferences.
                Toast.makeText(context, "Sorry! no activities found on this event", Toast.LENGTH_LONG).show();
                break;
        }

    }
}
