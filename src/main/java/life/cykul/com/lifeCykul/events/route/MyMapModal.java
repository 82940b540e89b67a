package life.cykul.com.lifeCykul.events.route;

/** One route of the route map: its start, end and way points ("lat,lng" texts). */
public class MyMapModal {
    private String startPoint;
    private String endPoint;
    private String wayPoint;

    public MyMapModal() {
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getWayPoint() {
        return wayPoint;
    }

    public void setWayPoint(String wayPoint) {
        this.wayPoint = wayPoint;
    }
}
