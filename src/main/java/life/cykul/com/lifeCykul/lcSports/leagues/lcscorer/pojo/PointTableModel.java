/*
 * Mutable points-table row. Unlike the other row types here, its fields start as null and its
 * setters store their argument unchanged, so any getter can return null. Counts such as matches,
 * wins, losses and points are text and are never parsed here.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * One points-table row. Nrr stays null when the server sends none.
 */
public class PointTableModel {
    private String id = null;
    /**
     * teamID has a setter but no getter in this class.
     */
    private String teamID = null;
    private String teamName = null;
    private String groupName = null;
    private String matches = null;
    private String wins = null;
    private String losses = null;
    private String points = null;
    private String nrr = null;

    public PointTableModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMatches() {
        return matches;
    }

    /**
     * setMatches("5") stores "5", and setMatches(null) stores null, so readers must check for null
     * before calling methods on the value.
     */
    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getLosses() {
        return losses;
    }

    public void setLosses(String losses) {
        this.losses = losses;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getNrr() {
        return nrr;
    }

    /**
     * Stores the value exactly as given, including "-0.25" or null. Nothing here recomputes it
     * from wins or losses.
     */
    public void setNrr(String nrr) {
        this.nrr = nrr;
    }
}
