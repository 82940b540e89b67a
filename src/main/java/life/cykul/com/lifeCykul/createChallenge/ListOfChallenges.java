/*
 * Shows the challenges the current rider has created and mirrors their assigned floor and QR data
 * into the local StairDatabaseHelper table. Each onResume empties that table and arrayList, reads
 * riderID from PrefController and calls getLoadChallengesFromServer. The response fills the
 * RecyclerView through StairChallengesAdapter and refills the table. A row tap arrives through
 * itemClick; it and the floating button both open LocationInformationActivity, with the
 * "updateStair" preference set to true or false respectively. The logout menu item clears
 * "challengeLogin" and returns to AuthenticationActivity.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairChallengesAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements StairChallengesAdapter.StairInterface so the adapter can report row taps back to
 * itemClick.
 */
public class ListOfChallenges extends AppCompatActivity implements StairChallengesAdapter.StairInterface {
    Context context;
    /**
     * list holds the parsed ChallengeData shown by the adapter.
     */
    List<ChallengeData> list;
    RecyclerView rv_challenges;
    /**
     * arrayList collects the AssignedDataModel rows written to the database. Since the response
     * handler only appends, it must be cleared before each reload; onResume does this.
     */
    ArrayList<AssignedDataModel> arrayList;
    StairDatabaseHelper myDB;
    RequestQueue requestQueue;
    Gson gson;
    ProgressBar progressBar;
    TextView tv_nodata;
    LinearLayout ll_nodata;
    String riderID;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ListOfChallenges.this;
        setContentView(R.layout.activity_list_of_challenges);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color7));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        arrayList = new ArrayList<>();
        list = new ArrayList<>();
        myDB = new StairDatabaseHelper(context);
        rv_challenges = (RecyclerView) findViewById(R.id.rv_challengs);
        gson = new GsonBuilder().create();
        rv_challenges = (RecyclerView) findViewById(R.id.rv_challengs);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // A single queue is created per activity instance and reused by every reload triggered
        // from onResume.
        requestQueue = Volley.newRequestQueue(context);
        // "updateStair" is reset on entry; it is then set to true by itemClick and to false by the
        // floating button, before each opens LocationInformationActivity.
        PrefController.savePrefs("updateStair",false,getApplicationContext());

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefController.savePrefs("updateStair", false, getApplicationContext());
                // A fresh start from the floating button also clears "isChallengeCreated".
                PrefController.savePrefs("isChallengeCreated", false, context);
                Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed, so up and back behave the same.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Posts riderID and, on success, rebuilds both the visible list and the local table. Without a
     * connection it shows Utils.showDialog and leaves the screen as it was. The progress bar is
     * hidden on every response path.
     */
    public void getLoadChallengesFromServer(final String riderID) {
        if (Utils.isNetConnected(ListOfChallenges.this)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/stairclimbing/getCreatedChalleges.php", new Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("List Of Challenges", response);
                        // "resultStatus" is the success flag. "reportStatus" is a JSON array of
                        // challenges on success but a plain message on failure, which is why the
                        // two branches read it with different getters.
                        String status = jsonObject.getString("resultStatus");
                        if (status.equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            JSONArray reportList = jsonObject.getJSONArray("reportStatus");
                            // Gson maps the whole array to ChallengeData objects. Arrays.asList
                            // returns a fixed-size list, so adding to or removing from it throws
                            // UnsupportedOperationException.
                            list = Arrays.asList(gson.fromJson(reportList.toString(), ChallengeData[].class));

                            final StairChallengesAdapter sChallengesAdapter = new StairChallengesAdapter(ListOfChallenges.this, list, ListOfChallenges.this);
                            rv_challenges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rv_challenges.setAdapter(sChallengesAdapter);
                            sChallengesAdapter.notifyDataSetChanged();

                            // Each challenge's "qrData" entries become AssignedDataModel rows with
                            // "0" as the third argument and 1 as the last. getJSONArray runs
                            // before the qrcount check, so a challenge with no "qrData" key throws
                            // and stops the loop in the catch below.
                            for (int i = 0; i < reportList.length(); i++) {
                                JSONObject objects = reportList.getJSONObject(i);
                                int qrCount = objects.getInt("qrcount");
                                JSONArray qrDataArray = objects.getJSONArray("qrData");
                                if (qrCount > 0) {
                                    for (int j = 0; j < qrDataArray.length(); j++) {
                                        JSONObject object = qrDataArray.getJSONObject(j);
                                        String floorID = object.getString("floorID");
                                        String floorName = object.getString("floorName");
                                        String steps = object.getString("steps");
                                        String qrCodeID = object.getString("assiginedQRcode");
                                        String challengeID = object.getString("challengeID");
                                        String stairwellID = object.getString("stairwellID");
                                        String stairwellName = object.getString("stairwellName");
                                        // floorID must parse as an int; otherwise
                                        // NumberFormatException ends the loop early through the
                                        // catch. stairwellName is trimmed before it is stored.
                                        arrayList.add(new AssignedDataModel(Integer.parseInt(floorID), floorName, "0", steps, qrCodeID, challengeID, stairwellID, stairwellName.trim(), 1));
                                    }
                                }

                                // The table is wiped and refilled from the whole of arrayList
                                // after each challenge, so after the last pass it holds every
                                // challenge's rows once. For example, challenge A with 2 rows
                                // leaves 2 in the table; challenge B with 3 more clears it and
                                // writes all 5.
                                myDB.deleteAllData();
                                myDB.insertServerData(arrayList);
                                sChallengesAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure, the server's message text is shown in the no-data panel.
                            String reportStatus = jsonObject.getString("reportStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(reportStatus);
                        }
                    } catch (Exception e) {
                        // A parse failure only hides the spinner; the no-data panel keeps whatever
                        // visibility it had before.
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On network failure, the no-data panel shows the generic error string in
                    // place of the list.
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map_data = new HashMap<String, String>();
                    // riderID here is the method's final parameter, i.e. the value onResume read
                    // from preferences when it made the call.
                    map_data.put("riderID", riderID);
                    Log.e("Params", map_data.toString());
                    return map_data;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(ListOfChallenges.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_stepup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.logout) {

            Intent intent1 = new Intent(getApplicationContext(), AuthenticationActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
            // AuthenticationActivity. The "challengeLogin" flag is cleared right after the start
            // call, while this method is still running.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            PrefController.putBoolean("challengeLogin",false,context);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);


            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void itemClick(String challengeID, String country, String state, String city, String locality, String building, String block, String stairwell, String floors) {
        PrefController.savePrefs("updateStair", true, context);
        PrefController.savePrefs("clickedChallengeID", true, context);
        Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
        intent.putExtra("clickedChallengeID", challengeID);
        intent.putExtra("country", country);
        intent.putExtra("state", state);
        intent.putExtra("city", city);
        intent.putExtra("locality", locality);
        intent.putExtra("building", building);
        intent.putExtra("block", block);
        intent.putExtra("stairwell", stairwell);
        intent.putExtra("floors", floors);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    public void createAlertDialog() {
        // Asks whether to continue with data that is already assigned. Yes opens
        // AssignQRCodeActivity3 and No opens LocationInformationActivity; both first dismiss the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ListOfChallenges.this);
        builder.setMessage("Already assigned data is there do you want to continue?");
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startActivity(new Intent(context, AssignQRCodeActivity3.class));
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, LocationInformationActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myDB.getCount() > 0) {
            myDB.deleteAllData();
        }
        arrayList.clear();
        riderID = PrefController.loadPreferences("riderID", "", context);
        getLoadChallengesFromServer(riderID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
