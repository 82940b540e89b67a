package life.cykul.com.lifeCykul.Level;

/**
 * One row of the walking level screens: the distance, ride count, speed and pace of a level, or
 * a titled value (with its icon) of the rider's activity summary.
 */
public class LevelModel {
    private String distance;
    private String totRides;
    private String speed;
    private String pace;
    private String title;
    private String value;
    private String icon;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTotRides() {
        return totRides;
    }

    public void setTotRides(String totRides) {
        this.totRides = totRides;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
