/*
 * Mutable row of six strings, each starting as "". Every setter maps null to "", so values written
 * through them never read back as null. mobileNumber has a getter and no setter, so through this
 * class it keeps its "" initialiser.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * A player-picker row (name, id, team, type, mobile number) or a match note.
 */
public class DataList {
    private String name = "";
    private String playerID = "";
    private String team = "";
    private String playerType = "";
    private String mobileNumber = "";
    /**
     * note is independent of the player fields, so a row used for a note can leave name and
     * playerID at "".
     */
    private String note = "";

    public DataList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getPlayerID() {
        return playerID;
    }

    public void setPlayerID(String playerID) {
        this.playerID = playerID == null ? "" : playerID;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team == null ? "" : team;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType == null ? "" : playerType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note == null ? "" : note;
    }
}
