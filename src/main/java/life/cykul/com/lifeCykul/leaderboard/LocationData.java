/*
 * Callback through which a single string of location data is passed to its implementer.
 */
package life.cykul.com.lifeCykul.leaderboard;

public interface LocationData {

    public void LocData(String data);
}
