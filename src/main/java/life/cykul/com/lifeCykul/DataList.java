/*
 * Passive data holder. The constructors fill name and at most one of value or url, and the
 * remaining fields are reached through their accessors. No field is checked or converted, so a
 * getter returns exactly what was last stored, or null or 0 for a field never set. The same class
 * serves both tile rows and simple name rows, so which fields hold data depends on how the row was
 * built.
 */
package life.cykul.com.lifeCykul;

/**
 * One row of the app's lists: a challenge or event tile (the columns of home.db), or a plain
 * name with a value or drawable (filters, stats, sensors).
 */
public class DataList {

    private String name;
    private String value;
    /**
     * An int rather than a string, set only by the (String, int) constructor and 0 otherwise; the
     * class comment ties it to rows that show a drawable.
     */
    private int url;
    /**
     * Has no constructor argument; it stays 0 until setDeviceNum is called.
     */
    private int deviceNum;
    private String evetID;
    private String rideName;
    private String rideLogo;
    private String feedUrl;
    private String status;
    private String about;
    private String menuItems;
    private String tabheader;
    private String header;
    private String challengeInfo;
    private String rewards;
    private String eventType;
    private String banner;
    private String inviteText;
    /**
     * Kept as text; any counting down is left to whoever reads it.
     */
    private String countDown;
    /**
     * Amounts such as this one, amountRised and amount are kept as strings, so they hold whatever
     * format was stored and no arithmetic is done here.
     */
    private String totalAmount;
    private String amountRised;
    /**
     * A plain string; any structure inside it is interpreted outside this class.
     */
    private String challengeInfoButtons;
    private String leader;
    private String filter;
    private String challengeType;
    private String category;
    private String alert;
    private String rides;
    private String amount;
    private String promo;
    /**
     * Stored as one string; the order it describes is not parsed here.
     */
    private String tabsOrder;
    private String registerSuccess;
    private String webUrl;
    private String monthDate;
    private String city;
    private String deviceType;

    /**
     * Leaves every field null or 0, for rows that are filled field by field through the setters.
     */
    public DataList() {
    }

    /**
     * Name-only row: value stays null and url 0.
     */
    public DataList(String name) {
        this.name = name;
    }

    /**
     * For a name shown with an int resource: value stays null.
     */
    public DataList(String name, int url) {
        this.name = name;
        this.url = url;
    }

    /**
     * For a name with a text value: url stays 0.
     */
    public DataList(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns 0 for any row not built with the (String, int) constructor.
     */
    public int getUrl() {
        return url;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    /**
     * Overwrites any earlier number; nothing here checks the range.
     */
    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getEvetID() {
        return evetID;
    }

    public void setEvetID(String evetID) {
        this.evetID = evetID;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(String menuItems) {
        this.menuItems = menuItems;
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

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAmountRised() {
        return amountRised;
    }

    public void setAmountRised(String amountRised) {
        this.amountRised = amountRised;
    }

    public String getChallengeInfoButtons() {
        return challengeInfoButtons;
    }

    public void setChallengeInfoButtons(String challengeInfoButtons) {
        this.challengeInfoButtons = challengeInfoButtons;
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

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAlert() {
        return alert;
    }

    public String getRides() {
        return rides;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getTabsOrder() {
        return tabsOrder;
    }

    public void setTabsOrder(String tabsOrder) {
        this.tabsOrder = tabsOrder;
    }

    public String getRegisterSuccess() {
        return registerSuccess;
    }

    public void setRegisterSuccess(String registerSuccess) {
        this.registerSuccess = registerSuccess;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    /**
     * Stores the city; no getter in this class returns it.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
