package life.cykul.com.lifeCykul.events;

import org.json.JSONException;
import org.json.JSONObject;

import life.cykul.com.lifeCykul.Config;

/** The event's support stations (supportStations.php): name, location and contact of each. */
public class Support_Stations extends EventListActivity {

    @Override
    protected String url() {
        return Config.SupportStations;
    }

    @Override
    protected String row(JSONObject row, int position) throws JSONException {
        return row.getString("name") + "\n" + row.getString("location") + "\n" + row.getString("contact");
    }
}
