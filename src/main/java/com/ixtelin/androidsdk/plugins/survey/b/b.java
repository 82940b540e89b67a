package com.ixtelin.androidsdk.plugins.survey.b;

import org.json.JSONException;
import org.json.JSONObject;

public class b extends JSONObject {

        b(String json) throws JSONException {
            super(json);
        }

        /**
         * optInt gives -1 when id is missing or cannot be read as a number.
         */
        public int a() {
            return optInt("id", -1);
        }

        /**
         * Missing value gives an empty string.
         */
        public String b() {
            return optString("value");
        }

        public boolean c() {
            return optBoolean("is_other", false);
        }
    }
