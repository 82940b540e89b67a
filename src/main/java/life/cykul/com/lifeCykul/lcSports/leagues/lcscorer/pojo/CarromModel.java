/*
 * Mutable carrier for one match record, filled through its setters and read back through its
 * getters. Each String setter replaces a null argument with "", and with the "" initialisers this
 * keeps null out of any String field written through this class, so readers can call equals or
 * length without a null check. Scores, dates, ids and set numbers are all kept as text and are
 * never parsed or checked here. The two non-String fields, show and beforetime, start at the Java
 * defaults false and 0.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * A carrom (or chess) match, or one set of a carrom match, between players A and B, with the scores both players entered and their screenshots. Every string is "" until set.
 */
public class CarromModel {
    /**
     * Key of the record itself, kept apart from the two side ids in team_A_ID and team_B_ID.
     */
    private String id = "";
    /**
     * Ids of side A and side B, paired with teamAName and teamBName. The class does not check that
     * winTeamID equals either of them.
     */
    private String team_A_ID = "";
    private String team_B_ID = "";
    private String teamAName = "";
    private String teamBName = "";
    /**
     * Side A's score as text. teamBScores is its side B counterpart despite the plural name, and
     * neither is checked to be numeric, so "7", "" and "n/a" are all stored as given.
     */
    private String teamAScore = "";
    private String teamBScores = "";
    private String matchDate = "";
    private String venue = "";
    private String result = "";
    private String match_type = "";
    private String winTeamID = "";
    private String winnerName = "";
    private String p1profile = "";
    private String p2profile = "";
    /**
     * Set number as text. It stays "" until setSetno receives a non-null value, so a record
     * without a set number reads back "".
     */
    private String setno = "";
    /**
     * image, imagename and imagepath are three independent strings. Setting one does not derive or
     * update the others.
     */
    private String image = "";
    private String imagename = "";
    private String imagepath = "";
    /**
     * A second pair of side A and B scores plus oppName, held apart from teamAScore and
     * teamBScores. The class never compares or merges the two pairs.
     */
    private String oppTeamAscrore = "";
    private String oppTeamBscrore = "";
    private String oppName = "";
    private String category = "";
    private String issuecategory = "";
    private String issuename = "";
    /**
     * tileimage, tilename and webUrl, like category and the issue fields above, are further
     * free-text slots under the same null-to-"" setter rule.
     */
    private String tileimage = "";
    private String tilename = "";
    private String webUrl = "";
    private String activity = "";
    private String location = "";
    private String mobno = "";
    private String name = "";
    private String played = "";
    private String riderID = "";
    private String won = "";
    /**
     * Plain boolean flag, false on a new instance. setShow stores the value unchanged.
     */
    private boolean show;
    /**
     * An int, so it starts at 0 and falls outside the null-to-"" rule that covers the String
     * fields.
     */
    private int beforetime;

    /**
     * Leaves every field at its initialiser, so a fresh instance reads "" from each String getter,
     * false from isShow and 0 from getBeforetime.
     */
    public CarromModel() {
    }

    public String getId() {
        return id;
    }

    /**
     * Null becomes "": setId(null) followed by getId() yields "", while setId("12") stores "12"
     * unchanged. Any other string, blanks included, is kept as given.
     */
    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getTeam_A_ID() {
        return team_A_ID;
    }

    public void setTeam_A_ID(String team_A_ID) {
        this.team_A_ID = team_A_ID == null ? "" : team_A_ID;
    }

    public String getTeam_B_ID() {
        return team_B_ID;
    }

    public void setTeam_B_ID(String team_B_ID) {
        this.team_B_ID = team_B_ID == null ? "" : team_B_ID;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName == null ? "" : teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName == null ? "" : teamBName;
    }

    public String getTeamAScore() {
        return teamAScore;
    }

    public void setTeamAScore(String teamAScore) {
        this.teamAScore = teamAScore == null ? "" : teamAScore;
    }

    public String getTeamBScores() {
        return teamBScores;
    }

    public void setTeamBScores(String teamBScores) {
        this.teamBScores = teamBScores == null ? "" : teamBScores;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate == null ? "" : matchDate;
    }

    public void setVenue(String venue) {
        this.venue = venue == null ? "" : venue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result == null ? "" : result;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type == null ? "" : match_type;
    }

    public String getWinTeamID() {
        return winTeamID;
    }

    public void setWinTeamID(String winTeamID) {
        this.winTeamID = winTeamID == null ? "" : winTeamID;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName == null ? "" : winnerName;
    }

    public String getP1profile() {
        return p1profile;
    }

    public void setP1profile(String p1profile) {
        this.p1profile = p1profile == null ? "" : p1profile;
    }

    public String getP2profile() {
        return p2profile;
    }

    public void setP2profile(String p2profile) {
        this.p2profile = p2profile == null ? "" : p2profile;
    }

    public String getSetno() {
        return setno;
    }

    /**
     * setSetno(null) leaves "" rather than null, so a check for a missing set number has to test
     * for "", not null.
     */
    public void setSetno(String setno) {
        this.setno = setno == null ? "" : setno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image == null ? "" : image;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename == null ? "" : imagename;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath == null ? "" : imagepath;
    }

    public String getOppTeamAscrore() {
        return oppTeamAscrore;
    }

    public void setOppTeamAscrore(String oppTeamAscrore) {
        this.oppTeamAscrore = oppTeamAscrore == null ? "" : oppTeamAscrore;
    }

    public String getOppTeamBscrore() {
        return oppTeamBscrore;
    }

    public void setOppTeamBscrore(String oppTeamBscrore) {
        this.oppTeamBscrore = oppTeamBscrore == null ? "" : oppTeamBscrore;
    }

    public String getOppName() {
        return oppName;
    }

    public void setOppName(String oppName) {
        this.oppName = oppName == null ? "" : oppName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category == null ? "" : category;
    }

    public String getIssuecategory() {
        return issuecategory;
    }

    public void setIssuecategory(String issuecategory) {
        this.issuecategory = issuecategory == null ? "" : issuecategory;
    }

    public String getIssuename() {
        return issuename;
    }

    public void setIssuename(String issuename) {
        this.issuename = issuename == null ? "" : issuename;
    }

    public String getTileimage() {
        return tileimage;
    }

    public void setTileimage(String tileimage) {
        this.tileimage = tileimage == null ? "" : tileimage;
    }

    public String getTilename() {
        return tilename;
    }

    public void setTilename(String tilename) {
        this.tilename = tilename == null ? "" : tilename;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl == null ? "" : webUrl;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity == null ? "" : activity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location == null ? "" : location;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno == null ? "" : mobno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played == null ? "" : played;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID == null ? "" : riderID;
    }

    public String getWon() {
        return won;
    }

    /**
     * won and played are text like the rest. The setter stores any non-null string unchanged
     * without parsing it.
     */
    public void setWon(String won) {
        this.won = won == null ? "" : won;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getBeforetime() {
        return beforetime;
    }
}
