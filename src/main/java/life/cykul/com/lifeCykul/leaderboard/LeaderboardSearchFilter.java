/*
 * Activity that only inflates activity_leaderboard_search_filter when created; it reads no input
 * and returns no result.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;

public class LeaderboardSearchFilter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_search_filter);
    }
}
