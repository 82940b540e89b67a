/*
 * Read-only row of eight strings, each initialised to "", so a getter returns "" rather than null
 * for any field never assigned. Only a no-argument constructor and getters are declared. Ids such
 * as matchID, teamID and gameID are kept as text.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * One PlayesList row: a player of a match squad with team, role, game and status.
 */
public class PlayersModel {
    private String playerID = "";
    private String name = "";
    private String matchID = "";
    private String team = "";
    private String role = "";
    private String teamID = "";
    private String gameID = "";
    private String status = "";

    public PlayersModel() {
    }

    public String getPlayerID() {
        return playerID;
    }

    public String getName() {
        return name;
    }

    public String getMatchID() {
        return matchID;
    }

    public String getTeam() {
        return team;
    }

    public String getRole() {
        return role;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getGameID() {
        return gameID;
    }

    public String getStatus() {
        return status;
    }
}
