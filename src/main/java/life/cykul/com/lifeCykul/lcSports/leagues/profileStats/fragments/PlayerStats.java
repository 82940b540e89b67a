/*
 * Shows one category of a player's stats as a two-column grid of name/value cells; the category is
 * the "type" argument, such as batting, bowling or fielding. It reads its arguments and the saved
 * resultType the same way PlayerInfo does and posts to the same endpoint. Here, though,
 * resultStatus is an array parsed straight into PlayerInfoModel cells and shown through
 * PlayerInfoFragmentAdapter. A false response shows the server's resultStatus text. Network errors
 * and a missing connection show string resources in the no-data panel.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.profileStats.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayerInfoModel;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.adapters.PlayerInfoFragmentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerStats extends Fragment {

    Context context;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    RelativeLayout progressBar;
    RecyclerView rv_info;
    RequestQueue requestQueue;
    /**
     * Starts empty and is replaced only by a true response; the offline branch of getData checks
     * its size to decide whether to show the no-internet message.
     */
    List<PlayerInfoModel> list = new ArrayList<>();
    Gson gson;
    String resultType = "";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_batting, container, false);
        context = getActivity();
        rv_info = (RecyclerView) view.findViewById(R.id.rv_info);
        gson = new GsonBuilder().create();
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        progressBar = (RelativeLayout) view.findViewById(R.id.rl_progress_center);
        requestQueue = Volley.newRequestQueue(getActivity());

        String eventID = getArguments().getString("eventID");
        String playerID = getArguments().getString("playerID");
        String   type = getArguments().getString("type");
        SharedPreferences preferencesPro = context.getSharedPreferences("Pro_data", Context.MODE_PRIVATE);
        Log.e("resultType", preferencesPro.getString("resultType", ""));
        resultType = preferencesPro.getString("resultType", "");
        // type is passed on as a request parameter, so each stats tab asks the server for its own
        // category.
        getData(eventID,playerID, type,resultType);
        return view;
    }
    /**
     * Sends the stats request when connected; when offline it only updates the no-data panel. The
     * listeners run on the main thread and write to the views found in onCreateView.
     */
    private void getData(final String eventID, final String playerID, final String type, final String overAll) {
        String url = "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/fetchPlayerProfileNewAll.php";
        if (Utils.isNetConnected(getActivity())) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // The tag includes type so log lines from the three stats tabs can be told
                        // apart.
                        Log.e("Response All Sports:"+type, "" + response);
                        JSONObject jsonObject_result = new JSONObject(response);
                        if (jsonObject_result.getString("response").equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            // On success resultStatus must be a JSON array; an object or string
                            // here throws and is caught below, leaving the grid empty.
                            JSONArray jsonArray = jsonObject_result.getJSONArray("resultStatus");
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), PlayerInfoModel[].class));
                            PlayerInfoFragmentAdapter adapter = new PlayerInfoFragmentAdapter(context, list);
                            // Two spans fill rows left to right, so for example 5 cells take 3
                            // rows, the last holding one cell.
                            rv_info.setLayoutManager(new GridLayoutManager(context,2));
                            rv_info.setAdapter(adapter);
                            rv_info.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            String result = jsonObject_result.getString("resultStatus");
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
                    // getActivity() is null once the fragment is detached, so the toast is skipped
                    // then.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("type", type);
                    params.put("playerID", playerID);
                    // riderID is read from preferences when Volley builds the body, not when
                    // getData is called.
                    params.put("riderID", PrefController.loadPreferences("riderID", "cykul", getActivity()));
                    params.put("overAll", overAll);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // A timeout of 0 ms is handed to the HTTP connection, and a retry limit of -1 allows
            // no attempt after the first.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            progressBar.setVisibility(View.GONE);
            // The no-internet message appears only if this instance has not already loaded rows,
            // so a view recreated after an earlier success shows no message.
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }
}
