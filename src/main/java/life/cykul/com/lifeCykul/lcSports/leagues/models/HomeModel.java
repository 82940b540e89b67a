/*
 * Holds one home-screen entry as plain strings, filled either by Gson through the @SerializedName
 * keys or by the eight-argument constructor and the setters. No getter computes or checks
 * anything; each returns the stored field as it is. The constructor fills only the eight core
 * fields; the rest stay null until a setter or deserialization supplies them. The imageUrl field
 * is reached through two getter/setter pairs, so a write through either pair is seen by both.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.models;

import com.google.gson.annotations.SerializedName;

public class HomeModel {
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Kept apart from imageUrl: setting one never changes the other.
     */
    @SerializedName("newImageUrl")
    private String newImageUrl;
    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("departmentID")
    private String departmentID;
    @SerializedName("category")
    private String category;
    @SerializedName("eventID")
    private String eventID;
    @SerializedName("activity")
    private String activity;
    @SerializedName("inviteText")
    private String inviteText;
    @SerializedName("header")
    private String header;
    @SerializedName("tabsHeader")
    private String tabsHeader;
    @SerializedName("tabsOrder")
    private String tabsOrder;
    /**
     * The JSON key is capitalised, and the field name copies it, so any rename of the field must
     * keep the annotation value "Joined".
     */
    @SerializedName("Joined")
    private String Joined;
    @SerializedName("gameTypeCategory")
    private String gameTypeCategory;
    @SerializedName("dateFilter")
    private String dateFilter;
    @SerializedName("challengeNames")
    private String challengeNames;

    public String getNewImageUrl() {
        return newImageUrl;
    }

    public void setNewImageUrl(String newImageUrl) {
        this.newImageUrl = newImageUrl;
    }

    public String getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(String dateFilter) {
        this.dateFilter = dateFilter;
    }

    public String getChallengeNames() {
        return challengeNames;
    }

    public void setChallengeNames(String challengeNames) {
        this.challengeNames = challengeNames;
    }

    public String getTabsOrder() {
        return tabsOrder;
    }

    public void setTabsOrder(String tabsOrder) {
        this.tabsOrder = tabsOrder;
    }

    public String getJoined() {
        return Joined;
    }

    /**
     * The parameter is lower-case and differs from the field, so the plain assignment reaches the
     * field without needing this.
     */
    public void setJoined(String joined) {
        Joined = joined;
    }

    public String getGameTypeCategory() {
        return gameTypeCategory;
    }

    public void setGameTypeCategory(String gameTypeCategory) {
        this.gameTypeCategory = gameTypeCategory;
    }

    /**
     * There is no no-argument constructor; fields not listed here (newImageUrl, header,
     * tabsHeader, tabsOrder, Joined, gameTypeCategory, dateFilter, challengeNames) start as null.
     */
    public HomeModel(String imageUrl, String webUrl, String name, String departmentID, String category, String eventID, String activity, String inviteText) {
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.name = name;
        this.departmentID = departmentID;
        this.category = category;
        this.eventID = eventID;
        this.activity = activity;
        this.inviteText = inviteText;
    }

    public String getTabsHeader() {
        return tabsHeader;
    }

    public void setTabsHeader(String tabsHeader) {
        this.tabsHeader = tabsHeader;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Alias for getImageUrl: both read the same imageUrl field.
     */
    public String getImage() {
        return imageUrl;
    }

    /**
     * Alias for setImageUrl; writing here also changes what getImageUrl returns.
     */
    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getInviteText() {
        return inviteText;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }
}
