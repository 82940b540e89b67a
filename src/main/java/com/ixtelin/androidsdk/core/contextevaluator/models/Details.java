package com.ixtelin.androidsdk.core.contextevaluator.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an event must carry to match: its name, and additional_info values it must equal.
 */
class Details {

    String name;
    JSONObject json;

    void parse(JSONObject details) throws JSONException {
        name = details.optString("name", "");
        json = details.optJSONObject("additional_info");
    }
}
