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

    @Test
    public void mechanicQrCodeAndRiderKit() throws Exception {
        tap("SERVICES", 18, 9);
        life.cykul.com.lifeCykul.events.emergencyRequests.MechanicRequest mech = next(life.cykul.com.lifeCykul.events.emergencyRequests.MechanicRequest.class);
        ((android.widget.EditText) mech.findViewById(R.id.et_message)).setText("Flat tyre at km 12");
        mech.findViewById(R.id.btn_request).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("helpRequests", "message", "Flat tyre at km 12") != null; } });
        JSONObject req = backend.store.find("helpRequests", "message", "Flat tyre at km 12");
        assertEquals("mechanic", req.getString("type"));
        assertEquals("1001", req.getString("bibNumber"));
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return !mech.findViewById(R.id.btn_request).isEnabled(); } });
        tap("SERVICES", 18, 12);
        life.cykul.com.lifeCykul.events.RepublicRideMyQRCode qr = next(life.cykul.com.lifeCykul.events.RepublicRideMyQRCode.class);
        assertEquals("1001", text(qr.getWindow().getDecorView(), R.id.tv_bib));
        assertEquals("Asha Rao", text(qr.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        tap("SERVICES", 18, 6);
        final android.widget.ListView kit = next(life.cykul.com.lifeCykul.events.riderKit.RiderKitActivity.class).findViewById(R.id.list);
        waitFor(new Callable<Boolean>() { public Boolean call() { return kit.getAdapter().getCount() == 3; } });
        assertEquals("Bib\nCollected", kit.getAdapter().getItem(0));
        assertEquals("T-shirt\nNot collected", kit.getAdapter().getItem(1));
    }

    @Test
    public void routeMapAndSharePhoto() throws Exception {
        tap("SERVICES", 18, 8);
        life.cykul.com.lifeCykul.events.route.Route_Activity routes = next(life.cykul.com.lifeCykul.events.route.Route_Activity.class);
        final android.widget.ListView list = routes.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getAdapter().getCount() == 1; } });
        assertEquals("A\n25 km", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        final android.widget.ListView map = next(life.cykul.com.lifeCykul.events.route.MyMapActivity.class).findViewById(R.id.list);
        waitFor(new Callable<Boolean>() { public Boolean call() { return map.getAdapter().getCount() == 1; } });
        assertTrue(((String) map.getAdapter().getItem(0)).contains("Start: 28.6129,77.2295"));
        tap("SERVICES", 18, 13);
        final life.cykul.com.lifeCykul.events.share.SharingActivity share = next(life.cykul.com.lifeCykul.events.share.SharingActivity.class);
        assertEquals("Share a Photo", text(share.getWindow().getDecorView(), R.id.tv_name));
        java.io.File png = new java.io.File(app.getCacheDir(), "ride.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(png);
        android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        share.findViewById(R.id.btn_choose).performClick();
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        ((android.widget.EditText) share.findViewById(R.id.et_caption)).setText("At the finish");
        share.findViewById(R.id.btn_share).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return share.isFinishing(); } });
        JSONObject shared = backend.store.find("sharedPhotos", "caption", "At the finish");
        assertEquals("E100", shared.getString("eventID"));
        assertEquals("SHARE", shared.getString("departmentID"));
        assertEquals(png.length(), shared.getLong("size"));
    }
}
