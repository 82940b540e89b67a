/*
 * Shows a searchable list of challenges for the rider saved in preferences. onCreate connects the
 * search box to the adapter's filter and, when a network is connected, posts the riderID to the
 * server. The data array in the response is turned into DataModel objects by Gson and shown in the
 * RecyclerView; when it is empty, the server's reportStatus text is shown instead. After loading,
 * a challenge name passed in the starting intent is typed into the search box to filter the list,
 * and tapping an item opens either a rider-type dialog for EventRegistration or DiscountActivity.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.SearchAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.overrideFonts;
import life.cykul.com.lifeCykul.search.DiscountActivity;
import life.cykul.com.lifeCykul.search.EventRegistration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchChallenges extends AppCompatActivity implements SearchAdapter.ListClick {
    /**
     * Starts as an empty list and is replaced by the parsed response; onResponse uses its
     * emptiness to choose between the list and the no-data text.
     */
    List<DataModel> data;
    RecyclerView recyclerView;
    SearchAdapter searchAdapter;
    TextView tv_nodata;
    LinearLayout linear_filter;
    EditText et_search;
    ArrayList<String> challageNameList;
    ArrayList<String> keyPeopleNameList;
    ArrayList<String> causeNameList;

    ArrayList<String> countryList;
    ArrayList<String> stateList;
    ArrayList<String> cityList;
    ArrayList<String> stateCountList;
    ArrayList<String> cityCountList;

    ArrayList<String> newStateList;
    ArrayList<String> newCityList;

    RelativeLayout rl_progress_center;
    /**
     * error_msg holds the server's reportStatus and is the text put in tv_nodata; challengeID
     * keeps the last tapped item's ID for the dialog's click listeners.
     */
    String riderID, challengeID, challengeName, error_msg;

    Context context;
    HomeDatabaseHelper myDB;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        context = SearchChallenges.this;
        gson = new GsonBuilder().create();
        myDB = new HomeDatabaseHelper(this);
        challageNameList = new ArrayList<>();
        keyPeopleNameList = new ArrayList<>();
        causeNameList = new ArrayList<>();
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();
        stateCountList = new ArrayList<>();
        cityCountList = new ArrayList<>();
        newStateList = new ArrayList<>();
        newCityList = new ArrayList<>();

        recyclerView = findViewById(R.id.challlengeGridList);
        linear_filter = findViewById(R.id.ll_filter);
        tv_nodata = findViewById(R.id.tv_nodata);
        et_search = findViewById(R.id.et_search);
        rl_progress_center = findViewById(R.id.rl_progress_center);
        // An empty riderID is posted when no rider has been saved.
        riderID = PrefController.loadPreferences("riderID", "", context);
        data = new ArrayList<DataModel>();
        challengeName = getIntent().getStringExtra("cname");

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (searchAdapter != null) {
                    // The adapter exists only after the server response, so text typed before then
                    // filters nothing until the text changes again.
                    searchAdapter.getFilter().filter(cs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Without a network the spinner is hidden, a dialog is shown and no request is made, so
        // the list stays empty.
        if (Utils.isNetConnected(context)) {
            getDataFromServer();
        } else {
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(SearchChallenges.this);
        }
    }

    private void getDataFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/webservice/Vfinal/searchChallenges.php", new Response.Listener<String>() {
            // Runs on the main thread. A missing data array or resultStatus throws JSONException,
            // which hides the spinner and falls through to the empty-list display below.
            @Override
            public void onResponse(String response) throws NullPointerException {
                try {
                    Log.e("Response", response);
                    rl_progress_center.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int resultStatus = Integer.parseInt(jsonObject.getString("resultStatus"));

                    // A zero resultStatus keeps the reportStatus text for display; the list is
                    // still filled if the data array has entries.
                    if (resultStatus == 0) {
                        error_msg = jsonObject.getString("reportStatus");
                    }
                    if (jsonArray.length() > 0) {
                        // Arrays.asList gives a fixed-size list backed by the parsed array; a new
                        // adapter is built for each response and replaces the previous one.
                        data = Arrays.asList(gson.fromJson(jsonArray.toString(), DataModel[].class));
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        searchAdapter = new SearchAdapter(context, data, SearchChallenges.this);
                        recyclerView.setAdapter(searchAdapter);
                    } else {
                        error_msg = jsonObject.getString("reportStatus");
                        Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                    if (!challengeName.isEmpty()) {
                        // setText fires the TextWatcher, so the adapter just created filters to
                        // this name before the user types.
                        et_search.setText(challengeName);
                        et_search.setSelection(challengeName.length());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_progress_center.setVisibility(View.GONE);
                }

                // Runs after parsing and also after a JSON failure; with no data, the stored
                // reportStatus text takes the list's place.
                if (data.isEmpty()) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tv_nodata.setText(error_msg);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rl_progress_center.setVisibility(View.GONE);
                Log.e("error", "" + error.toString());

                // Timeouts, missing connections and other network errors get the same toast; parse
                // and other errors are only logged, with the spinner hidden.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                }
            }
        }) {
            // Sent as a form-encoded POST body with riderID as its only parameter.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("riderID", riderID);
                return params;
            }
        };

        requestQueue.add(stringRequest);
        // A retry limit of -1 leaves no attempts after the first, so Volley makes no retry when a
        // request fails.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                1.0f));

        // Responses are not kept in Volley's cache, so each visit fetches fresh results.
        stringRequest.setShouldCache(false);


    }


    /**
     * Items whose category equals "ride", ignoring case, get a dialog for choosing the rider type;
     * all others go to DiscountActivity. challengeID is kept in a field so the dialog's listeners,
     * which run later, send the tapped item's ID.
     */
    @Override
    public void itemClick(DataModel model) {
        challengeID = model.getChallengeID();

        if (model.getCategory().equalsIgnoreCase("ride")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(SearchChallenges.this);
            View view = LayoutInflater.from(context).inflate(R.layout.event_registartion_layout, null, false);
            dialog.setView(view);

            overrideFonts overrideFonts = new overrideFonts();
            overrideFonts.overrideFonts(context, view);

            final AlertDialog alertDialog = dialog.create();
            // The animation is set before show so it applies to the opening; after show the window
            // background is made transparent, so only the inflated layout's own background is
            // visible.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            alertDialog.show();

            (Objects.requireNonNull(alertDialog.getWindow())).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout rl_joy = (RelativeLayout) view.findViewById(R.id.rl_joy);
            RelativeLayout rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
            ImageView img_banner = (ImageView) view.findViewById(R.id.img_banner);

            // A banner that fails to load is replaced by the app logo.
            Picasso.with(context).load(model.getBanner()).error(R.drawable.lc_logo_snap).into(img_banner);

            rl_joy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both options dismiss the dialog first and open EventRegistration with the
                    // same challengeID, differing only in the category key and the display name
                    // taken from string resources.
                    alertDialog.dismiss();
                    Intent intent = new Intent(context, EventRegistration.class);
                    intent.putExtra("challengeID", challengeID);
                    intent.putExtra("category", "joy");
                    intent.putExtra("name", context.getString(R.string.joy_rider));
                    startActivity(intent);
                }
            });
            rl_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(context, EventRegistration.class);
                    intent.putExtra("challengeID", challengeID);
                    intent.putExtra("category", "signature");
                    intent.putExtra("name", context.getString(R.string.signature_rider));
                    startActivity(intent);
                }
            });
        } else {
            // The event type goes into preferences under EventTypesearch, not into the intent;
            // only amount and challengeID travel as extras.
            PrefController.savePrefs("EventTypesearch", model.getEventType(), context);
            Intent intent = new Intent(context, DiscountActivity.class);
            intent.putExtra("amount", model.getAmount());
            intent.putExtra("challengeID", model.getChallengeID());
            startActivity(intent);
        }
    }
}
