/*
 * Three strings that start as "". The class declares only getters and a no-argument constructor,
 * so it exposes them read-only.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * A player row of a squad list.
 */
public class Player_list {
    private String playerId = "";
    private String player_name = "";
    private String type = "";

    public Player_list() {
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getType() {
        return type;
    }
}
