/*
 * Shows a two-column grid of players for one event, department and type ("batting" or "bowling"),
 * read from the fragment arguments. getData posts these to the player-list endpoint and parses the
 * "resultStatus" array into PlayersModel objects with Gson. Each successful fetch builds a new
 * PlayersAdapter. Swipe-to-refresh repeats the same request, and the search box filters the
 * adapter. Tapping a tile calls back into TileClick, which opens PlayerProfileMainActivity with
 * that player's ids, name, city and picture.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.perfomanceStats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.PlayersAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayersModel;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.PlayerProfileMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's tile callback, so each PlayersAdapter built here is given this fragment
 * to report taps to.
 */
public class PlayersListFragment extends Fragment  implements PlayersAdapter.TileInterface{

    Context context;
    EditText et_search;
    RelativeLayout progressBar;
    RequestQueue requestQueue;
    /**
     * teamID is never set in this class, so every request sends it as an empty string.
     */
    String eventID,deptID, teamID="",riderID;
    PlayersAdapter adapter;
    /**
     * The list starts empty rather than null, so the size checks in the text watcher and the
     * offline branch work before any data has arrived.
     */
    List<PlayersModel> list =  new ArrayList<>();
    RecyclerView rv_leagues;
    Gson gson;
    TextView tv_nodata;
    LinearLayout ll_nodata;
    String type = "",name;
    MaterialSearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_players_list, container, false);

        context= getActivity();
        // Each new view creates its own Volley queue, and all requests from this fragment go
        // through it.
        requestQueue = Volley.newRequestQueue(getActivity());
        rv_leagues = view.findViewById(R.id.rv_leagues);
        progressBar = view.findViewById(R.id.rl_progress_center);
        gson = new GsonBuilder().create();
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        et_search = view.findViewById(R.id.et_search);

        // getArguments() must be non-null here; the pager adapter always supplies it when it
        // creates this fragment.
        eventID = this.getArguments().getString("eventID");
        deptID = this.getArguments().getString("departmentID");
        type = this.getArguments().getString("type");

        // Initial load. The progress overlay is hidden by whichever path finishes first: the
        // response, the error or the offline branch.
        getData(eventID, deptID, teamID,type);

        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        getData(eventID, deptID, teamID,type);
                        // The refresh spinner is cleared as soon as the request is queued, not
                        // when the response arrives.
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
        );

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { if (list.size() > 0)adapter.getFilter().filter(s); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        return view;
    }


    private void getData(final String eventID, final String departmentID, final String teamID, final String type) {
        if (Utils.isNetConnected(getActivity())) {

            // getData: the result of this POST replaces both the list and the adapter; the offline
            // branch below leaves any earlier list on screen.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/fetchPlayersNew.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response_All_Sports", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("response");
                        // The server sends its status as a string and it is compared
                        // case-insensitively; on any other value, "resultStatus" holds a message
                        // string instead of an array.
                        if (status.equalsIgnoreCase("true")) {

                            ll_nodata.setVisibility(View.GONE);
                            JSONArray array = jsonObject.getJSONArray("resultStatus");
                            // Arrays.asList returns a fixed-size list backed by the parsed array,
                            // so later code must not add to or remove from it.
                            list = Arrays.asList(gson.fromJson(array.toString(), PlayersModel[].class));

                            adapter = new PlayersAdapter(context, list, PlayersListFragment.this);
                            // A fresh two-column GridLayoutManager is set on every successful
                            // fetch, together with the new adapter.
                            rv_leagues.setLayoutManager(new GridLayoutManager(context, 2));
                            rv_leagues.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        } else {

                            String result = jsonObject.getString("resultStatus");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(result);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("teamID", teamID);
                    params.put("type", type);
                    params.put("riderID", PrefController.loadPreferences("riderID", "cykul", context));
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The retry policy (0 ms initial timeout, -1 retries) and the no-cache flag are set on
            // the request object after it has been queued.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(getActivity());
            progressBar.setVisibility(View.GONE);
            // The "no internet" message appears only when nothing has loaded yet; an existing grid
            // is kept after the dialog.
            if(list.size() < 1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    @Override
   public void TileClick(PlayersModel obj, ImageView imageView) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PlayerStats", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("resultType", "all");
        editor.commit();
        PrefController.savePrefs("resultType",name, context);

        Intent intent = new Intent(context, PlayerProfileMainActivity.class);
        intent.putExtra("eventID", obj.getEventID());
        intent.putExtra("departmentID", obj.getDepartmentID());
        intent.putExtra("teamID", obj.getTeamID());
        intent.putExtra("playerID", obj.getPlayerID());
        // The char ' ' joined to a String gives a single space, for example "Ravi" + ' ' + "Kumar"
        // becomes "Ravi Kumar".
        intent.putExtra("playerName", obj.getFirstName() + ' ' + obj.getLastName());
        intent.putExtra("playerCity", obj.getCity());
        intent.putExtra("imageURL", obj.getPic());

        startActivity(intent);
        // Applies the slide animation to the launch just made; requireNonNull throws if the
        // fragment is no longer attached.
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
    }

}
