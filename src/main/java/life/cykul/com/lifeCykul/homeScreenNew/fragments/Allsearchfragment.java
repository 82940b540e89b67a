/*
 * Shows a searchable, filterable list of challenges fetched from a server, and opens a tapped
 * challenge's website in a browser. onCreateView wires the views, fills the search box from the
 * "cname" argument and starts getDataFromServer. The response fills `data`, both spinners and a
 * new SearchAdapterNew. The city and sport spinners narrow `data` through the shared selectedcity
 * and selectedsport strings; each builds a fresh adapter and reapplies the search text, and the
 * TextWatcher filters whichever adapter is current. A floating button shows or hides the search
 * container, and the adapter calls back itemClick when a row is tapped.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.SearchAdapterNew;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchAdapterNew.ListClick so every adapter built here can pass row taps back to
 * itemClick.
 */
public class Allsearchfragment extends Fragment implements SearchAdapterNew.ListClick {
    RecyclerView recyclerView;
    String rider_id, challengeID, error_msg;
    Gson gson;
    SearchAdapterNew searchAdapter;
    ArrayList<String> stateCountList, cityCountList, newStateList;
    ArrayList<String> cityList, countryList, challageNameList, keyPeopleNameList, causeNameList;
    ArrayList<String> newCityList, stateList;
    RequestQueue requestQueue;
    LinearLayout linear_filter;
    RelativeLayout rl_progress_center;
    EditText et_search;
    HomeDatabaseHelper myDB;
    ImageView imageView;
    /**
     * Full list from the last fetch that returned rows. Both spinner filters always start from
     * this list, never from the rows currently shown, so choosing a sport after a city combines
     * the two choices instead of narrowing an already filtered list.
     */
    List<DataModel> data;
    Context context;
    TextView tv_nodata ;
    LinearLayout lay;
    FloatingActionButton fabnew;
    String challengeName;
    Spinner spinner1, spinner2;
    /**
     * An empty string means nothing is chosen in that spinner. Each spinner listener reads the
     * other spinner's value to decide whether to match on both fields.
     */
    String selectedsport="",selectedcity = "";

    List<String > Sportlist = new ArrayList<>();
    /**
     * City spinner entries: "All" at index 0, then each non-null city once, in order of first
     * appearance. The field is never cleared, so a later fetch only appends cities not yet listed.
     */
    List<String > CCity = new ArrayList<>();
    /**
     * 0 while the search container is hidden, 1 while it is shown. The scroll listener reads it so
     * the button is not hidden while the container is open.
     */
    int showlayout=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchnew, container, false);
        context = getActivity();
        gson=new GsonBuilder().create();
        myDB = new HomeDatabaseHelper(getActivity());

        imageView=view.findViewById(R.id.refre);
        // Refresh clears both selections and the search text, then refetches. Setting both
        // spinners to index 0 changes no filter, because the listeners act only on positions above
        // 0. Clearing the text runs the TextWatcher with an empty query.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedsport = "";
                selectedcity = "";
                spinner1.setSelection(0);
                spinner2.setSelection(0);
                et_search.setText("");
                getDataFromServer();
            }
        });


        fabnew = view.findViewById(R.id.floating_action_button);
        lay = view.findViewById(R.id.container);
        fabnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between showing and hiding the search container, keeping showlayout in
                // step with its visibility.
                if (showlayout==0){
                    showlayout=1;
                    lay.setVisibility(View.VISIBLE);
                }
                else {
                    showlayout=0;
                    // Clearing the text before hiding runs the TextWatcher with an empty query, so
                    // the list is unfiltered once the container is closed.
                    et_search.setText("");
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(lay.getWindowToken(), 0);
                    lay.setVisibility(View.GONE);

                }


            }
        });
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


        recyclerView = view.findViewById(R.id.challlengeGridList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, this reads dy > 0 || (dy < 0 &&
                // fabnew.isShown()). The button hides on any downward scroll, and on an upward
                // scroll while it is visible, but only when the container is closed.
                if (dy > 0 ||dy<0 && fabnew.isShown())
                    if (showlayout==0)
                    {
                        fabnew.hide();
                    }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button comes back only when scrolling stops and the container is closed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE&& showlayout==0)
                    fabnew.show();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        linear_filter = view.findViewById(R.id.ll_filter);
        tv_nodata=view.findViewById(R.id.tv_nodata);
        et_search=view.findViewById(R.id.et_search);
        rl_progress_center=view.findViewById(R.id.rl_progress_center);
        spinner1 = (Spinner) view.findViewById(R.id.spCars);
        spinner2 = (Spinner) view.findViewById(R.id.spCountry);

        // Get user details
        rider_id = PrefController.loadPreferences("riderID", "", getActivity());


        data = new ArrayList<>();
        // Created over the still-empty list so the TextWatcher has a target before the response
        // arrives. It is not attached to the RecyclerView until the response handler builds its
        // own adapter.
        searchAdapter = new SearchAdapterNew(context, data, this);
        // The fragment must be given arguments holding a non-null "cname" string. An empty value
        // means the search box starts blank.
        challengeName = getArguments().getString("cname");
        if (!challengeName.isEmpty()){
            // The text is set before the watcher is added, so the prefill does not filter here.
            // The response handler applies it once an adapter over real data exists.
            et_search.setText(challengeName);

            et_search.setSelection(challengeName.length());
        }
        et_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter your list from your input
                searchAdapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });



        // Offline, no request is made: the spinners get no adapters and the list stays empty.
        if (Utils.isNetConnected(context)) {
            getDataFromServer();
        } else {

            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(getActivity());
        }

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedLanguage = (String) parent.getItemAtPosition(position);

                // Index 0 is the "All" entry, which the dropdown disables. Reaching it another way
                // leaves the current list and selectedcity untouched.
                if(position>0){
                    selectedcity = selectedLanguage;
                    List<DataModel> filterlist = new ArrayList<>();
                    for(int i =0 ;i<data.size();i++){
                        // The city must match exactly. If a sport is also chosen, the sport type
                        // must equal it exactly, which is stricter than the sport spinner's
                        // contains test. For example, with sport "Cycling", a row typed "Cycling,
                        // Running" passes the sport listener but fails here.
                        if (selectedsport.equals("")){
                            if (selectedLanguage.equals(data.get(i).getCity())){
                                filterlist.add(data.get(i));
                            }
                        }else {
                            if(selectedLanguage.equals(data.get(i).getCity()) && data.get(i).getSportType().equals(selectedsport)){
                                filterlist.add(data.get(i));
                            }
                        }

                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter replaces the old one instead of updating it. The search text
                    // is then applied to it so the typed query still holds.
                    searchAdapter = new SearchAdapterNew(context, filterlist, Allsearchfragment.this);
                    recyclerView.setAdapter(searchAdapter);
                    if (!et_search.getText().toString().isEmpty()) {
                        searchAdapter.getFilter().filter(et_search.getText());
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedLanguage = (String) parent.getItemAtPosition(position);
                if(position>0){
                    selectedsport = selectedLanguage;
                    List<DataModel> filterlist = new ArrayList<>();
                    for(int i =0 ;i<data.size();i++){
                        if (selectedcity.equals("")){
                            // A row matches when its sport type contains the selection as given or
                            // in lower case. With "Running", the types "Trail Running" and
                            // "running" both match, but "RUNNING" does not.
                            if (data.get(i).getSportType().contains(selectedLanguage)|| data.get(i).getSportType().contains(selectedLanguage.toLowerCase())){
                                filterlist.add(data.get(i));
                            }
                        }
                        else {
                            // Same sport test as above, plus an exact match on the chosen city.
                            if ((data.get(i).getSportType().contains(selectedLanguage)|| data.get(i).getSportType().contains(selectedLanguage.toLowerCase())) && selectedcity.equals(data.get(i).getCity()) ){
                                filterlist.add(data.get(i));
                            }
                        }

                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    searchAdapter = new SearchAdapterNew(context, filterlist, Allsearchfragment.this);
                    recyclerView.setAdapter(searchAdapter);
                    if (!et_search.getText().toString().isEmpty()) {
                        searchAdapter.getFilter().filter(et_search.getText());
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }




    private void getDataFromServer() {
        // Builds a new Volley queue on every call. The request is a POST carrying riderID, and
        // Volley runs its listeners on the main thread, so they can touch views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/api/searchChallenges.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) throws NullPointerException {
                try {
                    Log.e("Response", response);
                    rl_progress_center.setVisibility(View.GONE);
                    et_search.setEnabled(true);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a "data" array throws here. The catch below then leaves
                    // `data` as it was.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // A resultStatus of 0 keeps reportStatus as the message shown later if there
                    // are no rows.
                    if (Integer.parseInt(jsonObject.getString("resultStatus")) == 0) {
                        error_msg = (jsonObject.getString("reportStatus"));

                    }

                    // Sports spinner entries, with "All" put at index 0 as a placeholder that
                    // cannot be picked.
                    ArrayList<String> listStates = convertJSonArrayToArray(jsonObject.getJSONArray("sports"));
                    listStates.add(0,"All");

                    if (jsonArray.length() > 0) {

                        // Arrays.asList gives a fixed-size list backed by the parsed array. It
                        // replaces `data`, so later spinner filters work on these rows.
                        data = Arrays.asList(gson.fromJson(jsonArray.toString(), DataModel[].class));

                        for (int i = 0; i < data.size(); i++) {

                            // For example, rows with cities Pune, null, Pune and Delhi in that
                            // order give "All", "Pune", "Delhi". The first row adds "All" and
                            // Pune, the null is skipped, the repeat is found by contains, and
                            // Delhi is appended.
                            if (CCity.size() == 0) {
                                CCity.add("All");
                                if (data.get(i).getCity() != null) {
                                    CCity.add(data.get(i).getCity());
                                }
                            } else {
                                if (!CCity.contains(data.get(i).getCity()) && data.get(i).getCity() != null) {
                                    CCity.add(data.get(i).getCity());
                                }
                            }
                        }
                        //for city
                        ArrayAdapter<String> spinner_cityadapter2 = new ArrayAdapter<String>(context, R.layout.spinner_itemnew, CCity) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                // Reuses the default dropdown row and only changes its color: gray
                                // for the placeholder, black for real entries.
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };


                        // The closed spinner uses spinner_itemnew, while the open dropdown rows
                        // use spinner_item.
                        spinner_cityadapter2.setDropDownViewResource(R.layout.spinner_item);
                        spinner2.setAdapter(spinner_cityadapter2);

                        // for sport
                        ArrayAdapter<String> spinner_statesAdapter = new ArrayAdapter<String>(context,R.layout.spinner_itemnew,listStates){
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        spinner_statesAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner1.setAdapter(spinner_statesAdapter);

                        recyclerView.setVisibility(View.VISIBLE);

                        // Shows the full fetched list, which drops any filter a spinner set before
                        // this fetch.
                        searchAdapter = new SearchAdapterNew(context, data, Allsearchfragment.this);
                        recyclerView.setAdapter(searchAdapter);

                        searchAdapter.notifyDataSetChanged();
                        // Reapplies the current query, including a prefilled "cname", to the new
                        // adapter.
                        if (!et_search.getText().toString().isEmpty()) {
                            searchAdapter.getFilter().filter(et_search.getText());
                        }
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.normalani);
                        recyclerView.setLayoutAnimation(controller);

                    } else {


                        // An empty "data" array leaves the spinners and `data` unchanged and only
                        // reports the server message.
                        error_msg = (jsonObject.getString("reportStatus"));
                        Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the spinner is hidden but nothing else changes. The check
                    // below still runs against the earlier `data`.
                    rl_progress_center.setVisibility(View.GONE);

                }
                // Runs after both the success path and a JSON failure. When there are no rows, the
                // list is replaced by the last error_msg text.
                if (data.isEmpty()) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tv_nodata.setText(error_msg);

                } else {
                    tv_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the loading view for every error, but only timeout, no-connection and
                // network errors show a message. Other errors are just logged.
                rl_progress_center.setVisibility(View.GONE);
                Log.e("error", "" + error.toString());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    // parse errors are ignored
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Form body: a single riderID field taken from preferences.
                params.put("riderID", rider_id);
                Log.e("ridd", rider_id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
        // DefaultRetryPolicy arguments are initial timeout in milliseconds, maximum retries and
        // backoff multiplier: here 0, -1 and 1.0. The policy is set on the same request object
        // after it is queued.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                -1,
                1.0f));
        stringRequest.setShouldCache(false);
    }

    @Override
    public void itemClick(DataModel challengeModel) {

        // Keeps the tapped challenge's ID in a field. Opening the browser does not use it.
        challengeID = challengeModel.getChallengeID();
        String url;
        // getWebsiteURL() must not be null. An empty value falls back to the fixed home address.
        if (!challengeModel.getWebsiteURL().isEmpty()) {

            url = challengeModel.getWebsiteURL();
        } else {
            url = "https://app.example/home/";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browse);

    }

    /**
     * Copies each element as a string into a new list. A null array gives an empty list, and an
     * element that getString rejects is skipped after its stack trace is printed.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<String>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
