/*
 * Shows the rider's time at each checkpoint from Config.LiveTrackActivity as two-line rows,
 * leaving loading and listing to EventListActivity. It also adds a button that opens Contact_List.
 */
package life.cykul.com.lifeCykul.events.liveTrack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.events.EventListActivity;

/** Live tracking: the rider's checkpoint timings (liveTrackTimings.php), and the way to give contacts live-location access (Contact_List). */
public class LiveTrack_Activity extends EventListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is looked up only after super.onCreate, which must by then have set the
        // activity_live_track layout returned by layout(); otherwise findViewById returns null.
        findViewById(R.id.btn_give_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveTrack_Activity.this, Contact_List.class));
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.activity_live_track;
    }

    @Override
    protected String url() {
        return Config.LiveTrackActivity;
    }

    @Override
    protected String row(JSONObject row, int position) throws JSONException {
        return row.getString("checkpoint") + "\n" + row.getString("time");
    }

    @Override
    protected void params(Map<String, String> params) {
        // The base parameters are added first; putting bibNumber and riderID afterwards replaces
        // any value the base set under the same key.
        super.params(params);
        params.put("bibNumber", bibNumber);
        params.put("riderID", riderID);
    }
}
