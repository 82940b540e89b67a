/*
 * Shows the teams of one event and department as a two-column grid fetched by POST, and opens
 * PlayersActivity for a tapped team. onCreate reads the IDs and title from the launching Intent
 * and calls getData, and swipe-to-refresh calls it again. Each success replaces list and attaches
 * a new TeamsAdapter. A single Volley request queue is created lazily, reused across reloads and
 * stopped in onDestroy.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.TeamsAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.TeamModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives tile taps from TeamsAdapter through TileInterface.
 */
public class TeamsActivity extends AppCompatActivity implements TeamsAdapter.TileInterface {

    RecyclerView rv_leagues;
    RelativeLayout progressBar;


    /**
     * Starts empty and is replaced only by a successful response, so it keeps the last loaded
     * teams across failed or offline reloads.
     */
    List<TeamModel> list=new ArrayList<>();
    Context context;
    Gson gson;
    /**
     * Created on the first load while online and shared by later reloads; it stays null until
     * then, which onDestroy checks.
     */
    RequestQueue requestQueue;

    String name;
    String deptID;
    String eventID;
    String riderID;

    TextView tv_nodata;
    LinearLayout ll_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_main);
        context=this;
        rv_leagues=findViewById(R.id.rv_leagues);
        progressBar=findViewById(R.id.rl_progress_center);

        Toolbar toolbar=findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_name=findViewById(R.id.tv_toolbar_name);
        gson=new GsonBuilder().create();
        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);


        Intent intent=getIntent();
        deptID=intent.getStringExtra("departmentID");
        name=intent.getStringExtra("name");
        eventID=intent.getStringExtra("eventID");

        tv_name.setText(name);

        getData(eventID,deptID);

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull always reloads here, and the indicator is turned off at once
                        // instead of waiting for the response.
                        getData(eventID,deptID);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply finishes this activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so they do not keep running after the screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void getData(final String eventID, final String deptID) {
        if(Utils.isNetConnected(this)) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/service/webservice/boxCricketLeagues/fetchTeams.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response_All_Sports", "" + response);
                        JSONObject object = new JSONObject(response);
                        // Success is signalled by the "response" key reading true in any case; the
                        // team array and the failure message both come from the "resultStatus"
                        // key.
                        if (object.getString("response").equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            JSONArray jsonArray = object.getJSONArray("resultStatus");

                            // Gson maps the array straight into TeamModel objects, and every
                            // success rebuilds the grid with a new adapter and a two-column layout
                            // manager.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), TeamModel[].class));
                            TeamsAdapter adapter=new TeamsAdapter(context,list,TeamsActivity.this);
                            rv_leagues.setLayoutManager(new GridLayoutManager(context,2));
                            rv_leagues.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            // On failure the previous grid, if any, stays attached while the
                            // server's message is shown in the no-data panel.
                            String msg = object.getString("resultStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(msg);
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the spinner was already hidden at the top
                        // of the callback.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context,R.string.error_message,Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("departmentID",deptID);
                    // The rider ID comes from stored preferences; unlike the schedule request, no
                    // round type is sent.
                    params.put("riderID",PrefController.loadPreferences("riderID","cykul",context));
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // Uses timeout 0, max retries -1, backoff 1.0 and no caching, as the schedule screen
            // does.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        }
        else {
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            // Because list keeps earlier results, the no-internet message appears only when
            // nothing has loaded yet; otherwise the last grid stays visible behind the dialog.
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }

    }

    @Override
    public void TileClick(TeamModel teamModel) {
        // Passes the tapped team's own event, department and team IDs, with its name as the title,
        // all taken from the model and not from this screen's extras.
        Intent intent=new Intent(this,PlayersActivity.class);
        intent.putExtra("eventID",teamModel.getEventID());
        intent.putExtra("departmentID",teamModel.getDepartmentID());
        intent.putExtra("name",teamModel.getTeamName());
        intent.putExtra("teamID",teamModel.getTeamID());
        startActivity(intent);
    }
}
