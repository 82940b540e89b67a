/*
 * Plain holder for one ride's loop, distance and date, all kept as strings exactly as given, with
 * a getter and setter for each.
 */
package life.cykul.com.lifeCykul.leaderboard.model;

public class MyRideModel {

    String loop;
    String distance;
    String rideDate;


    /**
     * Does no parsing or checks, so every value, null included, is stored unchanged.
     */
    public MyRideModel(String loop, String distance, String rideDate) {
        this.loop = loop;
        this.distance = distance;
        this.rideDate = rideDate;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }
}
