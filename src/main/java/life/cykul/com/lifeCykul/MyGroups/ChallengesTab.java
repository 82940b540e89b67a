/*
 * Shows a two-option header whose labels are set in code to Individual and Groups, plus a create
 * button and a tappable panel. The two labels act as a toggle: the selected one gets a white
 * background with black text and the other gets the primary colour with white text. Choosing
 * Groups also makes the panel visible. Tapping the create button or the panel starts a separate
 * activity, using the host activity captured when the view is built.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import life.cykul.com.lifeCykul.R;

public class ChallengesTab extends Fragment {
    TextView create_challenge;
    TextView tvlcbuddies, tvcontacts;
    TextView tv_done;
    LinearLayout tabs;
    String riderID;
    Context context;
    TextView tvmyactivities, tvfollowing;
    public static Boolean fromsetting = false;
    public static String groupId = "";
    TextView btsearch;
    LinearLayout ll_layout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mygroups_tab, container, false);
        // Cached host activity; the click listeners below build their intents from it, so it has
        // to be set before any of them can fire.
        context = getActivity();
        // The views are looked up by the ids tvlcbuddies and tvcontacts, and their labels are
        // replaced in code, so any text set in the layout is overwritten.
        tvmyactivities = view.findViewById(R.id.tvlcbuddies);
        tvfollowing = view.findViewById(R.id.tvcontacts);
        tvmyactivities.setText("Individual");
        tvfollowing.setText("Groups");
        ll_layout = view.findViewById(R.id.ll_layout);
        create_challenge = view.findViewById(R.id.create_challenge);

        create_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Create_Challenges.class);
                startActivity(i);
            }
        });

        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChallengeActivityDetails.class);
                startActivity(intent);
            }
        });


        // Initial state: Individual shows as selected (white with black text) and Groups as
        // unselected (primary colour with white text).
        tvmyactivities.setBackgroundColor(getResources().getColor(R.color.white));
        tvfollowing.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvmyactivities.setTextColor(getResources().getColor(R.color.black));
        tvfollowing.setTextColor(getResources().getColor(R.color.white));

        tvfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the highlight to Groups and shows the panel; the Individual handler below
                // swaps the colours back but does not touch the panel's visibility.
                tvfollowing.setBackgroundColor(getResources().getColor(R.color.white));
                tvfollowing.setTextColor(getResources().getColor(R.color.black));
                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmyactivities.setTextColor(getResources().getColor(R.color.white));
                ll_layout.setVisibility(View.VISIBLE);
            }
        });

        tvmyactivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.white));
                tvfollowing.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmyactivities.setTextColor(getResources().getColor(R.color.black));
                tvfollowing.setTextColor(getResources().getColor(R.color.white));

            }
        });
        return view;
    }



    /**
     * Swaps the given fragment into the host activity's framecontainer and puts the transaction on
     * the back stack, so Back restores the previous fragment. getActivity() is dereferenced
     * directly, so the fragment must be attached when this runs.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framecontainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


}
