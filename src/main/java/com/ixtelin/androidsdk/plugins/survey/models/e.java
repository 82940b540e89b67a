package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONException;

public class e extends Question {

    public e(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns 4; unlike ChoiceQuestion and c, this type has no choices list.
     */
    @Override
    public int getType() {
        return 4;
    }
}
