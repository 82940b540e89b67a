package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * One tile of a squad grid: a player's name and id, or an action tile ("Add Player", "Show All").
 */
public class AllSportsModel {
    private String playerName;
    private String playerID;

    public AllSportsModel(String playerName, String playerID) {
        this.playerName = playerName;
        this.playerID = playerID;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerID() {
        return playerID;
    }
}
