/*
 * Renders one survey choice as a row showing the choice text and an icon, and tracks whether that
 * choice is checked. The icon style depends on the question: type 1 gets radio icons that swap on
 * selection, and other types get a check icon that changes only by tint. The constructor fixes
 * that mode and whether the choice carries a free-text field. After that, setChecked is the only
 * place the checked flag and its visuals change. isChecked and getOtherText let the owning screen
 * read the answer back.
 */
package com.ixtelin.androidsdk.plugins.survey.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.models.Choice;
import com.ixtelin.androidsdk.plugins.survey.models.Question;

public class OptionView extends LinearLayout {

    private TextView text;

    private TextView otherText;

    private ImageView icon;

    private boolean singleChoice;

    private boolean hasOtherField;

    private boolean checked;

    private View root;

    /**
     * The inflated row is added as the single child of this layout. Because it is inflated with a
     * null parent, the MATCH_PARENT width and the 10/15 pixel margins set here are the layout
     * params it gets. The choice value is trimmed before display, so text read back from the row
     * has no surrounding spaces.
     */
    public OptionView(Context context, Choice choice, Question question) {

        super(context);
        this.singleChoice = question.getType() == 1;
        this.root = LayoutInflater.from(context).inflate(R.layout.layout_option_with_text_icon, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 15, 10, 15);
        root.setLayoutParams(layoutParams);
        this.icon = root.findViewById(R.id.icon);
        this.icon.setImageDrawable(singleChoice ? getResources().getDrawable(R.drawable.ic_radio_inactive) :
                getResources().getDrawable(R.drawable.ic_rounded_check));
        this.otherText = root.findViewById(R.id.otherText);
        this.text = root.findViewById(R.id.text);
        this.text.setText(choice.getValue().trim());
        this.hasOtherField = choice.isOther();
        addView(root);

    }

    /**
     * Forces the soft keyboard up for the free-text field. Any exception from the service lookup
     * or the call is printed and swallowed, so checking an option does not fail on it.
     */
    private void showKeyboard() {

        try {
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(otherText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard using the free-text field's window token, swallowing failures the same
     * way as showKeyboard.
     */
    private void hideKeyboard() {

        try {
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(otherText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isChecked() {

        return checked;

    }

    /**
     * Returns null for a choice without a free-text field, and callers use that to leave the
     * choice out of the other-answers list. Otherwise it returns the field's current text, which
     * may be empty if nothing was typed.
     */
    @Nullable
    public String getOtherText() {

        return !hasOtherField ? null : otherText.getText().toString();

    }

    /**
     * Calling this again with the same value repeats the styling. For a free-text choice, checking
     * it again re-requests focus and the keyboard.
     */
    public void setChecked(boolean checked) {

        this.checked = checked;
        // The background is set on the inner option view inside the inflated row, not on this
        // wrapper layout.
        LinearLayout option = root.findViewById(R.id.option);
        if (this.checked) {
            option.setBackgroundResource(R.drawable.multi_option_rectangle_selected);
             if (singleChoice) {
                 icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_active));
             }
            icon.setColorFilter(getResources().getColor(R.color.option_bg_color_active));
            text.setTextColor(getResources().getColor(R.color.option_text_color_active));
            if (hasOtherField) {
                otherText.setVisibility(VISIBLE);
                otherText.requestFocus();
                showKeyboard();
            }
        } else {
            option.setBackgroundResource(R.drawable.multi_option_rectangle);
            if (singleChoice) {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_inactive));
            }
            icon.setColorFilter(getResources().getColor(R.color.option_bg_color_inactive));
            text.setTextColor(getResources().getColor(R.color.option_text_color_inactive));
            if (hasOtherField) {
                otherText.setVisibility(GONE);
                hideKeyboard();
            }
        }

    }
}
