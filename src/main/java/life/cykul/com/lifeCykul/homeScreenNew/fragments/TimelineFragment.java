/*
 * Hosts three tabs (following, my activities and my groups) over a shared framecontainer. Each tab
 * click recolours the three labels so the chosen one is white with black text and the other two
 * use the primary colour with white text. The click then swaps in a fresh child fragment. Every
 * view creation also writes eventID and tabsOrder into the MyPref preferences. Transactions go
 * through the activity's fragment manager, and each one is added to the back stack.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import life.cykul.com.lifeCykul.MyGroups.MyGroups_Main;
import life.cykul.com.lifeCykul.R;

public class TimelineFragment extends Fragment {
    TextView tvfollowing,tvmyactivities,tvmygroups;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_timeline_fragment, container, false);
        context =getActivity();
        tvmyactivities=view.findViewById(R.id.tvmyactivities);
        tvfollowing=view.findViewById(R.id.tvfollowing);
        tvmygroups=view.findViewById(R.id.tvmygroups);

        // Overwritten on every view creation with the same fixed values, so any other eventID or
        // tabsOrder stored there is reset whenever this screen is created.
        SharedPreferences pref=context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=pref.edit();
        editor.putString("eventID","Myactivity");
        editor.putString("tabsOrder","Walk,Run,Cycle,Plank");
        editor.apply();

        // On recreation the fragment manager restores the fragments it already holds, so adding
        // Followactivity again would put a second copy into the container.
        if (savedInstanceState == null) {
        Followactivity followactivity =new Followactivity();
        FragmentTransaction fragmentTransaction =   getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.framecontainer,followactivity);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        }



        // Only the background is set here for the initially shown following tab. Its text colour
        // comes from the layout until a tab is clicked.
        tvfollowing.setBackgroundColor(getResources().getColor(R.color.white));
        tvfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvfollowing.setBackgroundColor(getResources().getColor(R.color.white));
                tvfollowing.setTextColor(getResources().getColor(R.color.black));

                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmyactivities.setTextColor(getResources().getColor(R.color.white));

                tvmygroups.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmygroups.setTextColor(getResources().getColor(R.color.white));

                // A new instance is created on every click, even when this tab is already
                // selected.
                Followactivity followactivity = new Followactivity();
                loadFragment(followactivity);
            }
        });
        tvmyactivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.white));
                tvfollowing.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmyactivities.setTextColor(getResources().getColor(R.color.black));
                tvfollowing.setTextColor(getResources().getColor(R.color.white));
                tvmygroups.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmygroups.setTextColor(getResources().getColor(R.color.white));

                MyActivityFragment myActivityFragment = new MyActivityFragment();
                loadFragment(myActivityFragment);
            }
        });

        tvmygroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvmygroups.setBackgroundColor(getResources().getColor(R.color.white));
                tvmygroups.setTextColor(getResources().getColor(R.color.black));

                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmyactivities.setTextColor(getResources().getColor(R.color.white));

                tvfollowing.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvfollowing.setTextColor(getResources().getColor(R.color.white));

                MyGroups_Main my_groups_main = new MyGroups_Main();
                loadFragment(my_groups_main);


            }
        });
        return view;
    }
    /**
     * replace removes whatever fragment sits in framecontainer and adds the given one. Adding it
     * to the back stack lets the back button undo each switch in turn.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framecontainer, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
