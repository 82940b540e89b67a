package life.cykul.com.lifeCykul.recordActivity;

/**
 * Entry of the activity lists (Body_fragment, MoreActivities) for the Plank: the same timed
 * recorder as PlankActivity, which takes the exercise from "modetype" when no "type" is given.
 */
public class TimeBasedActivities extends PlankActivity {
}
