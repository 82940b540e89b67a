/*
 * Holds the shared broadcast action names, the detection interval, the service ID, and the key
 * names used to store location fields.
 */
package life.cykul.com.lifeCykul.recordActivity;

/**
 * All the constants used in the system.
 */

public class Constants {

    public static final String ACTION_UPDATE_BROADCAST = "life.cykul.com.lifeCykul.update";
    public static final String ACTION_LOCATION_BROADCAST = "life.cykul.com.lifeCykul.LocationBroadcast";

    public static final String BROADCAST_DETECTED_ACTIVITY = "activity_intent";

    /**
     * 1 * 30 * 1000 = 30000 ms, which is 30 seconds between detections.
     */
    static final long DETECTION_INTERVAL_IN_MILLISECONDS = 1 * 30 * 1000;
    public static final int SERVICE_ID = 123;
    /**
     * Key names under which latitude, longitude, altitude, speed and date are stored; the date key
     * is "sdate".
     */
    public static final String llat = "lat";
    public static final String llng = "lng";
    public static final String lalt = "alt";
    public static final String lspeed = "speed";
    public static final String ldate = "sdate";
    public static final int CONFIDENCE = 70; // In percentage
}
