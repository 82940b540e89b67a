/*
 * Supplies the pages of a live-score tab view: position 0 is a ScorecardFragment, 1 a
 * LiveCommentaryFragment and 2 an OverFragment. Each page gets an argument bundle built from the
 * values passed to the full constructor. getItem is the only place those values are read, and
 * getCount reports the tab count given by the caller.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import life.cykul.com.lifeCykul.lcSports.leagues.fragments.LiveCommentaryFragment;
import life.cykul.com.lifeCykul.lcSports.leagues.fragments.OverFragment;
import life.cykul.com.lifeCykul.lcSports.leagues.fragments.ScorecardFragment;

public class LiveScorePagerAdapter extends FragmentPagerAdapter {
    private int mNumOfTabs;
    private String eventID;
    private String departID;
    private String weburl;
    private String matchID;
    private String gameType;

    public LiveScorePagerAdapter(FragmentManager fm, int mNumOfTabs, String eventID, String departID, String weburl, String matchID, String gameType) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
        this.eventID =eventID;
        this.departID=departID;
        this.weburl=weburl;
        this.matchID=matchID;
        this.gameType=gameType;
    }

    /**
     * Leaves every value null and the tab count at zero, so getCount reports no pages.
     */
    public LiveScorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh bundle per call carries the keys all three pages share. The field departID is
        // stored under the key "departmentID", not under its field name. Only the scorecard page
        // adds "webUrl"; the other two add "matchID".
        Bundle bundle= new Bundle();
        bundle.putString("eventID",eventID);
        bundle.putString("departmentID",departID);
        bundle.putString("type",gameType);

        Fragment fragment;
        switch (position) {
            case 0:
                bundle.putString("webUrl",weburl);
                fragment = new ScorecardFragment();
                fragment.setArguments(bundle);
                return fragment;

            case 1:

                bundle.putString("matchID",matchID);
                fragment = new LiveCommentaryFragment();
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                bundle.putString("matchID",matchID);
                fragment = new OverFragment();
                fragment.setArguments(bundle);
                return fragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Returned unchanged, so the caller's tab count decides how many of the positions handled
        // in getItem are requested.
        return mNumOfTabs;
    }
}
