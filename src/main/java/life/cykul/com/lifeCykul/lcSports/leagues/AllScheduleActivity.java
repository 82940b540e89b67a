/*
 * Shows a league's match schedule. It posts the event, sport, selected round and category name to
 * the scorer schedule service. From the first successful reply it builds the horizontal round
 * tiles, and from every successful reply it builds the match rows. Tapping a tile calls back into
 * getRoundName, which reloads the schedule for that round. Typing, or picking a date, in the
 * search box filters the loaded rows through the adapter's filter. Tapping a match opens either
 * the live score screen or a web view, depending on the match's URL category.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.AllScheduleAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.LiveScoreActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RoundTypeAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllScheduleActivity extends AppCompatActivity implements AllScheduleAdapter.MatchInteface, RoundTypeAdapter.GetRoundInterface {
    RecyclerView rv_leagues;
    List<MatchModel> list;
    AllScheduleAdapter adapter;
    RelativeLayout progressBar;
    Gson gson;
    String deptID, riderID, eventID, name, sport;
    Context context;
    LinearLayout ll_nodata;
    TextView tv_nodata, rightoption;
    RecyclerView recycletile;
    /**
     * Round currently selected, empty until a tile is tapped; it is sent as roundType with every
     * request.
     */
    String roundtype = "";
    RoundTypeAdapter roundTypeAdapter;
    /**
     * Set after the first successful reply so the round tiles are built once; later reloads keep
     * the existing tiles and roundlist.
     */
    boolean isload;
    String filterdate = "";
    /**
     * Round entries appended only while isload is false, so they come from the first successful
     * reply; they feed the horizontal tile list.
     */
    List<MatchModel> roundlist = new ArrayList<>();
    EditText et_search;
    List<MatchModel> filterlist;
    ImageView choose_date;
    /**
     * Round of the last request actually sent; getRoundName compares against it to avoid reloading
     * the round already on screen.
     */
    String prev_roundtype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        context = this;

        rv_leagues = (RecyclerView) findViewById(R.id.rv_leagues);
        recycletile = (RecyclerView) findViewById(R.id.recycletile);
        et_search = (EditText) findViewById(R.id.et_search);
        // The search box stays disabled until a reply with response "true" arrives, so no
        // filtering can start before rows exist.
        et_search.setEnabled(false);
        choose_date = (ImageView) findViewById(R.id.choose_date);
        recycletile.setVisibility(View.VISIBLE);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progress_center);

        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView ll_toolbar = (TextView) findViewById(R.id.tv_toolbar_name);

        gson = new GsonBuilder().create();
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        rightoption = (TextView) findViewById(R.id.rightoption);

        Intent intent = getIntent();
        deptID = intent.getStringExtra("departmentID");
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");
        sport = intent.getStringExtra("sport");
        ll_toolbar.setText(name);


        recycletile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The first load sends an empty roundType because no tile has been picked yet.
        getData(eventID, deptID, roundtype);

        final SwipeRefreshLayout pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload only when no search filter is active
                if (et_search.getText().toString().trim().equalsIgnoreCase("")) {
                    getData(eventID, deptID, roundtype);
                }
                // The spinner stops at once; the request reports back through its own listeners,
                // which hide progressBar.
                pullToRefresh.setRefreshing(false);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // list only holds items after a successful reply, and that same reply creates
                // adapter, so this guard keeps the filter off a null adapter.
                if (list.size() > 0) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the device's current date.
                final Calendar myCalendar = Calendar.getInstance();
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(AllScheduleActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String mm = "";
                        // DatePicker months are zero-based, so one is added before padding, e.g.
                        // monthOfYear 0 gives "01" and monthOfYear 10 gives "11".
                        if (monthOfYear < 9) {
                            mm = "0" + (monthOfYear + 1);
                        } else {
                            mm = "" + (monthOfYear + 1);
                        }

                        String dd = "";

                        if (dayOfMonth < 9) {
                            dd = "0" + (dayOfMonth);
                        } else {
                            dd = "" + (dayOfMonth);
                        }

                        String yy = year + "";
                        // Builds a "dd MM yyyy" string only to parse it back into a Date, so it
                        // can be re-rendered as "dd MMM yy" in the default locale; for example,
                        // day 5 and monthOfYear 2 give "05 03 ..." and then "05 Mar ...".
                        String mydate = dd + " " + mm + " " + yy;

                        SimpleDateFormat sdforigin = new SimpleDateFormat("dd MM yyyy");
                        try {
                            Date date = sdforigin.parse(mydate);
                            SimpleDateFormat sdfdest = new SimpleDateFormat("dd MMM yy");
                            Log.d("mydate", sdfdest.format(date));
                            // Setting the text fires the TextWatcher, so the rows are filtered by
                            // this date text; the cursor is then moved to the end of it.
                            et_search.setText(sdfdest.format(date));
                            et_search.setSelection(sdfdest.format(date).length());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);
                // Not cancelable, so the dialog closes only through its own buttons.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Posts a schedule request for one round and rebuilds the match list from the reply. list is
     * replaced with an empty list before anything else, so the TextWatcher guard sees no data
     * until a reply fills it. With no network, nothing is sent and the no-internet message is
     * shown instead.
     */
    private void getData(final String eventID, final String departmentID, final String roundtype) {

        list = new ArrayList<>();
        if (Utils.isNetConnected(this)) {

            // Recorded only when a request is really sent, so after an offline attempt the same
            // round can still be requested again from its tile.
            prev_roundtype = roundtype;
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/sports/webservice/Scorer/schedule.php", new com.android.volley.Response.Listener<String>() {
                public void onResponse(String response) {
                    // The spinner is hidden before parsing, so it also goes away when the reply
                    // fails to parse.
                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response_Schedule", "" + response);

                        JSONObject jObject = new JSONObject(response);
                        // Success is signalled by the string "true" in "response", in any case.
                        // Any other value goes to the else branch, which shows the "resultStatus"
                        // text.
                        String responseStatus = jObject.getString("response");
                        if (responseStatus.equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            et_search.setEnabled(true);

                            if (isload == false) {
                                JSONArray resultArray1 = jObject.getJSONArray("roundData");

                                for (int i = 0; i < resultArray1.length(); i++) {
                                    JSONObject resultObject = resultArray1.getJSONObject(i);
                                    MatchModel adminMessage = new MatchModel();

                                    adminMessage.setRounds(resultObject.getString("rounds"));

                                    roundlist.add(adminMessage);
                                }

                                roundTypeAdapter = new RoundTypeAdapter(context, roundlist, AllScheduleActivity.this);
                                recycletile.setAdapter(roundTypeAdapter);
                                isload = true;
                            }

                            // Each resultData object becomes one MatchModel. A missing key throws
                            // and is caught below, leaving the rows parsed so far in list but
                            // setting no new adapter.
                            JSONArray resultArray = jObject.getJSONArray("resultData");

                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObject = resultArray.getJSONObject(i);
                                MatchModel adminMessage = new MatchModel();

                                adminMessage.setTeamName1(resultObject.getString("team_A_ID"));
                                adminMessage.setTeamName2(resultObject.getString("team_B_ID"));
                                adminMessage.setMatchDate(resultObject.getString("matchDate"));
                                adminMessage.setGameOver(resultObject.getString("gameOver"));
                                adminMessage.setMatchResult(resultObject.getString("result"));
                                adminMessage.setCategory(resultObject.getString("category"));
                                adminMessage.setTeam1score(resultObject.getString("teamAScore"));
                                adminMessage.setTeam2score(resultObject.getString("teamBScores"));
                                adminMessage.setMatchName(resultObject.getString("match_type"));

                                list.add(adminMessage);
                            }

                            // A new adapter is created for each reply, and the no-data view is
                            // passed to it as well.
                            adapter = new AllScheduleAdapter(context, list, AllScheduleActivity.this, ll_nodata);
                            rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
                            rv_leagues.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Scroll towards the first match that is not over yet
                            int position = 0;
                            for (MatchModel object : list) {
                                // position is incremented before the test. If the first row with
                                // gameOver "0" is at index 2, the scroll target is 3.
                                position++;
                                if (object.getGameOver().equalsIgnoreCase("0")) {
                                    rv_leagues.smoothScrollToPosition(position);
                                    break;
                                }
                            }

                        } else {
                            // Shows the service's own message in the no-data view; the previous
                            // adapter stays on rv_leagues.
                            String responseError = jObject.getString("resultStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(responseError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error hides the spinner, shows a toast, and puts the same error
                    // text into the no-data view.
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("sport", sport);
                    params.put("roundType", roundtype);
                    params.put("category", name);

                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(request);

            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            request.setShouldCache(false);

        } else {
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            // list was reset at the start of this method, so this branch always shows the
            // no-internet message.
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void matchClick(MatchModel object) {

        // A urlCategory of "appview", in any case, routes to the native live score screen; any
        // other value opens the web page.
        String websiteStatus = object.getUrlCategory();
        String websiteURL = object.getWebUrl();
        // This local name shadows the field. The live score screen gets "TeamA Vs TeamB", while
        // the web view branch passes this.name, the category name from the intent.
        String name = object.getTeamName1()+" Vs "+object.getTeamName2();

        Log.d("schedule_matchID", object.getGameType());

        // Appends event, department and match IDs with "&&" separators, e.g. a web URL base with
        // IDs 7, 3 and 12 becomes base?eventID=7&&departmentID=3&&matchID=12.
        String merger = websiteURL + "?eventID=" + eventID + "&&departmentID=" + deptID + "&&matchID=" + object.getMatchID();
        if (websiteStatus.equalsIgnoreCase("appview")) {
            Intent intent = new Intent(context, LiveScoreActivity.class);
            intent.putExtra("webUrl", merger);
            intent.putExtra("departmentID", deptID);
            intent.putExtra("eventID", eventID);
            intent.putExtra("matchID", object.getMatchID());
            intent.putExtra("type", object.getGameType());
            intent.putExtra("name", name);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("name", this.name);
            intent.putExtra("webUrl", merger);
            intent.putExtra("departmentID", deptID);
            intent.putExtra("eventID", eventID);
            startActivity(intent);

        }
    }

    @Override
    public void longClick(String data, int pos) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void getRoundName(String rountype) {
        Log.d("roundtype", rountype);
        this.roundtype = rountype;
        et_search.getText().clear();

        if (!this.roundtype.equalsIgnoreCase(prev_roundtype)){
            getData(eventID, deptID, this.roundtype);
        }
    }
}
