/*
 * Runs the home screen: onCreate wires the toolbar's announcement item, the all-sports button and
 * the bottom navigation. Every tab choice goes through showTab, which empties the fragment back
 * stack and swaps a fresh fragment into the home container. The static announcement field is
 * filled from the toolbar's own menu so other code can reach that item. The record sheet reports
 * the chosen activity name through dataPass, which maps it to a recording screen and the extras
 * that screen reads.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Allsearchfragment;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Allsportsfragment;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.EventsFragment;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.MoreFragment;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.TimelineFragment;
import life.cykul.com.lifeCykul.lcSports.home.Allshowsports;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.StepActivityManual;
import life.cykul.com.lifeCykul.recordActivity.Suryanamaskar;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;
import life.cykul.com.lifeCykul.recordActivity.maps.RowingMapsActivity;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairClimbingActivity;

/**
 * The home screen: a toolbar with the announcements item, the tab container and the bottom navigation
 * (Timeline, Challenges, Sports, Search, More). It also hosts the record sheet and starts the chosen activity.
 */
public class HomeScreenV2 extends AppCompatActivity implements OnDataPass {

    /**
     * Static, so it holds the item of the most recently created home screen; each onCreate
     * replaces it.
     */
    public static MenuItem announcement;
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_v2);
        // The toolbar holds its menu itself, so the announcement item exists before the timeline's first answer sets it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_home);
        announcement = toolbar.getMenu().findItem(R.id.announcement);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the announcement item is handled; returning false leaves any other item
                // unconsumed.
                if (item.getItemId() == R.id.announcement) {
                    startActivity(new Intent(HomeScreenV2.this, Announcement_Activity.class));
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.sportsall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreenV2.this, Allshowsports.class));
            }
        });

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        // On recreation the fragment manager restores the shown fragment itself, so a tab is set
        // only on a first start; otherwise the restored tab would be replaced by the timeline.
        if (savedInstanceState == null) {
            showTab(R.id.nav_timeline);
        }
    }

    /**
     * Picks the fragment for a navigation item id; any id other than challenges, sports, search
     * and more, including nav_timeline, falls to the timeline. The Bundle is attached even when
     * empty, so each fragment gets non-null arguments.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        Bundle args = new Bundle();
        if (itemId == R.id.nav_challenges) {
            fragment = new EventsFragment();
            args.putString("type", "fitness");
        } else if (itemId == R.id.nav_sports) {
            fragment = new Allsportsfragment();
        } else if (itemId == R.id.nav_search) {
            fragment = new Allsearchfragment();
            args.putString("cname", "");
        } else if (itemId == R.id.nav_more) {
            fragment = new MoreFragment();
        } else {
            fragment = new TimelineFragment();
        }
        fragment.setArguments(args);
        // The all-sports button is hidden whenever any tab is shown.
        findViewById(R.id.sportsall).setVisibility(View.GONE);
        // The timeline puts its sub-tab on the back stack; it goes with the timeline.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The replace is not added to the back stack, so Back never returns to a previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The timeline's sub-tab is the only back stack entry: Back leaves the home screen.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dataPass(String stringData) {
        // Names are compared ignoring case, except the "Cube" check, which is case-sensitive and
        // matches any name containing it. For example "run" opens the map screen with mode
        // "Running", and "Rubik's Cube 3x3" opens PlankActivity with type "Rubik's Cube".
        if (stringData.equalsIgnoreCase("Step") || stringData.equalsIgnoreCase("Steps")) {
            startActivity(new Intent(this, StepActivityManual.class));
        } else if (stringData.equalsIgnoreCase("Walk") || stringData.equalsIgnoreCase("Run") || stringData.equalsIgnoreCase("Cycle")) {
            Intent intent = new Intent(this, MapsActivityNew.class);
            intent.putExtra("mode", stringData.equalsIgnoreCase("Walk") ? "Walking" : stringData.equalsIgnoreCase("Run") ? "Running" : "Cycling");
            startActivity(intent);
        } else if (stringData.equalsIgnoreCase("Plank")) {
            startActivity(new Intent(this, PlankActivity.class));
        } else if (stringData.contains("Cube") || stringData.equalsIgnoreCase("Flat Foot Squat")) {
            // Cube names are normalised to "Rubik's Cube", while "Flat Foot Squat" is passed on as
            // received; both go in the time-based mode with an empty image url.
            Intent intent = new Intent(this, PlankActivity.class);
            intent.putExtra("type", stringData.contains("Cube") ? "Rubik's Cube" : stringData);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "TimeBased");
            startActivity(intent);
        } else if (stringData.equalsIgnoreCase("Push-Ups") || stringData.equalsIgnoreCase("Surya Namaskar")) {
            // Push-Ups and Surya Namaskar share one counting screen; the received name itself is
            // passed as "mode".
            Intent intent = new Intent(this, Suryanamaskar.class);
            intent.putExtra("mode", stringData);
            intent.putExtra("imageurl", "");
            intent.putExtra("activtybase", "CountBased");
            startActivity(intent);
        } else if (stringData.equalsIgnoreCase("Stair Climbing")) {
            Intent intent = new Intent(this, StairClimbingActivity.class);
            intent.putExtra("stairNav", "maps");
            startActivity(intent);
        } else if (stringData.equalsIgnoreCase("OutDoor Rowing")) {
            startActivity(new Intent(this, RowingMapsActivity.class));
        } else {
            // Any other name, including a differently spelt one, only shows a toast and starts
            // nothing.
            Toast.makeText(this, "Activity not found", Toast.LENGTH_SHORT).show();
        }
    }
}
