/*
 * Each test opens an analytics session by building SplashScreen and then polls for the results.
 * Results show up either in the test backend's tables or in the SDK's SQLite files under the app's
 * database path. rows copies a table under the store's lock so that iterating cannot race the
 * backend's writes. chunkWith polls those copies for a chunk of one session that lists a named
 * entry. query and waitForQuery read a single value from an SDK database. startApp and forgetSdk
 * bracket each test so SDK state never carries across tests; forgetSdk runs before AppTest's own
 * @After.
 */
package com.ixtelin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.survey.IxtelinActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import apptest.AppTest;
import backend.AnalyticsScripts;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.SplashScreen;

/** The analytics SDK's jobs, from the app's start (IxtelinApp, SplashScreen) to what the stand-in receives. */
public class AnalyticsTest extends AppTest {

    private Application app;
    /**
     * Kept so that tests can drive the same splash through pause, stop, restart and resume as
     * background and foreground transitions.
     */
    private ActivityController<SplashScreen> splash;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (!SdkReset.startedFor(app)) {
            // an earlier test's SDK was still held: start it for this app as IxtelinApp does
            SdkReset.reset();
            IxtelinSDK.initialize("YOUR_IXTELIN_APP_ID", app);
        }
    }

    @After
    public void forgetSdk() throws Exception {
        SdkReset.reset();
    }

    private String launch() {
        splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // setup runs create, start and resume, so a session id is expected to exist as soon as it
        // returns.
        return SDKController.getInstance().getSessionId();
    }

    private List<JSONObject> rows(String table) {
        synchronized (backend.store) {
            // The copy is taken under the same lock the backend writes under; callers then iterate
            // it freely.
            return new ArrayList<>(backend.store.table(table));
        }
    }

    /** The entry of a chunk_details list with that name (event name, screen class or incident type), or null. */
    private static JSONObject named(JSONObject chunk, String list, String name) throws Exception {
        JSONArray entries = AnalyticsScripts.flatten(chunk.getJSONObject("chunk_details").opt(list));
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            // One name is checked against three keys, so an event name, a screen class or an
            // incident type all match. optString returns "" for a missing key, so entries lacking
            // a key never throw.
            if (name.equals(e.optString("name")) || name.equals(e.optString("navigation_id"))
                    || name.equals(e.optString("incident_type"))) {
                return e;
            }
        }
        return null;
    }

    /** Waits for a chunk of the session whose chunk_details list holds an entry of that name. */
    private JSONObject chunkWith(final String sessionId, final String list, final String name) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Every poll re-copies the table; the first chunk of this session holding the name
                // wins.
                for (JSONObject chunk : rows("analytics_chunks")) {
                    // A chunk without session_info throws out of call and fails the test instead
                    // of being skipped.
                    if (sessionId.equals(chunk.getJSONObject("session_info").getString("id"))
                            && named(chunk, list, name) != null) {
                        found[0] = chunk;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    private String query(String database, String sql) {
        // The database is reopened read-only on each call, so every poll sees what the SDK has
        // committed. The result is the first column of the first row, or null for no rows.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private void waitForQuery(final String database, final String sql, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // expected.equals(null) is false, so an empty result keeps the wait going.
                return expected.equals(query(database, sql));
            }
        });
    }

    @Test
    public void startLoadsConfigAndStartsASessionWithAppAndDeviceInfo() throws Exception {
        String sid = launch();
        JSONObject chunk = chunkWith(sid, "app_events", "App Open");
        assertEquals(app.getPackageName(), chunk.getJSONObject("app_info").getString("bundle_id"));
        assertEquals(SDKController.getInstance().getDeviceID(), chunk.getJSONObject("device_info").getString("id"));
        // SDK files are named by session id; for sid "abc", this reads "abc_basic_info.db".
        assertEquals(app.getPackageName(), query(sid + "_basic_info.db", "SELECT bundle_id FROM app_info_tbl"));
        assertEquals(sid, query(sid + "_session.db", "SELECT session_id FROM session_info_tbl"));
        // the first foreground posts the device's details for config; the server's config is kept for the next start
        final File config = new File(app.getNoBackupFilesDir(), "config.cfg");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Passes once config.cfg exists and its text contains "Monitoring", which shows
                // the server's config was saved.
                return config.exists() && new String(Files.readAllBytes(config.toPath())).contains("Monitoring");
            }
        });
        // The last row is the newest config request, the one this launch posted.
        JSONObject posted = rows("analytics_config_requests").get(rows("analytics_config_requests").size() - 1);
        assertEquals("YOUR_IXTELIN_APP_ID", posted.getString("appId"));
        assertEquals(SDKController.getInstance().getDeviceID(), posted.getJSONObject("device_info").getString("id"));
    }

    /** On the first foreground the SDK asks for the last 30 days' event counts, five days a request, keeps them, and starts its hourly counts. */
    @Test
    public void firstForegroundFetchesTheLastThirtyDaysOfHistoryThenEventsAreCountedByTheHour() throws Exception {
        // Formatted in the default time zone as yyyy-MM-dd, matching the day part of the seeded
        // launch_time_string.
        final String twoDaysAgo = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L));
        // Seeded before launch so that the history requests find one App Open on that day.
        synchronized (backend.store) { // what this device sent two days ago
            backend.store.table("analytics_chunks").add(new JSONObject().put("session_info", new JSONObject().put("id", "earlier")
                    .put("device_id", SDKController.getInstance().getDeviceID()).put("launch_time_string", twoDaysAgo + "T08:00:00.000+0000"))
                    .put("chunk_details", new JSONObject().put("app_events", new JSONArray().put(new JSONObject().put("name", "App Open")))));
        }
        launch();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Thirty days at five days per request gives 30 / 5 = 6 requests.
                return backend.requests("historic-data").size() == 6;
            }
        });
        // The only counts kept are the seeded day's single App Open.
        waitForQuery("user_info.db", "SELECT h_data FROM complete_h_data", "{\"" + twoDaysAgo + "\":{\"App Open\":1}}");
        // from then on each event is also counted by the hour, with its attributes
        HashMap<String, String> mode = new HashMap<>();
        mode.put("mode", "Walking");
        IxtelinSDK.logAppEvent("ActivityType", mode);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String hours = query("user_info.db", "SELECT group_concat(h_data) FROM h_data");
                // Hourly rows name each attribute as event|key|value, so "ActivityType" with mode
                // "Walking" becomes "ActivityType|mode|Walking". group_concat joins every row, so
                // a match in any hour passes.
                return hours != null && hours.contains("\"operand\":\"ActivityType|mode|Walking\"");
            }
        });
    }

    @Test
    public void eventsAndNavigationAreStoredAndSentInChunksAndAFailedChunkIsRetried() throws Exception {
        String sid = launch();
        chunkWith(sid, "app_events", "App Open");
        // Chunk 1 is marked sent_status "1" once the backend has accepted it.
        waitForQuery(sid + "_session.db", "SELECT sent_status FROM chunk_meta_tbl WHERE number=1", "1");

        // While this table has a row, uploads are not accepted: chunk 2 stays at "0" until the
        // table is cleared below.
        backend.store.insert("analytics_outage", "id", new JSONObject());
        HashMap<String, String> params = new HashMap<>();
        params.put("challengeName", "Ride 50");
        IxtelinSDK.logAppEvent("ChallengeClicked", params);
        // Counting the earlier uploads first lets the wait prove that a new upload was attempted
        // after backgrounding.
        int tries = backend.requests("gzip-chunks").size();
        splash.pause().stop();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("gzip-chunks").size() > tries;
            }
        });
        assertEquals("0", query(sid + "_session.db", "SELECT sent_status FROM chunk_meta_tbl WHERE number=2"));
        assertEquals("{\"challengeName\":\"Ride 50\"}",
                query(sid + "_core_chunks.db", "SELECT additional_info FROM app_events WHERE name='ChallengeClicked'"));
        assertEquals(SplashScreen.class.getName(), query(sid + "_core_chunks.db", "SELECT navigation_id FROM nav_events"));

        // back after the server recovered and the session timed out: the stored chunk goes again
        synchronized (backend.store) {
            backend.store.table("analytics_outage").clear();
        }
        // 31 minutes of looper time; the resend below reuses the original session id.
        advance(31 * 60 * 1000);
        splash.restart().resume();
        JSONObject chunk = chunkWith(sid, "app_events", "ChallengeClicked");
        // The resent chunk still holds the navigation recorded before the failure.
        assertEquals(SplashScreen.class.getName(), chunk.getJSONObject("chunk_details").getJSONArray("navigation_events")
                .getJSONObject(0).getString("navigation_id"));
        waitForQuery(sid + "_session.db", "SELECT sent_status FROM chunk_meta_tbl WHERE number=2", "1");
    }

    @Test
    public void backgroundEndsTheChunkAndALongAbsenceStartsANewSession() throws Exception {
        String first = launch();
        // Pause and stop put the app in the background and close the current chunk with a
        // BACKGROUND system event.
        splash.pause().stop();
        chunkWith(first, "system_events", "BACKGROUND");
        splash.restart().resume();
        // An immediate return keeps the same session.
        assertEquals(first, SDKController.getInstance().getSessionId());

        splash.pause().stop();
        // Waits until chunk 3 is marked sent before the long absence begins.
        waitForQuery(first + "_session.db", "SELECT sent_status FROM chunk_meta_tbl WHERE number=3", "1");
        advance(31 * 60 * 1000);
        splash.restart().resume();
        String second = SDKController.getInstance().getSessionId();
        // After 31 minutes away, resuming gives a new session id.
        assertNotEquals(first, second);
        splash.pause().stop();
        // The new session's chunk carries its own FOREGROUND event.
        chunkWith(second, "system_events", "FOREGROUND");
    }

    @Test
    public void userIdentityAndAttributesReachTheNextChunk() throws Exception {
        String sid = launch();
        chunkWith(sid, "app_events", "App Open");
        // Identity and attributes are set after the first chunk was sent, so they must appear in
        // the chunk closed by the next background.
        IxtelinSDK.setUserIdentifier("rider-42");
        HashMap<String, String> info = new HashMap<>();
        info.put("City", "Pune");
        IxtelinSDK.setUserCustomInfo(info);
        splash.pause().stop();
        JSONObject chunk = chunkWith(sid, "system_events", "BACKGROUND");
        assertEquals("rider-42", chunk.getJSONObject("session_info").getString("custom_user_id"));
        assertEquals("Pune", chunk.getJSONObject("chunk_details").getJSONObject("user_attributes").getString("City"));
    }

    @Test
    public void aCrashIsRecordedSentAndHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // Installed before launch; it receives the exception only if the handler in place when the
        // crash happens passes it on.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                handedOn[0] = e;
            }
        });
        String sid = launch();
        final RuntimeException boom = new RuntimeException("track upload broke");
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Thrown on a separate thread so the test thread survives; join makes sure the
                // handlers have run before the assertion.
                throw boom;
            }
        });
        worker.start();
        worker.join();
        assertSame(boom, handedOn[0]);
        JSONObject chunk = chunkWith(sid, "incidents", "ApplicationCrash");
        JSONObject incident = named(chunk, "incidents", "ApplicationCrash");
        JSONObject crash = named(chunk, "app_events", "app_crashed");
        // The incident and the app_crashed event are tied by a shared incident_id.
        assertEquals(incident.getString("incident_id"), crash.getJSONObject("additional_info").getString("incident_id"));
        assertEquals("track upload broke", crash.getJSONObject("additional_info").getString("crash_cause"));
        assertTrue(chunk.getJSONObject("session_info").getBoolean("is_fatal"));
    }

    @Test
    public void loggedExceptionsAreSentToTheLogsEndpoint() throws Exception {
        final String sid = launch();
        // Backgrounding right after logging the exception is what this test waits on to see it
        // sent.
        SDKController.getInstance().logException("ride_sync", new IllegalStateException("no track points"));
        splash.pause().stop();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (JSONObject log : rows("analytics_logs")) {
                    // Only the first exception of each stored log is examined.
                    JSONObject e = log.getJSONArray("exceptions").getJSONObject(0);
                    if (sid.equals(log.getString("session_id")) && e.getString("name").equals("ride_sync")
                            && e.getString("stacktrace").contains("no track points")) {
                        // A matching log with a different path returns false, so the wait runs on
                        // until it times out and fails.
                        return log.getString("path").equals("/v1/api/apps/YOUR_IXTELIN_APP_ID/logs");
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void aReturningRiderGetsTheSurveyAndTheAnswersAreSent() throws Exception {
        launch();
        // the survey configs' answer is kept for the next start
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // count(*) comes back as the string "0" while no config is stored.
                return app.getDatabasePath("helper_messages.db").exists() && !"0".equals(query("helper_messages.db", "SELECT count(*) FROM configs"));
            }
        });
        advance(100);
        // The second launch is the returning start that shows the survey.
        launch();
        IxtelinActivity survey = next(IxtelinActivity.class);
        assertEquals("Welcome back!", ((TextView) survey.findViewById(R.id.title)).getText().toString());
        survey.findViewById(R.id.optionYes).performClick();
        advance(100);
        // The view with id 11 is the option sent back as answer 11 for question 1.
        survey.findViewById(11).performClick();
        survey.findViewById(R.id.action_button).performClick();
        // One second of looper time lets the second question appear before it is answered.
        advance(1000);
        survey.findViewById(R.id.happy).performClick();
        // The happy choice is recorded as answer 4 for question 2, and submitting it finishes the
        // survey.
        survey.findViewById(R.id.action_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows("analytics_survey_responses").isEmpty();
            }
        });
        JSONObject answer = rows("analytics_survey_responses").get(0);
        assertEquals("survey-returning-rider", answer.getString("survey_id"));
        assertEquals("[{\"question_id\":1,\"answers\":[11]},{\"question_id\":2,\"answers\":[4]}]",
                answer.getJSONArray("responses").toString());
        assertTrue(survey.isFinishing());
    }
}
