/*
 * Lets the user review the floors of each stairwell in the local stair database, scan or edit
 * their QR codes, and send the building, floor, step and QR data to the server to create or update
 * a stair-climbing challenge. onCreate reads the mode flags and challenge key from preferences,
 * loads the stairwell names into a horizontal strip, and selects the first one. onResume and the
 * row callbacks reload that stairwell's floors into shared field lists. When a request is sent,
 * those lists are turned into strings with toString, so each upload carries the latest reload.
 * Rows are looked up under the current challenge ID, and the "CREATE" key is used when the
 * stairwell has no rows under that ID.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;

import org.json.JSONObject;

/**
 * Both adapters call back into this activity: the row callbacks (editClick, editClick1,
 * qrAssignClick) and the strip callback bottomClick each reload or switch the data that the save
 * button later uploads.
 */
public class AssignQRCodeActivity2 extends AppCompatActivity implements QRCodeAdapter2.EditInterface, StairwellBottomAdapter.StairwellInterface {

    Button btn_save_count, btn_home,btn_cancel,butaddflor;
    /**
     * One entry per floor, in cursor order, for the floor, step and QR lists. Each entry is
     * wrapped in double quotes so that ArrayList.toString gives a JSON-like array; for example,
     * floors G and 1 become ["G", "1"]. buildingDetails is filled once in onCreate with eight
     * entries in a fixed order.
     */
    ArrayList<String> buildingDetails, floorDetails, StepsDetails, QrCodeDetails;
    RecyclerView rv_qrcodes,stairRcv;
    /**
     * Floor models of the stairwell on screen. Each reload clears the old list and then points
     * this field at a new one, so any holder of the previous list sees it empty.
     */
    List<AssignedDataModel> list;
    QRCodeAdapter2 adapter;
    QRCodeAdapter3 adapter1;
    /**
     * floorNameList and flooridList stay index-aligned with the floor rows. The add-floor button
     * reads index 0 of both, so at least one floor must be loaded before it is tapped.
     */
    ArrayList<String> floorNameList = new ArrayList<>();
    ArrayList<String> flooridList = new ArrayList<>();
    /**
     * clickedChallengeID holds either the stored challenge being updated or the literal "CREATE",
     * which the database queries here use as the key for rows not yet tied to a server challenge.
     */
    String riderID, clickedChallengeID,stairwellName;
    TextView tv_stairwell_name;
    Context context;
    int floorCount,stairwellCount;
    /**
     * rCode (10) is the scanner's request code, and onActivityResult reloads only for this code.
     * clickedFloorNo records the floor whose scan was started.
     */
    int rCode = 10, clickedFloorNo;

    StairDatabaseHelper myDb;
    /**
     * Stairwell names in database order, shown in the bottom strip. onCreate reads index 0, so the
     * database must hold at least one stairwell when the screen opens.
     */
    ArrayList<String> stairList = new ArrayList<>();
    /**
     * Both flags are read once in onCreate and steer every branch of the save handler.
     */
    boolean isStairwellMode,isUpdateStair=false;
    String stairWellID;
    String selectedStairwellName;
    StairwellBottomAdapter stairwellBottomAdapter;
    /**
     * Raw QR values of the loaded floors, without the quotes used in QrCodeDetails. Cleared and
     * refilled in place on every reload, so the list object passed to the edit sheet stays the
     * same.
     */
    ArrayList<String> qrCodeList=new ArrayList<>();
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_qrcode2);
        // setStatusBarColor needs API 21. The translucent-status flag is cleared so that the
        // colour set here is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color7));
        }

        context = AssignQRCodeActivity2.this;
        myDb = new StairDatabaseHelper(context);

        linearLayout=(LinearLayout)findViewById(R.id.linearLayout);

        btn_save_count = (Button) findViewById(R.id.btn_save);
        butaddflor = (Button) findViewById(R.id.addflors);
        buildingDetails = new ArrayList<>();
        floorDetails = new ArrayList<>();
        StepsDetails = new ArrayList<>();
        QrCodeDetails = new ArrayList<>();

        // The rider ID goes into every request. The second argument is the value returned when no
        // preference is stored.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        btn_cancel =(Button)findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(View.GONE);

        btn_home = (Button) findViewById(R.id.btnHome);

        tv_stairwell_name = (TextView) findViewById(R.id.tv_stairwell_name);
        tv_stairwell_name.bringToFront();
        //get floor count
        floorCount = getIntent().getIntExtra("floorCount", 0);

        Log.e("stairwellCount", stairwellCount + "");
        isStairwellMode = PrefController.loadPreferences("isStairwellMode", false, getApplicationContext());
        isUpdateStair = PrefController.getBoolean("updateStair", false, getApplicationContext());
        // In update mode the challenge ID is read from the stored preference. Otherwise the
        // "CREATE" key is written under that same preference name, so any later read of it gets
        // this key.
        if (isUpdateStair){
            clickedChallengeID =PrefController.loadPreferences("stairUpdate_chID", "", getApplicationContext());
        }
        else{
               clickedChallengeID="CREATE";
             PrefController.savePrefs("stairUpdate_chID",clickedChallengeID,getApplicationContext());
        }

          stairwellCount = myDb.getStairWellCount();

        stairList=getStairWellData();
        if (isUpdateStair){
            btn_save_count.setText("Update");
        }
        // The first stairwell in database order is the one shown when the screen opens. get(0)
        // throws if the database has no stairwells.
        stairwellName=stairList.get(0);
        stairWellID=myDb.getStairWellID(stairwellName);

        stairwellCount = myDb.getStairWellCount();
        btn_save_count.setVisibility(View.VISIBLE);
        btn_home.setVisibility(View.VISIBLE);

        // The preference is set to true only after the field was read, so this launch keeps the
        // earlier value while later launches see true.
        PrefController.savePrefs("isStairwellMode", true, context);

        stairRcv = (RecyclerView) findViewById(R.id.stairRcv);
        stairRcv.setVisibility(View.VISIBLE);
        stairwellBottomAdapter = new StairwellBottomAdapter(AssignQRCodeActivity2.this, stairList, this);
        stairRcv.setLayoutManager(new LinearLayoutManager(AssignQRCodeActivity2.this, LinearLayoutManager.HORIZONTAL, false));
        stairRcv.setAdapter(stairwellBottomAdapter);

        stairwellBottomAdapter.notifyDataSetChanged();
        stairRcv.setNestedScrollingEnabled(false);


        stairwellName=stairList.get(0);
        stairWellID=myDb.getStairWellID(stairwellName);
        selectedStairwellName=stairwellName;

        rv_qrcodes = (RecyclerView) findViewById(R.id.rv_qrcodes);
        list = new ArrayList<>();
        list.clear();

           // buildingDetails is built only here. Changes to the stair_* preferences while the
           // screen is open are not picked up.
           getSharedPrefData();

        // Opens the add-floor screen for the stairwell on view and passes the first loaded floor.
        // The new floor shows up when onResume reloads on return.
        butaddflor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, AddFloorActivity.class);
                intent.putExtra("floorNo", flooridList.get(0).toString());
                intent.putExtra("showradio", "yes");
                intent.putExtra("floorName", floorNameList.get(0).toString());
                intent.putExtra("floorCount", "");
                intent.putExtra("selectedStairwellNo",stairWellID);
                intent.putExtra("selectedStairwellName",stairwellName);

                startActivity(intent);
            }
        });

        // The floor lists are reloaded from the database before a request is chosen, because the
        // request reads those lists when Volley builds its body.
        btn_save_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCreated=PrefController.loadPreferences("isChallengeCreated",false,context);
                   // Rows saved under the current challenge ID are used if the stairwell has any.
                   // Otherwise the rows kept under "CREATE" are loaded and sent.
                   if (myDb.getStairWellIDcheck(stairwellName,stairWellID,clickedChallengeID)>0){
                       getAllQRCodeData();
                   }
                   else {
                       getAllQRCodeData1("CREATE");
                   }
                if (isStairwellMode) {
                    // In update mode both branches send the same request to the current challenge.
                    // The flagged branch also resets the scan and floor-change flags right after
                    // queuing it.
                    if (isUpdateStair) {
                        boolean isQRScaned = PrefController.loadPreferences("isQRScanned", false, context);
                        boolean isFloorAddRemove = PrefController.loadPreferences("isFloorAddRemove", false, context);
                        Log.e("sasd",isQRScaned+" "+isFloorAddRemove);
                        if (isQRScaned || isFloorAddRemove) {
                            createChallenge(clickedChallengeID);
                            PrefController.savePrefs("isQRScanned", false, context);
                            PrefController.savePrefs("isFloorAddRemove", false, context);
                        } else {
                                createChallenge(clickedChallengeID);
                        }
                    } else {
                        // If an earlier save in this flow already got an ID back from the server,
                        // that ID is sent again. Otherwise an empty ID is sent.
                        String newChallengeID="";
                        if (isCreated){
                            newChallengeID = PrefController.loadPreferences("stair_challengeID", "", context);
                        }
                        createChallenge(newChallengeID);
                    }
                } else {
                    // Outside stairwell mode, an update is sent only when a scan or a floor change
                    // was flagged; with neither flag set the tap sends nothing. The stairwell name
                    // sent comes from preferences, not from the strip selection.
                    if (isUpdateStair) {
                        boolean isQRScaned = PrefController.loadPreferences("isQRScanned", false, context);
                        boolean isFloorAddRemove = PrefController.loadPreferences("isFloorAddRemove", false, context);

                        if (isQRScaned || isFloorAddRemove) {
                            selectedStairwellName = PrefController.loadPreferences("stair_stairwellName", "", context);
                            addRemoveFloor();
                            // The flags are cleared as soon as the request is queued, before any
                            // reply. A failed request is therefore not re-sent by the next tap
                            // unless a new scan or floor change sets them again.
                            PrefController.savePrefs("isQRScanned", false, context);
                            PrefController.savePrefs("isFloorAddRemove", false, context);
                        }

                    } else {
                        selectedStairwellName = PrefController.loadPreferences("stair_stairwellName", "", context);
                        createChallenge("");
                    }

                }

            }
        });

        // Home returns result code 1 to the caller, while the back button finishes without setting
        // a result.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        tv_stairwell_name.setText(stairwellName);

    }

    /**
     * Reads the building location stored under the stair_* keys and appends each value, quoted, to
     * buildingDetails. A missing key becomes an empty quoted entry "" in its slot. The order is
     * country, state, city, locality, community, blocks, stairwell, floor count, and position is
     * the only thing marking which value is which in the sent array.
     */
    private void getSharedPrefData() {

        String country = PrefController.loadPreferences("stair_country", "", context);
        String state = PrefController.loadPreferences("stair_state", "", context);
        String city = PrefController.loadPreferences("stair_city", "", context);
        String locality = PrefController.loadPreferences("stair_locality", "", context);
        String community = PrefController.loadPreferences("stair_community", "", context);
        String blocks = PrefController.loadPreferences("stair_blocks", "", context);
        String stairwell = PrefController.loadPreferences("stair_stairwell", "", context);
        String floorCount = PrefController.loadPreferences("stair_floorCount", "", context);

        buildingDetails.add("\"" + country + "\"");
        buildingDetails.add("\"" + state + "\"");
        buildingDetails.add("\"" + city + "\"");
        buildingDetails.add("\"" + locality + "\"");
        buildingDetails.add("\"" + community + "\"");
        buildingDetails.add("\"" + blocks + "\"");
        buildingDetails.add("\"" + stairwell + "\"");
        buildingDetails.add("\"" + floorCount + "\"");
    }

    // sends the current floor list of the stairwell to the server
    private void addRemoveFloor() {
        // Without a connection, only the shared no-network dialog is shown and nothing is queued.
        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // A new RequestQueue is created on every call rather than shared.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/stairclimbing/addremovefloor.php", new Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {

                    try {
                        progressDialog.dismiss();
                        Log.e("Add Floor", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys are read before the check. A reply without resultStatus throws
                        // into the catch block, which dismisses the dialog and shows no toast.
                        String sucessfulValue = jsonObject.getString("response");
                        String rs = jsonObject.getString("resultStatus");
                        // On "true" the server's resultStatus text is shown. Otherwise the
                        // response value itself becomes the toast.
                        if (sucessfulValue.equalsIgnoreCase("true")) {
                            Toast.makeText(context, rs, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, sucessfulValue, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", clickedChallengeID);
                    params.put("rider_id", riderID);
                    params.put("BuildingDetails", buildingDetails.toString());
                    params.put("floorDetails", floorDetails.toString());
                    params.put("StepsDetails", StepsDetails.toString());
                    params.put("QrCodeDetails", QrCodeDetails.toString());
                    params.put("stairwellID", stairWellID);
                    params.put("stairwellName", selectedStairwellName);

                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The policy sets a zero initial timeout and a retry limit of -1, so Volley makes no
            // retry after a failed attempt. Caching is turned off for this POST.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }
    /**
     * Posts the loaded stairwell data with the given challenge ID. On success it stores the
     * returned ID, marks the stairwell's rows with status "1", and shows a saved or updated
     * message.
     */
    private void createChallenge(final String existingChallengeID) {
        if (Utils.isNetConnected(AssignQRCodeActivity2.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(AssignQRCodeActivity2.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The application context is used for the queue, while the progress dialog needs the
            // activity.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/stairclimbing/createChallengeandupdate.php", new Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {

                    try {
                        progressDialog.dismiss();
                        Log.e("createChallenge", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String sucessfulValue = jsonObject.getString("response");
                        if (sucessfulValue.equalsIgnoreCase("true")) {
                            String chalengeID = jsonObject.getString("challengeID");
                            // The stored ID and the created flag are what the stairwell-mode save
                            // reads on the next new-challenge tap.
                            PrefController.savePrefs("stair_challengeID", chalengeID, context);
                            PrefController.savePrefs("isChallengeCreated", true, context);
                            Log.e("newChallengeID", chalengeID);
                            // This local variable hides the field of the same name. It counts rows
                            // for the current stairwell under the ID just returned.
                            int stairwellCount = myDb.getStairWellIDcheck(stairwellName,stairWellID,chalengeID);


                          Log.e("newChallengeIDASD", clickedChallengeID);
                           // If rows exist under the returned ID, their status becomes "1" there.
                           // Otherwise the "CREATE" rows are marked, and bottomClick reads that
                           // status to label the button.
                           if (stairwellCount>0){

                                myDb.updatestatus(stairwellName,"1",stairWellID,chalengeID);
                               AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                               alertDialog.setMessage("Data Updated Sucessfully");

                               alertDialog.setCancelable(false);
                               alertDialog.setPositiveButton("Ok",
                                       new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();

                                           }
                                       });

                               AlertDialog alert = alertDialog.create();
                               alert.show();

                            } else {
                                // The message follows the button label: a screen already showing
                                // Update reports an update, while one still showing Save reports a
                                // save.
                                if (btn_save_count.getText().toString().equalsIgnoreCase("update")) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    alertDialog.setMessage("Data Updated Sucessfully");

                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    AlertDialog alert = alertDialog.create();
                                    alert.show();

                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    alertDialog.setMessage("Data Saved Sucessfully");

                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    AlertDialog alert = alertDialog.create();
                                    alert.show();

                                    }
                                myDb.updatestatus(stairwellName,"1",stairWellID,"CREATE");

                            }

                            // Every branch ends with the label Update, so the next successful send
                            // on this stairwell reports an update.
                            if (isStairwellMode) {
                                if (isUpdateStair) {
                                    btn_save_count.setText("Update");
                                    // getString throws JSONException if resultStatus is missing.
                                    // That leads to the catch block, which sets isChallengeCreated
                                    // back to false even though the new ID was already stored.
                                    jsonObject.getString("resultStatus");
                                } else {
                                    btn_save_count.setText("Update");
                                }

                            } else {
                                btn_save_count.setText("Update");
                            }
                        } else {
                            // Any response other than "true" clears the created flag, so the next
                            // stairwell-mode new-challenge save sends an empty ID. The response
                            // value is shown as the toast.
                            boolean sseStatusfalse=false;
                            PrefController.savePrefs("isChallengeCreated",sseStatusfalse,context);
                            Toast.makeText(context, sucessfulValue, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse failure also clears the created flag and dismisses the dialog,
                        // with no message shown to the user.
                        boolean sseStatusfalse=false;
                        PrefController.savePrefs("isChallengeCreated",sseStatusfalse,context);
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(getApplicationContext(), R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Read when Volley builds the body, so the values reflect the fields at that
                    // moment. The stairwell name is trimmed of surrounding spaces, and an empty
                    // challengeID is sent as an empty string.
                    Map<String, String> params = new HashMap<>();
                    params.put("BuildingDetails", buildingDetails.toString());
                    params.put("floorDetails", floorDetails.toString());
                    params.put("StepsDetails", StepsDetails.toString());
                    params.put("QrCodeDetails", QrCodeDetails.toString());
                    params.put("stairwellID", stairWellID);
                    params.put("stairwellName", stairwellName.trim());
                    params.put("challengeID",existingChallengeID);
                    params.put("riderID", riderID);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(AssignQRCodeActivity2.this);
        }
    }

    /**
     * Collects the name from column index 1 of each stairwell row, in cursor order. An empty
     * cursor gives an empty list.
     */
    public ArrayList<String> getStairWellData() {
        ArrayList<String> gStair = new ArrayList<String>();
        Cursor dataSteir = myDb.getAllStairWellNames();
        if (dataSteir.getCount()  <= 0) {
            dataSteir.close();
        } else {
            while (dataSteir.moveToNext()) {
                gStair.add(dataSteir.getString(1));
            }
        }
        return gStair;
    }

    @Override
    public void editClick1(int position, int floorNo, String floorName, String status, String stepsAbove, String qrCode) {
        // The reload runs first so that list, adapter, floorNameList and qrCodeList match the
        // database before they are handed to the edit sheet.
        getAllQRCodeData();
        PrefController.savePrefs("adapterPosition", "" + position, context);
        PrefController.savePrefs("clickedFloorName", floorName, context);
        PrefController.savePrefs("clickedStepsAbove", stepsAbove, context);
        PrefController.savePrefs("selectedStairwellNo", stairWellID, context);
        PrefController.savePrefs("selectedStairwellName",stairwellName,context);
        Log.e("position", "" + position);
        // The sheet receives the current list and adapter objects. A later reload replaces both
        // fields, so the sheet keeps the ones that were current when it opened.
        BsEditFloorActivity.newInstance(position, list, adapter, floorNo, floorName, status, stepsAbove, qrCode,floorCount,floorNameList,qrCodeList,stairWellID,stairwellName,clickedChallengeID)
                .show(getSupportFragmentManager(), "ChapterPromoDialogFragment");

    }

    // loads the floors of the selected stairwell for the current challenge, or for "CREATE" if it has none
    public void getAllQRCodeData() {

        // Holds a row count: greater than 0 means this stairwell has rows under the current
        // challenge ID.
        int isStairwellCreate = 0;
        // All six lists are cleared first so that a reload replaces entries rather than appending
        // them. buildingDetails is left unchanged.
        qrCodeList.clear();
        floorDetails.clear();
        floorNameList.clear();
        flooridList.clear();
        StepsDetails.clear();
        QrCodeDetails.clear();
        List<AssignedDataModel> list = new ArrayList<>();
        Cursor data;
        isStairwellCreate=myDb.getStairWellIDcheck(stairwellName,stairWellID,clickedChallengeID);
         if (isStairwellCreate>0){
               data = myDb.getAllData(stairWellID,clickedChallengeID);
         } else{
              data = myDb.getAllData(stairWellID, "CREATE");
         }
        if ((data.getCount()) <= 0) {
            data.close();
        } else {
            while (data.moveToNext()) {
                // Columns are read by position, 1 through 9, so the column order of the getAllData
                // query fixes what each field receives.
                int floorno = data.getInt(1);
                String FloorName = data.getString(2);
                String status = data.getString(3);
                String steps_above = data.getString(4);
                String qr_code = data.getString(5);
                String imageAdd = data.getString(6);
                String imagePath = data.getString(7);
                String nonce_value = data.getString(8);
                int createdFlag = data.getInt(9);

                // For example, a row with name Ground, steps 20 and QR abc adds "\"Ground\"",
                // "\"20\"" and "\"abc\"" to the quoted lists and abc to qrCodeList.
                floorDetails.add("\"" + FloorName + "\"");
                floorNameList.add(FloorName);
                flooridList.add(String.valueOf(floorno));
                StepsDetails.add("\"" + steps_above + "\"");
                QrCodeDetails.add("\"" + qr_code + "\"");
                qrCodeList.add(qr_code);
                list.add(new AssignedDataModel(floorno, FloorName, status, steps_above, qr_code, imageAdd, imagePath, nonce_value,createdFlag));
            }
        }
        // The old list is emptied before the field is pointed at the new one. The previous adapter
        // and any sheet still holding it then show no floors.
        this.list.clear();
        this.list = list;

        // A new adapter is built on each reload instead of updating the old one.
        adapter = new QRCodeAdapter2(this, list, this);
        rv_qrcodes.setLayoutManager(new LinearLayoutManager(context));
        rv_qrcodes.setAdapter(adapter);
        rv_qrcodes.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        data.close();
    }

    // loads the floors of the selected stairwell for the given challenge ID

    public void getAllQRCodeData1(String challengeID) {

        qrCodeList.clear();
        floorDetails.clear();
        floorNameList.clear();
        StepsDetails.clear();
        flooridList.clear();
        QrCodeDetails.clear();
        List<AssignedDataModel> list = new ArrayList<>();
            Cursor data = myDb.getAllData(stairWellID, challengeID);
        if (data.getCount() <= 0) {
            data.close();
        } else {
            while (data.moveToNext()) {
                int floorno = data.getInt(1);
                String floorName = data.getString(2);
                String status = data.getString(3);
                String steps_above = data.getString(4);
                String qr_code = data.getString(5);
                String imageAdd = data.getString(6);
                String imagePath = data.getString(7);
                String nonce_value = data.getString(8);
                int isCreated = data.getInt(9);

                floorDetails.add("\"" + floorName + "\"");
                floorNameList.add(floorName);
                flooridList.add(String.valueOf(floorno));
                StepsDetails.add("\"" + steps_above + "\"");
                QrCodeDetails.add("\"" + qr_code + "\"");
                    qrCodeList.add(qr_code);

                list.add(new AssignedDataModel(floorno, floorName, status, steps_above, qr_code, imageAdd, imagePath, nonce_value,isCreated));
            }
        }
        this.list.clear();
        this.list = list;

        adapter = new QRCodeAdapter2(this, list, this);
        rv_qrcodes.setLayoutManager(new LinearLayoutManager(context));
        rv_qrcodes.setAdapter(adapter);
        rv_qrcodes.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        data.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after the add-floor screen, so new
        // floors appear. Because it runs after onCreate, the lists are filled before any button
        // can be tapped.
        getAllQRCodeData();
    }

    @Override
    public void qrAssignClick(int position, int floorno, String floorName, String status, String steps, String QrCode) {

        // The floor number and stairwell preference are stored before the permission check, so
        // they are saved even when only the permission prompt appears.
        clickedFloorNo = floorno;
        PrefController.savePrefs("selectedStairwellNo", stairWellID, context);
        if (isPermissionAllowed()) {
            Intent intent = new Intent(context, QRCodeScannerActivity.class);
            intent.putExtra("floorNo", floorno);
            intent.putExtra("floorName", floorName);
            startActivityForResult(intent, rCode);
        } else {
            // Without camera permission only the request is made. The scanner opens on a later tap
            // once permission is granted.
            requestPermission();
        }
    }

    private void requestPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        // The camera permission request uses request code 20.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10 reloads. A cancelled scan leaves the rows
        // as they were.
        if (requestCode == rCode && resultCode == RESULT_OK) {
            getAllQRCodeData();
        }
    }

    private boolean isPermissionAllowed() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // opens the floor bottom sheet
    @Override
    public void editClick(int position, int floorNo, String floorName, String status, String stepsAbove, String qrCode) {
        // The reload comes first so that the list, adapter and name list passed to the sheet match
        // the database.
        getAllQRCodeData ();
        BottomSheetFloorsActivity.newInstance(position, list, adapter, floorNo, floorName, status, stepsAbove, floorNameList,stairwellName,clickedChallengeID,qrCode)
                .show(getSupportFragmentManager(), "ChapterPromoDialogFragment");

    }

    @Override
    public void bottomClick(int pos, String sStairWellName) {

        // Switches the stairwell on view. Its ID is looked up by name in the database.
        stairwellName =sStairWellName;
        stairWellID=myDb.getStairWellID(stairwellName);
        int checkFlag;

            // Uses the same fallback as the save handler: rows under the current challenge if any
            // exist, otherwise the "CREATE" rows. The status read from the chosen set decides the
            // button label.
            if (myDb.getStairWellIDcheck(stairwellName,stairWellID,clickedChallengeID)>0) {
                checkFlag = myDb.getStairWellIDstatus(stairwellName, stairWellID,clickedChallengeID);
                getAllQRCodeData();
            }
            else {
                checkFlag = myDb.getStairWellIDstatus(stairwellName, stairWellID,"CREATE");
                getAllQRCodeData1("CREATE");
            }
            // createChallenge sets status 1 after a successful upload, so a stairwell that was
            // already sent shows Update and any other shows Save. createChallenge later uses that
            // label to choose its message.
            if (checkFlag == 1) {
                    btn_save_count.setText("Update");
            } else {
                    btn_save_count.setText("Save");
            }
        tv_stairwell_name.setText(sStairWellName);
        // Redraws the strip after the selection changes.
        stairwellBottomAdapter.notifyDataSetChanged();
        tv_stairwell_name.setText(stairwellName);

    }
    @Override
    public void onBackPressed() {

       // Finishes without setResult, so the caller gets the default RESULT_CANCELED, unlike the
       // home button, which returns 1.
       finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

}
