/*
 * Runs a survey one question at a time inside its activity. onCreateView parses the config from
 * the arguments, logs the launch, wires the buttons and shows the first question. showQuestion
 * builds each question view once; when the user moves on or back, the view is parked in a hidden
 * container, so returning to it restores earlier selections. Clicks mark selections on the views
 * themselves, as a checked flag or a "-" tag prefix, and collectAnswers later reads those marks.
 * sendResponses gathers every parked question into one JSON payload, while currentIndex, the
 * transitioning flag and per-button click times are shared by all handlers.
 */
package com.ixtelin.androidsdk.plugins.survey.ui;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.survey.IxtelinActivity;
import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyConfig;
import com.ixtelin.androidsdk.plugins.survey.SurveyResponder;
import com.ixtelin.androidsdk.plugins.survey.models.Choice;
import com.ixtelin.androidsdk.plugins.survey.models.ChoiceQuestion;
import com.ixtelin.androidsdk.plugins.survey.models.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyFragment extends Fragment implements IxtelinActivity.WhereSource {

    private static final String TAG = "b";

    private String surveyId;

    private List<Question> questions;

    private int activeColor;

    private int inactiveColor;

    private ProgressBar progressBar;

    /**
     * Stays at -1 when the config fails to parse, which makes onCreateView finish the activity.
     */
    private int questionCount = -1;

    private ImageView prevButton, closeButton;

    /**
     * questionsContainer shows only the question on screen. hiddenQuestions keeps every question
     * already left, found again by its question id tag. currentQuestion is the view currently
     * displayed.
     */
    private LinearLayout questionsContainer, hiddenQuestions, currentQuestion;

    private Button actionButton;

    private TextView skipButton;

    /**
     * Button handlers change this before the fade ends, so that showQuestion in the animation
     * callback picks up the new value.
     */
    private int currentIndex = 0;

    /**
     * The SDK tick taken when the view is created, sent along with the responses.
     */
    private long startTick;

    private SurveyConfig config;

    /**
     * Time of the last accepted click per button; a click within 700 ms of the previous accepted
     * one is ignored. Starting at -1 lets the first click through.
     */
    private long lastSkipClick = -1, lastCloseClick = -1, lastPrevClick = -1, lastSubmitClick = -1;

    /**
     * Set only while onAnimationEnd swaps the views; every button handler ignores clicks while it
     * is true.
     */
    private boolean transitioning;

    /**
     * Reads the selections from one question view. For choice questions, each checked OptionView
     * adds its tag (the choice id) to answerIds and its shown text to answerTexts. If the option
     * has a free-text field, it also adds an {id, answer} object to otherAnswers. Rating questions
     * have no options list, so the rating row is scanned for tags starting with "-". A
     * JSONException ends collection and returns what was gathered so far.
     */
    private AnswerBundle collectAnswers(View questionView) {

        AnswerBundle answerBundle = new AnswerBundle();
        try {
            LinearLayout options = questionView.findViewById(R.id.options);
            answerBundle.answerIds = new JSONArray();
            answerBundle.answerTexts = new JSONArray();
            answerBundle.otherAnswers = new JSONArray();
            if (options != null) {
                int n = options.getChildCount();
                for (int i = 0; i < n; i++) {
                    OptionView optionView = (OptionView) options.getChildAt(i);
                    if (optionView.isChecked()) {
                        answerBundle.answerIds.put((int) optionView.getTag());
                        String value = ((TextView) optionView.findViewById(R.id.text)).getText().toString();
                        answerBundle.answerTexts.put(value);
                        String otherAnswer = optionView.getOtherText();
                        if (otherAnswer != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", optionView.getTag());
                            jsonObject.put("answer", otherAnswer);
                            answerBundle.otherAnswers.put(jsonObject);
                        }
                    }
                }
            } else {
                // Selected rating options carry a "-" prefix on their tag
                LinearLayout options1 = questionView.findViewById(R.id.rating);
                int n = options1.getChildCount();
                for (int i = 0; i < n; i++) {
                    View view = options1.getChildAt(i);
                    String tag = (String) view.getTag();
                    if (tag.startsWith("-")) {
                        // Parsing after the "-" drops the prefix, so a tag of "-3" yields 3 in
                        // both answerIds and answerTexts.
                        answerBundle.answerIds.put(Integer.valueOf(tag.substring(tag.indexOf("-") + 1)));
                        answerBundle.answerTexts.put(Integer.valueOf(tag.substring(tag.indexOf("-") + 1)));
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return answerBundle;

    }

    /**
     * Clamps only its parameter into 0..questionCount-1; for example, 5 with 3 questions becomes
     * 2. The first question shows close instead of back. The action button always starts disabled;
     * when a parked view is restored, the caller follows with updateSubmitButton to re-enable it.
     * Skip is hidden for required questions and for the last one, so skipping never moves past the
     * end.
     */
    private void showQuestion(int currentIndex) {

        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex >= questionCount) {
            currentIndex = questionCount - 1;
        }
        if (currentIndex == 0) {
            prevButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if ((currentIndex > 0) && (currentIndex < questionCount)) {
            prevButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
        actionButton.setEnabled(false);
        actionButton.setBackgroundColor(inactiveColor);
        final Question question = questions.get(currentIndex);
        skipButton.setVisibility((question.isRequired() || currentIndex == questionCount - 1) ?
                View.GONE : View.VISIBLE);
        boolean singleChoice = question.getType() == 1;
        // A view already built for this question is parked in hiddenQuestions, tagged with its id.
        // Reusing it keeps the earlier selections.
        currentQuestion = hiddenQuestions.findViewWithTag(question.getId());
        if (currentQuestion == null) {
            currentQuestion = (LinearLayout) getActivity().getLayoutInflater().
                    inflate(R.layout.layout_question, null);
            currentQuestion.setTag(question.getId());
            currentQuestion.setId(question.getId());
            TextView textView = currentQuestion.findViewById(R.id.question);
            textView.setText(question.getTitle());
            final LinearLayout optionsLayout = currentQuestion.findViewById(R.id.options);
            // Type 4 is built as a rating row; every other type is cast to ChoiceQuestion.
            boolean isRating = question.getType() == 4;
            if (!isRating) {
                ChoiceQuestion choiceQuestion = (ChoiceQuestion) question;
                List<Choice> choices = choiceQuestion.getChoices();
                int n = choices.size(), m = 0;
                // otherIndexes records, in ascending order, the positions of choices that have a
                // free-text field; m counts them.
                int[] otherIndexes = new int[n];
                for (int i = 0; i < n; i++) {
                    Choice choice = choices.get(i);
                    if (choice.isOther()) {
                        otherIndexes[m++] = i;
                    }
                }
                // "Other" choices are kept out of the shuffle and placed at the end
                List<Choice> otherChoices = new ArrayList<>();
                // Removing from the highest index down keeps the lower indexes valid, and
                // inserting at 0 keeps the original order. For example, others at positions 1 and
                // 3 are removed 3 then 1, giving [c1, c3].
                for (int i = m - 1; i >= 0; i--) {
                    otherChoices.add(0, choices.remove(otherIndexes[i]));
                }
                if (choiceQuestion.isRandomizeChoices()) {
                    Collections.shuffle(choices);
                }
                for (int i = 0; i < m; i++) {
                    choices.add(otherChoices.get(i));
                }
                int mx = choices.size();
                for (int i = 0; i < mx; i++) {
                    final Choice choice = choices.get(i);
                    final OptionView optionView = new OptionView(getActivity(), choice, question);
                    // The choice id is the view id that selectOption matches clicks against, and
                    // the tag that collectAnswers reads back as the answer id.
                    optionView.setId(choice.getId());
                    optionView.setTag(choice.getId());
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectOption(optionsLayout, singleChoice, view.getId());
                        }
                    });
                    optionsLayout.addView(optionView);
                }
            } else {
                // The rating layout replaces the options list, so a rating question has no
                // R.id.options child. collectAnswers and updateSubmitButton rely on that to tell
                // the two kinds apart.
                currentQuestion.removeView(optionsLayout);
                LinearLayout options = (LinearLayout) getActivity().
                        getLayoutInflater().
                        inflate(R.layout.layout_rating, null);
                bindRatingListeners(options);
                currentQuestion.addView(options);
            }
        } else {
            // Detaches the reused view from whichever container holds it, so it can be added below
            // without already having a parent.
            questionsContainer.removeView(currentQuestion);
            hiddenQuestions.removeView(currentQuestion);
        }
        questionsContainer.removeAllViews();
        if (currentQuestion.getParent() == null) {
            questionsContainer.addView(currentQuestion);
        }
        currentQuestion.setVisibility(View.VISIBLE);

    }

    /**
     * Re-enables the action button when the view already holds a selection, using the same checks
     * as collectAnswers: any checked option, or for type 4 a rating tag starting with "-". Unlike
     * showQuestion, it clamps the currentIndex field itself rather than a parameter.
     */
    private void updateSubmitButton(LinearLayout questionView) {

        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex >= questionCount) {
            currentIndex = questionCount - 1;
        }
        Question question = questions.get(currentIndex);
        boolean hasChecked = false;
        LinearLayout options = questionView.findViewById(R.id.options);
        if (options != null) {
            int n = options.getChildCount();
            for (int i = 0; i < n; i++) {
                OptionView v = (OptionView) options.getChildAt(i);
                if (v.isChecked())
                    hasChecked = true;
            }
        } else if (question.getType() == 4) {
            LinearLayout options1 = questionView.findViewById(R.id.rating);
            int n = options1.getChildCount();
            for (int i = 0; i < n; i++) {
                View view = options1.getChildAt(i);
                String tag = (String) view.getTag();
                if (tag.startsWith("-")) {
                    hasChecked = true;
                }
            }
        }
        int color;
        if (hasChecked) {
            color = activeColor;
            actionButton.setEnabled(true);
        } else {
            color = inactiveColor;
            actionButton.setEnabled(false);
        }
        actionButton.setBackgroundColor(color);

    }

    /**
     * Marks one rating circle as selected. The child with the matching id gets a "-" tag prefix
     * (added only once) and a coloured circle: red for positions 0 and 1, orange for 2, and green
     * from 3 on. Every other child loses its prefix and gets the local inactiveColor, which is
     * read from option_bg_color_active and also tints the selected icon. Each child gets its own
     * mutated copy of the circle drawable, so colouring one does not change the others. A
     * selection always enables the action button.
     */
    private void markRatingSelected(LinearLayout ratingView, int id) {

        int n = ratingView.getChildCount();
        int inactiveColor = getResources().getColor(R.color.option_bg_color_active);
        for (int i = 0; i < n; i++) {
            LinearLayout optionView = (LinearLayout) ratingView.getChildAt(i);
            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.rating_circle).mutate();
            if (optionView.getId() == id) {
                Object selectedTag = optionView.getTag();
                if (!String.valueOf(selectedTag).startsWith("-")) {
                    optionView.setTag("-" + selectedTag);
                }
                ImageView icon = (ImageView) optionView.getChildAt(0);
                shape.setColor(i < 2 ? getResources().getColor(R.color.color_red) :
                        (i == 2 ? getResources().getColor(R.color.color_orange) :
                                getResources().getColor(R.color.color_green)));
                optionView.setBackgroundDrawable(shape);
                icon.setColorFilter(inactiveColor);
                actionButton.setEnabled(true);
                actionButton.setBackgroundColor(activeColor);
            } else {
                String tag = (String) optionView.getTag();
                if (tag.startsWith("-")) {
                    optionView.setTag(tag.substring(tag.indexOf("-") + 1));
                }
                shape.setColor(inactiveColor);
                optionView.setBackgroundDrawable(shape);
                ((ImageView) optionView.getChildAt(0)).setColorFilter(getResources().
                        getColor(R.color.option_bg_color_inactive));
            }
        }

    }

    /**
     * Toggles the clicked option, so clicking a checked option unchecks it even on a single-choice
     * question, leaving nothing selected. With unselectNeighbours, which the caller sets for type
     * 1 questions, every other checked option is cleared in the same pass. The second pass checks
     * whether anything is still selected, so unchecking the last selection disables the action
     * button.
     */
    private void selectOption(LinearLayout optionView, boolean unselectNeighbours, int id) {

        int n = optionView.getChildCount();
        boolean hasChecked = false;
        for (int i = 0; i < n; i++) {
            OptionView v = (OptionView) optionView.getChildAt(i);
            if (v.getId() == id) {
                if (!v.isChecked()) {
                    v.setChecked(true);
                } else {
                    v.setChecked(false);
                }
            } else if (unselectNeighbours && v.isChecked()) {
                v.setChecked(false);
            }
        }
        for (int i = 0; i < n; i++) {
            OptionView v = (OptionView) optionView.getChildAt(i);
            if (v.isChecked())
                hasChecked = true;
        }
        int color;
        if (hasChecked) {
            color = activeColor;
            actionButton.setEnabled(true);
        } else {
            color = inactiveColor;
            actionButton.setEnabled(false);
        }
        actionButton.setBackgroundColor(color);

    }

    /**
     * Every parked view is read, whether or not the last question was submitted (endByClient).
     * Questions with no answer are left out. If
     * nothing was answered, nothing is sent and this method does not finish the activity.
     */
    private void sendResponses(boolean endByClient) {

        // Only parked views are read. The question on screen is included only if the caller moved
        // it into hiddenQuestions first, as the final submit does.
        int responseCount = hiddenQuestions.getChildCount();
        JSONObject response = new JSONObject();
        JSONArray questionResponses = new JSONArray();
        try {
            for (int i = 0; i < responseCount; i++) {
                View question = hiddenQuestions.getChildAt(i);
                if (question == null)
                    continue;
                AnswerBundle answerBundle = collectAnswers(question);
                // A skipped or unanswered question has an empty answerIds array and is omitted.
                if (answerBundle.answerIds.length() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("question_id", question.getId());
                    jsonObject.put("answers", answerBundle.answerIds);
                    if (answerBundle.otherAnswers.length() > 0) {
                        jsonObject.put("others", answerBundle.otherAnswers);
                    }
                    questionResponses.put(jsonObject);
                }
            }
            if (questionResponses.length() > 0) {
                response.put("survey_id", surveyId);
                response.put("responses", questionResponses);
                SurveyResponder responder = SurveyResponder.getInstance();
                responder.send(response, startTick, endByClient);
                // The activity is finished before the redirect and the completion event.
                // openRedirect also calls finish when it shows its toast.
                getActivity().finish();
                if (endByClient) {
                    openRedirect();
                    Attributes attributes = new Attributes();
                    attributes.putAttribute("survey_id", surveyId);
                    IxtelinSDK.logAppEvent("apx_survey_completed", attributes);
                }
            }
        } catch (JSONException ignored) {
        }

    }

    /**
     * All five rating circles share one listener that passes the clicked view's id to
     * markRatingSelected. Selection is therefore matched by view id, while the answer value comes
     * from each view's tag.
     */
    private void bindRatingListeners(final LinearLayout layout) {

        LinearLayout veryUnhappy = layout.findViewById(R.id.very_unhappy);
        LinearLayout unhappy = layout.findViewById(R.id.unhappy);
        LinearLayout neutral = layout.findViewById(R.id.nor_happy_unhappy);
        LinearLayout happy = layout.findViewById(R.id.happy);
        LinearLayout veryHappy = layout.findViewById(R.id.very_happy);

        View.OnClickListener ratingOptionClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markRatingSelected(layout, view.getId());
            }
        };

        veryUnhappy.setOnClickListener(ratingOptionClickedListener);
        unhappy.setOnClickListener(ratingOptionClickedListener);
        neutral.setOnClickListener(ratingOptionClickedListener);
        happy.setOnClickListener(ratingOptionClickedListener);
        veryHappy.setOnClickListener(ratingOptionClickedListener);

    }

    /**
     * Fades the current view out over 200 ms. Only when the fade ends is the view parked, the
     * question at currentIndex shown, and the action button restored from any saved selection. The
     * caller must change currentIndex before calling this.
     */
    private void animateQuestionChange() {

        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.fade_out);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                transitioning = true;
                questionsContainer.removeView(currentQuestion);
                hiddenQuestions.addView(currentQuestion);
                showQuestion(currentIndex);
                updateSubmitButton(currentQuestion);
                transitioning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        currentQuestion.clearAnimation();
        currentQuestion.startAnimation(animation);

    }

    private void animateProgress() {

        // An integer percentage of questions passed: with 4 questions and currentIndex 3, 300 / 4
        // = 75. The bar animates from its current value over 700 ms.
        int progressTo = (currentIndex * 100) / questionCount;
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressTo);
        animator.setDuration(700);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

    }

    /**
     * Sends whatever parked questions hold, marked as not ended by the client, which finishes the
     * activity if anything was answered. It then reports the 1-based position, for example
     * "question 2" when currentIndex is 1.
     */
    @Override
    public String getWhere() {

        sendResponses(false);
        return "question " + (currentIndex + 1);

    }

    /**
     * Acts only when the config has a non-empty redirect: it shows it as a toast through the host
     * activity, which must be an IxtelinActivity for the cast, then finishes.
     */
    public void openRedirect() {
        if (config.hasRedirect()) {
            String redirect = config.getRedirect();
            if (!TextUtils.isEmpty(redirect)) {
                IxtelinActivity activity = (IxtelinActivity) getActivity();
                activity.showToast(redirect, true);
                getActivity().finish();
            }
        }
    }

    /**
     * The start tick is taken before parsing. A parse failure is logged and leaves questionCount
     * at -1, which the next check turns into finishing the activity and returning null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        startTick = SDKController.getInstance().getCurrentTick();
        try {
            config = new SurveyConfig(getArguments().getString("uiJson"), getArguments().
                    getString("uuid"), getArguments().getString("name"));
            surveyId = config.getSurveyId();
            questions = config.getQuestions();
            questionCount = questions.size();
        } catch (JSONException e) {
            Logger.e(TAG, "Failed to parse config", e);
        }

        if (questionCount < 1) {
            Logger.e(TAG, "No questions found", null);
            getActivity().finish();
            return null;
        }
        // The launch event and the show count are recorded only after at least one question has
        // parsed.
        final Attributes attributes = new Attributes();
        attributes.putAttribute("survey_id", surveyId);
        IxtelinSDK.logAppEvent("apx_survey_launched", attributes);
        ContextEvaluator.getInstance().updateShowCount(surveyId);

        View view = inflater.inflate(R.layout.survey_questions_layout, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.progress_indicator_background_filled), PorterDuff.Mode.SRC_IN);

        skipButton = view.findViewById(R.id.skip);
        closeButton = view.findViewById(R.id.image_close);
        prevButton = view.findViewById(R.id.go_to_prev);

        questionsContainer = view.findViewById(R.id.questions_container);
        hiddenQuestions = view.findViewById(R.id.hidden_questions);

        actionButton = view.findViewById(R.id.action_button);
        activeColor = getResources().getColor(R.color.submit_button_bg_color_green);
        inactiveColor = getResources().getColor(R.color.submit_button_bg_color_green_inactive);
        // A single-question survey shows the submit label and hides both the progress bar and
        // skip.
        if (questionCount == 1) {
            actionButton.setText(R.string.submit_button_text);
            progressBar.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                // Accepted only 700 ms after the previous accepted submit and not during a
                // transition.
                if (clickTime - lastSubmitClick > 700 && !transitioning) {
                    lastSubmitClick = clickTime;
                    String question = ((TextView) currentQuestion.findViewById(R.id.question)).getText().toString();
                    AnswerBundle answerBundle = collectAnswers(currentQuestion);
                    Attributes attributes1 = new Attributes();
                    attributes1.putAttribute("survey_id", surveyId);
                    attributes1.putAttribute("answers", answerBundle.answerTexts.toString());
                    // Logs a per-question event named after the displayed question title, with the
                    // chosen texts as a JSON array string.
                    IxtelinSDK.logAppEvent("apx_survey_" + question, attributes1);
                    currentIndex++;
                    // After the last question the view is parked directly, without animation, so
                    // sendResponses includes it. If no question was answered at all, nothing is
                    // sent and the activity stays open.
                    if (currentIndex == questionCount) {
                        questionsContainer.removeView(currentQuestion);
                        hiddenQuestions.addView(currentQuestion);
                        sendResponses(true);
                    } else {
                        animateQuestionChange();
                        animateProgress();
                    }
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastSkipClick > 700 && !transitioning) {
                    lastSkipClick = clickTime;
                    // Skip does nothing on the last question.
                    if (currentIndex + 1 < questionCount) {
                        currentIndex++;
                        animateQuestionChange();
                        animateProgress();
                        Attributes attributes1 = new Attributes();
                        attributes1.putAttribute("survey_id", surveyId);
                        // Uses the index after incrementing, which equals the 1-based number of
                        // the skipped question; skipping the first question logs "question 1".
                        attributes1.putAttribute("where", "question " + currentIndex);
                        IxtelinSDK.logAppEvent("apx_survey_skip_button_clicked", attributes1);
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastCloseClick > 700 && !transitioning) {
                    lastCloseClick = clickTime;
                    // Sends answers from parked questions only, marked as not ended by the client;
                    // the question on screen is not included. The event reuses the launch
                    // attributes, and the activity is finished whether or not anything was sent.
                    sendResponses(false);
                    IxtelinSDK.logAppEvent("apx_survey_close_button_clicked", attributes);
                    getActivity().finish();
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastPrevClick > 700 && !transitioning) {
                    lastPrevClick = clickTime;
                    // Back does nothing on the first question.
                    if (currentIndex - 1 >= 0) {
                        currentIndex--;
                        animateQuestionChange();
                        animateProgress();
                    }
                }
            }
        });
        // currentIndex is 0 here, so the first question is shown with back hidden and close
        // visible.
        showQuestion(currentIndex);


        return view;

    }

    /**
     * Holds one question's answers as JSON arrays. answerIds and answerTexts are parallel, one
     * entry per selection, and otherAnswers holds only the free-text entries. collectAnswers
     * replaces the initial arrays with new ones.
     */
    private static class AnswerBundle {

        JSONArray answerIds = new JSONArray();

        JSONArray answerTexts = new JSONArray();

        JSONArray otherAnswers = new JSONArray();

    }
}
