/*
 * Represents a screen transition with its id, title, start time, duration and end tick, as a JSON
 * payload or a database row. Callers build it with an id and time, then use the setters to add the
 * title, duration and end tick. Until they are set, duration and tick stay at -1. getJSONData
 * substitutes "unknown" for a missing id or title and writes that back to the fields.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationEvent extends BaseIxtelinEvent {
    private static final String TAG = "NavigationEvent";

    private String navigationId = null;
    private double transitionTime = 0.0;
    /**
     * -1 means no duration has been set.
     */
    private double duration = -1;
    private String activityTitle = null;
    private long tick = -1;

    public NavigationEvent() {
    }

    public NavigationEvent(String id, Double time) {
        navigationId = id;
        transitionTime = time;
    }

    @Override
    public JSONObject getJSONData() {
        JSONObject event = new JSONObject();
        try {
            // The replacement is stored in the field, so getEventName returns "unknown" after this
            // call instead of null.
            navigationId = navigationId != null ? navigationId : "unknown";
            event.put("navigation_id", navigationId);

            activityTitle = activityTitle != null ? activityTitle : "unknown";
            event.put("name", activityTitle);

            event.put("transition_time", transitionTime);

            event.put("duration", duration);
        } catch (JSONException e) {
            SDKController.getInstance().logException("ne_g_jd", e);
        }
        return event;
    }

    @Override
    public String getEventName() {
        return navigationId;
    }

    @Override
    public double getTime() {
        return transitionTime;
    }

    @Override
    public long getTick() {
        return tick;
    }

    @NonNull
    @Override
    public String getDBName() {
        return "chunk_details";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "NavigationEvent";
    }

    @Override
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();

        // The row's tick is the controller's current tick at the time of this call, not the value
        // set through setEndTick.
        long tick = SDKController.getInstance().getCurrentTick();
        values.put("tick", tick);

        values.put("transition_time", transitionTime);

        values.put("name", activityTitle);

        values.put("navigation_id", navigationId);

        values.put("duration", duration);

        return values;
    }

    @Override
    public void deserialize(JSONObject j) throws JSONException {
        transitionTime = j.getDouble("transition_time");
        tick = j.getLong("tick");
        navigationId = j.getString("navigation_id");
        activityTitle = j.getString("name");
        duration = j.getDouble("duration");
    }

    public double getCreatedTime() {
        return transitionTime;
    }

    public void setCreatedTime(Double time) {
        transitionTime = time;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    /**
     * getTick reports this value; deserialize also sets it.
     */
    public void setEndTick(long tick) {
        this.tick = tick;
    }
}
