/*
 * Supplies the leaderboard's pager with its pages: getCount reports the tab count given to the
 * constructor, and getItem builds a fresh fragment whenever the pager asks for one, an individual
 * board for position 0 and a team board otherwise.
 */
package life.cykul.com.lifeCykul.leaderboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import life.cykul.com.lifeCykul.leaderboard.fragments.IndividualFragment;
import life.cykul.com.lifeCykul.leaderboard.fragments.TeamFragment;

/** Pages of the individual/team leaderboard: page 0 the individual board, page 1 the team board. */
public class PageAdapterClass extends FragmentStatePagerAdapter {
    /**
     * Page count reported to the pager; any value above 2 just repeats the team page at the extra
     * positions.
     */
    private int tabCount;

    public PageAdapterClass(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets a TeamFragment, so position 1, and any later one, shows
        // the team board.
        if (position == 0) {
            return new IndividualFragment();
        }
        return new TeamFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
