/*
 * Shows the scorecard of one two-player match: getData posts the match id and fills in the date,
 * league, names, goals, moves, rolls, strikes, profile pictures and each side's role list from the
 * reply. A round button uses the expand field as a 0/1 toggle to show or hide a names header and a
 * scroll area. A delete icon appears only for the rider whose stored id matches the intent's
 * riderID. After a confirm dialog, deletedata posts the ids and on success returns to the home
 * screen. Both requests use the same Volley setup: a connectivity check, POST form params, no
 * caching, a zero timeout and a negative retry count.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.NonScrollListView;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RoundTypeAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaukabaraScoreMatch extends AppCompatActivity {
    Toolbar toolbar;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
   RecyclerView recycletile;
    Context context;
    boolean isload;
    LinearLayout ll_nodata, namelay;

    /**
     * bestof is set from the reply's startDate and shown as the match date.
     */
    String  name,matchID, prev_roundtype = "", roundtype = "", bestof = "";
    TextView tv_nodata, tv_one_login,move1,dateview,move2,p1text,p2text,resulttet,goal1show,goal2show,rooll1,roll2,p1textano,p2textano,Strike2,Strke1;
    List<CarromModel> list = new ArrayList<>();
    NonScrollListView listView,listView1;
    RoundTypeAdapter roundTypeAdapter;
    ScrollView scroll;
    /**
     * 0 means the header and scroll area are collapsed and 1 means they are expanded; the expp
     * click handler flips it.
     */
    int expand=0;
    ImageView p1imge,p2imge,delete,choose_date;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityresul);
        context = this;
        listView = findViewById(R.id.recy1);
        listView1 = findViewById(R.id.recy2);
        tv_one_login = findViewById(R.id.tv_one_login);
        rooll1 = findViewById(R.id.rollcou);
        roll2 = findViewById(R.id.rollcou1);
        Strke1 = findViewById(R.id.strik1);
        Strike2 = findViewById(R.id.strik2);
        p1imge = findViewById(R.id.p1image);
        p2imge = findViewById(R.id.p2image);
        delete = findViewById(R.id.deletee);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ChaukabaraScoreMatch.this);
                alert.setMessage("Are you Sure ! You want to Delete");
                // The dialog cannot be dismissed by back or an outside tap, so the user has to
                // pick Yes or No.
                alert.setCancelable(false);
               alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // Yes runs the delete request straight away; the screen closes only if the
                       // server reports success.
                       deletedata();

                   }
               });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        });
        dateview = findViewById(R.id.dateview);
        p1text = findViewById(R.id.Player1);
        p2text = findViewById(R.id.Player2);
        move1 = findViewById(R.id.moves1);
        move2 = findViewById(R.id.moves2);
        goal1show = findViewById(R.id.goal1show);
        goal2show = findViewById(R.id.goal2show);
        p1textano = findViewById(R.id.Player1ano);
        p2textano = findViewById(R.id.Player2ano);
        resulttet = findViewById(R.id.result);
        namelay = findViewById(R.id.namelay);
        scroll = findViewById(R.id.scr);
        final RelativeLayout exp = findViewById(R.id.expp);




        // Each tap flips expand and swaps the arrow drawable, so the arrow always matches the
        // visible state.
        exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expand==0){
                    expand=1;
                    namelay.setVisibility(View.VISIBLE);
                    scroll.setVisibility(View.VISIBLE);
                    exp.setBackgroundResource(R.drawable.blackblackcirclewitharrowup);
                }else{
                    expand=0;
                    exp.setBackgroundResource(R.drawable.blackblackcirclewitharrow);
                    namelay.setVisibility(View.GONE);
                    scroll.setVisibility(View.GONE);
                }
            }
        });

        // matchID is read here and later sent by both getData and deletedata.
        Intent in = getIntent();
        name = in.getStringExtra("name");
        matchID = in.getStringExtra("matchID");
        String riderid = in.getStringExtra("riderID");

        // only the rider who recorded the match may delete it
        if (!PrefController.loadPreferences("riderID", "", this).equalsIgnoreCase(riderid)) {
            // A null riderID extra never matches, because equalsIgnoreCase(null) is false, so the
            // icon stays hidden; an empty stored id matches only an empty extra.
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        getData();

    }

    /**
     * The toolbar's up arrow behaves the same as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getData() {
        // list is replaced before the request, so the offline check below always sees it empty.
        list = new ArrayList<>();
        if (Utils.isNetConnected(this)) {
            // The queue is built on the application context, not on this activity.
            RequestQueue rq = Volley.newRequestQueue(getApplicationContext());
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/ashtachamma/scoreCard.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Response_Schedule", response + "");
                        JSONObject jobject = new JSONObject(response);
                        String status = jobject.getString("success");
                        // This endpoint reports its outcome under "success", while the delete
                        // endpoint uses "resultStatus".
                        if (status.equalsIgnoreCase("true")) {
                            JSONObject data=jobject.getJSONObject("data");
                            bestof=data.getString("startDate");
                            // The date is shown before any other key is read, so if a later key is
                            // missing the date appears and every other view keeps its old text.
                            dateview.setText(bestof);
                            // All of the remaining fields are read before any of them is shown, so
                            // one missing key leaves them all unset rather than half filled.
                            String p1name =data.getString("teamAName");
                            String p2name=data.getString("teamBName");
                            String result=data.getString("result");
                              String goal1=data.getString("p1goals");
                              String goal2=data.getString("p2goals");
                              String moves1=data.getString("p1moves");
                            String moves2=data.getString("p2moves");
                            String league=data.getString("leagueName");
                            String p1roll=data.getString("p1rolls");
                            String p2roll=data.getString("p2rolls");
                            String s1=data.getString("p1strikes");
                            String s2=data.getString("p2strikes");
                            String p1pro=data.getString("p1Profile");
                            String p2pro=data.getString("p2profile");
                            // Glide loads each profile URL asynchronously into its image view,
                            // tied to this activity's lifecycle.
                            Glide.with(ChaukabaraScoreMatch.this).load(p1pro).into(p1imge);
                            Glide.with(ChaukabaraScoreMatch.this).load(p2pro).into(p2imge);
                            rooll1.setText(p1roll);
                           Strke1.setText(s1);
                           Strike2.setText(s2);
                            roll2.setText(p2roll);
                            tv_one_login.setText(league);
                            p1text.setText(p1name);
                            p2text.setText(p2name);
                            move1.setText(moves1);
                            move2.setText(moves2);
                            goal1show.setText(goal1);
                            goal2show.setText(goal2);
                            p1textano.setText(p1name);
                            p2textano.setText(p2name);
                            // Builds, for example, "Won [3-1] [20-18] " from result "Won", goals 3
                            // and 1, and moves 20 and 18, ending in a trailing space.
                            resulttet.setText(result+" ["+goal1+"-"+goal2+"] ["+moves1+"-"+moves2+"] ");


                            // roles arrive as one "@"-separated string per team
                            String roles1 = data.getString("teamARoles");
                            String roles2 = data.getString("teamBRoles");
                              // split drops trailing empty parts, so "a@b@" gives two rows; an
                              // empty string gives one empty row.
                              String[] tempArray1 = roles1.split("@");
                            List<String> words1 = new ArrayList<String>();
                            words1 = Arrays.asList(tempArray1);
                            String[] tempArray2 = roles2.split("@");
                            List<String> words2 = new ArrayList<String>();
                            words2 = Arrays.asList(tempArray2);


                            // Each role becomes one row, written into textView of the mylistvi
                            // layout; the arrays are passed to the adapters directly.
                            ArrayAdapter adapter= new ArrayAdapter(ChaukabaraScoreMatch.this, R.layout.mylistvi, R.id.textView, tempArray1);
                            listView.setAdapter(adapter);

                            ArrayAdapter adapter1= new ArrayAdapter(ChaukabaraScoreMatch.this, R.layout.mylistvi, R.id.textView, tempArray2);
                            listView1.setAdapter(adapter1);

                              JSONArray matcharray =data.getJSONArray("matches");


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", error.getMessage() + "");
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The only parameter is matchID, read when Volley builds the body.
                    Map<String, String> params = new HashMap<>();
                    params.put("matchID", matchID);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sr.setRetryPolicy(policy);
            // With caching off, each open fetches a fresh scorecard instead of a stored copy.
            sr.setShouldCache(false);
            rq.add(sr);
        } else {
            Utils.showDialog(this);
            // The no-data message is shown only when both of its views have been assigned;
            // otherwise only the dialog appears.
            if (list.size() < 1 && ll_nodata != null && tv_nodata != null) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }

    }
    /**
     * Deletes the match on the server: on success it shows the server's message and moves to the
     * home screen; on failure it shows the message and stays.
     */
    private void deletedata() {
        list = new ArrayList<>();
        if (Utils.isNetConnected(this)) {
            RequestQueue rq = Volley.newRequestQueue(getApplicationContext());
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/deleteAshtaActivity.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Response_delete", response + "");
                        JSONObject jobject = new JSONObject(response);
                        // The outcome is read from "resultStatus", and both branches show the text
                        // under "reportStatus".
                        String status = jobject.getString("resultStatus");
                        if (status.equalsIgnoreCase("true")) {
                            String msg = jobject.getString("reportStatus");
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            // finish closes this screen before the home screen starts, so back
                            // from home does not return to the deleted match.
                            finish();
                            Intent inte = new Intent(ChaukabaraScoreMatch.this, HomeScreenV2.class);
                            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                            // home screen instance in the task.
                            inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        }
                        else{
                            String msg = jobject.getString("reportStatus");
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", error.getMessage() + "");
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("matchID", matchID);
                    // The rider and activity ids come from stored preferences, not from the
                    // intent; the rider id falls back to a fixed default and activityID falls back
                    // to an empty string.
                    params.put("rider_id", PrefController.loadPreferences("riderID", "cykul", ChaukabaraScoreMatch.this));
                    params.put("activityID", PrefController.loadPreferences("activityID", "", ChaukabaraScoreMatch.this));
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            // A zero timeout means no time limit, and a negative retry count means a failed delete
            // is not sent again.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sr.setRetryPolicy(policy);
            sr.setShouldCache(false);
            rq.add(sr);
        } else {
            Utils.showDialog(this);
            if (list.size() < 1 && ll_nodata != null && tv_nodata != null) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }

    }
    /**
     * Copies a JSON array into a list of strings; null input gives an empty list.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray teams) {
        ArrayList<String> item_list=new ArrayList<>();
        if (teams!=null)
        {
            for (int i=0;i<teams.length();i++)
            { try {
                // An element that getString cannot read is logged and skipped, so the result can
                // be shorter than the array.
                item_list.add(teams.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
        }
        return item_list;
    }


}
