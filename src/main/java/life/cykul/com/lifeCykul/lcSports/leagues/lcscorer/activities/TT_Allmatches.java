/*
 * Lists the matches of one event and sport, fetched by a Volley POST and parsed into
 * TTAllmatchesModel items in the shared list field that the adapter displays. A search box filters
 * the adapter and can be filled from a date picker. It is enabled only after a successful load.
 * The intent extras are written to preferences at start, and riderID and userType are read back.
 * Only when userType is "admin" do the create-match menu and match taps do anything. A tap on a
 * match that is not over asks once for a set count, stores it per match id, then opens the tennis
 * or table-tennis scoring screen.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.TT_Allmatches_Adapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.Box_crick_list;
import life.cykul.com.lifeCykul.lcSports.leagues.models.TTAllmatchesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TT_Allmatches extends AppCompatActivity implements TT_Allmatches_Adapter.MatchInteface {

    /**
     * userType starts as "" and is reloaded with an empty default, so the
     * equalsIgnoreCase("admin") checks never run on null.
     */
    String eventID, riderid, name, userType = "", gameID,departmentID, sport,delete_matchID="";
    TextView tv_app_name, tv_nodata;
    EditText et_search;
    /**
     * getData fills this list and passes the same instance to the adapter, so clearing it here
     * also empties what the adapter holds.
     */
    List<TTAllmatchesModel> list = new ArrayList<>();
    Toolbar toolbar;
    RelativeLayout res;
    Context context;
    MatchDatabaseHelper myDb;
    private ProgressDialog progressDialog;
    ImageView choose_date, img_no_access;
    RecyclerView recyclerView;
    TT_Allmatches_Adapter tt_allmatches_adapter;
    LinearLayoutManager linearLayoutManager;
    LinearLayout ll_nodata;
    SwipeRefreshLayout swipeToRefresh;
    boolean isMultiSelect = false;
    ArrayList<Box_crick_list> multiselect_list = new ArrayList<>();
    ActionMode mActionMode;
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_allmatches);
        context = TT_Allmatches.this;
        et_search = findViewById(R.id.et_search);
        // The search box stays disabled until a load succeeds, because only that path creates the
        // adapter that filtering needs.
        et_search.setEnabled(false);
        choose_date = findViewById(R.id.choose_date);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");
        sport = intent.getStringExtra("sport");
        Log.d("TTdata", name + "," + sport);
        img_no_access = findViewById(R.id.img_no_Access);
        res = findViewById(R.id.rl_progress_center);
        img_no_access.setColorFilter(getResources().getColor(R.color.colorWhite));
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        // Each extra is stored under a fixed key before the user's riderID and userType are read
        // back, both with "" as the default.
        PrefController.savePrefs("nameT", name, context);
        PrefController.savePrefs("eventID", eventID, context);
        PrefController.savePrefs("departmentID", departmentID, context);
        PrefController.savePrefs("sport", sport, context);
        riderid = PrefController.loadPreferences("riderID", "", context);
        userType = PrefController.loadPreferences("userType", "", context);
        Log.d("league_data", departmentID +","+ name + "," + eventID + "," + riderid + "," + userType);
        // The request is asynchronous and Volley delivers its callbacks on the main thread after
        // onCreate returns, so recyclerView and the other views used in them are assigned by then.
        getData();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = (TextView) toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText(name);
        myDb=new MatchDatabaseHelper(this);
        recyclerView = findViewById(R.id.rcvAllEvents);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads only while the search box is blank. With text present,
                // the spinner is simply stopped.
                if (!et_search.getText().toString().trim().equalsIgnoreCase("")) {
                } else {
                    getData();
                }
                swipeToRefresh.setRefreshing(false);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list gains items only in the success path, which also creates the adapter.
                // So a non-empty list means tt_allmatches_adapter is set before getFilter is
                // called.
                if (list.size() > 0) {
                    tt_allmatches_adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date from the device calendar.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(TT_Allmatches.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {


                                // monthOfYear is zero-based, so it is shifted by one and padded.
                                // For example, 2 becomes "03" and 10 becomes "11".
                                String month = (monthOfYear < 9) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                                // Single-digit days get a leading zero, for example 5 becomes
                                // "05".
                                String day = dayOfMonth < 9 ? "0" + dayOfMonth : "" + dayOfMonth;
                                String input_date = day + " " + month + " " + year;
                                // The padded string is parsed back into a Date so it can be
                                // re-formatted as day, abbreviated month name and two-digit year.
                                // That is the text the filter is given, and the month name follows
                                // the default locale.
                                SimpleDateFormat format1 = new SimpleDateFormat("dd MM yyyy");
                                Date dt1 = null;
                                try {
                                    dt1 = format1.parse(input_date);
                                    SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yy");
                                    String date = format2.format(dt1);
                                    Log.d("mydate", date);
                                    // Setting the text fires onTextChanged, which runs the adapter
                                    // filter. setSelection then moves the cursor to the end.
                                    et_search.setText(date);
                                    et_search.setSelection(date.length());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }



                            }
                        }, mYear, mMonth, mDay);

                // Without a cancel, the dialog closes only through its own buttons, not a back
                // press or an outside touch.
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Non-admins get no menu items, but returning true still lets the options menu be created.
        if (userType.equalsIgnoreCase("admin")) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_creatematch_tt, menu);
            menu.findItem(R.id.createMatch).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    IxtelinSDK.logAppEvent("TTCreateMatch");
                    // Only the sport extra is passed to the create-match screen.
                    Intent intent = new Intent(context, TT_CreateMatch.class)
                            .putExtra("sport", sport);

                    startActivity(intent);
                    // Returning false leaves the click unconsumed, so it also reaches
                    // onOptionsItemSelected, which passes this id to super.
                    return false;
                }
            });
        }
        return true;
    }

    public void getData() {
        // Old results are cleared before each request, so a successful reload replaces them
        // instead of appending.
        if (list != null) {
            list.clear();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Scorer/listOfMatches.php",
                new Response.Listener<String>() {

                    @Override

                    public void onResponse(String response) {
                        // The centred progress layout is hidden on both the success and error
                        // paths.
                        res.setVisibility(View.GONE);
                        Log.d("ListofMatches", response);
                        try {

                            JSONObject js = new JSONObject(response);
                            // responseStatus is compared as the string "true". Any other value
                            // shows the server's reportStatus text in the no-data panel.
                            if (js.getString("responseStatus").equals("true")) {
                                ll_nodata.setVisibility(View.GONE);
                                et_search.setEnabled(true);
                                JSONArray jsonArray = js.getJSONArray("response");
                                // getString and getJSONArray throw JSONException when a key is
                                // missing. That ends the parse in the catch below: items already
                                // added stay in list and no adapter is created for them.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject getitem = jsonArray.getJSONObject(i);


                                    TTAllmatchesModel tt_show_matches = new TTAllmatchesModel();

                                    String id = getitem.getString("id");
                                    String eventID = getitem.getString("eventID");
                                    String gender = getitem.getString("gender");
                                    String type = getitem.getString("type");
                                    String teamA_id = getitem.getString("team_A_ID");
                                    String teamB_id = getitem.getString("team_B_ID");
                                    String teamAscore = getitem.getString("teamAScore");
                                    String teamBscore = getitem.getString("teamBScores");
                                    String matchDate = getitem.getString("matchDate");
                                    String venue = getitem.getString("venue");
                                    String matchType= getitem.getString("match_type");
                                    String Result = getitem.getString("result");
                                    String point = getitem.getString("points");
                                    String matchName = getitem.getString("matchName");
                                    String gameOver = getitem.getString("gameOver");
                                    String Sport = getitem.getString("sport");
                                    // Each entry of the sets array is copied as a string, keeping
                                    // the server's order. This list later becomes the setslist
                                    // extra for the scoring screen.
                                    JSONArray jsonArray2 = getitem.getJSONArray("sets");
                                    ArrayList<String> dynamics = new ArrayList<String>();
                                    for(int j = 0; j<jsonArray2.length(); j++){
                                        dynamics.add(jsonArray2.getString(j));
                                    }



                                    tt_show_matches.setID(id);
                                    tt_show_matches.setEventID(eventID);
                                    tt_show_matches.setGender(gender);
                                    tt_show_matches.setType(type);
                                    tt_show_matches.setTeam_A_ID(teamA_id);
                                    tt_show_matches.setTeam_B_ID(teamB_id);
                                    tt_show_matches.setTeamAScore(teamAscore);
                                    tt_show_matches.setTeamBScores(teamBscore);
                                    tt_show_matches.setMatchDate(matchDate);
                                    tt_show_matches.setVenue(venue);
                                    tt_show_matches.setMatch_type(matchType);
                                    tt_show_matches.setResult(Result);
                                    tt_show_matches.setPoints(point);
                                    tt_show_matches.setMatchname(matchName);
                                    tt_show_matches.setGameover(gameOver);
                                    tt_show_matches.setSportcategory(Sport);
                                    tt_show_matches.setSetslist(dynamics);
                                    list.add(tt_show_matches);
                                }



                                // A new adapter is built on every successful load. It gets this
                                // activity as the click callback and ll_nodata.
                                tt_allmatches_adapter = new TT_Allmatches_Adapter(context, list, TT_Allmatches.this, ll_nodata);

                                recyclerView.setAdapter(tt_allmatches_adapter);
                            }
                            else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText(js.getString("reportStatus"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // progressDialog is dismissed only if it has been assigned.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                res.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.error_message);
                Log.d("error_dued", error + "");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("eventID", eventID);
                params.put("sport", sport);

                Log.e("matchesparams", params.toString());
                return params;
            }
        };


        RequestQueue queue = Volley.newRequestQueue(this);
        // Timeout is 5000 ms with one retry and a backoff multiplier of 1.0. Volley grows the
        // timeout by timeout times multiplier, so the retry waits 5000 + 5000 × 1.0 = 10000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(postRequest);
    }

    /**
     * The dialog is shown first, and a BadTokenException from a window that cannot host it is
     * ignored. After that, the background is made transparent and the default content is replaced
     * with R.layout.progressdialog.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);

        return dialog;
    }

    /**
     * This needs the adapter to exist, which happens only after a successful getData. It points
     * the adapter back at the full list and redraws every row.
     */
    public void refreshAdapter() {
        tt_allmatches_adapter.matchList = list;
        tt_allmatches_adapter.notifyDataSetChanged();
    }

    @Override
    public void matchClick(TTAllmatchesModel member) {

        String Id = member.getID().trim();
        String eventId = member.getEventID().trim();
        String gender = member.getGender().trim();
        String type = member.getType().trim();
        final String team_A_ID = member.getTeam_A_ID().trim();
        final String team_B_ID = member.getTeam_B_ID().trim();
        String teamA_score = member.getTeamAScore().trim();
        String teamB_score = member.getTeamBScores();
        String matchDate = member.getMatchDate().trim();
        String venue = member.getVenue().trim();
        String matchType = member.getMatch_type();
        String result = member.getResult().trim();
        String gameover = member.getGameover().trim();
        final String sportcategory = member.getSportcategory().trim();
        final ArrayList<String> setslist = member.getSetslist();

        if (userType.equalsIgnoreCase("admin")) {

            // A gameOver value of "1" marks a finished match, and scoring it is refused with an
            // alert.
            if(!gameover.equals("1")) {
                // Ask for the number of sets only the first time this match is scored
                if(PrefController.loadPreferences(Id+" Sets","",context).equals("")) {
                    // The dialog cannot be cancelled, so the close icon or a valid submit are the
                    // only ways out.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.dialog_scoring, null);
                    builder.setView(view);

                    final EditText etnoofsets = view.findViewById(R.id.etnoofsets);
                    final Button submit = view.findViewById(R.id.submit);
                    final ImageView cross = view.findViewById(R.id.ivclose);
                    final androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                    cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Input is checked in order: empty, then more than 5. For example, "3"
                            // passes, is saved under "<id> Sets", and later taps on this match
                            // skip the dialog and go straight to scoring.
                            if (etnoofsets.getText().toString().trim().equals("")) {
                                Toast.makeText(TT_Allmatches.this, "Please Enter No.of Sets", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(etnoofsets.getText().toString().trim()) > 5) {
                                Toast.makeText(TT_Allmatches.this, "Invalid No.of Sets", Toast.LENGTH_SHORT).show();
                            } else {
                                PrefController.savePrefs(Id + " Sets", etnoofsets.getText().toString().trim(), TT_Allmatches.this);
                                dialog.dismiss();
                                // The screen is Tennis_Scoring when the category equals "Tennis"
                                // ignoring case, and TT_Scoring otherwise. Extra keys such as
                                // "sportcatogory" must match what the scoring screens read.
                                Intent intent = new Intent(TT_Allmatches.this, sportcategory.equalsIgnoreCase("Tennis") ? Tennis_Scoring.class : TT_Scoring.class).putExtra("eventId", eventId).putExtra("Id", Id).putExtra("team_A_ID", team_A_ID).putExtra("team_B_ID", team_B_ID).putExtra("sportcatogory", sportcategory).putStringArrayListExtra("setslist", setslist);
                                startActivity(intent);
                            }
                        }
                    });

                }else {
                    // This builds the same intent as the dialog path. It is used once a set count
                    // for this match is already stored.
                    Intent intent = new Intent(TT_Allmatches.this, sportcategory.equalsIgnoreCase("Tennis") ? Tennis_Scoring.class : TT_Scoring.class).putExtra("eventId", eventId).putExtra("Id", Id).putExtra("team_A_ID", team_A_ID).putExtra("team_B_ID", team_B_ID).putExtra("sportcatogory", sportcategory).putStringArrayListExtra("setslist", setslist);
                    startActivity(intent);
                }

            }else {
                alert("Match Completed..You can't score the match");
            }
        }
    }

    @Override
    public void longClick(String id, int posi) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes this screen instead of navigating to a parent.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows msg in a custom layout. Back and outside touches are disabled, so only the OK button
     * closes it.
     */
    public void alert(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.alert_dialog, null);
        builder.setView(view);
        TextView tv_text = view.findViewById(R.id.tv_text);
        final Button btn_ok = view.findViewById(R.id.btn_ok);
        tv_text.setText(msg);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
