package life.cykul.com.lifeCykul.homeScreenNew.models;

/**
 * A point of an activity graph: the distance covered at a time (hour or minute).
 */
public class GraphModel {

    private float distance;
    private int time;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
