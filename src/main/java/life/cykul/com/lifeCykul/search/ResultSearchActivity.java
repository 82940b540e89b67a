/*
 * Shows challenges from a search web service in a RecyclerView and narrows them as the user types
 * in the search box. onCreate wires the views and calls sendGoData right away. sendGoData posts
 * the search criteria from the launching intent, or the location picked in the filter dialog, and
 * refills the shared data list behind SearchAdapter. The filter button calls fetchStatusMessage1,
 * whose success handler calls setSpinnerValues to build linked country, state and city spinners;
 * the dialog's search button runs sendGoData again. Taps on results arrive through the ListClick
 * callbacks and open a ride registration dialog or DiscountActivity.
 */
package life.cykul.com.lifeCykul.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultSearchActivity extends AppCompatActivity implements ListClick {
    Intent intent;
    Context context;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    EditText et_search;
    TextView tv_nodata;
    RequestQueue requestQueue;
    /**
     * Backing list handed to SearchAdapter in onCreate; sendGoData clears and refills this same
     * instance in place, so the adapter never needs a new list, only a notifyDataSetChanged.
     */
    List<DataList> data;
    SearchAdapter searchAdapter;
    /**
     * Search text from the "cname" intent extra, possibly null; after results load it is written
     * into et_search, which runs the adapter filter on it.
     */
    String challengeName;
    /**
     * Set by the long itemClick callback and read by getData's request parameters, so getData
     * reports on the most recently tapped challenge.
     */
    String challengeID;
    LinearLayout linear_filter;
    HomeDatabaseHelper myDB;
    /**
     * An empty string means "no location chosen"; sendGoData's getParams checks all three location
     * fields for emptiness to decide whether the intent's location or the dialog's location is
     * sent.
     */
    String stateSelected = "";
    String challengeSelected;
    String keyPersonSelected;
    String causeSelected;
    String startDateSelected;
    String endDateSelected;
    ArrayList<String> challageNameList;
    ArrayList<String> keyPeopleNameList;
    ArrayList<String> causeNameList;
    JSONArray challengeNameArray;
    JSONArray keyPeopleNameArray;
    JSONArray CauseNameArray;
    QuickSearchAdapter quickSearchAdapter;
    /**
     * The location lists are flat: states of every country are concatenated in country order, and
     * cities of every state are concatenated in the order of stateList.
     */
    JSONArray countryArray;
    ArrayList<String> countryList;
    JSONArray stateArray;
    ArrayList<String> stateList;
    JSONArray cityArray;
    ArrayList<String> cityList;

    /**
     * stateCountList.get(i) is how many states country i owns, and cityCountList.get(j) is how
     * many cities state j owns; setSpinnerValues sums these to find where one country's states and
     * cities begin and end in the flat lists.
     */
    JSONArray stateCountArray;
    ArrayList<String> stateCountList;
    JSONArray cityCountArray;
    ArrayList<String> cityCountList;
    /**
     * Scratch counters for slicing the flat location lists; the country listener resets them on
     * every selection, and actualFirststate, previousCity and currentCity end up holding the slice
     * offsets and lengths.
     */
    int newStatesum = 0;
    int duplicatenewStatesum;
    int newCitySum = 0;
    int finalDuplicate = 0;
    int totalCity = 0;
    int actualFirststate = 0;
    int actualFirstCity = 0;
    int previousCity = 0;
    int noOfPreviousStates = 0;
    int currentCity = 0;
    /**
     * Per-country slices of stateList and cityList, rebuilt on each country selection and given to
     * the state and city spinners.
     */
    ArrayList<String> newStateList;
    ArrayList<String> newCityList;
    String citySelected = "";
String countrySelected = "";
    Spinner spinerChallengeCountry;

    Spinner spinnerChallengeState;
    Spinner spinnerChallengeCity;
    Spinner spinnerCause;
    Spinner spinnerKeyPerson;
    String error_msg;
    String riderID;
    /**
     * Id of the item picked through the two-argument itemClick callback.
     */
    String chid = "";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_search);
        context = this;
        // This field queue is the one getData uses; sendGoData and fetchStatusMessage1 each build
        // their own local queue.
        requestQueue = Volley.newRequestQueue(context);
        // draw a gray status bar
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorGray));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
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
        challengeName = getIntent().getStringExtra("cname");
        riderID = PrefController.loadPreferences("riderID","",context);

        data = new ArrayList<>();
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._10sdp);


        // Filter button: logs an analytics event, starts loading the location lists, then builds
        // and shows the dialog. This order works because Volley delivers the response on the main
        // thread after this handler returns, so the spinner fields are already assigned when
        // setSpinnerValues runs.
        linear_filter.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("type","challenge");
                IxtelinSDK.logAppEvent("FilterClicked",map);
                fetchStatusMessage1();
                final AlertDialog alertDialog = new AlertDialog.Builder(ResultSearchActivity.this).create();
                View convertView = LayoutInflater.from(ResultSearchActivity.this).inflate(R.layout.activity_search, null, false);
                 spinerChallengeCountry = (Spinner) convertView.findViewById(R.id.spinnerChallegeCountry);

                 spinnerChallengeState = (Spinner) convertView.findViewById(R.id.spinnerChallegeState);
                 spinnerChallengeCity = (Spinner) convertView.findViewById(R.id.spinnerChallegeCity);


                overrideFonts overrideFonts = new overrideFonts();
                overrideFonts.overrideFonts(ResultSearchActivity.this, convertView);
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btn_search = convertView.findViewById(R.id.search);
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getSelectedItem returns null when a spinner has no adapter or no items,
                        // so each value falls back to "" before it is logged.
                        Object country = spinerChallengeCountry.getSelectedItem();
                        Object state = spinnerChallengeState.getSelectedItem();
                        Object city = spinnerChallengeCity.getSelectedItem();
                        String challegeCountry = country == null ? "" : country.toString();
                        String challegeState = state == null ? "" : state.toString();
                        String challegeCity = city == null ? "" : city.toString();
                        HashMap<String,String> map = new HashMap<>();
                        map.put("country_name",challegeCountry);
                        map.put("state_name",challegeState);
                        map.put("city_name",challegeCity);
                        IxtelinSDK.logAppEvent("FilterApplied",map);
                        // The request uses countrySelected, stateSelected and citySelected from
                        // the spinner listeners, not the strings logged just above.
                        sendGoData();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setView(convertView);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });

        // Each text change runs the adapter's filter on the new text; searchAdapter is assigned
        // below, before any text change can happen.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setVisibility(View.VISIBLE);
         recyclerView.setLayoutManager(new LinearLayoutManager(context));
         searchAdapter = new SearchAdapter(this,data);
         recyclerView.setAdapter(searchAdapter);



          // First search: all location fields are still empty here, so only the intent's criteria
          // are sent.
          sendGoData();



    }
    private void sendGoData()
    {
        // Without a connection no request is made and Utils.showDialog is shown instead.
        if (Utils.isNetConnected(this))
        {
            // A new dialog is stored in the field on each call; every response and error path
            // dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/searchChallenges.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Response",response);

                        // The old results are cleared before parsing, so if parsing fails part way
                        // the list keeps only what was added before the failure.
                        data.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A resultStatus of 0 stores reportStatus as the message that the
                        // empty-list view shows below.
                        if (Integer.parseInt(jsonObject.getString("resultStatus")) == 0){
                            error_msg = jsonObject.getString("reportStatus");
                        }
                        if (jsonArray.length()>0){
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                String challengeID =  jsonObject1.getString("challengeID");
                                String challengeImage =  jsonObject1.getString("imageUrl");
                                String challengeTitle =  jsonObject1.getString("challengeName");
                                String challengeDesc =  jsonObject1.getString("challengeInfo");
                                String rewards =  jsonObject1.getString("rewards");
                                String challengeBanner =  jsonObject1.getString("rideBanner");
                                String tabHeader =  jsonObject1.getString("tabHeader");
                                String inviteText =  jsonObject1.getString("inviteText");
                                String countDown =  jsonObject1.getString("countDown");
                                String menuItems =  jsonObject1.getString("menuIteams");
                                String amount =  jsonObject1.getString("amount");
                                String totalAmount =  jsonObject1.getString("totalAmount");
                                String amountRised =  jsonObject1.getString("amountRised");
                                String category =  jsonObject1.getString("category");
                                String tabsOrder =  jsonObject1.getString("tabsOrder");

                                String challengeInfoButtons;

                                // A count above zero from the local database marks the challenge
                                // as already joined, which selects the "challengeInfoButtonsTwo"
                                // field instead of "challengeInfoButtons".
                                int status = myDB.checkJoinedOrNot(challengeID);

                                if (status >0){
                                    challengeInfoButtons =  jsonObject1.getString("challengeInfoButtonsTwo");
                                }else {
                                    challengeInfoButtons =  jsonObject1.getString("challengeInfoButtons");
                                }

                                String header =  jsonObject1.getString("header");
                                String promo =  jsonObject1.getString("promo");
                                String leader =  jsonObject1.getString("leaderboard");
                                String filter =  jsonObject1.getString("filter");


                                // Copies the parsed fields into a DataList; registerSuccess is
                                // always "no" for search results.
                                DataList dataList = new DataList();
                                dataList.setEvetID(challengeID);
                                dataList.setRideLogo(challengeImage);
                                dataList.setRideName(challengeTitle);
                                dataList.setChallengeInfo(challengeDesc);
                                dataList.setRewards(rewards);
                                dataList.setBanner(challengeBanner);
                                dataList.setInviteText(inviteText);
                                dataList.setCountDown(countDown);
                                dataList.setMenuItems(menuItems);
                                dataList.setAmount(amount);
                                dataList.setTotalAmount(totalAmount);
                                dataList.setAmountRised(amountRised);
                                dataList.setChallengeInfoButtons(challengeInfoButtons);
                                dataList.setHeader(header);
                                dataList.setPromo(promo);
                                dataList.setLeader(leader);
                                dataList.setFilter(filter);
                                dataList.setTabheader(tabHeader);
                                dataList.setRegisterSuccess("no");
                                dataList.setCategory(category);
                                dataList.setTabsOrder(tabsOrder);
                                data.add(dataList);
                            }
                            searchAdapter.notifyDataSetChanged();
                            try{
                                // Setting the text fires onTextChanged, so the fresh list is
                                // immediately filtered by challengeName; when challengeName is
                                // null, the length call throws and the catch below lets the rest
                                // of the handler run.
                                et_search.setText(challengeName);
                                et_search.setSelection(challengeName.length());
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();




                        }else {
                            // An empty "data" array takes its message from reportStatus and also
                            // shows a toast.
                            error_msg = jsonObject.getString("reportStatus");
                            progressDialog.dismiss();
                            Toast.makeText(ResultSearchActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
                        }
                    }catch (JSONException e)
                    {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                    // Runs after every outcome, including a JSON failure. An empty list hides the
                    // RecyclerView and shows error_msg, which is null or the message from an
                    // earlier call when this response did not set it.
                    if (data.isEmpty()){
                        tv_nodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        tv_nodata.setText(error_msg);

                    }else {
                        tv_nodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is dismissed first. Timeout, no connection and other
                    // network errors show the same toast; a ParseError or any other error shows
                    // nothing.
                    progressDialog.dismiss();
                    Log.e("error",""+error.toString());
                    if (error instanceof TimeoutError ||error instanceof NoConnectionError){
                        Toast.makeText(ResultSearchActivity.this,"Please check your Network",Toast.LENGTH_SHORT).show();
                    }else if (error instanceof NetworkError) {
                        //Indicates that there was network error while performing the request.
                        Toast.makeText(ResultSearchActivity.this,"Please check your Network",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        // Indicates that the server response could not be parsed.
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // A location picked in the filter dialog replaces the whole location from the intent.
                    boolean filtered = !countrySelected.isEmpty() || !stateSelected.isEmpty() || !citySelected.isEmpty();
                    params.put("citySelected", filtered ? citySelected : getIntent().getStringExtra("citySelected"));
                    params.put("causeSelected", getIntent().getStringExtra("causeSelected"));
                    params.put("stateSelected", filtered ? stateSelected : getIntent().getStringExtra("stateSelected"));
                    params.put("keyPersonSelected", getIntent().getStringExtra("keyPersonSelected"));
                    params.put("countrySelected", filtered ? countrySelected : getIntent().getStringExtra("countrySelected"));
                    params.put("challengeSelected", getIntent().getStringExtra("challengeSelected"));
                    params.put("startDateSelected", getIntent().getStringExtra("startDateSelected"));
                    params.put("endDateSelected", getIntent().getStringExtra("endDateSelected"));
                    params.put("activity1", getIntent().getStringExtra("activity1"));
                    params.put("activity2", getIntent().getStringExtra("activity2"));
                    params.put("activity3", getIntent().getStringExtra("activity3"));
                    params.put("gender", getIntent().getStringExtra("gender"));
                    return params;
                }
            };
            // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum retry
            // count and the backoff multiplier, in that order.
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    1.0f));
            // Caching is off, so each search goes to the server.
            stringRequest.setShouldCache(false);
        }else {
            Utils.showDialog(this);
        }
    }

    @Override
    public void itemClick(String id, String title, String link, String imgLink, String shareImageLink, String headerTypeBack, String menuLink, String ecoIconVisibility, String chatVisibility,
                          String bottomBtnTxt, String bottomBtnColor, String bottomBtnLink, String intetnet, String leaderBoard, String amount, String totalAmount, String amountRised, String menuIconDot,
                          String bottomBtnTxtColor, String headerMenuWordVisible, String iconId, String homeScreenMenuWordVisible, String tabHeader, String categoryType, String extraOne, String extraTwo, String type) {
        // Two analytics events are logged, both carrying the tapped title.
        HashMap<String,String> map = new HashMap<>();
        map.put("ChallengeName",title);
        IxtelinSDK.logAppEvent("ChallengeClicked",map);

        HashMap<String,String> map1 = new HashMap<>();
        map1.put("SearchTerm",title);
        IxtelinSDK.logAppEvent("SearchTyped",map1);


        // Kept in the field so getData can send it later.
        challengeID = id;
        // A type of "ride", in any letter case, opens the registration dialog; any other type
        // opens DiscountActivity with the amount and challenge id.
        if (type.equalsIgnoreCase("ride")){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.event_registartion_layout, null, false);
            dialogBuilder.setView(dialogView);
            overrideFonts overrideFonts = new overrideFonts();
            overrideFonts.overrideFonts(context, dialogView);

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            alertDialog.show();



            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            RelativeLayout rl_joy = dialogView.findViewById(R.id.rl_joy);
            RelativeLayout rl_sign = dialogView.findViewById(R.id.rl_sign);

            ImageView img_banner = dialogView.findViewById(R.id.img_banner);

            // bottomBtnLink is used as the banner image URL, with the app logo shown if loading
            // fails.
            Picasso.with(context).load(bottomBtnLink).error(R.drawable.lc_logo_snap).into(img_banner);

            rl_joy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(context, EventRegistration.class);
                    // Each card opens EventRegistration with a fixed challenge id and category,
                    // whatever id was tapped.
                    intent.putExtra("challengeID","JR2019");
                    intent.putExtra("category","joy");
                    intent.putExtra("name",context.getString(R.string.joy_rider));
                    startActivity(intent);
                }
            });

            rl_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(context, EventRegistration.class);
                    intent.putExtra("challengeID","SR2019");
                    intent.putExtra("category","signature");
                    intent.putExtra("name",context.getString(R.string.signature_rider));
                    startActivity(intent);
                }
            });

        }else {
            Intent intent=new Intent(this,DiscountActivity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("challengeID",challengeID);
            startActivity(intent);
        }
    }




    /**
     * Loads the join-feature texts for challengeID into the caller's list and views. The list is
     * cleared and a new JoinAdapter is attached before the request, so the RecyclerView shows
     * nothing while loading. Only a response of "true" hides progressbar_join and shows ll_join;
     * an error hides only the progress bar.
     */
    public void getData(final List<DataList> dataList_join, RecyclerView recyclerView_join, ProgressBar progressbar_join, LinearLayout ll_join)
    {
        dataList_join.clear();
        final JoinAdapter joinAdapter = new JoinAdapter(context,dataList_join);
        recyclerView_join.setAdapter(joinAdapter);
        recyclerView_join.setLayoutManager(new LinearLayoutManager(context));
        joinAdapter.notifyDataSetChanged();


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10/app/lifeCykul/webservice/V1.1.3/chanllengeJoinFeatures.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String reponse =jsonObject.getString("response");

                    if (reponse.equalsIgnoreCase("true")){
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        for (int i =0; i < jsonArray.length(); i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String text =jsonObject1.getString("text");

                            // Each "text" entry becomes one DataList row through its single-string
                            // constructor.
                            DataList dataListJoin = new DataList(text);
                            dataList_join.add(dataListJoin);

                        }
                        joinAdapter.notifyDataSetChanged();
                        progressbar_join.setVisibility(View.GONE);
                        ll_join.setVisibility(View.VISIBLE);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar_join.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Uses the id stored by the last long itemClick call.
                params.put("challengeID", challengeID);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public void itemClick(String title, String id) {
        // Writing the title into the search box fires the text watcher, so the list filters down
        // to it; the cursor then moves to the end of the text.
        et_search.setText(title);
        et_search.setSelection(et_search.getText().length());
        chid = id;
    }

    /**
     * Spinner adapter for lists whose last item is a hint such as "Select Country". getCount hides
     * that last item from the dropdown, and calling setSelection(getCount()) picks the hint's
     * index so the closed spinner shows it.
     */
    class HintAdapter extends ArrayAdapter{

        public HintAdapter(Context context,ArrayList<String> list,int res){
            super(context, res, list);
        }

        @Override
        public int getCount() {
            // Subtract 1 so the trailing hint item is not listed.
            int count = super.getCount();
            return count > 0 ? count - 1 : count;
        }
    }

    /**
     * Called from fetchStatusMessage1's success handler once every list holds its trailing hint;
     * it needs the spinner fields set by the filter dialog.
     */
    public void setSpinnerValues() {



        HintAdapter hintAadapter=new HintAdapter(this,countryList,R.layout.spinner_item_color);
        hintAadapter.setDropDownViewResource(R.layout.spinner_item_color);
        spinerChallengeCountry.setAdapter(hintAadapter);
        spinerChallengeCountry.setSelection(hintAadapter.getCount());


        // The hint selected at setup also reaches onItemSelected, and the "Select Country" check
        // keeps it from changing anything.
        spinerChallengeCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String country = spinerChallengeCountry.getSelectedItem().toString();
                if(!country.equals("Select Country")){
                    countrySelected = country;
                // The selected position indexes stateCountList, so country order must match
                // stateCountList order.
                int position1 = spinerChallengeCountry.getSelectedItemPosition();
                Log.e("position",""+position1);
                    // All slicing state and the state and city choices are reset, so the sums
                    // below start from zero and a previous country's state or city is never sent.
                    newStatesum = 0;
                    newCitySum = 0;
                    totalCity = 0;
                    duplicatenewStatesum = 0;
                    finalDuplicate = 0;
                    actualFirststate = 0;
                    actualFirstCity =0;
                    previousCity =0;
                    noOfPreviousStates =0;
                    currentCity = 0;
                    newStateList.clear();
                    newCityList.clear();
                    stateSelected = "";
                    citySelected = "";
                    int noStateFetchCount = Integer.parseInt(stateCountList.get(position1));
                    Log.e("noStateFetchCount",""+noStateFetchCount);
                    // actualFirststate becomes the total number of states owned by earlier
                    // countries. Example: stateCount [2,3,1] with position 2 gives 3+2 = 5, and
                    // one state is taken from index 5.
                    if(position1==0){
                        actualFirststate = 0;
                    }
                    else{
                        for(int k = position1 - 1; k >=0; k--){
                            Log.e("values",""+Integer.parseInt(stateCountList.get(k)));
                            actualFirststate += Integer.parseInt(stateCountList.get(k));
                        }
                    }
                    Log.e("actualFirststate",""+actualFirststate);
                    // Copies this country's states, stateList[actualFirststate,
                    // actualFirststate+noStateFetchCount), into newStateList.
                    for (int i = actualFirststate; i < actualFirststate+noStateFetchCount ; i++) {
                        newStateList.add(stateList.get(i));
                    }
                    Log.e("newStateListSize",""+newStateList.size());

                        if(position1 == 0){

                            previousCity = 0;
                            Log.e("previousCity",""+previousCity);
                        }
                        else {
                            // previousCity adds up the city counts of every state before this
                            // country's first state; noOfPreviousStates is only logged.
                            noOfPreviousStates = Integer.parseInt(stateCountList.get(position1-1));
                            Log.e("noOfPreviousStates",""+noOfPreviousStates);
                            for (int i = 0; i < actualFirststate; i++) {
                                Log.e("cityValues", "" + Integer.parseInt(cityCountList.get(i)));
                                previousCity += Integer.parseInt(cityCountList.get(i));
                            }


                            Log.e("previousCityCount", "" + previousCity);
                        }
                    Log.e("noStateFetchCount",""+noStateFetchCount);
                    Log.e("noOfPreviousStates",""+noOfPreviousStates);
                        // currentCity is the total number of cities in this country's states.
                        // Example: stateCount [2,3,1] and cityCount [4,1,2,3,2,5] at position 1
                        // give actualFirststate 2, previousCity 4+1 = 5 and currentCity 2+3+2 = 7,
                        // so cities 5 to 11 are taken.
                        for(int p = actualFirststate; p < actualFirststate + noStateFetchCount; p++){
                            currentCity += Integer.parseInt(cityCountList.get(p));
                        }
                        Log.e("currentCityCount",""+currentCity);


                    for (int j = previousCity; j < currentCity+previousCity ; j++) {
                        newCityList.add(cityList.get(j));
                    }
                    // The hints are added last because HintAdapter hides the final item and
                    // setSelection(getCount()) points at it.
                    newCityList.add("Select City");
                    newStateList.add("Select State");

                    // New state and city adapters are attached and set to their hints; the
                    // listeners ignore those hint selections, so stateSelected and citySelected
                    // stay "".
                    HintAdapter hintAadapter=new HintAdapter(ResultSearchActivity.this,newStateList,R.layout.spinner_item_color);
                    hintAadapter.setDropDownViewResource(R.layout.spinner_item_color);
                    spinnerChallengeState.setAdapter(hintAadapter);
                    spinnerChallengeState.setSelection(hintAadapter.getCount());

                    HintAdapter hintAadapter1=new HintAdapter(ResultSearchActivity.this,newCityList,R.layout.spinner_item_color);
                    hintAadapter1.setDropDownViewResource(R.layout.spinner_item_color);
                    spinnerChallengeCity.setAdapter(hintAadapter1);
                    spinnerChallengeCity.setSelection(hintAadapter1.getCount());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Until a country is picked, the state and city spinners list every state and city in the
        // flat lists.
        HintAdapter hintAadapter1=new HintAdapter(this,stateList,R.layout.spinner_item_color);
        hintAadapter1.setDropDownViewResource(R.layout.spinner_item_color);
        spinnerChallengeState.setAdapter(hintAadapter1);
        spinnerChallengeState.setSelection(hintAadapter1.getCount());


        spinnerChallengeState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String state = spinnerChallengeState.getSelectedItem().toString();
                // The hint is ignored. onNothingSelected stores "Not Selected", which is not
                // empty, so getParams would treat it as a chosen location.
                if(!state.equals("Select State")){
                    stateSelected = state;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                stateSelected = "Not Selected";
            }
        });


        HintAdapter hintAadapter2=new HintAdapter(this,cityList,R.layout.spinner_item_color);
        hintAadapter2.setDropDownViewResource(R.layout.spinner_item_color);
        spinnerChallengeCity.setAdapter(hintAadapter2);
        spinnerChallengeCity.setSelection(hintAadapter2.getCount());


        spinnerChallengeCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String city = spinnerChallengeCity.getSelectedItem().toString();
                // Same rule as the state spinner: the hint is ignored and onNothingSelected stores
                // "Not Selected".
                if(!city.equals("Select City")){
                    citySelected = city;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                citySelected = "Not Selected";
            }
        });


    }


    /**
     * Loads the filter options (challenge names, key people, causes and the flat location lists
     * with their counts) and, on success, calls setSpinnerValues.
     */
    public void fetchStatusMessage1() {
        Log.e("called","called");
        if (Utils.isNetConnected(this))
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");

            //Initializing Volley RequestQueue
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/searchActivityDynamic.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e("Response==>",response);
                                // The dialog is dismissed before parsing, so it also closes when
                                // the JSON is malformed.
                                progressDialog.dismiss();
                                // Only these three location lists are emptied before refilling;
                                // the other lists filled below are appended to as they stand.
                                countryList.clear();
                                stateList.clear();
                                cityList.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.getJSONObject("data");
                                challengeNameArray = data.getJSONArray("challengeName");
                                keyPeopleNameArray = data.getJSONArray("keyPeopleName");
                                CauseNameArray = data.getJSONArray("CauseName");
                                for (int i = 0; i < keyPeopleNameArray.length(); i++) {
                                    keyPeopleNameList.add(keyPeopleNameArray.getString(i));
                                }

                                for (int i = 0; i < CauseNameArray.length(); i++) {
                                    causeNameList.add(CauseNameArray.getString(i));
                                }

                                for (int i = 0; i < challengeNameArray.length(); i++) {
                                    challageNameList.add(challengeNameArray.getString(i));
                                }
                                // "location" is a top-level object beside "data", not inside it.
                                JSONObject loc = jsonObject.getJSONObject("location");
                                countryArray = loc.getJSONArray("country");
                                for (int i = 0; i < countryArray.length(); i++) {
                                    countryList.add(countryArray.getString(i));
                                }

                                stateArray = loc.getJSONArray("state");
                                for (int i = 0; i < stateArray.length(); i++) {
                                    stateList.add(stateArray.getString(i));
                                }
                                cityArray = loc.getJSONArray("city");
                                for (int i = 0; i < cityArray.length(); i++) {
                                    cityList.add(cityArray.getString(i));
                                }

                                // Counts are kept as strings and converted with Integer.parseInt
                                // when setSpinnerValues slices the lists.
                                stateCountArray = loc.getJSONArray("stateCount");
                                for (int i = 0; i < stateCountArray.length(); i++) {
                                    stateCountList.add(stateCountArray.getString(i));
                                }
                                cityCountArray = loc.getJSONArray("cityCount");
                                for (int i = 0; i < cityCountArray.length(); i++) {
                                    cityCountList.add(cityCountArray.getString(i));
                                }


                                // Each hint is added after the real entries, which HintAdapter
                                // requires.
                                challageNameList.add("Select Challange");
                                countryList.add("Select Country");
                                stateList.add("Select State");
                                cityList.add("Select City");
                                keyPeopleNameList.add("Select Key People");
                                causeNameList.add("Select Cause");
                                Log.e("cause",""+causeNameList.toString());
                                Log.e("challangeName",""+challageNameList.size());
                                Log.e("countryName",""+countryList.size());
                                Log.e("state",""+stateList.size());
                                Log.e("city",""+cityList.size());
                                Log.e("key",""+keyPeopleNameList.size());


                                // The spinners are built only after every list is filled and ends
                                // with its hint.
                                setSpinnerValues();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Log.e("error",""+error.toString());
                            if (error instanceof TimeoutError ||error instanceof NoConnectionError){
                                Toast.makeText(ResultSearchActivity.this,"Please check your Network",Toast.LENGTH_SHORT).show();
                            }else if (error instanceof NetworkError) {
                                //Indicates that there was network error while performing the request.
                                Toast.makeText(ResultSearchActivity.this,"Please check your Network",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ) {
                // This request sends no POST parameters.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            //Adding request to the queue
            requestQueue.add(stringRequest);
        }else {
            Utils.showDialog(this);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this activity and returns to the previous screen.
        finish();
        return super.onSupportNavigateUp();
    }



}
