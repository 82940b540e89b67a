/*
 * Base class for survey questions backed by their own JSON object; id, title and required flag
 * default to -1, an empty string and false, and subclasses supply the numeric type.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Question extends JSONObject {

    Question(String json) throws JSONException {
        super(json);
    }

    public int getId() {
        return optInt("id", -1);
    }

    public String getTitle() {
        return optString("title", "");
    }

    public boolean isRequired() {
        return optBoolean("is_required", false);
    }

    public abstract int getType();
}
