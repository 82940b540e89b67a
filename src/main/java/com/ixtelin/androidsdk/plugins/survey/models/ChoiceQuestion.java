/*
 * A question of type 1 whose answer options come from its "choices" array; each array element is
 * re-parsed into its own Choice, and the randomize flag defaults to false.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChoiceQuestion extends Question {


    public ChoiceQuestion(String json) throws JSONException {
        super(json);
    }

    @Override
    public int getType() {
        return 1;
    }

    public List<Choice> getChoices() {
        List<Choice> choiceList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONArray("choices");
            for(int i = 0, size = jsonArray.length(); i < size; i++) {
                choiceList.add(new Choice(jsonArray.getJSONObject(i).toString()));
            }
        } catch (JSONException ex) {
        }

        // Returns null, not an empty list, when "choices" is missing, malformed or empty, so
        // callers must null-check; a parse error partway through returns the choices read before
        // it.
        return choiceList.size() > 0 ? choiceList : null;
    }

    public boolean isRandomizeChoices() {
        return optBoolean("randomize_choices", false);
    }
}
