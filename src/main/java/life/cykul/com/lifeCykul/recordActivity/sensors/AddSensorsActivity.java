/*
 * Shows the sensors stored in the local sensor database as a list, and offers a search button that
 * opens the multi-device filter screen. onCreate binds the button and the RecyclerView and builds
 * the database helper before getSensor runs, because getSensor reads from that helper and attaches
 * a SensorAdapter to the RecyclerView. The list is filled once, when the activity is created.
 */
package life.cykul.com.lifeCykul.recordActivity.sensors;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.SensorDataBaseHelper;
import life.cykul.com.lifeCykul.recordActivity.sensors.multidevicesearch.Activity_MultiDeviceFilter;

public class AddSensorsActivity extends AppCompatActivity {
    Button search;
    RecyclerView RV_Found;
    Context context;
    SensorDataBaseHelper db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sensors);
        search=findViewById(R.id.search_btn);
        RV_Found=findViewById(R.id.RV_foundsensors);
        context = getApplicationContext();
        db = new SensorDataBaseHelper(context);
        getSensor();
    }

    public void sensors(View view) {
        // setBackgroundResource below replaces the plain grey background set here, so the grey
        // rectangle drawable is what shows, with black text.
        search.setBackgroundColor(Color.GRAY);
        search.setTextColor(Color.BLACK);
        search.setBackgroundResource(R.drawable.rectangle_gray);
        Intent deviceSearch = new Intent(AddSensorsActivity.this, Activity_MultiDeviceFilter.class);
        startActivity(deviceSearch);
    }
    /**
     * Builds one DataList per database row, reading column 0 as the device type and column 1 as
     * the device number, then hands the whole list to a new SensorAdapter.
     */
    private void getSensor() {
        List<DataList> sensorList = new ArrayList<>();
        try {
            int count = db.getSensorCount();
            // With a count of zero no cursor is opened, and the adapter gets an empty list.
            if (count > 0) {
                Cursor cursor = db.getSensorData();
                Log.e("Get Sensor Method", "");
                if (cursor.moveToFirst()) {
                    do {
                        String deviceType = cursor.getString(0);
                        int deviceNum = cursor.getInt(1);
                        DataList dataList = new DataList();
                        dataList.setDeviceType(deviceType);
                        dataList.setDeviceNum(deviceNum);
                        sensorList.add(dataList);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        SensorAdapter adapter = new SensorAdapter(AddSensorsActivity.this, sensorList);
        RV_Found.setLayoutManager(new LinearLayoutManager(AddSensorsActivity.this));
        RV_Found.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
