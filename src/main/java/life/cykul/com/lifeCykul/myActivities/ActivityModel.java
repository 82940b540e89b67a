/*
 * Holds one activity row's display values, all as strings: name, distance, count and, optionally,
 * losses and points. The three-argument constructor leaves loose and points null, so their getters
 * return null for rows built that way.
 */
package life.cykul.com.lifeCykul.myActivities;

public class ActivityModel {

    private String actName;
    private String actCount;
    private String loose;
    private String points;
    private String actDistance;

    public  String getLoose() {
        return loose;
    }

    public  void setLoose(String loose) {
        this.loose = loose;
    }

    public  String getPoints() {
        return points;
    }

    public  void setPoints(String points) {
        this.points = points;
    }

    /**
     * The argument order is name, distance, count, which differs from the order the fields are
     * declared in.
     */
    public ActivityModel(String actName, String actDistance, String actCount) {
        this.actName = actName;
        this.actDistance = actDistance;
        this.actCount = actCount;
    }

    public ActivityModel(String actName, String actDistance, String actCount, String loose, String points) {
        this.actName = actName;
        this.actDistance = actDistance;
        this.actCount = actCount;
        this.loose = loose;
        this.points = points;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActDistance() {
        return actDistance;
    }

    public void setActDistance(String actDistance) {
        this.actDistance = actDistance;
    }

    public String getActCount() {
        return actCount;
    }

    public void setActCount(String actCount) {
        this.actCount = actCount;
    }


}
