package life.cykul.com.lifeCykul.events.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.events.EventListActivity;

/** The event's routes (fetchNavigation.php); tapping one opens the route map (MyMapActivity). */
public class Route_Activity extends EventListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Route_Activity.this, MyMapActivity.class);
                intent.putExtra("label", items.get(position).optString("label"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected String url() {
        return Config.Route;
    }

    @Override
    protected String row(JSONObject row, int position) throws JSONException {
        return row.getString("label") + "\n" + row.getString("distance");
    }
}
