package life.cykul.com.lifeCykul.events.liveTrack;

import android.content.Context;
import android.location.LocationManager;

/** Tells whether location (GPS) is switched on, and remembers which screen last found it off. */
public class Location_Checker {
    public static String activityName;

    public static boolean checkLocationStatus(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void statusSetting(String name) {
        activityName = name;
    }
}
