package life.cykul.com.lifeCykul.sidemenu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;

/**
 * My Preferred League: hosts Pref_league_body, where a league is chosen for each activity.
 */
public class PrefLeague extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pref_league);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pref_league_container, new Pref_league_body())
                    .commit();
        }
    }
}
