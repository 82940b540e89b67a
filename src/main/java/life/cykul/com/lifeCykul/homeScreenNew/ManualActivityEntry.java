package life.cykul.com.lifeCykul.homeScreenNew;

import android.os.Bundle;

import life.cykul.com.lifeCykul.challengeInfo.ManualEntry;

/**
 * Manual activity entry of a league or sport (extra eventID): the manual entry page, which reads
 * the challenge from MyPref "eventID", so the extra is stored there first.
 */
public class ManualActivityEntry extends ManualEntry {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String eventID = getIntent().getStringExtra("eventID");
        if (eventID != null) {
            getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("eventID", eventID).apply();
        }
        super.onCreate(savedInstanceState);
    }
}
