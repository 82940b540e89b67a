/*
 * Shows the rider's searchable list of challenges. On view creation it posts the stored rider ID
 * to the search web service with Volley, parses the returned data array into DataModel items with
 * Gson, and hands them to a SearchAdapter in the RecyclerView. Text typed in the search box is
 * passed to the adapter's filter, so filtering runs locally on what the server already returned.
 * Taps come back through the ListClick callback. A tap either opens a rider-type dialog that leads
 * to EventRegistration or goes straight to DiscountActivity.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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

/**
 * Implements SearchAdapter.ListClick so the adapter built in getDataFromServer can report taps
 * back to itemClick.
 */
public class SearchFragment extends Fragment implements SearchAdapter.ListClick {
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    RelativeLayout rl_progress_center;
    SearchAdapter searchAdapter;
    Context context;
    /**
     * Items shown in the list. Each successful response replaces this list rather than appending
     * to it. It stays empty when the reply has no items or fails to parse, which the no-data check
     * after parsing relies on.
     */
    List<DataModel> data = new ArrayList<>();
    String riderID;
    String challengeName;
    /**
     * Kept as a field because the dialog's click listeners read it after itemClick returns; each
     * call to itemClick overwrites it.
     */
    String challengeID;
    LinearLayout linear_filter;
    TextView tv_nodata;
    /**
     * The server's reportStatus text, shown in tv_nodata when the list ends up empty; it stays
     * null until a response sets it.
     */
    String error_msg;
    Gson gson;
    HomeDatabaseHelper myDB;
    ArrayList<String> stateList;
    ArrayList<String> challageNameList;
    ArrayList<String> keyPeopleNameList;
    ArrayList<String> causeNameList;
    ArrayList<String> countryList;
    ArrayList<String> cityList;
    ArrayList<String> stateCountList;
    ArrayList<String> cityCountList;
    ArrayList<String> newStateList;
    ArrayList<String> newCityList;
    EditText et_search;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        context = getActivity();
        gson = new GsonBuilder().create();

        myDB = new HomeDatabaseHelper(getActivity());

        challageNameList = new ArrayList<>();
        keyPeopleNameList = new ArrayList<>();
        causeNameList = new ArrayList<>();
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();
        stateCountList = new ArrayList<>();
        cityCountList = new ArrayList<>();
        newStateList = new ArrayList<>();
        newCityList =new ArrayList<>();


        recyclerView = view.findViewById(R.id.challlengeGridList);
        linear_filter = view.findViewById(R.id.ll_filter);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        et_search = view.findViewById(R.id.et_search);

        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        riderID = PrefController.loadPreferences("riderID", "", context);

        // Reset before the request so the empty check in the response handler starts from an empty
        // list.
        data= new ArrayList<>();

        et_search.addTextChangedListener(new TextWatcher() {
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // the adapter only exists once the server returned results
                 if (searchAdapter != null) {
                     searchAdapter.getFilter().filter(s);
                 }
             }

             @Override
             public void beforeTextChanged(CharSequence s, int start, int count,
                                           int after) {
             }

             @Override
             public void afterTextChanged(Editable s) {

             }
         });


        // Fired each time the view is created, so coming back to this fragment fetches the list
        // again.
        getDataFromServer();


        return view;

    }

    /**
     * Requests the rider's challenges when a connection is available; otherwise it shows the Utils
     * dialog and sends nothing. The response handler hides the progress overlay, then either
     * builds the list or shows reportStatus. The error handler hides the overlay and shows a toast
     * for network problems.
     */
    private void getDataFromServer() {
        if (Utils.isNetConnected(getActivity())) {
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/searchChallenges.php", new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    try {
                        Log.e("Response", response);

                        rl_progress_center.setVisibility(View.GONE);

                        // The reply must be an object with a data array and a resultStatus string
                        // holding an integer. A missing data or resultStatus key throws
                        // JSONException and lands in the catch block with data unchanged.
                        final JSONObject obj = new JSONObject(response);
                        JSONArray jsonArray = obj.getJSONArray("data");
                        int resultStatus = Integer.parseInt(obj.getString("resultStatus"));

                        // A zero status records the reason even when data still has items. The
                        // text is shown only if the list ends up empty.
                        if (resultStatus == 0) {
                            error_msg = obj.getString("reportStatus");
                        }
                        if (jsonArray.length() > 0) {

                            // Gson maps each array element to a DataModel. Arrays.asList returns a
                            // fixed-size list backed by that array, so adding to or removing from
                            // it throws.
                            data =
                                    Arrays.asList(gson.fromJson(jsonArray.toString(), DataModel[].class));
                            recyclerView.setVisibility(View.VISIBLE);

                            // The layout manager and adapter are set again on every successful
                            // response, and the new adapter becomes the one the search box
                            // filters.
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            searchAdapter = new SearchAdapter(context, data,SearchFragment.this);
                            recyclerView.setAdapter(searchAdapter);
                        }
                        else {
                            error_msg = obj.getString("reportStatus");
                            Toast.makeText( context,"No Data Found",Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        rl_progress_center.setVisibility(View.GONE);
                    }
                    // Runs after both the success path and the catch path. Example: a reply with
                    // an empty data array leaves data empty, so the toast appears and tv_nodata
                    // replaces the list with the reportStatus text.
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
                    // Timeouts and connection failures get the same network toast as other network
                    // errors. Parse errors and all remaining error types are only logged.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                    }

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The rider ID is the only form field sent with the POST.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("riderID", riderID);
                    return params;
                }
            };

            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(getActivity());
        }
    }

    @Override
    public void itemClick(DataModel dataModel) {
        challengeID = dataModel.getChallengeID();
        if (dataModel.getCategory().equalsIgnoreCase("ride")){

            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.event_registartion_layout, null, false);

            dialog.setView(dialogView);
            overrideFonts overrideFonts = new overrideFonts();
            overrideFonts.overrideFonts(context, dialogView);
            final AlertDialog alertDialog = dialog.create();
            // The animation style is set before show so that it applies when the dialog appears.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            alertDialog.show();

            // A transparent window background lets the inflated layout's own shape show in place
            // of the default dialog background.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RelativeLayout rl_joy = dialogView.findViewById(R.id.rl_joy);
            RelativeLayout rl_sign = dialogView.findViewById(R.id.rl_sign);
            ImageView img_banner = dialogView.findViewById(R.id.img_banner);

            // Loads the item's banner into the dialog, falling back to the app logo if loading
            // fails.
            Picasso.with(context).load(dataModel.getBanner()).error(R.drawable.lc_logo_snap).into(img_banner);

            // Both buttons dismiss the dialog first and pass the same challenge ID. They differ
            // only in the category extra and the display name string.
            rl_joy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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


        } else{
            // Non-ride items skip the dialog; their amount and challengeID are passed under these
            // extra keys.
            Intent d1 = new Intent(getActivity(), DiscountActivity.class);
            d1.putExtra("amount", dataModel.getAmount());
            d1.putExtra("challengeID", dataModel.getChallengeID());
            startActivity(d1);
        }

    }
}
