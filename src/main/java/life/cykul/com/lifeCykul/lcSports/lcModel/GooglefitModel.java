/*
 * Holds one activity record as plain strings (distance, start and end, mode, duration, step count,
 * speed, id and name), each read and written through its own getter and setter with no checks or
 * conversion.
 */
package life.cykul.com.lifeCykul.lcSports.lcModel;

public class GooglefitModel {
    /**
     * All nine fields are Strings and start as null, so a caller that formats or parses them has
     * to convert the text itself and handle a value that was never set.
     */
    private String distance, start, end, mode, duration, stepcount, speed, id, name;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStepcount() {
        return stepcount;
    }

    public void setStepcount(String stepcount) {
        this.stepcount = stepcount;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
