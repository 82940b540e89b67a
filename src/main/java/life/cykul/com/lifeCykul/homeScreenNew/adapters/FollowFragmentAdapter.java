package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;

import java.util.List;

import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LeagueTimelineAdapter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

/**
 * The timeline card adapter of the follow feed and the friend profile: the league timeline's
 * multi-category card adapter, used with the page type "followpage", "friendpage" or "".
 */
public class FollowFragmentAdapter extends LeagueTimelineAdapter {

    public FollowFragmentAdapter(List<MyRideModel> postItems, Context context, ViewInterface viewInterface, String pagetype) {
        super(postItems, context, viewInterface, pagetype);
    }
}
