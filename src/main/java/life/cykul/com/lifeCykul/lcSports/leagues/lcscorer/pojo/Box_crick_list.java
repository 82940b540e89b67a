/*
 * Gson-bound model of one match as delivered in JSON: the match ID, two parallel sets of team
 * fields (ID, name, abbreviation, logo, player and substitute ID strings, captain and
 * wicket-keeper IDs), date, result, game-over value, both scores, event and department IDs,
 * current batting and bowling team IDs, the team that elected to bat, rounds and toss. Each
 * annotated field is filled from the JSON key named in its @SerializedName, and the getters and
 * setters only read and write those fields, with no checks or conversions.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson can build it through the implicit no-argument constructor; any field absent from the JSON
 * stays null.
 */
public class Box_crick_list {
    @SerializedName("matchID")
    private String matchID;

    @SerializedName("teamID1")
    private String teamID1;

    @SerializedName("teamName1")
    private String teamName1;

    @SerializedName("abbrevation1")
    private String abbrevation1;

    @SerializedName("teamLogo1")
    private String teamLogo1;

    /**
     * Player and substitute IDs arrive as one String per team; this class does no splitting of
     * them.
     */
    @SerializedName("playerIDs1")
    private String playerIDs1;

    @SerializedName("substituteIDs1")
    private String substituteIDs1;

    @SerializedName("captainID1")
    private String captainID1;

    @SerializedName("wicketKeeperID1")
    private String wicketKeeperID1;

    /**
     * The team 2 block mirrors team 1 field for field, so a change to one side's keys needs the
     * same change on the other.
     */
    @SerializedName("teamID2")
    private String teamID2;

    @SerializedName("teamName2")
    private String teamName2;

    @SerializedName("abbrevation2")
    private String abbrevation2;

    @SerializedName("teamLogo2")
    private String teamLogo2;

    @SerializedName("playerIDs2")
    private String playerIDs2;

    @SerializedName("substituteIDs2")
    private String substituteIDs2;

    @SerializedName("captainID2")
    private String captainID2;

    @SerializedName("wicketKeeperID2")
    private String wicketKeeperID2;

    /**
     * matchDate is kept as the raw string, with no date parsing or format check.
     */
    @SerializedName("matchDate")
    private String matchDate;

    @SerializedName("matchResult")
    private String matchResult;

    /**
     * gameOver, result and both scores are Strings as received; nothing here parses them into
     * numbers or booleans.
     */
    @SerializedName("gameOver")
    private String gameOver;

    @SerializedName("team1score")
    private String team1score;

    @SerializedName("team2score")
    private String team2score;

    @SerializedName("eventID")
    private String eventID;

    /**
     * The Java name differs from the JSON key: currBatTeamID fills battingTeamID, so renaming the
     * field leaves parsing unchanged, while editing the annotation changes which key is read.
     */
    @SerializedName("currBatTeamID")
    private String battingTeamID;

    /**
     * Same split as the batting side: currBowlTeamID fills bowlingTeamID.
     */
    @SerializedName("currBowlTeamID")
    private String bowlingTeamID;

    @SerializedName("electToBatTeamID")
    private String electToBatTeamID;

    /**
     * rounds and toss are also raw strings, stored and returned unchanged.
     */
    @SerializedName("rounds")
    private String rounds;

    @SerializedName("toss")
    private String toss;

    @SerializedName("departmentID")
    private String departmentID;

    /**
     * With no annotation, Gson under its default naming reads this from the key instantScoring
     * itself.
     */
    private String instantScoring;

    /**
     * Getter and setter names follow the Java field, not the JSON key it came from.
     */
    public String getBattingTeamID() {
        return battingTeamID;
    }

    public void setBattingTeamID(String battingTeamID) {
        this.battingTeamID = battingTeamID;
    }

    public String getBowlingTeamID() {
        return bowlingTeamID;
    }

    public void setBowlingTeamID(String bowlingTeamID) {
        this.bowlingTeamID = bowlingTeamID;
    }

    public String getElectToBatTeamID() {
        return electToBatTeamID;
    }

    public void setElectToBatTeamID(String electToBatTeamID) {
        this.electToBatTeamID = electToBatTeamID;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getToss() {
        return toss;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    /**
     * Null unless the JSON carried instantScoring or a caller set it.
     */
    public String getInstantScoring() {
        return instantScoring;
    }

    public void setInstantScoring(String instantScoring) {
        this.instantScoring = instantScoring;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    public String getTeamID1() {
        return teamID1;
    }

    public void setTeamID1(String teamID1) {
        this.teamID1 = teamID1;
    }

    public String getTeamName1() {
        return teamName1;
    }

    public void setTeamName1(String teamName1) {
        this.teamName1 = teamName1;
    }

    public String getAbbrevation1() {
        return abbrevation1;
    }

    public void setAbbrevation1(String abbrevation1) {
        this.abbrevation1 = abbrevation1;
    }

    public String getTeamLogo1() {
        return teamLogo1;
    }

    public void setTeamLogo1(String teamLogo1) {
        this.teamLogo1 = teamLogo1;
    }

    public String getPlayerIDs1() {
        return playerIDs1;
    }

    public void setPlayerIDs1(String playerIDs1) {
        this.playerIDs1 = playerIDs1;
    }

    public String getSubstituteIDs1() {
        return substituteIDs1;
    }

    public void setSubstituteIDs1(String substituteIDs1) {
        this.substituteIDs1 = substituteIDs1;
    }

    public String getCaptainID1() {
        return captainID1;
    }

    public void setCaptainID1(String captainID1) {
        this.captainID1 = captainID1;
    }

    public String getWicketKeeperID1() {
        return wicketKeeperID1;
    }

    public void setWicketKeeperID1(String wicketKeeperID1) {
        this.wicketKeeperID1 = wicketKeeperID1;
    }

    public String getTeamID2() {
        return teamID2;
    }

    public void setTeamID2(String teamID2) {
        this.teamID2 = teamID2;
    }

    public String getTeamName2() {
        return teamName2;
    }

    public void setTeamName2(String teamName2) {
        this.teamName2 = teamName2;
    }

    public String getAbbrevation2() {
        return abbrevation2;
    }

    public void setAbbrevation2(String abbrevation2) {
        this.abbrevation2 = abbrevation2;
    }

    public String getTeamLogo2() {
        return teamLogo2;
    }

    public void setTeamLogo2(String teamLogo2) {
        this.teamLogo2 = teamLogo2;
    }

    public String getPlayerIDs2() {
        return playerIDs2;
    }

    public void setPlayerIDs2(String playerIDs2) {
        this.playerIDs2 = playerIDs2;
    }

    public String getSubstituteIDs2() {
        return substituteIDs2;
    }

    public void setSubstituteIDs2(String substituteIDs2) {
        this.substituteIDs2 = substituteIDs2;
    }

    public String getCaptainID2() {
        return captainID2;
    }

    public void setCaptainID2(String captainID2) {
        this.captainID2 = captainID2;
    }

    public String getWicketKeeperID2() {
        return wicketKeeperID2;
    }

    public void setWicketKeeperID2(String wicketKeeperID2) {
        this.wicketKeeperID2 = wicketKeeperID2;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getGameOver() {
        return gameOver;
    }

    public void setGameOver(String gameOver) {
        this.gameOver = gameOver;
    }

    /**
     * team1score pairs with teamID1 and team2score with teamID2 by naming only; nothing here
     * checks that link.
     */
    public String getTeam1score() {
        return team1score;
    }

    public void setTeam1score(String team1score) {
        this.team1score = team1score;
    }

    public String getTeam2score() {
        return team2score;
    }

    public void setTeam2score(String team2score) {
        this.team2score = team2score;
    }

    /**
     * eventID and departmentID are independent strings, and no relation between them is enforced
     * here.
     */
    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }
}
