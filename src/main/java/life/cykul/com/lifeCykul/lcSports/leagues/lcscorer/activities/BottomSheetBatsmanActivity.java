/*
 * Shows a bottom sheet from which the scorer picks a batsman for the given team. It loads the
 * team's players with status "1" from the local match database. For a striker or non-striker pick,
 * it skips the player already named at the other end, then removes anyone recorded with status
 * "OUT". The chosen player is passed to the host activity through PlayerData.LocData, and the
 * sheet closes. newInstance stores its inputs both in fields and in the arguments Bundle, and
 * setupDialog reads them back from the Bundle.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.PlayersNameAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces.PlayerData;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class BottomSheetBatsmanActivity extends BottomSheetDialogFragment implements PlayersNameAdapter.CityInterface {
    /**
     * Filled by newInstance and re-read from the arguments in setupDialog. type decides which
     * current batsman is excluded by name.
     */
    String team, matchID, eventID,type,s_name,ns_name;
    MatchDatabaseHelper myDb;
    /**
     * Only written to the log.
     */
    String tabsOrder="";
    Context context;
    ArrayList<DataList> arrayList= new ArrayList<>();

    PlayerData dataPasser;

    /**
     * Sets the fields directly and also copies them into the arguments, so setupDialog can restore
     * them when the fragment is recreated without this factory. The loadPreferences parameter is
     * the match ID.
     */
    public static BottomSheetBatsmanActivity newInstance(Context ctx, String battingteam, String loadPreferences, String Type,String strikerName,String nonStriker) {
        BottomSheetBatsmanActivity nsf = new BottomSheetBatsmanActivity();
        nsf.context = ctx;
        nsf.team = battingteam;
        nsf.matchID = loadPreferences;
        nsf.type = Type;
        nsf.s_name = strikerName;
        nsf.ns_name = nonStriker;
        Bundle args = new Bundle();
        args.putString("team", battingteam);
        args.putString("matchID", loadPreferences);
        args.putString("type", Type);
        args.putString("s_name", strikerName);
        args.putString("ns_name", nonStriker);
        nsf.setArguments(args);

        return nsf;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PlayerData, otherwise this cast throws
        // ClassCastException when the sheet attaches.
        dataPasser = (PlayerData) context;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The context is taken from the activity here, so it is set even when the fragment was
        // recreated without newInstance.
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            team = args.getString("team");
            matchID = args.getString("matchID");
            type = args.getString("type");
            s_name = args.getString("s_name");
            ns_name = args.getString("ns_name");
        }

        View contentView = View.inflate(getContext(), R.layout.bottem_cricket_activity, null);
        myDb = new MatchDatabaseHelper(context);

        dialog.setContentView(contentView);

        dialog.setCancelable(true);

        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        // For example, type "striker" gives the title "Select striker".
        tvName.setText("Select "+type);
        RecyclerView bottomsheetRecycler = (RecyclerView) contentView.findViewById(R.id.rv_activity);

        ProgressBar progressBar = contentView.findViewById(R.id.progress_bar);

        // eventID is read from the "MyPref" preferences, with null when absent, and is only stored
        // in the field.
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
          eventID = prefs.getString("eventID", null);

        Log.e("Bottom Sheet Fragment", "" + tabsOrder);

 // Must come after myDb is created, because getPlayersData queries it.
 arrayList=getPlayersData(team,matchID);

        //For Out User
        Cursor cursor= myDb.getAllData(matchID,team,PrefController.loadPreferences("gameID","",context),"OUT");
        ArrayList<DataList> arrayList1= new ArrayList<>();
        if (cursor.getCount()<=0){
            cursor.close();
        }else{
            while (cursor.moveToNext()){
                String str_playerId= cursor.getString(1);
                String str_playername= cursor.getString(2);
                DataList dataList = new DataList();
                dataList.setName(str_playername);
                dataList.setPlayerID(str_playerId);
                arrayList1.add(dataList);
            }
            cursor.close();
        }
        // Drop players who are already out from the selectable list
        if (arrayList1.size()>0){
            for (int i=0;i<arrayList1.size();i++){
                for (int j=0;j<arrayList.size();j++){
                    String outPlayerId= arrayList1.get(i).getPlayerID();
                    String playerId= arrayList.get(j).getPlayerID();
                    // IDs are compared trimmed and ignoring case, so " 12" matches "12".
                    if (outPlayerId.trim().equalsIgnoreCase(playerId.trim())){
                        arrayList.remove(j);
                    }
                }
            }
        }
        Log.d("RemainPlayer", arrayList.size()+"");

        // The adapter reports taps back through playerClick on this sheet.
        PlayersNameAdapter bowlerAdapter = new PlayersNameAdapter(getActivity(),arrayList,BottomSheetBatsmanActivity.this);
        bottomsheetRecycler.setAdapter(bowlerAdapter);
        bottomsheetRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bowlerAdapter.notifyDataSetChanged();
    }

    @Override
    public void playerClick(String type, String Cardclick,String playerId,String Team)
    {
        dataPasser.LocData(type, Cardclick,playerId,Team);
        dismiss();
    }

    /**
     * Reads rows with status "1" for the team, match and preference game ID. It maps column 1 to
     * the player ID and column 2 to the name, and tags each entry with the team and the current
     * type.
     */
    public ArrayList<DataList> getPlayersData(String Team, String MatchID) {
        Log.e("team:"+Team, "Match"+MatchID);
        Cursor data = myDb.getAllData(MatchID,Team,PrefController.loadPreferences("gameID","",context),"1");
        ArrayList<DataList> arrayList= new ArrayList<>();
        Log.d("dbcount",""+data.getCount());
        if (data.getCount() <= 0) {
            data.close();
        } else {
            while (data.moveToNext()) {
                String str_playerId= data.getString(1);
                String str_playername= data.getString(2);
                DataList dataList = new DataList();
                dataList.setName(str_playername);
                dataList.setPlayerID(str_playerId);
                dataList.setTeam(Team);
                dataList.setPlayerType(type);

                // When the pick is for the striker and the non-striker is "A", a row named "A"
                // (ignoring case) is skipped, so one player cannot hold both ends. A non-striker
                // pick skips the striker's name in the same way, and any other type keeps every
                // row.
                if (type.equalsIgnoreCase("striker")){
                    if (!ns_name.equalsIgnoreCase(str_playername)){
                        arrayList.add(dataList);
                    }
                }else if (type.equalsIgnoreCase("nonStriker")){
                    if (!s_name.equalsIgnoreCase(str_playername)){
                        arrayList.add(dataList);
                    }
                }else {
                    arrayList.add(dataList);
                }



            }
            data.close();
        }
        return arrayList;
    }
}
