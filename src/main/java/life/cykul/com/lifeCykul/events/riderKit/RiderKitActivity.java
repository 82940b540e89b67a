/*
 * Lists each rider kit item and its collection status from Config.RiderKit as two-line rows, with
 * loading and display left to EventListActivity.
 */
package life.cykul.com.lifeCykul.events.riderKit;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.events.EventListActivity;

/** The rider kit items of the event and whether the rider has collected each (riderKit.php). */
public class RiderKitActivity extends EventListActivity {

    @Override
    protected String url() {
        return Config.RiderKit;
    }

    @Override
    protected String row(JSONObject row, int position) throws JSONException {
        return row.getString("itemName") + "\n" + row.getString("status");
    }

    @Override
    protected void params(Map<String, String> params) {
        // Base parameters come first, then the department, rider id and bib number; a later put
        // replaces any earlier value under the same key.
        super.params(params);
        params.put("departmentID", departmentID);
        params.put("riderID", riderID);
        params.put("bibNumber", bibNumber);
    }
}
