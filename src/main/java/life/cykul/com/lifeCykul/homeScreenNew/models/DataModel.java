/*
 * Holds each element of CategoryModel's "data" array as a flat set of mostly String fields, with
 * plain getters and setters and no logic between them. Annotated fields are filled by Gson from
 * the JSON keys named in their annotations, and the rest are filled by setters or by default
 * field-name matching. Every field starts null, and nothing here validates or converts values, so
 * numbers, flags and URLs all arrive as text that callers must parse. Several JSON keys differ
 * from their Java names, so the annotation decides which key a getter reads, not the getter's
 * name.
 */
package life.cykul.com.lifeCykul.homeScreenNew.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;

public class DataModel {

    @SerializedName("inviteText") private String inviteText;
    @SerializedName("challengeType") private String challengeType;

    /**
     * Bound to the key "challengeInfoButtonsTwo", so getChallengeInfoButtons returns that key's
     * value. The plain "challengeInfoButtons" key lands in challengeInfoButtonsOne further down.
     */
    @SerializedName("challengeInfoButtonsTwo") private String challengeInfoButtons;


    @SerializedName("promo") private String promo;
    /**
     * Gson's String handling turns a JSON boolean or number into its text, so a value of true
     * arrives here as "true" and must be compared as a string.
     */
    @SerializedName("enableJoinButton") private String enableJoinButton;
    @SerializedName("tabsOrder") private String tabsOrder;
    @SerializedName("eventType") private String eventType;
    @SerializedName("sportType") private String sportType;
    /**
     * The JSON key is capitalised "Joined", and Gson matches keys case-sensitively, so a lowercase
     * "joined" key would leave this null.
     */
    @SerializedName("Joined") private String joined;
    /**
     * There are two URL fields with keys that differ only in case. "webUrl" fills webUrl, read
     * through getWebUrl, while "webURL" fills the public websiteURL, read through getWebsiteURL; a
     * payload may carry either, both or neither.
     */
    @SerializedName("webUrl") private String webUrl;
    @SerializedName("webURL") public String websiteURL;
    @SerializedName("category") private String category;
    /**
     * Read from the "rideBanner" key and exposed as getBanner.
     */
    @SerializedName("rideBanner") private String banner;
    @SerializedName("rewards") private String rewards;
    /**
     * Amount fields are kept as text, so a value such as 1500 arrives as "1500", and any sum or
     * progress ratio must parse it first. Null or unparseable values are left for the caller to
     * handle.
     */
    @SerializedName("amountRised") private String amountRised;
    @SerializedName("totalAmount") private String totalAmount;
    @SerializedName("rides") private String rides;
    @SerializedName("menuItems") private String menuItems;
    @SerializedName("challengeInfoButtons") private String challengeInfoButtonsOne;
    /**
     * Read from the "leaderboard" key and exposed as getLeader.
     */
    @SerializedName("leaderboard") private String leader;
    @SerializedName("filter") private String filter;
    @SerializedName("amount") private String amount;
    @SerializedName("header") private String header;
    @SerializedName("tabheader") private String tabheader;
    @SerializedName("about") private String about;
    @SerializedName("challengeInfo") private String challengeInfo;
    @SerializedName("challengeID") private String challengeID;
    @SerializedName("rideName") private String rideName;
    @SerializedName("rideLogo") private String rideLogo;
    @SerializedName("feedUrl") private String feedUrl;
    @SerializedName("status") private String status;
    @SerializedName("city") private String city;
    @SerializedName("accessType") private String accessType;
    /**
     * Unannotated fields from here down have no explicit key. Under Gson's default naming they
     * would match keys spelled exactly like the field; otherwise they stay null until a setter
     * runs.
     */
    private JSONArray jsonarray;
    private String prefchallengeID;
    private String prefrideName;
    private String prefrideLogo;
    private String preftabsOrder;
    /**
     * Distinct from eventType above: this lowercase-t field has its own accessors, getEventtype
     * and setEventtype, so setting one never changes the other.
     */
    private String eventtype;
    private String pace;
    private String pacetext;
    /**
     * Capitalised field name. setPrefCheck assigns it without "this." because the parameter
     * prefCheck differs in case and does not shadow it.
     */
    private String PrefCheck;
    private String activityBase;
    private String subImage;
    private String activitiesmode;
    private String image;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Public like websiteURL, so callers may read or write it directly, bypassing getAddress and
     * setAddress.
     */
    @SerializedName("address") public String address;
    /**
     * Raw ArrayList, so element types are unchecked and callers must cast each element they read.
     */
    private ArrayList activities;

    public String getWebsiteURL() {
        return websiteURL;
    }

    public void setWebsiteURL(String websiteURL) {
        this.websiteURL = websiteURL;
    }

    /**
     * Package-private fields, so classes in this package can reach them directly as well as
     * through their accessors.
     */
    String themename,set;

    public String getThemename() {
        return themename;
    }

    public void setThemename(String themename) {
        this.themename = themename;
    }

    public String getSet() {
        return set;
    }

    public void setSet(String set) {
        this.set = set;
    }

    /**
     * Same package-private access as themename and set; no annotation binds these to JSON keys.
     */
    String url,duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the value of the JSON key "challengeInfoButtons", despite the getter's suffix.
     */
    public String getChallengeInfoButtonsOne() {
        return challengeInfoButtonsOne;
    }

    public void setChallengeInfoButtonsOne(String challengeInfoButtonsOne) {
        this.challengeInfoButtonsOne = challengeInfoButtonsOne;
    }

    private String datavalue;

    public String getDatavalue() {
        return datavalue;
    }

    public void setDatavalue(String datavalue) {
        this.datavalue = datavalue;
    }

    private String actname;

    public String getActname() {
        return actname;
    }

    public void setActname(String actname) {
        this.actname = actname;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList getActivities() {
        return activities;
    }

    public void setActivities(ArrayList activities) {
        this.activities = activities;
    }

    public String getPrefchallengeID() {
        return prefchallengeID;
    }

    public void setPrefchallengeID(String prefchallengeID) {
        this.prefchallengeID = prefchallengeID;
    }

    public String getPrefrideName() {
        return prefrideName;
    }

    public void setPrefrideName(String prefrideName) {
        this.prefrideName = prefrideName;
    }

    public String getPrefrideLogo() {
        return prefrideLogo;
    }

    public void setPrefrideLogo(String prefrideLogo) {
        this.prefrideLogo = prefrideLogo;
    }

    public String getPreftabsOrder() {
        return preftabsOrder;
    }

    public void setPreftabsOrder(String preftabsOrder) {
        this.preftabsOrder = preftabsOrder;
    }

    /**
     * Returns the stored JSONArray reference; this class never parses or copies it.
     */
    public JSONArray getJsonarray() {
        return jsonarray;
    }

    public void setJsonarray(JSONArray jsonarray) {
        this.jsonarray = jsonarray;
    }

    public String getPacetext() {
        return pacetext;
    }

    public void setPacetext(String pacetext) {
        this.pacetext = pacetext;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getPrefCheck() {
        return PrefCheck;
    }

    public void setPrefCheck(String prefCheck) {
        PrefCheck = prefCheck;
    }

    public String getActivityBase() {
        return activityBase;
    }

    public void setActivityBase(String activityBase) {
        this.activityBase = activityBase;
    }

    public String getSubImage() {
        return subImage;
    }

    public void setSubImage(String subImage) {
        this.subImage = subImage;
    }

    public String getActivitiesmode() {
        return activitiesmode;
    }

    public void setActivitiesmode(String activitiesmode) {
        this.activitiesmode = activitiesmode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public String getRideName() {
        return rideName;
    }

    public void setRideName(String rideName) {
        this.rideName = rideName;
    }

    public String getRideLogo() {
        return rideLogo;
    }

    public void setRideLogo(String rideLogo) {
        this.rideLogo = rideLogo;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(String menuItems) {
        this.menuItems = menuItems;
    }

    public String getRides() {
        return rides;
    }

    public void setRides(String rides) {
        this.rides = rides;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getTabheader() {
        return tabheader;
    }

    public void setTabheader(String tabheader) {
        this.tabheader = tabheader;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getChallengeInfo() {
        return challengeInfo;
    }

    public void setChallengeInfo(String challengeInfo) {
        this.challengeInfo = challengeInfo;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInviteText() {
        return inviteText;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountRised() {
        return amountRised;
    }

    public void setAmountRised(String amountRised) {
        this.amountRised = amountRised;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Counterpart of getChallengeInfoButtonsOne: reads the field bound to
     * "challengeInfoButtonsTwo".
     */
    public String getChallengeInfoButtons() {
        return challengeInfoButtons;
    }

    public void setChallengeInfoButtons(String challengeInfoButtons) {
        this.challengeInfoButtons = challengeInfoButtons;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getTabsOrder() {
        return tabsOrder;
    }

    public void setTabsOrder(String tabsOrder) {
        this.tabsOrder = tabsOrder;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Reads only the "webUrl" key. A payload that sends "webURL" instead leaves this null and
     * fills getWebsiteURL.
     */
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Differs from getEventType only in case: this reads the unannotated eventtype field, not the
     * "eventType" key.
     */
    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    /**
     * Returns the raw text of "enableJoinButton", or null when the key is absent; callers decide
     * which value counts as enabled.
     */
    public String getEnableJoinButton() {
        return enableJoinButton;
    }

    public void setEnableJoinButton(String enableJoinButton) {
        this.enableJoinButton = enableJoinButton;
    }
}
