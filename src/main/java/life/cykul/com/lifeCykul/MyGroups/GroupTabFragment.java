/*
 * Hosts a group's leaderboard screen: onCreate reads the group and challenge details from the
 * launching intent's extras and titles the toolbar with the challenge name. It then adds a
 * MyGroups_Leaderboard fragment that carries those same five values as arguments. The tab strip
 * and done button of the shared layout are hidden, the settings label opens GroupSettings for the
 * current group, and the toolbar's up arrow closes the activity.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import life.cykul.com.lifeCykul.R;

public class GroupTabFragment extends AppCompatActivity {
       Context context;
       TextView tvcontacts,tvlcbuddies,tv_appname,tv_done,tv_settings;
       String riderID;
       LinearLayout tabs;
       ImageView ivsettings;
       /**
        * The five values default to empty strings for a start with no extras; a bundle that is
        * present but lacks a key sets that field to null instead, because Bundle.getString returns
        * null for absent keys.
        */
       String groupID="";
       String category="";
       String activity="";
       String teamName="";
       String leagueName="";
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_contacts_tab_fragment );
            context=this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar exists here because setSupportActionBar has just installed the toolbar;
        // the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

            tvcontacts=findViewById( R.id.tvcontacts );
            tvlcbuddies=findViewById( R.id.tvlcbuddies );
            ivsettings=findViewById(R.id.iv_settings);
            tv_appname=findViewById(R.id.tv_appname);
            tv_done=findViewById(R.id.tv_done);
            tv_settings=findViewById(R.id.tv_settings);
        tabs=findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);
        tv_done.setVisibility(View.GONE);
        tvlcbuddies.setText("LeaderBoard");
            tv_appname.setText("LeaderBoard");
        tvcontacts.setText("Team Chat");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
             groupID = bundle.getString("groupId");
             category= bundle.getString("category");
             activity= bundle.getString("activity");
             teamName= bundle.getString("challengeName");
             leagueName= bundle.getString("leagueName");
            // Whenever extras are present, the challenge name replaces the default "LeaderBoard"
            // title.
            tv_appname.setText(teamName);
        }

        tv_settings.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gSettings = new Intent(context, GroupSettings.class);
                gSettings.putExtra("groupId",groupID);
                context.startActivity( gSettings );

            }
        } );

         Fragment lb = new MyGroups_Leaderboard();
         // The fragment arguments start from the intent's own extras, so any other keys the caller
         // sent also reach the fragment; the five known keys are then written with the resolved
         // field values.
         Bundle lbbundel = getIntent().getExtras();
        if (lbbundel == null) {
            lbbundel = new Bundle();
        }
        lbbundel.putString("groupId",groupID);
        lbbundel.putString("category",category);
        lbbundel.putString("activity",activity);
        lbbundel.putString("challengeName",teamName);
        lbbundel.putString("leagueName",leagueName);
        lb.setArguments( lbbundel );

        // On recreation the fragment manager restores the fragment it already added, so adding
        // only on a fresh start keeps a second leaderboard out of the container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.framecontainer,lb);
            ft.commit();
        }
    }
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framecontainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow ends this activity, which returns to the screen that started
            // it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
