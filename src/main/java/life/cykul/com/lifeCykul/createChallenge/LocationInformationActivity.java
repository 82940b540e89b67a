/*
 * Collects where a building is (country, state, city, locality, building, block) and its
 * stairwells, each with a floor count, and writes per-floor rows for them into StairDatabaseHelper
 * before handing off to AssignQRCodeActivity2. It runs in one of two modes, chosen by the
 * "updateStair" preference. In create mode, rows are built from the number typed into the
 * stairwell field and submitted with Continue. In update mode, rows for an existing challenge are
 * loaded from the database and submitted with Save or Next; these first POST the location and
 * stairwell lists and only rebuild local floors after a successful reply. Row values are read back
 * from the RecyclerView's child views by position. getUserData has to run before updateData
 * because it copies the form into the fields that updateData sends.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;
import life.cykul.com.lifeCykul.sidemenu.userLocation.BottomSheetUserLocationActivity;

import org.json.JSONObject;

/**
 * Activity for the location and stairwell form; it also receives delete taps from StairwellAdapter
 * rows through DeleteInterface.deleteClick.
 */
public class LocationInformationActivity extends AppCompatActivity implements StairwellAdapter.DeleteInterface{

    Context context;
    StairDatabaseHelper myDB;
    RecyclerView rcvStairwell;

    EditText et_country,et_state,et_city,et_locality,et_community,et_blocks,et_stair;
    Button btn_continue,btn_next,btn_save;

    /**
     * Location values copied from the form by checkAllConditions and passed to updateData; country
     * and state start empty because the country picker receives them before any validation has
     * run.
     */
    String country="",state="",city,locality,stairwellName,community,blocks,stairwell;
    String riderID,stairwell1Name,stairwell2Name,stairwell3Name,stairwell4Name;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    String challengeID;
    /**
     * Passed as the floor count extra to AssignQRCodeActivity2 and as the top floor sent by
     * updateData; the per-stairwell floor counts are read from the row views instead.
     */
    int floorCount=0;
    StairwellAdapter stairwellAdapter;
    /**
     * True in update mode, read from the "updateStair" preference in onCreate; while it is true,
     * the stairwell-count watcher leaves stairwellList alone so programmatic count changes do not
     * wipe loaded or added rows.
     */
    boolean isUpdateStair;
    ImageView iv_add_stairwell;
    NestedScrollView scrollView;
    int stairWellCount=0;
LinearLayout ll_update;

    /**
     * Chooses what a successful updateData reply does: true (set by Next) goes on to
     * AssignQRCodeActivity2, false (set by Save) stays here and shows the server message.
     */
    boolean isNext=false;
    /**
     * Parallel lists of stairwell names and a second value per row (floor counts, or stairwell
     * numbers when loaded by getAllQRCodeData); updateData sends them in their toString form, e.g.
     * ["SW1", "SW2"].
     */
    ArrayList<String> stairwellNameDetails=new ArrayList<>();
    ArrayList<String> stairwellIDDetails=new ArrayList<>();
    ArrayList<String> stairwellNameModel=new ArrayList<>();
    ArrayList<String> stairwellIDModel=new ArrayList<>();
    /**
     * One entry per stairwell row shown by stairwellAdapter; rebuilt by the count watcher,
     * appended by the add icon, pruned by deleteDialog and replaced wholesale by getAllQRCodeData.
     */
    List<AssignedDataModel> stairwellList= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_information);
        stairwellNameDetails.clear();
        stairwellIDDetails.clear();

        context=this;
        myDB=new StairDatabaseHelper(this);
        rcvStairwell=(RecyclerView)findViewById(R.id.rcvStairwell);
        ll_update=(LinearLayout)findViewById(R.id.ll_update);
        ll_update.setVisibility(View.GONE);

        et_country=(EditText)findViewById(R.id.et_country);
        et_state=(EditText)findViewById(R.id.et_state);
        et_city=(EditText)findViewById(R.id.et_city);
        et_locality=(EditText)findViewById(R.id.et_locality);
        et_community=(EditText)findViewById(R.id.et_community);
        et_blocks=(EditText)findViewById(R.id.et_blocks);
        et_stair=(EditText)findViewById(R.id.et_stair);
        iv_add_stairwell=(ImageView)findViewById(R.id.iv_add_stairwell);
        iv_add_stairwell.setColorFilter(context.getResources().getColor(R.color.colorBlack));

        btn_continue=(Button)findViewById(R.id.btn_continue);
        btn_save=(Button)findViewById(R.id.btn_save);
        btn_next=(Button)findViewById(R.id.btn_next);

        btn_continue.setVisibility(View.VISIBLE);
        ll_update.setVisibility(View.GONE);
        // The last fix of the best enabled provider is used only as a prefill; getBestProvider can
        // return null and the lookup can be refused without location permission, which is why both
        // exceptions are caught and the fields are simply left empty.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        Location location = null;
        try {
            location = locationManager.getLastKnownLocation(locationManager
                    .getBestProvider(criteria, true));
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        if(location!=null){
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LatLng latLng = new LatLng(lat, lng);
            // Reverse-geocodes the fix into at most one English address, and each of country,
            // admin area and locality is filled in only when present; an IOException from the
            // geocoder leaves the fields untouched.
            Geocoder gcd = new Geocoder(this, Locale.ENGLISH);
            try {
                List<Address> addresses = gcd.getFromLocation(lat, lng, 1);

                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);

                    String countryName=address.getCountryName();
                    String stateName=address.getAdminArea();
                    String cityName=address.getLocality();
                    if(countryName!=null){
                        et_country.setText(countryName);
                    }
                    if(stateName!=null){
                        et_state.setText(stateName);
                    }
                    if(cityName!=null){
                        et_city.setText(cityName);
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

            scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        // Rider id sent as rider_id by updateData; loaded once when the screen is created.
        riderID=PrefController.loadPreferences("riderID","cykul",getApplicationContext());
        requestQueue = Volley.newRequestQueue(this);

        // The country picker is given this EditText and the country and state fields, which hold
        // the last validated values (empty until getUserData succeeds); "isStepUpLocation" is set
        // true before the sheet opens.
        et_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefController.savePrefs("isStepUpLocation",true,getApplicationContext());
                BottomSheetUserLocationActivity bottomSheetFragment = BottomSheetUserLocationActivity.newInstance("countries",et_country,country,state);
                bottomSheetFragment.show(getSupportFragmentManager(), "ChapterPromoDialogFragment");
            }
        });

        // The state and city pickers are given the country, and for cities also the state,
        // currently shown in the form rather than the validated fields.
        et_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countryName=et_country.getText().toString();
                BottomSheetUserLocationActivity bottomSheetFragment = BottomSheetUserLocationActivity.newInstance("states",et_state,countryName,state);
                bottomSheetFragment.show(getSupportFragmentManager(), "ChapterPromoDialogFragment");
            }
        });

        et_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countryName=et_country.getText().toString();
                String stateName=et_state.getText().toString();

                BottomSheetUserLocationActivity bottomSheetFragment = BottomSheetUserLocationActivity.newInstance("cities",et_city,countryName,stateName);
                bottomSheetFragment.show(getSupportFragmentManager(), "ChapterPromoDialogFragment");
            }
        });

        et_stair.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In update mode the count only changes programmatically (loaded value, add icon,
                // delete) and the rows come from elsewhere, so only create mode rebuilds the list
                // from the typed number.
                if(!isUpdateStair) {
                    if (s.length() > 0) {
                // Builds numbered placeholder rows with floor count 0, e.g. "3" gives SW1/1,
                // SW2/2, SW3/3; a fresh adapter and layout manager are attached every time the
                // text changes.
                int count1=Integer.parseInt(s.toString());
                stairwellList.clear();
                int j=0;
                for(int i=0;i<count1;i++){
                    j++;
                    stairwellList.add(new AssignedDataModel("SW"+j,""+j,0));

                }
                stairwellAdapter=new StairwellAdapter(context,stairwellList,LocationInformationActivity.this);
                rcvStairwell.setLayoutManager(new LinearLayoutManager(LocationInformationActivity.this, LinearLayoutManager.VERTICAL, false));
                rcvStairwell.setAdapter(stairwellAdapter);
                stairwellAdapter.notifyDataSetChanged();
                rcvStairwell.setNestedScrollingEnabled(false);
            }
        }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Create-mode submit: validates every row, writes the stairwells and their floors into the
        // local database, then validates the location form and opens AssignQRCodeActivity2 with
        // request code 1.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFloorError=false;
                // First pass only validates; row i is read from RecyclerView child i, and an empty
                // or <= 1 floor count stops at the first bad row with a toast, e.g. "1" is
                // rejected and "2" accepted.
                for(int i=0;i<stairwellList.size();i++){
                    View view = rcvStairwell.getChildAt(i);
                    EditText et_stairwell_name = (EditText) view.findViewById(R.id.et_stairwell_name);
                    EditText et_floor_count = (EditText) view.findViewById(R.id.et_floor_count);
                    EditText et_stairwell_no = (EditText) view.findViewById(R.id.et_stairwell_no);

                    String stairwellName=et_stairwell_name.getText().toString();
                    String floor=et_floor_count.getText().toString();
                    String stairwellNo=et_stairwell_no.getText().toString();

                   if(floor.isEmpty() || Integer.parseInt(floor)<=1){
                       isFloorError=true;
                       Toast.makeText(LocationInformationActivity.this, "Floor count must be grater than 1", Toast.LENGTH_SHORT).show();
                       break;
                   }
                }

                if(!isFloorError) {
                    // The second pass runs only when every row passed; deleteStairwellNames is
                    // called once before the loop re-inserts each row.
                    stairwellNameDetails.clear();
                    stairwellIDDetails.clear();
                    myDB.deleteStairwellNames();
                    for (int i = 0; i < stairwellList.size(); i++) {
                        View view = rcvStairwell.getChildAt(i);
                        EditText et_stairwell_name = (EditText) view.findViewById(R.id.et_stairwell_name);
                        EditText et_floor_count = (EditText) view.findViewById(R.id.et_floor_count);
                        EditText et_stairwell_no = (EditText) view.findViewById(R.id.et_stairwell_no);

                        String stairwellName = et_stairwell_name.getText().toString();
                        String floor = et_floor_count.getText().toString();
                        String stairwellNo = et_stairwell_no.getText().toString();

                        // Names and floor counts are wrapped in double quotes so the lists'
                        // toString reads like a JSON array of strings.
                        stairwellNameDetails.add("\"" + stairwellName + "\"");
                        stairwellIDDetails.add("\"" + floor + "\"");

                        myDB.insertStairWellData(stairwellName, floor, stairwellNo);
                        // This preference is overwritten per row, so it ends up holding the last
                        // row's floor count.
                        PrefController.savePrefs("stair_floorCount",floor,getApplicationContext());

                        int topFloor = Integer.parseInt(floor);

                        // Generates floor rows under the placeholder challenge id "CREATE", e.g. a
                        // floor count of 4 gives floors 3, 2, 1 and G.
                        insertQRCodeData(topFloor,stairwellName,stairwellNo);


                    }

                    Log.e("Names", stairwellNameDetails.toString());
                    Log.e("IDs", stairwellIDDetails.toString());

                    // The location form is validated only after the database writes above, so
                    // those writes stand even when an empty field stops navigation here.
                    boolean isExecute = getUserData();

                    if (isExecute && !isFloorError) {
                        Intent intent = new Intent(LocationInformationActivity.this, AssignQRCodeActivity2.class);
                        intent.putExtra("floorCount", floorCount);
                        startActivityForResult(intent,1);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }
                }

            }
        });

        // Update mode is decided here, after the watcher is installed but before et_stair is
        // filled below, so the watcher sees isUpdateStair true and keeps the rows loaded from the
        // database.
        isUpdateStair=PrefController.getBoolean("updateStair",false,getApplicationContext());
        if(isUpdateStair) {
            ll_update.setVisibility(View.VISIBLE);
            iv_add_stairwell.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.GONE);
            Intent intent = getIntent();
            // The challenge being edited; deleteDialog reads the same extra again.
            challengeID = intent.getStringExtra("clickedChallengeID");

            String country=intent.getStringExtra("country");
            String state=intent.getStringExtra("state");
            String city=intent.getStringExtra("city");
            String locality=intent.getStringExtra("locality");
            String building=intent.getStringExtra("building");
            String block=intent.getStringExtra("block");
            String stairwell=intent.getStringExtra("stairwell");
            String floor=intent.getStringExtra("floors");

            et_country.setText(country);
            et_city.setText(city);
            et_state.setText(state);
            et_locality.setText(locality);
            et_community.setText(building);
            et_blocks.setText(block);


            // In update mode, the stairwell count and block cannot be typed; the count then
            // changes only through the add icon and deletions.
            et_stair.setFocusable(false);
            et_stair.setCursorVisible(false);
            et_stair.setFocusableInTouchMode(false);

            et_blocks.setFocusable(false);
            et_blocks.setCursorVisible(false);
            et_blocks.setFocusableInTouchMode(false);

            // The flag is cleared straight away, so a later launch opens in create mode unless
            // something sets "updateStair" again, as Next does.
            PrefController.savePrefs("updateStair",false,getApplicationContext());
            PrefController.savePrefs("stairUpdate_chID", challengeID,getApplicationContext());


            int stairCount = Integer.parseInt(stairwell);

            // Rows are loaded before et_stair gets its value, and with isUpdateStair true the
            // watcher ignores that setText.
            getAllQRCodeData();
            et_stair.setText(stairwell);


        }


        // Save validates the form first, which also refreshes the location fields updateData
        // sends; it then rebuilds the detail lists unquoted and checks each row's floor count
        // before posting with isNext false.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExecute=getUserData();


                if(isExecute){
                    stairwellNameDetails.clear();
                    stairwellIDDetails.clear();
                    boolean isFloorError=false;
                    for(int i=0;i<stairwellList.size();i++){
                        View view = rcvStairwell.getChildAt(i);
                        EditText et_stairwell_name = (EditText) view.findViewById(R.id.et_stairwell_name);
                        EditText et_floor_count = (EditText) view.findViewById(R.id.et_floor_count);
                        EditText et_stairwell_no = (EditText) view.findViewById(R.id.et_stairwell_no);

                        String stairwellName=et_stairwell_name.getText().toString();
                        String floor=et_floor_count.getText().toString();
                        String stairwellNo=et_stairwell_no.getText().toString();

                        // Unlike Continue, entries are added before the floor check, so a failing
                        // row still leaves the rows up to and including it in the lists.
                        stairwellNameDetails.add(stairwellName);
                        stairwellIDDetails.add(floor);
                        if(floor.isEmpty() || Integer.parseInt(floor)<=1){
                            isFloorError=true;;
                            Toast.makeText(LocationInformationActivity.this, "Floor count must be grater than 1", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    if(!isFloorError) {
                        Log.e("stairwellNameDetails", stairwellNameDetails.toString());
                        Log.e("stairwellIDDetails", stairwellIDDetails.toString());
                        isNext = false;
                        int topFloor = floorCount;
                        updateData(challengeID, country, state, city, locality, community, blocks, stairwell, String.valueOf(topFloor));

                    }


                }
            }
        });

        // Next runs the same checks as Save but keeps the detail lists as they stand, and sets
        // isNext so a successful reply writes floors and opens AssignQRCodeActivity2.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExecute=getUserData();


                if(isExecute){

                    boolean isFloorError=false;
                    for(int i=0;i<stairwellList.size();i++){
                        View view = rcvStairwell.getChildAt(i);
                        EditText et_stairwell_name = (EditText) view.findViewById(R.id.et_stairwell_name);
                        EditText et_floor_count = (EditText) view.findViewById(R.id.et_floor_count);
                        EditText et_stairwell_no = (EditText) view.findViewById(R.id.et_stairwell_no);

                        String stairwellName=et_stairwell_name.getText().toString();
                        String floor=et_floor_count.getText().toString();
                        String stairwellNo=et_stairwell_no.getText().toString();


                        if(floor.isEmpty() || Integer.parseInt(floor)<=1){
                            isFloorError=true;;
                            Toast.makeText(LocationInformationActivity.this, "Floor count must be grater than 1", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    if(!isFloorError) {
                        isNext = true;
                        // Preferences for the following screens: update mode is turned back on,
                        // and the QR-scanned and floor add/remove flags are reset to false.
                        PrefController.savePrefs("updateStair",true,getApplicationContext());
                        PrefController.savePrefs("isQRScanned",false,getApplicationContext());
                        PrefController.savePrefs("isFloorAddRemove",false,getApplicationContext());

                        int topFloor = floorCount;


                        updateData(challengeID, country, state, city, locality, community, blocks, stairwell, String.valueOf(topFloor));
                    }

                }

            }
        });
        // Adds one stairwell row, capped at 4 by the count held in et_stair.
        iv_add_stairwell.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                int stairCount = 0;
                String currStairCount=et_stair.getText().toString();


                // The count field must hold a number here; in update mode it is filled from the
                // launch intent.
                stairCount = Integer.parseInt(currStairCount);
                if(stairCount<4){
                    stairCount++;
                    added=1;
                    et_stair.setText(""+stairCount);
                    // The new number follows the last row's number rather than the row count, so
                    // after deleting SW2 from SW1–SW3 the next row is SW4 while the count goes
                    // from 2 to 3.
                    int stairwellNo=stairwellList.isEmpty()?0:Integer.parseInt(stairwellList.get(stairwellList.size()-1).getStairwellNo());
                    stairwellNo++;
                    stairwellList.add(new AssignedDataModel("SW"+stairwellNo,""+stairwellNo,0));
                    // An adapter exists only once rows have been built or loaded, so it is created
                    // here when the list started empty.
                    if(stairwellAdapter==null){
                        stairwellAdapter=new StairwellAdapter(context,stairwellList,LocationInformationActivity.this);
                        rcvStairwell.setLayoutManager(new LinearLayoutManager(LocationInformationActivity.this, LinearLayoutManager.VERTICAL, false));
                        rcvStairwell.setAdapter(stairwellAdapter);
                    }
                    stairwellAdapter.notifyDataSetChanged();
                    scrollToLast();
                }else {
                    Toast.makeText(LocationInformationActivity.this, "Can't add more than 4 stairwells", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Set to 1 once a stairwell has been added with the add icon.
     */
    int added=0;

    /**
     * Posts the location and both detail lists for challengeID. Nothing is sent, and nothing is
     * shown, when Utils.isNetConnected reports no connection. The progress dialog cannot be
     * cancelled by the user and closes when Volley answers either way.
     */
    public void updateData(String challengeID,String country,String state,String city,String locality,String community, String blocks, String stairwell, String topFloor){

        if (Utils.isNetConnected(this)) {
            progressDialog = new ProgressDialog(LocationInformationActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            StringRequest locationInfoRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/stairclimbing/updatefloorandqrtest.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Location Info", response);
                                JSONObject jsonObject = new JSONObject(response);
                                // The reply's "response" string is compared to "true" ignoring
                                // case, and "message" is shown on failure or after Save; a JSON
                                // parse error is only logged, leaving the screen as it is.
                                String isSuccess = jsonObject.getString("response");
                                String message = jsonObject.getString("message");
                                if (isSuccess.equalsIgnoreCase("true")) {

                                    // Next branch: isNext is reset, then the local stairwells and
                                    // floors are rebuilt from the rows on screen before moving on.
                                    if(isNext) {
                                        isNext=false;
                                        int stairCount = Integer.parseInt(stairwell);
                                        PrefController.savePrefs("isStairwellMode", true, getApplicationContext());

                                        stairwellNameDetails.clear();
                                        stairwellIDDetails.clear();

                                        myDB.deleteStairwellNames();
                                        for (int i = 0; i < stairwellList.size(); i++) {
                                            View view = rcvStairwell.getChildAt(i);
                                            EditText et_stairwell_name = (EditText) view.findViewById(R.id.et_stairwell_name);
                                            EditText et_floor_count = (EditText) view.findViewById(R.id.et_floor_count);
                                            EditText et_stairwell_no = (EditText) view.findViewById(R.id.et_stairwell_no);

                                            String stairwellName = et_stairwell_name.getText().toString();
                                            String floor = et_floor_count.getText().toString();
                                            String stairwellNo = et_stairwell_no.getText().toString();

                                            stairwellNameDetails.add("\"" + stairwellName + "\"");
                                            stairwellIDDetails.add("\"" + floor + "\"");

                                            myDB.insertStairWellData(stairwellName, floor, stairwellNo);
                                            // The value from getStairWellIDcheck is compared with
                                            // the row's floor count, and floors are written only
                                            // when it is lower. A value of 0 regenerates every
                                            // floor under "CREATE". Otherwise,
                                            // getStairWellIDchalenge returning 1 stores only the
                                            // top floor under the real challenge id, and any other
                                            // value regenerates every floor. For example, a floor
                                            // count of 5 with a check of 5 writes nothing for that
                                            // row.
                                            int stair_Check=myDB.getStairWellIDcheck(stairwellName,stairwellNo,challengeID);
                                            if(stair_Check<Integer.parseInt(floor)) {
                                                if(stair_Check==0) {
                                                    insertQRCodeData(Integer.parseInt(floor),stairwellName,stairwellNo);

                                                }else{
                                                    int stair_Check1=myDB.getStairWellIDchalenge(challengeID);
                                                    if (stair_Check1 == 1) {
                                                        // Refreshes isUpdateStair from the preference,
                                                        // defaulting to true when the preference is unset.
                                                        isUpdateStair = PrefController.getBoolean("updateStair", true, getApplicationContext());
                                                        insertQRCodeData1(Integer.parseInt(floor),stairwellName,stairwellNo,challengeID);
                                                    } else {
                                                        insertQRCodeData(Integer.parseInt(floor),stairwellName,stairwellNo);
                                                    }
                                                }

                                            }
                                        }


                                        // Passes the stairwell count parsed from the validated
                                        // stairwell field, plus floorCount; result code 1 from
                                        // that screen finishes this one through onActivityResult.
                                        Intent intent = new Intent(LocationInformationActivity.this, AssignQRCodeActivity2.class);
                                        intent.putExtra("stairwellCount", stairCount);
                                        intent.putExtra("floorCount", floorCount);
                                        startActivityForResult(intent,1);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


                                    }else{
                                        // Save branch: the same local rebuild as Next, but the
                                        // screen stays open and the server message is shown
                                        // afterwards.
                                        int stairCount = Integer.parseInt(stairwell);
                                        PrefController.savePrefs("isStairwellMode", true, getApplicationContext());


                                        stairwellNameDetails.clear();
                                        stairwellIDDetails.clear();

                                        myDB.deleteStairwellNames();
                                        for (int i = 0; i < stairwellList.size(); i++) {
                                            View view = rcvStairwell.getChildAt(i);
                                            EditText et_stairwell_name = (EditText) view.findViewById(R.id.et_stairwell_name);
                                            EditText et_floor_count = (EditText) view.findViewById(R.id.et_floor_count);
                                            EditText et_stairwell_no = (EditText) view.findViewById(R.id.et_stairwell_no);

                                            String stairwellName = et_stairwell_name.getText().toString();
                                            String floor = et_floor_count.getText().toString();
                                            String stairwellNo = et_stairwell_no.getText().toString();

                                            stairwellNameDetails.add("\"" + stairwellName + "\"");
                                            stairwellIDDetails.add("\"" + floor + "\"");

                                            myDB.insertStairWellData(stairwellName, floor, stairwellNo);
                                            int stair_Check=myDB.getStairWellIDcheck(LocationInformationActivity.this.stairwellName,stairwellNo,challengeID);
                                            if(stair_Check<Integer.parseInt(floor)) {
                                                if(stair_Check==0) {
                                                    insertQRCodeData(Integer.parseInt(floor),stairwellName,stairwellNo);

                                                }else{
                                                    int stair_Check1=myDB.getStairWellIDchalenge(challengeID);
                                                    if (stair_Check1 == 1) {
                                                        isUpdateStair = PrefController.getBoolean("updateStair", true, getApplicationContext());
                                                        insertQRCodeData1(Integer.parseInt(floor),stairwellName,stairwellNo,challengeID);
                                                    } else {
                                                        insertQRCodeData(Integer.parseInt(floor),stairwellName,stairwellNo);
                                                    }
                                                }

                                            }
                                        }
                                        Toast.makeText(LocationInformationActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(LocationInformationActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures only close the dialog and log; the user gets no
                            // toast.
                            progressDialog.dismiss();
                            Log.e("Volley Error:", error.getMessage() == null ? "Volley Error" : error.getMessage());
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", challengeID);
                    params.put("country", country);
                    params.put("state", state);
                    params.put("city", city);
                    params.put("locality", locality);
                    params.put("communityName", community);
                    params.put("block", blocks);
                    params.put("stairWell", stairwell);
                    params.put("floorCount", topFloor);
                    params.put("rider_id", riderID);
                    // The category is fixed to "Building" for every update.
                    params.put("categories", "Building");

                    params.put("stairwellNameDetails", stairwellNameDetails.toString());
                    params.put("stairwellIDDetails", stairwellIDDetails.toString());
                    Log.e("params", params.toString());
                    return params;
                }
            };

            //adding request to queue
            requestQueue.add(locationInfoRequest);

            //adding policy
            locationInfoRequest.setRetryPolicy(new DefaultRetryPolicy(0 * 1000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            locationInfoRequest.setShouldCache(true);
        }
    }






    /**
     * Any activity started from here that returns result code 1 closes this screen, whatever the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==1){
            finish();
        }
    }

    /**
     * Loads the stairwells stored for challengeID into stairwellList and the detail lists; with no
     * rows it only closes the cursor, leaving the list and adapter as they were.
     */
    public void getAllQRCodeData(){
        stairwellNameDetails.clear();
        stairwellIDDetails.clear();
        List<AssignedDataModel> tempStairwellList = new ArrayList<>();

        Cursor cursor = myDB.getGroupAllData(challengeID);
        if (cursor.getCount() <= 0) {
            cursor.close();

        } else {

            while (cursor.moveToNext()) {
                // Columns are read by position, so these indices depend on the column order of
                // getGroupAllData's query.
                String challengeID = cursor.getString(6);
                String stairwellNo = cursor.getString(7);
                String stairwellName = cursor.getString(8);
                String height = cursor.getString(9);

                // Each row's floor count comes from a separate query per stairwell number; the
                // name list gets quoted names and the id list gets quoted stairwell numbers.
                int floorCount = myDB.getFloorCount(challengeID,stairwellNo);

                stairwellNameDetails.add("\"" + stairwellName + "\"");
                stairwellIDDetails.add("\"" + stairwellNo + "\"");

                tempStairwellList.add(new AssignedDataModel(stairwellName.trim(),stairwellNo.trim(),floorCount));
            }

            // The old list is emptied, then replaced by the new one and given a fresh adapter, so
            // the RecyclerView shows only the loaded rows.
            stairwellList.clear();
            stairwellList=tempStairwellList;
            stairwellAdapter=new StairwellAdapter(context,stairwellList,this);
            rcvStairwell.setLayoutManager(new LinearLayoutManager(LocationInformationActivity.this, LinearLayoutManager.VERTICAL, false));
            rcvStairwell.setAdapter(stairwellAdapter);
            stairwellAdapter.notifyDataSetChanged();
            rcvStairwell.setNestedScrollingEnabled(false);




            cursor.close();
        }
    }


    /**
     * Returns true only when all seven fields are non-empty; the first empty one, checked top to
     * bottom, gets focus and an error message. A non-empty stairwell field is also parsed into
     * stairWellCount, and on success checkAllConditions copies the form into the fields.
     */
    private boolean getUserData(){


        if(!et_stair.getText().toString().isEmpty()) {
            stairWellCount = Integer.parseInt(et_stair.getText().toString());
        }

        boolean isExecute = false;
        if(et_country.getText().toString().isEmpty()) {
            et_country.requestFocus();
            et_country.setError("Please enter country");
        } else if(et_state.getText().toString().isEmpty()) {
            et_state.requestFocus();
            et_state.setError("Please enter state");
        } else if(et_city.getText().toString().isEmpty()) {
            et_city.requestFocus();
            et_city.setError("Please enter city");
        } else if(et_locality.getText().toString().isEmpty()) {
            et_locality.requestFocus();
            et_locality.setError("Please enter locality");
        } else if(et_community.getText().toString().isEmpty()) {
            et_community.requestFocus();
            et_community.setError("Please enter community/Building name");
        } else if(et_blocks.getText().toString().isEmpty()) {
            et_blocks.requestFocus();
            et_blocks.setError("Please enter blocks");
        } else if(et_stair.getText().toString().isEmpty()) {
            et_stair.requestFocus();
            et_stair.setError("Please enter stairwell");
        } else {
            isExecute = checkAllConditions(stairWellCount);
        }


        return isExecute;
    }

    /**
     * Copies the form into the location fields that updateData reads, saves each under a "stair_"
     * preference along with the current stairwellName field, and always returns true.
     */
    private boolean checkAllConditions(int stairCount){
        country=et_country.getText().toString();
        state=et_state.getText().toString();
        city=et_city.getText().toString();
        locality=et_locality.getText().toString();
        community=et_community.getText().toString();
        blocks=et_blocks.getText().toString();
        stairwell=et_stair.getText().toString();

        PrefController.savePrefs("stair_country",country,getApplicationContext());
        PrefController.savePrefs("stair_state",state,getApplicationContext());
        PrefController.savePrefs("stair_city",city,getApplicationContext());
        PrefController.savePrefs("stair_locality",locality,getApplicationContext());
        PrefController.savePrefs("stair_community",community,getApplicationContext());
        PrefController.savePrefs("stair_blocks",blocks,getApplicationContext());
        PrefController.savePrefs("stair_stairwell",stairwell,getApplicationContext());
        PrefController.savePrefs("stair_stairwellName",stairwellName,getApplicationContext());


        return true;
    }

    /**
     * Waits 100 ms on a background thread to give the newly added row time to be laid out, then
     * scrolls the NestedScrollView to the bottom through the Handler, which was created on the UI
     * thread by the click that called this.
     */
    private void scrollToLast() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

            }
        }).start();
    }

    /**
     * Non-cancellable confirmation. On Yes it starts the server delete, then removes the first row
     * whose name matches without waiting for the reply, and sets et_stair to the new row count,
     * e.g. deleting one of 3 rows sets "2".
     */
    private void deleteDialog(String stairwellName,String stairwellNo,String stairwellID){
        AlertDialog.Builder builder= new AlertDialog.Builder(LocationInformationActivity.this);
        builder.setMessage("Are you sure you want to delete this Stairwell: "+stairwellName+" ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = getIntent();
                // challengeID is re-read from the launch intent, so the delete uses the challenge
                // this screen was opened for.
                challengeID = intent.getStringExtra("clickedChallengeID");

                deleteStairwell(stairwellID,challengeID);
                for (int i = 0; i < stairwellList.size(); i++) {
                    if (stairwellList.get(i).getStairwellName().equals(stairwellName)) {
                        stairwellList.remove(i);
                        break;
                    }
                }
                stairwellAdapter.notifyDataSetChanged();
                et_stair.setText(""+stairwellList.size());

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * POSTs the challenge and stairwell ids. A "true" reply only shows a toast; any other reply
     * shows the server message and returns to ListOfChallenges, clearing the activities above it.
     * The local row has already been removed either way.
     */
    public void deleteStairwell(String stairwellID, String challengeID){
        if (Utils.isNetConnected(this)) {
            progressDialog = new ProgressDialog(LocationInformationActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            StringRequest locationInfoRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/stairclimbing/deleteStairwell.php",
                    new Response.Listener<String>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Delete Stairwell", response);
                                JSONObject jsonObject = new JSONObject(response);
                                String isSuccess = jsonObject.getString("response");
                                String message = jsonObject.getString("message");
                                if (isSuccess.equalsIgnoreCase("true")) {
                                    Toast.makeText(LocationInformationActivity.this, "Removed stairwell Successfully!", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(LocationInformationActivity.this, message, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(getApplicationContext(), ListOfChallenges.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Log.e("Volley Error:", error.getMessage() == null ? "Volley Error" : error.getMessage());
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", challengeID);
                    params.put("stairwellID", stairwellID);

                    Log.e("params", params.toString());
                    return params;
                }
            };

            //adding request to queue
            requestQueue.add(locationInfoRequest);

            //adding policy
            locationInfoRequest.setRetryPolicy(new DefaultRetryPolicy(0 * 1000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            locationInfoRequest.setShouldCache(true);
        }
    }


    // Stores only the top floor of a stairwell for an existing challenge
    public void insertQRCodeData1(int topFloor,String stairwellName,String stairwellId,String challengeID){
        // Builds one row for topFloor named topFloor - 1 (e.g. 5 gives "4"), with both values "0",
        // under the given challenge id and with a final flag of 1 instead of the 0 used by
        // insertQRCodeData.
        ArrayList<AssignedDataModel> listFloors = new ArrayList<>();
        int floorID=topFloor;
        int num=floorID-1;
        String floorName=String.valueOf(num);
        String floorValue="0";

        String flowerValue="0";
        String assignedQR="Click Here To Assign";

        listFloors.add(new AssignedDataModel(topFloor, floorName,flowerValue,floorValue,assignedQR,challengeID,stairwellId,stairwellName,1));

        myDB.insertServerData(listFloors);

    }

    // Stores all floors of a stairwell, from the top floor down to the ground floor "G"
    public void insertQRCodeData(int topFloor,String stairwellName,String stairwellId){
        ArrayList<AssignedDataModel> listFloors = new ArrayList<>();
        // Each floor is named one below its number, and both values start at "20"; the top floor's
        // flowerValue and the ground floor's floorValue become "0". For topFloor 3 this gives
        // 3→"2" (20, 0), 2→"1" (20, 20) and 1→"G" (0, 20). A topFloor below 1 passes an empty
        // list.
        for (int i = topFloor; i >= 1; i--) {

            String floorName = String.valueOf(i - 1);

            String floorValue="20";
            String flowerValue="20";
            if (i == topFloor) {
                flowerValue = "0";
            }
            if (i == 1) {
                floorName = "G";
                floorValue = "0";
            }

            // Floors made here use the placeholder challenge id "CREATE", which shadows the
            // activity's challengeID field.
            String challengeID = "CREATE";
            String assignedQR="Click Here To Assign";

            // deleteFloor is called per floor with the same number, name, id and stairwell that
            // the row will carry, before the single insertServerData call after the loop.
            myDB.deleteFloor(i, floorName, challengeID,stairwellId);


            listFloors.add(new AssignedDataModel(i, floorName,floorValue,flowerValue,assignedQR,challengeID,stairwellId,stairwellName,0));

        }
        myDB.insertServerData(listFloors);

    }


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), ListOfChallenges.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void deleteClick(String stairwellName, String stairwellNo,String stairwellID) {
        deleteDialog(stairwellName,stairwellNo,stairwellID);
    }
}
