package com.ixtelin.androidsdk.plugins.survey.b;

import org.json.JSONException;

public class e extends d {

    public e(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns 4; unlike f and c, this type has no choices list.
     */
    @Override
    public int a() {
        return 4;
    }
}
