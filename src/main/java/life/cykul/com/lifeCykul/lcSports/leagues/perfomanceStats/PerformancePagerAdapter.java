/*
 * Builds the two player-list pages for one event and department. Position 0 is a list fragment
 * with type "batting" and position 1 is one with "bowling". Each page gets its own argument Bundle
 * holding eventID and departmentID. getCount returns whatever tab count the caller passed in.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.perfomanceStats;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PerformancePagerAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;
    private String eventID,departID;

    public PerformancePagerAdapter(FragmentManager fm, int mNumOfTabs,String eventID,String departID) {
        super(fm);
        this.mNumOfTabs=mNumOfTabs;
        this.eventID=eventID;
        this.departID=departID;
    }

    /**
     * Leaves the tab count at 0 and both ids null, so a pager using this adapter shows no pages.
     */
    public PerformancePagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // A new Bundle is built on every call because setArguments hands it to that one fragment;
        // sharing it would let the "type" of one page overwrite the other's.
        Bundle bundle = new Bundle();
        Fragment fragment;
        bundle.putString("eventID", eventID);
        bundle.putString("departmentID", departID);

        switch (position) {
            case 0:
                bundle.putString("type", "batting");
                fragment = new PlayersListFragment();
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                bundle.putString("type", "bowling");
                fragment = new PlayersListFragment();
                fragment.setArguments(bundle);
                return fragment;
            // Only positions 0 and 1 produce a fragment.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
