/*
 * Lists locally stored activity records from the offline database whose column 26 reads "false",
 * one card per row in a single-column RecyclerView. onCreate sets up the toolbar, reads the rider
 * ID from preferences and builds a SavedAdapter over the shared data list, then calls
 * fetchDetails. fetchDetails fills that list from a database cursor and notifies the adapter.
 * Because the adapter and the activity hold the same list instance, appending and then notifying
 * is what makes rows appear. Tapping a card calls back into savedClick, which opens the map
 * screen.
 */
package life.cykul.com.lifeCykul.offlineSavedActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.recordActivity.ShowMapActivity;

/**
 * Implements SavedAdapter.SavedInterface so the adapter can report taps on a card through
 * savedClick on this activity.
 */
public class OfflineSavedActivity extends AppCompatActivity implements SavedAdapter.SavedInterface{
    RecyclerView recyclerView;
    String eventID = "";
    SavedAdapter savedAdapter;
    ProgressDialog progressDialog;
    RelativeLayout ll_error;
    TextView tv_nodata;
    /**
     * The same list instance is handed to SavedAdapter in onCreate; fetchDetails appends to it in
     * place, so reassigning it after the adapter exists would leave the adapter showing the old
     * list.
     */
    ArrayList<MyRideModel> data;
    GridSpacingItemDecoration itemDecoration;
    /**
     * riderID is read once in onCreate and stamped onto every model built in fetchDetails.
     */
    String riderID, rider_id;
    Context context;
    OfflineDatabaseHelper mydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_activites);

        context = this;

        //setting toolbar for this screen
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.rideRecyclerView);
        tv_nodata = findViewById(R.id.tv_nodata);
        // The list must exist before the adapter is constructed below, since the adapter receives
        // this reference.
        data = new ArrayList<MyRideModel>();
        ll_error = findViewById(R.id.ll_error);

        // The value read here is used for every listed row, so all rows carry the current
        // preference value rather than a rider ID from the database.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        mydb = new OfflineDatabaseHelper(context);

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        int spanCount = 1;
        int spacing = getResources().getDimensionPixelOffset(R.dimen._8sdp);;
        boolean includeEdge = true;
        itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

        tv_name.setText(R.string.offline_activities);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Passing the activity as the third argument registers it as the adapter's click listener.
        savedAdapter = new SavedAdapter(context, data, OfflineSavedActivity.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(savedAdapter);
        // The list is still empty at this point; rows only appear after fetchDetails appends to
        // data and notifies again.
        savedAdapter.notifyDataSetChanged();
        fetchDetails();
    }

    /**
     * Two gates run before any rows are read: getCount must be positive and
     * getAllVissibleDataCount must be positive, otherwise the no_offline_data message is shown.
     * When both pass but no row satisfies the column-26 check, data stays empty and the error
     * layout stays hidden.
     */
    private void fetchDetails(){
        // A fresh helper replaces the one created in onCreate.
        mydb = new OfflineDatabaseHelper(context);
        if(mydb.getCount()>0){
            if(mydb.getAllVissibleDataCount()>0){
                ll_error.setVisibility(View.GONE);
                try{
                    Cursor rs = mydb.getAllData();
                    // moveToFirst returns false on an empty cursor, so the do-while body never
                    // runs for zero rows.
                    if (rs.moveToFirst()) {
                        do {
                            // only rows not yet synced are listed
                            if (rs.getString(26)!=null && rs.getString(26).trim().equalsIgnoreCase("false")) {
                                    // Columns are read by fixed position, so these indices must
                                    // match the table layout used by OfflineDatabaseHelper; a
                                    // change in column order there shifts every field.
                                    String activityID = rs.getString(1);
                                    Log.e("Server ActivityID",activityID);
                                    String ChallengeID = rs.getString(2);
                                    String mno = rs.getString(3);
                                    String distance = rs.getString(4);
                                    String avgspeed = rs.getString(6);
                                    String activity = rs.getString(7);
                                    String deviceInfo = rs.getString(8);
                                    String elapsedTime = rs.getString(9);
                                    String movingTime = rs.getString(10);
                                    String startTime = rs.getString(11);
                                    String rideDate = rs.getString(12);
                                    String acessType = rs.getString(13);
                                    String mApAccess = rs.getString(14);
                                    String dataAccess = rs.getString(15);
                                    String activityName= rs.getString(19);
                                    String description= rs.getString(20);
                                    String pace = rs.getString(21);
                                    String sets = rs.getString(22);
                                    String activityBase = rs.getString(23);
                                    String appVersion = rs.getString(24);
                                    String aiFlag = rs.getString(27);
                                    String steps = rs.getString(28);

                                    MyRideModel myRideModel = new MyRideModel();
                                    myRideModel.setAvgSpeed(avgspeed);
                                    myRideModel.setDistance(distance);
                                    myRideModel.setRideDate(rideDate);
                                    myRideModel.setActivityID(activityID);
                                    myRideModel.setChallengeID(ChallengeID);
                                    myRideModel.setElapsedTime(elapsedTime);
                                    myRideModel.setAcessType(acessType);
                                    myRideModel.setMapAccess(mApAccess);
                                    myRideModel.setDataAccess(dataAccess);
                                    myRideModel.setActivity(activity);
                                    myRideModel.setActivityName(activityName);
                                    myRideModel.setDescription(description);
                                    myRideModel.setMno(mno);
                                    myRideModel.setDeviceInfo(deviceInfo);
                                    myRideModel.setMovingTime(movingTime);
                                    myRideModel.setStartTime(startTime);
                                    // The rider ID comes from preferences, not from the cursor
                                    // row.
                                    myRideModel.setRiderID(riderID);
                                    myRideModel.setActivityBase(activityBase);
                                    myRideModel.setPace(pace);
                                    myRideModel.setSets(sets);
                                    myRideModel.setAppVersion(appVersion);
                                    myRideModel.setAiFlag(aiFlag);
                                    myRideModel.setSteps(steps);

                                    data.add(myRideModel);

                            }
                        } while (rs.moveToNext());
                    }
                    rs.close();
                    // A single notify after the whole loop redraws the list once rather than per
                    // row.
                    savedAdapter.notifyDataSetChanged();
                }catch (SQLiteException e){
                    e.printStackTrace();
                }

            }else{
                // Both empty cases show the same message and reveal the error layout.
                tv_nodata.setText(R.string.no_offline_data);
                ll_error.setVisibility(View.VISIBLE);
            }

        }else{
            tv_nodata.setText(R.string.no_offline_data);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void savedClick(String uniqueID, String distance, String riderID, String activityID, String movingTime, String challengeID, String rideDate, String elapsedTime, String acessType) {
        Intent intent = new Intent(context, ShowMapActivity.class);
        intent.putExtra("uid", riderID);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish runs before the superclass handles up-navigation, so the toolbar's back arrow
        // closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }

}
