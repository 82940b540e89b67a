/*
 * Builds a custom app event, derives its tick and time, and turns it into a JSON payload or a
 * database row, or reads it back. Both constructors share one timing rule: a zero tick is replaced
 * by the ticks elapsed since launch only while the session is in the background. Time is always
 * tick multiplied by the controller's tick interval. Attributes become the additional_info object,
 * and getContentValues writes them as a string that deserialize parses back.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEvent extends BaseIxtelinEvent {
    /**
     * Null when no attributes were given or every pair was skipped.
     */
    private String eventName;
    private String category;
    private long tick;
    private double time;
    private JSONObject additionalInfo;

    public AppEvent() {
    }

    @Deprecated
    public AppEvent(long tick, String category, String eventName, HashMap<String, String> attributes) {
        SDKController cont = SDKController.getInstance();
        SessionInfo sessionInfo = cont.getSessionInfo();
        // For example, with 30000 ms since launch and a tick interval of 5, the tick becomes 30000
        // / 5000 = 6 and time becomes 30. In the foreground a zero tick stays zero.
        if (tick == 0 && sessionInfo.isBackground())
            tick = (long) ((System.currentTimeMillis() - sessionInfo.getLaunchTime()) / (1000 * cont.getTickInterval()));

        this.category = category;
        this.eventName = eventName;
        this.tick = tick;
        time = tick * cont.getTickInterval();

        // An empty or null map leaves additionalInfo null rather than an empty object.
        if (attributes != null && attributes.size() > 0) {
            additionalInfo = new JSONObject();
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                // Pairs with a null or empty key or value are dropped silently.
                if (key != null && !key.isEmpty() && val != null && !val.isEmpty()) {
                    try {
                        additionalInfo.put(key, val);
                    } catch (JSONException e1) {
                        // do nothing
                    }
                }
            }
        }
    }

    public AppEvent(long tick, String category, String eventName, Attributes attributes) {
        SDKController cont = SDKController.getInstance();
        SessionInfo sessionInfo = cont.getSessionInfo();
        if (tick == 0 && sessionInfo.isBackground())
            tick = (long) ((System.currentTimeMillis() - sessionInfo.getLaunchTime()) / (1000 * cont.getTickInterval()));

        this.category = category;
        this.eventName = eventName;
        this.tick = tick;
        time = tick * cont.getTickInterval();

        if (attributes != null) {
            // The attributes object's JSON is used directly, so an empty Attributes still yields a
            // non-null additionalInfo.
            additionalInfo = attributes.getAttributes();
        }
    }


    @Override
    public JSONObject getJSONData() {

        JSONObject j = new JSONObject();

        try {
            j.put("name", eventName);

            j.put("time", time);

            // Category is only sent when it is set
            if (category != null)
                j.put("category", category);

            // With Android's JSONObject, putting a null value removes the key, so additional_info
            // is absent when there are no attributes.
            j.put("additional_info", additionalInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public double getTime() {
        return time;
    }

    @Override
    public long getTick() {
        return 0;
    }

    @NonNull
    @Override
    public String getDBName() {
        return "chunk_details";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "AppEvent";
    }

    @Override
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();

        values.put("tick", tick);

        // Time is stored as text; deserialize reads it with getDouble, which accepts numeric
        // strings.
        values.put("time", String.valueOf(time));

        values.put("name", eventName);

        values.put("category", category);

        if (additionalInfo != null)
            values.put("additional_info", additionalInfo.toString());

        return values;
    }

    @Override
    public void deserialize(JSONObject j) throws JSONException {
        tick = j.getLong("tick");
        category = j.optString("category", null);
        eventName = j.getString("name");
        time = j.getDouble("time");
        String dpStr = j.optString("additional_info", null);
        if (dpStr != null) {
            additionalInfo = new JSONObject(dpStr);
        }
    }
}
