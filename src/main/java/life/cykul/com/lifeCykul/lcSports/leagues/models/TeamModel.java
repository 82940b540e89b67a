/*
 * Holds one team as six strings bound to JSON keys through @SerializedName, and can be built
 * either by Gson or by the six-argument constructor. The accessors read and write fields directly
 * with no checks.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.models;

import com.google.gson.annotations.SerializedName;

public class TeamModel {
    @SerializedName("teamID")
    private String teamID;
    @SerializedName("teamName")
    private String teamName;
    @SerializedName("teamLogo")
    private String teamLogo;
    @SerializedName("eventID")
    private String eventID;
    @SerializedName("departmentID")
    private String departmentID;
    /**
     * All player IDs live in one string; this class does not split or validate them.
     */
    @SerializedName("playerIDs")
    private String playerIDs;

    /**
     * Sets all six fields in declaration order; it is the only constructor, so code creating a
     * team must supply every value, with null allowed since nothing is checked.
     */
    public TeamModel(String teamID, String teamName, String teamLogo, String eventID, String departmentID, String playerIDs) {
        this.teamID = teamID;
        this.teamName = teamName;
        this.teamLogo = teamLogo;
        this.eventID = eventID;
        this.departmentID = departmentID;
        this.playerIDs = playerIDs;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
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

    /**
     * Returns the stored text unchanged, or null if it was never supplied.
     */
    public String getPlayerIDs() {
        return playerIDs;
    }

    public void setPlayerIDs(String playerIDs) {
        this.playerIDs = playerIDs;
    }
}
