/*
 * Mutable holder for one find-a-rider leaderboard row, filled through setters and read through
 * getters. No constructor sets values, so every String field is null and color is 0 until its
 * setter runs.
 */
package life.cykul.com.lifeCykul.leaderboard.model;

/** One row of the find-a-rider leaderboard (top list and the rows around the searched rider). */
public class ShareLeaderbdModel {
    /**
     * Kept as text exactly as it is set; no numeric ordering is done here.
     */
    private String rank;
    /**
     * Plain int value with no range check; it reads 0 if setColor is never called.
     */
    private int color;
    private String riderID;
    private String firstName;
    private String lastName;
    private String city;
    private String distance;
    /**
     * Free text, compared nowhere in this class; callers decide what values mean.
     */
    private String accessType;
    private String activityMode;
    private String pace;
    private String sets;
    /**
     * Held separately from riderID, so a row can carry a mobile number without it being part of
     * the rider's identity.
     */
    private String mobile;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getActivityMode() {
        return activityMode;
    }

    public void setActivityMode(String activityMode) {
        this.activityMode = activityMode;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
