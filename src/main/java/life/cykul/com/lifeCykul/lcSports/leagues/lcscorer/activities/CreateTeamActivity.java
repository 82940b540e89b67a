/*
 * Creates a team for the event passed in the extra eventID and then returns to the fixture screen.
 * A click on the button trims the typed name, refuses an empty one, checks the network and calls
 * createTeam, which posts the name, the eventID and the pref gameID. On a true resultStatus the
 * response calls onBackPressed. Every exit path shares onBackPressed: it starts
 * CreateBoxCricketMatch with the same eventID and then finishes this screen.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.URLs;

/**
 * Creates a team in the event (extra eventID) and goes back to the fixture screen, which lists
 * it among the teams.
 */
public class CreateTeamActivity extends AppCompatActivity {

    Context context;
    String eventID;
    EditText et_team_name;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView appName = toolbar.findViewById(R.id.tv_app_name);
        appName.setText("Create Team");

        eventID = getIntent().getStringExtra("eventID");
        et_team_name = findViewById(R.id.et_team_name);
        Button createteam = findViewById(R.id.createteam);
        createteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teamName = et_team_name.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces counts as empty and no
                // request is sent.
                if (teamName.equals(""))
                    Toast.makeText(context, "Enter the team name", Toast.LENGTH_SHORT).show();
                else if (Utils.isNetConnected(context))
                    createTeam(teamName);
                else
                    Utils.showDialog(context);
            }
        });
    }

    public void createTeam(final String teamName) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, URLs.CREATE_TEAM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("createTeam", response);
                // The dialog closes before parsing, so it also closes when the response is not
                // valid JSON.
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // reportStatus is shown as the server's message on both success and failure;
                    // only a true resultStatus leaves the screen.
                    Toast.makeText(context, object.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                    if (object.getString("resultStatus").equalsIgnoreCase("true"))
                        onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A network or server error only shows a toast, and the screen stays open for
                // another try.
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("teamName", teamName);
                // gameType comes from the pref gameID and is empty when that pref is not stored.
                params.put("gameType", PrefController.loadPreferences("gameID", "", context));
                return params;
            }
        };
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Back, the toolbar's up arrow and a successful create all pass through here, so each one
     * reopens the fixture screen with this eventID.
     */
    @Override
    public void onBackPressed() {
        // The fixture screen closed itself when it opened this one.
        startActivity(new Intent(context, CreateBoxCricketMatch.class).putExtra("eventID", eventID));
        // finish removes this screen, so pressing back on the fixture screen does not return here.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
