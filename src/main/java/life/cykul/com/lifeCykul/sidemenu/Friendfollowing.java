package life.cykul.com.lifeCykul.sidemenu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import life.cykul.com.lifeCykul.R;

/**
 * A rider's Following and Followers lists (extras friendnumber, type "Following"|"Followers"),
 * as two tabs; the tab named by type is shown first.
 */
public class Friendfollowing extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendfollowing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        String friendnumber = getIntent().getStringExtra("friendnumber");
        String type = getIntent().getStringExtra("type");

        TabLayout tabs = findViewById(R.id.tabs);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new Follwers(getSupportFragmentManager(), 2, friendnumber));
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText("Following");
        tabs.getTabAt(1).setText("Followers");
        // Selected once the pager holds its fragments: FollowerFragment loads when it becomes visible.
        pager.post(() -> pager.setCurrentItem("Followers".equalsIgnoreCase(type) ? 1 : 0));
    }
}
