/*
 * Lists the batting side's dismissed players for the current match and game, read from the local
 * match database into a vertical list. getData runs once when the screen opens and again whenever
 * the list adapter reports "success" through the switchclick callback. The back button and the
 * toolbar's up arrow both close the screen with the same slide-out animation.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.BatsmanoutAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class Batsmanout extends AppCompatActivity implements BatsmanoutAdapter.SwitchclickInterface{
    /**
     * Created in onCreate and queried on every getData call.
     */
    MatchDatabaseHelper myDB;
    String team,matchID,eventID;
    TextView tv_nodata;
    LinearLayout ll_nodata,header;
    BatsmanoutAdapter batsmanoutAdapter;
    String battingTeamID;
    Context context;
String gameID;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView appName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_deatil);
        header=(LinearLayout) findViewById(R.id.header);
        // This screen hides the header row of the layout it inflates.
        header.setVisibility(View.GONE);
        context=this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appName =  toolbar.findViewById(R.id.tv_app_name);
        appName.setText("Out Batsman");


        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);

        myDB = new MatchDatabaseHelper(context);
        // Both IDs come from app preferences and are an empty string when not set. getData reads
        // gameID from preferences again rather than using this field.
        matchID= PrefController.loadPreferences("matchID","",getApplicationContext());
        gameID=PrefController.loadPreferences("gameID","",context);

        recyclerView= (RecyclerView) findViewById(R.id.recycle);
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must run after myDB and the layout manager are set up, because getData queries the
        // database and attaches an adapter to the list.
        getData();


    }
    /**
     * Asks the database for rows with team key "batting", the preference game ID and status "OUT".
     * It maps column 1 to the player ID and column 2 to the name, then attaches a new adapter. The
     * list is always replaced, so an empty result leaves an empty list on screen.
     */
    public void getData()
    {
        Cursor cursor= myDB.getAllData(matchID,"batting",PrefController.loadPreferences("gameID","",context),"OUT");
        ArrayList<DataList> arrayList= new ArrayList<>();
        // An empty cursor is closed at once, and execution still falls through to attach an
        // adapter over the empty list.
        if (cursor.getCount()<=0){
            cursor.close();
        }else{
            while (cursor.moveToNext()){
                String str_playerId= cursor.getString(1);
                String str_playername= cursor.getString(2);
                DataList dataList = new DataList();
                dataList.setName(str_playername);
                dataList.setPlayerID(str_playerId);
                arrayList.add(dataList);
            }
            cursor.close();
        }
        // A fresh adapter is built on every reload, with this activity as its switch-click
        // callback.
        batsmanoutAdapter = new BatsmanoutAdapter(context, arrayList,Batsmanout.this);
        recyclerView.setAdapter(batsmanoutAdapter);
        batsmanoutAdapter.notifyDataSetChanged();

        Log.d("BatsmanOut", arrayList.size() + "");
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed so both exits play the same transition.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        finish();
        // Called right after finish so the exit uses these slide animations instead of the default
        // one.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void switchclick(String value) {
        if (value.equalsIgnoreCase("success"))
        {
            getData();
        }
    }
}
