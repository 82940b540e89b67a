/*
 * Lists four activity trackers as import choices and sends a tap to the matching import screen or
 * unlink action. showOptions rebuilds the list from link flags stored in preferences and swaps in
 * a fresh adapter. It runs on create, on every resume and whenever the update broadcast arrives,
 * so returning from a link or unlink screen refreshes the linked state. Google Fit first asks the
 * server for the challenge's last sync date and passes it to Googlefit1; the other trackers open
 * their import web screens with the event and department ids.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.Googlefit1;

/**
 * A "sync" tile: the trackers a challenge's activities can be imported from. A tracker that is linked
 * shows a menu to unlink it; otherwise a tap opens its import. Google Fit imports from the last sync
 * date the server keeps (Config.SYNCDATE). Extras name, eventID, departmentID.
 */
public class ImportActivity extends AppCompatActivity implements ImportAdapter.ImportOptionInterface {

    /**
     * The titles are also the switch keys in optionclick and logoutclick, so a row's title must
     * match one of these exactly.
     */
    static final String GOOGLE_FIT = "Google Fit", FITBIT = "Fitbit", STRAVA = "Strava", GARMIN = "Garmin";

    Context context;
    /**
     * riderID falls back to a fixed default when no rider is stored in preferences; it goes out
     * with the sync-date request.
     */
    String name, eventID, departmentID, riderID;
    RecyclerView rv_import;
    RelativeLayout progressBar;
    List<ImportPojo> list = new ArrayList<>();

    /**
     * Lets another screen ask this one to redraw its linked states while it is alive; registered
     * in onCreate and unregistered in onDestroy so the two stay paired.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showOptions();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        context = this;
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_name = findViewById(R.id.tv_toolbar_name);
        rv_import = findViewById(R.id.rv_import);
        progressBar = findViewById(R.id.rl_progress_center);
        rv_import.setLayoutManager(new LinearLayoutManager(context));

        name = getIntent().getStringExtra("name");
        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        tv_name.setText(name);
        registerReceiver(updateReceiver, new IntentFilter("com.cykul.update_importActivity"));
        // This call is followed by the one in onResume, so the first open builds the list twice.
        showOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showOptions();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * A stored access code counts as linked unless it is empty or "0", the value that unlinking
     * writes; for example "0" gives false and any other non-empty text gives true.
     */
    private static boolean linked(String code) {
        return !code.isEmpty() && !code.equals("0");
    }

    /**
     * Builds a new list and a new adapter each time instead of updating rows, so an older list
     * reference goes stale. Google Fit counts as linked only when its flag equals "1", and Garmin
     * is always added with login 0.
     */
    private void showOptions() {
        list = new ArrayList<>();
        list.add(new ImportPojo(GOOGLE_FIT, "", PrefController.loadPreferences("gfit_access_code", "0", context).equals("1") ? 1 : 0));
        list.add(new ImportPojo(FITBIT, "", linked(PrefController.loadPreferences("fitbit_access_code", "0", context)) ? 1 : 0));
        list.add(new ImportPojo(STRAVA, "", linked(PrefController.loadPreferences("strava_access_code", "0", context)) ? 1 : 0));
        list.add(new ImportPojo(GARMIN, "", 0));
        rv_import.setAdapter(new ImportAdapter(context, list, this));
    }

    @Override
    public void optionclick(ImportPojo importPojo) {
        Intent intent;
        // Google Fit returns early because its screen is opened from the server reply. Every title
        // other than the first three, Garmin included, falls to the default branch.
        switch (importPojo.getTitle()) {
            case GOOGLE_FIT:
                syncGoogleFit();
                return;
            case FITBIT:
                intent = new Intent(context, FitbitImportWebActivity.class);
                break;
            case STRAVA:
                intent = new Intent(context, ImportWebviewActivity.class);
                break;
            default:
                intent = new Intent(context, GarminImportWebviewActivity.class);
                break;
        }
        intent.putExtra("eventID", eventID);
        intent.putExtra("departmentID", departmentID);
        startActivity(intent);
    }

    @Override
    public void logoutclick(ImportPojo importPojo) {
        // Google Fit unlinks in Googlefit1 through a logout extra, and the list refreshes when
        // this screen resumes. Fitbit and Strava reset their code to "0" and redraw at once.
        // Garmin and any other title do nothing.
        switch (importPojo.getTitle()) {
            case GOOGLE_FIT:
                Intent intent = new Intent(context, Googlefit1.class);
                intent.putExtra("gfit_logout", "gfit_logout");
                startActivity(intent);
                break;
            case FITBIT:
                PrefController.savePrefs("fitbit_access_code", "0", context);
                showOptions();
                break;
            case STRAVA:
                PrefController.savePrefs("strava_access_code", "0", context);
                showOptions();
                break;
        }
    }

    /** Asks the server for the last Google Fit sync of this challenge, then imports from there. */
    private void syncGoogleFit() {
        // When offline, shows the app's no-network dialog and sends nothing.
        if (Utils.isNetConnected(context)) {
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, Config.SYNCDATE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    Log.d("getLastSyncDate", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Status is compared as text without regard to case, so both "true" and
                        // "TRUE" proceed, and syncDate is passed under the extra key Startdatee.
                        // Any other status shows the server's message instead.
                        if (object.getString("status").equalsIgnoreCase("true")) {
                            Intent intent = new Intent(context, Googlefit1.class);
                            intent.putExtra("eventID", eventID);
                            intent.putExtra("departmentID", departmentID);
                            intent.putExtra("Startdatee", object.getString("syncDate"));
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Keys go out as written: rider_id, challengeID carrying eventID, and
                    // departmentID.
                    params.put("rider_id", riderID);
                    params.put("challengeID", eventID);
                    params.put("departmentID", departmentID);
                    return params;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
