package life.cykul.com.lifeCykul.sidemenu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.ProfileFragment;

/**
 * Edit profile: hosts the profile form (ProfileFragment), which saves through updateProfile.php
 * and tells the profile screen to reload.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_host);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profile_container, new ProfileFragment())
                    .commit();
        }
    }
}
