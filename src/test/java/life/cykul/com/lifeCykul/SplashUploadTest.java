/*
 * Runs the splash screen under Robolectric after placing a rider ID in preferences and rows
 * directly in the offline activity and QR-scan databases, then waits for the screen's background
 * work to act on them. The first case checks that both rows reach the backend's activities and
 * scans tables carrying the saved rider ID and are deleted locally. The second stops the backend
 * first, so the photo upload fails and the row must survive and become visible.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.database.ScandataDatabase;

/** The splash screen's loop uploads activities saved offline and queued QR scans, then clears them locally. */
public class SplashUploadTest extends AppTest {

    @Test
    public void offlineActivityAndScanAreUploadedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The rider ID is saved before the splash screen starts, because both uploaded records are
        // expected to carry it as "42".
        PrefController.savePrefs("riderID", "42", context);
        final OfflineDatabaseHelper offline = new OfflineDatabaseHelper(context);
        offline.insertData("act-1", "", "9000000001", "2.5", "10", "9", "Walk", "robolectric", "900", "880",
                "1700000000000", "1700000900000", "public", "0", "0", "12.9", "77.5", "900", "Morning walk", "", "", "",
                "gps", "1.0");
        // The row's status is set to "true" before launch, and the upload loop is expected to take
        // the row from that state.
        offline.updateDataStatus("act-1", "true");
        final ScandataDatabase scans = new ScandataDatabase(context);
        scans.insertData("E1", "D1", "QR-7", "12.9", "77.5", "2026-12-14 08:00:00");

        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only both counts reaching zero shows that every upload and its local deletion
                // finished. Checking a single table could let the assertions run while the other
                // upload is still pending.
                return offline.getCount() == 0 && scans.getCount() == 0;
            }
        });

        // The last element of the table is the newest insert, so it is the record this test
        // caused.
        JSONObject saved = backend.store.table("activities").get(backend.store.table("activities").size() - 1);
        assertEquals("42", saved.getString("rider_id"));
        JSONObject scan = backend.store.table("scans").get(backend.store.table("scans").size() - 1);
        assertEquals("QR-7", scan.getString("qrcode"));
        assertEquals("42", scan.getString("riderID"));
    }

    /** A stored activity with a photo goes up as a multipart save; when that fails it is handed to the Offline Activities list. */
    @Test
    public void failedPhotoUploadIsListedUnderOfflineActivities() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("riderID", "42", context);
        final OfflineDatabaseHelper offline = new OfflineDatabaseHelper(context);
        offline.insertDatawithImage("act-2", "Myactivity", "9000000001", "0", "", "", "Push-Ups", "robolectric", "00:01:10", "00:01:10",
                "2026-12-14 06:00:00", "2026-12-14 06:01:10", "public", "no", "no", "", "", "", "Push-Ups", "", "2", "35",
                "CountBased", "1.0", new byte[]{1, 2, 3}, "true", "0", "");
        // Stopping the backend before launch makes the multipart save fail, which is the path
        // under test.
        backend.stop();
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One visible row means the failed upload was moved into the rider's list. The
                // total count of one then shows it was neither deleted nor duplicated.
                return offline.getAllVissibleDataCount() == 1;
            }
        });
        assertEquals(1, offline.getCount());
    }
}
