/*
 * Shows a coach package screen with a toolbar offering up navigation, and a card whose detail
 * section expands or collapses each time tv_details is tapped, with the label switching between
 * "View Details" and "Hide Details" to match.
 */
package life.cykul.com.lifeCykul.quiz;

import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import life.cykul.com.lifeCykul.R;

public class CoachPackages extends AppCompatActivity {

    LinearLayout ll_sub1;
    TextView tv_details;
    CardView ll_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_packages);

        // The layout's toolbar becomes the action bar, so the following getSupportActionBar calls
        // configure it: the up arrow is shown and the title is hidden.
        setSupportActionBar((Toolbar) findViewById(R.id.in_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tv_details = (TextView) findViewById(R.id.tv_details);

        ll_sub1 = (LinearLayout) findViewById(R.id.ll_sub1);

        ll_card = (CardView) findViewById(R.id.ll_card);

        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The section's current visibility decides the direction, so successive taps
                // alternate between collapsing and expanding it.
                if (ll_sub1.getVisibility() == View.VISIBLE) {

                    // beginDelayedTransition has to run before the visibility change so that the
                    // card animates its resize instead of jumping to the new size.
                    TransitionManager.beginDelayedTransition(ll_card, new AutoTransition());
                    ll_sub1.setVisibility(View.GONE);
                    tv_details.setText("View Details");
                } else {

                    TransitionManager.beginDelayedTransition(ll_card, new AutoTransition());
                    ll_sub1.setVisibility(View.VISIBLE);
                    tv_details.setText("Hide Details");
                }

            }
        });
    }
}
