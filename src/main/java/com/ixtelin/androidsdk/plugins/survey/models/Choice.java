/*
 * Wraps one answer option's JSON object; id, value text and the is_other flag fall back to -1, an
 * empty string and false when a key is absent.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Choice extends JSONObject {

        Choice(String json) throws JSONException {
            super(json);
        }

        public int getId() {
            return optInt("id", -1);
        }

        public String getValue() {
            return optString("value");
        }

        public boolean isOther() {
            return optBoolean("is_other", false);
        }
    }
