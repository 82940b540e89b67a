/*
 * Screen that puts two tabs over a ViewPager and keeps them in step both ways: swiping a page
 * selects its tab, and tapping a tab turns to its page. The pages come from
 * PerformancePagerAdapter, which receives the event and department ids from the launching intent.
 * The name extra only fills the toolbar title.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.perfomanceStats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import life.cykul.com.lifeCykul.R;

/**
 * A league's "playerstats" tile: batting and bowling rankings as two tabs of players
 * (PerformancePagerAdapter). Extras departmentID, eventID, name.
 */
public class PerformanceStatsMainActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    String eventID, deptID, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_stats);
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        // The default title is hidden in favour of tv_toolbar_name.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        eventID = getIntent().getStringExtra("eventID");
        deptID = getIntent().getStringExtra("departmentID");
        name = getIntent().getStringExtra("name");
        TextView tv_name = findViewById(R.id.tv_toolbar_name);
        tv_name.setText(name);

        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.simpleView);
        // The tabs are added before the adapter is built, so getTabCount() passes 2 and the pager
        // gets one page per tab.
        tabLayout.addTab(tabLayout.newTab().setText("Batting"));
        tabLayout.addTab(tabLayout.newTab().setText("Bowling"));

        viewPager.setAdapter(new PerformancePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), eventID, deptID));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever opened it, rather than rebuilding a
        // parent. Returning true marks the event as handled.
        finish();
        return true;
    }
}
