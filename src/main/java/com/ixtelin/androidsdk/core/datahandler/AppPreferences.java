/*
 * Wraps one private SharedPreferences file, opened by init, which must run before any other method
 * because each of them reads the prefs field. Session ids are kept per process as a JSON array
 * string under the process name plus "_session_ids". getSessionIds, addSessionId and
 * removeSessionId each read that string, parse it and, when writing, store the rewritten array
 * with apply. The remaining methods are typed get and put calls on the same file, plus a stored
 * counter.
 */
package com.ixtelin.androidsdk.core.datahandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtelin.androidsdk.core.SDKController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AppPreferences {
    private static final String TAG = "e";
    private SharedPreferences prefs;

    public void init(Context context) {
        // Before this runs, prefs is null and every other method would fail.
        prefs = context.getSharedPreferences("apx_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "[]", so the result is an empty list; if parsing fails partway, the
     * ids read before the failure are still returned.
     */
    public ArrayList<String> getSessionIds() {
        ArrayList<String> sIds = new ArrayList<>();
        String processName = SDKController.getInstance().getProcessName();
        String sessionIdsStr = prefs.getString(processName + "_session_ids", "[]");
        try {
            JSONArray sessionIdsJsonArray = new JSONArray(sessionIdsStr);

            for (int i = 0; i < sessionIdsJsonArray.length(); i++) {
                sIds.add(sessionIdsJsonArray.getString(i));
            }
        } catch (JSONException jse) {
            jse.printStackTrace();
        }
        return sIds;
    }

    /**
     * Appends with no duplicate check, so adding "a" twice stores ["a","a"].
     */
    public void addSessionId(String sId) {
        String processName = SDKController.getInstance().getProcessName();
        String sessionIdsStr = prefs.getString(processName + "_session_ids", "[]");
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONArray sessionIds = new JSONArray(sessionIdsStr);
            sessionIds.put(sId);
            editor.putString(processName + "_session_ids", sessionIds.toString());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // This runs even after a parse failure, but then nothing was put, so the stored value
        // stays as it was.
        editor.apply();
    }

    /**
     * Keeps every id except the matching ones, so removing "a" from ["a","b","a"] stores ["b"]; on
     * a parse failure nothing is written.
     */
    void removeSessionId(String sId) {
        String processName = SDKController.getInstance().getProcessName();
        String sessionIdsStr = prefs.getString(processName + "_session_ids", "[]");
        try {
            JSONArray sessionIds = new JSONArray(sessionIdsStr);
            ArrayList<String> tempSessionIds = new ArrayList<>();
            String sessionId;
            for (int index = 0; index < sessionIds.length(); index++) {
                sessionId = sessionIds.getString(index);
                if(!sId.equals(sessionId)) {
                    tempSessionIds.add(sessionId);
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(processName + "_session_ids", new JSONArray(tempSessionIds).toString());
            editor.apply();

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * A missing key starts at 0, so the first call stores and returns 1; apply updates the
     * in-memory value at once, so a following read sees the new count.
     */
    public long incrementLong(String key) {
        long value = prefs.getLong(key, 0);
        SharedPreferences.Editor edit = prefs.edit();
        value++;
        edit.putLong(key, value);
        edit.apply();
        return value;
    }


    /**
     * The second argument is the default returned when the key is absent.
     */
    public long getLong(String key, long value) {
        return prefs.getLong(key, value);
    }

    public void putLong(String key, long value){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

}
