package com.ixtelin.androidsdk.plugins.survey.b;

import org.json.JSONException;

public class c extends f {

    public c(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns 2 where the parent f returns 1; choice parsing is inherited unchanged.
     */
    @Override
    public int a() {
        return 2;
    }
}
