/*
 * Shows a survey invitation and then the survey itself. onCreate reads the intent extras, builds a
 * SurveyConfig from the "uiJson", "uuid" and "name" strings, and fills a yes/no prompt from its
 * JSON. Accepting the prompt, or having no JSON at all, swaps in a SurveyFragment with the same
 * extras. The surveyId and currentFragment fields are set along that path and read by
 * onBackPressed, so the back-button event reports which screen was showing. Analytics go through
 * IxtelinSDK.logAppEvent, and exits play the slide_down_exit animation.
 */
package com.ixtelin.androidsdk.plugins.survey;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;
import com.ixtelin.androidsdk.plugins.survey.ui.SurveyFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class IxtelinActivity extends Activity {

    /**
     * Lets onBackPressed ask the fragment on screen for a location label; SurveyFragment is stored
     * through this type.
     */
    public interface WhereSource {
        String getWhere();
    }

    private static final String LOG_TAG = IxtelinActivity.class.getSimpleName();
    /**
     * Stays null while the yes/no prompt is shown, so onBackPressed then reports "Dialog".
     */
    private WhereSource currentFragment;
    /**
     * Assigned only once the prompt JSON is read; on the no-JSON path it is never set before the
     * back event reads it.
     */
    private String surveyId;

    /**
     * Goes fullscreen and hides the prompt layout before replacing R.id.mainFragment, so the
     * prompt and the survey are never visible together.
     */
    private void showSurveyFragment(View contentView, Bundle extras) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        contentView.setVisibility(View.GONE);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        SurveyFragment sFragment = new SurveyFragment();
        sFragment.setArguments(extras); // pass arguments
        // Recorded before the commit so a back press right after acceptance already reports the
        // fragment's label.
        currentFragment = sFragment;
        fragmentTransaction.replace(R.id.mainFragment, sFragment);
        fragmentTransaction.commit();
    }

    public void showToast(String message, boolean isSuccess) {
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflates the custom toast layout, attached to the R.id.toast view when one is present in
        // this activity.
        View layout = inflater.inflate(R.layout.custom_toast_view, (LinearLayout) findViewById(R.id.toast));

        TextView text = layout.findViewById(R.id.message);
        text.setText(message);

        ImageView img = layout.findViewById(R.id.img_icon);

        Drawable drawable;
        if (isSuccess) {
            drawable = getResources().getDrawable(R.drawable.success_icon);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_close);
            // SRC_IN keeps the icon's alpha shape but paints it entirely black; the success icon
            // keeps its own colours.
            drawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
        }

        img.setImageDrawable(drawable);

        toast.setView(layout);
        toast.show();
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 leaves the revealed activity unanimated while this one slides
        // down.
        overridePendingTransition(0, R.anim.slide_down_exit);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default label used when no fragment has been shown yet.
        String where = "Dialog";
        if (currentFragment != null) {
            where = currentFragment.getWhere();
        }
        Attributes attributes = new Attributes();
        attributes.putAttribute("survey_id", surveyId);
        attributes.putAttribute("where", where);
        IxtelinSDK.logAppEvent("apx_survey_back_button_pressed", attributes);
        overridePendingTransition(0, R.anim.slide_down_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is no survey to show, so the activity closes before any layout is
        // set.
        if (getIntent().getExtras() == null || getIntent().getExtras().size() < 1) {
            finish();
            return;
        }

        overridePendingTransition(0,R.anim.slide_down_exit);
        setContentView(R.layout.ixtelin_activity);
        Bundle extras = getIntent().getExtras();
        View contentView = findViewById(R.id.main_layout);

        try {
            SurveyConfig surveyConfig = new SurveyConfig(extras.getString("uiJson"),extras.getString("uuid"),extras.getString("name"));
            JSONObject json = surveyConfig.getJson();
            // No prompt configuration, so the yes/no step is skipped and the survey opens
            // directly; the show count and launch event are not recorded on this path.
            if (json == null) {
                showSurveyFragment(contentView, extras);
                return;
            }

            surveyId = surveyConfig.getSurveyId();
            Attributes attributes = new Attributes();
            attributes.putAttribute("survey_id", surveyId);
            // getString throws JSONException when a key is missing, so a missing button_type,
            // yes_text, no_text, title or description closes the activity through the catch below.
            boolean isCircle = json.getString("button_type").equals("circle");

            String yes_text = json.getString("yes_text");
            String no_text = json.getString("no_text");

            String title_text = json.getString("title");
            String description_text = json.getString("description");

            final TextView yes = (TextView) contentView.findViewById(R.id.optionYes);
            yes.setText(yes_text);

            final TextView no = (TextView) contentView.findViewById(R.id.optionNo);
            no.setText(no_text);

            final TextView title = (TextView) contentView.findViewById(R.id.title);
            title.setText(title_text);

            final TextView description = (TextView) contentView.findViewById(R.id.description);
            description.setText(description_text);

            if(isCircle){
                yes.setBackgroundResource(R.drawable.option_circle_selected);
                no.setBackgroundResource(R.drawable.option_circle);
            }else {
                // Non-circle buttons are stacked vertically at full width with 10px margins.
                LinearLayout linearLayout = contentView.findViewById(R.id.actions);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10,10,10,10);
                yes.setLayoutParams(params);
                no.setLayoutParams(params);
                // Converts 56dp to pixels; at densityDpi 480 this gives 56 × 3 = 168px.
                int minHeight = (int) (56.0 * ((double)getResources().getDisplayMetrics().densityDpi / 160.0));
                yes.setMinHeight(minHeight);
                no.setMinHeight(minHeight);
                yes.setBackgroundResource(R.drawable.option_rectangle_selected);
                no.setBackgroundResource(R.drawable.option_rectangle);
                // Puts yes above no. addView throws if yes still has a parent, so yes must be the
                // child removed at index 1.
                linearLayout.removeViewAt(1);
                linearLayout.addView(yes,0);
            }

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IxtelinSDK.logAppEvent("apx_survey_dialog_yes_clicked", attributes);
                    // Shows the survey in this same activity rather than launching a new one.
                    showSurveyFragment(contentView, extras);
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IxtelinSDK.logAppEvent("apx_survey_dialog_no_clicked", attributes);
                    finish();
                }
            });

            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_entry);
            // Overrides whatever duration the slide_up_entry resource defines.
            slideUp.setDuration(500);
            contentView.startAnimation(slideUp);

            // Counted only after every prompt field was read without error.
            ContextEvaluator.getInstance().updateShowCount(surveyConfig.getSurveyId());
            IxtelinSDK.logAppEvent("apx_survey_dialog_launched", attributes);
        } catch (JSONException ignore) {
            finish();
        }
    }
}
