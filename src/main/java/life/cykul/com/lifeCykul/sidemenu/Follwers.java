/*
 * Supplies the pages of a tabbed pager: following, followers and a profile page. The two list
 * pages receive the user's number under "Mymob".
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class Follwers extends FragmentPagerAdapter {
    int mNumOfTabs;
    String mno = "";

    /**
     * With this constructor, mNumOfTabs stays 0, so getCount() returns 0 and no pages are shown.
     */
    public Follwers(FragmentManager fm) {
        super(fm);
    }

    public Follwers(FragmentManager fm, int NumOfTabs, String mno) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mno = mno;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the following list, 1 is the followers list and 2 is the profile; any
        // position above 2 returns null.
        switch (position) {
            case 0:
                Bundle args1 = new Bundle();
                args1.putString("Mymob", mno);
                FollowingFragment fragment = new FollowingFragment();
                fragment.setArguments(args1);
                return fragment;
            case 1:
                Bundle args11 = new Bundle();
                args11.putString("Mymob", mno);
                FollowerFragment fragment11 = new FollowerFragment();
                fragment11.setArguments(args11);
                return fragment11;
            case 2:
                return new ProfilemyActivity();
            default:
                return null;
        }


    }

    @Override
    public int getCount() {
        // The page count is exactly the number passed to the constructor.
        return mNumOfTabs;
    }
}
