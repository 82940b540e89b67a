package life.cykul.com.lifeCykul.homeScreenNew;

import life.cykul.com.lifeCykul.lcSports.home.MoreSportChallengesFragment;

/**
 * "View all" of a challenge category (extras arrName, type): the sports "more challenges" screen,
 * which lists the category's challenges and branches on the type ("fitness" for the fitness tab).
 */
public class MoreChallengesFragment extends MoreSportChallengesFragment {
}
