/*
 * Shows a bottom sheet listing the activity types the user can pick from, built from a
 * comma-separated order kept in the "MyPref" shared preferences. setupDialog inflates the sheet,
 * turns each listed type into a DataList with a matching icon, and hands the list to the
 * recordActivity ActivityAdapter with this fragment as its click listener. A tap arrives in
 * ActivityClick, which passes the name to the host activity through OnDataPass, records an
 * analytics event and closes the sheet. The host is captured in onAttach, which runs before any
 * click can be handled.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;

public class BottomSheetLeaderActivity extends BottomSheetDialogFragment
        implements life.cykul.com.lifeCykul.recordActivity.ActivityAdapter.ActivityInterface {

    Context context;
    String challengeID = "",tabsOrder="";
    OnDataPass dataPasser;

    public static BottomSheetLeaderActivity newInstance() {
        return new BottomSheetLeaderActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must implement OnDataPass; otherwise this cast throws
        // ClassCastException when the sheet is attached.
        dataPasser = (OnDataPass) context;
    }

    @Override
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        context =  getActivity();
        View contentView = View.inflate(getContext(), R.layout.bottem_activity, null);
        dialog.setContentView(contentView);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        tv_name.setText(R.string.select_activity);
        ImageView img_down = contentView.findViewById(R.id.img_down);
        img_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_activity);

        List<DataList> dataListArrayList = new ArrayList<>();


        // An absent or empty tabsOrder falls back to the default order, so an unset preference
        // still yields Walk, Run, Cycle and Plank.
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        tabsOrder = prefs.getString("tabsOrder", "");
        Log.e("Bottom Sheet Fragment", ""+tabsOrder);
        if (tabsOrder.equalsIgnoreCase("")) {

            tabsOrder = "Walk,Run,Cycle,Plank";

        }
        // Matching trims each piece, but the DataList keeps the untrimmed text, so "Walk, Run"
        // yields the names "Walk" and " Run" with its leading space, and that is the string later
        // passed to ActivityClick. Every comparison ignores case except the Cube test, which is a
        // case-sensitive substring check; an unrecognised type is still listed, with icon id 0.
        String [] array = tabsOrder.split(",");
        for (String tab : array) {
            if (tab.trim().equalsIgnoreCase("Walk")) {
                DataList dataList = new DataList(tab,R.drawable.lined_walk_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Run")) {
                DataList dataList = new DataList(tab,  R.drawable.lined_run_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Cycle")) {
                DataList dataList = new DataList(tab,  R.drawable.lined_cycle_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Plank")) {
                DataList dataList = new DataList(tab, R.drawable.plank_lined);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Stair Climbing")) {
                DataList dataList = new DataList(tab, R.drawable.stair_climb_lined);
                dataListArrayList.add(dataList);

            } else if (tab.trim().contains("Cube")) {
                DataList dataList = new DataList(tab, R.drawable.rubiks_cube_lined_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Push-Ups")) {

                DataList dataList = new DataList(tab, R.drawable.push_ups_lined_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Surya Namaskar")) {

                DataList dataList = new DataList(tab, R.drawable.surya_namaskara_lined_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Flat Foot Squat")) {

                DataList dataList = new DataList(tab, R.drawable.squats_lined_icon);
                dataListArrayList.add(dataList);

            } else if (tab.trim().equalsIgnoreCase("Steps")) {

                DataList dataList = new DataList(tab, R.drawable.footprints_light);
                dataListArrayList.add(dataList);

            }else {
                DataList dataList = new DataList(tab, 0);
                dataListArrayList.add(dataList);

            }

        }
        // "All" is put at index 0 only when two or more types are listed. For the default order
        // the sheet shows All, Walk, Run, Cycle, Plank, while a single stored type appears alone.
        if (dataListArrayList.size() > 1) {

            DataList dataList = new DataList("All", R.drawable.all_list_data);
            dataListArrayList.add(0, dataList);

        }
        life.cykul.com.lifeCykul.recordActivity.ActivityAdapter activityAdapter =
                new life.cykul.com.lifeCykul.recordActivity.ActivityAdapter(dataListArrayList,getActivity(),this);
        recyclerView.setAdapter(activityAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void ActivityClick(String aname) {

        // The host is told first. Then the choice is logged under "ActivityType" with the name as
        // "mode", and only after that is the sheet dismissed.
        dataPasser.dataPass(aname);
        HashMap<String, String> params = new HashMap<>();
        params.put("mode",aname);
        IxtelinSDK.logAppEvent("ActivityType",params);
        dismiss();
    }

}
