/*
 * Maps a Google Fit activity id to its text name through one static table, filled once when the
 * class loads.
 */
package life.cykul.com.lifeCykul.lcSports.lcModel;

import android.util.SparseArray;

public class WorkoutTypes {

    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        // Google Fit activity ids and their names.
        NAMES.put(0, "in_vehicle");
        NAMES.put(1, "biking");
        NAMES.put(2, "on_foot");
        NAMES.put(3, "still");
        NAMES.put(4, "unknown");
        NAMES.put(5, "tilting");
        NAMES.put(7, "walking");
        NAMES.put(8, "running");
        NAMES.put(15, "biking.mountain");
        NAMES.put(16, "biking.road");
        NAMES.put(58, "running.treadmill");
        NAMES.put(95, "walking.treadmill");
    }

    public static String getActivityTextById(int activityId) {
        // An id with no entry falls back to "unknown", so for example 6 and 4 both give "unknown".
        return NAMES.get(activityId, "unknown");
    }
}
