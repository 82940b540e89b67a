/*
 * Holds one JSON object of event arrays keyed by category, which a chunk carries. The object can
 * be swapped in whole, reset to three empty arrays, or added to or overwritten by key. getEvents
 * hands out the object itself, so callers that change it change this holder's state.
 */
package com.ixtelin.androidsdk.core.chunk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChunkEvents {
    private static final String TAG = "b";
    private JSONObject events = new JSONObject();

    void setEvents(JSONObject events) {
        this.events = events;
    }

    public void resetEvents() {
        try {
            // Only these three keys are replaced with empty arrays; any other keys already on the
            // object stay as they are.
            this.events.put("system_events", new JSONArray());
            this.events.put("navigation_events", new JSONArray());
            this.events.put("app_events", new JSONArray());
        } catch (JSONException unused) {
        }
    }

    public JSONObject getEvents() {
        return this.events;
    }

    public void addEvents(String key, JSONArray eventsArray) {
        try {
            // accumulate stores the array when the key is absent; when an array is already there,
            // the new array is appended to it as one nested element rather than merged.
            this.events.accumulate(key, eventsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the array under key, replacing what was there.
     */
    public void putEvents(String key, JSONArray eventsArray) {
        try {
            this.events.put(key, eventsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
