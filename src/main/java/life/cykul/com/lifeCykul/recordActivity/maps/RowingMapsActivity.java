package life.cykul.com.lifeCykul.recordActivity.maps;

import android.os.Bundle;

/**
 * GPS recorder for outdoor rowing: the map recorder started straight in the "OutDoor Rowing" mode,
 * so it records the route, distance and speeds like a walk or ride and saves through SaveActivity.
 */
public class RowingMapsActivity extends MapsActivityNew {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("mode")) {
            getIntent().putExtra("mode", "OutDoor Rowing");
        }
        super.onCreate(savedInstanceState);
    }
}
