/*
 * Static helpers that read and write one private preferences file. Each call opens that file by
 * name. Writes use apply, which updates memory at once and saves to disk in the background, so a
 * load right after a save already sees the new value.
 */
package life.cykul.com.lifeCykul;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one shared file for every screen.
 */
public class PrefController {

    /**
     * The key name under which the rider id is stored.
     */
    public static final String riderID = "riderID";
    private static final String PREF_NAME = "lifeCykulPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void savePrefs(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void savePrefs(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void savePrefs(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String loadPreferences(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * A key must be read with the same type it was saved with. For example, reading an int saved
     * as a String throws a ClassCastException.
     */
    public static int loadPreferences(String key, int defaultValue, Context context) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean loadPreferences(String key, boolean defaultValue, Context context) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Same as savePrefs for a boolean.
     */
    public static void putBoolean(String key, boolean value, Context context) {
        savePrefs(key, value, context);
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return loadPreferences(key, defaultValue, context);
    }

    public static void removePreferance(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Clears every key in this file, riderID included.
     */
    public static void delete(Context context) {
        prefs(context).edit().clear().apply();
    }
}
