package life.cykul.com.lifeCykul.events.route;

/** One route of the route map: its start, end and way points ("lat,lng" texts). */
public class MyMapModal {
    private String startPoint;
    private String endPoint;
    private String wayPoint;

    public MyMapModal() {
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setWayPoint(String wayPoint) {
        this.wayPoint = wayPoint;
    }
}
