package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONException;

public class MultiChoiceQuestion extends ChoiceQuestion {

    public MultiChoiceQuestion(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns 2 where the parent ChoiceQuestion returns 1; choice parsing is inherited unchanged.
     */
    @Override
    public int getType() {
        return 2;
    }
}
