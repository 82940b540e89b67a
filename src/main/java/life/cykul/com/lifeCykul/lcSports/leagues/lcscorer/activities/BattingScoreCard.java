/*
 * Shows the batting scorecards of both teams for the current match and lets the scorer correct one
 * player's runs, balls faced, fours and sixes. getData POSTs the event and match IDs to a
 * scorecard service, then fills list from team1Data and list2 from team2Data. Each list has its
 * own RecyclerView, and a team's section is hidden when its array is empty. A row tap reaches
 * cardclick through the adapter callback. That opens an edit dialog whose save button POSTs an
 * update and, on success, calls getData again. One Volley queue is created lazily, shared by both
 * requests and stopped in onDestroy, and a non-cancelable progress dialog covers each request.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.BattingScoreCradAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattingScoreCard extends AppCompatActivity implements View.OnClickListener, BattingScoreCradAdapter.ScoreupdateInterface{

    RecyclerView recycle1,recycle2;
    LinearLayoutManager linearLayoutManager,linearLayoutManager2;
    BattingScoreCradAdapter battingScoreCradAdapter;
    /**
     * list backs the team 1 RecyclerView and list2 backs team 2. Both are emptied at the start of
     * every getData.
     */
    List<ScoreCardPojo> list=new ArrayList<>();
    List<ScoreCardPojo> list2=new ArrayList<>();
    LinearLayout team1layout,team2layout;
    String matchID,eventID;
    ProgressDialog progressDialog;
    TextView team1name,team2name;
    SwipeRefreshLayout swipeToRefresh;
    ImageView back;
    /**
     * Hold the edited values read when save is tapped. Blank inputs are replaced by "0", and
     * getParams reads these fields when Volley builds the update body.
     */
    String s_run,s_ball,s_four,s_six;
    /**
     * Created on first use by getRequestQueue and set back to null in onDestroy.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batting_score_card);

        // Both IDs come from preferences with an empty-string default and are sent as the POST
        // parameters of the scorecard request.
        matchID= PrefController.loadPreferences("matchID","",getApplicationContext());
        eventID=PrefController.loadPreferences("eventID","",getApplicationContext());
        recycle1=(RecyclerView)findViewById(R.id.recycle1);
        recycle2=(RecyclerView)findViewById(R.id.recycle2);
        team1name=(TextView) findViewById(R.id.team1name);
        team2name=(TextView) findViewById(R.id.team2name);
        team1layout=(LinearLayout) findViewById(R.id.team1layout);
        team2layout=(LinearLayout) findViewById(R.id.team2layout);
        swipeToRefresh=(SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        back=(ImageView)findViewById(R.id.back);

        linearLayoutManager = new LinearLayoutManager(BattingScoreCard.this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2 = new LinearLayoutManager(BattingScoreCard.this,
                LinearLayoutManager.VERTICAL, false);
        recycle1.setLayoutManager(linearLayoutManager);
        recycle2.setLayoutManager(linearLayoutManager2);

        // Initial load. The swipe-to-refresh listener below calls the same method again.
        getData();
        back.setOnClickListener(this);
        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The swipe spinner is cleared as soon as the request is queued, and the progress
                // dialog covers the wait instead.
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    public void getData()
    {
        // The lists are cleared first so that a refresh or a post-edit reload does not append
        // duplicate rows to the previous ones.
        if(list !=null)
        {
            list.clear();
        }
        if(list2 !=null)
        {
            list2.clear();
        }
    
        // When there is no connection, only Utils.showDialog runs and no request is sent, though
        // both lists have already been emptied.
        if (Utils.isNetConnected(BattingScoreCard.this)) {
            progressDialog=createProgressDialog(BattingScoreCard.this);
            progressDialog.show();

            StringRequest callNewsList = new StringRequest(
                    Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/scoreCard/batting",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("overdeatil_respo",response);

                            try {
                                JSONObject jsonObject=new JSONObject(response);

                                // The status is trimmed and compared ignoring case, so "true" or "
                                // TRUE " both count as success. Anything else shows "No data
                                // found".
                                String statusResult = jsonObject.getString("resultStatus");
                                if (statusResult.trim().equalsIgnoreCase("true")) {
                                    // The expected shape is a reportStatus object holding
                                    // team1Data and team2Data arrays. A missing key throws a
                                    // JSONException, which is caught below; the dialog is
                                    // dismissed and no message is shown.
                                    JSONObject jsonObject1=jsonObject.getJSONObject("reportStatus");

                                    JSONArray jsonArray=jsonObject1.getJSONArray("team1Data");

                                    if(jsonArray.length()==0)
                                    {
                                        team1layout.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        team1layout.setVisibility(View.VISIBLE);

                                        for(int i=0;i<jsonArray.length();i++)
                                        {
                                            JSONObject j0=jsonArray.getJSONObject(i);
                                            // The section title is always taken from the first
                                            // row's teamName, even though this line runs on every
                                            // iteration.
                                            team1name.setText(jsonArray.getJSONObject(0).getString("teamName"));
                                            ScoreCardPojo scoreCardPojo=new ScoreCardPojo();
                                            String fname=j0.getString("firstName");
                                            String lname=j0.getString("lastName");
                                            // The names are joined only when a last name is
                                            // present. For example, firstName "Sam" with lastName
                                            // "" gives "Sam", and with lastName "Lee" it gives
                                            // "Sam Lee".
                                            if(!lname.equals(""))
                                            {
                                                fname=fname+" "+lname;
                                            }
                                            scoreCardPojo.setPlayerName(fname);
                                            // Scores are kept as the strings the server sends. No
                                            // number parsing happens here.
                                            scoreCardPojo.setPlayerRun(j0.getString("runScored"));
                                            scoreCardPojo.setPlayerBallface(j0.getString("ballFaced"));
                                            scoreCardPojo.setPlayerFour(j0.getString("fours"));
                                            scoreCardPojo.setPlayerSix(j0.getString("sixes"));
                                            // This "id" is the row key that cardclick later sends
                                            // back as the id parameter of the update request.
                                            scoreCardPojo.setUniqueID(j0.getString("id"));
                                            list.add(scoreCardPojo);

                                        }
                                        // Passing this activity as the ScoreupdateInterface is
                                        // what routes row taps to cardclick. The field is
                                        // overwritten by the team 2 adapter when that team has
                                        // rows.
                                        battingScoreCradAdapter=new BattingScoreCradAdapter(BattingScoreCard.this,list,BattingScoreCard.this);
                                        recycle1.setAdapter(battingScoreCradAdapter);
                                    }

                                    // Team 2 is handled the same way as team 1, and its section is
                                    // shown or hidden independently.
                                    JSONArray team2Data=jsonObject1.getJSONArray("team2Data");
                                    Log.d("team2length",""+team2Data.length());
                                    if(team2Data.length()==0)
                                    {
                                        team2layout.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        team2layout.setVisibility(View.VISIBLE);


                                        for(int i=0;i<team2Data.length();i++)
                                        {
                                            team2name.setText(team2Data.getJSONObject(0).getString("teamName"));
                                            JSONObject j0=team2Data.getJSONObject(i);
                                            ScoreCardPojo scoreCardPojo=new ScoreCardPojo();
                                            String fname=j0.getString("firstName");
                                            String lname=j0.getString("lastName");
                                            if(!lname.equals(""))
                                            {
                                                fname=fname+" "+lname;
                                            }
                                            Log.d("team2playername",fname);
                                            scoreCardPojo.setPlayerName(fname);
                                            scoreCardPojo.setPlayerRun(j0.getString("runScored"));
                                            scoreCardPojo.setPlayerBallface(j0.getString("ballFaced"));
                                            scoreCardPojo.setPlayerFour(j0.getString("fours"));
                                            scoreCardPojo.setPlayerSix(j0.getString("sixes"));
                                            scoreCardPojo.setUniqueID(j0.getString("id"));
                                            list2.add(scoreCardPojo);

                                        }
                                        battingScoreCradAdapter=new BattingScoreCradAdapter(BattingScoreCard.this,list2,BattingScoreCard.this);
                                        recycle2.setAdapter(battingScoreCradAdapter);
                                    }

                                    // The dismiss comes only after both sections are built, so the
                                    // dialog stays up while both arrays are parsed.
                                    progressDialog.dismiss();


                                }
                                else {
                                    Toast.makeText(BattingScoreCard.this, "No data found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures only dismiss the dialog and log the error.
                            // The user sees no message.
                            progressDialog.dismiss();
                            Log.d("overdetail_error",""+error);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID",eventID);
                    params.put("matchID",matchID);

                    Log.d("overSenddata",""+params);
                    return params;
                }
            };

            // This local variable shadows the field but holds the same lazily created shared
            // queue.
            RequestQueue requestQueue = getRequestQueue();
            // The first attempt times out after 5000 ms. With Volley's default retry count of 1
            // and backoff multiplier of 1, the single retry waits 5000 + 5000 × 1 = 10000 ms.
            callNewsList.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(callNewsList);
        }
        else {
            Utils.showDialog(BattingScoreCard.this);
        }
    }

    /**
     * Creates the queue only when it is first needed, so both the load and the update reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BattingScoreCard.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, and setting it to null means any later
        // getRequestQueue call would build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Builds and immediately shows a non-cancelable dialog with a transparent background and a
     * custom layout. A BadTokenException during show, thrown when the window cannot be attached,
     * is swallowed. setContentView is applied after show. Callers call show() on the returned
     * dialog again.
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
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it just closes the screen.
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void cardclick(String uniqueID,String name,String run,String ballFaced, String fours, String sixes) {
        Log.d("getrunData",uniqueID+","+name+","+run+","+ballFaced+","+fours+","+sixes);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_playerrun_edit, null);
        dialogBuilder.setView(dialogView);

        ImageView cancel=(ImageView)dialogView.findViewById(R.id.cancel);
        final EditText total_run=(EditText)dialogView.findViewById(R.id.total_run);
        final EditText ballfaced=(EditText)dialogView.findViewById(R.id.ballfaced);
        final EditText fours_edit=(EditText)dialogView.findViewById(R.id.fours);
        final EditText sixes_edit=(EditText)dialogView.findViewById(R.id.sixes);
        TextView nameView=(TextView) dialogView.findViewById(R.id.name);
        Button button=(Button) dialogView.findViewById(R.id.save);

        nameView.setText(name);
        total_run.setText(run);
        ballfaced.setText(ballFaced);
        fours_edit.setText(fours);
        sixes_edit.setText(sixes);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can be dismissed by the back key or by tapping outside it, as well as by the
        // cancel icon wired below.
        alertDialog.setCancelable(true);
        alertDialog.show();
        // Save sends the edit. The dialog stays open until the server confirms success.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //edit score
                if (Utils.isNetConnected(BattingScoreCard.this)) {

                    s_run=total_run.getText().toString().trim();
                    s_ball=ballfaced.getText().toString().trim();
                    s_four=fours_edit.getText().toString().trim();
                    s_six=sixes_edit.getText().toString().trim();

                    // Empty fields are sent as "0". For example, runs left blank with balls "6"
                    // sends runScored "0" and ballFaced "6".
                    if(s_run.equals(""))
                    {
                        s_run="0";
                    }
                    if(s_ball.equals(""))
                    {
                        s_ball="0";
                    }
                    if(s_four.equals(""))
                    {
                        s_four="0";
                    }
                    if(s_six.equals(""))
                    {
                        s_six="0";
                    }
                    progressDialog=createProgressDialog(BattingScoreCard.this);
                    progressDialog.show();

                    StringRequest callNewsList = new StringRequest(
                            Request.Method.POST,
                            "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/scoreCard/battingUpdate",
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("overdeatil_respo",response);

                                    try {
                                        JSONObject jsonObject=new JSONObject(response);

                                        String statusResult = jsonObject.getString("resultStatus");
                                        // On success, the server's reportStatus text is shown as
                                        // the message, the edit dialog closes, and getData reloads
                                        // both scorecards so the change appears.
                                        if (statusResult.trim().equalsIgnoreCase("true"))
                                        {
                                          progressDialog.dismiss();
                                          //show success message
                                            Toast.makeText(BattingScoreCard.this, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                            alertDialog.dismiss();
                                            getData();
                                        }
                                        else {
                                            // A status other than true keeps the edit dialog open,
                                            // so the values can be saved again.
                                            Toast.makeText(BattingScoreCard.this, "No data found", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        }
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                    }
                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progressDialog.dismiss();
                                    Log.d("overdetail_error",""+error);
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // These parameters are read when Volley sends the request, taking the
                            // s_ fields as set by the most recent save tap.
                            params.put("id",uniqueID);
                            params.put("runScored",s_run);
                            params.put("ballFaced",s_ball);
                            params.put("fours",s_four);
                            params.put("sixes",s_six);
                            Log.d("editscore",""+params);
                            return params;
                        }
                    };

                    RequestQueue requestQueue = getRequestQueue();
                    callNewsList.setRetryPolicy(new DefaultRetryPolicy(
                            5000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(callNewsList);
                }
                else {
                    Utils.showDialog(BattingScoreCard.this);
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
