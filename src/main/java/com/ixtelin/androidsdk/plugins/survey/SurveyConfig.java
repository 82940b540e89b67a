/*
 * Wraps a survey's ui JSON, parsed once in the constructor, and builds models from it on demand.
 * Each getQuestions call returns a new list of ChoiceQuestion, MultiChoiceQuestion or
 * RatingQuestion objects, each built from its own JSON text.
 */
package com.ixtelin.androidsdk.plugins.survey;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.plugins.survey.models.ChoiceQuestion;
import com.ixtelin.androidsdk.plugins.survey.models.Question;
import com.ixtelin.androidsdk.plugins.survey.models.QuestionType;
import com.ixtelin.androidsdk.plugins.survey.models.MultiChoiceQuestion;
import com.ixtelin.androidsdk.plugins.survey.models.RatingQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A survey's ui JSON: an optional yes/no "dialog", the "questions" (type single_choice,
 * multi_choice or rating) and an optional "redirect" message shown after the last answer.
 */
public class SurveyConfig {

    private JSONObject ui;
    private String surveyId;
    private String name;

    public SurveyConfig(String uiJson, String uuid, String name) throws JSONException {
        // A null uiJson is reported as a JSONException, so callers handle it with the same catch
        // as malformed text.
        if (uiJson == null)
            throw new JSONException("no survey");
        this.ui = new JSONObject(uiJson);
        this.surveyId = uuid;
        this.name = name;
    }

    @Nullable
    public JSONObject getJson() {
        // Gives null when the dialog key is missing or does not hold an object.
        return ui.optJSONObject("dialog");
    }

    public String getSurveyId() {
        return surveyId;
    }

    /**
     * Questions of an unknown type are left out.
     */
    public List<Question> getQuestions() throws JSONException {
        List<Question> questions = new ArrayList<>();
        // Unlike the opt getters in this class, getJSONArray throws when questions is missing or
        // not an array.
        JSONArray array = ui.getJSONArray("questions");
        for (int i = 0; i < array.length(); i++) {
            JSONObject question = array.getJSONObject(i);
            // Each model is parsed from this text into a new object, so changing a model leaves ui
            // untouched.
            String json = question.toString();
            // A missing type gives an empty string; fromString maps that to unknown, and the
            // default case skips the question.
            switch (QuestionType.fromString(question.optString("type"))) {
                case single_choice:
                    questions.add(new ChoiceQuestion(json));
                    break;
                case multi_choice:
                    questions.add(new MultiChoiceQuestion(json));
                    break;
                case rating:
                    questions.add(new RatingQuestion(json));
                    break;
                default:
                    break;
            }
        }
        return questions;
    }

    public boolean hasRedirect() {
        return ui.has("redirect");
    }

    public String getRedirect() {
        // Gives an empty string when there is no redirect; hasRedirect tells that apart from a
        // blank message.
        return ui.optString("redirect");
    }
}
