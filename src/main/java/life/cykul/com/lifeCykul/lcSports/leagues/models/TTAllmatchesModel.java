/*
 * Models one entry in a list of matches as fields bound to JSON keys, mostly strings plus one
 * untyped list of sets. Its keys use lower-case and underscore forms ("matchname", "gameover",
 * "match_type", "team_A_ID") that differ from the camelCase keys in the other match model. No
 * constructor is declared, so values come only from deserialization or the setters.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TTAllmatchesModel {

    @SerializedName("matchname")
    private String matchname;
    @SerializedName("gender")
    private String gender;
    @SerializedName("eventID")
    private String eventID;
    @SerializedName("type")
    private String type;
    @SerializedName("team_A_ID")
    private String team_A_ID;
    @SerializedName("team_B_ID")
    private String team_B_ID;
    @SerializedName("teamAScore")
    private String teamAScore;
    /**
     * The key is plural for side B but singular for side A; the field and key must keep this
     * asymmetry to match the payload.
     */
    @SerializedName("teamBScores")
    private String teamBScores;
    @SerializedName("matchDate")
    private String matchDate;
    @SerializedName("venue")
    private String venue;
    /**
     * Raw ArrayList with no element type, so Gson fills it with generic values such as maps,
     * strings and doubles, and callers must cast each element themselves.
     */
    @SerializedName("setslist")
    private ArrayList setslist;
    @SerializedName("sportcategory")
    private String sportcategory;
    @SerializedName("match_type")
    private String match_type;
    @SerializedName("result")
    private String result;
    @SerializedName("points")
    private String points;
    /**
     * A plain string, not a boolean; null when the key is absent.
     */
    @SerializedName("gameover")
    private String gameover;
    /**
     * The key is upper-case "ID", and the field name copies it.
     */
    @SerializedName("ID")
    private String ID;

    public String getGameover() {
        return gameover;
    }

    public void setGameover(String gameover) {
        this.gameover = gameover;
    }

    public String getSportcategory() {
        return sportcategory;
    }

    public void setSportcategory(String sportcategory) {
        this.sportcategory = sportcategory;
    }

    /**
     * Returns the same list instance held by the model, so changes made through it alter this
     * object's sets.
     */
    public ArrayList getSetslist() {
        return setslist;
    }

    /**
     * Stores the given list reference directly rather than copying it.
     */
    public void setSetslist(ArrayList setslist) {
        this.setslist = setslist;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam_A_ID() {
        return team_A_ID;
    }

    public void setTeam_A_ID(String team_A_ID) {
        this.team_A_ID = team_A_ID;
    }

    public String getTeam_B_ID() {
        return team_B_ID;
    }

    public void setTeam_B_ID(String team_B_ID) {
        this.team_B_ID = team_B_ID;
    }

    public String getTeamAScore() {
        return teamAScore;
    }

    public void setTeamAScore(String teamAScore) {
        this.teamAScore = teamAScore;
    }

    public String getTeamBScores() {
        return teamBScores;
    }

    public void setTeamBScores(String teamBScores) {
        this.teamBScores = teamBScores;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getID() {
        return ID;
    }

    /**
     * The lower-case parameter differs from the ID field, so the assignment needs the this prefix
     * only for clarity.
     */
    public void setID(String id) {
        this.ID = id;
    }
}
