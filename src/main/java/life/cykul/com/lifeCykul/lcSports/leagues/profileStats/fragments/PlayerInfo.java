/*
 * Shows a player's profile header (name, city, photo) and a list of info rows, fetched by one POST
 * when the view is created. The event ID, player ID and type come from the fragment arguments, and
 * a "resultType" value saved in the "Pro_data" preferences is sent as "overAll". On a true
 * response, the resultStatus object fills the header, and its "data" array is parsed by Gson into
 * PlayerInfoModel rows shown through PlyerInfoAdapter. A false response or a network error shows a
 * message in the no-data panel. Tapping the photo opens ProfileViewActivity with the image URL and
 * full name from the last successful response.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.profileStats.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.PlyerInfoAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayerInfoModel;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.ProfileViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerInfo extends Fragment {

    Context context;
    TextView tv_name,tv_city,tv_nodata;
    ImageView img_photo;
    RecyclerView rv_info;
    LinearLayout ll_nodata;
    RequestOptions requestOptions;
    RelativeLayout progressBar;
    RequestQueue requestQueue;
    /**
     * imageUrl and name are filled only by a true response; a tap on the photo before that passes
     * the empty strings to ProfileViewActivity.
     */
    String imageUrl = "", name = "", resultType = "";
    Gson gson;
    List<PlayerInfoModel> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_info, container, false);
        // context is the host activity and is used later for preferences, Glide and the adapter;
        // the callbacks also dereference the view fields, so they rely on this view still being
        // alive.
        context = getActivity();
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_city = (TextView)view.findViewById(R.id.tv_city);
        img_photo = (ImageView) view.findViewById(R.id.iv_photo);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        progressBar = (RelativeLayout) view.findViewById(R.id.rl_progress_center);
        rv_info = (RecyclerView) view.findViewById(R.id.rv_info);
        gson = new GsonBuilder().create();
        requestQueue = Volley.newRequestQueue(getActivity());
        // Arguments must have been set, as ProfilePagerAdapter does; without them getArguments()
        // returns null and these reads throw.
        String eventID = getArguments().getString("eventID");
        String playerID = getArguments().getString("playerID");
        String   type = getArguments().getString("type");
        // When no resultType has been saved, the empty default is what goes to the server as
        // overAll.
        SharedPreferences preferences = context.getSharedPreferences("Pro_data", Context.MODE_PRIVATE);
        Log.e("resultType", preferences.getString("resultType", ""));
        resultType = preferences.getString("resultType", "");
        requestOptions = new RequestOptions();
        // Glide shows this drawable in place of the photo when loading imageUrl fails.
        requestOptions.error(R.drawable.placeholder);
        getData(eventID,playerID, type,resultType);
        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ProfileViewActivity.class).putExtra("imageURL", imageUrl).putExtra("playerName", name));
            }
        });
        return view;
    }
    /**
     * Sends the profile request only if Utils.isNetConnected reports a connection; otherwise it
     * calls Utils.showDialog and sends nothing. The response and error listeners run on the main
     * thread, so they update views directly.
     */
    private void getData(final String eventID, final String playerID, final String type, final String overAll) {
        String url = "https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/fetchPlayerProfileNewAll.php";
        if (Utils.isNetConnected(getActivity())) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Hidden before parsing, so the spinner goes away even when the body turns out
                    // not to be valid JSON.
                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response All Sports", "" + response);
                        JSONObject jsonObject_result = new JSONObject(response);
                        // A "response" of "true" in any letter case takes the success branch; any
                        // other value makes resultStatus be read as a plain message string instead
                        // of an object.
                        if (jsonObject_result.getString("response").equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            rv_info.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = jsonObject_result.getJSONObject("resultStatus");
                            String firstName = jsonObject.getString("firstName");
                            String lastName = jsonObject.getString("lastName");
                            imageUrl = jsonObject.getString("pic");
                            jsonObject.getString("organization");
                            String city = jsonObject.getString("city");
                            // First and last names are joined with one space, so an empty lastName
                            // leaves a trailing space in the shown name.
                            name = firstName +" "+lastName;
                            tv_name.setText(name);
                            tv_city.setText(city);
                            Glide.with(context).setDefaultRequestOptions(requestOptions).load(imageUrl).into(img_photo);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Gson maps each element of "data" to one PlayerInfoModel;
                            // Arrays.asList wraps the resulting array in a fixed-size list, so
                            // rows cannot be added to or removed from it.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), PlayerInfoModel[].class));
                            PlyerInfoAdapter adapter = new PlyerInfoAdapter(context, list);
                            rv_info.setLayoutManager(new LinearLayoutManager(context));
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
                    // The fragment may have been detached by the time Volley calls back, and then
                    // getActivity() is null and no toast can be shown.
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
                    // riderID is read from preferences when Volley builds the request body, not
                    // when getData is called.
                    params.put("riderID", PrefController.loadPreferences("riderID", "cykul", getActivity()));
                    params.put("overAll", overAll);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // A timeout of 0 ms is handed to the HTTP connection, and a retry limit of -1 leaves
            // no attempts after the first, so a failure goes straight to the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Without the cache, each new view sends a fresh request instead of reusing a stored
            // response.
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(getActivity());
        }
    }
}
