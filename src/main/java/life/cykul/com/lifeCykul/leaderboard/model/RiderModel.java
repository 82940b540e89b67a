package life.cykul.com.lifeCykul.leaderboard.model;

/**
 * A rider found by name: what the rider searches show and the id they open.
 */
public class RiderModel {
    private String name;
    private String riderId;

    public RiderModel(String name, String riderId) {
        this.name = name;
        this.riderId = riderId;
    }

    public String getName() {
        return name;
    }

    public String getRiderID() {
        return riderId;
    }

    @Override
    public String toString() {
        return name;
    }
}
