package com.ixtelin.androidsdk.core.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event the SDK stores and hands to the listeners registered for its event type.
 */
public abstract class BaseIxtelinEvent implements IDataStorable {

    public abstract JSONObject getJSONData();

    public abstract String getEventName();

    public abstract double getTime();

    public abstract long getTick();

    /**
     * Fills the event from a stored row.
     */
    public abstract void deserialize(JSONObject json) throws JSONException;
}
