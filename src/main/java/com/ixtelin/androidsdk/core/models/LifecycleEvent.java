/*
 * Carries one lifecycle event's name, wall time, tick and background time. The fields leave as a
 * database row through getContentValues and return through deserialize, while getJSONData gives
 * the payload without the tick.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system event such as FOREGROUND or BACKGROUND, stored in the sys_events table.
 */
public class LifecycleEvent extends BaseIxtelinEvent {

    private String name;
    private double time;
    private long tick;
    private double backgroundTime;

    /**
     * Used together with deserialize, which fills every field from a stored row.
     */
    public LifecycleEvent() {
    }

    public LifecycleEvent(String name, double time, long tick) {
        // Events without a background period store 0.0 for it.
        this(name, time, tick, 0.0);
    }

    public LifecycleEvent(String name, double time, long tick, double backgroundTime) {
        this.name = name;
        this.time = time;
        this.tick = tick;
        this.backgroundTime = backgroundTime;
    }

    @Override
    public JSONObject getJSONData() {
        JSONObject j = new JSONObject();
        try {
            j.put("name", name);
            j.put("time", time);
            j.put("background_time", backgroundTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    @Override
    public String getEventName() {
        return name;
    }

    @Override
    public double getTime() {
        return time;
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
        return "SystemEvent";
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("tick", tick);
        values.put("time", time);
        values.put("name", name);
        values.put("background_time", backgroundTime);
        return values;
    }

    @Override
    public void deserialize(JSONObject j) throws JSONException {
        // tick, time and name must be present or a JSONException is thrown; background_time
        // defaults to 0 for rows without it.
        tick = j.getLong("tick");
        time = j.getDouble("time");
        name = j.getString("name");
        backgroundTime = j.optDouble("background_time", 0.0);
    }
}
