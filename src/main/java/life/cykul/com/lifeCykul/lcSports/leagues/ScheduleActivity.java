/*
 * Shows the match schedule for one event and department: a horizontal strip of round tiles sits
 * above a vertical list of matches, both fetched by POST. onCreate reads the event, department and
 * title from the launching Intent and calls getData with an empty round type. Each successful
 * response rebuilds the match adapter, and only the first one also builds the round tiles. Tapping
 * a round tile calls back into getRoundName, which fetches again only when the round differs from
 * the one last requested. The search box filters the current adapter, and the date picker fills it
 * with a formatted date so that the same filter runs; tapping a match opens either a native
 * live-score screen or a web view.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.ScheduleAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.LiveScoreActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RoundTypeAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives callbacks from both adapters: ScheduleAdapter reports match taps and long presses, and
 * RoundTypeAdapter reports the chosen round.
 */
public class ScheduleActivity extends AppCompatActivity implements ScheduleAdapter.MatchInteface, RoundTypeAdapter.GetRoundInterface {

    RecyclerView rv_leagues,recycletile;
    RelativeLayout progressBar;
    EditText et_search;
    ImageView choose_date;
    /**
     * Holds the matches from the latest response; getData replaces it with an empty list before
     * each request.
     */
    List<MatchModel> list;

    List<MatchModel> filterlist;

    Context context;
    Gson gson;

    String name;
    String deptID;
    String eventID;
    String riderID;
    /**
     * Round type sent with the next request; it stays empty until a round tile is tapped, so the
     * first load asks the server without a round.
     */
    String roundtype="";

    String filterdate="";
    /**
     * Round type of the last request sent while online; getRoundName compares against it to skip
     * reloading the round already shown.
     */
    String prev_roundtype="";

    TextView tv_nodata,rightoption;
    LinearLayout ll_nodata;

    ScheduleAdapter adapter;

    RoundTypeAdapter roundTypeAdapter;
    /**
     * Round tiles parsed from the first successful response; isload guards the fill, so later
     * loads for other rounds do not append duplicates.
     */
    List<MatchModel> roundlist=new ArrayList<>();
    /**
     * Becomes true once the round tiles are built and stays true for the life of the activity.
     */
    boolean isload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        context=this;
        rv_leagues=findViewById(R.id.rv_leagues);
        recycletile=findViewById(R.id.recycletile);
        et_search=findViewById(R.id.et_search);
        // The search box stays disabled until a response succeeds, so no text can be typed before
        // there is data to filter.
        et_search.setEnabled(false);
        choose_date=findViewById(R.id.choose_date);

        recycletile.setVisibility(View.VISIBLE);
        progressBar=findViewById(R.id.rl_progress_center);

        Toolbar toolbar=findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_name=findViewById(R.id.tv_toolbar_name);
        gson=new GsonBuilder().create();
        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);
        rightoption=findViewById(R.id.rightoption);


        Intent intent=getIntent();
        deptID=intent.getStringExtra("departmentID");
        name=intent.getStringExtra("name");
        eventID=intent.getStringExtra("eventID");

        tv_name.setText(name);
        recycletile.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Starts the first load with the empty round type; only the response, error or offline
        // branch of getData hides the centre spinner.
        getData(eventID,deptID,roundtype);

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads only when the search box is empty, so a pull while a search or
                        // date filter is active just ends the refresh indicator and keeps the
                        // filtered list.
                        if (et_search.getText().toString().trim().equalsIgnoreCase("")) {
                            getData(eventID, deptID, roundtype);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // list becomes non-empty only inside a successful response, right before adapter
                // is assigned, so this guard keeps the filter from running before any data
                // arrives.
                if(list.size()>0) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(ScheduleActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String month = null;
                                // DatePicker months are zero-based, so one is added; indexes below
                                // 9 get a leading zero, e.g. index 2 becomes "03" and index 10
                                // becomes "11".
                                if(monthOfYear<9){
                                    month="0"+(monthOfYear+1);
                                }else {
                                    month=""+(monthOfYear+1);
                                }
                                String dd;
                                // Days below 9 get a leading zero, e.g. 5 becomes "05".
                                if(dayOfMonth<9){
                                    dd="0"+dayOfMonth;
                                }else {
                                    dd=""+dayOfMonth;
                                }
                                // The padded parts are parsed as "dd MM yyyy" and reformatted as
                                // "dd MMM yy" (two-digit day, short month name in the default
                                // locale, two-digit year), and that text is what the filter
                                // receives.
                                String date= dd+" "+month+" "+year;
                                SimpleDateFormat spf=new SimpleDateFormat("dd MM yyyy");
                                try {
                                    Date newDate=spf.parse(date);
                                    spf= new SimpleDateFormat("dd MMM yy");
                                    date = spf.format(newDate);
                                    Log.d("mydate",date);
                                    // Setting the text fires onTextChanged, which filters the list
                                    // by this date string; the cursor then moves to the end.
                                    et_search.setText(date);
                                    et_search.setSelection(date.length());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, mYear, mMonth, mDay);
                // Not cancelable, so back presses and outside taps do not dismiss the picker.
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });

    }


    /**
     * Posts the event, department, stored rider and round type. On success it rebuilds the match
     * list, and on the first success only, the round tiles. When offline it shows the Utils dialog
     * and a no-internet message instead of sending anything.
     */
    private void getData(final String eventID, final String deptID, final String roundtype) {
        // Because list is reset here, the offline branch below always finds it empty and always
        // shows the no-internet message.
        list=new ArrayList<>();
        if(Utils.isNetConnected(this)) {
            // This is recorded when the request is sent, before any response arrives, so a request
            // that later fails still counts as the last round asked for.
            prev_roundtype=roundtype;
            // A new request queue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/service/webservice/boxCricketLeagues/LCBCScorer/index.php/listofMatches/roundMatches", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response_Schedule", "" + response);
                        JSONObject object = new JSONObject(response);
                        // The status is compared as a string, so only a value reading true in any
                        // case counts as success; anything else puts reportStatus into the no-data
                        // panel.
                        if (object.getString("resultStatus").equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            et_search.setEnabled(true);
                            if(!isload) {
                                JSONArray jsonArray1 = object.getJSONArray("roundData");
                                // Each roundData entry contributes only its rounds value, stored
                                // in a fresh MatchModel.
                                for(int i=0;i<jsonArray1.length();i++){

                                    JSONObject object1=jsonArray1.getJSONObject(i);
                                    MatchModel matchModel=new MatchModel();
                                    matchModel.setRounds(object1.getString("rounds"));
                                    roundlist.add(matchModel);

                                }
                                roundTypeAdapter = new RoundTypeAdapter(context, roundlist, ScheduleActivity.this);
                                recycletile.setAdapter(roundTypeAdapter);
                                isload=true;
                            }
                            JSONArray jsonArray = object.getJSONArray("teamData");

                            // Gson maps teamData straight into MatchModel objects; Arrays.asList
                            // gives a fixed-size list backed by that array, and the new adapter
                            // receives it together with ll_nodata.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), MatchModel[].class));
                            adapter = new ScheduleAdapter(context, list, ScheduleActivity.this,ll_nodata);
                            rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
                            rv_leagues.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // scroll to the position after the first match that is not over
                            int pos=0;
                            for(MatchModel matchModel:list){
                                pos++;
                                // For example, if the first two matches have gameOver "1" and the
                                // third "0", pos is 3 when the loop stops, so the list scrolls to
                                // index 3.
                                if(matchModel.getGameOver().equalsIgnoreCase("0"))
                                {
                                    rv_leagues.smoothScrollToPosition(pos);
                                    break;
                                }
                            }
                        }
                        else{
                            // On a non-true status the previous adapter, if any, stays attached,
                            // and the no-data panel becomes visible with the server's message.
                            String msg = object.getString("reportStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(msg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    // A network error shows the generic error message both as a toast and as the
                    // no-data text.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("departmentID",deptID);
                    // The rider ID is read from stored preferences each time the request body is
                    // built.
                    params.put("riderID",PrefController.loadPreferences("riderID","cykul",context));
                    params.put("roundType",roundtype);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The request is given timeout 0, max retries -1 and backoff 1.0, and caching is
            // disabled so each load goes to the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        }
        else {
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void matchClick(MatchModel matchModel) {
        // The URL category picks the destination: "appview" in any case opens LiveScoreActivity
        // with the match ID, game type and a "Team1 Vs Team2" title; anything else opens
        // WebViewActivity with this screen's title.
        String url=matchModel.getUrlCategory();
        String weburl=matchModel.getWebUrl();
        String matchName=matchModel.getTeamName1()+" Vs "+matchModel.getTeamName2();
        Log.d("schedule_matchID",matchModel.getGameType());

        // The event, department and match IDs are appended to the match's web URL as a query
        // string with "&&" between pairs, and both branches pass this URL on.
        weburl=weburl+"?eventID="+eventID+"&&departmentID="
                +deptID+"&&matchID="+matchModel.getMatchID();
        if(url.equalsIgnoreCase("appview")){
            Intent intent=new Intent(context, LiveScoreActivity.class);
            intent.putExtra("webUrl",weburl);
            intent.putExtra("departmentID",deptID);
            intent.putExtra("eventID",eventID);
            intent.putExtra("matchID",matchModel.getMatchID());
            intent.putExtra("type",matchModel.getGameType());
            intent.putExtra("name",matchName);
            startActivity(intent);
        }
        else{
            Intent intent=new Intent(context,WebViewActivity.class);
            intent.putExtra("name",name);
            intent.putExtra("webUrl",weburl);
            intent.putExtra("departmentID",deptID);
            intent.putExtra("eventID",eventID);
            startActivity(intent);
        }
    }

    @Override
    public void longClick(String labelType, int pos) {

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getRoundName(String roundType) {
        // getRoundname from adapter
        Log.d("roundtype",roundType);
        roundtype=roundType;
        // Clearing the search text fires the text watcher, so any active search or date filter is
        // dropped before the round is compared.
        et_search.getText().clear();
        // Tapping the round already loaded leaves the list as it is; a different round triggers
        // getData, which also updates prev_roundtype.
        if(!roundtype.equalsIgnoreCase(prev_roundtype)){
            getData(eventID,deptID,roundtype);
        }

    }


}
