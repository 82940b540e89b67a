/*
 * Shows and edits the settings of one recorded activity, reading all of its details from stored
 * preferences. onCreate fills the form, wires every control, and picks which detail rows and
 * sections to show from the activity mode, base and origin. The fields dataAccess, mapAccess,
 * dupcheckvalue, challengeID and activityType are shared between those handlers and the request
 * methods. Each of the four server actions (save privacy, name and duplicate flag; change mode;
 * delete; assign to a challenge) checks connectivity, shows a progress dialog, posts form
 * parameters through one Volley queue and reports the server's reportStatus. Assigning needs a
 * prior pick: tapping the assign field loads the rider's challenges into a dialog list, and
 * AssignClick stores the chosen one.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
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
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelper;
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AssignAdapter.AssignInterface so the challenge list adapter, which is handed this
 * activity, can report a tapped row back through AssignClick.
 */
public class SettingsActivity extends AppCompatActivity implements AssignAdapter.AssignInterface {
    /**
     * Used only in mychallengesData, to turn the returned challenge array into DataModel objects.
     */
    Gson gson;
    /**
     * challengeName is set by AssignClick and copied into tv_cname once assignment succeeds;
     * activityType is the short mode name sent when fetching challenges.
     */
    String challengeName, activityType;
    EditText et_activityName;
    EditText et_desc;
    ImageView img_delete;
    /**
     * Holds the challenge picker built on each tap of et_assign, so AssignClick can dismiss it
     * after a row is chosen.
     */
    AlertDialog dialog;

    /**
     * Its ticked state mirrors dupcheckvalue: ticked goes with "2", unticked with "0".
     */
    CheckBox dupcheck;

    LinearLayout rl_activity;
    RelativeLayout rl_hide_data, rl_hide_map;
    TextView tv_text;
    TextView tv_personaldata;

    RelativeLayout ll_flagasdup;

    String cname;
    TextView tv_cname;
    /**
     * Stays empty until AssignClick sets it; btn_assign refuses to send an assignment while it is
     * empty.
     */
    String challengeID = "";
    TextView et_assign;
    RecyclerView list_settings;
    Spinner spinner_activity;
    DataBaseHelper db;
    /**
     * dataAccess and mapAccess hold "yes" or "no", kept in step with the two switches by their
     * listeners and sent as dataRestrict and mapRestrict on save.
     */
    String dataAccess = "no";
    String mapAccess = "no";
    Button btn_assign, btn_modify;
    Context context;
    Switch switch_map, switch_data;
    RequestQueue requestQueue;
    AssignAdapter assignAdapter;
    /**
     * Replaced on every challenge fetch by the fixed-size list that Arrays.asList returns.
     */
    List<DataModel> alist;
    /**
     * Rows for the details list; filled once in onCreate with either 5 or 10 entries depending on
     * the activity kind.
     */
    List<DataList> lists = new ArrayList<>();
    LinearLayout rl_assigned;
    /**
     * key decides where every successful update returns: "home" opens HomeScreenV2, any other
     * value, including empty, opens MyActivities.
     */
    String key, activityID;
    ImageView info_activity, info_assign;
    HomeDatabaseHelper homeDb;
    /**
     * This field copy is loaded but the click handlers in onCreate capture the local dist read
     * again further down.
     */
    String dist;
    String eventID;
    /**
     * Sent as flagDuplicate: "0" means not flagged, "2" means flagged as duplicate.
     */
    String dupcheckvalue = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Kept as a field so the anonymous listeners and Volley callbacks can build dialogs and
        // toasts without qualifying the outer instance.
        context = SettingsActivity.this;
        //initializing the array list
        alist = new ArrayList<>();

        //initializing Gson to parse the list
        gson = new GsonBuilder().create();

        homeDb = new HomeDatabaseHelper(context);


        //creating a volley request
        requestQueue = Volley.newRequestQueue(context);

        // The toolbar becomes the support action bar; its up arrow is handled by
        // onSupportNavigateUp.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        switch_map = (Switch) findViewById(R.id.switch_map);
        switch_data = (Switch) findViewById(R.id.switch_data);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        list_settings = (RecyclerView) findViewById(R.id.list_settings);

        db = new DataBaseHelper(this);

        tv_cname = (TextView) findViewById(R.id.tv_cname);
        et_assign = (TextView) findViewById(R.id.et_assign);
        btn_assign = (Button) findViewById(R.id.btn_assign);
        btn_modify = (Button) findViewById(R.id.btn_modify);
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        rl_assigned = (LinearLayout) findViewById(R.id.rl_Assigned);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        spinner_activity = (Spinner) findViewById(R.id.spinner_activity);
        info_activity = (ImageView) findViewById(R.id.info_activity);
        info_assign = (ImageView) findViewById(R.id.info_assign);
        et_activityName = (EditText) findViewById(R.id.et_activityName);
        et_desc = (EditText) findViewById(R.id.et_desc);
        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
        rl_hide_data = (RelativeLayout) findViewById(R.id.rl_hide_data);
        rl_hide_map = (RelativeLayout) findViewById(R.id.rl_hide_map);
        tv_text = (TextView) findViewById(R.id.tv_text);
        ll_flagasdup = (RelativeLayout) findViewById(R.id.ll_flagasdup);
        dupcheck = (CheckBox) findViewById(R.id.dupcheck);


        // Uses a click listener rather than a checked-change listener, so the programmatic
        // setChecked calls elsewhere never reopen the dialog. By the time onClick runs the box has
        // already toggled, so a tick is provisional until the user confirms it.
        dupcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only a new tick asks for confirmation; Yes keeps it and sets the value to "2",
                // No unticks it and resets the value to "0".
                if (((CheckBox) v).isChecked()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure! You want to flag this activity as duplicate?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dupcheck.setChecked(true);
                                    dupcheckvalue = "2";
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dupcheck.setChecked(false);
                                    dupcheckvalue = "0";
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    // Not cancelable, so the user must answer Yes or No; otherwise the box could
                    // stay ticked while dupcheckvalue is still "0".
                    alert.setCancelable(false);
                    alert.show();

                } else {
                    // Removing the tick needs no confirmation and clears the flag straight away.
                    dupcheckvalue = "0";
                    dupcheck.setChecked(false);
                }
            }
        });
        // Reads the name and description at click time and passes the current switch fields;
        // dupcheckvalue is read later, inside the request's getParams.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activityNameText = et_activityName.getText().toString();
                String descText = et_desc.getText().toString();
                sendDataToServer(dataAccess, mapAccess, activityID, activityNameText, descText);
            }
        });

        // Registered before the stored flags are applied further down, so setChecked(true) there
        // runs this listener and sets the field to "yes"; the field then matches the switch
        // without a separate assignment.
        switch_data.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    dataAccess = "yes";
                } else {
                    dataAccess = "no";
                }
            }
        });

        switch_map.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mapAccess = "yes";
                } else {
                    mapAccess = "no";
                }
            }
        });

        // Both info icons only show a fixed string resource in a dialog with an OK button.
        info_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.info_assign);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        info_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.info_activity);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        // Every value below comes from PrefController with an empty-string default, so a missing
        // key yields "" rather than null and the equalsIgnoreCase checks that follow are safe to
        // call.
        key = PrefController.loadPreferences("key", "", context);
        // Final so the button handlers below can capture it and pass it to the modify, assign and
        // delete requests.
        final String rider_id = PrefController.loadPreferences("riderID", "", this);

        dist = PrefController.loadPreferences("dist", "", this);
        // activityID and eventID identify the activity and its current challenge in every request
        // this screen sends.
        activityID = PrefController.loadPreferences("activityID", "", this);
        eventID = PrefController.loadPreferences("eventID", "", this);
        cname = PrefController.loadPreferences("chname", "", this);

        // These locals shadow the fields of the same name; they only decide the switches' starting
        // state, and the fields follow through the listeners registered above.
        String mapAccess = PrefController.loadPreferences("mapAccess", "", this);
        String dataAccess = PrefController.loadPreferences("dataAccess", "", this);
        String finished = PrefController.loadPreferences("finished", "", this);
        // Shadows the dist field; this local copy, together with avgSpeed, is what the assign and
        // delete handlers capture and send.
        final String dist = PrefController.loadPreferences("dist", "", this);
        final String avgSpeed = PrefController.loadPreferences("avgSpeed", "", this);

        final String activityMode = PrefController.loadPreferences("activityMode", "", this);
        final String activityName = PrefController.loadPreferences("activityName", "", this);
        final String activityDesc = PrefController.loadPreferences("activityDesc", "", this);
        final String activityBase = PrefController.loadPreferences("activityBase", "", this);
        final String from = PrefController.loadPreferences("from", "", this);

        et_activityName.setText(activityName);

        // An activity already named "Duplicate activity" (any letter case) starts with the box
        // ticked and value "2", so saving without touching the box keeps the flag.
        if (activityName.equalsIgnoreCase("Duplicate activity")) {
            dupcheck.setChecked(true);
            dupcheckvalue = "2";
        }
        et_desc.setText(activityDesc);

        Log.d("act_detail", activityMode + "," + activityName + "," + activityDesc);


        // Shortens the stored mode for the challenge lookup: "Cycling" becomes "Cycle", "Running"
        // becomes "Run", "Walking" becomes "Walk"; any other mode, such as "Plank" or "Steps", is
        // passed unchanged.
        if (activityMode.equalsIgnoreCase("Cycling")) {
            activityType = "Cycle";
        } else if (activityMode.equalsIgnoreCase("Running")) {
            activityType = "Run";
        } else if (activityMode.equalsIgnoreCase("Walking")) {
            activityType = "Walk";
        } else {
            activityType = activityMode;
        }

        // A finished value of "1" hides the whole assign section, so btn_assign and et_assign
        // cannot be used; any other value, including empty, shows it.
        if (finished.equalsIgnoreCase("1")) {
            rl_assigned.setVisibility(View.GONE);
        } else {
            rl_assigned.setVisibility(View.VISIBLE);
        }

        Log.e("Challenge ID", eventID + "");

        // Only "yes" turns a switch on; the switches are not touched otherwise, so they stay in
        // the state the layout gives them.
        if (mapAccess.equalsIgnoreCase("yes")) {
            switch_map.setChecked(true);
        }
        if (dataAccess.equalsIgnoreCase("yes")) {
            switch_data.setChecked(true);
        }

        // Maps the mode to a fixed spinner position: Walking 0, Running 1, Cycling 2, Plank 3. Any
        // other mode leaves the spinner's default selection in place.
        if (activityMode.equalsIgnoreCase("Walking")) {
            spinner_activity.setSelection(0);
        } else if (activityMode.equalsIgnoreCase("Running")) {
            spinner_activity.setSelection(1);
        } else if (activityMode.equalsIgnoreCase("Cycling")) {
            spinner_activity.setSelection(2);
        } else if (activityMode.equalsIgnoreCase("Plank")) {
            spinner_activity.setSelection(3);
        }

        // Captured once, after the selection above, so the modify handler compares each new pick
        // against the starting mode rather than against earlier picks.
        final String currentActivity = spinner_activity.getSelectedItem().toString();

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activity_spinner = spinner_activity.getSelectedItem().toString();

                // Compares spinner labels case-insensitively; picking the same mode only shows a
                // toast and sends nothing.
                if (currentActivity.equalsIgnoreCase(activity_spinner)) {
                    Toast.makeText(context, "This activity already in " + currentActivity, Toast.LENGTH_SHORT).show();
                } else {
                    sendModifyData(activityID, activity_spinner, rider_id);
                }
            }
        });

        // Shows the current challenge name, which is also what the assign handler compares the
        // picked name against.
        tv_cname.setText(cname);
        Log.e("cname", cname);

        // Logs the current challenge name as an app event each time the screen is created.
        HashMap<String,String> params= new HashMap<>();
        params.put("cname",cname);
        IxtelinSDK.logAppEvent("ChallengeName",params);

        btn_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tv_cnameStr = tv_cname.getText().toString();
                String et_assignstr = et_assign.getText().toString();
                // challengeID is only filled by AssignClick, so this branch catches a tap on
                // Assign before any challenge has been picked.
                if (challengeID.isEmpty()) {
                    Toast.makeText(SettingsActivity.this, "No Challenges Selected", Toast.LENGTH_SHORT).show();

                } else {
                    // Compares by displayed name, case-insensitively: picking the challenge the
                    // activity already belongs to only shows a toast.
                    if (tv_cnameStr.equalsIgnoreCase(et_assignstr)) {
                        Toast.makeText(SettingsActivity.this, "This activity already in " + tv_cnameStr, Toast.LENGTH_SHORT).show();
                    } else {
                        // eventID is the activity's current challenge, and dist and avgSpeed are
                        // the values read when the screen was created.
                        AssignChallenge(challengeID, eventID, activityID, dist, rider_id, avgSpeed);
                    }
                }

            }
        });


        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete this activity?");

                // The confirm dialog is dismissed first; the delete request then shows its own
                // progress dialog.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteFromServer(activityID, eventID, dist, rider_id);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();

            }
        });


        // Builds a fresh picker on every tap. The fetch starts before the dialog is shown, and the
        // list inside it stays empty until the response arrives and mychallengesData sets its
        // adapter.
        et_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.assign_layout, null, false);
                builder.setView(view);
                final RecyclerView rl_list = (RecyclerView) view.findViewById(R.id.listview);
                mychallengesData(rl_list);
                // Overwrites the dialog field on each tap, so AssignClick always dismisses the
                // most recently opened picker.
                dialog = builder.create();
                dialog.show();

            }
        });


        // Plank modes (matched with contains, so any mode containing "Plank" counts), time-based
        // or count-based activities and "Steps" get 5 detail rows and lose the privacy switches
        // and the name section. Every other activity gets 10 rows, adding distance, speed,
        // cadence, heart rate and power, and shows those sections.
        if (activityMode.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") || activityBase.equalsIgnoreCase("CountBased") || activityMode.equalsIgnoreCase("Steps")) {

            lists.add(new DataList("Date", R.drawable.sdate));
            lists.add(new DataList("Elapsed Time", R.drawable.time));
            lists.add(new DataList("Activity", R.drawable.activity));
            lists.add(new DataList("Start Time", R.drawable.time));
            lists.add(new DataList("End Time", R.drawable.time));

            rl_hide_map.setVisibility(View.GONE);
            rl_hide_data.setVisibility(View.GONE);
            rl_activity.setVisibility(View.GONE);


        } else {

            lists.add(new DataList("Date", R.drawable.sdate));
            lists.add(new DataList("Elapsed Time", R.drawable.time));
            lists.add(new DataList("Activity", R.drawable.activity));
            lists.add(new DataList("Distance", R.drawable.distance));
            lists.add(new DataList("Average Speed", R.drawable.speed));
            lists.add(new DataList("Start Time", R.drawable.time));
            lists.add(new DataList("End Time", R.drawable.time));
            lists.add(new DataList("Cadence", R.drawable.cadence));
            lists.add(new DataList("Heart Rate", R.drawable.heartrate));
            lists.add(new DataList("Power", R.drawable.power));

            rl_hide_map.setVisibility(View.VISIBLE);
            rl_hide_data.setVisibility(View.VISIBLE);
            rl_activity.setVisibility(View.VISIBLE);
        }

        // Runs after the branch above so it overrides its VISIBLE calls: an activity opened from
        // the import page shows only the challenge and delete parts.
        if (from.equalsIgnoreCase("importpage")) {

            rl_activity.setVisibility(View.GONE);
            rl_hide_map.setVisibility(View.GONE);
            rl_hide_data.setVisibility(View.GONE);
            list_settings.setVisibility(View.GONE);
            tv_text.setVisibility(View.GONE);
            ll_flagasdup.setVisibility(View.GONE);

        }

        // The adapter is built only after lists is filled; the list is not nested-scrolled, so it
        // scrolls together with the page around it.
        SettingsAdapter settings = new SettingsAdapter(SettingsActivity.this, lists);
        list_settings.setAdapter(settings);
        list_settings.setLayoutManager(new LinearLayoutManager(SettingsActivity.this));
        settings.notifyDataSetChanged();
        list_settings.setNestedScrollingEnabled(false);//lets the list scroll along with its parent

    }

    /**
     * Posts the new activity mode chosen in the spinner. On a true resultStatus it shows
     * reportStatus in a non-cancelable dialog whose Ok leaves the screen; on any other value only
     * the progress dialog is dismissed; a malformed reply or a missing key is caught and printed.
     */
    private void sendModifyData(final String activityID, final String activity_spinner, final String rider_id) {
        // Offline, Utils.showDialog is shown and no request is sent; the same check guards each of
        // the other update methods.
        if (Utils.isNetConnected(SettingsActivity.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
            // Shown before queueing and dismissed first in both the success and error callbacks,
            // so it never outlives the request.
            progressDialog.setMessage("Please wait..., modifying the activity");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/V3.1.2/updateActivityMode.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when either key is missing, which skips
                        // the dialog and lands in the catch below.
                        String resultstatus = jsonObject.getString("resultStatus");
                        String reportstatus = jsonObject.getString("reportStatus");

                        if (resultstatus.equalsIgnoreCase("true")) {

                            IxtelinSDK.logAppEvent("ActivitySettingsUpdate");

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                            alertDialog.setMessage(reportstatus);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The same key rule is used after every successful update:
                                    // "home" goes back to HomeScreenV2, anything else to
                                    // MyActivities.
                                    if (key.equalsIgnoreCase("home")) {

                                        Intent intent = new Intent(SettingsActivity.this, HomeScreenV2.class);
                                        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target
                                        // already in the task is brought forward and the
                                        // activities above it, this one included, are closed.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SettingsActivity.this, MyActivities.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            });
                            alertDialog.create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logged whether or not parsing succeeded, since it sits after the try block.
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors end in one generic message; the form keeps what
                    // the user entered so they can try again.
                    progressDialog.dismiss();
                    Toast.makeText(SettingsActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as form fields: the spinner label as activityMode, plus the activity
                    // and rider ids.
                    Map<String, String> params = new HashMap<>();
                    params.put("activityMode", activity_spinner);
                    params.put("activityID", activityID);
                    params.put("rider_id", rider_id);
                    Log.d("param", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            // Responses are not cached for this POST; the same two settings are applied to every
            // request in this class.
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(SettingsActivity.this);
        }


    }

    /**
     * Deletes the activity, also sending its distance and its current challenge as challengeID.
     * Unlike the other updates it ignores key and always returns to HomeScreenV2 on a true
     * resultStatus; on any other value it only toasts reportStatus and stays here.
     */
    private void deleteFromServer(final String activityID, final String eventID, final String distance, final String rider_id) {
        if (Utils.isNetConnected(SettingsActivity.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setMessage("Please wait..., deleting the activity");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/deleteActivity.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultstatus = jsonObject.getString("resultStatus");
                        String reportstatus = jsonObject.getString("reportStatus");

                        if (resultstatus.equalsIgnoreCase("true")) {

                            // Concatenating with "" turns reportstatus into a String for the
                            // toast.
                            Toast.makeText(context, "" + reportstatus, Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(SettingsActivity.this, HomeScreenV2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } else {
                            Toast.makeText(context, "" + reportstatus, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(SettingsActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // distance is the dist value read in onCreate, passed through unchanged.
                    params.put("distance", distance);
                    params.put("challengeID", eventID);
                    params.put("activityID", activityID);
                    params.put("rider_id", rider_id);
                    Log.d("deleteparam", params.toString());

                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(SettingsActivity.this);
        }

    }

    /**
     * Saves the privacy switches, the edited name and description, and the duplicate flag in one
     * request. The first five values are the ones passed in from the save click.
     */
    private void sendDataToServer(final String dataAccess, final String mapAccess, final String activityID, final String activityName, final String desc) {


        if (Utils.isNetConnected(SettingsActivity.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/updatePrivacyStatus.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultstatus = jsonObject.getString("resultStatus");
                        String reportstatus = jsonObject.getString("reportStatus");

                        if (resultstatus.equalsIgnoreCase("true")) {

                            // Logged only when the server reports success, with the same event
                            // name that sendModifyData uses.
                            IxtelinSDK.logAppEvent("ActivitySettingsUpdate");

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                            alertDialog.setMessage(reportstatus);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // After a successful save the screen always leaves, so the
                                    // next visit reloads its values from preferences rather than
                                    // from this form.
                                    if (key.equalsIgnoreCase("home")) {

                                        Intent intent = new Intent(SettingsActivity.this, HomeScreenV2.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {

                                        Intent intent = new Intent(SettingsActivity.this, MyActivities.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }

                                }
                            });
                            alertDialog.create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(SettingsActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("dataRestrict", dataAccess);
                    params.put("mapRestrict", mapAccess);
                    params.put("activityID", activityID);
                    params.put("activityName", activityName);
                    params.put("description", desc);
                    // Read from the field when Volley builds the body rather than passed in, so it
                    // reflects the checkbox state at that moment: "2" when flagged, otherwise "0".
                    params.put("flagDuplicate", dupcheckvalue);
                    Log.d("param", params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(SettingsActivity.this);
        }

    }

    //this method will fetch and parse json
    //to display it in recyclerview
    public void mychallengesData(final RecyclerView rlList) {

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/V2.1.4/myChallengesType.php",
                new Response.Listener<String>() {
                    // Fetches the rider's challenges for the current activityType and fills the
                    // picker list passed in as rlList. No connectivity check and no progress
                    // dialog here; the open picker shows the result directly.
                    @Override
                    public void onResponse(String response) {
                        try {
                            //getting the whole json object from the response
                            Log.e("response", response + "");
                            JSONObject obj = new JSONObject(response);
                            // getJSONArray throws JSONException if "data" is missing or not an
                            // array; the catch then leaves the picker list empty.
                            JSONArray jsonArray = obj.getJSONArray("data");
                            // The array is turned back into a JSON string and parsed by Gson into
                            // DataModel[]; Arrays.asList wraps it as a fixed-size list, so add or
                            // remove calls on alist throw UnsupportedOperationException.
                            alist = Arrays.asList(gson.fromJson(jsonArray.toString(), DataModel[].class));

                            // The adapter gets this activity as its callback, which is how a
                            // tapped row reaches AssignClick.
                            assignAdapter = new AssignAdapter(context, alist, SettingsActivity.this);

                            rlList.setAdapter(assignAdapter);
                            rlList.setLayoutManager(new LinearLayoutManager(context));
                            assignAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a toast is shown; the picker dialog stays open with an
                        // empty list.
                        Toast.makeText(context,R.string.error_message , Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to the request
                HashMap<String, String> params = new HashMap<>();
                //passing the rider_id to get data
                params.put("riderID", PrefController.loadPreferences("riderID", "", context));
                // activityType was set in onCreate from the stored mode, for example "Run" for
                // "Running"; the rider id is read again from preferences each time the body is
                // built.
                params.put("activityType", activityType);
                Log.d("challengedata", params.toString());
                return params;
            }
        };

        // Uses the activity's shared queue, the same one every update request goes through.
        requestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        stringRequest.setShouldCache(false);
    }


    /**
     * Returns RESULT_OK with an empty Intent and closes the screen, the same result as the back
     * button gives.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
        return super.onSupportNavigateUp();

    }

    @Override
    public void AssignClick(String item, String id) {

        // Records the pick for btn_assign: the name is shown in et_assign and remembered for
        // tv_cname, the id is what AssignChallenge sends. It relies on the dialog field set when
        // et_assign was tapped, since rows are only shown inside that picker.
        challengeName = item;
        et_assign.setText(challengeName);
        challengeID = id;
        dialog.dismiss();

    }

    /**
     * Moves the activity to the picked challenge by sending its id along with the current eventID
     * as challengeIDold, plus the distance and average speed. A true resultStatus updates tv_cname
     * and leaves through the key rule; any other value shows reportStatus in a dialog and stays,
     * so another challenge can be picked.
     */
    public void AssignChallenge(final String challengeID, final String eventID, final String activityID, final String distance, final String rider_id, final String avgspeed) {
        if (Utils.isNetConnected(SettingsActivity.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setMessage("Please wait..., Assigning the Challenge");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/V3.1.2/assignChallenge.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultstatus = jsonObject.getString("resultStatus");
                        String reportstatus = jsonObject.getString("reportStatus");

                        if (resultstatus.equalsIgnoreCase("true")) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                            alertDialog.setMessage(reportstatus);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Copies the picked name into tv_cname before navigating, so
                                    // the label matches the server's new assignment.
                                    tv_cname.setText(challengeName);
                                    dialog.dismiss();
                                    if (key.equalsIgnoreCase("home")) {
                                        Intent intent = new Intent(SettingsActivity.this, HomeScreenV2.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {

                                        Intent intent = new Intent(SettingsActivity.this, MyActivities.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            });
                            alertDialog.create().show();
                        } else {

                            // Failure keeps challengeID and et_assign as they are, so the user can
                            // retry or open the picker again.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                            alertDialog.setMessage(reportstatus);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();


                                }
                            });
                            alertDialog.create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(SettingsActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("challengeID", challengeID);
                    // challengeIDold carries eventID, the challenge the activity belonged to when
                    // the screen opened.
                    params.put("challengeIDold", eventID);
                    params.put("distance", distance);
                    params.put("activityID", activityID);
                    params.put("avgSpeed", avgspeed);
                    Log.e("param", params + "");

                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(SettingsActivity.this);
        }
    }

    /**
     * super.onBackPressed is not called; the result is set and finish closes the screen directly,
     * matching onSupportNavigateUp.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

}
