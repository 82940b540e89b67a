/*
 * Holds one ranked participant row: name parts, city, challenge and access details, loop,
 * distance, several duration and count statistics, a target and an achieved value. Every field is
 * a string except the int rank. Instances come from Gson or from one of two constructors that fill
 * different subsets. Gson matches JSON keys to fields through @SerializedName, or through the
 * field name where there is no annotation. A field that no constructor sets stays null, and rank
 * stays 0, until a setter or Gson fills it.
 */
package life.cykul.com.lifeCykul.leaderboard.model;

import com.google.gson.annotations.SerializedName;

public class OverallModel {
    /**
     * Neither constructor sets this, so only the setter or Gson fills it.
     */
    private String achived;

    public String getBestdur() {
        return bestdur;
    }

    public void setBestdur(String bestdur) {
        this.bestdur = bestdur;
    }

    public String getMaxdur() {
        return maxdur;
    }

    public void setMaxdur(String maxdur) {
        this.maxdur = maxdur;
    }

    public String getAvgduration() {
        return avgduration;
    }

    public void setAvgduration(String avgduration) {
        this.avgduration = avgduration;
    }

    public String getPlayedcount() {
        return playedcount;
    }

    public void setPlayedcount(String playedcount) {
        this.playedcount = playedcount;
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

    /**
     * These six statistic fields are filled only by the seventeen-argument constructor, their
     * setters or Gson. The ten-argument constructor leaves them null.
     */
    private String bestdur;
    private String maxdur;
    private String avgduration;
    private String playedcount;
    private String sets;
    private String pace;

    public String getAchived() {
        return achived;
    }

    /**
     * Set only by the ten-argument constructor, its setter or Gson.
     */
    private String target;


    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setAchived(String achived) {
        this.achived = achived;
    }

    private String mobileno;

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * Sets every field except achived, target and dataFile, which stay null.
     */
    public OverallModel(String name, String loop, String distance, int rank, String fname, String lname, String city, String challengeID, String accessType, String activityMode, String mobileno, String bestdur, String maxdur, String avgduration, String playedcount, String sets, String pace) {
        this.name = name;
        this.loop = loop;
        this.distance = distance;
        this.rank = rank;
        this.fname = fname;
        this.lname = lname;
        this.city = city;
        this.challengeID = challengeID;
        this.accessType = accessType;
        this.activityMode = activityMode;
        this.mobileno = mobileno;
        this.bestdur = bestdur;
        this.maxdur = maxdur;
        this.avgduration = avgduration;
        this.playedcount = playedcount;
        this.sets = sets;
        this.pace = pace;
    }

    /**
     * Leaves every field at its default so Gson or the setters can fill it field by field.
     */
    public OverallModel() {
    }

    @SerializedName("accessType")
    private String accessType;
    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @SerializedName("name")
    private String name;

    /**
     * A missing rank key leaves the int at 0 rather than null.
     */
    @SerializedName("rank")
    private int rank;

    @SerializedName("loop")
    private String loop;

    @SerializedName("distance")
    private String distance;


    /**
     * Filled only by Gson or the setter, since neither constructor takes it.
     */
    @SerializedName("dataFile")
    private String dataFile;

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDataFile() {
        return dataFile;
    }

    public void setDataFile(String dataFile) {
        this.dataFile = dataFile;
    }

    @SerializedName("fname")
    private String fname;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    @SerializedName("lname")
    private String lname;

    @SerializedName("city")
    private String city;

    @SerializedName("challengeID")
    private String challengeID;

    public String getActivityMode() {
        return activityMode;
    }

    public void setActivityMode(String activityMode) {
        this.activityMode = activityMode;
    }

    private String activityMode;

    /**
     * Sets target, which the seventeen-argument constructor does not. It takes no loop, city or
     * statistic parameters, so loop and city keep their null defaults and the statistics stay
     * null.
     */
    public OverallModel(String name, String distance, int rank, String fname, String lname, String challengeID, String accessType, String activityMode, String mobileno, String target) {
        this.name = name;
        this.loop = loop;
        this.distance = distance;
        this.rank = rank;
        this.fname = fname;
        this.lname = lname;
        this.city = city;
        this.challengeID = challengeID;
        this.accessType = accessType;
        this.activityMode = activityMode;
        this.mobileno = mobileno;
        this.target = target;
    }
}
