package life.cykul.com.lifeCykul.MyGroups;

import life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen;

/** Details of a challenge from the my-challenges list: the challenge details page. */
public class ChallangeDetails extends ChallengeDetailsScreen {
}
