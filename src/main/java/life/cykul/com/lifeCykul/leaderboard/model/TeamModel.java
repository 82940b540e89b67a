/*
 * Read-only holder for one team's leaderboard row: name, distance and city as strings, an int rank
 * and a team ID.
 */
package life.cykul.com.lifeCykul.leaderboard.model;

public class TeamModel {

    private String name;
    private String distance;
    private String teamID;


    private int rank;
    private String city;

    public TeamModel(String name, String distance, int rank, String city, String teamID) {
        this.name = name;
        this.distance = distance;
        this.rank = rank;
        this.city = city;
        this.teamID = teamID;
    }

    /**
     * Leaves all strings null and rank 0, and the class has no setters to change them.
     */
    public TeamModel() {
    }

    public String getTeamID() {
        return teamID;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getCity() {
        return city;
    }

    public int getRank() {
        return rank;
    }
}
