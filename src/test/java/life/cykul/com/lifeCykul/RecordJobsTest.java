package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.BMI.BMICalculation;
import life.cykul.com.lifeCykul.BMI.BMIResult;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.offlineSavedActivities.OfflineSavedActivity;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.SaveActivity;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.ScanQRCodeActivity;
import me.dm7.barcodescanner.zbar.Result;

/** Recording and my-activities jobs, driven through their screens against the backend stand-in and SQLite. */
public class RecordJobsTest extends AppTest {
    Context app;

    @Before
    public void rider() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (backend.store.find("riders", "mobileNumber", "9100000001") == null) {
            backend.store.insert("riders", "rider_id", new JSONObject().put("firstName", "Meera").put("lastName", "S")
                    .put("mobileNumber", "9100000001").put("key", "91-9100000001"));
        }
        String riderID = backend.store.find("riders", "mobileNumber", "9100000001").getString("rider_id");
        PrefController.savePrefs("riderID", riderID, app);
        PrefController.savePrefs("mobileNumber", "9100000001", app);
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "Myactivity").apply();
    }

    String riderID() {
        return PrefController.loadPreferences("riderID", "", app);
    }

    List<JSONObject> activities() {
        return backend.store.table("activities");
    }

    @Test
    public void bmiFromWeightAndHeight() throws Exception {
        BMICalculation calc = Robolectric.buildActivity(BMICalculation.class).setup().get();
        ((EditText) calc.findViewById(R.id.et_weight)).setText("80");
        ((EditText) calc.findViewById(R.id.et_height)).setText("200");
        calc.findViewById(R.id.bt_calbmi).performClick();
        BMIResult result = next(BMIResult.class);
        assertEquals("20.0", ((TextView) result.findViewById(R.id.tv_bmi)).getText().toString());
    }

    @Test
    public void plankTimedThenSaved() throws Exception {
        PlankActivity plank = Robolectric.buildActivity(PlankActivity.class,
                new Intent(app, PlankActivity.class).putExtra("type", "Plank").putExtra("activtybase", "TimeBased")).setup().get();
        plank.findViewById(R.id.btn_start).performClick();
        final TextView timer = plank.findViewById(R.id.tv_timer);
        waitFor(new Callable<Boolean>() { public Boolean call() { return timer.getText().toString().equals("00:00:02"); } });
        plank.findViewById(R.id.btn_stop).performClick();
        plank.findViewById(R.id.btn_finish).performClick();
        Intent save = shadowOf(plank).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("00:00:02", save.getStringExtra("time"));
        assertEquals("TimeBased", save.getStringExtra("modetype"));

        int before = activities().size();
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        screen.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == before + 1; } });
        JSONObject saved = activities().get(before);
        assertEquals("Plank", saved.getString("rideMode"));
        assertEquals("00:00:02", saved.getString("elapsedTime"));
        assertEquals(riderID(), saved.getString("rider_id"));
    }

    @Test
    public void offlineActivitySavedLater() throws Exception {
        OfflineDatabaseHelper db = new OfflineDatabaseHelper(app);
        db.insertDatawithImage("4242", "Myactivity", "9100000001", "0", "", "", "Push-Ups", "device", "00:01:10", "00:01:10",
                "2026-12-14 06:00:00", "2026-12-14 06:01:10", "public", "no", "no", "", "", "", "Push-Ups", "", "2", "35",
                "CountBased", "1.0", new byte[0], "false", "0", "");
        OfflineSavedActivity list = Robolectric.buildActivity(OfflineSavedActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rideRecyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        int before = activities().size();
        rows.getChildAt(0).findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return activities().size() == before + 1; } });
        assertEquals("35", activities().get(before).getString("sets"));
        assertEquals(0, db.getAllVissibleDataCount());
    }

    @Test
    public void stairClimbStartAndEndScans() throws Exception {
        ScanQRCodeActivity start = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent(app, ScanQRCodeActivity.class).putExtra("challengeID", "Myactivity").putExtra("type", "start")).setup().get();
        Result code = new Result();
        code.setContents("STAIR-A-F0");
        start.handleResult(code);
        waitFor(finished(start));
        assertEquals("success", shadowOf(start).getResultIntent().getStringExtra("result"));

        ScanQRCodeActivity end = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent(app, ScanQRCodeActivity.class).putExtra("challengeID", "Myactivity").putExtra("type", "end")).setup().get();
        code.setContents("STAIR-A-F2");
        end.handleResult(code);
        waitFor(finished(end));
        Intent result = shadowOf(end).getResultIntent();
        assertEquals("success", result.getStringExtra("result"));
        assertEquals("36", result.getStringExtra("steps"));
    }

    static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() { public Boolean call() { return activity.isFinishing(); } };
    }
}
