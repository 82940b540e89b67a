/*
 * Shows the carrom match schedule for one event: a horizontal strip of rounds and a vertical,
 * searchable list of matches, both filled from a POST web service. onCreate reads the intent
 * extras and calls getData. The tab buttons, swipe refresh and round picks (getRoundName, called
 * back by RoundTypeAdapterGreen) all call getData again, and getData parses each reply into the
 * list field and a new ScrorematchAdapter. The round strip is rebuilt only while isload is false,
 * and each tab click resets that flag. matchClick, called back by ScrorematchAdapter, opens the
 * scoring screen only for the rider's own matches inside the time window set by beforetime and
 * aftertime, which each successful reply refreshes.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.CustomLinearLayoutManger;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RoundTypeAdapterGreen;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.ScrorematchAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarromSchedule extends AppCompatActivity implements RoundTypeAdapterGreen.GetRoundInterface, ScrorematchAdapter.MatchInteface {
    RoundTypeAdapterGreen roundTypeAdapter;
    Context context;
    ImageView choose_date;
    LinearLayout ll_nodata;
    View dateview;
    TextView tv_nodata;
    /**
     * prev_roundtype holds the round sent with the last request, and getRoundName compares against
     * it to skip repeats. An empty round is sent on the first load and after each tab switch.
     */
    String prev_roundtype = "", roundtype = "", departmentID = "";
    /**
     * isload is false until a reply has built the round strip for the current tab. It stops later
     * round picks from rebuilding the strip and resetting its adapter.
     */
    boolean isload;
    RecyclerView recycletile;
    LinearLayout serachlayout;
    RelativeLayout progressBar;
    String eventID;
    String name;
    Toolbar toolbar;
    List<MatchModel> roundlist;
    String rider_id;
    TextView mymatches, allmatches;
    /**
     * tab picks which object of the reply is read: "myMatches" reads "myMatches", and any other
     * value reads "data".
     */
    String tab = "myMatches";
    /**
     * list holds the matches parsed from the latest reply and is what the adapter and the search
     * filter work on.
     */
    List<CarromModel> list;
    RecyclerView rv_leagues;
    EditText et_search;
    ScrorematchAdapter scrorematchAdapter;
    TextView tv_appbar_name;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    /**
     * beforetime and aftertime are minutes around a match's start within which matchClick opens
     * it. Both come from each reply, and both being 0 means there is no window.
     */
    int beforetime, aftertime;

    /**
     * Both lists start empty so the size checks in the text watcher and the offline branch never
     * see null.
     */
    public CarromSchedule() {
        this.roundlist = new ArrayList<>();
        this.list = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_schedulecarrom);
        this.context = this;
        this.toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        rv_leagues = findViewById(R.id.rv_leagues);
        recycletile = findViewById(R.id.recycletile);
        progressBar =findViewById(R.id.rl_progress_center);
        tv_appbar_name = findViewById(R.id.tv_toolbar_name);
        this.serachlayout = findViewById(R.id.serachlayout);
        dateview =findViewById(R.id.dateview);
        mymatches = findViewById(R.id.mymatches);
        allmatches= findViewById(R.id.allmatches);
        choose_date = findViewById(R.id.choose_date);
        choose_date.setVisibility(View.GONE);
        dateview.setVisibility(View.GONE);
        rider_id = PrefController.loadPreferences("riderID", "", this);
        // Each tab click clears isload and both round fields, so the next reply rebuilds the round
        // strip for that tab and fetches every round. Clearing the search text fires the watcher,
        // but getData has just replaced list with an empty one, so no filter runs.
        mymatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab="myMatches";
                isload=false;
                prev_roundtype="";
                roundtype = "";
                getData(eventID, prev_roundtype, tab);
                et_search.setText("");
                mymatches.setBackgroundColor(getResources().getColor(R.color.white));
                allmatches.setBackgroundColor(getResources().getColor(R.color.g_bg));
            }
        });
        allmatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab="allmatches";
                isload=false;
                prev_roundtype="";
                roundtype = "";
                getData(eventID, prev_roundtype, tab);
                et_search.setText("");
                allmatches.setBackgroundColor(getResources().getColor(R.color.white));
                mymatches.setBackgroundColor(getResources().getColor(R.color.g_bg));
            }
        });
        // A refresh keeps the current tab and round. The spinner is stopped at once, and
        // progressBar shows the load instead.
        simpleSwipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                et_search.getText().clear();
                getData(eventID, prev_roundtype, tab);
                simpleSwipeRefreshLayout.setRefreshing(false);
            }
        });

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");

        tv_appbar_name.setText(name);
        et_search = findViewById(R.id.et_search);
        // Search stays off until the first reply that reports success turns it on.
        et_search.setEnabled(false);
        rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
        recycletile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The first load asks for "myMatches" with an empty round.
        getData(eventID, prev_roundtype, tab);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // list is non-empty only after a response has been parsed, and scrorematchAdapter
                // is created only when parsing completes. This check keeps the filter from running
                // before the adapter exists.
                if (list.size() > 0 && scrorematchAdapter != null)
                    scrorematchAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * bannerId is the event ID sent as "eventID". The round and tab are captured as finals for the
     * listener and getParams. Because list is replaced first, the offline branch always sees an
     * empty list and shows the internet message.
     */
    private void getData(final String bannerId, final String roundtype, final String tab) {
        list = new ArrayList<>();
        if (Utils.isNetConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // prev_roundtype is recorded before the request is sent, so a failed request still
            // counts as the current round in getRoundName.
            this.prev_roundtype = roundtype;
            // A new request queue is made for each call.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/app/lifeCykul/webservice/carrom/scheduleV2Test.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    progressBar.setVisibility(View.GONE);
                    // Each reply starts from a fresh list, so matches from an earlier round or tab
                    // never mix in.
                    list = new ArrayList<>();

                    try {
                        Log.e("Response_Schedule", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if "success" is absent. That throw lands in the catch
                        // below, which shows "no matches found".
                        String sucess = jsonObject.getString("success");

                            // optInt gives 0 for a missing key, so a reply without these keys
                            // turns the match window off in matchClick.
                            beforetime = jsonObject.optInt("beforeTime");
                            aftertime = jsonObject.optInt("afterTime");




                        if (sucess.equalsIgnoreCase("true")) {
                            et_search.setEnabled(true);

                            ll_nodata.setVisibility(View.GONE);
                            // Both "data" and "myMatches" must be present even though only one is
                            // read. A missing one throws into the catch.
                            JSONObject g_jsonObjct = jsonObject.getJSONObject("data");
                            JSONObject m_jsonObjct = jsonObject.getJSONObject("myMatches");
                            if (tab.equalsIgnoreCase("myMatches")) {
                                // Rounds are read only on the first reply after a tab change.
                                // Later round picks keep the existing strip.
                                if (!isload) {
                                    roundlist.clear();
                                    ArrayList<String> arrayList = convertJSonArrayToArray((JSONArray) m_jsonObjct.get("rounds"));
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        MatchModel matchModel = new MatchModel();
                                        matchModel.setRounds(arrayList.get(i));
                                        roundlist.add(matchModel);
                                    }

                                    Context context = CarromSchedule.this.context;
                                    List<MatchModel> list = CarromSchedule.this.roundlist;
                                    roundTypeAdapter = new RoundTypeAdapterGreen(context, list, CarromSchedule.this);
                                    CarromSchedule.this.recycletile.setAdapter(CarromSchedule.this.roundTypeAdapter);
                                    CarromSchedule.this.recycletile.setVisibility(View.VISIBLE);
                                    isload = true;

                                }
                                // If "matches" is absent, optJSONArray returns null, and the
                                // length call then ends in the generic catch with "no matches
                                // found".
                                JSONArray jsonArray = m_jsonObjct.optJSONArray("matches");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject c = jsonArray.getJSONObject(i);

                                        CarromModel model = new CarromModel();
                                        // Every key is read with getString, so one match missing
                                        // any field throws and drops the whole list into the catch
                                        // path.
                                        model.setId(c.getString("id").trim());
                                        model.setTeam_A_ID(c.getString("team_A_ID").trim());
                                        model.setTeamAScore(c.getString("teamAScore").trim());
                                        model.setTeam_B_ID(c.getString("team_B_ID").trim());
                                        model.setTeamBScores(c.getString("teamBScores").trim());
                                        model.setMatchDate(c.getString("matchDate").trim());
                                        model.setVenue(c.getString("venue").trim());
                                        model.setResult(c.getString("result").trim());
                                        model.setTeamAName(c.getString("teamAName").trim());
                                        model.setTeamBName(c.getString("teamBName").trim());

                                        list.add(model);
                                        ll_nodata.setVisibility(View.GONE);
                                    }

                                } else {

                                    // An empty array shows the message, but the code still goes on
                                    // to set an adapter over the empty list.
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText("no matches found");
                                }
                            } else {
                                // Same steps as the "myMatches" branch, but reading the "data"
                                // object that any other tab uses.
                                if (!isload) {
                                    roundlist.clear();
                                    ArrayList<String> arrayList = convertJSonArrayToArray((JSONArray) g_jsonObjct.get("rounds"));
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        MatchModel matchModel = new MatchModel();
                                        matchModel.setRounds(arrayList.get(i));
                                        roundlist.add(matchModel);
                                    }

                                    Context context = CarromSchedule.this.context;
                                    List<MatchModel> list = CarromSchedule.this.roundlist;
                                    roundTypeAdapter = new RoundTypeAdapterGreen(context, list, CarromSchedule.this);
                                    CarromSchedule.this.recycletile.setAdapter(CarromSchedule.this.roundTypeAdapter);
                                    CarromSchedule.this.recycletile.setVisibility(View.VISIBLE);
                                    isload = true;

                                }
                                JSONArray jsonArray = g_jsonObjct.optJSONArray("matches");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject c = jsonArray.getJSONObject(i);

                                        CarromModel model = new CarromModel();
                                        model.setId(c.getString("id").trim());
                                        model.setTeam_A_ID(c.getString("team_A_ID").trim());
                                        model.setTeamAScore(c.getString("teamAScore").trim());
                                        model.setTeam_B_ID(c.getString("team_B_ID").trim());
                                        model.setTeamBScores(c.getString("teamBScores").trim());
                                        model.setMatchDate(c.getString("matchDate").trim());
                                        model.setVenue(c.getString("venue").trim());
                                        model.setResult(c.getString("result").trim());
                                        model.setTeamAName(c.getString("teamAName").trim());
                                        model.setTeamBName(c.getString("teamBName").trim());

                                        list.add(model);
                                        ll_nodata.setVisibility(View.GONE);
                                    }

                                } else {

                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText("no matches found");
                                }
                            }


                            // A new adapter is made for each reply. The search watcher filters
                            // whichever adapter was set last.
                            scrorematchAdapter = new ScrorematchAdapter(CarromSchedule.this.context, list, CarromSchedule.this);
                            rv_leagues.setAdapter(scrorematchAdapter);
                            scrorematchAdapter.notifyDataSetChanged();
                        } else {
                            // When success is not "true", the server's message is shown in place
                            // of the list.
                            String data = jsonObject.getString("message");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText("no matches found");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP failure shows the error string both as a toast and in the
                    // no-data view.
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(CarromSchedule.this.context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {


                @Override
                protected Map<String, String> getParams() {

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("eventID", bannerId);
                    hashMap.put("departmentID", departmentID);
                    // The rider ID is read from preferences again at send time rather than taken
                    // from the rider_id field.
                    hashMap.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    // An empty round asks for all rounds, as on first load and after a tab switch.
                    hashMap.put("round", roundtype);
                    Log.e("Params", hashMap.toString());

                    return hashMap;
                }

            };
            requestQueue.add(stringRequest);
            // The retry policy is set after the request is queued, with a timeout of 0, a retry
            // count of -1 and a backoff of 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            // Disable the cache for this request
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    /**
     * Turns a JSON array into strings. A null array gives an empty list, and an element that
     * getString rejects is logged and skipped, so the result can be shorter than the input.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jsonArray) {
        ArrayList<String> new_array = new ArrayList<String>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    new_array.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return new_array;
    }

    @Override
    public void getRoundName(String categoryName) {
        this.roundtype = categoryName;
        if (!this.roundtype.equalsIgnoreCase(prev_roundtype))
            getData(eventID, roundtype, tab);
    }

    @Override
    public void matchClick(CarromModel model) {
        // Only matches where the rider is team A or team B can be opened, and taps on any other
        // match do nothing.
        if (rider_id.equalsIgnoreCase(model.getTeam_A_ID()) || rider_id.equalsIgnoreCase(model.getTeam_B_ID())) {
            // The current time is formatted and parsed back with the same pattern, so both dates
            // are compared at whole-second precision in the device's default zone. matchDate must
            // use the same pattern.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            try {
                Date d1 = df.parse(currentDateandTime);
                Date d2 = df.parse(model.getMatchDate());
                // diff is positive when the match is still ahead.
                long diff = d2.getTime() - d1.getTime();
                // Java division truncates toward zero, so a past match gives negative parts.
                // Example: a match 25 minutes ahead gives diff 1,500,000 ms, so diffMinutes is 25
                // and hours, days and years are 0, and it opens with beforetime 30. A match that
                // started 5 minutes ago gives diff -300,000 ms and diffMinutes -5, which passes -5
                // >= -aftertime when aftertime is 10. Because diffHours must be 0, a gap of 60
                // minutes or more never opens the match, even when beforetime is larger.
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffYears = diff / (365L * 24 * 60 * 60 * 1000);
                long diffDays = diff / (24 * 60 * 60 * 1000) % 365;
                // The match opens only inside the window around its start time, unless no window is set
                    if ((diffYears == 0 && diffDays == 0 && diffHours == 0 && diffMinutes >= -aftertime && diffMinutes <= beforetime)||(aftertime==0&&beforetime==0)) {
                    // The scoring screen gets the event, department, match and both team IDs and
                    // names.
                    Intent intent = new Intent(CarromSchedule.this, Carrom_shedule_click.class);
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("departmentID", departmentID);
                    intent.putExtra("matchID", model.getId());
                    intent.putExtra("team1ID", model.getTeam_A_ID());
                    intent.putExtra("team2ID", model.getTeam_B_ID());
                    intent.putExtra("teamA", model.getTeamAName());
                    intent.putExtra("teamB", model.getTeamBName());
                    CarromSchedule.this.startActivity(intent);
                }

            } catch (ParseException e) {
                // If matchDate cannot be parsed, the tap does nothing beyond logging the error.
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses time_d in the device's default zone, moves it back by diffinminute minutes and
     * formats it in the fixed zone. "10:30:00" with 15 gives "10:15:00" when the device is in that
     * zone, and otherwise the result also shifts by the zone difference. It returns null if
     * parsing fails.
     */
    public static String getTimeBefore10minutes(String time_d, int diffinminute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            Date dt_d = sdf.parse(time_d);
            cal.setTime(dt_d);
            cal.add(Calendar.MINUTE, -diffinminute);
            DateFormat d_f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            d_f.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String s = d_f.format(cal.getTime());
            return s;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getTimeBefore10minutes but adds diffinminute minutes, so "10:30:00" with 15 gives
     * "10:45:00" under the same zone condition. It returns null on a parse failure.
     */
    public static String getTimeAfter10minutes(String time_d, int diffinminute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            Date dt_d = sdf.parse(time_d);
            cal.setTime(dt_d);
            cal.add(Calendar.MINUTE, diffinminute);
            DateFormat d_f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            d_f.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String s = d_f.format(cal.getTime());
            return s;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
