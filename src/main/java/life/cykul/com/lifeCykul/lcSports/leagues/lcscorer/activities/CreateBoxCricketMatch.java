/*
 * Lets the user set up a box cricket match between two teams and post it to the scoring web
 * service, and lets them delete teams through a long-press selection. On start it reads event,
 * department, game and name values from preferences, then posts the event id to fetch the teams
 * and the match types. The teams fill two horizontal lists and the match types fill a spinner. The
 * team adapters report picks back through tmselect, the date and time fields open pickers, and the
 * create button validates the form before posting it; on success the all-matches screen opens and
 * this one closes. Long-pressing in the first team list starts an action mode whose delete item
 * posts the chosen team ids and then fetches the teams again.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.RecyclerItemClickListener;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.TeamSelectionAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateBoxCricketMatch extends AppCompatActivity implements View.OnClickListener, TeamSelectionAdapter.TeamSelectionInterface {

    /**
     * Horizontal lists for picking the first and second team; both are filled from the same
     * fetched team list.
     */
    RecyclerView recycleteam1, recycleteam2;

    LinearLayoutManager linearLayoutManager1;
    LinearLayoutManager linearLayoutManager2;
    /**
     * Built only after the team response arrives, so they stay null until getTeamData succeeds.
     */
    TeamSelectionAdapter teamSelectionAdapter1;
    TeamSelectionAdapter teamSelectionAdapter2;


    private Context context;
    private String eventID;
    private String departmentID;

    /**
     * Parallel lists for the match-type spinner: display names and the matching keys share each
     * index, and index 0 holds the "Select Type" placeholder in both.
     */
    ArrayList<String> roundTypeVal = new ArrayList<>();
    ArrayList<String> roundTypeKey = new ArrayList<>();
    /**
     * Name and key of the chosen match type, set by the spinner listener and sent with the new
     * match; both are empty while the placeholder is selected.
     */
    private String s_roundTypeVal;
    private String s_roundTypeKey;
    private ProgressDialog progressDialog;
    private String URL;
    private TextView appName;
    /**
     * Ids of the two picked teams, empty until tmselect sets them; createFixture refuses to post
     * while either is empty or both are equal.
     */
    private String teamID1 = "",teamID2="", name="";
    /**
     * Comma-joined ids of the teams chosen for deletion, rebuilt each time the delete dialog is
     * confirmed.
     */
    private String delete_TeamID="";
    private String teamOneName, teamTwoName, location, type;
    private String dateOfMatch,timeofMatch,overofMatch,matchType,gameID;
    private EditText  etTeamOne, etTeamTwo, etLocation,etDate,et_time,et_over;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    Spinner matchtype;
    Button creatematch;

    /**
     * Teams from the last fetch, shared by both adapters; positions in the first list index into
     * it.
     */
    List<MatchModel> list = new ArrayList<>();
    /**
     * Teams picked in multi-select mode; this field is replaced with a new list when selection
     * starts or the action mode ends, so refreshAdapter pushes the current instance to the
     * adapter.
     */
    ArrayList<MatchModel> multiselect_list = new ArrayList<>();
    /**
     * True while long-press selection is active; plain taps toggle a team only in this mode.
     */
    boolean isMultiSelect = false;
    /**
     * Non-null only while the delete action mode is shown; multi_select does nothing without it.
     */
    ActionMode mActionMode;
    Toolbar toolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_box_cricket_match);
        // Kept as a field because anonymous listeners and callbacks below need a Context for
        // toasts, dialogs and adapters.
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        matchtype = (Spinner) findViewById(R.id.matchtype);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tints the up arrow white so it shows against the toolbar.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // These preference values are sent with every request below: the event id with all three,
        // and the department and game ids with the new match.
        gameID=PrefController.loadPreferences("gameID","",context);
        eventID = PrefController.loadPreferences("eventID", eventID, context);
        departmentID = PrefController.loadPreferences("departmentID", departmentID, context);
        name= PrefController.loadPreferences("nameT",name,context);
        Log.d("evedept", eventID+","+departmentID);



        appName = (TextView) toolbar.findViewById(R.id.tv_app_name);
        appName.setText("Create Match");


        recycleteam1 = findViewById(R.id.recycleteam1);
        recycleteam2 = findViewById(R.id.recycleteam2);

        linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);


        recycleteam1.setLayoutManager(linearLayoutManager1);
        recycleteam2.setLayoutManager(linearLayoutManager2);

        // Starts the team and match-type fetch; the response arrives later on the main thread, so
        // the views found below are ready by the time it fills the lists and spinner.
        getTeamData();


        etDate = findViewById(R.id.et_date);
        etLocation = findViewById(R.id.etLocation);
        creatematch = findViewById(R.id.creatematch);
        et_time = findViewById(R.id.et_time);
        et_over = findViewById(R.id.et_over);

        etDate.setOnClickListener(this);
        et_time.setOnClickListener(this);
        creatematch.setOnClickListener(this);

        matchtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so it clears the selection, which makes
                // createFixture ask for a match type; other positions read the name and key at the
                // same index.
                if (position >0){
                    s_roundTypeVal =roundTypeVal.get(position);
                    s_roundTypeKey =roundTypeKey.get(position);
                }else{
                    s_roundTypeVal ="";
                    s_roundTypeKey ="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the first team list takes touch selection, and the position it reports indexes into
        // the shared team list.
        recycleteam1.addOnItemTouchListener(new RecyclerItemClickListener(this, recycleteam1, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect)
                    multi_select(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press starts a fresh selection and the action mode; later long
                // presses only toggle the pressed team.
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<MatchModel>();
                    isMultiSelect = true;

                    if (mActionMode == null) {

                        mActionMode = CreateBoxCricketMatch.this.startActionMode(mActionModeCallback);

                    }
                }

                multi_select(position);

            }


        }));
    }

    /**
     * Toggles the team at the given position in or out of the selection and shows the count as the
     * action mode title, for example "2 Selected" after picking two teams, or an empty title once
     * none remain.
     */
    public void multi_select(int position) {

        if (mActionMode != null) {
            if (multiselect_list.contains(list.get(position)))
                multiselect_list.remove(list.get(position));
            else
                multiselect_list.add(list.get(position));

            if (multiselect_list.size() > 0){

                mActionMode.setTitle("" + multiselect_list.size() + " Selected");//show selected item

            }
            else
            {
                mActionMode.setTitle("");
            }

            refreshAdapter();

        }

    }

    /**
     * Hands the current selection list and team list to the first adapter and redraws it, so
     * highlighted rows match the selection.
     */
    public void refreshAdapter() {
        teamSelectionAdapter1.selected_team = multiselect_list;
        teamSelectionAdapter1.list = list;
        teamSelectionAdapter1.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Routes the create button to createFixture and the date and time fields to their pickers;
        // the fields open pickers on tap instead of taking typed text.
        switch (view.getId()) {

            case R.id.creatematch:
                createFixture();
                break;

            case R.id.et_date:
                // The picker opens on today's date and cannot be dismissed by tapping outside it.
                final Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        String monthNew = "", dayNew = "";
                        // The picker's month is zero-based, so it is shifted by one and padded to
                        // two digits: month 8 becomes "09" and month 9 becomes "10". The day is
                        // padded the same way, giving text shaped as dd-MM-yyyy.
                        if (month < 9) {
                            monthNew = "0" + (month + 1);
                        } else {
                            monthNew = "" + (month + 1);
                        }
                        if (day < 10) {
                            dayNew = "0" + day;
                        } else {
                            dayNew = "" + day;
                        }
                        etDate.setText(dayNew + "-" + monthNew + "-" + year);
                    }
                }, year, month, day);
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
                break;

            case R.id.et_time:
                final Calendar calendar = Calendar.getInstance();
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);
                timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourNew, int minuteNew) {
                        String time = "";
                        String minNew;
                        // Converts the 24-hour pick to 12-hour text: 13:05 becomes "1:05 PM", 0:30
                        // becomes "12:30 AM", 12:00 stays "12:00 PM" and 9:07 becomes "9:07 AM";
                        // minutes under 10 get a leading zero.
                        if (hourNew > 12) {
                            hourNew = hourNew - 12;
                            time = "PM";
                        } else if (hourNew == 0) {
                            hourNew = hourNew + 12;
                            time = "AM";
                        } else if (hourNew == 12) {
                            time = "PM";
                        } else {
                            time = "AM";
                        }
                        if (minuteNew < 10) {
                            minNew = "0" + minuteNew;
                        } else {
                            minNew = String.valueOf(minuteNew);
                        }
                        et_time.setText(hourNew + ":" + minNew + " " + time);
                    }
                }, hours, minutes, false);
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
                break;
        }

    }

    /**
     * Reads the form, checks it in a fixed order and shows a toast for the first failing check
     * without going on; only when all checks pass and the network is up does it post the new
     * match. Location is the only field that may be empty.
     */
    private void createFixture() {
        dateOfMatch = etDate.getText().toString().trim();
        location = etLocation.getText().toString().trim();
        timeofMatch = et_time.getText().toString().trim();
        overofMatch = et_over.getText().toString().trim();

        if (teamID1.equals("")) {
            Toast.makeText(context, "Select Team1", Toast.LENGTH_SHORT).show();
        } else if (teamID2.equals("")) {
            Toast.makeText(context, "Select Team2", Toast.LENGTH_SHORT).show();
        }else if (teamID1.equalsIgnoreCase(teamID2)) {
            Toast.makeText(context, "Team1 and Team2 should not be same", Toast.LENGTH_SHORT).show();
        } else if (s_roundTypeVal.equalsIgnoreCase("")) {
            Toast.makeText(context, "Select match type", Toast.LENGTH_SHORT).show();
        } else if (dateOfMatch.equals("")) {
            Toast.makeText(context, "Enter date of match", Toast.LENGTH_SHORT).show();
        } else if (timeofMatch.equals("")) {
            Toast.makeText(context, "Enter time of match", Toast.LENGTH_SHORT).show();
        } else if (overofMatch.equals("")) {
            Toast.makeText(context, "Enter over", Toast.LENGTH_SHORT).show();
        } else if (Utils.isNetConnected(this)) {
            // The progress dialog is the one created in getTeamData, so this relies on that call
            // having run in onCreate.
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/sportsapp/webservice/boxCricketLeagues/LCBCScorer/index.php/addFixture", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response Add Fixture", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        // The server reports success in resultStatus; on any other value its
                        // reportStatus text is shown and the user stays on the form.
                        if (status.equalsIgnoreCase("true")) {
                            Toast.makeText(context, "Match Added Successfully", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(getApplicationContext(),Box_crick_Allmatches.class);
                            intent.putExtra("departmentID",departmentID);
                            intent.putExtra("eventID",eventID);
                            intent.putExtra("name",name);
                            // Clears any screens above an existing all-matches screen so that it
                            // comes to the front with the new match, and this screen closes.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            finish();

                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("creatematch_error", "" + error.getMessage());
                    Toast.makeText(CreateBoxCricketMatch.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("teamID1", teamID1);
                    params.put("teamID2", teamID2);
                    params.put("overs", overofMatch);
                    params.put("venue", location);
                    // Date and time travel as one value, the picker's date text, a space, then the
                    // 12-hour time text such as "1:05 PM".
                    params.put("matchDate", dateOfMatch+" "+timeofMatch);
                    params.put("roundTypeVal", s_roundTypeVal);
                    params.put("roundTypeKey", s_roundTypeKey);
                    params.put("gameType",gameID);
                Log.e("createMatch_Parms", params.toString());
                return params;
            }
        }

        ;
            requestQueue.add(stringRequest);
            // The retry policy is set on the request after it has been queued.
            stringRequest.setRetryPolicy(new

            DefaultRetryPolicy(0, -1,1.0f));
            stringRequest.setShouldCache(false);

        } else

        {
            // No connection: shows the shared no-network dialog and sends nothing.
            Utils.showDialog(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Fetches the event's teams and match types and rebuilds both team lists and the spinner. It
     * also runs again after a delete succeeds, so it first clears the three lists to avoid
     * duplicate rows.
     */
    public void getTeamData(){
        if (list != null){
            list.clear();
            roundTypeVal.clear();
            roundTypeKey.clear();
        }

        // A new progress dialog is created on each call and stored in the field; later dismissals
        // act on the newest one.
        progressDialog = createProgressDialog(this);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/sportsapp/webservice/boxCricketLeagues/LCBCScorer/index.php/listofMatches/listOfTeams", new Response.Listener<String>(){
            @Override
            public void onResponse(String response){
                try{
                    Log.d("AllTeam_response",response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("resultStatus");
                    // When the status is not "true", nothing is filled and "No data" is shown; a
                    // missing team or type key throws JSONException, which only dismisses the
                    // dialog.
                    if(status.trim().equalsIgnoreCase("true")){
                        JSONArray teamDetails = jsonObject.getJSONArray("teamDetails");
                        for (int i=0;i<teamDetails.length();i++){
                            JSONObject object = teamDetails.getJSONObject(i);

                            MatchModel matchlistmodel = new MatchModel();
                            matchlistmodel.setTeamName1(object.getString("teamName").trim());
                            matchlistmodel.setTeamID1(object.getString("teamID").trim());

                            list.add(matchlistmodel);
                        }

                        // Both adapters get the same team list and selection list and differ only
                        // in the side tag, which comes back in tmselect to tell which team was
                        // picked.
                        teamSelectionAdapter1 = new TeamSelectionAdapter(context, list, "team1",CreateBoxCricketMatch.this,multiselect_list);
                        recycleteam1.setAdapter(teamSelectionAdapter1);

                        teamSelectionAdapter2 = new TeamSelectionAdapter(context, list, "team2",CreateBoxCricketMatch.this,multiselect_list);
                        recycleteam2.setAdapter(teamSelectionAdapter2);
                        // The placeholder goes in first so that server match types start at index
                        // 1 in both parallel lists, matching the spinner listener's position
                        // check.
                        roundTypeVal.add("Select Type");
                        roundTypeKey.add("Select Type");

                        JSONArray matchType = jsonObject.getJSONArray("matchType");
                        for (int i=0;i<matchType.length();i++){
                            JSONObject object = matchType.getJSONObject(i);

                            roundTypeVal.add(object.getString("name").trim());
                            roundTypeKey.add(object.getString("value").trim());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.spinner_item, roundTypeVal);
                        matchtype.setAdapter(adapter);

                        progressDialog.dismiss();

                    }else {
                        Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }


                }catch (JSONException e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.d("error_dued",""+error);
                    }
                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("eventID", eventID);
                Log.d("creatematch_params",eventID);
                return param;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Allows 5 seconds per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    /**
     * Builds a non-cancelable progress dialog with a transparent window and the app's custom
     * layout. It calls show before setting the layout, so the dialog is already visible when
     * returned. A BadTokenException from show, thrown when the context has no valid window, is
     * swallowed so the caller still gets a dialog.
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

    @Override
    public void tmselect(String teamName, String teamID1, String side) {
        if (side.equals("team1")) {
            this.teamID1 = teamID1;
            Log.d("team1", teamName);
        } else if (side.equals("team2")) {
            this.teamID2 = teamID1;
            Log.d("team2", teamName);
        }
    }

    /**
     * Drives the delete mode: creating it swaps the toolbar for a delete menu, and destroying it
     * restores the toolbar and drops the selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.menu_ball_delete, menu);
            toolbar.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.balldelete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you want to delete the selected Team");
                    builder.setCancelable(false);
                    // The confirming "Ok" sits in the negative button slot and "Cancel" in the
                    // positive one; both buttons are recolored after the dialog is shown.
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                           delete_TeamID = "";
                           // Joins the selected ids with commas, for example teams 7 then 9 give
                           // "7,9"; the first id is taken without a comma because the string
                           // starts empty.
                           for (int j = 0; j < multiselect_list.size(); j++) {

                                if (delete_TeamID.equalsIgnoreCase("")){
                                    delete_TeamID =multiselect_list.get(j).getTeamID1();
                                }else {
                                    delete_TeamID =delete_TeamID+","+multiselect_list.get(j).getTeamID1();
                                }
                                Log.d("selectedTeam",multiselect_list.get(j).getTeamID1());
                            }
                            if (Utils.isNetConnected(context)){
                                progressDialog = createProgressDialog(context);
                                progressDialog.show();
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/sportsapp/webservice/boxCricketLeagues/LCBCScorer/index.php/addPlayer/deleteTeam", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("teamdeleterespo",response);
                                        progressDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String status = jsonObject.getString("resultStatus");
                                            if (status.trim().equalsIgnoreCase("true")) {
                                                // Finishing the action mode runs
                                                // onDestroyActionMode, which resets the selection
                                                // state; the team list is then fetched again so the
                                                // deleted teams drop out.
                                                mActionMode.finish();
                                                delete_TeamID = "";
                                                dialogInterface.dismiss();
                                                isMultiSelect = false;
                                                multiselect_list.clear();
                                                toolbar.setVisibility(View.VISIBLE);
                                                refreshAdapter();
                                                getTeamData();

                                            } else {
                                                // On failure the server's reportStatus text is shown
                                                // and the action mode stays open with its selection.
                                                Toast.makeText(context, jsonObject.getString("reportStatus").trim(), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        progressDialog.dismiss();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("eventID",eventID);
                                        params.put("teamMultiple", delete_TeamID);
                                        Log.d("deleteteam",""+params);
                                        return params;
                                    }
                                };
                                RequestQueue requestQueue = Volley.newRequestQueue(context);
                                // No timeout retries beyond one, with no backoff growth.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                                requestQueue.add(stringRequest);

                            }else{
                                Utils.showDialog(context);
                            }
                        }
                    });
                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    // The buttons exist only after show, so they are fetched and tinted at this
                    // point.
                    Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.colorBoxAccent));
                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.colorBoxAccent));
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Called both when the user closes the mode and after a successful delete, so the next
            // long press starts a new selection.
            mActionMode = null;
            isMultiSelect = false;
            // A new list instance replaces the old one, and refreshAdapter passes it to the first
            // adapter so the highlights clear.
            multiselect_list = new ArrayList<MatchModel>();
            toolbar.setVisibility(View.VISIBLE);
            refreshAdapter();
        }
    };

    //add create team option in menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_createteam, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Opens team creation for the same event and closes this screen, so the match form
            // starts over when reached again.
            case R.id.createTeam:
                Intent intent = new Intent(this,CreateTeamActivity.class);
                intent.putExtra("eventID",eventID);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
