/*
 * Full-screen view of a player's photo, opened from the profile screen. It reads playerName and
 * imageURL from the launching intent, puts the name in the toolbar title view and loads the image
 * with Glide. Up navigation returns to the previous screen.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.profileStats;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.util.Objects;

import life.cykul.com.lifeCykul.R;

public class ProfileViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);

        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String name = getIntent().getStringExtra("playerName");
        String imageUrl = getIntent().getStringExtra("imageURL");
        TextView tv_activityName =  findViewById(R.id.tv_toolbar_name);
        tv_activityName.setText(name);

        ImageView imgView = findViewById(R.id.img_view);
        // No error drawable is set here, so a failed load leaves the view empty.
        Glide.with(ProfileViewActivity.this).load(imageUrl).into(imgView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it behaves the same as the system back
        // button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
