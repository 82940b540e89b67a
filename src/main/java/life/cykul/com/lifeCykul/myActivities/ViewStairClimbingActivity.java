/*
 * Shows the activity_view_stair_climbing layout and nothing more; it keeps no state and handles no
 * input.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;

public class ViewStairClimbingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_stair_climbing);
    }
}
