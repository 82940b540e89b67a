/*
 * Drives the recording, saving and my-activities screens end to end: each test builds screens,
 * clicks their controls and checks what lands in backend.store tables, the phone's SQLite helpers
 * or the next started intent. A @Before method gives every test its own rider with a fresh mobile
 * number, saved through PrefController so the screens read it as the logged-in rider. Shared
 * helpers build the fixtures: a tracked walk, a run by a given rider, another rider's timeline,
 * and the extras SaveActivity reads. waitFor polls a condition while answers arrive. Several tests
 * swap a backend script, stop the backend or drop the network to follow the failure paths.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.Callable;

import apptest.AppTest;
import backend.Backend;
import backend.Request;
import life.cykul.com.lifeCykul.BMI.BMICalculation;
import life.cykul.com.lifeCykul.BMI.BMIResult;
import life.cykul.com.lifeCykul.Level.Level_screen;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.database.SensorDataBaseHelper;
import life.cykul.com.lifeCykul.recordActivity.sensors.AddSensorsActivity;
import life.cykul.com.lifeCykul.recordActivity.sensors.multidevicesearch.Activity_MultiDeviceFilter;
import life.cykul.com.lifeCykul.recordActivity.sensors.multidevicesearch.Activity_MultiDeviceSearchSampler;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.myActivities.LikedNameActivity;
import life.cykul.com.lifeCykul.myActivities.MyActivities;
import life.cykul.com.lifeCykul.myActivities.SettingsActivity;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;
import life.cykul.com.lifeCykul.offlineSavedActivities.OfflineMapSaveActivity;
import life.cykul.com.lifeCykul.offlineSavedActivities.OfflineSavedActivity;
import life.cykul.com.lifeCykul.recordActivity.Notify_LikeActivity;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.SaveActivity;
import life.cykul.com.lifeCykul.recordActivity.ShowMapActivity;
import life.cykul.com.lifeCykul.recordActivity.StepActivityManual;
import life.cykul.com.lifeCykul.recordActivity.Suryanamaskar;
import life.cykul.com.lifeCykul.recordActivity.stepCounter.StepManualUpdateService;
import life.cykul.com.lifeCykul.recordActivity.maps.LocationUpdatesService;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.ScanQRCodeActivity;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairClimbingActivity;
import me.dm7.barcodescanner.zbar.Result;

/** Recording and my-activities jobs, driven through their screens against the backend stand-in and SQLite. */
public class RecordJobsTest extends AppTest {
    /**
     * Application context, set again before each test by rider().
     */
    Context app;

    /**
     * Static, so the count runs on across the test instances JUnit creates; each test takes the
     * next number, and tests that add a second rider reuse it under another prefix (95551, 95552
     * and so on) so those numbers differ from every rider's too.
     */
    static int riders = 0;
    /**
     * This test's rider's mobile; follows rows name it as the follower.
     */
    String mobile;

    /** Each test records as a rider of its own, so timelines and totals hold only that test's activities. */
    @Before
    public void rider() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Five-digit zero padding keeps the number ten digits long: the first test gets
        // "9555000001", the second "9555000002".
        mobile = "95550" + String.format("%05d", ++riders);
        // The row's "key" is "91-" plus the mobile; insert fills in rider_id, which is then saved
        // as the logged-in rider.
        JSONObject rider = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Meera").put("lastName", "S")
                .put("mobileNumber", mobile).put("key", "91-" + mobile));
        PrefController.savePrefs("riderID", rider.getString("rider_id"), app);
        PrefController.savePrefs("mobileNumber", mobile, app);
        // eventID goes straight into the "MyPref" shared preferences, set to "Myactivity", the
        // same challenge id the tests put on activity rows.
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "Myactivity").apply();
    }

    String riderID() {
        // Gives the empty string when no rider id has been saved.
        return PrefController.loadPreferences("riderID", "", app);
    }

    List<JSONObject> activities() {
        // Tests address rows by position: a size taken before a save is used as the index of the
        // row the save adds.
        return backend.store.table("activities");
    }

    /** Another rider's timeline, as a leaderboard row opens it. */
    private MyActivities ridersTimeline(JSONObject other, String mobile) throws Exception {
        // "leader" together with mriderID makes MyActivities show the given rider's timeline
        // instead of the logged-in rider's; ridername and mmobno carry that rider's name and
        // mobile, and the mobile is what follows rows are matched on.
        PrefController.savePrefs("type", "leader", app);
        PrefController.savePrefs("meventID", "Myactivity", app);
        PrefController.savePrefs("mriderID", other.getString("rider_id"), app);
        PrefController.savePrefs("ridername", other.getString("firstName") + " " + other.getString("lastName"), app);
        PrefController.savePrefs("mmobno", mobile, app);
        return Robolectric.buildActivity(MyActivities.class).setup().get();
    }

    @Test
    public void bmiFromWeightAndHeight() throws Exception {
        BMICalculation calc = Robolectric.buildActivity(BMICalculation.class).setup().get();
        ((EditText) calc.findViewById(R.id.et_weight)).setText("80");
        ((EditText) calc.findViewById(R.id.et_height)).setText("200");
        // 80 kg over (200 cm = 2.0 m) squared is 80 / 4 = 20.0, the value the result screen must
        // show.
        calc.findViewById(R.id.bt_calbmi).performClick();
        BMIResult result = next(BMIResult.class);
        assertEquals("20.0", ((TextView) result.findViewById(R.id.tv_bmi)).getText().toString());
        // Its pointer is drawn at the result's angle in degrees (72 for a BMI of 20): right of and below the centre.
        final float[] line = new float[4];
        android.view.View pointer = ((android.view.ViewGroup) result.findViewById(R.id.rl_layout)).getChildAt(0);
        // OR-ing each size with EXACTLY builds MeasureSpecs of 1080 by 1600 px, so the pointer
        // view has a size to draw into.
        pointer.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1600 | android.view.View.MeasureSpec.EXACTLY);
        // This Canvas subclass records the endpoints of the last drawLine call instead of drawing,
        // so the pointer's direction can be checked.
        pointer.draw(new android.graphics.Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                line[0] = startX;
                line[1] = startY;
                line[2] = stopX;
                line[3] = stopY;
            }
        });
        // An end point larger on both axes means the line runs right and down from where it
        // starts.
        assertTrue(line[2] > line[0] && line[3] > line[1]);
    }

    @Test
    public void bmiFromWeightAndHeightOnDecimalCommaLocale() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // The German default locale formats decimals with a comma; the shown BMI must still read
        // "20.0".
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            BMICalculation calc = Robolectric.buildActivity(BMICalculation.class).setup().get();
            ((EditText) calc.findViewById(R.id.et_weight)).setText("80");
            ((EditText) calc.findViewById(R.id.et_height)).setText("200");
            calc.findViewById(R.id.bt_calbmi).performClick();
            BMIResult result = next(BMIResult.class);
            assertEquals("20.0", ((TextView) result.findViewById(R.id.tv_bmi)).getText().toString());
        } finally {
            // Restored in finally, so later tests run in the original locale even when an
            // assertion fails.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void plankTimedThenSaved() throws Exception {
        // "TimeBased" makes the plank screen record time, and the same value comes back in the
        // save intent's "modetype".
        PlankActivity plank = Robolectric.buildActivity(PlankActivity.class,
                new Intent(app, PlankActivity.class).putExtra("type", "Plank").putExtra("activtybase", "TimeBased")).setup().get();
        plank.findViewById(R.id.btn_start).performClick();
        final TextView timer = plank.findViewById(R.id.tv_timer);
        // The timer is polled until it shows two seconds, so the time recorded when stopping is
        // exactly "00:00:02".
        waitFor(new Callable<Boolean>() { public Boolean call() { return timer.getText().toString().equals("00:00:02"); } });
        plank.findViewById(R.id.btn_stop).performClick();
        plank.findViewById(R.id.btn_finish).performClick();
        Intent save = shadowOf(plank).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("00:00:02", save.getStringExtra("time"));
        assertEquals("TimeBased", save.getStringExtra("modetype"));

        // The count before saving is the index the saved plank must take.
        int before = activities().size();
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        screen.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == before + 1; } });
        JSONObject saved = activities().get(before);
        assertEquals("Plank", saved.getString("rideMode"));
        assertEquals("00:00:02", saved.getString("elapsedTime"));
        assertEquals(riderID(), saved.getString("rider_id"));

        // The saved plank, shared from the home's "My activities" tab: a card with no photo or map takes its mode's image.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted above so the share card can write its image; taking
        // HomeScreenV2 here expects the save to have opened it.
        life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2 home = next(life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2.class);
        list(home, R.id.mRecyclerView, 1);
        // Opening the My activities tab brings the list to two rows; the first card is the plank
        // just saved, which its elapsed time on the share card confirms.
        home.findViewById(R.id.tvmyactivities).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = list(home, R.id.mRecyclerView, 2);
        rows.getChildAt(0).findViewById(R.id.ll_share).performClick();
        life.cykul.com.lifeCykul.myActivities.ShareActivity card = next(life.cykul.com.lifeCykul.myActivities.ShareActivity.class);
        assertEquals("00:00:02", ((TextView) card.findViewById(R.id.tv_el_time)).getText().toString());
    }

    @Test
    public void offlineActivitySavedLater() throws Exception {
        // A count-based Push-Ups row goes straight into the offline table under uid 4242 with "35"
        // as its sets, which must reach the uploaded row unchanged.
        OfflineDatabaseHelper db = new OfflineDatabaseHelper(app);
        db.insertDatawithImage("4242", "Myactivity", mobile, "0", "", "", "Push-Ups", "device", "00:01:10", "00:01:10",
                "2026-12-14 06:00:00", "2026-12-14 06:01:10", "public", "no", "no", "", "", "", "Push-Ups", "", "2", "35",
                "CountBased", "1.0", new byte[0], "false", "0", "");
        OfflineSavedActivity list = Robolectric.buildActivity(OfflineSavedActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rideRecyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // measure(0, 0) with unspecified specs, then a 480 by 4000 layout, make the RecyclerView
        // create its row views, so getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        int before = activities().size();
        rows.getChildAt(0).findViewById(R.id.btn_save).performClick();
        // The save counts as done only once the backend has one more row and no visible offline
        // row is left.
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == before + 1 && db.getAllVissibleDataCount() == 0; } });
        assertEquals("35", activities().get(before).getString("sets"));
    }

    @Test
    public void offlineActivityDiscarded() throws Exception {
        OfflineDatabaseHelper db = new OfflineDatabaseHelper(app);
        // Two rows are stored, so discarding one shows the list shrink by one rather than empty.
        for (String uid : new String[]{"4343", "4344"}) {
            db.insertDatawithImage(uid, "Myactivity", mobile, "0", "", "", "Plank", "device", "00:01:10", "00:01:10",
                    "2026-12-14 06:00:00", "2026-12-14 06:01:10", "public", "no", "no", "", "", "", "Plank", "", "0", "0",
                    "TimeBased", "1.0", new byte[0], "false", "0", "");
        }
        OfflineSavedActivity list = Robolectric.buildActivity(OfflineSavedActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rideRecyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        rows.getChildAt(0).findViewById(R.id.btn_discard).performClick();
        // button1 is the dialog's positive button, which confirms the discard.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        advance(100);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, db.getAllVissibleDataCount());
        // Discarding uploads nothing: the activities table stays empty.
        assertEquals(0, activities().size());
    }

    /** A GPS walk whose upload failed, in Offline Activities: "view" draws its track; "save" redraws it, snapshots the map and uploads both. */
    @Test
    public void offlineGpsWalkViewedOnItsMapThenSavedWithItsTrack() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final OfflineDatabaseHelper db = new OfflineDatabaseHelper(app);
        // activityBased "map" marks a GPS activity; its track sits in the location table under the
        // same uid 4545.
        db.insertDatawithImage("4545", "Myactivity", mobile, "1.55", "9", "6.20", "Walking", "device", "00:15:00", "00:15:00",
                "2026-12-14 07:00:00", "2026-12-14 07:15:00", "public", "no", "no", "", "", "", "Morning Walking", "", "0", "0",
                "map", "1.0", new byte[0], "false", "0", "0");
        // Two fixes in time order; the track drawn later must join exactly these two points.
        db.insertLocationData("4545", "12.9", "77.5", "0.0", "0.0", "2026-12-14 07:00:00");
        db.insertLocationData("4545", "12.91", "77.51", "0.0", "9.0", "2026-12-14 07:15:00");
        OfflineSavedActivity offline = Robolectric.buildActivity(OfflineSavedActivity.class).setup().get();
        RecyclerView rows = list(offline, R.id.rideRecyclerView, 1);
        rows.getChildAt(0).findViewById(R.id.btn_view).performClick();
        ShowMapActivity track = next(ShowMapActivity.class);
        assertEquals(2, mapOf(track).getPolylines().get(0).getPoints().size());

        // a save the backend refuses keeps the row and leaves no "being saved" dialog over the screen
        final Backend.Script save = backend.script("saveActivityV2.php");
        backend.register("saveActivityV2.php", new Backend.Script() {
            public Object handle(Request r) throws Exception { return new JSONObject().put("resultStatus", "false").put("reportStatus", "Try again"); }
        });
        rows.getChildAt(0).findViewById(R.id.btn_save).performClick();
        // The save runs through OfflineMapSaveActivity; the 4000 ms advance gives it time to
        // redraw and snapshot the map before uploading.
        next(OfflineMapSaveActivity.class);
        advance(4000);
        // Done only when no dialog is left showing after the refused upload.
        waitFor(new Callable<Boolean>() { public Boolean call() {
            for (Dialog shown : ShadowDialog.getShownDialogs()) { if (shown.isShowing()) return false; }
            return true; } });
        // A count of 1 means the refused save kept the offline row.
        assertEquals(1, db.getCount());
        backend.register("saveActivityV2.php", save);

        rows.getChildAt(0).findViewById(R.id.btn_save).performClick();
        OfflineMapSaveActivity upload = next(OfflineMapSaveActivity.class);
        advance(4000);
        // A successful save must clear both the offline row and its track points from the phone.
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == 1 && db.getCount() == 0 && db.getLocCount() == 0; } });
        JSONObject saved = activities().get(0);
        // Latitudes go up as a bracketed list in fix order, built from the two stored track
        // points.
        assertEquals("[12.9, 12.91]", saved.getString("latitude"));
        assertEquals("Walking", saved.getString("rideMode"));
        // images is 1: the single map snapshot the save screen made.
        assertEquals(1, saved.getInt("images"));
        // After a successful upload the save screen opens the home screen.
        assertEquals(life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
    }

    /** The map a screen's SupportMapFragment (the maps stand-in) hands out, with what the screen drew on it. */
    static com.google.android.gms.maps.GoogleMap mapOf(androidx.fragment.app.FragmentActivity screen) {
        // A one-element array lets the callback, which can only capture final variables, hand the
        // map out.
        final com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.geoMap))
                .getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
                    public void onMapReady(com.google.android.gms.maps.GoogleMap m) { map[0] = m; }
                });
        // Lets the map callback run; map[0] stays null if it has not.
        advance(10);
        return map[0];
    }

    @Test
    public void stairClimbStartAndEndScans() throws Exception {
        // challengeID and type tell the scanner which scan this is: "start" here, "end" below.
        ScanQRCodeActivity start = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent(app, ScanQRCodeActivity.class).putExtra("challengeID", "Myactivity").putExtra("type", "start")).setup().get();
        Result code = new Result();
        code.setContents("STAIR-A-F0");
        start.handleResult(code);
        // The scanner finishes itself once the backend has answered, and its result intent carries
        // the outcome.
        waitFor(finished(start));
        assertEquals("success", shadowOf(start).getResultIntent().getStringExtra("result"));

        ScanQRCodeActivity end = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent(app, ScanQRCodeActivity.class).putExtra("challengeID", "Myactivity").putExtra("type", "end")).setup().get();
        // The same Result object is reused for the end scan; only its contents change.
        code.setContents("STAIR-A-F2");
        end.handleResult(code);
        waitFor(finished(end));
        Intent result = shadowOf(end).getResultIntent();
        assertEquals("success", result.getStringExtra("result"));
        // The end scan's answer carries the steps climbed between the two codes, 36 here.
        assertEquals("36", result.getStringExtra("steps"));
    }

    /** A code scanned with no network turns the camera back on, so the rider can scan again. */
    @Test
    public void stairScanWhileOfflineRestartsTheCamera() throws Exception {
        ScanQRCodeActivity start = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent(app, ScanQRCodeActivity.class).putExtra("challengeID", "Myactivity").putExtra("type", "start")).setup().get();
        // A null active network makes the screen find no connection when the code is read.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Result code = new Result();
        code.setContents("STAIR-A-F0");
        start.handleResult(code);
        // The scanner view is the first child of the content frame.
        me.dm7.barcodescanner.zbar.ZBarScannerView camera = (me.dm7.barcodescanner.zbar.ZBarScannerView)
                ((android.view.ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(camera.isCameraStarted());
    }

    /** The stair screen: start scan, a few seconds of climbing on its timer, end scan, then saved straight up with steps and steps per minute. */
    @Test
    public void stairClimbRecordedBetweenScansAndSaved() throws Exception {
        // Camera permission lets the stair screen start its scanner without asking.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<StairClimbingActivity> controller = Robolectric.buildActivity(StairClimbingActivity.class,
                new Intent(app, StairClimbingActivity.class).putExtra("stairNav", "maps")).setup();
        StairClimbingActivity stairs = controller.get();
        stairs.findViewById(R.id.startButton).performClick();
        // Each scan goes through scan(), which answers the request the stair screen started for a
        // result.
        scan(stairs, "STAIR-A-F0");
        final TextView time = stairs.findViewById(R.id.tv_time);
        // The climbing time is polled until it shows two seconds.
        waitFor(new Callable<Boolean>() { public Boolean call() { return time.getText().toString().equals("00:02"); } });
        stairs.findViewById(R.id.stopButton).performClick();
        // Stopping and then advancing 1100 ms lets any tick that is due land before the time is
        // read, so the saved values are checked against the time the screen actually kept.
        advance(1100);
        String climbed = time.getText().toString();
        stairs.findViewById(R.id.finishButton).performClick();
        scan(stairs, "STAIR-A-F2");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == 1; } });
        JSONObject saved = activities().get(0);
        assertEquals("36", saved.getString("distance"));
        // avgSpeed is steps per minute from the kept seconds: with "00:02" read, substring(3) is
        // "02", so 36 × 60 / 2 = 1080.
        assertEquals(String.valueOf(36 * 60 / Integer.parseInt(climbed.substring(3))), saved.getString("avgSpeed"));
        // The screen shows minutes and seconds; the saved elapsed time adds an hours field, e.g.
        // "00:00:02".
        assertEquals("00:" + climbed, saved.getString("elapsedTime"));
        assertEquals("Stair Climbing", saved.getString("rideMode"));
    }

    /** The scanner the stair screen started for a result reads the given code and hands its answer back. */
    void scan(Activity from, String qr) throws Exception {
        // The request the screen made is needed twice: to build the scanner with its extras and to
        // route the answer back.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, started.intent).setup().get();
        Result code = new Result();
        code.setContents(qr);
        scanner.handleResult(code);
        waitFor(finished(scanner));
        // receiveResult hands the scanner's result code and data to the screen as if the scanner
        // had returned to it.
        shadowOf(from).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        advance(10);
    }

    @Test
    public void gpsWalkGivesDistanceAndOpensSave() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // GPS is enabled so the recorder takes its fixes from that provider.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        // When the screen calls bindService for LocationUpdatesService it gets this service
        // instance's binder.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(null));
        MapsActivityNew maps = Robolectric.buildActivity(MapsActivityNew.class,
                new Intent(app, MapsActivityNew.class).putExtra("mode", "Walking")).setup().get();
        advance(100);
        OfflineDatabaseHelper db = new OfflineDatabaseHelper(app);
        // The number of stored track points before recording, so the later check sees new ones.
        int points = db.getLocCount();
        maps.findViewById(R.id.startButton).performClick();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The two fixes differ by 0.01° in latitude and longitude near 12.9° N, about 1.112 km
        // north and 1.084 km east, which is about 1.55 km in all.
        shadowOf(lm).simulateLocation(fix(12.9000, 77.5000, 0f));
        advance(2000);
        // 2.5 m/s × 3.6 is 9.0 km/h, the speed the screen must show.
        shadowOf(lm).simulateLocation(fix(12.9100, 77.5100, 2.5f));
        advance(2000);
        assertEquals("1.55", ((TextView) maps.findViewById(R.id.distancetv)).getText().toString());
        assertEquals("9.0", ((TextView) maps.findViewById(R.id.speed)).getText().toString());
        // Fixes are kept offline: the track points, and the running record, which Offline Activities does not list.
        assertTrue(db.getLocCount() > points);
        assertEquals(1, db.getCount());
        assertEquals(0, db.getAllVissibleDataCount());

        maps.findViewById(R.id.stopButton).performClick();
        maps.findViewById(R.id.finishButton).performClick();
        // The 5000 ms advance lets the finish make its map snapshot and open the save screen.
        advance(5000);
        Intent save = shadowOf(maps).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("1.55", save.getStringExtra("dis"));
        assertEquals("Walking", save.getStringExtra("mode"));
        // The map snapshot is held in a static byte array that the save screen reads.
        assertTrue(MapsActivityNew.byteArraymkmn.length > 0);
    }

    @Test
    public void stepCountingAsksHeightThenCountsSteps() throws Exception {
        // A blank height and category make the first press of Start ask for the profile.
        PrefController.savePrefs("height", "", app);
        PrefController.savePrefs("category", "", app);
        final JSONObject rider = backend.store.find("riders", "rider_id", riderID());
        StepActivityManual steps = Robolectric.buildActivity(StepActivityManual.class).setup().get();
        steps.findViewById(R.id.startButton).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        profile.findViewById(R.id.rb_male).performClick();
        ((EditText) profile.findViewById(R.id.et_feet)).setText("5");
        ((EditText) profile.findViewById(R.id.et_inch)).setText("7");
        profile.findViewById(R.id.submit).performClick();
        // 5 ft 7 in is 67 in × 2.54 = 170.18 cm; waiting on the saved preference waits for the
        // profile save to come back.
        waitFor(new Callable<Boolean>() { public Boolean call() { return "170.18".equals(PrefController.loadPreferences("height", "", app)); } });
        // The same height and the chosen gender reach the rider's backend row.
        assertEquals("170.18", rider.getString("height"));
        assertEquals("Male", rider.getString("gender"));

        // An accelerometer is added to the sensor manager so the service finds one to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // Created but not started: the start command is the intent the screen sends below.
        org.robolectric.android.controller.ServiceController<StepManualUpdateService> controller =
                Robolectric.buildService(StepManualUpdateService.class).create();
        StepManualUpdateService service = controller.get();
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepManualUpdateService.class), service.onBind(null));
        // The second press of Start, with the height now known, starts the counting service.
        steps.findViewById(R.id.startButton).performClick();
        Intent start = null;
        // Every started-service intent is drained; the last with action "StartserviceManual" is
        // the one delivered to the service.
        for (Intent i = shadowOf((android.app.Application) app).getNextStartedService(); i != null; i = shadowOf((android.app.Application) app).getNextStartedService()) {
            if ("StartserviceManual".equals(i.getAction())) {
                start = i;
            }
        }
        controller.withIntent(start).startCommand(0, 1);
        advance(100);
        // Sensor timestamps are in nanoseconds, here 100 ms apart, so each step's five samples
        // take 0.5 s.
        long t = 0;
        for (int step = 0; step < 30; step++) {
            // Each step is two samples at 14 m/s² followed by three at rest near gravity (9.8);
            // thirty such peaks must count as thirty steps.
            for (float z : new float[]{14f, 14f, 9.8f, 9.8f, 9.8f}) {
                t += 100000000L;
                service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(t).setValues(new float[]{0f, 0f, z}).build());
            }
        }
        advance(100);
        assertEquals("30", ((TextView) steps.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("0.02", ((TextView) steps.findViewById(R.id.tv_distance)).getText().toString());
        // Counting leaves at least one visible offline row on the phone.
        assertTrue(new OfflineDatabaseHelper(app).getAllVissibleDataCount() > 0);

        steps.findViewById(R.id.stopButton).performClick();
        steps.findViewById(R.id.finishButton).performClick();
        Intent save = shadowOf(steps).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("Steps", save.getStringExtra("mode"));
        // The step count goes to the save screen as "pedSteps".
        assertEquals("30", save.getStringExtra("pedSteps"));
    }

    @Test
    public void viewedRidersTimelineAndFollow() throws Exception {
        // The same counter with another prefix keeps this number clear of every test rider's.
        String otherMobile = "95551" + String.format("%05d", riders);
        JSONObject other = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P").put("mobileNumber", otherMobile));
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", other.getString("rider_id")).put("challengeID", "Myactivity")
                .put("rideMode", "Running").put("distance", "5.20").put("avgSpeed", "10.40").put("elapsedTime", "00:30:00")
                .put("startTime", "2026-12-13 06:30:00").put("endTime", "2026-12-13 07:00:00").put("activityName", "Morning Running")
                .put("description", "").put("accessType", "public").put("mapRestrict", "no").put("dataRestrict", "no")
                .put("pace", "0").put("sets", "0").put("pedSteps", "0").put("calories", "0").put("activityBased", "map").put("images", 0));
        PrefController.savePrefs("mactivity", "", app);
        MyActivities timeline = ridersTimeline(other, otherMobile);
        final RecyclerView cards = timeline.findViewById(R.id.rideRecyclerView);
        // The other rider has exactly one activity, so exactly one card.
        waitFor(new Callable<Boolean>() { public Boolean call() { return cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1; } });
        final TextView follow = timeline.findViewById(R.id.request_Status);
        waitFor(new Callable<Boolean>() { public Boolean call() { return follow.getText().toString().equals("Follow"); } });
        // Clicking Follow asks for confirmation; the positive button confirms it.
        follow.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return follow.getText().toString().equals("Following"); } });
        boolean stored = false;
        for (JSONObject f : backend.store.table("follows")) {
            // The follow counts only if stored from this rider to the other with status "1".
            stored |= f.getString("follower").equals(mobile) && f.getString("following").equals(otherMobile) && f.getString("status").equals("1");
        }
        assertTrue(stored);
    }

    /**
     * Inserts a finished two-point GPS walk for this rider, with its track stored as bracketed
     * list strings, and sets type "" so MyActivities opens on the rider's own timeline.
     */
    void trackedWalk() throws Exception {
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID()).put("challengeID", "Myactivity")
                .put("rideMode", "Walking").put("distance", "1.55").put("avgSpeed", "6.20").put("elapsedTime", "00:15:00").put("movingTime", "00:15:00")
                .put("startTime", "2026-12-14 07:00:00").put("endTime", "2026-12-14 07:15:00").put("activityName", "Morning Walking")
                .put("description", "").put("accessType", "public").put("mapRestrict", "no").put("dataRestrict", "no")
                .put("latitude", "[12.9, 12.91]").put("longitude", "[77.5, 77.51]").put("altitude", "[0.0, 0.0]").put("speedArray", "[0.0, 9.0]")
                .put("locTime", "[\"2026-12-14 07:00:00\", \"2026-12-14 07:15:00\"]")
                .put("pace", "0").put("sets", "0").put("pedSteps", "0").put("calories", "0").put("activityBased", "map").put("images", 0));
        PrefController.savePrefs("type", "", app);
        PrefController.savePrefs("meventID", "Myactivity", app);
    }

    /**
     * Kept so a test can pause and resume the detail screen it built.
     */
    org.robolectric.android.controller.ActivityController<ViewActivityDetails> detailController;

    ViewActivityDetails detailOfTrackedWalk() throws Exception {
        trackedWalk();
        MyActivities timeline = Robolectric.buildActivity(MyActivities.class).setup().get();
        final RecyclerView cards = timeline.findViewById(R.id.rideRecyclerView);
        // Waits until the timeline's cards have arrived from the backend.
        waitFor(new Callable<Boolean>() { public Boolean call() { return cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0; } });
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        // A card click starts the detail screen; after the advance its intent is taken from the
        // started-activity queue and built.
        cards.getChildAt(0).findViewById(R.id.cardview).performClick();
        advance(1000);
        detailController = Robolectric.buildActivity(ViewActivityDetails.class, shadowOf((android.app.Application) app).getNextStartedActivity()).setup();
        final ViewActivityDetails detail = detailController.get();
        // The title joins the mode and the challenge's name; waiting on it waits for the detail to
        // load.
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) detail.findViewById(R.id.tv_activityname)).getText().toString().equals("Walking , My Activity"); } });
        return detail;
    }

    /** With no network, a group's activities show the rides that My Activities last kept on the phone. */
    @Test
    public void groupActivitiesOfflineShowTheKeptRides() throws Exception {
        trackedWalk();
        // One online visit to My Activities leaves its rides stored on the phone.
        final RecyclerView cards = Robolectric.buildActivity(MyActivities.class).setup().get().findViewById(R.id.rideRecyclerView);
        waitFor(new Callable<Boolean>() { public Boolean call() { return cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0; } });
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        life.cykul.com.lifeCykul.MyGroups.GroupMyActivities group = Robolectric.buildActivity(life.cykul.com.lifeCykul.MyGroups.GroupMyActivities.class).setup().get();
        // Retry with no network makes the group screen fall back to the kept rides.
        group.findViewById(R.id.btn_retry).performClick();
        RecyclerView kept = group.findViewById(R.id.rideRecyclerView);
        kept.measure(0, 0);
        kept.layout(0, 0, 480, 4000);
        assertEquals(1, kept.getAdapter().getItemCount());
        // One child after layout shows the kept ride's card is actually drawn.
        assertEquals(1, kept.getChildCount());
    }

    @Test
    public void activityDetailFromOwnTimeline() throws Exception {
        // A walk stored with a track shows its map panel.
        assertEquals(android.view.View.VISIBLE, detailOfTrackedWalk().findViewById(R.id.rl_map).getVisibility());
    }

    /** Another rider's walk saved with its data hidden shows no stats grid when this rider opens it. */
    @Test
    public void anotherRidersHiddenDataStaysHiddenInDetail() throws Exception {
        String otherMobile = "95556" + String.format("%05d", riders);
        JSONObject other = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P").put("mobileNumber", otherMobile));
        trackedWalk();
        // The walk is handed to the other rider, with its data restricted.
        activities().get(0).put("rider_id", other.getString("rider_id")).put("dataRestrict", "yes");
        final RecyclerView cards = ridersTimeline(other, otherMobile).findViewById(R.id.rideRecyclerView);
        waitFor(new Callable<Boolean>() { public Boolean call() { return cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1; } });
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        cards.getChildAt(0).findViewById(R.id.cardview).performClick();
        advance(1000);
        final ViewActivityDetails detail = Robolectric.buildActivity(ViewActivityDetails.class, shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) detail.findViewById(R.id.tv_activityname)).getText().toString().equals("Walking , My Activity"); } });
        // GONE, not just empty: the stats grid is taken out of the layout.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.recyclerview).getVisibility());
    }

    /** Photos added later to an own activity from its detail screen are uploaded to it. */
    @Test
    public void photoAddedToActivityDetail() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ViewActivityDetails detail = detailOfTrackedWalk();
        final JSONObject walk = activities().get(0);
        // The upload dialog's first item opens the gallery picker.
        detail.findViewById(R.id.ll_upload).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(life.cykul.com.lifeCykul.recordActivity.Gallery.FolderFragment.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The pause and resume around the broadcast follow the screen leaving for the picker and
        // coming back.
        detailController.pause();
        pickedPhoto();
        detailController.resume();
        detail.findViewById(R.id.save).performClick();
        // images reaches 1 on the walk's row once the photo upload has gone through.
        waitFor(new Callable<Boolean>() { public Boolean call() { return walk.optInt("images") == 1; } });
    }

    /** The map image of an own activity redrawn from the detail's map and sent up in place of the old one. */
    @Test
    public void mapImageRefreshedFromActivityDetail() throws Exception {
        ViewActivityDetails detail = detailOfTrackedWalk();
        final JSONObject walk = activities().get(0);
        // Refresh asks for confirmation (tv_yes) before RefreshImageTimeline opens.
        detail.findViewById(R.id.bt_refreshimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        advance(1000);
        life.cykul.com.lifeCykul.myActivities.RefreshImageTimeline refresh = next(life.cykul.com.lifeCykul.myActivities.RefreshImageTimeline.class);
        refresh.findViewById(R.id.tv_update).performClick();
        // mapImage "1" on the row shows the redrawn image went up in place of the old one.
        waitFor(new Callable<Boolean>() { public Boolean call() { return "1".equals(walk.optString("mapImage")); } });
    }

    @Test
    public void analyticsGraphsFromActivityDetail() throws Exception {
        detailOfTrackedWalk().findViewById(R.id.btviewanalytics).performClick();
        life.cykul.com.lifeCykul.myActivities.Activity_Graphs graphs = next(life.cykul.com.lifeCykul.myActivities.Activity_Graphs.class);
        // Distance and speed come from the stored "1.55" and "6.20"; the speed is shown with its
        // trailing zero dropped.
        assertEquals("1.55 km", ((TextView) graphs.findViewById(R.id.tv_dist)).getText().toString());
        assertEquals("6.2 km/h", ((TextView) graphs.findViewById(R.id.tv_avgspeed)).getText().toString());
        assertEquals("00:15:00", ((TextView) graphs.findViewById(R.id.tv_elapsedtime)).getText().toString());
    }

    /** Walking stats: the rider's total, and on the past-6-months chart each month with its own walk (2 km, then 1.55 km last month). */
    @Test
    public void walkingStatsFromTimelineTotals() throws Exception {
        // Locale.US fixes the digits and form of the stored start times.
        java.text.SimpleDateFormat at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        java.util.Calendar when = java.util.Calendar.getInstance();
        // The first walk, 2.00 km, is placed two months back.
        when.add(java.util.Calendar.MONTH, -2);
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID()).put("challengeID", "Myactivity")
                .put("rideMode", "Walking").put("distance", "2.00").put("elapsedTime", "00:20:00").put("startTime", at.format(when.getTime())));
        trackedWalk();
        when.add(java.util.Calendar.MONTH, 1);
        // The tracked walk (index 1) is moved to one month back.
        activities().get(1).put("startTime", at.format(when.getTime()));
        MyActivities timeline = Robolectric.buildActivity(MyActivities.class).setup().get();
        final RecyclerView totals = timeline.findViewById(R.id.rv_activity);
        waitFor(new Callable<Boolean>() { public Boolean call() { return totals.getAdapter() != null && totals.getAdapter().getItemCount() > 0; } });
        totals.measure(0, 0);
        totals.layout(0, 0, 480, 2000);
        totals.getChildAt(0).findViewById(R.id.circularlayout).performClick();
        final life.cykul.com.lifeCykul.myActivities.Stats stats = next(life.cykul.com.lifeCykul.myActivities.Stats.class);
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) stats.findViewById(R.id.tv_totalrides)).getText().length() > 0; } });
        // Two walks in total.
        assertEquals("2 Walking", ((TextView) stats.findViewById(R.id.tv_totalrides)).getText().toString());
        com.github.mikephil.charting.data.LineData months = ((com.github.mikephil.charting.charts.LineChart) stats.findViewById(R.id.graphlineChart)).getData();
        // Index 4 holds the walk two months back and index 5 the one a month back, so the chart's
        // last entry is the previous month.
        assertEquals(2.0f, months.getDataSetByIndex(0).getEntryForIndex(4).getY(), 0.001f);
        assertEquals(1.55f, months.getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.001f);
    }

    @Test
    public void pushUpsCountedAtChosenPaceThenSaved() throws Exception {
        Suryanamaskar pushUps = Robolectric.buildActivity(Suryanamaskar.class, new Intent(app, Suryanamaskar.class)
                .putExtra("mode", "Push-Ups").putExtra("imageurl", "").putExtra("activtybase", "CountBased")).setup().get();
        pushUps.findViewById(R.id.tvpace).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        final RecyclerView paces = sheet.findViewById(R.id.mRecyclerView);
        // The pace sheet for Push-Ups lists three paces.
        waitFor(new Callable<Boolean>() { public Boolean call() { return paces.getAdapter() != null && paces.getAdapter().getItemCount() == 3; } });
        paces.measure(0, 0);
        paces.layout(0, 0, 480, 2000);
        // The first pace is picked; it reaches the save intent as pace "1".
        paces.getChildAt(0).findViewById(R.id.card).performClick();
        pushUps.findViewById(R.id.startButton).performClick();
        // 12 s of scheduled time let the count run; the wait then asks for at least two.
        advance(12000);
        final TextView count = pushUps.findViewById(R.id.tv_counts);
        waitFor(new Callable<Boolean>() { public Boolean call() { return Integer.parseInt(count.getText().toString()) >= 2; } });
        pushUps.findViewById(R.id.stopButton).performClick();
        // The count is read after stopping, so the save intent's sets must match it exactly.
        String counted = count.getText().toString();
        pushUps.findViewById(R.id.finishButton).performClick();
        Intent save = null;
        // Several activities may have been started; the last one is taken as the save screen.
        for (Intent i = shadowOf(pushUps).getNextStartedActivity(); i != null; i = shadowOf(pushUps).getNextStartedActivity()) {
            save = i;
        }
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("Push-Ups", save.getStringExtra("mode"));
        assertEquals("1", save.getStringExtra("pace"));
        assertEquals(counted, save.getStringExtra("sets"));
    }

    @Test
    public void sensorsListedDeletedAndSearchedWithoutDevices() throws Exception {
        // One saved sensor with id 4321 gives the list its single row.
        new SensorDataBaseHelper(app).insertSensorData("Bike Cadence Sensors", 4321);
        AddSensorsActivity sensors = Robolectric.buildActivity(AddSensorsActivity.class).setup().get();
        RecyclerView rows = sensors.findViewById(R.id.RV_foundsensors);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).findViewById(R.id.close).performClick();
        // Confirming the removal takes the row out of both the list and the sensor table.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        advance(10);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, new SensorDataBaseHelper(app).getSensorCount());

        sensors.findViewById(R.id.search_btn).performClick();
        Activity_MultiDeviceFilter filter = next(Activity_MultiDeviceFilter.class);
        filter.findViewById(R.id.btn_search).performClick();
        Activity_MultiDeviceSearchSampler search = next(Activity_MultiDeviceSearchSampler.class);
        // A second with no devices found must leave the search screen open with an empty list.
        advance(1000);
        assertEquals(0, ((android.widget.ListView) search.findViewById(R.id.listView_FoundDevices)).getAdapter().getCount());
        assertTrue(!search.isFinishing());
    }

    @Test
    public void activityChosenFromSheetStartsThatRecording() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(null));
        // tabsOrder sets the sheet's choices and their order: three rows, the second "Run".
        app.getSharedPreferences("MyPref", 0).edit().putString("tabsOrder", "Walk,Run,Cycle").apply();
        MapsActivityNew maps = Robolectric.buildActivity(MapsActivityNew.class).setup().get();
        maps.findViewById(R.id.startButton).performClick();
        advance(100);
        // The chooser is a DialogFragment tagged "BottomSheetDialog"; its list lives in the
        // fragment's dialog.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                maps.getSupportFragmentManager().findFragmentByTag("BottomSheetDialog");
        RecyclerView choices = sheet.getDialog().findViewById(R.id.rv_activity);
        assertEquals(3, choices.getAdapter().getItemCount());
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 2000);
        assertEquals("Run", ((TextView) choices.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        choices.getChildAt(1).performClick();
        advance(100);
        // Picking a choice starts recording: Stop shows and Start is gone.
        assertEquals(android.view.View.VISIBLE, maps.findViewById(R.id.stopButton).getVisibility());
        assertEquals(android.view.View.GONE, maps.findViewById(R.id.startButton).getVisibility());
    }

    /** An event ride whose route has no breakfast stop shows its route on the recorder's map. */
    @Test
    public void eventRideRouteWithoutABreakfastStopOpensOnTheMap() throws Exception {
        // The seeded route has an empty breakfast value, the case under test; start, finish,
        // waypoints and stations are lat,lng strings.
        backend.store.seedList("routes").put(new JSONObject().put("eventID", "E9").put("name", "B").put("label", "Start, End")
                .put("distance", "5 km").put("start", "28.6129,77.2295").put("finish", "28.6139,77.2090").put("breakfast", "")
                .put("waypoints", "28.6150,77.2200").put("stations", "28.6140,77.2250"));
        // eventID E9 and rideCategory "ride" make the recorder load that event's route.
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "E9").apply();
        PrefController.savePrefs("rideCategory", "ride", app);
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(null));
        Robolectric.buildActivity(MapsActivityNew.class).setup();
        // A log line under the tag "URL===" shows the route request was made.
        waitFor(new Callable<Boolean>() { public Boolean call() { return !org.robolectric.shadows.ShadowLog.getLogsForTag("URL===").isEmpty(); } });
        // About a second of real sleep and scheduled time lets the route come back and be drawn;
        // an exception while drawing it fails the test.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            advance(100);
        }
    }

    @Test
    public void walkingLevelFromTimelineTotals() throws Exception {
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID()).put("challengeID", "Myactivity")
                .put("rideMode", "Walking").put("distance", "3.40").put("avgSpeed", "6.80").put("elapsedTime", "00:30:00")
                .put("startTime", "2026-12-12 06:00:00").put("endTime", "2026-12-12 06:30:00").put("activityName", "Morning Walking")
                .put("description", "").put("pace", "0").put("sets", "0").put("pedSteps", "0").put("calories", "120").put("images", 0));
        PrefController.savePrefs("type", "", app);
        PrefController.savePrefs("meventID", "Myactivity", app);
        MyActivities timeline = Robolectric.buildActivity(MyActivities.class).setup().get();
        final RecyclerView totals = timeline.findViewById(R.id.rv_activity);
        waitFor(new Callable<Boolean>() { public Boolean call() { return totals.getAdapter() != null && totals.getAdapter().getItemCount() > 0; } });
        totals.measure(0, 0);
        totals.layout(0, 0, 480, 2000);
        // The badges area of the first totals card opens the level screen.
        totals.getChildAt(0).findViewById(R.id.ll_badges).performClick();
        final Level_screen level = next(Level_screen.class);
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) level.findViewById(R.id.tv_totalwalks)).getText().length() > 0; } });
        // One walk of 3.40 km gives level 1 and a total shown as "3.40 kms".
        assertEquals("1", ((TextView) level.findViewById(R.id.level_value)).getText().toString());
        assertEquals("3.40 kms", ((TextView) level.findViewById(R.id.tv_totaldist)).getText().toString());
        RecyclerView power = level.findViewById(R.id.powerwalkRecyclerView);
        // The power-walk list holds three rows.
        assertEquals(3, power.getAdapter().getItemCount());
        level.findViewById(R.id.bt_levels).performClick();
        assertEquals("https://fitapp.example/fitnessLevels/",
                next(life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity.class).getIntent().getStringExtra("webUrl"));
    }

    /**
     * The extras SaveActivity reads, as a recorder sends them: time, distance, average speed and
     * mode vary by test, and uid "77" keys the offline row a failed save keeps.
     */
    Intent saveIntent(String mode, String modetype, String time, String dis, String avg) {
        return new Intent(app, SaveActivity.class).putExtra("time", time).putExtra("dis", dis).putExtra("speed", "0").putExtra("avg", avg)
                .putExtra("mode", mode).putExtra("startTime", "2026-12-14 06:00:00").putExtra("endTime", "2026-12-14 06:20:00")
                .putExtra("movingTime", time).putExtra("cadence", "0").putExtra("avgCadence", "0").putExtra("uid", "77")
                .putExtra("modetype", modetype).putExtra("from", "maps").putExtra("pedSteps", "0");
    }

    JSONObject saveThrough(Intent intent) throws Exception {
        // The map image is static, so it is cleared before each save.
        MapsActivityNew.byteArraymkmn = null;
        final int before = activities().size();
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        screen.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == before + 1; } });
        return activities().get(before);
    }

    /** Anti-cheat: a walk faster on average than the walking limit (10 km/h) is saved flagged; one within it is not. */
    @Test
    public void walkAboveAverageSpeedLimitIsFlagged() throws Exception {
        // 4.00 km in 20 minutes is 12 km/h, above the limit, so the flagged notice shows and the
        // row gets aiFlag "1".
        Intent fast = saveIntent("Walking", "map", "00:20:00", "4.00", "12.00");
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, fast).setup().get();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.flagedlayout).getVisibility());
        assertEquals("1", saveThrough(fast).getString("aiFlag"));
        // 2.00 km in 20 minutes is 6 km/h, within the limit, so aiFlag is "0".
        assertEquals("0", saveThrough(saveIntent("Walking", "map", "00:20:00", "2.00", "6.00")).getString("aiFlag"));
    }

    /** What the gallery picker (FolderFragment) broadcasts when the rider ticks one photo and taps Done. */
    void pickedPhoto() throws Exception {
        // A real 40 by 40 PNG file, so the save screen has an actual image to read and upload.
        java.io.File photo = new java.io.File(app.getExternalFilesDir(null), "run.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.os.Bundle chosen = new android.os.Bundle();
        // The picker's bundle carries the chosen paths as a serializable ArrayList under
        // "ARRAYLIST".
        chosen.putSerializable("ARRAYLIST", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath())));
        app.sendBroadcast(new Intent("com.cykul.Imagelist").putExtra("Imagedata", chosen));
        advance(100);
    }

    /** A photo picked in the gallery and a joined challenge picked from the list go up together as a multipart save. */
    @Test
    public void savedWithPickedPhotoAndChallenge() throws Exception {
        // Two joined challenges give the save screen's list two rows.
        for (String id : new String[]{"C1", "C2"}) {
            backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", id).put("rider_id", riderID()).put("how", "app"));
        }
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        MapsActivityNew.byteArraymkmn = null;
        org.robolectric.android.controller.ActivityController<SaveActivity> controller =
                Robolectric.buildActivity(SaveActivity.class, saveIntent("Walking", "map", "00:20:00", "2.00", "6.00")).setup();
        SaveActivity screen = controller.get();
        final RecyclerView challenges = screen.findViewById(R.id.rv_challenges);
        waitFor(new Callable<Boolean>() { public Boolean call() { return challenges.getAdapter() != null && challenges.getAdapter().getItemCount() == 2; } });
        challenges.measure(0, 0);
        challenges.layout(0, 0, 480, 2000);
        // The second row picks "C2"; the list is measured and laid out again so it redraws the
        // selection.
        challenges.getChildAt(1).performClick();
        challenges.measure(0, 0);
        challenges.layout(0, 0, 480, 2000);

        screen.findViewById(R.id.iv_upload).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(life.cykul.com.lifeCykul.recordActivity.Gallery.FolderFragment.class.getName(), pick.getComponent().getClassName());
        controller.pause();
        pickedPhoto();
        controller.resume();
        // The broadcast added exactly one photo to the grid.
        assertEquals(1, ((android.widget.GridView) screen.findViewById(R.id.gv)).getAdapter().getCount());

        final int before = activities().size();
        screen.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == before + 1; } });
        JSONObject saved = activities().get(before);
        // The save goes to the picked challenge and carries the picked photo.
        assertEquals("C2", saved.getString("challengeID"));
        assertEquals(1, saved.getInt("images"));
    }

    /** A save the backend can't take is kept on the phone for the start-up retry (datasave "true"), not lost. */
    @Test
    public void failedUploadKeptForRetry() throws Exception {
        // With the backend stopped the upload cannot go through.
        backend.stop();
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, saveIntent("Walking", "map", "00:20:00", "2.00", "6.00")).setup().get();
        screen.findViewById(R.id.save).performClick();
        final OfflineDatabaseHelper db = new OfflineDatabaseHelper(app);
        // uid "77" from saveIntent becomes the offline row's actID.
        waitFor(new Callable<Boolean>() { public Boolean call() { return db.checkID_exist("77"); } });
        android.database.Cursor row = db.getReadableDatabase().rawQuery("select datasave from offlineData where actID = ?", new String[]{"77"});
        assertTrue(row.moveToFirst());
        // datasave "true" marks the row for the start-up retry.
        assertEquals("true", row.getString(0));
        row.close();
    }

    /** Stair climbing is saved with steps per minute as its average: 90 steps in 2:30 give 36. */
    @Test
    public void stairClimbSavedWithStepsPerMinute() throws Exception {
        Intent stairs = saveIntent("Stair Climbing", "Stair", "00:02:30", "0", "0").putExtra("steps", "90").putExtra("calories", "15.30");
        JSONObject saved = saveThrough(stairs);
        assertEquals("36", saved.getString("avgSpeed"));
        // For stair climbing the step count, 90, is stored as the distance.
        assertEquals("90", saved.getString("distance"));
    }

    /**
     * Inserts a public 5.20 km, 30-minute run by the given rider under Myactivity and returns its
     * row, which holds the new activityID.
     */
    JSONObject runBy(JSONObject rider) throws Exception {
        return backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", rider.getString("rider_id")).put("challengeID", "Myactivity")
                .put("rideMode", "Running").put("distance", "5.20").put("avgSpeed", "10.40").put("elapsedTime", "00:30:00")
                .put("startTime", "2026-12-13 06:30:00").put("endTime", "2026-12-13 07:00:00").put("activityName", "Morning Running")
                .put("description", "").put("accessType", "public").put("mapRestrict", "no").put("dataRestrict", "no")
                .put("pace", "0").put("sets", "0").put("pedSteps", "0").put("calories", "0").put("activityBased", "map").put("images", 0));
    }

    @Test
    public void likeAndReportAnotherRidersActivityThenSeeWhoLiked() throws Exception {
        JSONObject other = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P")
                .put("mobileNumber", "95552" + String.format("%05d", riders)));
        final String activityID = runBy(other).getString("activityID");
        // The same prefs as ridersTimeline, without the name and mobile.
        PrefController.savePrefs("type", "leader", app);
        PrefController.savePrefs("meventID", "Myactivity", app);
        PrefController.savePrefs("mriderID", other.getString("rider_id"), app);
        MyActivities timeline = Robolectric.buildActivity(MyActivities.class).setup().get();
        final RecyclerView cards = timeline.findViewById(R.id.rideRecyclerView);
        waitFor(new Callable<Boolean>() { public Boolean call() { return cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1; } });
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        // The like is stored in the likes table, keyed by activityID, with like "1".
        cards.getChildAt(0).findViewById(R.id.img_like).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("likes", "activityID", activityID) != null
                && "1".equals(backend.store.find("likes", "activityID", activityID).optString("like")); } });
        cards.getChildAt(0).findViewById(R.id.ll_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) report.findViewById(R.id.rb_two)).setChecked(true);
        // The second report reason is chosen; its text is stored as reportText with report "1".
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return "1".equals(backend.store.find("likes", "activityID", activityID).optString("report")); } });
        assertEquals("Recorded in a vehicle", backend.store.find("likes", "activityID", activityID).getString("reportText"));
        cards.getChildAt(0).findViewById(R.id.linear_like).performClick();
        LikedNameActivity likers = next(LikedNameActivity.class);
        final RecyclerView names = likers.findViewById(R.id.recyclerview_liked);
        waitFor(new Callable<Boolean>() { public Boolean call() { return names.getAdapter().getItemCount() == 1; } });
        names.measure(0, 0);
        names.layout(0, 0, 480, 2000);
        // The only liker listed is this test's rider, by first and last name.
        assertEquals("Meera S", ((TextView) names.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Another rider's Ashta Chamma card, liked, is drawn again when the list is (as when the next page arrives). */
    @Test
    public void likedAshtaChammaCardOfAnotherRiderRedrawn() throws Exception {
        JSONObject other = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P")
                .put("mobileNumber", "9000000002").put("profileUrl", "http://203.0.113.10/app/images/kiran.png")); // Player Two: AG1 lost
        PrefController.savePrefs("mactivity", "", app);
        MyActivities timeline = ridersTimeline(other, "9000000002");
        final RecyclerView cards = list(timeline, R.id.rideRecyclerView, 1);
        cards.getChildAt(0).findViewById(R.id.img_like).performClick();
        // notifyDataSetChanged rebinds every card; after laying out again the like count must
        // still read 1.
        cards.getAdapter().notifyDataSetChanged();
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        assertEquals("1", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void commentAddedAndListed() throws Exception {
        JSONObject me = backend.store.find("riders", "rider_id", riderID());
        final String activityID = runBy(me).getString("activityID");
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("activityID", activityID).putExtra("challengeID", "Myactivity")).setup().get();
        ((EditText) comments.findViewById(R.id.comment_et)).setText("Great pace!");
        comments.findViewById(R.id.send_image).performClick();
        final RecyclerView list = comments.findViewById(R.id.Recycler_comment);
        // The sent comment shows in the list and lands in the comments table.
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getAdapter().getItemCount() == 1; } });
        assertEquals("Great pace!", backend.store.find("comments", "activity_id", activityID).getString("comment"));
        // sent again with no network: no wait spinner is left over the screen
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) comments.findViewById(R.id.comment_et)).setText("And again!");
        // The second send happens with no network.
        comments.findViewById(R.id.send_image).performClick();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Any ProgressDialog left over must not be showing.
            assertTrue(!(shown instanceof android.app.ProgressDialog) || !shown.isShowing());
        }
    }

    /** A followed rider, kept on the phone by an earlier comments visit, is tagged by typing "@" and picking the name. */
    @Test
    public void followedRiderTaggedInAComment() throws Exception {
        final String activityID = runBy(backend.store.find("riders", "rider_id", riderID())).getString("activityID");
        String friendMobile = "95556" + String.format("%05d", riders);
        JSONObject friend = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P").put("mobileNumber", friendMobile));
        // A follows row with status "1" is an accepted follow.
        backend.store.table("follows").add(new JSONObject().put("follower", mobile).put("following", friendMobile).put("status", "1").put("date", "2026-12-01 08:00:00"));
        Intent open = new Intent(app, CommentActivity.class).putExtra("activityID", activityID).putExtra("challengeID", "Myactivity");
        // The first visit loads the followed riders and keeps them in FollowingDatabase.
        Robolectric.buildActivity(CommentActivity.class, open).setup();
        final life.cykul.com.lifeCykul.database.FollowingDatabase kept = new life.cykul.com.lifeCykul.database.FollowingDatabase(app);
        waitFor(new Callable<Boolean>() { public Boolean call() { return kept.getCount() == 1; } });

        // The second visit takes the name from what the first one kept.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        EditText text = comments.findViewById(R.id.comment_et);
        // Ending the text with "@" opens the name list.
        text.setText("Great run @");
        android.widget.ListView names = comments.findViewById(R.id.listView);
        assertEquals(android.view.View.VISIBLE, names.getVisibility());
        assertEquals(1, names.getAdapter().getCount());
        names.performItemClick(null, 0, 0);
        // The pattern lets one or more spaces stand before the picked name, which is followed by
        // exactly one space.
        assertTrue(text.getText().toString().matches("Great run +Kiran P "));
        comments.findViewById(R.id.send_image).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("comments", "activity_id", activityID) != null; } });
        assertEquals("Kiran P", backend.store.find("comments", "activity_id", activityID).getString("taggedNames"));
        // The request's taggedIDS carries the tagged rider's id.
        assertEquals(friend.getString("rider_id"), backend.requests("likeandComment.php").get(0).param("taggedIDS"));
    }

    /** An own comment, opened from the commented activity's detail page, is edited through its menu. */
    @Test
    public void ownCommentEditedFromTheActivityDetail() throws Exception {
        final String activityID = runBy(backend.store.find("riders", "rider_id", riderID())).getString("activityID");
        final JSONObject comment = backend.store.insert("comments", "id", new JSONObject().put("activity_id", activityID).put("activityMode", "Running")
                .put("rider_id", riderID()).put("comment", "Great pace!").put("taggedNames", "").put("createdDate", "2026-12-13 08:00:00").put("status", "1"));
        final Notify_LikeActivity detail = Robolectric.buildActivity(Notify_LikeActivity.class, new Intent(app, Notify_LikeActivity.class)
                .putExtra("activityID", activityID).putExtra("activityMode", "Running").putExtra("category", "comment")
                .putExtra("timelineCardType", "")).setup().get();
        // Waits until the detail page has loaded the activity's name.
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) detail.findViewById(R.id.tv_act_name)).getText().toString().equals("Morning Running"); } });
        detail.findViewById(R.id.float_message).performClick();
        CommentActivity comments = next(CommentActivity.class);
        RecyclerView list = list(comments, R.id.Recycler_comment, 1);
        // Clicking one's own comment opens its menu; tv_edit then opens the edit dialog.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_edit_comment)).setText("Great pace, well done!");
        edit.findViewById(R.id.btn_update).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return comment.optString("comment").equals("Great pace, well done!"); } });
        // The list is fetched again because the update reloads it.
        list = list(comments, R.id.Recycler_comment, 1);
        final TextView shown = list.getChildAt(0).findViewById(R.id.comment_title);
        waitFor(new Callable<Boolean>() { public Boolean call() { return shown.getText().toString().equals("Great pace, well done!"); } });
    }

    /** A comment whose tagged name was edited out of its text still shows, on the activity's page and in its comments. */
    @Test
    public void commentWhoseTaggedNameWasEditedAwayStillShows() throws Exception {
        final String activityID = runBy(backend.store.find("riders", "rider_id", riderID())).getString("activityID");
        backend.store.insert("comments", "id", new JSONObject().put("activity_id", activityID).put("activityMode", "Running")
                .put("rider_id", riderID()).put("comment", "Hi").put("taggedNames", "Kiran P").put("createdDate", "2026-12-13 08:00:00").put("status", "1"));
        Notify_LikeActivity detail = Robolectric.buildActivity(Notify_LikeActivity.class, new Intent(app, Notify_LikeActivity.class)
                .putExtra("activityID", activityID).putExtra("activityMode", "Running").putExtra("category", "comment")
                .putExtra("timelineCardType", "")).setup().get();
        RecyclerView shown = list(detail, R.id.cmnt_recycler, 1);
        assertEquals("Hi", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_commnet)).getText().toString());
        detail.findViewById(R.id.float_message).performClick();
        RecyclerView list = list(next(CommentActivity.class), R.id.Recycler_comment, 1);
        assertEquals("Hi", ((TextView) list.getChildAt(0).findViewById(R.id.comment_title)).getText().toString());
    }

    /** A swiped-away own comment comes back with UNDO; left alone, it is deleted once the undo time (5 s) has passed. */
    @Test
    public void ownCommentSwipedAwayWithUndo() throws Exception {
        final String activityID = runBy(backend.store.find("riders", "rider_id", riderID())).getString("activityID");
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("activityID", activityID).putExtra("challengeID", "Myactivity")).setup().get();
        ((EditText) comments.findViewById(R.id.comment_et)).setText("Great pace!");
        comments.findViewById(R.id.send_image).performClick();
        final RecyclerView list = comments.findViewById(R.id.Recycler_comment);
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getAdapter().getItemCount() == 1; } });
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // onSwiped is called directly, as ItemTouchHelper would after a left swipe, and the row
        // leaves the list at once.
        comments.onSwiped(list.findViewHolderForAdapterPosition(0), androidx.recyclerview.widget.ItemTouchHelper.LEFT, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        advance(100);
        // The snackbar's action button is the UNDO that puts the comment back.
        comments.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Past the 5 s undo time, the undone comment is still stored.
        advance(6000);
        assertTrue(backend.store.find("comments", "activity_id", activityID) != null);

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        comments.onSwiped(list.findViewHolderForAdapterPosition(0), androidx.recyclerview.widget.ItemTouchHelper.LEFT, 0);
        // A second swipe with no undo deletes the comment once the undo time has passed.
        advance(6000);
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("comments", "activity_id", activityID) == null; } });
    }

    @Test
    public void likeNotificationShowsActivityAndLikers() throws Exception {
        JSONObject me = backend.store.find("riders", "rider_id", riderID());
        JSONObject fan = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P")
                .put("mobileNumber", "95553" + String.format("%05d", riders)));
        String activityID = runBy(me).getString("activityID");
        backend.store.insert("likes", "likeID", new JSONObject().put("activityID", activityID).put("rider_id", fan.getString("rider_id"))
                .put("like", "1").put("report", "0"));
        // The "shabhash" category opens the detail on its likes.
        final Notify_LikeActivity detail = Robolectric.buildActivity(Notify_LikeActivity.class, new Intent(app, Notify_LikeActivity.class)
                .putExtra("activityID", activityID).putExtra("activityMode", "Running").putExtra("category", "shabhash")
                .putExtra("timelineCardType", "")).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) detail.findViewById(R.id.tv_act_name)).getText().toString().equals("Morning Running"); } });
        final RecyclerView likers = detail.findViewById(R.id.recycle_like);
        waitFor(new Callable<Boolean>() { public Boolean call() { return likers.getAdapter() != null && likers.getAdapter().getItemCount() == 1; } });
        // One like row gives a count of "1".
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_shab_count)).getText().toString());
    }

    /** A like on the rider's own video: the notification shows the video and who liked it; playing it counts a view. */
    @Test
    public void videoLikeNotificationShowsTheVideoLikersAndCountsAView() throws Exception {
        JSONObject fan = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P")
                .put("mobileNumber", "95558" + String.format("%05d", riders)));
        final JSONObject video = backend.store.insert("videos", "videoID", new JSONObject().put("eventID", "C1").put("departmentID", "")
                .put("riderID", riderID()).put("videoTitle", "Morning dance").put("duration", "30").put("date", "2026-12-01").put("views", 3)
                .put("videoURL", "http://203.0.113.10/app/fitapp/videoFeed/videos/v.mp4").put("coverPhotoURL", "")
                .put("shareURL", "http://203.0.113.10/app/fitapp/videoFeed/share.php?videoID="));
        backend.store.insert("videoLikes", "likeID", new JSONObject().put("videoID", video.getString("videoID")).put("riderID", fan.getString("rider_id")));
        final Notify_LikeActivity detail = Robolectric.buildActivity(Notify_LikeActivity.class, new Intent(app, Notify_LikeActivity.class)
                .putExtra("activityID", video.getString("videoID")).putExtra("activityMode", "videoFeed").putExtra("category", "shabhash")
                .putExtra("timelineCardType", "")).setup().get();
        final RecyclerView likers = detail.findViewById(R.id.recycle_like);
        waitFor(new Callable<Boolean>() { public Boolean call() { return likers.getAdapter() != null && likers.getAdapter().getItemCount() == 1; } });
        // The header shows the video's owner, which is this test's rider.
        assertEquals("Meera S", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_shab_count)).getText().toString());
        detail.findViewById(R.id.playbutton).performClick();
        // Playing starts a player screen with the video's URL under "videourl".
        assertEquals("http://203.0.113.10/app/fitapp/videoFeed/videos/v.mp4", shadowOf(detail).getNextStartedActivity().getStringExtra("videourl"));
        // Playing also counts a view, taking views from 3 to 4.
        waitFor(new Callable<Boolean>() { public Boolean call() { return video.optInt("views") == 4; } });
    }

    /** A comment sent from the comment notification of the rider's own video goes on that video. */
    @Test
    public void commentSentFromAVideoCommentNotificationGoesOnTheVideo() throws Exception {
        final JSONObject video = backend.store.insert("videos", "videoID", new JSONObject().put("eventID", "C1").put("departmentID", "")
                .put("riderID", riderID()).put("videoTitle", "Morning dance").put("duration", "30").put("date", "2026-12-01").put("views", 3)
                .put("videoURL", "http://203.0.113.10/app/fitapp/videoFeed/videos/v.mp4").put("coverPhotoURL", "")
                .put("shareURL", "http://203.0.113.10/app/fitapp/videoFeed/share.php?videoID="));
        final Notify_LikeActivity detail = Robolectric.buildActivity(Notify_LikeActivity.class, new Intent(app, Notify_LikeActivity.class)
                .putExtra("activityID", video.getString("videoID")).putExtra("activityMode", "videoFeed").putExtra("category", "comment")
                .putExtra("timelineCardType", "")).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().equals("Meera S"); } });
        detail.findViewById(R.id.float_message).performClick();
        CommentActivity comments = next(CommentActivity.class);
        ((EditText) comments.findViewById(R.id.comment_et)).setText("Lovely moves!");
        comments.findViewById(R.id.send_image).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { JSONObject c = backend.store.find("comments", "comment", "Lovely moves!");
            // The comment must be tied to the video's id with activity mode "videoFeed".
            return c != null && c.optString("activity_id").equals(video.optString("videoID")) && c.optString("activityMode").equals("videoFeed"); } });
    }

    @Test
    public void activityDeletedFromSettings() throws Exception {
        JSONObject me = backend.store.find("riders", "rider_id", riderID());
        final String activityID = runBy(me).getString("activityID");
        // SettingsActivity reads the activity it works on from these prefs.
        PrefController.savePrefs("activityID", activityID, app);
        PrefController.savePrefs("eventID", "Myactivity", app);
        PrefController.savePrefs("dist", "5.20", app);
        PrefController.savePrefs("activityMode", "Running", app);
        PrefController.savePrefs("activityName", "Morning Running", app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.img_delete).performClick();
        // Confirming the delete removes the row from the backend.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("activities", "activityID", activityID) == null; } });
    }

    /** Settings opened from an own activity's detail: renamed, described, map hidden and flagged as a duplicate, then back to My Activities. */
    @Test
    public void activityRenamedMapHiddenAndFlaggedFromSettings() throws Exception {
        ViewActivityDetails detail = detailOfTrackedWalk();
        final JSONObject walk = activities().get(0);
        detail.findViewById(R.id.img_settings).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        ((EditText) settings.findViewById(R.id.et_activityName)).setText("Lake walk");
        ((EditText) settings.findViewById(R.id.et_desc)).setText("Two laps");
        ((android.widget.Switch) settings.findViewById(R.id.switch_map)).setChecked(true);
        // With the map switch on, the save stores mapRestrict "yes"; confirming the duplicate
        // check stores flagDuplicate "2".
        settings.findViewById(R.id.dupcheck).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        advance(10);
        settings.findViewById(R.id.tv_save).performClick();
        // The save is done when the name has changed and the latest dialog is no longer a progress
        // dialog.
        waitFor(new Callable<Boolean>() { public Boolean call() { return "Lake walk".equals(walk.optString("activityName"))
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); } });
        assertEquals("Two laps", walk.getString("description"));
        assertEquals("yes", walk.getString("mapRestrict"));
        assertEquals("no", walk.getString("dataRestrict"));
        assertEquals("2", walk.getString("flagDuplicate"));
        // Confirming the final dialog goes back to My Activities.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        next(MyActivities.class);
    }

    /** A stat unticked in an activity's settings is left out of the detail's stat grid from then on. */
    @Test
    public void statUntickedInSettingsLeavesTheDetailGrid() throws Exception {
        ViewActivityDetails detail = detailOfTrackedWalk();
        assertTrue(gridNames(detail).contains("Average Speed"));
        detail.findViewById(R.id.img_settings).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        RecyclerView stats = settings.findViewById(R.id.list_settings);
        stats.measure(0, 0);
        stats.layout(0, 0, 480, 4000);
        for (int i = 0; i < stats.getChildCount(); i++) {
            // Only the row named "Average Speed" has its tick clicked.
            if (((TextView) stats.getChildAt(i).findViewById(R.id.tv_text)).getText().toString().equals("Average Speed")) {
                stats.getChildAt(i).findViewById(R.id.check).performClick();
            }
        }
        // Leaving with back keeps the change.
        settings.onBackPressed();
        // A new detail screen from the same intent shows the grid as now saved.
        ViewActivityDetails again = Robolectric.buildActivity(ViewActivityDetails.class, detail.getIntent()).setup().get();
        List<String> shown = gridNames(again);
        assertTrue(shown.contains("Distance"));
        assertTrue(!shown.contains("Average Speed"));
    }

    List<String> gridNames(final ViewActivityDetails detail) throws Exception {
        final RecyclerView grid = detail.findViewById(R.id.recyclerview);
        // Waits until the stats grid has rows, then lays it out so each row's name can be read.
        waitFor(new Callable<Boolean>() { public Boolean call() { return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0; } });
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** A followed rider, viewed on their timeline, blocked from the Following menu, unblocked, then unfollowed. */
    @Test
    public void viewedRiderBlockedUnblockedThenUnfollowed() throws Exception {
        String otherMobile = "95554" + String.format("%05d", riders);
        JSONObject other = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P").put("mobileNumber", otherMobile));
        runBy(other);
        backend.store.table("follows").add(new JSONObject().put("follower", mobile).put("following", otherMobile).put("status", "1").put("date", "2026-12-01 08:00:00"));
        MyActivities timeline = ridersTimeline(other, otherMobile);
        final TextView status = timeline.findViewById(R.id.request_Status);
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Following"); } });
        status.performClick();
        // From the Following menu, btn2 blocks and the next dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Blocked"); } });
        // Status codes in follows: "1" following, "3" blocked, "0" requested; no row at all means
        // not following.
        assertEquals("3", followStatus(otherMobile));
        status.performClick();
        // Clicking the Blocked status asks to unblock; confirming returns to following.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Following"); } });
        assertEquals("1", followStatus(otherMobile));
        status.performClick();
        // btn1 unfollows, and the follows row is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        assertEquals(null, followStatus(otherMobile));
    }

    /** Following a private rider leaves a request, which the viewer can take back. */
    @Test
    public void followRequestToAPrivateRiderCancelled() throws Exception {
        String otherMobile = "95557" + String.format("%05d", riders);
        // privacy "private" turns a follow into a request.
        JSONObject other = backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Kiran").put("lastName", "P")
                .put("mobileNumber", otherMobile).put("privacy", "private"));
        runBy(other);
        MyActivities timeline = ridersTimeline(other, otherMobile);
        final TextView status = timeline.findViewById(R.id.request_Status);
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Requested"); } });
        assertEquals("0", followStatus(otherMobile));
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        assertEquals(null, followStatus(otherMobile));
    }

    String followStatus(String following) throws Exception {
        // Finds the first row with this rider as follower and the given mobile as following;
        // returns null when there is none.
        for (JSONObject f : backend.store.table("follows")) {
            if (f.getString("follower").equals(mobile) && f.getString("following").equals(following)) {
                return f.getString("status");
            }
        }
        return null;
    }

    /** The last week's cards, kept on the phone by an online visit, are what the timeline shows when Retry finds no network. */
    @Test
    public void ownTimelineShownFromThePhoneWhenOffline() throws Exception {
        // A start time of now keeps the card inside the last week.
        runBy(backend.store.find("riders", "rider_id", riderID())).put("startTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        PrefController.savePrefs("type", "", app);
        PrefController.savePrefs("meventID", "Myactivity", app);
        // The online visit leaves the cards stored on the phone.
        list(Robolectric.buildActivity(MyActivities.class).setup().get(), R.id.rideRecyclerView, 1);

        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyActivities offline = Robolectric.buildActivity(MyActivities.class).setup().get();
        offline.findViewById(R.id.btn_retry).performClick();
        RecyclerView cards = list(offline, R.id.rideRecyclerView, 1);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Morning Running", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_activityname)).getText().toString());
    }

    /** Settings of an own activity: its mode changed to Running, then the activity reassigned to a joined challenge. */
    @Test
    public void activityModeChangedAndChallengeReassigned() throws Exception {
        backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", "C1").put("rider_id", riderID()).put("how", "app"));
        final JSONObject walk = runBy(backend.store.find("riders", "rider_id", riderID())).put("rideMode", "Walking");
        PrefController.savePrefs("activityID", walk.getString("activityID"), app);
        PrefController.savePrefs("eventID", "Myactivity", app);
        PrefController.savePrefs("dist", "5.20", app);
        PrefController.savePrefs("avgSpeed", "10.40", app);
        PrefController.savePrefs("activityMode", "Walking", app);
        PrefController.savePrefs("finished", "0", app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((android.widget.Spinner) settings.findViewById(R.id.spinner_activity)).setSelection(1);
        // Spinner position 1 is Running; Modify sends the new mode up.
        settings.findViewById(R.id.btn_modify).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return "Running".equals(walk.optString("rideMode")); } });

        settings.findViewById(R.id.et_assign).performClick();
        final RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // One joined challenge to choose from.
        waitFor(new Callable<Boolean>() { public Boolean call() { return choices.getAdapter() != null && choices.getAdapter().getItemCount() == 1; } });
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 2000);
        choices.getChildAt(0).performClick();
        settings.findViewById(R.id.btn_assign).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return "C1".equals(walk.optString("challengeID")); } });
    }

    /** Moving activities: from the timeline's Move menu, all of the rider's activities selected and moved to a joined challenge. */
    @Test
    public void activitiesMovedInBulk() throws Exception {
        backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", "C2").put("rider_id", riderID()).put("how", "app"));
        JSONObject me = backend.store.find("riders", "rider_id", riderID());
        final JSONObject first = runBy(me), second = runBy(me);
        PrefController.savePrefs("type", "", app);
        PrefController.savePrefs("meventID", "Myactivity", app);
        MyActivities timeline = Robolectric.buildActivity(MyActivities.class).setup().get();
        // The timeline's Move menu item opens MoveActivty.
        shadowOf(timeline).clickMenuItem(R.id.move);
        life.cykul.com.lifeCykul.myActivities.MoveActivty move = next(life.cykul.com.lifeCykul.myActivities.MoveActivty.class);
        final RecyclerView rows = move.findViewById(R.id.rideRecyclerView);
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter().getItemCount() == 2; } });
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // Select all, then Move, then pick a challenge and confirm.
        move.findViewById(R.id.buttonSelectAll).performClick();
        move.findViewById(R.id.move_button).performClick();
        final RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() { public Boolean call() { return choices.getAdapter() != null && choices.getAdapter().getItemCount() == 1; } });
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 2000);
        choices.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return "C2".equals(first.optString("challengeID")) && "C2".equals(second.optString("challengeID")); } });
    }

    /** Share card: from the activity detail's share button, the card is saved as a PNG and offered through the app's FileProvider. */
    @Test
    public void shareCardFromActivityDetail() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // FileProvider keeps each authority's roots in a static cache: drop those of an earlier test's storage folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ViewActivityDetails detail = detailOfTrackedWalk();
        advance(1000);
        detail.findViewById(R.id.btn_share).performClick();
        life.cykul.com.lifeCykul.myActivities.ShareActivity card = next(life.cykul.com.lifeCykul.myActivities.ShareActivity.class);
        assertEquals("1.55", ((TextView) card.findViewById(R.id.tv_dist)).getText().toString());
        android.view.View image = card.findViewById(R.id.rl_image);
        // Measured and laid out at 480 by 480 so the card image has a size to turn into a PNG.
        image.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 480, 480);
        card.findViewById(R.id.rl_share).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and that intent's stream is the card's content URI.
        android.net.Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("life.cykul.com.lifeCykul.provider", shared.getAuthority());
        // A byte can be read, so the URI resolves to a written file.
        assertTrue(app.getContentResolver().openInputStream(shared).read() >= 0);
    }

    RecyclerView sheetList(final int rows) throws Exception {
        // Takes the latest dialog's list, waits until it holds the given number of rows, then lays
        // it out so those rows exist as child views.
        final RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getAdapter() != null && list.getAdapter().getItemCount() == rows; } });
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Surya Namaskar: the pace list (seconds per set) and the theme list, a count-only theme and a theme with its own pace. */
    @Test
    public void suryaNamaskarPaceAndThemes() throws Exception {
        Suryanamaskar sn = Robolectric.buildActivity(Suryanamaskar.class, new Intent(app, Suryanamaskar.class)
                .putExtra("mode", "Surya Namaskar").putExtra("imageurl", "").putExtra("activtybase", "CountBased")).setup().get();
        sn.findViewById(R.id.tvpace).performClick();
        // The second pace gives 36 seconds per set.
        sheetList(4).getChildAt(1).findViewById(R.id.card).performClick();
        assertEquals("Pace = 36 sec per set", ((TextView) sn.findViewById(R.id.pacevalue)).getText().toString());

        sn.findViewById(R.id.tvtheme).performClick();
        // The second theme counts only, with no audio.
        sheetList(2).getChildAt(1).findViewById(R.id.cardview).performClick();
        assertEquals("Theme : Silent Count", ((TextView) sn.findViewById(R.id.tvthemename)).getText().toString());
        sn.findViewById(R.id.tvtheme).performClick();
        // The first theme has its own audio and 5 sets.
        sheetList(2).getChildAt(0).findViewById(R.id.cardview).performClick();
        assertEquals("Morning Chant", ((TextView) sn.findViewById(R.id.tv_audioname)).getText().toString());
        assertEquals("5 sets", ((TextView) sn.findViewById(R.id.theme_sets)).getText().toString());
        assertEquals(android.view.View.VISIBLE, sn.findViewById(R.id.ll_theme).getVisibility());

        // Played twice (Repeat after the audio ends): the saved time covers both plays.
        final android.media.MediaPlayer[] audio = new android.media.MediaPlayer[1];
        // The audio source gets a 180000 ms (three-minute) duration, so playing it is valid.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/app/images/audio/SNnew.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
                // Only the first player created is kept: the theme's audio.
                if (audio[0] == null) audio[0] = player;
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            } });
        sn.findViewById(R.id.startButton).performClick();
        final TextView time = sn.findViewById(R.id.tv_time);
        waitFor(new Callable<Boolean>() { public Boolean call() { return time.getText().toString().equals("00:00:01"); } });
        // The audio ending asks whether to repeat; button1 plays it again.
        shadowOf(audio[0]).invokeCompletionListener();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return time.getText().toString().equals("00:00:02"); } });
        shadowOf(audio[0]).invokeCompletionListener();
        // The second ending, answered with button2, ends the session and opens the save screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        advance(10);
        Intent save = null;
        for (Intent i = shadowOf(sn).getNextStartedActivity(); i != null; i = shadowOf(sn).getNextStartedActivity()) {
            save = i;
        }
        // 5 sets per play, played twice, gives "10".
        assertEquals("10", save.getStringExtra("sets"));
        // Fixed-width HH:MM:SS strings compare in time order.
        assertTrue(save.getStringExtra("time").compareTo("00:00:02") >= 0);

        // Reset starts over, leaving the stopped audio stopped.
        sn.findViewById(R.id.reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        advance(10);
        // After Reset the audio is left STOPPED.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(audio[0]).getState());
    }

    static Location fix(double lat, double lng, float speed) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(speed);
        // Wall-clock time and elapsed realtime are both set, so each fix carries current
        // timestamps.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    static Callable<Boolean> finished(final Activity activity) {
        // Used with waitFor for screens that finish themselves once they have their answer.
        return new Callable<Boolean>() { public Boolean call() { return activity.isFinishing(); } };
    }
}
