/*
 * Lets the user fill in and submit a new match between two sides. On creation it reads the sport
 * from the launching intent and the event id from preferences, wires the form views, and sends a
 * GET request whose reply fills the category and round spinners, each headed by a placeholder at
 * position 0. Spinner listeners record the chosen labels and show the second-player rows only when
 * the category contains "Doubles". The date and time fields open pickers that write formatted text
 * back, and the create button runs validation in a fixed order, then POSTs the match and on
 * success opens TT_Allmatches and closes this screen. The progress dialog built by getTeamData is
 * reused by processFixtureApi, so the fetch in onCreate must run before any submit.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TT_CreateMatch extends AppCompatActivity implements View.OnClickListener {
    EditText etDate, etLocation,et_time;
    private String eventID;
    String sport;
    Toolbar toolbar;
    TextView tv_app_name;
    Context context;
    Button creatematch;
    private DatePickerDialog datePickerDialog;
    private ProgressDialog progressDialog;
    /**
     * Snapshots taken by createFixture and read again later, when Volley builds the POST body in
     * getParams; teamAname and teamBname hold player-name labels, not ids.
     */
    private String compName1, compName2, p1namecopm1, p1namecomp2, p2namecomp1, p2namecomp2, teamAname, teamBname, dateOfMatch, timeofMatch,location;
    EditText compname1, compname2, player1comp1, player1comp2, player2comp1, player2comp2;
    LinearLayout ll_player2name1, ll_player2name2;
    Spinner category,matchtype;
    private TimePickerDialog timePickerDialog;
    /**
     * Backing lists for the two spinners; getTeamData clears and refills them, with a placeholder
     * at index 0.
     */
    ArrayList<String>categoryarray=new ArrayList<>();
    ArrayList<String>matchtypearray=new ArrayList<>();
    /**
     * An empty string means no real choice is made; createFixture treats it as missing, and
     * "".contains("Doubles") is false, so the doubles rows stay out of play.
     */
    String selectedcategory="",selectedmatchtype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_create_match);
        context=this;
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, sport stays null and is sent as the sport parameter in that state.
            sport = bundle.getString("sport");
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Read once here and sent as the eventID parameter when the match is posted.
        eventID = PrefController.loadPreferences("eventID", eventID, context);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        category=(Spinner)findViewById(R.id.category);
        matchtype=(Spinner)findViewById(R.id.matchtype);
        ll_player2name1 = (LinearLayout)findViewById(R.id.ll_player2name1);
        ll_player2name2 = (LinearLayout)findViewById(R.id.ll_player2name2);
        etDate = (EditText) findViewById(R.id.et_date);
        etLocation = (EditText) findViewById(R.id.etLocation);
        creatematch = (Button) findViewById(R.id.creatematch);
        compname1 = (EditText) findViewById(R.id.compname1);
        compname2 = (EditText) findViewById(R.id.compname2);
        player1comp1 = (EditText) findViewById(R.id.player1comp1);
        player1comp2 = (EditText) findViewById(R.id.player1comp2);
        player2comp1 = (EditText) findViewById(R.id.player2comp1);
        player2comp2 = (EditText) findViewById(R.id.player2comp2);
        et_time=(EditText)findViewById(R.id.et_time);

        // Sets the custom toolbar title, since the default action bar title is hidden above.
        tv_app_name.setText("Create Match");
        etDate.setOnClickListener(this);
        et_time.setOnClickListener(this);
        creatematch.setOnClickListener(this);
        // The request runs asynchronously, and Volley delivers its reply on the main thread after
        // onCreate returns, so both spinner listeners are attached before the adapters are set.
        getTeamData();

        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder added by getTeamData, so picking it clears the
                // selection.
                if (position > 0) {
                    selectedcategory = (String) category.getSelectedItem();
                    // Doubles needs a second player per side
                    if (selectedcategory.contains("Doubles")){
                        ll_player2name1.setVisibility(View.VISIBLE);
                        ll_player2name2.setVisibility(View.VISIBLE);

                    }else {
                        // Any other category hides the second-player rows; their text is kept but
                        // createFixture only uses it when the category contains "Doubles".
                        ll_player2name1.setVisibility(View.GONE);
                        ll_player2name2.setVisibility(View.GONE);
                    }
                } else {
                   selectedcategory = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        matchtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder rule as the category spinner: position 0 means no round is
                // chosen.
                if (position > 0) {
                    selectedmatchtype = (String) matchtype.getSelectedItem();

                } else {
                    selectedmatchtype = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Creates and shows the progress dialog that processFixtureApi later reuses, empties both
     * lists so a repeat call does not duplicate entries, and fetches the category and round lists
     * from the server.
     */
    public void getTeamData() {
        progressDialog = createProgressDialog(this);
        progressDialog.show();
        matchtypearray.clear();
        categoryarray.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://203.0.113.10/app/lifeCykul/webservice/Scorer/createMatchFieldDatatt.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("TT_response",response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("response");
                    // Expects a reply shaped like
                    // {"response":"true","resultStatus":{"match_type":[...],"category":[...]}};
                    // the status is trimmed and compared case-insensitively.
                    if (status.trim().equalsIgnoreCase("true")) {
                        JSONObject jsonObject1=jsonObject.getJSONObject("resultStatus");

                        JSONArray matchtypelist = (JSONArray) jsonObject1.get("match_type");
                        // The placeholder goes in first so server entries start at position 1,
                        // matching the position > 0 checks in the listeners.
                        matchtypearray.add("Select Round");
                        matchtypearray.addAll(convertJSonArrayToArray(matchtypelist));

                         JSONArray categorylist = (JSONArray) jsonObject1.get("category");
                        categoryarray.add("Select Category");
                        categoryarray.addAll(convertJSonArrayToArray(categorylist));

                        Log.d("categoryarray",categoryarray.toString());

                        // Adapters are set only after both lists are filled; a failed or negative
                        // reply leaves the spinners without entries.
                        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, categoryarray);
                        category.setAdapter(categoryAdapter);

                        ArrayAdapter<String> matchtypeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, matchtypearray);
                        matchtype.setAdapter(matchtypeAdapter);

                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.d("error_dued", "" + error);
            }
        }) {
                @Override
                protected Map<String, String> getParams () throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };
            // A new queue is created on each call rather than shared.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // 5000 ms timeout with one retry; the 1.0 backoff multiplier keeps the retry at 5000
            // ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            requestQueue.add(stringRequest);
        }
    /**
     * Returns an empty list for null input; each element is read with getString, so numbers come
     * back as text, and an element that throws is skipped, making the list shorter rather than
     * failing the whole call.
     */
    public static  ArrayList<String> convertJSonArrayToArray(JSONArray jsonArray) {
        ArrayList<String> mylist = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    mylist.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mylist;
    }
    /**
     * Shows the dialog immediately; a BadTokenException, raised when the window cannot be
     * attached, is swallowed. The custom layout is set after show on a transparent background, and
     * the dialog cannot be cancelled by the user, so every request path must dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();

        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_date:
                // The picker opens on today's date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
                        String month,date;
                        // mm is zero-based, so mm < 9 covers displayed months 1 to 9; mm 2 becomes
                        // "03" and mm 10 becomes "11". Day 5 with mm 2 produces "05-03-" followed
                        // by the year, in dd-MM-yyyy order.
                        if (mm < 9) {
                            month = "0" + (mm+1);
                        } else {
                            month = "" + (mm+1);
                        }
                        if ((dd) < 10) {
                            date = "0" + (dd);
                        } else {
                            date = "" + (dd);
                        }
                        etDate.setText(date + "-" + month + "-" + yyyy);
                    }
                }, year, month, day);
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
                break;
          case R.id.et_time:
                final Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                // The picker opens on the current time.
                int minute = currentTime.get(Calendar.MINUTE);

                timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedhour, int min) {
                        String minutes, finalTime;
                        // Convert 24-hour value to 12-hour format with AM/PM
                        String aMpM = "AM";
                        // Traced: 13 gives 1 PM, 0 gives 12 AM, 12 stays 12 PM, 9 stays 9 AM. Only
                        // minutes are zero-padded, so 14:05 becomes "2:05 PM".
                        if (selectedhour > 12) {
                            selectedhour -= 12;
                            aMpM = "PM";
                        } else if (selectedhour == 0) {
                            selectedhour += 12;
                        } else if (selectedhour == 12) {
                            aMpM = "PM";
                        } else {
                            aMpM = "AM";
                        }
                        if (min < 10) {
                            minutes = "0" + min;
                        } else {
                            minutes = String.valueOf(min);
                        }
                        finalTime = selectedhour + ":" + minutes + " " + aMpM;
                        et_time.setText(finalTime);
                    }
                }, hour, minute, false);
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
                break;
            case R.id.creatematch:
                createFixture();
                break;
        }
    }
    /**
     * Reads every field, builds the two side labels, then checks fields in order and stops at the
     * first failure with one toast; only when all pass and the device reports a connection is the
     * match posted.
     */
    private void createFixture() {
        dateOfMatch = etDate.getText().toString().trim();
        location = etLocation.getText().toString().trim();
        timeofMatch=et_time.getText().toString().trim();
        compName1 = compname1.getText().toString().trim();
        compName2 = compname2.getText().toString().trim();
        p1namecopm1 = player1comp1.getText().toString().trim();
        p1namecomp2 = player1comp2.getText().toString().trim();
        p2namecomp1 = player2comp1.getText().toString().trim();
        p2namecomp2 = player2comp2.getText().toString().trim();
        // For singles each side is labelled by its first player; for a category containing
        // "Doubles" the two names are joined, so A1 and A2 give "A1 / A2".
        teamAname=p1namecopm1;
        teamBname=p1namecomp2;
        if (selectedcategory.contains("Doubles")){
            teamAname=p1namecopm1+" / "+p2namecomp1;
            teamBname=p1namecomp2+" / "+p2namecomp2;
        }
        if (selectedcategory.equals("")){
            Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show();
        }else if (selectedmatchtype.equals("")){
            Toast.makeText(context, "Please Select Round", Toast.LENGTH_SHORT).show();
        }else if (compName1.equals("") || compName2.equals("")) {
            Toast.makeText(context, "Please Enter Organization Name", Toast.LENGTH_SHORT).show();
        } else if (p1namecopm1.equals("") || p1namecomp2.equals("")) {
            Toast.makeText(context, "Please Enter Player Name", Toast.LENGTH_SHORT).show();
        }else if(selectedcategory.contains("Doubles") && (p2namecomp1.equals("") || p2namecomp2.equals(""))){
            Toast.makeText(context, "Please Enter Player Name", Toast.LENGTH_SHORT).show();
        } else if (dateOfMatch.equals("")) {
            Toast.makeText(context, "Please Select date of match", Toast.LENGTH_SHORT).show();
        }else if (timeofMatch.equals("")){
            Toast.makeText(context, "Please Select time of match", Toast.LENGTH_SHORT).show();
        } else if (location.equals("")) {
            Toast.makeText(context, "Please Enter Location", Toast.LENGTH_SHORT).show();
        }else {
            // Posts only when Utils.isNetConnected reports true; otherwise Utils.showDialog is
            // shown and nothing is sent.
            if (Utils.isNetConnected(this)){
                processFixtureApi();
            }else{
                Utils.showDialog(this);
            }
        }
    }
    private void processFixtureApi() {

        // Reuses the dialog created by getTeamData in onCreate.
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Scorer/createMatchtt.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    Log.e("Response Add Fixture", "" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("response");
                    // Here resultStatus is a message string, unlike the GET reply where it is an
                    // object; it is shown as a toast on both outcomes.
                    String message = jsonObject.getString("resultStatus");

                    if (status.equalsIgnoreCase("true")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        // The extras come from stored preferences rather than from this form;
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                        // TT_Allmatches instead of stacking a new copy.
                        Intent intent = new Intent(getApplicationContext(), TT_Allmatches.class);
                        intent.putExtra("departmentID",PrefController.loadPreferences("departmentID", "", context));
                        intent.putExtra("eventID",PrefController.loadPreferences("eventID", "", context));
                        intent.putExtra("name",PrefController.loadPreferences("nameT", "", context));
                        intent.putExtra("sport",PrefController.loadPreferences("sport", "", context));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                        finish();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("creatematch_error", "" + error.getMessage());
                Toast.makeText(TT_CreateMatch.this, R.string.error_message, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("eventID", eventID);
                params.put("category", selectedcategory);
               params.put("match_type", selectedmatchtype);
                params.put("team_A_ID", teamAname);
                params.put("team_B_ID", teamBname);
                params.put("matchDate", dateOfMatch + " " + timeofMatch);
                params.put("venue", location);
                params.put("orgA", compName1);
                params.put("orgB", compName2);
                params.put("sport", sport);
                Log.e("createMatch_Parms", params.toString());
                return params;
            }
        };
        queue.add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
