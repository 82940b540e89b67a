/*
 * Shows the issues a player can raise about a carrom match result and routes the one they pick.
 * onCreate copies the match details from the launching intent into fields. It then parses the
 * issues JSON into CarromModel items and hands them to a RectifyAdapter, which reports a pick back
 * through getissuename. An updateScore pick forwards the stored match fields to CarromUpdatescore
 * and closes this screen. A decline pick posts the match and rider IDs with accepted set to "0"
 * through accept_decline and shows the server's message, while the Next button only shows a
 * confirmation text and closes the screen.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import life.cykul.com.lifeCykul.lcSports.leagues.CustomLinearLayoutManger;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RectifyAdapter.IssueInterface so the adapter built in onCreate can call getissuename
 * with the chosen issue.
 */
public class Carrom_rectify extends AppCompatActivity implements  RectifyAdapter.IssueInterface{

    Context context;
    TextView bt_next;
    /**
     * Match details copied from the launching intent in onCreate and passed on unchanged to
     * CarromUpdatescore or to the accept request; riderID instead comes from saved preferences.
     */
    String eventID,matchID,departmentID,winteamName,winteamID,playerScore,player2Score,playername,playerpic_url,title,issueobject,riderID;
    /**
     * The "0" default does not survive onCreate: getStringExtra returns null when the matchnumber
     * extra is absent, and that value is what later goes into the request and the next intent.
     */
    String matchnumber = "0";
    Toolbar toolbar;
    TextView tv_toolbar_name;
    LinearLayout ll_typeresoan,ll_reasons;
    TextView tv_issuetext;
    CardView cv_selectreasonnotlisted;
    RecyclerView rv_issues;
    RequestQueue requestQueue;
    String p1Screenshot;
    String matchdate = "";
    /**
     * Read with getLongExtra and a default of 0, so a missing extra is forwarded to
     * CarromUpdatescore as 0.
     */
    long enterScoreTime=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrom_rectify);
        context = this;
        toolbar=findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        cv_selectreasonnotlisted = findViewById(R.id.cv_selectreasonnotlisted);
        ll_typeresoan = findViewById(R.id.ll_typeresoan);
        bt_next = findViewById(R.id.bt_next);
        tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        eventID = getIntent().getStringExtra("eventID");
        matchID = getIntent().getStringExtra("matchID");
        departmentID = getIntent().getStringExtra("departmentID");
        winteamName = getIntent().getStringExtra("winteamName");
        winteamID = getIntent().getStringExtra("winteamID");
        playerScore = getIntent().getStringExtra("player1Score");
        player2Score = getIntent().getStringExtra("player2Score");
        playername = getIntent().getStringExtra("playername");
        playerpic_url = getIntent().getStringExtra("playerpic_url");
        matchnumber = getIntent().getStringExtra("matchnumber");
        title = getIntent().getStringExtra("title");
        p1Screenshot = getIntent().getStringExtra("screenshot");
        issueobject = getIntent().getStringExtra("issueslist");
        matchdate = getIntent().getStringExtra("matchdate");
        enterScoreTime = getIntent().getLongExtra("enterscoretime",0);
        tv_toolbar_name.setText(title);
        // One queue per activity instance, used only by accept_decline.
        requestQueue = Volley.newRequestQueue(this);
        rv_issues = findViewById(R.id.rv_issues);
        tv_issuetext = findViewById(R.id.tv_issuetext);
        // Empty string when no riderID has been saved; accept_decline sends it as rider_id.
        riderID = PrefController.loadPreferences("riderID", "", context);

        cv_selectreasonnotlisted = findViewById(R.id.cv_selectreasonnotlisted);

        ll_typeresoan = findViewById(R.id.ll_typeresoan);
        bt_next = findViewById(R.id.bt_next);
        tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        // The issueslist extra is expected as an object whose issues array holds the list as its
        // first element, as in {"issues":[[{"issueText":...,"category":...}, ...]]}; only that
        // first inner array is read.
        try {
            JSONObject jsonObject1 = new JSONObject(issueobject);
            JSONArray jsonArray = jsonObject1.getJSONArray("issues");
            JSONArray jsonArray1 = jsonArray.getJSONArray(0);

            List<CarromModel> list = new ArrayList<>();
            // With an empty inner array no adapter is attached and the list stays blank; any
            // exception while parsing lands in the catch below with the same result.
            if (jsonArray1.length() > 0) {

                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object = jsonArray1.getJSONObject(i);

                        CarromModel carromModel = new CarromModel();
                        // Both values are trimmed so the text and category comparisons in
                        // getissuename are not thrown off by surrounding spaces.
                        carromModel.setIssuename(object.getString("issueText").trim());
                        carromModel.setIssuecategory(object.getString("category").trim());
                        list.add(carromModel);
                    }
                    Log.d("listdata",list.toString());
                RectifyAdapter carromadapter = new RectifyAdapter(context, list,this);
                rv_issues.setLayoutManager(new CustomLinearLayoutManger(context));
                rv_issues.setAdapter(carromadapter);
                carromadapter.notifyDataSetChanged();
                }





        }catch (Exception e){
            e.printStackTrace();
        }


        // Next submits nothing itself: it shows the newissuesubmit_text message, and DONE closes
        // the dialog and then this activity.
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setMessage(context.getResources().getString(R.string.newissuesubmit_text));

                dialog.setButton("DONE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {

        // Treated as a back press so the toolbar arrow leaves the screen the same way as the
        // system back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Posts the current match and rider with the given accepted flag; within this class it is only
     * called from getissuename with "0". Without a connection it shows Utils.showDialog and sends
     * nothing.
     */
    public void accept_decline(String accepted){
        if (Utils.isNetConnected(context))
        {
            // createProgressDialog already shows the dialog, so the show() call below finds it
            // visible.
            final ProgressDialog progressDialog = Carrom_rectify.createProgressDialog(context);
            progressDialog.show();

            // Volley form-encodes the map returned by getParams into this POST body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/carrom/carromAcceptResult.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("acceptdata", response);
                    progressDialog.dismiss();

                    try {
                        // The reply must be a JSON object with a message field; if parsing fails
                        // the exception is logged, no dialog appears and the screen stays open.
                        JSONObject obj = new JSONObject(response);

                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setMessage(obj.getString("message"));

                        dialog.setButton("DONE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // DONE closes the whole activity, not just the dialog.
                                        Carrom_rectify.this.finish();
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("fetcgresponse",response);
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On a network or server error only the progress dialog is removed; the user
                    // gets no message and stays on this screen.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Built when Volley asks for the body, so it reflects the field values at send
                    // time.
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("rider_id", riderID);
                    params.put("matchNumber", matchnumber);
                    params.put("accepted", accepted);

                    Log.e("accptparams", "" + params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(Carrom_rectify.this);
        }
    }

    /**
     * Builds a non-cancelable progress dialog with a transparent window and the progressdialog
     * layout. It is shown before the layout is set. A BadTokenException from show(), raised when
     * the context's window can no longer host a dialog, is swallowed, so the dialog is still
     * returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Setting the content after show() replaces the default ProgressDialog body with the
        // custom layout.
        dialog.setContentView(R.layout.progressdialog);

        return dialog;
    }


    @Override
    public void getissuename(CarromModel carromModel) {
        // Categories compare case-insensitively; a category other than updateScore or decline does
        // nothing.
        if (carromModel.getIssuecategory().equalsIgnoreCase("updateScore")) {
            Intent intent = new Intent(context, CarromUpdatescore.class);
            intent.putExtra("eventID", eventID);
            intent.putExtra("matchID", matchID);
            intent.putExtra("departmentID", departmentID);
            intent.putExtra("winteamName", winteamName);
            intent.putExtra("winteamID", winteamID);
            intent.putExtra("player1Score", playerScore);
            intent.putExtra("player2Score", player2Score);
            intent.putExtra("matchnumber", matchnumber);
            intent.putExtra("title", title);
            intent.putExtra("playername", playername);
            intent.putExtra("playerpic_url", playerpic_url);
            // from starts as rectify; the check below replaces it with image for the two
            // screenshot issues, because putExtra with the same key overwrites the earlier value.
            intent.putExtra("from","rectify");
            intent.putExtra("matchdate",matchdate);
            intent.putExtra("enterscoretime",enterScoreTime);

            // Matches on the exact issue text, ignoring case, so these strings must agree with the
            // issueText values in the issues JSON.
            if (carromModel.getIssuename().equalsIgnoreCase("I forgot to upload my screenshot")||carromModel.getIssuename().equalsIgnoreCase("I uploaded the wrong image")) {
                intent.putExtra("from", "image");
            }
            intent.putExtra("screenshot", p1Screenshot);

            startActivity(intent);
            // Finishing here means back from the score screen does not return to this issue list.
            finish();
        } else if (carromModel.getIssuecategory().equalsIgnoreCase("decline")){
            // A decline is sent straight to the server with accepted "0"; the reply's message
            // dialog then closes this screen.
            accept_decline("0");
        }

    }
}
