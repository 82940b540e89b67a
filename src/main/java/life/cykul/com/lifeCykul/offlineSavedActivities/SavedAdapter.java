/*
 * Shows each saved offline activity as a card in a RecyclerView and lets the user discard it,
 * upload it, or open it through a callback. onBindViewHolder fills the card according to the
 * model's activityBase and wires three buttons. Discard asks for confirmation, deletes the stored
 * record and removes the row. Save opens OfflineMapSaveActivity for map or distance activities
 * once storage permissions are granted, and otherwise posts the fields to the server through
 * dataSendtoServerForLoops. A successful upload deletes the local record and calls removeAt, which
 * keeps modelArrayList and the displayed rows in step.
 */
package life.cykul.com.lifeCykul.offlineSavedActivities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.fotolity.SingleUploadBroadcastReceiver;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over modelArrayList, which it shares with the caller: removeAt changes that same list,
 * so the caller sees every removal.
 */
public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.MyViewHolder> {
    /**
     * Adapter-wide coordinate and speed lists. Each MyViewHolder constructor replaces them with
     * fresh empty lists, and no code in this adapter adds to them, so their toString() values sent
     * to the server and the callback are "[]".
     */
    private ArrayList<String> latitude = new ArrayList<>();
    private ArrayList<String> longitude = new ArrayList<>();
    private ArrayList<String> altitude = new ArrayList<>();
    private ArrayList<String> speedArray = new ArrayList<>();
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    /**
     * Host callback used for both the View button and a tap on the whole row.
     */
    SavedInterface savedInterface;
    ArrayList<MyRideModel> modelArrayList;
    Context context;

    /**
     * The context is used for dialogs, toasts, Volley queues, the database helper and permission
     * requests. requestPermission casts it to Activity, so it must be an Activity for the save
     * path to work.
     */
    public SavedAdapter(Context context, ArrayList<MyRideModel> modelArrayList, SavedAdapter.SavedInterface savedInterface) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.savedInterface = savedInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView requires; the holder then caches every
        // child view once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_layout, parent, false);
        return new SavedAdapter.MyViewHolder(view);

    }

    /**
     * Highest position bound so far, used to pick the entry animation. Starting at -1 means the
     * first bind, at position 0, counts as moving down the list.
     */
    private int lastPosition = -1;
    /**
     * Dialog shared by newSendData1 so its response listeners can dismiss it;
     * dataSendtoServerForLoops uses its own local dialog instead.
     */
    ProgressDialog progressDialog;
    /**
     * Sent to the server as locTime; like the coordinate lists it stays empty here, so its
     * toString() is "[]".
     */
    ArrayList<String> timeArray = new ArrayList<>();
    String filename;

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Every model getter read below must return non-null: avgSpeed.length() and
        // activityBase.equalsIgnoreCase would throw a NullPointerException otherwise.
        final MyRideModel model = modelArrayList.get(position);

        final String endTime = model.getRideDate();
        final String activityID = model.getActivityID();
        final String avgSpeed = model.getAvgSpeed();
        final String eltime = model.getElapsedTime();
        final String challengeID = model.getChallengeID();
        final String mapAccess = model.getMapAccess();
        final String dataAccess = model.getDataAccess();
        final String activity = model.getActivity();
        final String accessType = model.getAcessType();
        final String activityName = model.getActivityName();
        final String actDesc = model.getDescription();
        final String riderID = model.getRiderID();
        final String deviceInfo = model.getDeviceInfo();
        final String movingTime = model.getMovingTime();
        final String startTime = model.getStartTime();
        final String activityBase = model.getActivityBase();
        final String appVersion = model.getAppVersion();
        final String Pace = model.getPace();
        final String sets = model.getSets();
        final String pedsteps = model.getSteps();

        // Final so the click listeners can capture it. Count-based and time-based rows set it to
        // "", and the other branches use the model's distance.
        final String dist, spavg;

        // An empty average speed is shown and uploaded as "0.00". For example, avgSpeed "" gives
        // spavg "0.00", while "12.5" passes through unchanged.
        if (avgSpeed.length() == 0) {
            spavg = "0.00";
        } else {
            spavg = avgSpeed;
        }


        holder.tv_activity.setText(activity);
        // Holders are recycled, and a count-based or time-based bind overwrites these labels.
        // Restoring the defaults captured in the holder keeps an earlier row's "Pace" or
        // "Duration" text from showing on a distance row.
        holder.tv_tvdistance.setText(holder.defDistanceLabel);
        holder.tv_elptime.setText(holder.defElpTimeLabel);
        holder.tv_km.setText(holder.defKmLabel);
        // Card layout is chosen by activityBase, ignoring case, so "countbased" and "CountBased"
        // both take this branch. Count rows reuse the distance slot for pace and the speed slot
        // for sets, and they hide the View button and the km/h unit.
        if (activityBase.equalsIgnoreCase("CountBased")) {
            dist = "";
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.ll_avgspd.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.GONE);
            holder.tv_tvdistance.setText("Pace");
            holder.tv_avgspd.setText("Sets");
            holder.distance.setText(model.getPace());
            holder.loop.setText(model.getSets());
            holder.eltime.setText(eltime);
            holder.tv_kmh.setVisibility(View.GONE);
            // Only these two names get a per-set or per-push-up unit. Any other count activity
            // keeps the default label restored above.
            if (activityName.contains("Surya Namaskar")) {
                holder.tv_km.setText("SEC/SET");
            } else if (activityName.contains("Push-Ups")) {
                holder.tv_km.setText("SEC/PUSHUP");
            }
        } else if (activityBase.equalsIgnoreCase("TimeBased")) {
            dist = "";
            holder.ll_distance.setVisibility(View.GONE);
            holder.ll_avgspd.setVisibility(View.GONE);
            holder.btn_view.setVisibility(View.GONE);
            holder.tv_elptime.setText("Duration");
            holder.eltime.setText(eltime);


        }   else if (activityBase.equalsIgnoreCase("Steps")) {
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.ll_avgspd.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.GONE);
            holder.tv_kmh.setVisibility(View.GONE);
            holder.loop.setText(pedsteps);
            holder.eltime.setText(eltime);
            dist = model.getDistance();
            holder.distance.setText(dist);
            holder.tv_avgspd.setText("Steps");
        } else {

            // Distance-based fallback for every other activityBase. It is the only branch that
            // shows the View button and the km/h unit, with the speed slot holding spavg.
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.ll_avgspd.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.tv_kmh.setVisibility(View.VISIBLE);
            holder.loop.setText(spavg);
            holder.eltime.setText(eltime);
            dist = model.getDistance();
            holder.distance.setText(dist);
            holder.tv_avgspd.setText("Avg Speed");
        }

        // Scrolling down binds higher positions and animates from bottom to top; scrolling back up
        // animates the other way. For example, with lastPosition 4, binding 5 picks bottom_to_top
        // and binding 3 picks top_to_bottom.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.bottom_to_top : R.anim.top_to_bottom);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        holder.ridedate.setText(endTime);

        // setCancelable(false) forces an explicit Yes or No. Yes deletes the stored activity by
        // its ID and removes the row.
        holder.btn_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setMessage("Are you sure you want to discard?");

                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                holder.mydb.deleteData(activityID);
                                // The position is read when the button is tapped rather than taken
                                // from bind, so it reflects rows removed since then.
                                removeAt(holder.getAdapterPosition());
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });

        holder.btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Nothing is sent while offline; Utils.showDialog is shown instead.
                if (Utils.isNetConnected(context)) {

                    // The map flow is used when activityBase is "map" or the activity name
                    // contains Walk, Run or Cycle. For example, "Morning Run" contains "Run" and
                    // goes to OfflineMapSaveActivity, while "Yoga" with a non-map base is posted
                    // directly.
                    if (activityBase.equalsIgnoreCase("map")
                            || activity.contains("Walk") || activity.contains("Run") || activity.contains("Cycle") || activity.contains("Walking") || activity.contains("Running") || activity.contains("Cycling")) {

                        // Without both storage permissions, this tap only asks for them and the
                        // map screen is not opened. The user has to tap Save again after granting.
                        if (!isPermissionAllowed()) {
                            requestPermission();
                        } else {
                            // The map screen receives only the activity ID under the "uid" extra
                            // and does its own loading and saving.
                            Intent intent= new Intent(context, OfflineMapSaveActivity.class);
                            intent.putExtra("uid", activityID);
                            context.startActivity(intent);
                        }

                    } else {
                        //non map case
                        dataSendtoServerForLoops(dist, speedArray.toString(), spavg, challengeID, riderID,
                                endTime, eltime, movingTime, mapAccess, dataAccess, activity, accessType, activityName, actDesc, latitude.toString(), longitude.toString(), altitude.toString(), deviceInfo, startTime, holder, activityID, activityBase, appVersion,Pace,sets,holder.getAdapterPosition(),timeArray.toString(), model.getAiFlag(),pedsteps);
                    }

                } else {
                    Utils.showDialog(context);
                }


            }
        });

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This passes the raw avgSpeed, while the row tap set up in bind passes spavg. For
                // an empty speed, the button sends "" and the row tap sends "0.00".
                savedInterface.savedClick(dist, endTime, activityID, challengeID, mapAccess, dataAccess, avgSpeed, latitude.toString(), longitude.toString());
            }
        });


        holder.bind(dist, endTime, activityID, challengeID, mapAccess, dataAccess, spavg, latitude.toString(), longitude.toString());

    }

    /**
     * notifyItemRemoved animates the deletion. notifyItemRangeChanged then rebinds the rows from
     * position onward, so their listeners capture their new positions and data. For example,
     * removing index 2 from five rows leaves four, and the rows after it shift up by one.
     */
    public void removeAt(int position) {
        modelArrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, modelArrayList.size());
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Posts one saved activity as form fields and, on success, deletes its local activity and
     * location records and removes its row. A new Volley RequestQueue is created on every call.
     */
    public void dataSendtoServerForLoops(final String distance, final String speedArray, final String avgSpeed, final String challengeID, final String riderID, final String endTime, final String eltime, final String movingTime, final String mapAccess, final String dataAccess, final String activity, final String accessType, final String activityName, final String actDesc, final String latitude, final String longitude, final String altitude, final String deviceinfo, final String startTime, final MyViewHolder holder, final String actID, final String activityBase,
                                         final String appVesion, final String pace, final String sets,final int position,final String locTime, final String aiflag, final String pedsteps) {

        Log.e("dataSendtoServer()", "called");
        RequestQueue queue = Volley.newRequestQueue(context);
        final StringRequest sr;
        if (Utils.isNetConnected(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            // Both upload methods post to the same save endpoint.
            String urlSet  = "http://203.0.113.1/app/lifeCykul/webservice/Vfinal/saveActivityV2.php";

            sr = new StringRequest(Request.Method.POST, urlSet, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The dialog is dismissed first, so it closes even when the response
                        // cannot be parsed as JSON.
                        progressDialog.dismiss();
                        Log.e("response", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws a JSONException if either key is missing. That case,
                        // like a non-JSON body, only prints a stack trace and keeps the row.
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        // Success is the literal string "true"; any other value shows the server's
                        // reportStatus as a toast and keeps the local record for another try.
                        if (resultStatus.equals("true")) {
                            Map<String, String> xAxisValue = new HashMap<>();
                            xAxisValue.put("ChallengeName", challengeID);
                            // Both the activity row and its location rows are deleted before the
                            // list entry is removed.
                            holder.mydb.deleteData(actID);
                            holder.mydb.deleteLocationData(actID);
                            // Removes the position captured when Save was tapped, not one
                            // recomputed at response time.
                            removeAt(position);

                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the dialog closes and nothing is deleted, so the
                    // activity stays listed.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the body and form-encodes these
                    // values. Every field is sent as a string, including the list toString()
                    // values.
                    Map<String, String> xmpParams = new HashMap<>();
                    xmpParams.put("challengeID", challengeID);
                    xmpParams.put("rider_id", riderID);
                    xmpParams.put("distance", distance);
                    // The instantaneous speed is always sent as "0.0"; only avgSpeed carries a
                    // measured value.
                    xmpParams.put("speed", "0.0");

                    xmpParams.put("avgSpeed", avgSpeed);
                    xmpParams.put("rideMode", activity);
                    xmpParams.put("deviceInfo", deviceinfo);
                    xmpParams.put("elapsedTime", eltime);
                    xmpParams.put("movingTime", movingTime);
                    xmpParams.put("startTime", startTime);
                    xmpParams.put("endTime", endTime);
                    xmpParams.put("accessType", accessType);
                    xmpParams.put("mapRestrict", mapAccess);
                    xmpParams.put("dataRestrict", dataAccess);
                    xmpParams.put("latitude", latitude);
                    xmpParams.put("longitude", longitude);
                    xmpParams.put("altitude", altitude);
                    xmpParams.put("speedArray", speedArray);

                    xmpParams.put("activityName", activityName);
                    xmpParams.put("description", actDesc);
                    // ANDROID_ID identifies the device to the server as uuid.
                    String android_id = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    xmpParams.put("uuid", android_id);
                    xmpParams.put("activityBased", activityBase);
                    xmpParams.put("pace", pace);
                    xmpParams.put("sets", sets);
                    xmpParams.put("appVersion", appVesion);
                    xmpParams.put("locTime", locTime);
                    xmpParams.put("aiFlag", aiflag);
                    xmpParams.put("pedSteps",pedsteps);

                    Log.e("offlineparams", "" + xmpParams.toString());



                    return xmpParams;
                }

            };
            queue.add(sr);

            // In Volley's DefaultRetryPolicy, a retry is allowed only while the retry count stays
            // at or below the maximum. With a maximum of -1, the first failure exhausts it and the
            // request is never retried. The timeout argument is 0.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
            // Caching is off, so an identical POST is never answered from Volley's cache.
            sr.setShouldCache(false);

        } else {
            // Reached only if the connection dropped between the Save tap and this call.
            Utils.showDialog(context);
        }

    }


    /**
     * Same save request as dataSendtoServerForLoops, sent through VolleyMultipartRequest1 with a
     * JSONObject listener. It omits aiFlag and uses the adapter's progressDialog field. When
     * offline it does nothing and shows no dialog.
     */
    public void newSendData1(final String distance, final String mspeedArray, final String avgSpeed, final String challengeID, final String riderID, final String endTime, final String eltime, final String movingTime, final String mapAccess, final String dataAccess, final String activity, final String accessType, final String activityName, final String actDesc, final String latitude, final String longitude, final String altitude, final String deviceinfo, final String startTime, final MyViewHolder holder, final String actID, final String activityBase, final String appVesion, final String pace1, final String sets, final int position, final String locTime, final String pedsteps) {

        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Activity is being saved.Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            String urlSet = "http://203.0.113.1/app/lifeCykul/webservice/Vfinal/saveActivityV2.php";
            VolleyMultipartRequest1 multipartRequest = new VolleyMultipartRequest1(Request.Method.POST, urlSet,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            // Dismissed before parsing, so a response missing either key still
                            // closes the dialog.
                            progressDialog.dismiss();
                            try {

                                String resultStatus = jsonObject.getString("resultStatus");
                                Log.e("responsemnkj", resultStatus);
                                String reportStatus = jsonObject.getString("reportStatus");
                                Log.e("repor", reportStatus);

                                // As in the form version, only the string "true" counts as success
                                // and triggers local deletion and row removal.
                                if (resultStatus.equals("true")) {

                                    holder.mydb.deleteData(actID);
                                    holder.mydb.deleteLocationData(actID);
                                    removeAt(position);

                                } else {
                                    Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Failures are logged and the row is left in place.
                    progressDialog.dismiss();
                    Log.d("hugeresponse", "" + error.getMessage());

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Same field set as the form request, except that aiFlag is not sent.
                    Map<String, String> xmpParams = new HashMap<>();


                    xmpParams.put("challengeID", challengeID);
                    xmpParams.put("rider_id", riderID);
                    xmpParams.put("distance", distance);
                    xmpParams.put("speed", "0.0");

                    xmpParams.put("avgSpeed", avgSpeed);
                    xmpParams.put("rideMode", activity);
                    xmpParams.put("deviceInfo", deviceinfo);
                    xmpParams.put("elapsedTime", eltime);
                    xmpParams.put("movingTime", movingTime);
                    xmpParams.put("startTime", startTime);
                    xmpParams.put("endTime", endTime);
                    xmpParams.put("accessType", accessType);
                    xmpParams.put("mapRestrict", mapAccess);
                    xmpParams.put("dataRestrict", dataAccess);
                    xmpParams.put("latitude", latitude);
                    xmpParams.put("longitude", longitude);
                    xmpParams.put("altitude", altitude);
                    xmpParams.put("speedArray", mspeedArray);

                    xmpParams.put("activityName", activityName);
                    xmpParams.put("description", actDesc);
                    String android_id = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    xmpParams.put("uuid", android_id);
                    xmpParams.put("activityBased", activityBase);
                    xmpParams.put("pace", pace1);
                    xmpParams.put("sets", sets);
                    xmpParams.put("appVersion", appVesion);
                    xmpParams.put("locTime", locTime);
                    xmpParams.put("pedSteps",pedsteps);
                    Log.d("newparams", "" + xmpParams);

                    return xmpParams;
                }

                // No file parts are sent with this request
                @Override
                protected Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> getByteData() {
                    return null;
                }
            };


            //adding the request to volley
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1, 1f));
            // Each call builds its own request queue instead of sharing one.
            Volley.newRequestQueue(context).add(multipartRequest);

        }
    }


    /**
     * True only when both read and write external storage are granted; one denied permission sends
     * the save path to requestPermission.
     */
    private boolean isPermissionAllowed() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
        // Request code 10 reaches the hosting Activity's onRequestPermissionsResult. Because this
        // adapter does not handle the result, the user must tap Save again.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

    }

    /**
     * Implemented by the host to open a saved activity. The adapter passes display values only,
     * with the coordinate arguments being the list toString() values.
     */
    public interface SavedInterface {
        void savedClick(String distance, String endTime, String activityID, String challengeID, String mapAccess, String dataAccess, String avgSpeed, String latitude, String longitude);
    }

    /**
     * Inner (non-static) so it can use the adapter's context and savedInterface. Its constructor
     * also resets the adapter's coordinate and speed lists.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ridedate, loop, eltime, distance, tv_activity, tv_profile_name, tv_name, tv_more, tv_activityName,tv_tvdistance,tv_avgspd,tv_elptime,tv_km,tv_kmh;
        Button btn_view, btn_save, btn_discard;
        OfflineDatabaseHelper mydb;
        String rider_id;
        ImageView imageView;
        LinearLayout ll_activityName,ll_elptime,ll_avgspd,ll_distance;
        /**
         * Captured from the freshly inflated layout before any bind changes them, so
         * onBindViewHolder can restore the original labels on a recycled holder.
         */
        CharSequence defDistanceLabel, defElpTimeLabel, defKmLabel;

        public MyViewHolder(View view) {
            super(view);
            ridedate = (TextView) view.findViewById(R.id.ridedateValue);
            loop = (TextView) view.findViewById(R.id.locationValue);
            distance = (TextView) view.findViewById(R.id.distanceValue);
            eltime = (TextView) view.findViewById(R.id.eltime);
            tv_activity = (TextView) view.findViewById(R.id.activity);
            tv_profile_name = (TextView) view.findViewById(R.id.tv_profile_name);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_more = (TextView) view.findViewById(R.id.tv_more);
            // Read once per holder from preferences, with "" as the default when no rider ID is
            // stored.
            rider_id = PrefController.loadPreferences("riderID", "", context);
            ll_activityName = (LinearLayout) view.findViewById(R.id.ll_ActivityName);
            tv_activityName = (TextView) view.findViewById(R.id.tv_activityname);
            btn_view = (Button) view.findViewById(R.id.btn_view);
            btn_discard = (Button) view.findViewById(R.id.btn_discard);
            btn_save = (Button) view.findViewById(R.id.btn_save);
            tv_tvdistance = (TextView)view.findViewById(R.id.tv_tvdistance);
            tv_avgspd = (TextView)view.findViewById(R.id.tv_avgspd);
            tv_elptime = (TextView)view.findViewById(R.id.tv_elptime);
            tv_km = (TextView)view.findViewById(R.id.tv_km);
            tv_kmh = (TextView)view.findViewById(R.id.tv_kmh);
            ll_elptime = (LinearLayout)view.findViewById(R.id.ll_elptime);
            ll_avgspd = (LinearLayout)view.findViewById(R.id.ll_avgspd);
            ll_distance = (LinearLayout)view.findViewById(R.id.ll_distance);
            defDistanceLabel = tv_tvdistance.getText();
            defElpTimeLabel = tv_elptime.getText();
            defKmLabel = tv_km.getText();

            imageView = (ImageView) view.findViewById(R.id.image);

            // Each holder owns its own database helper, which the discard and upload handlers use
            // to delete records by activity ID.
            mydb = new OfflineDatabaseHelper(context);
            latitude = new ArrayList<>();
            longitude = new ArrayList<>();
            altitude = new ArrayList<>();
            speedArray = new ArrayList<>();

        }

        /**
         * Captures the bound row's values in the row-tap listener. Calling bind again on a
         * recycled holder replaces the listener, so a tap always reports the latest bound row.
         */
        public void bind(final String dist, final String date, final String activityID, final String challengeID, final String mapAccess, final String dataAccess, final String avgSpeed, final String latitude, final String longitude) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savedInterface.savedClick(dist, date, activityID, challengeID, mapAccess, dataAccess, avgSpeed, latitude, longitude);
                }
            });
        }

    }


}
