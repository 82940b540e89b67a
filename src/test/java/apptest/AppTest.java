package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import org.junit.After;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;
import com.ixtelin.androidsdk.SdkReset;
import com.google.firebase.database.FirebaseDatabase;
import life.cykul.com.lifeCykul.PrefController;

/**
 * The one Robolectric configuration every test shares: the backend stand-in started, every host routed to it, and
 * the manifest's lifecycle provider started as Android does, so the real IxtelinApp sees process lifecycle events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        Hosts.route(backend.port());
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** Each test is a new process to the app, with a backend of its own: the SDK, the realtime database and the process-wide lifecycle owner start over. */
    @After
    public void freshProcess() throws Exception {
        backend.stop();
        SdkReset.reset();
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(owner, "mRegistry", new LifecycleRegistry(owner));
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A rider in the stand-in's store, found by number or signed up. */
    protected JSONObject rider(String mobile, String first) throws Exception {
        JSONObject rider = backend.store.find("riders", "mobileNumber", mobile);
        return rider != null ? rider : backend.store.insert("riders", "rider_id", new JSONObject().put("key", "91-" + mobile).put("code", "91")
                .put("mobileNumber", mobile).put("firstName", first).put("lastName", "Test").put("profileUrl", "").put("gender", "male").put("city", "Pune"));
    }

    /** That rider, logged in on the device as the app's login leaves it. */
    protected JSONObject loggedIn(String mobile, String first) throws Exception {
        JSONObject rider = rider(mobile, first);
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("login", "success", app);
        PrefController.savePrefs("riderID", rider.getString("rider_id"), app);
        PrefController.savePrefs("mobileNumber", mobile, app);
        PrefController.savePrefs("firstName", first, app);
        PrefController.savePrefs("lastName", "Test", app);
        return rider;
    }

    /** The phone's address book, which the app may read: the contacts given as name and number, one phone row each. */
    protected static void phoneContacts(String... nameAndNumber) {
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY).get().rows = nameAndNumber;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** The contacts provider: answers the phone rows phoneContacts gave it. */
    public static class PhoneContacts extends ContentProvider {
        String[] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && i < rows.length; i += 2) {
                cursor.addRow(new Object[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, i / 2 + 1, rows[i], rows[i + 1]});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The screen's list once it holds at least count rows, laid out so that its rows exist. */
    protected static RecyclerView list(final Activity screen, final int id, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rows = screen.findViewById(id);
                return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count;
            }
        });
        RecyclerView rows = screen.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    /** Runs the main looper until the condition holds (Volley answers arrive on it), failing after 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the app's timers run for the given time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started (waiting for it), checked and brought up as Android would. */
    public static <T extends Activity> T next(final Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
