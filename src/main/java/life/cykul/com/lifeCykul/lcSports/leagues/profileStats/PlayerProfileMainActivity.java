/*
 * Player profile screen. It shows the photo and name from the launching intent, a summary of
 * matches, innings, runs and wickets, and four tabs (Info, Batting, Bowling, Fielding) backed by
 * ProfilePagerAdapter. The "overall" label toggles resultType between "" and "overAll" and stores
 * it in the "Pro_data" preferences. Each toggle then re-fetches the summary with the new mode and
 * rebuilds the pager. Leaving through back or up resets the stored mode to "".
 */
package life.cykul.com.lifeCykul.lcSports.leagues.profileStats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.adapters.ProfilePagerAdapter;

import org.json.JSONObject;

public class PlayerProfileMainActivity extends AppCompatActivity {

    /**
     * resultType is "" for the current figures and "overAll" for the all-time figures, and is sent
     * as the "overAll" request parameter. The tab* strings are the tab labels.
     */
    String deptID, name, eventID,playerID,tab1="Info",tab2="Batting", tab3="Bowling",tab4="Fielding",resultType="";
    ViewPager simpleViewPager;
    TabLayout tabLayout;
    RequestQueue requestQueue;
    Context context;
    RelativeLayout progressBar;
    TextView tv_matches,tv_inning,tv_runs,tv_wickets,overall;
    ImageView img_photo;
    LinearLayout ll_sumury;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_main);

        context = this;
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tabLayout = findViewById(R.id.tab);
        simpleViewPager = findViewById(R.id.simpleView);
        img_photo =  findViewById(R.id.iv_photo);
        tv_matches = findViewById(R.id.tv_matches);
        tv_inning = findViewById(R.id.tv_inning);
        tv_runs =findViewById(R.id.tv_runs);
        tv_wickets = findViewById(R.id.tv_wickets);
        progressBar = findViewById(R.id.rl_progress_center);
        ll_sumury = findViewById(R.id.ll_summury);
        requestQueue = Volley.newRequestQueue(context);

        sharedPreferences = getSharedPreferences("Pro_data", Context.MODE_PRIVATE);
        // Restores the last stored mode. onBackPressed clears it, so it only comes back non-empty
        // if the screen was left some other way.
        resultType = sharedPreferences.getString("resultType","");

        deptID = getIntent().getStringExtra("departmentID");
        name = getIntent().getStringExtra("playerName");
        eventID = getIntent().getStringExtra("eventID");
        playerID = getIntent().getStringExtra("playerID");
        final String imageUrl = getIntent().getStringExtra("imageURL");

        // The summary request always uses type "info"; only resultType changes between calls.
        getData(eventID,playerID,"info",resultType);

        // The placeholder drawable replaces the photo if loading imageUrl fails.
        final RequestOptions requestOptions = new RequestOptions().error(R.drawable.placeholder);
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(imageUrl).into(img_photo);

        TextView tv_activityName =  findViewById(R.id.tv_toolbar_name);
        tv_activityName.setText(name);

        overall = findViewById(R.id.overall);
        overall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                // The label names the mode a tap switches to. "Current" selects "" and relabels to
                // "Over All"; any other label selects "overAll" and relabels to "Current".
                // commit() writes synchronously before the re-fetch and the pager rebuild.
                if(overall.getText().toString().trim().equalsIgnoreCase("Current")){
                    resultType = "";
                    editor.putString("resultType", resultType);
                    editor.commit();
                    getData(eventID,playerID,"info",resultType);
                    overall.setText("Over All");
                }else {
                    resultType = "overAll";
                    editor.putString("resultType", resultType);
                    editor.commit();
                    getData(eventID,playerID,"info",resultType);
                    overall.setText("Current");
                }
                // Rebuilds the tab pages so they are created again after the mode change.
                pager();
            }
        });
        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen photo view with the same image URL and name.
                startActivity(new Intent(context, ProfileViewActivity.class)
                        .putExtra("imageURL", imageUrl)
                        .putExtra("playerName",name));
            }
        });

        // All four tabs are added before pager() runs, because the adapter takes its page count
        // from tabLayout.getTabCount(), which is 4 here.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(tab1);
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(tab2);
        tabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText(tab3);
        tabLayout.addTab(thirdTab);

        TabLayout.Tab fourTab = tabLayout.newTab();
        fourTab.setText(tab4);
        tabLayout.addTab(fourTab);

        pager();

    }

    /**
     * getData: posts the event, player, type and mode, and on success fills the four summary
     * counters.
     */
    private void getData(final String eventID,final String playerID,final String type,final String resultType) {
        if(Utils.isNetConnected(context)){

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/fetchPlayerProfileNewAll.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response All Sports", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("response");
                        if (status.equalsIgnoreCase("true")) {

                            // The summary row is shown only on a "true" status and hidden on a
                            // false status or a network error.
                            ll_sumury.setVisibility(View.VISIBLE);
                            JSONObject array = jsonObject.getJSONObject("resultStatus");
                            String inning = array.getString("innings");
                            String runsScored = array.getString("runsScored");
                            String wicked = array.getString("wickets");
                            String matches = array.getString("matchesPlayed");
                            tv_inning.setText(inning);
                            tv_matches.setText(matches);
                            tv_wickets.setText(wicked);
                            tv_runs.setText(runsScored);

                        } else {

                            String result = jsonObject.getString("resultStatus");
                            ll_sumury.setVisibility(View.GONE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    ll_sumury.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("type", type);
                    params.put("playerID", playerID);
                    params.put("riderID", PrefController.loadPreferences("riderID", "cykul", context));
                    params.put("overAll",resultType);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        }else {
            // Offline, only the overlay is hidden; no message is shown and the summary keeps its
            // layout default.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes the activity first. The preference reset and the
        // transition run afterwards, still inside this call.
        super.onBackPressed();
        editor = sharedPreferences.edit();
        editor.putString("resultType", "");
        editor.commit();
        overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_top);
    }

    /**
     * pager: installs a new ProfilePagerAdapter for the current event and player, then links the
     * tabs and pages in both directions.
     */
    public void pager(){

        final ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),eventID,playerID);
        simpleViewPager.setAdapter(adapter);
        // Swiping pages moves the selected tab; the tab listener below moves the pager when a tab
        // is tapped.
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
}
