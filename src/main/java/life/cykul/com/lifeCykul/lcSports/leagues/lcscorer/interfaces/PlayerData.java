/*
 * Callback for passing back a chosen player's name and ID, or those with point and percentage.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces;

public interface PlayerData {
    void SinglePlayerData(String name,String playerID);
    void LocData(String name,String playerID, String point, String percentage);
}
