package life.cykul.com.lifeCykul;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

/** Two riders of event E100: Asha Rao (me), logged in with bib 1001 on its photo contest, and Ravi K (other). */
public abstract class EventRiders extends AppTest {
    protected Context app;
    protected String me, other;

    /** The rider with that mobile number, signed up if new; returns the rider id. */
    protected String rider(String first, String last, String mobile) throws Exception {
        JSONObject r = backend.store.find("riders", "mobileNumber", mobile);
        if (r == null) {
            r = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", first).put("lastName", last).put("mobileNumber", mobile));
        }
        return r.getString("rider_id");
    }

    @Before
    public void loggedInRider() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = rider("Asha", "Rao", "9000000071");
        other = rider("Ravi", "K", "9000000072");
        PrefController.savePrefs("login", "success", app);
        PrefController.savePrefs("riderID", me, app);
        PrefController.savePrefs("bibNumber", "1001", app);
        PrefController.savePrefs("firstName", "Asha", app);
        PrefController.savePrefs("lastName", "Rao", app);
        PrefController.savePrefs("mobileNumber", "9000000071", app);
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "E100").putString("departmentID", "PHOTO").putString("name", "Photo Contest").apply();
    }
}
