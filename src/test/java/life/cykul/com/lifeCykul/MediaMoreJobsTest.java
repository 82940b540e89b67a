package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.events.eventFlow.Event_Flow_Activity;
import life.cykul.com.lifeCykul.events.home.EventsSubMainActivity;
import life.cykul.com.lifeCykul.events.training.TraingActivity;

/** More event services, photo contest and video wall jobs, started from the event's tiles where the app starts them. */
public class MediaMoreJobsTest extends AppTest {
    Context app;
    String me, other;

    String rider(String first, String last, String mobile) throws Exception {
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

    static RecyclerView rows(final android.app.Activity a, int id, final int count) throws Exception {
        final RecyclerView rows = a.findViewById(id);
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count; } });
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the department's sub-tiles of event E100 and taps tile k. */
    EventsSubMainActivity tap(String departmentID, int tiles, int k) throws Exception {
        Intent i = new Intent(app, EventsSubMainActivity.class).putExtra("name", departmentID).putExtra("departmentID", departmentID).putExtra("eventID", "E100");
        EventsSubMainActivity sub = Robolectric.buildActivity(EventsSubMainActivity.class, i).setup().get();
        rows(sub, R.id.recyclerView_List, tiles).getChildAt(k).performClick();
        return sub;
    }

    @Test
    public void eventScheduleAndTrainingVideos() throws Exception {
        tap("SERVICES", 18, 1);
        RecyclerView flow = rows(next(Event_Flow_Activity.class), R.id.recycler_view, 4);
        assertEquals("Flag off", text(flow.getChildAt(1), R.id.title));
        assertEquals("06:00", text(flow.getChildAt(1), R.id.time_text));
        tap("SERVICES", 18, 3);
        TraingActivity training = next(TraingActivity.class);
        assertEquals("Training", text(training.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView videos = rows(training, R.id.traing_recyclerView, 2);
        assertEquals("Group riding basics", text(videos.getChildAt(1), R.id.traing_text));
        videos.getChildAt(1).performClick();
        assertEquals("vnd.youtube://tv0002bbbbb", shadowOf(training).getNextStartedActivity().getData().toString());
    }
}
