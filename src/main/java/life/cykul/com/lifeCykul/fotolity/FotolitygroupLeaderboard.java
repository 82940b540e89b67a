/*
 * Fills in the EventListActivity hooks for the group leaderboard: which extras to read, the
 * endpoint, the POST parameters, where the rows sit in the answer and how each row is printed.
 */
package life.cykul.com.lifeCykul.fotolity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import life.cykul.com.lifeCykul.events.EventListActivity;

/** The photo contest's group leaderboard (leaderboardFotolityGroup.php): groups ranked by the likes of their photos. */
public class FotolitygroupLeaderboard extends EventListActivity {

    @Override
    protected void readExtras() {
        // eventID is overwritten only when the extra exists; otherwise the inherited value stays.
        if (getIntent().hasExtra("eventID")) {
            eventID = getIntent().getStringExtra("eventID");
        }
        tv_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected String url() {
        return Constants.PHOTOLITY_GROUPLEADERBOARD;
    }

    @Override
    protected JSONArray result(JSONObject answer) throws JSONException {
        // Rows are read from resultStatus only when reportStatus is "true" in any letter case;
        // otherwise null is returned.
        return answer.getString("reportStatus").equalsIgnoreCase("true") ? answer.getJSONArray("resultStatus") : null;
    }

    @Override
    protected String row(JSONObject row, int position) throws JSONException {
        // position is zero-based, so a first row with groupName "Blue" and likes "12" prints "1.
        // Blue" and "12 likes" on two lines.
        return (position + 1) + ". " + row.getString("groupName") + "\n" + row.getString("likes") + " likes";
    }

    @Override
    protected void params(Map<String, String> params) {
        params.put("riderID", riderID);
        params.put("challengeID", eventID);
        params.put("departmentID", departmentID);
    }
}
