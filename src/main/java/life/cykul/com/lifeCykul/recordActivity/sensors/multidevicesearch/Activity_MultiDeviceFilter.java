/*
 * Builds an ANT+ device-type filter from five checkboxes and passes it to
 * Activity_MultiDeviceSearchSampler. onCreate binds the boxes and the search button, and the click
 * handler reads the boxes only when the button is pressed, so any ticks made before that count. An
 * empty selection shows a toast and starts no search.
 */
package life.cykul.com.lifeCykul.recordActivity.sensors.multidevicesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import java.util.EnumSet;

import life.cykul.com.lifeCykul.R;

/**
 * Picks the kinds of ANT+ sensors to look for (speed and cadence ticked at first) and starts the
 * device search with them: a Bundle under BUNDLE_KEY holding the EnumSet under FILTER_KEY.
 */
public class Activity_MultiDeviceFilter extends Activity {
    /**
     * Set in onCreate and read later by the click listener, so they must be bound before any click
     * can arrive.
     */
    CheckBox cb_speed, cb_cadence, cb_spdcad, cb_power, cb_heartrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multidevice_filter);
        cb_speed = findViewById(R.id.cb_speed);
        cb_cadence = findViewById(R.id.cb_cadence);
        cb_spdcad = findViewById(R.id.cb_spdcad);
        cb_power = findViewById(R.id.cb_power);
        cb_heartrate = findViewById(R.id.cb_heartrate);
        Button search = findViewById(R.id.btn_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each ticked box adds one DeviceType; for example, ticking speed and power gives
                // {BIKE_SPD, BIKE_POWER}, and ticking nothing leaves the set empty.
                EnumSet<DeviceType> filter = EnumSet.noneOf(DeviceType.class);
                if (cb_speed.isChecked()) filter.add(DeviceType.BIKE_SPD);
                if (cb_cadence.isChecked()) filter.add(DeviceType.BIKE_CADENCE);
                if (cb_spdcad.isChecked()) filter.add(DeviceType.BIKE_SPDCAD);
                if (cb_power.isChecked()) filter.add(DeviceType.BIKE_POWER);
                if (cb_heartrate.isChecked()) filter.add(DeviceType.HEARTRATE);
                // Stops here so the sampler is never started with an empty filter.
                if (filter.isEmpty()) {
                    Toast.makeText(Activity_MultiDeviceFilter.this, "Select at least one sensor type", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The filter goes in a nested Bundle, so the sampler has to read BUNDLE_KEY first
                // and then FILTER_KEY from it; EnumSet is Serializable, which putSerializable
                // needs.
                Bundle args = new Bundle();
                args.putSerializable(Activity_MultiDeviceSearchSampler.FILTER_KEY, filter);
                Intent intent = new Intent(Activity_MultiDeviceFilter.this, Activity_MultiDeviceSearchSampler.class);
                intent.putExtra(Activity_MultiDeviceSearchSampler.BUNDLE_KEY, args);
                startActivity(intent);
            }
        });
    }
}
