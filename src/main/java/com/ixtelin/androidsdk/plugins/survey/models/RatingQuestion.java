package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONException;

public class RatingQuestion extends Question {

    public RatingQuestion(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns 4; unlike ChoiceQuestion and MultiChoiceQuestion, this type has no choices list.
     */
    @Override
    public int getType() {
        return 4;
    }
}
