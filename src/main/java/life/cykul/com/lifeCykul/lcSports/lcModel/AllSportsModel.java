/*
 * Holds one record for the sports screens, filled either by Gson from JSON or by one of several
 * constructors, each of which sets only its own group of fields: a sport list entry, a batsman or
 * bowler score row, a ball event, or a commentary line. Any field not set by the chosen
 * constructor or by the JSON stays at its Java default: null for Strings, 0 for ints and false for
 * booleans, so readers must expect those values. The getters and setters only read and write
 * fields; none of them validates, converts or computes. The class is Serializable, and every field
 * type it declares (String, int, boolean, ArrayList of String) can be serialized.
 */
package life.cykul.com.lifeCykul.lcSports.lcModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSportsModel implements Serializable {

    private int Status;
    /**
     * Where the annotation's key equals the field name, as here, the JSON key is the same as
     * without it, but it stays fixed if the field is renamed.
     */
    @SerializedName("activityBase")
    private String activityBase;
    @SerializedName("alertMessage")
    private String alertMessage;
    @SerializedName("dateFilter")
    private String dateFilter;
    @SerializedName("disabledTime")
    private String disabledTime;
    @SerializedName("enabledTime")
    private String enabledTime;
    @SerializedName("gameTypeCategory")
    private String gameTypeCategory;
    @SerializedName("header")
    private String header;
    /**
     * id, like Status, logic, check, isshow, descBallbyBall, isInningComplete, showrun and
     * overcommentry, has no annotation, so Gson maps it by its exact field name.
     */
    private String id;
    @SerializedName("leaderbspecify")
    private String leaderbspecify;
    @SerializedName("overDescription")
    private String overDescription;
    @SerializedName("tabsHeader")
    private String tabsHeader;
    @SerializedName("tabsOrder")
    private String tabsOrder;
    @SerializedName("title")
    private String title;
    /**
     * overs, runs and the other score fields are Strings, not numbers, so a value such as "4.3" or
     * "24" is kept exactly as received, and any arithmetic needs parsing by the caller.
     */
    @SerializedName("overs")
    private String overs;
    @SerializedName("commentry")
    private String commentry;
    @SerializedName("runs")
    private String runs;
    @SerializedName("batsmanName")
    private String batsmanName;
    @SerializedName("batsmanRuns")
    private String batsmanRuns;
    @SerializedName("batsmanBalls")
    private String batsmanBalls;
    @SerializedName("batsman4s")
    private String batsman4s;
    @SerializedName("batsman6s")
    private String batsman6s;
    /**
     * Stored as given; nothing here derives it from batsmanRuns and batsmanBalls, so a row with 24
     * runs off 18 balls shows 133.33 only if that string was passed in.
     */
    @SerializedName("batsmanStrikeRate")
    private String batsmanStrikeRate;
    /**
     * Shared by the getImageUrl/setImageUrl pair and the getImage/setImage pair further down; both
     * pairs touch this one field.
     */
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("departmentID")
    private String departmentID;
    /**
     * category is the one field set by three constructors (the sport-list, sixteen-argument and
     * commentary ones); a record from any other constructor has it null.
     */
    @SerializedName("category")
    private String category;
    @SerializedName("eventID")
    private String eventID;
    @SerializedName("activity")
    private String activity;
    /**
     * bowlersName belongs to the bowler score row filled by the eight-String constructor, while
     * bowlerName below is the bowler of a ball event; they are separate fields, and setting one
     * leaves the other unchanged.
     */
    @SerializedName("bowlersName")
    private String bowlersName;
    @SerializedName("bowlerOvers")
    private String bowlerOvers;
    @SerializedName("bowlerMaiden")
    private String bowlerMaiden;
    @SerializedName("bowlerRuns")
    private String bowlerRuns;
    @SerializedName("bowlerWickets")
    private String bowlerWickets;
    @SerializedName("bowlerEconomy")
    private String bowlerEconomy;
    @SerializedName("battingTeamName")
    private String battingTeamName;
    @SerializedName("bowlerName")
    private String bowlerName;
    @SerializedName("strikerName")
    private String strikerName;
    @SerializedName("nonStrikerName")
    private String nonStrikerName;
    @SerializedName("ballType")
    private String ballType;
    @SerializedName("score")
    private String score;
    @SerializedName("innings")
    private String innings;
    @SerializedName("wicketOption")
    private String wicketOption;
    @SerializedName("wicketText")
    private String wicketText;
    @SerializedName("extras")
    private String extras;
    @SerializedName("scorerType")
    private String scorerType;
    /**
     * Only the sixteen-argument constructor, the setters and Gson assign logic and check; every
     * other constructor leaves both at 0.
     */
    private int logic;
    private int check;
    @SerializedName("wdnbExtras")
    private String wdnbExtras;
    /**
     * Set by the commentary constructor and the thirteen-argument constructor that takes booleans;
     * false otherwise. Its getter is named isIsshow.
     */
    private boolean isshow;
    /**
     * Null unless a constructor, setDescBallbyBall or a JSON array under "descBallbyBall" supplies
     * it.
     */
    private ArrayList<String> descBallbyBall;
    private boolean isInningComplete;
    @SerializedName("currentScore")
    private String currentScore;
    /**
     * The JSON key differs from the field here: "srunscored" fills strikerRun, "sballfaced"
     * strikerBall, "nonsrunscored" NonstrikerRun and "nonsballfaced" NonstrikerBall. For example
     * {"srunscored":"24","sballfaced":"18"} gives getStrikerRun() "24" and getStrikerBall() "18".
     */
    @SerializedName("srunscored")
    private String strikerRun;
    @SerializedName("sballfaced")
    private String strikerBall;
    @SerializedName("nonsrunscored")
    private String NonstrikerRun;
    @SerializedName("nonsballfaced")
    private String NonstrikerBall;
    @SerializedName("bowlerData")
    private String bowlerData;
    /**
     * In Java code, showrun and overcommentry are assigned only by the commentary constructor and
     * their setters.
     */
    private String showrun;
    private String overcommentry;

    /**
     * dateFilter, enabledTime, disabledTime, alertMessage, title, activityBase, tabsOrder, header,
     * tabsHeader, gameTypeCategory and leaderbspecify are set by no constructor; only Gson or
     * their setters give them values.
     */
    public String getLeaderbspecify() {
        return leaderbspecify;
    }

    public void setLeaderbspecify(String leaderbspecify) {
        this.leaderbspecify = leaderbspecify;
    }

    public String getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(String dateFilter) {
        this.dateFilter = dateFilter;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public String getDisabledTime() {
        return disabledTime;
    }

    public void setDisabledTime(String disabledTime) {
        this.disabledTime = disabledTime;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityBase() {
        return activityBase;
    }

    public void setActivityBase(String activityBase) {
        this.activityBase = activityBase;
    }

    public String getTabsOrder() {
        return tabsOrder;
    }

    public void setTabsOrder(String tabsOrder) {
        this.tabsOrder = tabsOrder;
    }

    public String getOvercommentry() {
        return overcommentry;
    }

    public void setOvercommentry(String overcommentry) {
        this.overcommentry = overcommentry;
    }

    public String getGameTypeCategory() {
        return gameTypeCategory;
    }

    public void setGameTypeCategory(String gameTypeCategory) {
        this.gameTypeCategory = gameTypeCategory;
    }

    public int getLogic() {
        return logic;
    }

    public void setLogic(int logic) {
        this.logic = logic;
    }

    /**
     * No constructor sets id, so an object built in code returns null here until setId is called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 when the JSON had no "Status" key or the object came from a constructor, since no
     * constructor sets it.
     */
    public int getStatus() {
        return Status;
    }

    /**
     * The field and the parameter differ only in case, so the bare name on the left is the field
     * and no this qualifier is needed.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getOverDescription() {
        return overDescription;
    }

    public void setOverDescription(String overDescription) {
        this.overDescription = overDescription;
    }

    /**
     * Returns the stored list itself, not a copy; neither the constructors nor the setter copy it
     * either, so a caller who adds to it changes this object and any other holder of the same
     * list.
     */
    public ArrayList<String> getDescBallbyBall() {
        return descBallbyBall;
    }

    public void setDescBallbyBall(ArrayList<String> descBallbyBall) {
        this.descBallbyBall = descBallbyBall;
    }

    /**
     * Bean accessors name the property inningComplete (isInningComplete and setInningComplete),
     * while Gson uses the field name "isInningComplete" as the JSON key.
     */
    public boolean isInningComplete() {
        return isInningComplete;
    }

    public void setInningComplete(boolean inningComplete) {
        isInningComplete = inningComplete;
    }

    public String getWdnbExtras() {
        return wdnbExtras;
    }

    public void setWdnbExtras(String wdnbExtras) {
        this.wdnbExtras = wdnbExtras;
    }

    public String getBowlerData() {
        return bowlerData;
    }

    public void setBowlerData(String bowlerData) {
        this.bowlerData = bowlerData;
    }

    public String getStrikerRun() {
        return strikerRun;
    }

    public void setStrikerRun(String strikerRun) {
        this.strikerRun = strikerRun;
    }

    public String getStrikerBall() {
        return strikerBall;
    }

    public void setStrikerBall(String strikerBall) {
        this.strikerBall = strikerBall;
    }

    public String getNonstrikerRun() {
        return NonstrikerRun;
    }

    public void setNonstrikerRun(String nonstrikerRun) {
        NonstrikerRun = nonstrikerRun;
    }

    public String getNonstrikerBall() {
        return NonstrikerBall;
    }

    public void setNonstrikerBall(String nonstrikerBall) {
        NonstrikerBall = nonstrikerBall;
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public String getCommentry() {
        return commentry;
    }

    public void setCommentry(String commentry) {
        this.commentry = commentry;
    }

    public String getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    //all sport list
    public AllSportsModel(String imageUrl, String webUrl, String name, String departmentID, String category, String eventID, String activity) {
        // Every parameter is a String, so the compiler cannot catch swapped arguments; the order
        // must be imageUrl, webUrl, name, departmentID, category, eventID, activity. Seven Strings
        // select this overload.
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.name = name;
        this.departmentID = departmentID;
        this.category = category;
        this.eventID = eventID;
        this.activity = activity;
    }

    //Batsmean detail
    public AllSportsModel(String batsmanName, String batsmanRuns, String batsmanBalls, String batsman4s, String batsman6s, String batsmanStrikeRate) {
        // Six Strings select this overload. Bowler and ball fields stay null, so a row built here
        // returns null from getBowlersName or getOvers.
        this.batsmanName = batsmanName;
        this.batsmanRuns = batsmanRuns;
        this.batsmanBalls = batsmanBalls;
        this.batsman4s = batsman4s;
        this.batsman6s = batsman6s;
        this.batsmanStrikeRate = batsmanStrikeRate;
    }

    //Bowlers model
    public AllSportsModel(String bowlersName, String bowlerOvers, String bowlerMaiden, String bowlerRuns, String bowlerWickets, String bowlerEconomy, String extra1, String extra2) {
        // Only the first six arguments are stored; the two trailing Strings bring the signature to
        // eight, which keeps it apart from the six-String batsman and seven-String list
        // constructors.
        this.bowlersName = bowlersName;
        this.bowlerOvers = bowlerOvers;
        this.bowlerMaiden = bowlerMaiden;
        this.bowlerRuns = bowlerRuns;
        this.bowlerWickets = bowlerWickets;
        this.bowlerEconomy = bowlerEconomy;
    }

    //All Activity Details
    public AllSportsModel(String battingTeamName, String bowlerName, String strikerName, String nonStrikerName, String overs, String ballType, String runs, String score, String innings, String wicketOption, String wicketText, String extras, String scorerType, int logic, int check, String category) {
        // Makes the same assignments as the thirteen-String constructor below, plus logic, check
        // and category, so a record built here carries all three while one built there keeps 0, 0
        // and null.
        this.battingTeamName = battingTeamName;
        this.bowlerName = bowlerName;
        this.strikerName = strikerName;
        this.nonStrikerName = nonStrikerName;
        this.overs = overs;
        this.ballType = ballType;
        this.runs = runs;
        this.score = score;
        this.innings = innings;
        this.wicketOption = wicketOption;
        this.wicketText = wicketText;
        this.extras = extras;
        this.scorerType = scorerType;
        this.logic = logic;
        this.check = check;
        this.category = category;
    }

    //Activity Details showing
    public AllSportsModel(String battingTeamName, String bowlerName, String strikerName, String nonStrikerName, String overs, String ballType, String runs, String score, String innings, String wicketOption, String wicketText, String extras, String scorerType) {
        // A thirteen-argument call whose arguments are all Strings or null resolves here; the
        // other thirteen-argument constructor needs boolean values in the eleventh and thirteenth
        // positions, which null cannot fill.
        this.battingTeamName = battingTeamName;
        this.bowlerName = bowlerName;
        this.strikerName = strikerName;
        this.nonStrikerName = nonStrikerName;
        this.overs = overs;
        this.ballType = ballType;
        this.runs = runs;
        this.score = score;
        this.innings = innings;
        this.wicketOption = wicketOption;
        this.wicketText = wicketText;
        this.extras = extras;
        this.scorerType = scorerType;
    }

    //viewAll commentary
    public AllSportsModel(String battingTeamName, String bowlerName, String strikerName, String nonStrikerName, String overs, String innings, String commentry, String currentScore, boolean isshow, String strikerRun, String strikerBall, String nonstrikerRun, String nonstrikerBall, String bowlerData, String runs, String showrun, String category, String wicketOption, String extras, boolean isInningComplete, String wdnbExtras, String overcommentry, ArrayList<String> descBallbyBall) {
        // The widest constructor and the only one that sets currentScore, the striker and
        // non-striker run and ball counts, bowlerData, showrun and overcommentry; descBallbyBall
        // is kept by reference. Arguments are positional, so nonstrikerRun and nonstrikerBall must
        // follow strikerRun and strikerBall in that order.
        this.battingTeamName = battingTeamName;
        this.bowlerName = bowlerName;
        this.strikerName = strikerName;
        this.nonStrikerName = nonStrikerName;
        this.overs = overs;
        this.innings = innings;
        this.commentry = commentry;
        this.currentScore = currentScore;
        this.isshow = isshow;
        this.strikerRun = strikerRun;
        this.strikerBall = strikerBall;
        this.NonstrikerRun = nonstrikerRun;
        this.NonstrikerBall = nonstrikerBall;
        this.bowlerData = bowlerData;
        this.runs = runs;
        this.showrun = showrun;
        this.category = category;
        this.wicketOption = wicketOption;
        this.extras = extras;
        this.isInningComplete = isInningComplete;
        this.wdnbExtras = wdnbExtras;
        this.overcommentry = overcommentry;
        this.descBallbyBall = descBallbyBall;
    }

    //Ball By Ball
    public AllSportsModel(String overs, String commentry, String runs) {
        // Takes overs, commentry and runs in that order; every other field stays at its default,
        // including innings and category.
        this.overs = overs;
        this.commentry = commentry;
        this.runs = runs;
    }

    /**
     * Builds a ball event with the four names, overs, innings, runs, extras, wdnbExtras,
     * wicketOption, isshow, descBallbyBall and isInningComplete, while commentry, currentScore,
     * score and the striker and bowler figures stay null.
     */
    public AllSportsModel(String battingTeamName, String bowlerName, String strikerName, String nonStrikerName, String overs, String innings, String runs, String extras, String wdnbExtras, String wicketOption, boolean isshow, ArrayList<String> descBallbyBall, boolean isInningComplete) {
        this.battingTeamName = battingTeamName;
        this.bowlerName = bowlerName;
        this.strikerName = strikerName;
        this.nonStrikerName = nonStrikerName;
        this.overs = overs;
        this.innings = innings;
        this.runs = runs;
        this.extras = extras;
        this.wdnbExtras = wdnbExtras;
        this.wicketOption = wicketOption;
        this.isshow = isshow;
        this.descBallbyBall = descBallbyBall;
        this.isInningComplete = isInningComplete;

    }


    /**
     * Reads the bowler score-row name, not the ball-event bowler returned by getBowlerName.
     */
    public String getBowlersName() {
        return bowlersName;
    }

    public void setBowlersName(String bowlersName) {
        this.bowlersName = bowlersName;
    }

    public String getBowlerOvers() {
        return bowlerOvers;
    }

    public void setBowlerOvers(String bowlerOvers) {
        this.bowlerOvers = bowlerOvers;
    }

    public String getBowlerMaiden() {
        return bowlerMaiden;
    }

    public void setBowlerMaiden(String bowlerMaiden) {
        this.bowlerMaiden = bowlerMaiden;
    }

    public String getBowlerRuns() {
        return bowlerRuns;
    }

    public void setBowlerRuns(String bowlerRuns) {
        this.bowlerRuns = bowlerRuns;
    }

    public String getBowlerWickets() {
        return bowlerWickets;
    }

    public void setBowlerWickets(String bowlerWickets) {
        this.bowlerWickets = bowlerWickets;
    }

    public String getBowlerEconomy() {
        return bowlerEconomy;
    }

    public void setBowlerEconomy(String bowlerEconomy) {
        this.bowlerEconomy = bowlerEconomy;
    }

    public String getBatsmanName() {
        return batsmanName;
    }

    public void setBatsmanName(String batsmanName) {
        this.batsmanName = batsmanName;
    }

    public String getBatsmanRuns() {
        return batsmanRuns;
    }

    public void setBatsmanRuns(String batsmanRuns) {
        this.batsmanRuns = batsmanRuns;
    }

    public String getBatsmanBalls() {
        return batsmanBalls;
    }

    public void setBatsmanBalls(String batsmanBalls) {
        this.batsmanBalls = batsmanBalls;
    }

    public String getBatsman4s() {
        return batsman4s;
    }

    public void setBatsman4s(String batsman4s) {
        this.batsman4s = batsman4s;
    }

    public String getBatsman6s() {
        return batsman6s;
    }

    public void setBatsman6s(String batsman6s) {
        this.batsman6s = batsman6s;
    }

    public String getBatsmanStrikeRate() {
        return batsmanStrikeRate;
    }

    public void setBatsmanStrikeRate(String batsmanStrikeRate) {
        this.batsmanStrikeRate = batsmanStrikeRate;
    }

    public String getScorerType() {
        return scorerType;
    }

    public void setScorerType(String scorerType) {
        this.scorerType = scorerType;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getWicketOption() {
        return wicketOption;
    }

    public void setWicketOption(String wicketOption) {
        this.wicketOption = wicketOption;
    }

    public String getWicketText() {
        return wicketText;
    }

    public void setWicketText(String wicketText) {
        this.wicketText = wicketText;
    }

    public String getInnings() {
        return innings;
    }

    public void setInnings(String innings) {
        this.innings = innings;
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
     * Alias of getImageUrl over the same field, so setImage and setImageUrl overwrite each other;
     * Gson is unaffected because it maps fields, not accessors.
     */
    public String getImage() {
        return imageUrl;
    }

    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getBattingTeamName() {
        return battingTeamName;
    }

    public void setBattingTeamName(String battingTeamName) {
        this.battingTeamName = battingTeamName;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public String getStrikerName() {
        return strikerName;
    }

    public void setStrikerName(String strikerName) {
        this.strikerName = strikerName;
    }

    public String getNonStrikerName() {
        return nonStrikerName;
    }

    public void setNonStrikerName(String nonStrikerName) {
        this.nonStrikerName = nonStrikerName;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getBallType() {
        return ballType;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    /**
     * score is set by the thirteen- and sixteen-argument String constructors and is separate from
     * currentScore, which only the commentary constructor fills.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Null unless the commentary constructor, setShowrun or a JSON key "showrun" supplied it.
     */
    public String getShowrun() {
        return showrun;
    }

    public void setShowrun(String showrun) {
        this.showrun = showrun;
    }
}
