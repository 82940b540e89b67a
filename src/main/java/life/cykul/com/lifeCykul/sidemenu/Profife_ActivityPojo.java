/*
 * Holds one row of a rider's activity stats as plain strings, with one getter and setter per field
 * and no logic. Every value, counts and distances included, stays a String as received, so nothing
 * is parsed or formatted here. The fields form two groups: per-activity totals (rank, activity,
 * the total fields, level, steps), which ProfileActivityAdapter shows, and per-entry fields from
 * header on, which that adapter does not read. Each field is null until its setter runs.
 */
package life.cykul.com.lifeCykul.sidemenu;

/**
 * Per-activity totals of a rider (profile stats grid), and the rows of an activity's stats sheet.
 */
public class Profife_ActivityPojo {

    /**
     * ProfileActivityAdapter prints this as "Rank: " plus the value with no check, so an unset
     * rank shows as "Rank: null".
     */
    private String rank;
    private String activity;
    private String totalDuration;
    /**
     * The adapter leaves a total out when it is null, empty, "0" or the text "null", so those
     * values mean the activity has no such total.
     */
    private String totalDistance;
    private String totalSets;
    private String totalMatches;
    private String totalWins;
    private String level;
    /**
     * Steps pass the same filter as the totals and come last in the adapter's block.
     */
    private String steps;
    /**
     * This field and those after it are not read by ProfileActivityAdapter.
     */
    private String header;
    private String activityType;
    private String duration;
    private String distance;
    private String sets;
    /**
     * Stored exactly as given, with no unit or number format applied.
     */
    private String pace;
    private String avgspeed;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalSets() {
        return totalSets;
    }

    public void setTotalSets(String totalSets) {
        this.totalSets = totalSets;
    }

    public String getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(String totalMatches) {
        this.totalMatches = totalMatches;
    }

    public String getTotalWins() {
        return totalWins;
    }

    public void setTotalWins(String totalWins) {
        this.totalWins = totalWins;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }
}
