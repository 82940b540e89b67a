/*
 * Supplies the pages of a player-profile tab pager. Page 0 is a PlayerInfo fragment, and pages 1
 * to 3 are PlayerStats fragments set up for batting, bowling or fielding. Each page gets its own
 * Bundle with the event ID, the player ID and a "type" string. The fragments read these in
 * onCreateView and send them to the server. The caller supplies the page count; it is not derived
 * from the switch.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.profileStats.adapters;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.fragments.PlayerInfo;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.fragments.PlayerStats;

//////////////////////////////////////////////// Adapter for TabLayout ////////////////////////////////////////////////


public class ProfilePagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount reports this value, but getItem only builds pages for positions 0 to 3 and returns
     * null for any other, so it should not exceed 4.
     */
    private int mNumOfTabs;
    private String eventID;
    private String playerID;
    public ProfilePagerAdapter(FragmentManager fm, int NumOfTabs, String eventID, String playerID) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.eventID = eventID;
        this.playerID = playerID;
    }
    /**
     * mNumOfTabs stays 0 and both IDs stay null here, so getCount returns 0 and the pager shows no
     * pages.
     */
    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        // A new Bundle is built on every call, so fragments never share arguments; the two ID keys
        // are common to every page and are put before the switch.
        Bundle bundle = new Bundle();
        bundle.putString("eventID", eventID);
        bundle.putString("playerID", playerID);
        Log.e("terType", mNumOfTabs + "," + eventID );
        switch (position) {
            case 0:
                bundle.putString("type", "info");
                Fragment fragment0 = new PlayerInfo();
                fragment0.setArguments(bundle);
                return fragment0;
            case 1:
                bundle.putString("type", "batting");
                Fragment fragment1 = new PlayerStats();
                fragment1.setArguments(bundle);
                return fragment1;
            case 2:
                bundle.putString("type", "bowling");
                Fragment fragment2 = new PlayerStats();
                fragment2.setArguments(bundle);
                return fragment2;
            case 3:
                bundle.putString("type", "fielding");
                Fragment fragment3 = new PlayerStats();
                fragment3.setArguments(bundle);
                return fragment3;
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
