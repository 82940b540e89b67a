/*
 * Shows a fixed completion screen with a toolbar; the home button and the toolbar's up arrow both
 * close the activity, returning to the screen beneath it.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.R;

import org.json.JSONObject;

public class QuizSuccespage extends AppCompatActivity {

    JSONObject jsonObject;
    TextView tv_toolbar_name,bt_home,textview;
    Typeface face1;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_succespage);
        context = this;

        bt_home = findViewById(R.id.bt_home);
        textview = findViewById(R.id.textview);
        tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Exo-Light.ttf");
        tv_toolbar_name.setTypeface(face1);
        textview.setTypeface(face1);
        bt_home.setTypeface(face1);

        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow but hides the default action bar title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bt_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up runs the normal back handling, which finishes this activity just as the home button
        // does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
