/*
 * Shows the user's own profile screen. Name, city, photo and player ID are filled first from saved
 * preferences, then refreshed by a profile-details POST that writes each field back to preferences
 * and to the views. A second POST counts unread follow requests and saves that count under the
 * ProfileBadge preference; setupBadge reads that preference into the toolbar badge, so the badge
 * can show a saved value before any response arrives. Three tabs drive a ViewPager through a pager
 * adapter given the mobile number, and a broadcast receiver reruns the profile fetch when an
 * update action arrives.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.FindFriend.FindContact;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProfile extends AppCompatActivity {
    ImageView imad;
    private int mYear, mMonth, mDay,mHour, mMinute;
    EditText name;
    EditText firsname;
    EditText organization;
    EditText lastname;
    EditText email;
    EditText dob;
    EditText mobilenumber;
    Switch switch_private;
    EditText weight;
    EditText height;
    EditText riderid;
    String categoryValue="";
    LineChart graphlineChart ;
    String conttvaluu="";
    TextView tv_location,tv_username;
    String organizationValue;
    String cityValue;
    String firstNameValue, lastNameValue, dobValue, weightValue, heightValue, emailValue;
    BroadcastReceiver receiver;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Glide options shared by both photo loads: fit the image to the view, show the placeholder
     * drawable if loading fails, and resize to 450 by 401 pixels.
     */
    RequestOptions myOptions = new RequestOptions()

            .fitCenter ()

            .error (R.drawable.placeholder)
            .override(450, 401);

    EditText et_state,et_city,et_country;

    String stateValue;
    String citysListelected;
    String statesListelected;
    ArrayList<String> countryList;
    ArrayList<String> statesList;
    TextView textCartItemCount;
    ProgressDialog progressDialog;
    Menu menu;
    String country = "";
    String state = "";
    String privacy;
    TabLayout tabLayout;
    String riderID,riderName;
    ViewPager simpleViewPager;
    Context context;
    String emailID;
    RequestQueue requestQueue;
    TextView btstats,btfindfriends,followers_count,following_count;
    String mno;
    LinearLayout linearLayout3,linearLayout1,ll_profile;
    /**
     * Holds the current photo URL. It is read from the Profilepic preference in onCreate and
     * replaced by getJsonData when a non-empty profileUrl arrives, and the photo click handler
     * passes it to the popup.
     */
    String Profile="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilenew);
        // setStatusBarColor exists only from API 21, so the version check guards it. The
        // bar-background flag must be added and the translucent flag cleared, or the color has no
        // effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }

        // This first read uses an empty default; riderID is read again further down with
        // "defaultuser" as the default, and that later value is the one kept.
        riderID = PrefController.loadPreferences(PrefController.riderID, "", this);
        context = this;
        // The mobile number is the request key for the profile-details POST and is also handed to
        // the tab pager adapter.
        mno = PrefController.loadPreferences("mobileNumber", "defaultuser", context);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView todays = (TextView) findViewById(R.id.editprofile);
        // Logs an app event, then opens ProfileActivity for editing; any saved changes come back
        // through the update broadcast handled by the receiver below.
        todays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IxtelinSDK.logAppEvent("ProfileClicked");

                Intent i = new Intent(context, ProfileActivity.class);
                startActivity(i);
            }
        });
        graphlineChart = (LineChart)findViewById(R.id.graphlineChart);
        btstats = (TextView) findViewById(R.id.btstats);



        tv_username = (TextView) findViewById(R.id.tv_username);

        imad = (ImageView)findViewById(R.id.iv_photo);
        btfindfriends =(TextView) findViewById(R.id.btfindfriends);


        following_count = (TextView) findViewById(R.id.following_count);
        followers_count = (TextView) findViewById(R.id.followers_count);

        imad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup receives Profile as it is when the user taps, so it shows the URL most
                // recently set by getJsonData, not necessarily the one loaded at creation.
                if (!imad.getDrawable().equals(getResources().getDrawable(R.drawable.placeholder))) {

                    new PhotoFullPopupWindow(context, R.layout.popup_photo_full, imad, Profile, null);
                }
            }
        });

        // The default passed is Profile's current value, the empty string, so no Glide load
        // happens until a fetch has saved a Profilepic URL.
        Profile = PrefController.loadPreferences("Profilepic", Profile, this);
        if (Profile != null && !Profile.equals("")) {
            Glide.with(context)
                    .load(Profile)
                    .apply(myOptions)
                    .into(imad);

        }



        tv_location = (TextView) findViewById(R.id.tv_location);

        TextView tv_ids = (TextView) findViewById(R.id.tv_ids);
        // The label reads the riderID preference, falling back to the value loaded just above if
        // the key is absent.
        String toattachstr = "PlayerID: " + PrefController.loadPreferences("riderID", riderID, this);
        tv_ids.setText(toattachstr);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        // Tabs are added in a fixed order, and their positions 0, 1 and 2 are the page indexes the
        // pager adapter and setCurrentItem use, so reordering them changes which page each tab
        // opens.
        TabLayout.Tab selectedtab = tabLayout.newTab();
        selectedtab.setText("I'm Following");
        tabLayout.addTab(selectedtab);

        TabLayout.Tab selectedtab1 = tabLayout.newTab();
        selectedtab1.setText("My Followers");
        tabLayout.addTab(selectedtab1);

        TabLayout.Tab selectedtab4 = tabLayout.newTab();
        selectedtab4.setText("My Activities");
        tabLayout.addTab(selectedtab4);


        simpleViewPager = (ViewPager) findViewById(R.id.simpleView);


        // This single queue is shared by the profile-details and badge requests, so it must exist
        // before either async task below is started.
        requestQueue = Volley.newRequestQueue(this);
        btfindfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without READ_CONTACTS the tap only asks for the permission; granting it does not
                // open FindContact by itself, so the user taps again afterwards.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    startActivity(new Intent(NewProfile.this, FindContact.class));
                }
            }
        });
        RelativeLayout rl_profile = (RelativeLayout) findViewById(R.id.rl_profile);
        rl_profile.bringToFront();
        PrefController.loadPreferences("riderID", riderID, this);
        organizationValue = PrefController.loadPreferences("organization", organizationValue, this);
        cityValue = PrefController.loadPreferences("city", cityValue, this);
        firstNameValue = PrefController.loadPreferences("firstName", firstNameValue, this);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, this);
        // The joined name always contains at least the separating space, so the first branch runs
        // and upper-cases the first character, e.g. "anna" and "lee" give "Anna lee"; with an
        // empty first name the space comes first and nothing visibly changes.
        String full_name = firstNameValue + " " + lastNameValue;
        if (!full_name.isEmpty()) {
            String str = full_name.substring(0, 1).toUpperCase() + full_name.substring(1);
            tv_username.setText(str);
        } else {
            tv_username.setText(full_name);
        }
        tv_location.setText(cityValue);
        // The first profile fetch runs only with a connection; offline, a dialog is shown and the
        // views keep their saved values.
        if (Utils.isNetConnected(this)) {
            Async async = new Async();
            if (async.getStatus() != AsyncTask.Status.RUNNING) {
                async.execute();
            }
        } else {
            Utils.showDialog(this);
        }


        // Reloads the profile when another screen announces a change
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // getJsonData checks connectivity itself, so a broadcast received offline does
                // nothing.
                getJsonData();
            }
        };

        riderID = PrefController.loadPreferences("riderID", "defaultuser", this);
        // A limit of 3 keeps all three tab pages alive, so switching tabs does not rebuild them.
        simpleViewPager.setOffscreenPageLimit(3);

        // The adapter gets the tab count, which is 3 here, and the mobile number, so it must be
        // built after all tabs are added.
        final Follwers tabsPagerAdapter = new Follwers(getSupportFragmentManager(), tabLayout.getTabCount(), mno);

        simpleViewPager.setAdapter(tabsPagerAdapter);
        // Paging moves the tab indicator, and the tab listener below moves the pager, keeping the
        // two in step in both directions.
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts the badge-count request; its result reaches the badge through the ProfileBadge
        // preference once the menu exists.
        Asyncbadge asyncbadge = new Asyncbadge();
        if (asyncbadge.getStatus() != AsyncTask.Status.RUNNING) {
            asyncbadge.execute();
        }

    }

    /* draws a line chart of fixed sample distances for the last 10 days */



    private void Graph(){
        ArrayList<Float> yValue = new ArrayList<>();
        ArrayList<String> xValue = new ArrayList<>();
        try{
            ArrayList<String> xAxis = new ArrayList<>();
            ArrayList<Float> yAxis = new ArrayList<>();


            // Labels and values are parallel arrays, so index j pairs day label j with distance j;
            // both must keep the same length.
            String[] days = {"1" ,"2" ,"3" ,"4" ,"5" ,"6" ,"7" ,"8" ,"9" ,"10"};
            String[]astorewts={"2.5","3.0","8.4","10.4","0.0","5.5","15.0","7.5","2.2","0.0"};
            for(int j =0;j<days.length;j++){
                xAxis.add(days[j]);
                yAxis.add(Float.valueOf(astorewts[j]));
            }

            ArrayList<Entry> data= new ArrayList<>();
            ArrayList<String> xEntrys=new ArrayList<>();
            // Each entry's x value is its index (0 to 9), not the day label; the axis formatter
            // below maps the index back to its label.
            for (int i =0; i<yAxis.size();i++){
                data.add(new Entry(i, (float) yAxis.get(i)));
            }
            for (int i =0; i<xAxis.size();i++){
                xEntrys.add(xAxis.get(i));
            }

            Log.d("asa", "data Y 1" + data);
            Log.d("asa", "data X 1" + xEntrys);
            LineDataSet lineDataSet = new LineDataSet(data, "Distance Covered in last 10 days");
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
            lineDataSet.setColor(getResources().getColor(R.color.btn_color));
            XAxis xAxis1 = graphlineChart.getXAxis();
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setDrawGridLines(false);
            final ArrayList<String> finalXEntrys = xEntrys;


            xAxis1.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    Log.d("asa", "data X" +String.valueOf(finalXEntrys));
                    // The float position is truncated to an int and wrapped by the label count,
                    // e.g. 3.0 gives "4" and 12.0 gives "3", so no position falls outside the
                    // list.
                    return finalXEntrys.get(((int) value) % finalXEntrys.size());
                }

            });



            graphlineChart.getAxisLeft().setDrawGridLines(true);
            graphlineChart.getXAxis().setDrawGridLines(true);
            graphlineChart.getAxisRight().setDrawGridLines(true);
            YAxis yAxis1= graphlineChart.getAxisRight();
            graphlineChart.getAxisLeft().setEnabled(true);
            // Only the left Y axis is shown; the right axis is switched off even though its grid
            // flag was set above.
            yAxis1.setEnabled(false);
            graphlineChart.getDescription().setEnabled(false);
            // Touch is disabled, so the chart cannot be zoomed or dragged and always shows the
            // whole 10-point range.
            graphlineChart.setTouchEnabled(false);
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            lineDataSet.disableDashedLine();
            LineData lineData = new LineData(lineDataSet);
            graphlineChart.setData(lineData);
            graphlineChart.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Returns true only when READ_CONTACTS is currently granted.
     */
    private boolean isPermissionAllowed() {
        int res = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS);
        if (res == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission(){

        ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_CONTACTS);

        // Request code 10 is the value onRequestPermissionsResult checks before handling the
        // result.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},10);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored, and a granted result needs no handling
        // here.
        if (requestCode == 10) {

            int length = permissions.length;
            Boolean flag = false;

            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // For each denied permission: if Android would still show a rationale, the user
                // just denied it and a toast is shown; otherwise further requests will not prompt,
                // so the settings dialog is offered instead.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    boolean showRationale = shouldShowRequestPermissionRationale(permission);

                    if (showRationale) {

                        if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                            Toast.makeText(this,"Oops you just denied the permission",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // The flag limits the settings dialog to one per callback even if several
                        // permissions come back denied.
                        if (!flag) {
                            showSettingsDialog();
                            flag = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a two-button dialog; Cancel has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    ////api to get badge count
    private void SubmitDetails() {
        // POSTs the stored mobile number as the following parameter and turns the returned
        // follow-request list into a badge count.
        StringRequest eventpost = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/follow/fetchFollowRequestsNew.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("profile_response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("resultStatus");

                    Log.e("result", result);
                    // resultStatus is compared as the string "true"; any other value leaves the
                    // saved badge count unchanged.
                    if (result.equals("true")) {
                        int profilecount = 0;
                        jsonObject.getString("reportCount");

                        JSONArray array = jsonObject.getJSONArray("reportStatus");

                        // Counts entries whose profileReadStatus is "0", e.g. statuses "0", "1",
                        // "0" give 2, which is saved as "2".
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject arrayobject = (JSONObject) array.get(i);
                            String followingReadStatus = arrayobject.getString("profileReadStatus");

                            if (followingReadStatus.equals("0")) {
                                profilecount = profilecount + 1;
                            }

                        }
                        String contvalu = String.valueOf(profilecount);
                        Log.e("resultbadge", contvalu);
                        // The count is saved before setupBadge runs because setupBadge reads only
                        // the preference, not this local value.
                        PrefController.savePrefs("ProfileBadge", contvalu, context);
                        setupBadge();
                    }



                } catch (Exception e) {
                    // A parse failure leaves the previous ProfileBadge value in place, and the
                    // error listener below ignores network failures, so the badge keeps its last
                    // count.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();
                param.put("following", PrefController.loadPreferences("mobileNumber", "defaultuser", NewProfile.this));
                Log.e("Totreq", "" + param.toString());
                return param;
            }
        };

        requestQueue.add(eventpost);
        // A zero initial timeout and a retry count below zero mean Volley makes a single attempt
        // with no retries.
        eventpost.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        eventpost.setShouldCache(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        getMenuInflater().inflate(R.menu.main_menu, menu1);
        // The badge view exists only after this menu is inflated, which is why setupBadge checks
        // for null before using it.
        View actionView = MenuItemCompat.getActionView(menu1.findItem(R.id.action_cart));
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the follow-requests screen, marking that it was not reached from a
                // notification.
                Intent xio = new Intent(context, RequestActivity.class);
                xio.putExtra("Notification", "No");
                startActivity(xio);

            }
        });

        return true;
    }

    /**
     * Shows the saved unread-request count on the toolbar badge.
     */
    private void setupBadge() {

        conttvaluu = PrefController.loadPreferences("ProfileBadge", "", NewProfile.this);
        if (textCartItemCount != null) {
            // An empty value (nothing saved yet) and "0" both hide the badge.
            if (conttvaluu.equals("")) {
                textCartItemCount.setVisibility(View.GONE);
            } else if (conttvaluu.equals("0")) {
                textCartItemCount.setVisibility(View.GONE);
            } else {
                // Counts above 99 are capped, e.g. "150" shows as "99"; parseInt would throw on
                // non-numeric text, but SubmitDetails stores only digits.
                textCartItemCount.setText(String.valueOf(Math.min(Integer.parseInt(conttvaluu), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the profile for the stored mobile number and copies every field into preferences and
     * the header views; offline it does nothing.
     */
    private void getJsonData() {
        if (Utils.isNetConnected(context)) {
            StringRequest eventpost = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/departments/profileDetails.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("eventfragResponse", response);
                    try {
                        // Whichever response arrives first dismisses the progress dialog; the
                        // error listener does the same on failure.
                        if (progressDialog != null) progressDialog.dismiss();
                        Log.e("Response_All_Sports", "" + response);
                        JSONObject jsonRootObject = new JSONObject(response);
                        int Count = jsonRootObject.getInt("Count");

                        String followersCount = jsonRootObject.getString("followersCount");
                        String followingCount = jsonRootObject.getString("followingCount");


                        // The follower and following counts are shown before the Count check, so
                        // they update even when no profile entry is returned.
                        following_count.setText(followingCount);
                        followers_count.setText(followersCount);

                        if (Count > 0) {
                            // The loop writes preferences and views for every entry, so if several
                            // come back, the last entry's values are the ones kept.
                            JSONArray jsonArray = jsonRootObject.getJSONArray("profile");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);



                                String rider_id = jsonObject.getString("rider_id");
                                String firstName = jsonObject.getString("firstName");
                                String lastName = jsonObject.getString("lastName");

                                String country = jsonObject.getString("country");
                                String organization = jsonObject.getString("organization");
                                String category = jsonObject.getString("gender");

                                // Each getString on a required key throws JSONException if the key
                                // is absent; the catch below then stops parsing, and nothing from
                                // that entry is saved, because all saves come after the reads.
                                String date_of_birth = jsonObject.getString("dob");
                                String weight = jsonObject.getString("weight");
                                String height = jsonObject.getString("height");

                                String email_id = jsonObject.getString("emailID");
                                String state = jsonObject.getString("state");
                                String city = jsonObject.getString("city");
                                String privacy = jsonObject.getString("accessType");
                                String bibNumber = jsonObject.getString("bibNumber");
                                String userType = jsonObject.getString("userType");
                                String imgUrl = jsonObject.getString("profileUrl");
                                String invite_text = jsonObject.getString("inviteText");
                                String displayname = jsonObject.getString("displayName");
                                jsonObject.getString("levelHide");

                                String lichessID = "";

                                // These three keys are optional: a missing or null value is saved
                                // as an empty string instead of raising an exception.
                                if (!jsonObject.isNull("lichessID")) {

                                    lichessID = jsonObject.getString("lichessID");

                                }
                                String building = "";
                                if (!jsonObject.isNull("building")) {

                                    building = jsonObject.getString("building");

                                }
                                String communityName = "";
                                if (!jsonObject.isNull("community")) {

                                    communityName = jsonObject.getString("community");

                                }


                                // The mobile number is saved back unchanged because it is the key
                                // for the next fetch rather than a value taken from the response.
                                PrefController.savePrefs("mobileNumber", mno, context);
                                PrefController.savePrefs("riderID", rider_id, context);
                                PrefController.savePrefs("organization", organization, context);
                                PrefController.savePrefs("category", category, context);
                                PrefController.savePrefs("dob", date_of_birth, context);
                                PrefController.savePrefs("city", city, context);
                                PrefController.savePrefs("height", height, context);
                                PrefController.savePrefs("weight", weight, context);
                                PrefController.savePrefs("firstName", firstName, context);
                                PrefController.savePrefs("lastName", lastName, context);
                                PrefController.savePrefs("email", email_id, context);
                                PrefController.savePrefs("country", country, context);
                                PrefController.savePrefs("state", state, context);
                                PrefController.savePrefs("privacy", privacy, context);
                                PrefController.savePrefs("bibNumber", bibNumber, context);
                                PrefController.savePrefs("userType", userType, context);
                                PrefController.savePrefs("Profilepic", imgUrl, context);
                                PrefController.savePrefs("Invitetext", invite_text, context);
                                PrefController.savePrefs("displayname", displayname, context);
                                PrefController.savePrefs("lichessID", lichessID, context);
                                PrefController.savePrefs("buidingName", building, context);
                                PrefController.savePrefs("communityName", communityName, context);


                                // Same capitalization as in onCreate, applied to the fresh values
                                // from the server.
                                String full_name = firstName + " " + lastName;
                                if (!full_name.isEmpty()) {
                                    String str = full_name.substring(0, 1).toUpperCase() + full_name.substring(1);
                                    tv_username.setText(str);
                                } else {
                                    tv_username.setText(full_name);
                                }
                                tv_location.setText(city);
                                if (imgUrl != null && !imgUrl.equals("")) {

                                    // Updating Profile here makes a later photo click open the new
                                    // URL rather than the one loaded at start.
                                    Profile = imgUrl;
                                    Glide.with(context)
                                            .load(imgUrl)
                                            .apply(myOptions)
                                            .into(imad);


                                }

                                Log.e("Profile", "Working");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> param = new HashMap<>();

                    // The server finds the profile by the mobileNumber parameter only.
                    param.put("mobileNumber", mno);
                    Log.e("allsp", param.toString());
                    return param;
                }
            };
            requestQueue.add(eventpost);
            // As in SubmitDetails, a single attempt is made and the response is not cached, so
            // each call fetches fresh data.
            eventpost.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            eventpost.setShouldCache(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen and returns to the previous one.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a progress dialog on the UI thread, then calls getJsonData from the worker thread;
     * that call only queues a Volley request, whose callbacks run on the main thread.
     */
    public class Async extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            Log.d("backgroundcalled", "called2");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed here when the background call returns, and the response and
            // error listeners also dismiss it, guarded by a null check.
            progressDialog.dismiss();

        }

        @Override
        protected String doInBackground(String... params) {
            getJsonData();
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the badge from the saved count, e.g. after returning from the follow-requests
        // screen, which may have changed it.
        setupBadge();

    }

    @Override
    protected void onPause() {
        super.onPause();

        IntentFilter filter = new IntentFilter("com.cykul.update_profile");


        // The receiver listens for the update_profile action from the point the screen is first
        // paused; while it is registered, each such broadcast reruns getJsonData.
        registerReceiver(receiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that onPause registered.
        unregisterReceiver(receiver);
    }

    /**
     * Shown when a denied permission will no longer prompt, so the only way to grant it is the
     * app's system settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(getResources().getString(R.string.permission_text));
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's package name points the settings screen at this
        // app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 identifies this settings launch; the shown code has no result handling
        // for it.
        startActivityForResult(intent, 101);
    }
    /**
     * The pre- and post-execute steps do nothing; the worker thread only queues the badge request
     * through SubmitDetails, whose callbacks run on the main thread.
     */
    public  class Asyncbadge extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        @Override
        protected String doInBackground(String... params) {
            SubmitDetails();
            return null;
        }
    }
}
