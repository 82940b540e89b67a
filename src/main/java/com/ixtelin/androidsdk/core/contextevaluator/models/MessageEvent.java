/*
 * Event carrying the type, id and name of a config whose conditions held, stamped with session
 * time and tick at construction. It goes through the same JSON and ContentValues shapes as other
 * events, so listeners can read it like any other BaseIxtelinEvent.
 */
package com.ixtelin.androidsdk.core.contextevaluator.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatched when a config's conditions are met: the config's type (for example SURVEY), id and
 * name. Only dispatched to listeners, never stored.
 */
public class MessageEvent extends com.ixtelin.androidsdk.core.models.BaseIxtelinEvent {

    private String type;
    private String id;
    private String name;
    private double time;
    private long tick;

    public MessageEvent(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
        // Time and tick are read once, so they mark when the event was made, not when it is read.
        this.time = SDKController.getInstance().getCurrentTime();
        this.tick = SDKController.getInstance().getCurrentTick();
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public JSONObject getJSONData() {
        JSONObject j = new JSONObject();
        try {
            j.put("type", type);
            j.put("id", id);
            j.put("name", name);
            j.put("time", time);
        } catch (JSONException e) {
            // On a JSON error the object is returned with the fields put so far.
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

    @Override
    public void deserialize(JSONObject j) throws JSONException {
        // type, id and name are required and throw when absent; time falls back to 0.0. The tick
        // is neither written nor restored.
        type = j.getString("type");
        id = j.getString("id");
        name = j.getString("name");
        time = j.optDouble("time", 0.0);
    }

    @NonNull
    @Override
    public String getDBName() {
        return "chunk_details";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "MessageEvent";
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("id", id);
        values.put("name", name);
        values.put("time", time);
        return values;
    }
}
