package com.ixtelin.androidsdk.plugins.survey.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getter has a fallback, so missing keys never throw: id -1, title empty, not required.
 */
public abstract class d extends JSONObject {

    d(String json) throws JSONException {
        super(json);
    }

    public int b() {
        return optInt("id", -1);
    }

    public String c() {
        return optString("title", "");
    }

    public boolean d() {
        return optBoolean("is_required", false);
    }

    public abstract int a();
}
