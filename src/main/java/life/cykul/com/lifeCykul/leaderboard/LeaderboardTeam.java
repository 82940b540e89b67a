/*
 * Hosts the leaderboard as two tabs, "Individual" and "Team", over a ViewPager fed by
 * PageAdapterClass, with the event name from shared preferences shown in the header. The filter
 * bar is visible only while the Individual tab is selected. Tapping the bar opens
 * LeaderboardFilter for a result with request code rCode, and onActivityResult passes that result
 * to every fragment the fragment manager holds, which is how the chosen filters reach the pages.
 * The back arrow, Up and the system back button share one rule: after a saved activity they go to
 * HomeScreenV2, otherwise they close this screen.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.DataBaseHelperTwo;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

public class LeaderboardTeam extends AppCompatActivity {
    ViewPager simpleViewPager;
    TabLayout tabLayout;
    TextView tv_leaderboard;
    LinearLayout ll_filter;
    String header;
    /**
     * Fixed tab labels; the tabs are always built from this string, while header, read from the
     * tabheader preference with this string as fallback, is only logged.
     */
    String headers = "Individual,Team";
    ImageView back;
    DataBaseHelperTwo mydb;
    Context context;
    String riderID;
    RelativeLayout rl_all;

    /**
     * Request code for LeaderboardFilter; onActivityResult does not check it and forwards every
     * result to the fragments.
     */
    int rCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_frag);
        context = LeaderboardTeam.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tab);
        simpleViewPager = findViewById(R.id.simpleView); //initialize a simple view pager
        ll_filter = findViewById(R.id.ll_filter);
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_leaderboard = findViewById(R.id.tv_leaderboard);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        if (sharedPreferences.contains("tabheader")) {
            header = sharedPreferences.getString("tabheader", "");
            if (header == null || header.isEmpty()) {
                header = headers;
            }
        } else {
            header = headers;

        }

        String filter = sharedPreferences.getString("filter", null);
        String eventName = sharedPreferences.getString("eventName", null);
        Log.d("mydata", String.valueOf(filter));
        Log.d("mydata1", String.valueOf(eventName));
        Log.d("mydata2", header);

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(eventName);
        tv_leaderboard.setText(eventName);

        // Splitting "Individual,Team" gives exactly two labels, so splits[1] exists; adding a
        // label here alone would add no tab, since only two tabs are created below.
        String[] splits = headers.split(",");

        rl_all = findViewById(R.id.rl_all);

        final String tabheader1 = splits[0];
        final String tabheader2 = splits[1];
        TabLayout.Tab newtab = tabLayout.newTab();
        newtab.setText(tabheader1);
        tabLayout.addTab(newtab);

        TabLayout.Tab newtab2 = tabLayout.newTab();
        newtab2.setText(tabheader2);
        tabLayout.addTab(newtab2);


        // Gives each tab an inflated custom_tab TextView with the bold font asset; a failure on
        // one tab is printed, the loop moves on, and that tab keeps its default view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            try {
                TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tab.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname_bold)));
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tab);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The defaults are "cykul", so a missing name key does not trigger the prompt; only a name
        // stored as an empty string does, showing the snackbar for 10000 ms.
        String firstName = PrefController.loadPreferences("firstName", "cykul", LeaderboardTeam.this);
        String lastName = PrefController.loadPreferences("lastName", "cykul", LeaderboardTeam.this);

        if (firstName.isEmpty() || lastName.isEmpty()) {
            Snackbar.make(rl_all, "Please update your profile", 10000).show();
        }

        riderID = PrefController.loadPreferences(PrefController.riderID, "", LeaderboardTeam.this);

        //Creating our pager adapter
        PageAdapterClass adapter = new PageAdapterClass(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        simpleViewPager.setAdapter(adapter);
        //keep the selected tab in sync with swiped pages
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // tabheader1 is always "Individual", so the filter bar starts visible, matching tab 0
        // being selected first.
        if (tabheader1.equalsIgnoreCase("Individual")) {
            ll_filter.setVisibility(View.VISIBLE);
        }
        // Tab taps move the pager, and swipes move the tabs through the page-change listener
        // above, so both stay on the same position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("tabselecteed", tab.getPosition() + "," + tab.getText());
                // The bar is toggled by the tab's text, not its position, so it follows the
                // "Individual" label wherever that tab sits.
                if (tab.getText().toString().trim().equalsIgnoreCase("Individual")) {
                    ll_filter.setVisibility(View.VISIBLE);
                } else{
                    ll_filter.setVisibility(View.GONE);

                }

                simpleViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("tabReselecteed", tab.getPosition() + "");
            }
        });

        ll_filter.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LeaderboardFilter.class);
                // The filter result comes back through onActivityResult below, not through a
                // callback here.
                startActivityForResult(intent, rCode);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigate to home screen after a saved activity
        String activityType = PrefController.loadPreferences("activityType", "", context);
        // In the "save" case this screen is not finished itself; CLEAR_TOP removes the activities
        // above an existing HomeScreenV2 in its task. Returning true marks Up as handled on both
        // paths.
        if (activityType.equalsIgnoreCase("save")) {
            Intent intent = new Intent(LeaderboardTeam.this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same rule as onSupportNavigateUp; the back ImageView calls this method too, so all three
        // exits behave alike.
        String activityType = PrefController.loadPreferences("activityType", "", context);
        if (activityType.equalsIgnoreCase("save")) {

            Intent intent = new Intent(LeaderboardTeam.this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets the same requestCode, resultCode and filter extras, so each page
        // decides for itself whether the result concerns it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
