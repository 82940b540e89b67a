/*
 * Checks that the app writes a checked-in rider's presence to the Firebase node
 * "CheckInList/<rider>/status" as the home screen comes to the front and as it is paused and
 * stopped. status() reads the node once through a single-value listener. The rider id goes both
 * into PrefController and into SplashScreen's static field before the home screen is built.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import apptest.AppTest;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

/** IxtelinApp marks a checked-in rider online ("0") while the app is in front and away ("-1") once it goes back. */
public class PresenceTest extends AppTest {

    private String status(String rider) {
        // A one-element array lets the anonymous listener hand its value out; it stays null if no
        // answer comes within the advance.
        final String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference("CheckInList/" + rider + "/status")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        advance(10);
        return value[0];
    }

    @Test
    public void checkedInRiderGoesOnlineAndAway() {
        Map<String, Object> entry = new HashMap<>();
        // Starting at "-1" means a "0" can only have come from the home screen opening.
        entry.put("status", "-1");
        FirebaseDatabase.getInstance().getReference("CheckInList/501").setValue(entry);
        PrefController.savePrefs("riderID", "501", RuntimeEnvironment.getApplication());
        SplashScreen.rideridds = "501";

        ActivityController<HomeScreenV2> home = Robolectric.buildActivity(HomeScreenV2.class).setup();
        advance(100);
        assertEquals("0", status("501"));

        // Pausing and stopping stands for the app going to the back; the 1000 ms advance lets the
        // write reach the node.
        home.pause().stop();
        advance(1000);
        assertEquals("-1", status("501"));
    }
}
