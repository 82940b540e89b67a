/*
 * Shows a bottom sheet that lists activities for the user to pick one. The activity names and
 * their order come from the comma-separated "tabsOrder" value in the "MyPref" shared preferences.
 * Each name is matched to an icon and the list is handed to an ActivityAdapter, which reports taps
 * back through ActivityClick. A tap is forwarded to the host through OnDataPass, logged as an
 * "ActivityType" app event, and closes the sheet.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Objects;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

public class BottomSheetActivity extends BottomSheetDialogFragment implements ActivityAdapter.ActivityInterface {

    Context context;
    OnDataPass dataPasser;
    String challengeID = "";
    String tabsOrder = "";

    public static BottomSheetActivity newInstance() {
        return new BottomSheetActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement OnDataPass, otherwise this cast throws
        // ClassCastException while the fragment attaches.
        dataPasser = (OnDataPass) context;
    }


    @Override
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The activity is kept in a field because the preference lookup below reads through it.
        context = getActivity();
        View contentView = View.inflate(getContext(), R.layout.record_bottem_activity, null);
        dialog.setContentView(contentView);
        // The sheet can't be closed by tapping outside it, so the user has to pick an activity.
        dialog.setCanceledOnTouchOutside(false);
        // getActivity() must be non-null here; requireNonNull throws NullPointerException if the
        // fragment is detached.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        RecyclerView recyclerview = (RecyclerView) contentView.findViewById(R.id.rv_activity);
        TextView title = contentView.findViewById(R.id.tv_name);
        title.setText(R.string.select_activity);
        ImageView imgDown = contentView.findViewById(R.id.img_down);
        imgDown.setVisibility(View.GONE);

        List<DataList> list = new ArrayList<>();
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        tabsOrder = prefs.getString("tabsOrder", "");
        Log.e("Bottom Sheet Fragment", "" + tabsOrder);
        // An empty or absent preference falls back to four activities, so the list is never empty.
        if (tabsOrder.equalsIgnoreCase("")) {
            tabsOrder = "Walk,Run,Cycle,Plank";
        }
        // Names are trimmed only for matching, so for "Walk, Run" the second row's label keeps its
        // leading space while it still gets the run icon.
        String[] tabs = tabsOrder.split(",");
        for (String str : tabs) {
            if (str.trim().equalsIgnoreCase("Walk"))
                list.add(new DataList(str, R.drawable.lined_walk_icon));
            else if (str.trim().equalsIgnoreCase("Run"))
                list.add(new DataList(str, R.drawable.lined_run_icon));
            else if (str.trim().equalsIgnoreCase("Cycle"))
                list.add(new DataList(str, R.drawable.lined_cycle_icon));
            else if (str.trim().equalsIgnoreCase("Step") || str.trim().equalsIgnoreCase("Steps"))
                list.add(new DataList(str, R.drawable.footprints_light));
            else if (str.trim().equalsIgnoreCase("Plank"))
                list.add(new DataList(str, R.drawable.plank_lined));
            else if (str.trim().equalsIgnoreCase("Stair Climbing"))
                list.add(new DataList(str, R.drawable.stair_climb_lined));
            else if (str.trim().contains("Cube"))
                list.add(new DataList(str, R.drawable.rubiks_cube_lined_icon));
            else if (str.trim().equalsIgnoreCase("Push-Ups"))
                list.add(new DataList(str, R.drawable.push_ups_lined_icon));

            else if (str.trim().equalsIgnoreCase("Surya Namaskar"))
                list.add(new DataList(str, R.drawable.surya_namaskara_lined_icon));
            else if (str.trim().equalsIgnoreCase("Flat Foot Squat"))
                list.add(new DataList(str, R.drawable.squats_lined_icon));
            else if (str.trim().equalsIgnoreCase("More"))
                list.add(new DataList(str, R.drawable.icon_more_));
            else
                list.add(new DataList(str, R.drawable.leader_activity_icon));

        }
        ActivityAdapter adapter = new ActivityAdapter(list, getActivity(), this);
        recyclerview.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    public void ActivityClick(String activity) {
        // The host gets the chosen name before the event is logged and the sheet is dismissed.
        dataPasser.dataPass(activity);
        HashMap<String, String> props= new HashMap<>();
        props.put("mode",activity);
        IxtelinSDK.logAppEvent("ActivityType",props);
        dismiss();
    }

}
