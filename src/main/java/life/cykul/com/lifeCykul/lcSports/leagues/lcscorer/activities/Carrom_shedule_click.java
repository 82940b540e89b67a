/*
 * Shows the chat for one carrom match and lets the player send a room code to the opponent.
 * onCreate reads the match and team IDs from the launching intent. It then works out the opponent
 * from the saved name and rider ID, wires the send button and calls fetchData. fetchData posts
 * matchID to a chat endpoint and rebuilds the shared arrayList that the adapter displays. Each
 * fetch also refreshes the message limit, the footer text and the start-match dialog text, and it
 * runs again after each accepted send and on swipe-to-refresh. The msgcout and chatlimit values
 * from the latest fetch decide whether a send is posted at all.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.myActivities.CommentModel;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Carrom_shedule_click extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    EditText comment_et;
    TextView no_comments,tv_bottom,tv_startmatch;
    /**
     * The adapter receives this same list object, so fetchData clearing and refilling it changes
     * what the RecyclerView shows once it is notified.
     */
    ArrayList<CommentModel> arrayList;
    Carrom_sheduleclick_adapter comment_adapter;
    RecyclerView recyclerView_comment;
    Context context;
    LinearLayout linearLayout;
    String rider_id;
    String eventID;
    String opp1score;
    String opp2score;
    String setno;
    String matchID,team1ID,team2ID,teamA,teamB,t1_score,t2_score;
    ArrayList<String> arraydata = new ArrayList<>();
    String[] array = {"Please share you Room ID of Carrom King"};
    String departmentID = "";
    RelativeLayout rl_progress_center;
    String name,activityID,img_path,img_name;
    String challengeID ;
    String selectedImagePath = "";
    String oppname="";
    /**
     * Stays empty when the saved rider ID matches neither team1ID nor team2ID, and is then sent as
     * opprider_id unchanged.
     */
    String oppRiderId="";
    String oppImage="";
    SwipeRefreshLayout swipeRefresh;
    /**
     * Number of messages in the latest fetched chat whose sender is the saved rider; recomputed
     * from zero on every successful fetch.
     */
    int msgcout = 0;
    /**
     * Per-match send limit taken from the server's chatLimit. Both counters start at 0, so every
     * send is refused until a fetch has returned a positive limit.
     */
    int chatlimit = 0;
    String infotext = "";
    /**
     * Filled by fetchData and shown in the start-match dialog; it stays empty until the first
     * response arrives.
     */
    String carromkingtext = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carromsheduleclick);

        overrideFonts overriedfonts = new overrideFonts();
        View v = getWindow().getDecorView();
        overriedfonts.overrideFonts(Carrom_shedule_click.this, v);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        comment_et = (EditText) findViewById(R.id.comment_et);
        no_comments = (TextView) findViewById(R.id.no_comments);
        ImageView send_iv = (ImageView) findViewById(R.id.send_image);
        recyclerView_comment = (RecyclerView) findViewById(R.id.Recycler_comment);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);
        tv_startmatch = (TextView) findViewById(R.id.tv_startmatch);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        // Opens a confirm dialog; OK launches the external game app when it is installed and
        // otherwise opens its store listing.
        tv_startmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder deletealertdalog = new AlertDialog.Builder(Carrom_shedule_click.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogview = inflater.inflate(R.layout.startamatch_alert, null);

                deletealertdalog.setView(dialogview);
                deletealertdalog.setCancelable(false);
                // The dialog is not cancelable, so only its two buttons close it.
                final AlertDialog dialog = deletealertdalog.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                TextView tv_text =  dialogview.findViewById(R.id.tv_text);

                // Read at click time, so the dialog shows whatever text the most recent fetch
                // stored.
                tv_text.setText(carromkingtext);
                Button btn_ok = (Button) dialogview.findViewById(R.id.btn_ok);
                Button btn_cancel = (Button) dialogview.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                tv_text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        boolean avilable = appInstalledOrNot("com.git.carromking");
                        if (avilable)
                        {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.git.carromking");
                            // getLaunchIntentForPackage can return null even for an installed
                            // package (for example one without a launcher activity), and that case
                            // ends in a toast instead of a start.
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Toast.makeText(Carrom_shedule_click.this, "Application not available", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.git.carromking&hl=en_IN"));
                            startActivity(intent);
                        }
                    }
                });
            }
        });


        // The extras are read once here; matchID, eventID and departmentID are later sent as-is in
        // both requests.
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        matchID = intent.getStringExtra("matchID");
        team1ID = intent.getStringExtra("team1ID");
        team2ID = intent.getStringExtra("team2ID");
        teamA = intent.getStringExtra("teamA");
        teamB = intent.getStringExtra("teamB");
        departmentID = intent.getStringExtra("departmentID");


        String first = PrefController.loadPreferences("firstName", "", Carrom_shedule_click.this);
        String last = PrefController.loadPreferences("lastName", "", Carrom_shedule_click.this);
        rider_id = PrefController.loadPreferences("riderID", "",Carrom_shedule_click.this);

        // Builds "first last" from the saved names and compares it case-insensitively with both
        // team names. For example, first "x" and last "y" give "x y", which matches teamA "X Y",
        // so teamB becomes oppname. If neither team matches, name stays null and oppname stays
        // empty.
        if ((first+" "+last).equalsIgnoreCase(teamA))
        {
            oppname = teamB;
            name = teamA;
        }
        else if ((first+" "+last).equalsIgnoreCase(teamB))
        {
            oppname = teamA;
            name = teamB;
        }

        // Rider IDs are compared exactly, not ignoring case. The saved ID defaults to an empty
        // string, so equals is always called on a non-null value.
        if (rider_id.equals(team1ID))
        {
            oppRiderId = team2ID;
        }
        else if (rider_id.equals(team2ID))
        {
            oppRiderId = team1ID;
        }

        context = this;

        arrayList = new ArrayList<>();
        send_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gate on the quota: with chatLimit 3 and two of the rider's own messages already
                // fetched, 2 < 3 allows one more send. A third own message makes msgcout 3 and
                // blocks the next one.
                if (msgcout < chatlimit)
                {
                    String et = comment_et.getText().toString();
                    // matches() requires the whole text to be digits, so "4821" gives Code "yes",
                    // while "48 21", "48a" and the empty string give "no".
                    Pattern pattern = Pattern.compile("[0-9]+");
                    Matcher m = pattern.matcher(et);
                    String code;
                    if (m.matches())
                    {
                        code = "yes";
                    }
                    else
                    {
                        code = "no";
                    }

                    // Only the exactly empty string is rejected; whitespace-only text still goes
                    // through to the server.
                    if (!et.equals(""))
                    {
                        if (Utils.isNetConnected(context))
                        {
                            // The progress overlay stays up until fetchData finishes, or until a
                            // rejected or failed send hides it.
                            rl_progress_center.setVisibility(View.VISIBLE);
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/carrom/notifyRoomCode.php", new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        Log.e("Response_",""+response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String result = jsonObject.getString("response");
                                        // On success the input is cleared and the chat is
                                        // refetched, so the new message appears and msgcout counts
                                        // it toward the limit.
                                        if (result.equalsIgnoreCase("true"))
                                        {
                                            comment_et.setText("");
                                            fetchData();
                                        }
                                        else
                                        {
                                            // On rejection, the server's own message field is
                                            // shown to the user.
                                            rl_progress_center.setVisibility(View.GONE);
                                            String msg = jsonObject.getString("message");
                                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("err", "" + error.getMessage());
                                    rl_progress_center.setVisibility(View.GONE);
                                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                // Volley calls this when it encodes the body. et and code are the
                                // values captured when the button was clicked, not the current
                                // text in the field.
                                @Override
                                protected Map<String, String> getParams() {
                                    //Setting the user parameters to pass on to the url
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("matchID", matchID);
                                    // The rider ID is loaded from preferences again here, not
                                    // taken from the rider_id field.
                                    params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                                    params.put("opprider_id", oppRiderId);
                                    params.put("textMessage", et);
                                    params.put("Code", code);
                                    params.put("eventID",eventID);
                                    params.put("departmentID",departmentID);
                                    Log.e("Params",""+params.toString());
                                    return params;
                                }
                            };
                            requestQueue.add(request);
                            request.setRetryPolicy(new
                                    DefaultRetryPolicy(0, -1, 1.0f));
                            request.setShouldCache(false);
                        } else
                        {
                            Utils.showDialog(context);
                        }

                    }
                    else
                    {
                        Toast.makeText(Carrom_shedule_click.this, "Please enter message", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(Carrom_shedule_click.this, "Exhausted message quota for this match", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The first fetch starts before comment_adapter is assigned. Volley delivers responses on
        // the main thread, and onCreate is running there, so the callback that uses the adapter
        // can only run after the adapter is set.
        fetchData();
        comment_adapter = new Carrom_sheduleclick_adapter(context, arrayList);
        recyclerView_comment.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_comment.setAdapter(comment_adapter);
        comment_adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Posts matchID, then on a "true" response turns each resultStatus entry into a CommentModel
     * and recounts the rider's own messages. Every path that reaches the end of parsing, the error
     * path and the offline path hides both the swipe spinner and the progress overlay.
     */
    private void fetchData()
    {
        Log.e("fetchdata","called");
        if (Utils.isNetConnected(context))
        {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/carrom/getChatDetails.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject array = new JSONObject(response);
                        Log.e("responsejson==",response);

                        String response_status = array.getString("response");
                        // The list and counter are reset before the status is checked, so each
                        // fetch replaces the chat rather than appending to it. A "false" response
                        // leaves the list empty.
                        arrayList.clear();
                        msgcout = 0;
                        Log.e("response==",response_status);

                        // optInt yields 0 and optString yields "" when a key is absent, so a
                        // response without chatLimit blocks all sends.
                        chatlimit = array.optInt("chatLimit");
                        infotext = array.optString("informationText");
                        tv_bottom.setText(infotext);
                        carromkingtext = array.optString("textForCarromKing");

                        if (response_status.equalsIgnoreCase("true"))
                        {

                            JSONArray resultArray = array.getJSONArray("resultStatus");
                            for (int i = 0; i < resultArray.length(); i++)
                            {
                                JSONObject jsonObject = resultArray.getJSONObject(i);
                                String rider_id = jsonObject.getString("rider_id");
                                String torider_id = jsonObject.getString("torider_id");
                                String t_msg = jsonObject.getString("textMessage");
                                String c_date = jsonObject.getString("createdDate");
                                String fullname = jsonObject.getString("fullName");
                                String tofullname = jsonObject.getString("tofullName");

                                // Counts entries sent by this rider. For example, five entries
                                // with two from this rider give msgcout 2.
                                if (rider_id.equals(PrefController.loadPreferences("riderID", "", Carrom_shedule_click.this)))
                                {
                                    msgcout++;
                                }

                                CommentModel commentModel = new CommentModel(rider_id, torider_id, t_msg,fullname,tofullname,c_date);
                                arrayList.add(commentModel);

                            }
                            no_comments.setVisibility(View.GONE);
                            recyclerView_comment.setVisibility(View.VISIBLE);
                            comment_adapter.notifyDataSetChanged();



                        }

                        else
                        {
                            // On a non-true status, resultStatus must still be present as a value,
                            // and the list view is hidden instead of being notified.
                            array.getString("resultStatus");
                            recyclerView_comment.setVisibility(View.GONE);
                        }
                        swipeRefresh.setRefreshing(false);
                        rl_progress_center.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", ""+error);
                    rl_progress_center.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    //Setting the user parameters to pass on to the url
                    Map<String, String> params = new HashMap<String, String>();
                    // Only matchID is sent; the server returns the whole chat for that match.
                    params.put("matchID", matchID);
                    Log.e("params",""+params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new
                    DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else
        {
            // Offline, both indicators are cleared here because no response callback will run to
            // clear them.
            swipeRefresh.setRefreshing(false);
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    /**
     * Reports whether the package is present: getPackageInfo throws NameNotFoundException for an
     * unknown package, which maps to false, and any returned info maps to true.
     */
    private boolean appInstalledOrNot(String uri)
    {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * A swipe reruns the fetch, whose callbacks or offline branch turn the spinner off.
     */
    @Override
    public void onRefresh() {
        fetchData();
    }
}
