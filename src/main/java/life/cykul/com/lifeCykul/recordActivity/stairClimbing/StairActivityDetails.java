/*
 * Shows the stair challenge details layout and does nothing beyond inflating it in onCreate.
 */
package life.cykul.com.lifeCykul.recordActivity.stairClimbing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;

public class StairActivityDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stair_details);
    }
}
