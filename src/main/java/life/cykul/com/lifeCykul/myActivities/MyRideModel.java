/*
 * Holds one activity record as a flat set of mutable properties. Gson fills it from a JSON object,
 * or callers fill it through the setters, and everything is read back through the matching
 * getters. A field marked with @SerializedName takes the value of the named JSON key. An unmarked
 * field binds by its own name under Gson's default naming policy. Nearly every value is a String,
 * including counts, distances and coordinates, so any arithmetic belongs to the caller, which must
 * also allow for null when a key was absent. No method validates, converts or copies its argument,
 * so arrays, lists and JSON arrays handed in stay shared with whoever passed them.
 */
package life.cykul.com.lifeCykul.myActivities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.homeScreenNew.models.SuggestModel;
import life.cykul.com.lifeCykul.starofday.StarModel;

import org.json.JSONArray;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson and callers use. Every
 * object field starts as null and each boolean as false until a key or setter supplies a value.
 */
public class MyRideModel {
    /**
     * Not annotated, so under Gson it is read from a key literally named "list". The setter keeps
     * the caller's list itself, so later changes to that list show through getList.
     */
    private ArrayList<StarModel> list;
    /**
     * Not annotated, so under Gson it binds by its own name. setImagebyte keeps the passed array
     * as is and getImagebyte hands back that same array, so writing into it from any holder
     * changes this model.
     */
    private byte[] imagebyte;

    /**
     * JSON keys are case-sensitive, so "MatchID" here and "matchID" on the lowercase field further
     * down are two separate keys, each filling its own field. getMatchID and setMatchID touch only
     * the lowercase field. If the two annotation strings were made identical, Gson would reject
     * the class for declaring the same JSON name twice.
     */
    @SerializedName("MatchID")
    private String MatchID;
    /**
     * The Java name differs from its key "activityMode". Renaming the field leaves parsing
     * unchanged, but editing the annotation string changes which key fills getActivity's value.
     */
    @SerializedName("activityMode")
    private String activity;
    @SerializedName("name")
    private String name;
    @SerializedName("syncType")
    private String syncType;
    @SerializedName("likeCount")
    private String likeCount;

    /**
     * Filled from the key "likedbyme". It stays text, so the code that reads getLiked decides
     * which string means liked.
     */
    @SerializedName("likedbyme")
    private String liked;

    @SerializedName("commentCount")
    private String commentCount;

    @SerializedName("reportCount")
    private String reportCount;

    @SerializedName("activityID")
    private String activityID;

    @SerializedName("activityName")
    private String activityName;

    @SerializedName("description")
    private String description;

    /**
     * The key is all lowercase ("avgspeed") while the field is camel case. Only the annotation
     * string has to match the incoming JSON.
     */
    @SerializedName("avgspeed")
    private String avgSpeed;

    @SerializedName("distance")
    private String distance;

    @SerializedName("rideDate")
    private String rideDate;

    @SerializedName("rideTime")
    private String rideTime;

    @SerializedName("elapsedTime")
    private String elapsedTime;

    /**
     * The annotation must carry the exact spelling of the incoming key. Renaming the field is
     * harmless, but altering the string stops the value arriving.
     */
    @SerializedName("acessType")
    private String acessType;

    @SerializedName("dataAccess")
    private String dataAccess;

    @SerializedName("mapAccess")
    private String mapAccess;

    /**
     * A primitive, so a missing key or a hand-built model leaves it false rather than null.
     * Callers cannot tell "absent" from "false" the way they can with the String fields.
     */
    @SerializedName("isSame")
    private boolean isSame;

    /**
     * A single point held as text, separate from the per-sample coordinate lists kept further
     * down.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("altitude")
    private String altitude;

    @SerializedName("deviceInfo")
    private String deviceInfo;

    @SerializedName("mno")
    private String mno;

    @SerializedName("movingTime")
    private String movingTime;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("speed")
    private String speed;

    @SerializedName("challengeName")
    private String challengeName;

    @SerializedName("errorText")
    private String errorText;

    @SerializedName("challengeID")
    private String challengeID;

    @SerializedName("oppRiderID")
    private String oppRiderID;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("pace")
    private String pace;

    @SerializedName("joined")
    private String joined;

    /**
     * Like the other measurements it is a String. A caller summing calories across models has to
     * parse each one and skip or default the nulls.
     */
    @SerializedName("calories")
    private String calories;

    /**
     * Unannotated, so Gson reads it from the key "riderID", and shareURL from "shareURL". For
     * these fields, renaming the Java field also renames the JSON key it binds to.
     */
    private String riderID;
    private String shareURL;
    @SerializedName("coverImg")
    private String coverImg;
    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("overs")
    private String overs;
    @SerializedName("sets")
    private String sets;
    @SerializedName("runs")
    private String runs;
    @SerializedName("goals")
    private String goals;
    @SerializedName("moves")
    private String moves;
    @SerializedName("versus")
    private String versus;
    @SerializedName("wickets")
    private String wickets;
    @SerializedName("earingrate")
    private String earingrate;
    /**
     * Bound to the key spelled "bolls", used here as it stands. The accessors keep the same
     * spelling.
     */
    @SerializedName("bolls")
    private String bolls;
    @SerializedName("fours")
    private String fours;
    @SerializedName("sixes")
    private String sixes;
    @SerializedName("strikerate")
    private String strikerate;
    @SerializedName("maden")
    private String maden;
    @SerializedName("claimed")
    private String claimed;
    @SerializedName("gift")
    private String gift;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * Unannotated like riderID, so "goalid", "target", "archivedtarget", "startdate", "enddate",
     * "backgroundImage" and "comment" are the keys Gson looks for. "category" and "activityBase"
     * come from their own annotations.
     */
    private String goalid;
    @SerializedName("activityBase")
    private String activityBase;
    private String target;
    @SerializedName("category")
    private String category;
    private String archivedtarget;
    private String startdate;
    private String enddate;
    private String backgroundImage;
    private String comment;
    /**
     * Package-private and not transient. Classes in this package can flip it directly besides
     * calling setChecked, and Gson still binds it to a key named "isChecked". It starts false on
     * every new instance.
     */
    boolean isChecked = false;
    @SerializedName("playername")
    private String playername;
    @SerializedName("team1name")
    private String team1name;
    @SerializedName("team2name")
    private String team2name;
    private String steps;
    /**
     * This is the field behind getMatchID and setMatchID, distinct from the capitalized MatchID
     * near the top.
     */
    @SerializedName("matchID")
    private String matchID;
    private String mobilenumber;
    private String opponenetname;
    private String opponentprofile;
    private String rounds;
    private String myScore;
    private String oppScore;
    /**
     * latarray, lonarray, altarray, timearray and speedarray are each set on their own. Nothing
     * here keeps their sizes equal, so code that walks them by a shared index must check each size
     * first, or it risks an IndexOutOfBoundsException when one list is shorter.
     */
    private ArrayList<String> latarray;
    private ArrayList<String> lonarray;
    private ArrayList<String> altarray;
    private ArrayList<String> timearray;
    private ArrayList<String> speedarray;
    private String title;
    /**
     * Public as well as having a getter and setter, so direct access and the accessors read and
     * replace the same reference. Its spelling is also the JSON key.
     */
    public ArrayList<String> distnacelist;
    private String status;
    private ArrayList<SuggestModel> sugglist;
    /**
     * A raw list with no element type. The compiler checks nothing about what goes in, each reader
     * has to cast, and Gson has no declared element type to convert the JSON items into.
     */
    private ArrayList activityimages;
    private String level;
    /**
     * level has no annotation and binds as "level", while this one is named explicitly as
     * "levelHide". Both are plain text flags or values left for the caller to interpret.
     */
    @SerializedName("levelHide")
    private String levelHide;

    public String getCoverPhotoURL() {
        return coverPhotoURL;
    }

    public void setCoverPhotoURL(String coverPhotoURL) {
        this.coverPhotoURL = coverPhotoURL;
    }

    /**
     * Declared after its accessors, which Java allows. Unannotated, so its JSON key is
     * "coverPhotoURL".
     */
    private String coverPhotoURL;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * The underscore is part of the field name and so also part of the JSON key Gson expects
     * ("video_url").
     */
    private String video_url;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    private String duration;

    public String getJurycount() {
        return jurycount;
    }

    public void setJurycount(String jurycount) {
        this.jurycount = jurycount;
    }

    /**
     * Unannotated, so Gson binds it as "jurycount". It is held as text even though the name reads
     * like a count.
     */
    private String jurycount;

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    private String videotitle;

    public String getDanceView() {
        return danceView;
    }

    public void setDanceView(String danceView) {
        this.danceView = danceView;
    }

    private String danceView;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Declared after its accessors. With no annotation the JSON key is simply "banner".
     */
    private String banner;



    public String getIsless_one() {
        return isless_one;
    }

    public void setIsless_one(String isless_one) {
        this.isless_one = isless_one;
    }

    /**
     * Package-private with no annotation. It binds as "isless_one", and package code can read it
     * without getIsless_one.
     */
    String isless_one;
    /**
     * jsonArray and aggregatedArray are public org.json arrays that can also be reached through
     * accessors. A JSONArray is mutable, so items put into it by any holder are seen by every
     * other holder of this model.
     */
    public JSONArray jsonArray;
    public JSONArray aggregatedArray;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public JSONArray getAggregatedArray() {
        return aggregatedArray;
    }

    public void setAggregatedArray(JSONArray aggregatedArray) {
        this.aggregatedArray = aggregatedArray;
    }

    /**
     * Package-private, so classes in this package may use it directly. getMatchResult and
     * setMatchResult are the route for everything else.
     */
    String matchResult;

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public ArrayList<String> getDistnacelist() {
        return distnacelist;
    }

    public void setDistnacelist(ArrayList<String> distnacelist) {
        this.distnacelist = distnacelist;
    }

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public String getTimelineCardType() {
        return timelineCardType;
    }

    public void setTimelineCardType(String timelineCardType) {
        this.timelineCardType = timelineCardType;
    }

    /**
     * Declared after its accessors, and bound to the same-named key "timelineCardType".
     */
    @SerializedName("timelineCardType")
    private String timelineCardType;
    public String getAiFlag() {
        return aiFlag;
    }

    public void setAiFlag(String aiFlag) {
        this.aiFlag = aiFlag;
    }

    /**
     * Unannotated, so Gson binds it as "aiFlag". The value is text and its meaning is left to
     * whoever reads it.
     */
    private String aiFlag;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelHide() {
        return levelHide;
    }

    public void setLevelHide(String levelHide) {
        this.levelHide = levelHide;
    }


    public String getProfileIcon() {
        return ProfileIcon;
    }

    public void setProfileIcon(String ProfileIcon) {
        // The parameter shadows the field of the same name, so the this. prefix is what makes the
        // value reach the field. Without it the parameter would be assigned to itself and the
        // field would stay null. The same holds for every setter whose parameter repeats its
        // field's name.
        this.ProfileIcon = ProfileIcon;
    }

    /**
     * The key is capitalized ("ProfileIcon") to match the JSON exactly. The field keeps the
     * capital letter too.
     */
    @SerializedName("ProfileIcon")
    private String ProfileIcon;


    public String getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(String leaderboard) {
        this.leaderboard = leaderboard;
    }

    @SerializedName("leaderboard")
    private String leaderboard;



    public String getVersus() {
        return versus;
    }

    public void setVersus(String versus) {
        this.versus = versus;
    }

    public String getOppRiderID() {
        return oppRiderID;
    }

    public void setOppRiderID(String oppRiderID) {
        this.oppRiderID = oppRiderID;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }


    public String getMoves() {
        return moves;
    }

    public void setMoves(String moves) {
        this.moves = moves;
    }


    public String getActivityBase() {
        return activityBase;
    }

    public void setActivityBase(String activityBase) {
        this.activityBase = activityBase;
    }

    /**
     * Returns the lowercase matchID field, so a value that arrived under the "MatchID" key is not
     * visible here.
     */
    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }



    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getClaimed() {
        return claimed;
    }

    public void setClaimed(String claimed) {
        this.claimed = claimed;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public byte[] getImagebyte() {
        return imagebyte;
    }

    /**
     * Stores the caller's array reference without copying. Mutating the array afterwards changes
     * what getImagebyte returns.
     */
    public void setImagebyte(byte[] imagebyte) {
        this.imagebyte = imagebyte;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getTeam1name() {
        return team1name;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    public String getTeam2name() {
        return team2name;
    }

    public void setTeam2name(String team2name) {
        this.team2name = team2name;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getEaringrate() {
        return earingrate;
    }

    public void setEaringrate(String earingrate) {
        this.earingrate = earingrate;
    }

    public String getBolls() {
        return bolls;
    }

    public void setBolls(String bolls) {
        this.bolls = bolls;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getStrikerate() {
        return strikerate;
    }

    public void setStrikerate(String strikerate) {
        this.strikerate = strikerate;
    }

    public String getMaden() {
        return maden;
    }

    public void setMaden(String maden) {
        this.maden = maden;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    /**
     * serviceid and activityIcon are declared after their accessors and annotated with keys
     * identical to their names. The annotations pin the keys so they no longer follow the Java
     * names.
     */
    @SerializedName("serviceid")
    private String serviceid;

    @SerializedName("activityIcon")
    private String activityIcon;

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    @SerializedName("activityImage")
    private String activityImage;



    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        // The parameter is named checked, not isChecked, so the plain assignment reaches the field
        // without needing this.
        isChecked = checked;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getAcessType() {
        return acessType;
    }

    public void setAcessType(String acessType) {
        this.acessType = acessType;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public String getMapAccess() {
        return mapAccess;
    }

    public void setMapAccess(String mapAccess) {
        this.mapAccess = mapAccess;
    }

    public String getDataAccess() {
        return dataAccess;
    }

    public void setDataAccess(String dataAccess) {
        this.dataAccess = dataAccess;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSame() {
        return isSame;
    }

    public void setSame(boolean same) {
        // Same pattern as setChecked: the parameter name differs from isSame, so no this. is
        // needed.
        isSame = same;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public String getMovingTime() {
        return movingTime;
    }

    public void setMovingTime(String movingTime) {
        this.movingTime = movingTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getStairCount() {
        return stairCount;
    }

    public void setStairCount(String stairCount) {
        this.stairCount = stairCount;
    }

    /**
     * Annotated with "stairCount". Like steps, it is kept as text for the caller to parse.
     */
    @SerializedName("stairCount")
    private String stairCount;

    /**
     * Returns the raw list. Assigning it to a typed list compiles only with an unchecked
     * conversion, so element types are the caller's assumption.
     */
    public ArrayList getActivityimages() {
        return activityimages;
    }

    public void setActivityimages(ArrayList activityimages) {
        this.activityimages = activityimages;
    }

    /**
     * Hands back the stored StarModel list itself. Adding to or removing from it changes this
     * model.
     */
    public ArrayList<StarModel> getList() {
        return list;
    }

    public void setList(ArrayList<StarModel> list) {
        this.list = list;
    }


    /**
     * Returns the live list, not a copy. The same holds for getLonarray, getAltarray,
     * getSpeedarray and getTimearray, so callers editing one of them also edit the model.
     */
    public ArrayList<String> getLatarray() {
        return latarray;
    }

    public void setLatarray(ArrayList<String> latarray) {
        this.latarray = latarray;
    }

    public ArrayList<String> getLonarray() {
        return lonarray;
    }

    public void setLonarray(ArrayList<String> lonarray) {
        this.lonarray = lonarray;
    }

    public ArrayList<String> getAltarray() {
        return altarray;
    }

    public void setAltarray(ArrayList<String> altarray) {
        this.altarray = altarray;
    }

    public ArrayList<String> getSpeedarray() {
        return speedarray;
    }

    public void setSpeedarray(ArrayList<String> speedarray) {
        this.speedarray = speedarray;
    }

    public ArrayList<String> getTimearray() {
        return timearray;
    }

    public void setTimearray(ArrayList<String> timearray) {
        this.timearray = timearray;
    }


    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getOpponenetname() {
        return opponenetname;
    }

    public void setOpponenetname(String opponenetname) {
        this.opponenetname = opponenetname;
    }

    public String getOpponentprofile() {
        return opponentprofile;
    }

    public void setOpponentprofile(String opponentprofile) {
        this.opponentprofile = opponentprofile;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public String getOppScore() {
        return oppScore;
    }

    public void setOppScore(String oppScore) {
        this.oppScore = oppScore;
    }


    /**
     * goalid's getter and setter are split around the start and end date accessors. Declaration
     * order has no effect in Java.
     */
    public String getGoalid() {
        return goalid;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setGoalid(String goalid) {
        this.goalid = goalid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getArchivedtarget() {
        return archivedtarget;
    }

    public void setArchivedtarget(String archivedtarget) {
        this.archivedtarget = archivedtarget;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored SuggestModel list by reference, so changes made through it persist in
     * this model.
     */
    public ArrayList<SuggestModel> getSugglist() {
        return sugglist;
    }

    public void setSugglist(ArrayList<SuggestModel> sugglist) {
        this.sugglist = sugglist;
    }

    /**
     * Unannotated, so Gson binds it as "taggedNames". It holds all names in a single String rather
     * than a list.
     */
    private String taggedNames;

    public String getTaggedNames() {
        return taggedNames;
    }

    public void setTaggedNames(String taggedNames) {
        this.taggedNames = taggedNames;
    }
}
