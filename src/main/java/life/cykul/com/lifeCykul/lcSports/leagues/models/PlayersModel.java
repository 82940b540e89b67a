/*
 * Gson-mapped player record. Each field carries a @SerializedName whose key equals the field name,
 * so a field can be renamed in Java without changing the JSON key it reads. Fields start as null,
 * so any key missing from the response leaves its getter returning null. firstName and lastName
 * are kept apart, with no combined-name helper.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.models;

import com.google.gson.annotations.SerializedName;

/** A player of a league team, as fetchPlayersNew.php lists them. */
public class PlayersModel {
    @SerializedName("eventID")
    private String eventID;
    @SerializedName("departmentID")
    private String departmentID;
    @SerializedName("teamID")
    private String teamID;
    @SerializedName("playerID")
    private String playerID;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("city")
    private String city;
    /**
     * pic and role have getters only. Gson sets fields directly by reflection, so they are still
     * filled from JSON.
     */
    @SerializedName("pic")
    private String pic;
    @SerializedName("role")
    private String role;
    /**
     * teamName and teamID are separate keys, and nothing here checks that they name the same team.
     */
    @SerializedName("teamName")
    private String teamName;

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

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getPlayerID() {
        return playerID;
    }

    public void setPlayerID(String playerID) {
        this.playerID = playerID;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPic() {
        return pic;
    }

    public String getRole() {
        return role;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
