/*
 * Holds one record read from JSON by Gson. Each field is a String bound to a JSON key through
 * @SerializedName, so sizes, fees, counts, dates and flags all stay as text, and any parsing is
 * left to the caller. Gson sets the private fields directly by reflection rather than through the
 * setters. A key absent from the JSON leaves its field null. Group, challenge, reward and member
 * details share this one class, so a single record may carry only some of them. The getters and
 * setters serve code that reads or changes a record afterward.
 */
package life.cykul.com.lifeCykul.MyGroups.Models;

import com.google.gson.annotations.SerializedName;

public class GroupModel {


    /**
     * The server's keys, not the Java names, decide what gets filled. Renaming a field keeps it
     * filled only while its annotation keeps the old key.
     */
    @SerializedName("groupID")
    private String groupID;
    @SerializedName("maxTeamSize")
    private String maxTeamSize;
    @SerializedName("participationFee")
    private String participationFee;
    @SerializedName("target")
    private String target;
    @SerializedName("activityName")
    private String activityName;
    /**
     * The key is all lower case, and the accessors are named getLeaguename and setLeaguename to
     * match.
     */
    @SerializedName("leaguename")
    private String leaguename;
    @SerializedName("duration")
    private String duration;
    @SerializedName("sets")
    private String sets;
    @SerializedName("mvalue")
    private String mvalue;
    /**
     * Field and key differ here: the JSON key lvalue fills the field mlvalue, so getMlvalue and
     * setMlvalue work on the lvalue entry, not on a key named mlvalue.
     */
    @SerializedName("lvalue")
    private String mlvalue;
    @SerializedName("wvalue")
    private String wvalue;
    @SerializedName("ptsvalue")
    private String ptsvalue;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("challengeName")
    private String challengeName;
    @SerializedName("finishedMsg")
    private String finishedMsg;
    @SerializedName("adminName")
    private String adminName;
    @SerializedName("participantsCount")
    private String participantsCount;

    /**
     * The leading m is part of the JSON keys mmobNo and mriderId themselves, not only of the Java
     * names. mmobNo is a separate key from mobileNo further down.
     */
    @SerializedName("mmobNo")
    private String mmobNo;

    @SerializedName("mriderId")
    private String mriderId;
    /**
     * Kept as a String rather than a boolean, so callers compare its text. Gson reads a JSON true
     * or a number into a String field as its text form.
     */
    @SerializedName("isRewardsEnable")
    private String isRewardsEnable;
    @SerializedName("reward")
    private String reward;
    @SerializedName("activityBase")
    private String activityBase;
    @SerializedName("contactID")
    private String contactID;
    @SerializedName("category")
    private String category;

    @SerializedName("distance")
    private String distance;
    @SerializedName("attempts")
    private String attempts;


    /**
     * These accessors come before the declarations of the fields they use. Java allows members in
     * any order, so the invitemsg, teamsize and joined fields declared below are the ones read
     * here.
     */
    public String getInvitemsg() {
        return invitemsg;
    }

    public void setInvitemsg(String invitemsg) {
        this.invitemsg = invitemsg;
    }

    public String getTeamsize() {
        return teamsize;
    }

    public void setTeamsize(String teamsize) {
        this.teamsize = teamsize;
    }

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    @SerializedName("invitemsg")
    private String invitemsg;
    @SerializedName("isFinished")
    private String isFinished;

    private String teamsize;
    @SerializedName("joined")
    private String joined;
    /**
     * Stored as text like the other flags; nothing in this class turns it into a boolean.
     */
    @SerializedName("selected")
    private String selected;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getLeaguename() {
        return leaguename;
    }

    public void setLeaguename(String leaguename) {
        this.leaguename = leaguename;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getMvalue() {
        return mvalue;
    }

    public void setMvalue(String mvalue) {
        this.mvalue = mvalue;
    }

    public String getMlvalue() {
        return mlvalue;
    }

    public void setMlvalue(String mlvalue) {
        this.mlvalue = mlvalue;
    }

    public String getWvalue() {
        return wvalue;
    }

    public void setWvalue(String wvalue) {
        this.wvalue = wvalue;
    }

    public String getPtsvalue() {
        return ptsvalue;
    }

    public void setPtsvalue(String ptsvalue) {
        this.ptsvalue = ptsvalue;
    }

    public String getAttempts() {
        return attempts;
    }

    public void setAttempts(String attempts) {
        this.attempts = attempts;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getIsRewardsEnable() {
        return isRewardsEnable;
    }

    public void setIsRewardsEnable(String isRewardsEnable) {
        this.isRewardsEnable = isRewardsEnable;
    }

    public String getMriderId() {
        return mriderId;
    }

    public void setMriderId(String mriderId) {
        this.mriderId = mriderId;
    }

    /**
     * isFinished is a String flag; the matching message text arrives separately in finishedMsg.
     */
    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getFinishedMsg() {
        return finishedMsg;
    }

    public void setFinishedMsg(String finishedMsg) {
        this.finishedMsg = finishedMsg;
    }

    public String getMmobNo() {
        return mmobNo;
    }

    public void setMmobNo(String mmobNo) {
        this.mmobNo = mmobNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getActivityBase() {
        return activityBase;
    }

    public void setActivityBase(String activityBase) {
        this.activityBase = activityBase;
    }

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(String participantsCount) {
        this.participantsCount = participantsCount;
    }


    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getMaxTeamSize() {
        return maxTeamSize;
    }

    public void setMaxTeamSize(String maxTeamSize) {
        this.maxTeamSize = maxTeamSize;
    }

    public String getParticipationFee() {
        return participationFee;
    }

    public void setParticipationFee(String participationFee) {
        this.participationFee = participationFee;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }


    @SerializedName("lcMember")
    private String lcMember;
    /**
     * The key Name starts with a capital letter, as does the field. firstName and lastName are
     * separate keys, and no accessor joins them.
     */
    @SerializedName("Name")
    private String Name;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * mobileNo and the earlier mmobNo are both kept, and each getter returns only its own key's
     * value.
     */
    @SerializedName("mobileNo")
    private String mobileNo;

    public String getLcMember() {
        return lcMember;
    }

    public void setLcMember(String lcMember) {
        this.lcMember = lcMember;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment writes the field
     * Name without needing this.
     */
    public void setName(String name) {
        Name = name;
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

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
