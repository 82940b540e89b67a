package life.cykul.com.lifeCykul.MyGroups;

import life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen;

/** Details of a challenge from the challenges tab: the challenge details page. */
public class ChallengeActivityDetails extends ChallengeDetailsScreen {
}
