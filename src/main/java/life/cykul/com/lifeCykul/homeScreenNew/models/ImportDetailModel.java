/*
 * Holds one imported-activity row as plain values, with the distance and times kept as text.
 */
package life.cykul.com.lifeCykul.homeScreenNew.models;

/**
 * One entry of an imported activity: an hour slot or a synced session, with its distance.
 */
public class ImportDetailModel {

    /**
     * ImportActivityAllDetail sets this to the 1-based position in the server's answer.
     */
    private int id;
    /**
     * Kept as text; ImportActivityAllDetail parses it as a double to sort rows.
     */
    private String distance;
    private String start_time;
    private String end_time;
    /**
     * ImportActivityAllDetail always leaves this empty.
     */
    private String avg_speed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(String avg_speed) {
        this.avg_speed = avg_speed;
    }
}
