/*
 * Lets the scorer record which team bats first and which team won the toss, sends that choice to
 * the updateToss web service, and then saves it in shared preferences before moving on. The
 * lattertoss intent extra picks one of two modes. In first-time mode, Submit calls saveToss and
 * then opens TeamOneRoleActivity. In update mode, the radios are preselected from saved names, a
 * confirm dialog runs the same POST, and then the Box or T20 score screen opens. The click
 * handlers fill the team name and ID fields, and the request's getParams and response listener
 * read those fields later, so the fields must be set before the request is queued.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CricTossActivity extends AppCompatActivity {
    /**
     * The first two buttons belong to the batting-team group and the last two to the toss-winner
     * group; each pair is labelled with the two team names.
     */
    RadioButton radio_team1,radio_team2,radio_toss_team1,radio_toss_team2;
    String team1Name,team2Name;
    /**
     * The click handlers fill the batting, bowling and toss-winner names and IDs, and the request
     * callbacks read them back. The IDs come from preferences keyed by gameID+matchID, for example
     * gameID "T20" and matchID "12" read "T2012team1ID".
     */
    String battingTeamName,bowlingTeamName, battingTeamID,bowlingTeamID,currentBattingID,eventID,gameID,greeting="",
            tossWinnerID,tossWinnerName, matchID;
    /**
     * radioMode holds the batting choice and radio_mode_toss holds the toss-winner choice; both
     * are checked for a selection before any save.
     */
    RadioGroup radioMode, radio_mode_toss;
    Context context;
    Toolbar toolbar;
    Button btnSubmit, update;
    ProgressDialog progressDialog;
    TextView skip, title;
    /**
     * lattertoss holds the intent flag that switches to update mode; toss holds the stored toss
     * winner ID for this game and match.
     */
    String lattertoss = "",toss = "";
    String sportName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cric__toss_);
        btnSubmit = findViewById(R.id.btnSubmit);
        update = findViewById(R.id.update);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Every preference read falls back to "", so a missing key yields an empty string rather
        // than null and goes into the request and key prefixes as is.
        eventID = PrefController.loadPreferences("eventID", "", context);
        gameID = PrefController.loadPreferences("gameID", "", context);
        matchID = PrefController.loadPreferences("matchID", "", context);
        toss = PrefController.loadPreferences((gameID+matchID+"tossWinnerID"), "", context);

        skip = (TextView) findViewById(R.id.skip);

        title = (TextView) findViewById(R.id.title);

        radioMode = (RadioGroup) findViewById(R.id.radio_mode);
        radio_mode_toss = (RadioGroup) findViewById(R.id.radio_mode_toss);

        radio_team1 = (RadioButton) findViewById(R.id.radio_team1);
        radio_team2 = (RadioButton) findViewById(R.id.radio_team2);

        radio_toss_team1 = (RadioButton) findViewById(R.id.radio_toss_team1);
        radio_toss_team2 = (RadioButton) findViewById(R.id.radio_toss_team2);

        Intent intent = getIntent();
        team1Name = intent.getStringExtra("team1Name");
        team2Name = intent.getStringExtra("team2Name");
        // The caller must supply this extra, because it is dereferenced below without a null
        // check.
        lattertoss = intent.getStringExtra("lattertoss");
        Log.d("lattertoss",lattertoss+","+team1Name+","+team2Name);


        radio_team1.setText(team1Name);
        radio_team2.setText(team2Name);

        radio_toss_team1.setText(team1Name);
        radio_toss_team2.setText(team2Name);

        // Update mode: the toss was already recorded, so Skip is hidden and Submit is swapped for
        // Update, which confirms before it posts again.
        if(lattertoss.equalsIgnoreCase("lattertoss"))
        {
            skip.setVisibility(View.GONE);

            // This value is only logged here; the radios are preselected from the selectedBatName
            // and selectedTossName keys that both save paths write.
            battingTeamName = PrefController.loadPreferences((gameID+matchID+"battingTeam"), "", context);

            String battingName = PrefController.loadPreferences((gameID+matchID+"selectedBatName"), "", context);
            String tossName = PrefController.loadPreferences((gameID+matchID+"selectedTossName"), "", context);

            Log.d("tossed",battingName+","+tossName+","+battingTeamName);

            // An empty saved name means there was no earlier choice, and both radios stay
            // unchecked. A saved name that does not match team 1 ignoring case selects team 2, so
            // a stale or renamed value falls to team 2.
            if(!battingName.equalsIgnoreCase(""))
            {
                if (team1Name.equalsIgnoreCase(battingName)) {
                    radio_team1.setChecked(true);
                } else {
                    radio_team2.setChecked(true);
                }
            }

            if(!tossName.equalsIgnoreCase(""))
            {
                if (team1Name.equalsIgnoreCase(tossName)) {
                    radio_toss_team1.setChecked(true);
                } else {
                    radio_toss_team2.setChecked(true);
                }
            }

            btnSubmit.setVisibility(View.GONE);
            update.setVisibility(View.VISIBLE);
        }
        else
        {
            btnSubmit.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
        }

        TextView greetText = (TextView) findViewById(R.id.greetingtext);
        TextView tossText = (TextView) findViewById(R.id.tv_toss);

        tossText.setText(getString(R.string.toss_won));

        // Colours are given as ARGB hex inside HTML font tags; Html.fromHtml turns them into
        // styled text.
        greeting = "<font color=#FF5D6791>Which team </font><font color=#FFFFFF>is batting? </font>";

        // The two-argument fromHtml exists only from API 24 (N). Older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            greetText.setText(Html.fromHtml(greeting,Html.FROM_HTML_MODE_LEGACY));
        }
        else
        {
            greetText.setText(Html.fromHtml(greeting));
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing in the group is checked, so both
                // questions must be answered before anything is saved.
                if(radioMode.getCheckedRadioButtonId()==-1 || radio_mode_toss.getCheckedRadioButtonId()==-1)
                {
                    Toast.makeText(getApplicationContext(),"Please select team",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    int batTeamId = radioMode.getCheckedRadioButtonId();
                    int tossTeamId = radio_mode_toss.getCheckedRadioButtonId();

                    // The checked ID is turned back into its RadioButton so its label can be
                    // compared with the team names; the choice is identified by displayed text,
                    // not by view ID.
                    RadioButton becktingTeam = (RadioButton) findViewById(batTeamId);

                    RadioButton tosstingTeam = (RadioButton) findViewById(tossTeamId);

                    String batName = becktingTeam.getText().toString();
                    String battmName = tosstingTeam.getText().toString();

                    // The comparison ignores case. If both team names are equal ignoring case,
                    // team 1 is always chosen. Any label that is not team 1 makes team 2 the
                    // batting side and team 1 the bowling side.
                    if(batName.equalsIgnoreCase(team1Name)){
                        battingTeamName=team1Name;
                        bowlingTeamName=team2Name;
                        battingTeamID= PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                        bowlingTeamID= PrefController.loadPreferences((gameID+matchID+"team2ID"), "", context);
                    }
                    else {
                        battingTeamName=team2Name;
                        bowlingTeamName=team1Name;
                        battingTeamID= PrefController.loadPreferences((gameID+matchID+"team2ID"), "", context);
                        bowlingTeamID= PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                    }
                    // The toss winner is chosen separately from the batting side, so the winner
                    // may be either team no matter who bats.
                    if(battmName.equalsIgnoreCase(team1Name)){
                        tossWinnerName=team1Name;
                        tossWinnerID=PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                    }
                    else {
                        tossWinnerName = team2Name;
                        tossWinnerID = PrefController.loadPreferences((gameID + matchID + "team2ID"), "", context);
                    }

                    Log.d("toss_data",tossWinnerID+","+battingTeamID);

                    // saveToss reads the fields just assigned, so they must be set before this
                    // call.
                    saveToss();
                }
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In update mode Skip is hidden, so this branch opens the T20 score screen for
                // gameID "T20" and the Box score screen for any other value, and closes this
                // screen.
                if(lattertoss.equals("lattertoss"))
                {
                    Intent intent = new Intent(getApplicationContext(), gameID.equalsIgnoreCase("T20") ? TtwentyScoreActivity.class : Box_Score_Activity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
                else
                {
                    // Skipping in first-time mode sends nothing to the server: team 1 is stored as
                    // batting and team 2 as bowling, no toss winner is saved, and this activity
                    // stays on the back stack.
                    String tmone = PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                    String tmTwo = PrefController.loadPreferences((gameID+matchID+"team2ID"), "", context);

                    PrefController.savePrefs((gameID+matchID+"battingTeam"), team1Name, context);
                    PrefController.savePrefs((gameID+matchID+"bowlingTeam"), team2Name, context);

                    PrefController.savePrefs((gameID+matchID+"battingTeamID"), tmone, context);
                    PrefController.savePrefs((gameID+matchID+"bowlingTeamID"), tmTwo, context);

                    Intent intent = new Intent(getApplicationContext(), TeamOneRoleActivity.class);
                    intent.putExtra("team1Name", team1Name);
                    intent.putExtra("team2Name", team2Name);
                    // Both the skip path and saveToss pass skiping "true" and changeSquad "false"
                    // to the role screen.
                    intent.putExtra("skiping", "true");
                    intent.putExtra("changeSquad","false");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same both-groups-checked rule as Submit applies before the confirm dialog is
                // shown.
                if(radioMode.getCheckedRadioButtonId()==-1 || radio_mode_toss.getCheckedRadioButtonId()==-1)
                {
                    Toast.makeText(getApplicationContext(),"Please select team",Toast.LENGTH_SHORT).show();
                }
                else
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setMessage(getResources().getString(R.string.upadate_toss));
                    // Making the dialog non-cancelable means it closes only through Yes or No, not
                    // through Back or an outside tap.
                    builder.setCancelable(false);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    // The selection is read again when Yes is tapped, which gives
                                    // the same result as Submit because the dialog blocks changes
                                    // while it is open.
                                    int batTeamId = radioMode.getCheckedRadioButtonId();
                                    int tossTeamId = radio_mode_toss.getCheckedRadioButtonId();

                                    RadioButton becktingTeam = (RadioButton) findViewById(batTeamId);

                                    RadioButton tosstingTeam = (RadioButton) findViewById(tossTeamId);

                                    String batName = becktingTeam.getText().toString();
                                    String battmName = tosstingTeam.getText().toString();

                                    if(batName.equalsIgnoreCase(team1Name)){
                                        battingTeamName=team1Name;
                                        bowlingTeamName=team2Name;
                                        battingTeamID= PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                                        bowlingTeamID= PrefController.loadPreferences((gameID+matchID+"team2ID"), "", context);
                                    }
                                    else {
                                        battingTeamName=team2Name;
                                        bowlingTeamName=team1Name;
                                        battingTeamID= PrefController.loadPreferences((gameID+matchID+"team2ID"), "", context);
                                        bowlingTeamID= PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                                    }
                                    if(battmName.equalsIgnoreCase(team1Name)){
                                        tossWinnerName=team1Name;
                                        tossWinnerID=PrefController.loadPreferences((gameID+matchID+"team1ID"), "", context);
                                    }
                                    else {
                                        tossWinnerName = team2Name;
                                        tossWinnerID = PrefController.loadPreferences((gameID + matchID + "team2ID"), "", context);
                                    }
                                    Log.d("sunbat",battingTeamID+battingTeamName+","+bowlingTeamID+bowlingTeamName);
                                    // With no connection, nothing is posted or saved and
                                    // Utils.showDialog is shown instead.
                                    if(Utils.isNetConnected(CricTossActivity.this))
                                    {
                                        progressDialog=createProgressDialog(CricTossActivity.this);
                                        progressDialog.show();
                                        // Each save builds a fresh Volley queue from the
                                        // application context rather than sharing one.
                                        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

                                        StringRequest postRequest = new StringRequest(Request.Method.POST,
                                                "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/playersSquad/updateToss",
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {

                                                        Log.d("toss_response",response);

                                                        try {
                                                            JSONObject jObj = new JSONObject(response);

                                                            // Success requires resultStatus to equal "true"
                                                            // after trimming and ignoring case. Any other value
                                                            // shows the server's reportStatus text, and a
                                                            // missing key throws JSONException, which only
                                                            // closes the progress dialog.
                                                            String status = jObj.getString("resultStatus").trim();
                                                            if(status.equalsIgnoreCase("true"))
                                                            {
                                                                // Preferences are written only after the server
                                                                // accepts the update, so a failed request leaves the
                                                                // earlier toss data unchanged. These keys match the
                                                                // ones saveToss writes, and selectedBatName and
                                                                // selectedTossName are what onCreate reads back to
                                                                // preselect the radios.
                                                                PrefController.savePrefs((gameID+matchID+"battingTeamID"), battingTeamID, context);
                                                                PrefController.savePrefs((gameID+matchID+"tossWinnerID"), tossWinnerID, context);
                                                                PrefController.savePrefs((gameID+matchID+"bowlingTeamID"), bowlingTeamID, context);
                                                                PrefController.savePrefs((gameID+matchID+"battingTeamName"), battingTeamName, context);

                                                                PrefController.savePrefs((gameID+matchID+"battingTeam"), battingTeamName, context);
                                                                PrefController.savePrefs((gameID+matchID+"bowlingTeam"), bowlingTeamName, context);

                                                                Log.d("selectedTossBat",battingTeamName+","+tossWinnerName);

                                                                PrefController.savePrefs(gameID+matchID+"selectedBatName", battingTeamName, context);
                                                                PrefController.savePrefs(gameID+matchID+"selectedTossName", tossWinnerName, context);


                                                                progressDialog.dismiss();

                                                                // With FLAG_ACTIVITY_CLEAR_TOP, an existing score
                                                                // screen in the task is reused and the activities
                                                                // above it are removed. A gameID other than BOX or
                                                                // T20 starts nothing, yet the screen still finishes.
                                                                if(gameID.equalsIgnoreCase("BOX"))
                                                                {
                                                                    Intent intent = new Intent(getApplicationContext(), Box_Score_Activity.class);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    startActivity(intent);
                                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                                }
                                                                else if(gameID.equalsIgnoreCase("T20"))
                                                                {
                                                                    Intent intent = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    startActivity(intent);
                                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                                }
                                                                finish();

                                                            }
                                                            else
                                                            {
                                                                progressDialog.dismiss();
                                                                String reportStatus = jObj.getString("reportStatus");
                                                                Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();

                                                            progressDialog.dismiss();
                                                        }

                                                    }
                                                }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // A network or server error only logs and closes the
                                                // progress dialog; the user gets no message and no
                                                // preferences change.
                                                Log.e("creatematch_error",""+error.getMessage());

                                                progressDialog.dismiss();
                                            }
                                        }
                                        ) {
                                            @Override
                                            protected Map<String, String> getParams() {
                                                // Volley calls getParams when it builds the POST
                                                // body, so the values come from the fields as they
                                                // are at send time. The toss field carries the
                                                // winning team's ID, not its name.
                                                Map<String, String> params = new HashMap<String, String>();

                                                //eventID,matchID,toss,battingTeamID,bowlingTeamID
                                                params.put("eventID", eventID);
                                                params.put("matchID", matchID);
                                                params.put("toss", tossWinnerID);
                                                params.put("battingTeamID",battingTeamID);
                                                params.put("bowlingTeamID",bowlingTeamID);
                                                Log.d("update_toss_params",eventID+","+matchID+","+tossWinnerID+","+battingTeamID+","+bowlingTeamID);

                                                return params;
                                            }
                                        };

                                        queue.add(postRequest);
                                        // DefaultRetryPolicy takes the initial timeout in
                                        // milliseconds, the maximum retry count and the backoff
                                        // multiplier, set here to 0, -1 and the library default.
                                        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                                                0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        // The same request object is changed after it is queued,
                                        // so these settings apply to it directly.
                                        postRequest.setShouldCache(false);
                                    }
                                    else
                                    {
                                        Utils.showDialog(CricTossActivity.this);
                                    }
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts the first-time toss choice using the fields filled by the Submit handler, saves it on
     * success, and then opens the role screen.
     */
    private void saveToss()
    {
        if(Utils.isNetConnected(CricTossActivity.this)) {
            progressDialog = createProgressDialog(CricTossActivity.this);
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/playersSquad/updateToss",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.d("toss_response", response);

                            try {
                                JSONObject jObj = new JSONObject(response);

                                String status = jObj.getString("resultStatus").trim();
                                if (status.equalsIgnoreCase("true")) {
                                    // These are the same preference keys the update path writes,
                                    // so later screens read the same keys after either path.
                                    PrefController.savePrefs((gameID + matchID + "battingTeamID"), battingTeamID, context);
                                    PrefController.savePrefs((gameID + matchID + "bowlingTeamID"), bowlingTeamID, context);
                                    PrefController.savePrefs((gameID + matchID + "battingTeam"), battingTeamName, context);
                                    PrefController.savePrefs((gameID + matchID + "bowlingTeam"), bowlingTeamName, context);
                                    PrefController.savePrefs((gameID + matchID + "tossWinnerID"), tossWinnerID, context);

                                    PrefController.savePrefs((gameID + matchID + "battingTeamName"), battingTeamName, context);

                                    PrefController.savePrefs(gameID + matchID + "selectedBatName", battingTeamName, context);
                                    PrefController.savePrefs(gameID + matchID + "selectedTossName", tossWinnerName, context);

                                    // The batting team is passed as team1Name and the bowling team
                                    // as team2Name, so on the next screen team 1 is the batting
                                    // side even if it was team 2 here. This activity is not
                                    // finished, so Back returns to it.
                                    Intent intent = new Intent(getApplicationContext(), TeamOneRoleActivity.class);
                                    intent.putExtra("team1Name", battingTeamName);
                                    intent.putExtra("team2Name", bowlingTeamName);
                                    intent.putExtra("skiping", "true");
                                    intent.putExtra("changeSquad", "false");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                                    progressDialog.dismiss();
                                } else {
                                    // A rejected save shows the server's reportStatus text and
                                    // leaves the user on this screen to retry.
                                    progressDialog.dismiss();
                                    String reportStatus = jObj.getString("reportStatus");
                                    Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                progressDialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // As in the update path, a failed request is only logged and the progress
                    // dialog is closed.
                    Log.e("creatematch_error", "" + error.getMessage());

                    progressDialog.dismiss();
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Sends the same five fields as the update path, to the same endpoint.
                    Map<String, String> params = new HashMap<String, String>();

                    //eventID,matchID,toss,battingTeamID,bowlingTeamID
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("toss", tossWinnerID);
                    params.put("battingTeamID", battingTeamID);
                    params.put("bowlingTeamID", bowlingTeamID);
                    Log.d("toss_params",eventID + "," + matchID + "," + tossWinnerID + "," + battingTeamID + "," + bowlingTeamID );
                    return params;
                }
            };

            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            postRequest.setShouldCache(false);
        }
        else {
            // Offline, no request is sent and no preference is written.
            Utils.showDialog(CricTossActivity.this);
        }
    }
    /**
     * Builds a non-cancelable progress dialog with a transparent window and the progressdialog
     * layout. It is shown first because the custom content view is set on the live dialog. If the
     * window token is invalid, the BadTokenException is ignored and setup continues. Callers call
     * show() again on the returned dialog.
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

}
