/*
 * Shows a team's batting and bowling score tables, each in its own vertical RecyclerView backed by
 * a list of AllSportsModel rows. onCreateView builds both lists with fixed rows, then attaches
 * them to BatsmanScoreAdapter and BowlerScoreAdapter. It also creates a Volley request queue.
 * getServerData uses that queue to POST a riderID form field when Utils.isNetConnected reports a
 * connection, then parses the reply as a JSON object. Context and requestQueue are set in
 * onCreateView, so getServerData depends on the view having been created first.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.BatsmanScoreAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.BowlerScoreAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class Team1Fragment extends Fragment {

    /**
     * Backing lists handed to the adapters; they are rebuilt every time the view is created.
     */
    ArrayList<AllSportsModel> batsmanScoreList;
    ArrayList<AllSportsModel> bowlerScoreList;
    RecyclerView rv_batting, rv_bowling;
    BatsmanScoreAdapter batsmanScoreAdapter;
    BowlerScoreAdapter bowlerScoreAdapter;
    Context context;
    RequestQueue requestQueue;

    public Team1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team2, container, false);

        batsmanScoreList = new ArrayList<>();
        bowlerScoreList = new ArrayList<>();
        context = getActivity();
        // A new request queue is created each time the view is built, tied to the host activity's
        // context.
        requestQueue = Volley.newRequestQueue(context);

        //for batting adapter
        batsmanScoreList.clear();
        // Batting rows use the six-string AllSportsModel constructor; the bowling row below uses
        // the eight-string form.
        batsmanScoreList.add(new AllSportsModel("Arvind", "50", "15", "4", "3", "400"));
        batsmanScoreList.add(new AllSportsModel("Suresh", "40", "20", "3", "1", "200"));
        rv_batting = (RecyclerView) view.findViewById(R.id.rv_batting);
        rv_batting.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list is filled before the adapter is built, so the adapter starts with both rows
        // already present.
        batsmanScoreAdapter = new BatsmanScoreAdapter(context, batsmanScoreList);
        rv_batting.setAdapter(batsmanScoreAdapter);
        // With nested scrolling off, the list does not scroll by itself and leaves scrolling to
        // any scrolling parent in the layout.
        rv_batting.setNestedScrollingEnabled(false);
        batsmanScoreAdapter.notifyDataSetChanged();


        //For Bowling Adapter
        bowlerScoreList.clear();
        bowlerScoreList.add(new AllSportsModel("Mohan", "3", "0", "45", "0", "15.00", "", ""));
        rv_bowling = (RecyclerView) view.findViewById(R.id.rv_bowling);
        rv_bowling.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        bowlerScoreAdapter = new BowlerScoreAdapter(context, bowlerScoreList);
        rv_bowling.setAdapter(bowlerScoreAdapter);
        rv_bowling.setNestedScrollingEnabled(false);
        bowlerScoreAdapter.notifyDataSetChanged();


        return view;
    }

    private void getServerData() {
        // Without a connection the method does nothing and no callback runs.
        if (Utils.isNetConnected(context)) {
            StringRequest req = new StringRequest(Request.Method.POST, "", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A reply that is not a JSON object is caught here and only printed.
                    try {
                        JSONObject object = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends this map as the form-encoded body of the POST.
                    Map<String, String> params = new HashMap<>();
                    params.put("riderID", "12649");
                    return params;
                }
            };
            requestQueue.add(req);
            req.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            // Allows Volley to serve this response from its cache.
            req.setShouldCache(true);
        }
    }
}
