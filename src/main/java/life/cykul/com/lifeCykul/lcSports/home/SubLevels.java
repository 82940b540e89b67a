package life.cykul.com.lifeCykul.lcSports.home;

import life.cykul.com.lifeCykul.Config;

/**
 * A "leaguewithinleague" tile: the leagues inside a league, as a tile grid that routes like the
 * sub-level screen (extras departmentID, eventID, name).
 */
public class SubLevels extends SportsMainSubActivity {

    @Override
    protected String subLevelsUrl() {
        return Config.SUB_LEVELS2;
    }
}
