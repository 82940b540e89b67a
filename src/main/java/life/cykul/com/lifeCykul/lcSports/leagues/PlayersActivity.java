/*
 * Shows the players of one team in a two-column grid, fetched from the league players endpoint
 * using the event, department and team IDs passed in the launching intent. onCreate reads those
 * extras and calls getData. getData POSTs them with the stored rider ID, turns the resultStatus
 * array into PlayersModel objects with Gson and builds a fresh PlayersAdapter; a swipe refresh
 * repeats the same call. The toolbar search text feeds that adapter's filter, and tapping a tile
 * opens the player profile screen with the chosen player's details. Failures and server messages
 * appear in the no-data panel.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.PlayersAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayersModel;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.PlayerProfileMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayersActivity extends AppCompatActivity implements PlayersAdapter.TileInterface{
    RelativeLayout progressBar;
    Context context;
    RecyclerView rv_leagues;
    Gson gson;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    /**
     * Starts empty so the offline branch of getData can tell whether any players were ever loaded.
     * Each successful response replaces it wholesale.
     */
    List<PlayersModel> list = new ArrayList<>();
    PlayersAdapter adapter;
    String deptID,name,eventID,riderID;
    MaterialSearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_main);
        context = this;
        rv_leagues = findViewById(R.id.rv_leagues);
        progressBar = findViewById(R.id.rl_progress_center);
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        gson = new GsonBuilder().create();
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        Intent i = getIntent();
        deptID = i.getStringExtra("departmentID");
        name = i.getStringExtra("name");
        eventID = i.getStringExtra("eventID");
        final String teamID =  i.getStringExtra("teamID");
        tv_toolbar_name.setText(name);

        // The progress overlay is hidden only when a response or error arrives, or immediately
        // when there is no connection.
        getData(eventID,deptID,teamID);

        final SwipeRefreshLayout mySwipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getData(eventID,deptID,teamID);
                        // Stops the refresh spinner straight away. The request runs
                        // asynchronously, and the grid updates later when its response arrives.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter only exists once players have been loaded
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // finish closes the screen before the default up handling runs.
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the toolbar action so tapping it opens search. This runs after
        // onCreate, so searchView is already assigned.
        searchView.setMenuItem(item);
        return true;
    }
    private void getData(final String eventID,final String deptID,final String teamID){
        if (Utils.isNetConnected(PlayersActivity.this)) {


            // A new request queue is created on every call, including each refresh.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.PLAYERS_URL, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response All Sports",""+response);
                        JSONObject obj = new JSONObject(response);
                        // The server flags success with a string field. Any value other than true,
                        // ignoring case, is treated as a message to display.
                        if (obj.getString("response").equalsIgnoreCase("true")){
                            ll_nodata.setVisibility(View.GONE);
                            JSONArray eventsArray = obj.getJSONArray("resultStatus");
                            // Arrays.asList gives a fixed-size list backed by the parsed array. A
                            // new adapter is built on each load, so any search filter applied
                            // before a refresh is dropped.
                            list = Arrays.asList(gson.fromJson(eventsArray.toString(), PlayersModel[].class));

                            adapter = new PlayersAdapter(context,list,PlayersActivity.this);
                            rv_leagues.setLayoutManager(new GridLayoutManager(context,2));
                            rv_leagues.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else {
                            // On failure, resultStatus holds a text message instead of an array.
                            String msg = obj.getString("resultStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    // Network and server errors show both a toast and the same message in the
                    // no-data panel.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("departmentID", deptID);
                    params.put("teamID", teamID);
                    // The type is fixed to team, matching the team ID sent alongside it.
                    params.put("type", "team");
                    // The rider ID is read from stored preferences under the riderID key rather
                    // than taken from the intent.
                    params.put("riderID", PrefController.loadPreferences("riderID","cykul",context));
                    Log.e("Params",params.toString());

                    return params;

                }

            };
            requestQueue.add(stringRequest);
            // With a negative retry count, Volley makes no retry after a failure. Caching is off,
            // so every call goes to the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        }else{
            Utils.showDialog(PlayersActivity.this);
            progressBar.setVisibility(View.GONE);
            // Shows the no-internet panel only when nothing has been loaded yet, so a refresh
            // without a connection keeps the existing grid visible.
            if (list.size() < 1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    @Override
    public void TileClick(PlayersModel model, ImageView view) {
        // Passes the tapped player's IDs, city, picture URL and display name, built as first and
        // last name joined by a space.
        Intent i = new Intent(this,PlayerProfileMainActivity.class);
        i.putExtra("eventID",model.getEventID());
        i.putExtra("departmentID",model.getDepartmentID());
        i.putExtra("teamID",model.getTeamID());
        i.putExtra("playerID",model.getPlayerID());
        i.putExtra("playerName",model.getFirstName()+" "+model.getLastName());
        i.putExtra("playerCity",model.getCity());
        i.putExtra("imageURL",model.getPic());
        this.startActivity(i);
        // Applies slide animations to the transition into the profile screen.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
    }
}
