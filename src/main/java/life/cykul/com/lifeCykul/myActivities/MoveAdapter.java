/*
 * Shows a list of recorded activities, each with a checkbox, and lets the user move the checked
 * ones into another challenge. Binding fills each row from a MyRideModel and attaches listeners to
 * the shared select-all and move buttons. Selected rides are recorded in checkedItems under keys
 * suffixed 1..n, with checkedItemsSize as the count. The move button opens a picker filled by
 * mychallengesData. The picker's choice arrives in AssignClick, which asks for confirmation and
 * builds a JSON payload from the keyed entries. AssignChallenge posts that payload and, on
 * success, opens MyActivities.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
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
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for AssignAdapter: a challenge picked in the dialog arrives in AssignClick.
 * That method dismisses the dialog field, so the move button must have created the dialog before
 * any pick can come in.
 */
public class MoveAdapter extends RecyclerView.Adapter<MoveAdapter.MyViewHolder> implements AssignAdapter.AssignInterface{
private Context context;
private Button moveButton;
private Button buttonSelectAll;
/**
 * Challenge-picker dialog, created each time the move button opens it and dismissed in
 * AssignClick.
 */
private AlertDialog dialog;
private AssignAdapter assignAdapter;
private ArrayList<MyRideModel> modelArrayList;
private HomeDatabaseHelper homeDb;
/**
 * Replaced on each mychallengesData response by the list parsed from the server.
 */
private List<DataModel> alist;
    MoveAdapter moveAdapter;
    Boolean isSelectedAll = false;
    /**
     * actID, dist, averageSpeed and lChallengeID are overwritten on each pass of the payload loop
     * in AssignClick, so afterwards they hold only the last entry's values.
     */
    private String eventID,actID,dist,lChallengeID,averageSpeed;
    Gson gson=new GsonBuilder().create();
/**
 * Target challenge chosen in the picker. In onBindViewHolder a local of the same name shadows it
 * and holds the row's current challenge instead.
 */
private String challengeID;
/**
 * Number of selected entries. The payload loop in AssignClick also treats it as the highest key
 * suffix, reading suffixes 1 through this value.
 */
private int checkedItemsSize = 0;
/**
 * Select-all toggle state. True means every row was just selected, so the next press unselects.
 */
boolean flag = false;
RequestQueue requestQueue;
/**
 * Flat map with four entries per selected ride, keyed by field name plus a number. For example,
 * the first selection adds activityID1, distance1, averageSpeed1 and challengeID1.
 */
private Map<String,String> checkedItems;
/**
 * Rider id read once from preferences in the constructor; an empty string if none is stored. It is
 * sent as riderID in the move payload.
 */
final String rider_id;
    /**
     * The two buttons belong to the host screen, and this adapter sets their click listeners while
     * binding rows. The constructor also creates this adapter's own Volley queue and database
     * helper.
     */
    public MoveAdapter(Context context, ArrayList<MyRideModel> modelArrayList, Button moveButton, Button buttonSelectAll) {
        this.context = context;

        this.modelArrayList = modelArrayList;
        this.moveButton= moveButton;
        this.buttonSelectAll=buttonSelectAll;
        this.homeDb=new HomeDatabaseHelper(context);
        this.alist=new ArrayList<>();
        requestQueue= Volley.newRequestQueue(context);
        this.eventID= PrefController.loadPreferences("eventID","",context);
        this.rider_id= PrefController.loadPreferences("riderID","",context);
        checkedItems=new HashMap();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_data_list, parent, false);
        // A RuntimeException from the font override is only printed, so the row is still created
        // with default fonts.
        try {

            new overrideFonts().overrideFonts(context,itemView);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final MyRideModel model=modelArrayList.get(position);


        String rideDate=model.getRideDate();
        String rideTime=model.getRideTime();
        final String activityID=model.getActivityID();
        final String distance=model.getDistance();
        String avgSpeed=model.getAvgSpeed();
        String elapsedTime=model.getElapsedTime();
        String activity=model.getActivity();
        // This is the row's current challenge, and the checkbox listener captures it into
        // checkedItems. The name lookup just below runs against the holder's database on every
        // bind.
        String challengeID=model.getChallengeID();
        String mychallenge=holder.myDB.getChallengeName(challengeID);
        String username=model.getName();
        final String activityName = model.getActivityName();
        String comment = model.getDescription();

        // The avatar letter is the first character of the name, uppercased; for example "asha"
        // gives "A". The name must be non-empty, because substring(0,1) on an empty string throws.
        String prifileletter=username.substring(0,1).toUpperCase();


        //set the values
        String speedText=avgSpeed;
        // The label shows "0.00" for an empty speed. The raw value, empty or not, is still what
        // finalAvgSpeed puts into checkedItems.
        if(avgSpeed.length() == 0)
        {
            speedText="0.00";
        }

      //  set Activity Detail

        if(activityName.isEmpty())
        {
            // Without an activity name the whole name block is hidden. The "more" marker is shown
            // only when there is a name and the description is non-empty.
            holder.ll_activityName.setVisibility(View.GONE);
        }
        else
        {
            holder.ll_activityName.setVisibility(View.VISIBLE);
            holder.tv_activityName.setText(activityName);

            if(comment.isEmpty()){
                holder.tv_more.setVisibility(View.GONE);
            }
            else {
                holder.tv_more.setVisibility(View.VISIBLE);
            }
        }

        // The icon comes from a case-insensitive match on the long or short form, so "RUN" and
        // "Running" both give the run icon. Any other value sets no image, and the recycled view
        // keeps whatever image it last showed.
        if (activity.equalsIgnoreCase("Walking")||activity.equalsIgnoreCase("Walk")) {
            holder.img_activity.setImageResource(R.drawable.activity_walk);
        } else if (activity.equalsIgnoreCase("Cycling")||activity.equalsIgnoreCase("Cycle")) {
            holder.img_activity.setImageResource(R.drawable.activity_cycle);
        } else if (activity.equalsIgnoreCase("Running")||activity.equalsIgnoreCase("Run")) {
            holder.img_activity.setImageResource(R.drawable.activity_run);
        }
        else if (activity.equalsIgnoreCase("Plank")) {
            holder.img_activity.setImageResource(R.drawable.plank_icon);
        }
        else if (activity.equalsIgnoreCase("Wag&Walk")) {
            holder.img_activity.setImageResource(R.drawable.wag_dog_icon);
        }

        holder.ridedate.setText(rideDate);
        holder.loop.setText(speedText);
        holder.timevalues.setText(rideTime);
        holder.eltime.setText(elapsedTime);
        holder.tv_name.setText(username);
        holder.tv_profile_name.setText(prifileletter);

        // Three fixed codes get fixed labels. Any other id shows the name looked up from the
        // database.
        if(challengeID.equalsIgnoreCase("SR2019")){
            holder.chName.setText("Signature Ride");
        }

        else if(challengeID.equalsIgnoreCase("JR2019")){
            holder.chName.setText("Joy Ride");
        }
        else if(challengeID.equalsIgnoreCase("RER2019")){
            holder.chName.setText("Relay Ride");
        }

        else{
            holder.chName.setText(mychallenge);
        }
        holder.distance.setText(distance);

        //Hiding of plank activity Data

        if(activity.equalsIgnoreCase("Plank"))
        {
            // Plank rows show the duration block filled with the elapsed time and hide distance,
            // speed and elapsed time. Both branches set all four blocks, so a recycled view never
            // keeps the other layout.
            holder.ll_plank.setVisibility(View.VISIBLE);
            holder.ll_distance.setVisibility(View.GONE);
            holder.ll_avg_speed.setVisibility(View.GONE);
            holder.ll_el_time.setVisibility(View.GONE);
            holder.tv_duration.setText(elapsedTime);
        }
        else
        {
            holder.ll_plank.setVisibility(View.GONE);
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.ll_avg_speed.setVisibility(View.VISIBLE);
            holder.ll_el_time.setVisibility(View.VISIBLE);
        }


        // The checkbox state is taken from the model on every bind because holders are recycled.
        // Select-all changes the models and then rebinds everything.
        if(model.isChecked)
        {
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        // The raw average speed, not the display text, is captured for the click listener.
        final String finalAvgSpeed = avgSpeed;
        // Checking a row first raises the counter and then stores the row's four fields under the
        // new count.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.checkBox.isChecked())
                {
                    checkedItemsSize++;

                    // The loop body runs exactly once, with i equal to the new count. For example,
                    // checking a third row writes activityID3, distance3, averageSpeed3 and
                    // challengeID3.
                    for(int i=checkedItemsSize;i<=checkedItemsSize;i++)
                    {
                        checkedItems.put("activityID"+i,activityID);
                        checkedItems.put("distance"+i,distance);
                        checkedItems.put("averageSpeed"+i, finalAvgSpeed);
                        checkedItems.put("challengeID"+i,challengeID);
                    }
                }
                else if(!holder.checkBox.isChecked())
                {
                    for(int i=checkedItemsSize;i<=checkedItemsSize;i++)
                    {
                        checkedItems.remove("activityID"+i);
                        checkedItems.remove("distance"+i);
                        checkedItems.remove("averageSpeed"+i);
                        checkedItems.remove("challengeID"+i);
                    }
                    checkedItemsSize--;

                }

            }
        });


        // This listener is set again on every bind, so the one from the last bound row is the
        // active one. It touches only fields and modelArrayList, so every row's copy behaves the
        // same.
        buttonSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label always names the next action: "Unselect All" after selecting, and
                // "Select All" after unselecting.
                if(flag)
                {
                    flag = false;
                    buttonSelectAll.setText("Select All");
                }
                else
                {
                    flag = true;
                    buttonSelectAll.setText("Unselect All");
                }
                // Row i is keyed as i+1 whatever was checked by hand before. With three rows,
                // selecting writes suffixes 1, 2 and 3 and raises the counter by 3; unselecting
                // removes them and lowers it by 3.
                for (int i=0; i<modelArrayList.size();i++){
                    MyRideModel ride=  modelArrayList.get(i);
                    // selected entries are keyed from 1, as read back when moving
                    int key=i+1;

                    if(flag)
                    {
                        checkedItemsSize++;
                        ride.setChecked(true);

                        checkedItems.put("activityID"+key,ride.getActivityID());
                        checkedItems.put("distance"+key,ride.getDistance());
                        checkedItems.put("averageSpeed"+key,ride.getAvgSpeed());
                        checkedItems.put("challengeID"+key,ride.getChallengeID());
                    }
                    else
                    {
                        ride.setChecked(false);

                        checkedItems.remove("activityID"+key);
                        checkedItems.remove("distance"+key);
                        checkedItems.remove("averageSpeed"+key);
                        checkedItems.remove("challengeID"+key);
                        checkedItemsSize--;
                    }

                }


                // Rebinds all rows so each checkbox picks up its model's new state.
                notifyDataSetChanged();
            }
        });

        // Like select-all, this listener is set again on every bind. It acts only when
        // checkedItems holds at least one entry; otherwise it shows a toast.
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkedItems.size()>0)
                {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View view = LayoutInflater.from(context).inflate(R.layout.assign_layout, null, false);
                    builder.setView(view);
                    RecyclerView rlList = view.findViewById(R.id.listview);
                    // The request is queued before the dialog is shown. The list inside the dialog
                    // fills in when the response arrives.
                    mychallengesData(rlList);
                    dialog = builder.create();
                    dialog.show();

                }
                else
                {
                    Toast.makeText(context, "you have not selected any activity", Toast.LENGTH_SHORT).show();
                }



            }
        });

    }

    /**
     * POSTs the rider id and expects a JSON object whose "data" array Gson parses into DataModel
     * objects. Those feed a new AssignAdapter that reports picks back to this adapter. If the JSON
     * cannot be parsed, the error is only printed and the list stays empty; a network error shows
     * a toast.
     */
    public void mychallengesData(final RecyclerView rlList) {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/V2.1.4/myChallengesType.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                JSONArray jsonArray;

                try {
                    Log.e("response",""+response);
                    JSONObject jObj = new JSONObject(response);
                    jsonArray=jObj.getJSONArray("data");

                    // Arrays.asList returns a fixed-size list backed by the parsed array.
                    alist = Arrays.asList(gson.fromJson(jsonArray.toString(),DataModel[].class));

                    assignAdapter=new AssignAdapter(context,alist,MoveAdapter.this);
                    rlList.setAdapter(assignAdapter);
                    rlList.setLayoutManager(new LinearLayoutManager(context));
                    assignAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params=new HashMap<>();
                // Reads the rider id from preferences again on every request, using the same key
                // as the rider_id field.
                params.put("riderID", PrefController.loadPreferences("riderID","",context));

                return  params;
            }
        };

        requestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1,1.0F));
        stringRequest.setShouldCache(false);
    }

    /**
     * AssignAdapter calls this with the picked name and id. The id is stored as the target
     * challenge, and the picker is closed before the id is checked, so it closes in both cases.
     */
    @Override
    public void AssignClick(String name,String chID) {

        challengeID=chID;

        dialog.dismiss();

        // An empty id only shows a toast; anything else leads to a confirmation dialog before
        // anything is sent.
        if(challengeID.isEmpty())
        {
            Toast.makeText(context, "No Challenges Selected", Toast.LENGTH_SHORT).show();

        }
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            //Setting message manually and performing action on button click
            builder.setMessage("Sure you wants to move selected activities?")

                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                            // Builds NewChallengeID, riderID and an ActData array of objects
                            // holding activityID, distance, avgSpeed and challengeID. A suffix
                            // missing from checkedItems gives null, and putting null leaves that
                            // field out of its object.
                            JSONArray jArray=new JSONArray();

                            try {

                            JSONObject jMain=new JSONObject();
                            jMain.put("NewChallengeID",challengeID);
                            jMain.put("riderID",rider_id);

                                // Reads suffixes 1 through checkedItemsSize in order. For example,
                                // a count of 2 gives two objects, built from suffixes 1 and 2.
                                for (int i=1;  i<=checkedItemsSize ;  i++) {
                                    JSONObject jsonObject=new JSONObject();

                                    actID=checkedItems.get("activityID"+i);
                                    dist=checkedItems.get("distance"+i);
                                    averageSpeed=checkedItems.get("averageSpeed"+i);
                                    lChallengeID=checkedItems.get("challengeID"+i);

                                    jsonObject.put("activityID",actID);
                                    jsonObject.put("distance",dist);
                                    jsonObject.put("avgSpeed",averageSpeed);
                                    jsonObject.put("challengeID",lChallengeID);

                                    jArray.put(jsonObject);

                                }

                                jMain.put("ActData",jArray);

                                // The whole payload goes to the server as one JSON string.
                                AssignChallenge(jMain.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            dialog.dismiss();

                        }
                    });

            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();

        }

    }


    /**
     * Needs connectivity; otherwise Utils.showDialog is shown and nothing is sent. A progress
     * dialog covers the request until its response or error arrives. The payload is posted as the
     * single form field activityData.
     */
    private void AssignChallenge(final String activityData)
    {

        if(Utils.isNetConnected(context))
        {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait..., Activities are moving");
            progressDialog.show();

            StringRequest stringRequest=new StringRequest(Request.Method.POST,"http://203.0.113.10/app/lifeCykul/webservice/V1.1.3/moveActitivites.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {

                            // The progress dialog is dismissed before parsing, so it closes even
                            // if the response is not valid JSON.
                            progressDialog.dismiss();

                            try {
                                JSONObject mainJson=new JSONObject(response);
                                // Both fields must be present. A missing one throws JSONException,
                                // which is only printed, and no result dialog appears.
                                final String resultStatus=mainJson.getString("resultStatus");
                                final String message=mainJson.getString("reportStatus");

                                // Success is the string "true" in any letter case. Either branch
                                // shows the server's reportStatus text in a dialog that cannot be
                                // cancelled.
                                if(resultStatus.equalsIgnoreCase("true"))
                                {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    //Setting message manually and performing action on button click
                                    builder.setMessage(message)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {

                                                    dialog.dismiss();
                                                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities
                                                    // above an existing MyActivities in the task, so the
                                                    // user returns to the activity list.
                                                    Intent intent=new Intent(context,MyActivities.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    context.startActivity(intent);

                                                }
                                            });

                                    //Creating dialog box
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }

                                else {

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    //Setting message manually and performing action on button click
                                    builder.setMessage(message)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {

                                                    dialog.dismiss();

                                                }
                                            });

                                    //Creating dialog box
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // Logs the raw response after either branch, including when parsing
                            // failed.
                            Log.e("Response",response);
                        }
                    },  new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On a network error the progress dialog is closed before the generic error
                    // toast is shown.
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error",""+error);
                }
            }){

                @Override
                protected Map<String, String> getParams() {

                    //here we pass params
                    Map<String, String> params=new HashMap<>();
                    params.put("activityData",activityData);

                    Log.e("param",""+params);
                    return  params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1,1.0F));
            stringRequest.setShouldCache(false);
        }

        else
        {
            Utils.showDialog(context);
        }


    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }


    /**
     * An inner class so it can use the adapter's context. Each holder caches its row's views and
     * gets its own database helper for challenge names.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ridedate, loop, timevalues, distance, eltime, tv_profile_name, tv_name, chName, tv_more,tv_activityName,tv_duration;
        CheckBox checkBox;
        HomeDatabaseHelper myDB;
        LinearLayout ll_view_clck,ll_comment,ll_plank,ll_distance,ll_el_time,ll_avg_speed;
        ImageView img_activity;
        String rider_id;
        LinearLayout ll_activityName;

        public MyViewHolder(View itemView) {
            super(itemView);
            chName = itemView.findViewById(R.id.tvChallenge);
            ridedate = itemView.findViewById(R.id.ridedateValue);
            loop = itemView.findViewById(R.id.locationValue);
            distance = itemView.findViewById(R.id.distanceValue);
            checkBox = itemView.findViewById(R.id.checkbox);
            timevalues = itemView.findViewById(R.id.timeValue);
            eltime = itemView.findViewById(R.id.eltime);
            tv_profile_name = itemView.findViewById(R.id.tv_profile_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_more = itemView.findViewById(R.id.tv_more);
            img_activity = itemView.findViewById(R.id.img_activity);

            rider_id= PrefController.loadPreferences("riderID","",context);
            ll_activityName= itemView.findViewById(R.id.ll_ActivityName);
            tv_activityName=itemView.findViewById(R.id.tv_activityname);
            ll_view_clck =itemView.findViewById(R.id.ll_view_click);
            ll_comment = itemView.findViewById(R.id.ll_comment);

            ll_plank= itemView.findViewById(R.id.ll_plank);
            ll_distance= itemView.findViewById(R.id.ll_distance);
            ll_avg_speed= itemView.findViewById(R.id.ll_avg_speed);
            ll_el_time= itemView.findViewById(R.id.ll_el_time);

            tv_duration=itemView.findViewById(R.id.tv_duration);

            myDB = new HomeDatabaseHelper(context);

        }
    }
}
