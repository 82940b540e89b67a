package com.ixtelin.androidsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named values attached to an event or to the user or session. A null value removes the name.
 */
public class Attributes {

    private JSONObject attributes = new JSONObject();

    public void putAttribute(String key, String value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            // a null key is dropped
        }
    }

    public JSONObject getAttributes() {
        return attributes;
    }
}
