/*
 * Shows the answer control for one quiz question as rows of a RecyclerView and records the user's
 * choice in an answer list owned by the caller. onBindViewHolder makes the widget for questType
 * visible: a radio button, checkbox or rating bar per option; or a spinner plus rating bar, a
 * smiley radio group, or a text box. It then attaches listeners to every widget in the row. Each
 * listener that records an answer reveals rl_submit, removes the entry for questionID from
 * answerList and adds the new value. dropList supplies the spinner items and the smiley or
 * text-box hint.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import life.cykul.com.lifeCykul.R;

public class QuizOptionAdapter extends RecyclerView.Adapter<QuizOptionAdapter.PFHolder> {

    ArrayList<String> optionList;
    OptionInterface optionInterface;
    Context context;
    String questType;
    RelativeLayout rl_submit;
    String questionID;
    /**
     * Shared with the question adapter and changed in place, so answers persist there. Every
     * handler removes the first entry with this questionID before adding one, which keeps at most
     * one answer per question.
     */
    List<QuizAnswersModel> answerList;
    /**
     * Maps a row position to its radio checked state. The radio click clears it before putting a
     * key, so at most one row is marked true.
     */
    SparseBooleanArray sparseBooleanArray;
    LinearLayout ll_quest;
    int adaperPosition;
    private int lastSelectedPosition = -1;
    private RadioButton lastCheckedRB = null;
    String from = "";
    /**
     * Labels of the checkboxes currently ticked, in the order they were ticked. They are joined
     * into one answer string.
     */
    ArrayList<String> checkAnswers = new ArrayList<String>();
    /**
     * Secondary option texts: the spinner items, and the first entry used as the smiley or
     * text-box hint.
     */
    ArrayList<String> dropList = new ArrayList<String>();


    public QuizOptionAdapter(ArrayList<String> alOption, ArrayList<String> alDropOption, Context context, String questType,
                             RelativeLayout rl_submit, String questionID, List<QuizAnswersModel> list, int adaperPosition, String from) {
        this.optionList = alOption;
        this.context = context;
        this.questType = questType;
        this.rl_submit = rl_submit;
        this.questionID = questionID;
        this.answerList = list;
        this.dropList = alDropOption;
        sparseBooleanArray = new SparseBooleanArray();
        this.adaperPosition = adaperPosition;
        this.from = from;

    }

    @NonNull
    @Override
    public PFHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.quiz_option_layout, parent, false);
        return new PFHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PFHolder holder, final int position) {

        if (from.equalsIgnoreCase("walkquiz")) {
            Typeface.createFromAsset(context.getAssets(), "fonts/Exo-Light.ttf");
        }

        final String optionData = optionList.get(position);

        // Only the control for questType is made visible here. The other controls are left as the
        // layout inflated them.
        if (questType.equalsIgnoreCase("radio")) {
            holder.radio_option.setVisibility(View.VISIBLE);
            holder.radio_option.setText(optionData);
        } else if (questType.equalsIgnoreCase("checkbox")) {
            holder.check_option.setVisibility(View.VISIBLE);
            holder.check_option.setText(optionData);
        } else if (questType.equalsIgnoreCase("rating")) {
            // The option text is the star count; for example "5" gives five stars. Text that is
            // not an integer throws NumberFormatException.
            int rating = Integer.parseInt(optionData);
            holder.rating_option.setNumStars(rating);
            holder.rating_option.setVisibility(View.VISIBLE);
        } else if (questType.equalsIgnoreCase("dropdown")) {
            holder.ll_spinner.setVisibility(View.VISIBLE);
        } else if (questType.equalsIgnoreCase("smiley")) {
            holder.ll_smile.setVisibility(View.VISIBLE);
            // Reads dropList.get(0) without a size check, so smiley questions need at least one
            // entry. An empty first entry hides the hint instead.
            if (!dropList.get(0).equalsIgnoreCase("")) {
                holder.smile_hint.setVisibility(View.VISIBLE);
                holder.smile_hint.setText(dropList.get(0));
            } else {
                holder.smile_hint.setVisibility(View.GONE);
            }
        } else if (questType.equalsIgnoreCase("textbox")) {
            holder.et_answer.setVisibility(View.VISIBLE);
            // Checks the size here, so a text box with no secondary options simply has no hint.
            if (dropList.size() > 0) {
                holder.et_answer.setHint(dropList.get(0));
            }
        }

        // Restores the radio state on every bind. This is what unchecks the other rows after the
        // click handler triggers a full rebind.
        if (sparseBooleanArray.get(position, false)) {
            holder.radio_option.setChecked(true);
        } else {
            holder.radio_option.setChecked(false);
        }

        holder.radio_option.setOnClickListener(v -> {
            // Clearing before the put makes the clicked row the only selected one.
            // notifyDataSetChanged rebinds all rows so their checked state follows the array.
            sparseBooleanArray.clear();
            sparseBooleanArray.put(holder.getAdapterPosition(), true);
            notifyDataSetChanged();
            String optionValues = holder.radio_option.getText().toString();
            rl_submit.setVisibility(View.VISIBLE);
            // Drops any earlier answer for this question so the replacement added below is the
            // only one.
            for (int i = 0; i < answerList.size(); i++) {
                if (answerList.get(i).getQuestionID().equals(questionID)) {
                    answerList.remove(i);
                    break;
                }
            }
            if (from.equalsIgnoreCase("walkquiz")) {
                // walk quiz answers are stored as option letters (A, B, C, ...)
                char c = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()[position];
                // The row index picks a letter: position 0 gives "A" and position 2 gives "C". The
                // letter replaces the label text read above.
                optionValues = Character.toString(c);
                answerList.add(new QuizAnswersModel(questionID, optionValues));
            } else {
                answerList.add(new QuizAnswersModel(questionID, optionValues));
            }

        });

        // Fires on every checked change of this box. Each change rebuilds the whole answer from
        // checkAnswers.
        holder.check_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String optionValues = holder.check_option.getText().toString();
                rl_submit.setVisibility(View.VISIBLE);
                if (isChecked) {
                    checkAnswers.add(optionValues);
                } else {
                    // remove(Object) drops the first label equal to this one.
                    checkAnswers.remove(optionValues);
                }
                for (int i = 0; i < answerList.size(); i++) {
                    if (answerList.get(i).getQuestionID().equals(questionID)) {
                        answerList.remove(i);
                        break;
                    }
                }
                if (checkAnswers.size() > 0) {
                    // List.toString gives "[Red, Blue]"; stripping the brackets stores "Red,
                    // Blue". If no box is left ticked, the old entry is removed and nothing is
                    // added.
                    String options = checkAnswers.toString().replaceAll("\\[", "").replaceAll("\\]", "");
                    answerList.add(new QuizAnswersModel(questionID, options));
                }
            }
        });

        holder.rating_option.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A zero rating withdraws the answer. A positive one is stored as String.valueOf
                // of the float, so three stars gives "3.0".
                if (rating > 0.0) {
                    rl_submit.setVisibility(View.VISIBLE);
                    String optionsValue = String.valueOf(rating);
                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).getQuestionID().equals(questionID)) {
                            answerList.remove(i);
                            break;
                        }
                    }
                    answerList.add(new QuizAnswersModel(questionID, optionsValue));
                } else {
                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).getQuestionID().equals(questionID)) {
                            answerList.remove(i);
                            break;
                        }
                    }
                }
            }
        });

        holder.spinner_rating_option.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating > 0.0) {
                    rl_submit.setVisibility(View.VISIBLE);
                    // Pairs the current spinner choice with the rating. A choice "Weekly" and four
                    // stars give "Weekly - 4.0".
                    String optionsValue = holder.fSpinner.getSelectedItem().toString() + " - " + rating;
                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).getQuestionID().equals(questionID)) {
                            answerList.remove(i);
                            break;
                        }
                    }
                    answerList.add(new QuizAnswersModel(questionID, optionsValue));
                } else {
                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).getQuestionID().equals(questionID)) {
                            answerList.remove(i);
                            break;
                        }
                    }
                }
            }
        });

        // Free-text answers are edited in a dialog rather than in the row itself. The dialog's OK
        // button copies the text back into the row and into answerList.
        holder.et_answer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.edit_alert_dialog, null, false);
                dialogBuilder.setView(dialogView);

                final EditText et_answer_alert = dialogView.findViewById(R.id.et_answer_alert);

                et_answer_alert.setText(holder.et_answer.getText().toString());
                // Seeds the dialog with the current answer and places the cursor after its last
                // character.
                et_answer_alert.setSelection(holder.et_answer.getText().toString().length());

                Button btn_ok = dialogView.findViewById(R.id.btn_ok);

                //finally creating the alert dialog and displaying it
                final AlertDialog alertDialog = dialogBuilder.create();

                alertDialog.show();
                // Replaces the dialog window's default background with a transparent one, so only
                // the inflated layout is drawn. requireNonNull throws if the dialog has no window.
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userAnswers = et_answer_alert.getText().toString();
                        holder.et_answer.setText(userAnswers);
                        // Non-empty text replaces this question's answer. Empty text removes it,
                        // so clearing the box withdraws the answer.
                        if (userAnswers.length() > 0) {
                            rl_submit.setVisibility(View.VISIBLE);
                            for (int i = 0; i < answerList.size(); i++) {
                                if (answerList.get(i).getQuestionID().equals(questionID)) {
                                    answerList.remove(i);
                                    break;
                                }
                            }
                            answerList.add(new QuizAnswersModel(questionID, userAnswers));
                        } else {
                            for (int i = 0; i < answerList.size(); i++) {
                                if (answerList.get(i).getQuestionID().equals(questionID)) {
                                    answerList.remove(i);
                                    break;
                                }
                            }
                        }

                        alertDialog.dismiss();
                    }
                });

            }
        });

        // Smiley choices are stored as scores rather than label text.
        holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rl_submit.setVisibility(View.VISIBLE);
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                String optionText = checkedRadioButton.getText().toString();
                String optionValues = "";
                // Maps the label to a score: "Could do better" gives "1" and "It was good" gives
                // "2". Any other label, including a third button, gives "3".
                if (optionText.equalsIgnoreCase("Could do better")) {
                    optionValues = "1";
                } else if (optionText.equalsIgnoreCase("It was good")) {
                    optionValues = "2";
                } else {
                    optionValues = "3";
                }
                for (int i = 0; i < answerList.size(); i++) {
                    if (answerList.get(i).getQuestionID().equals(questionID)) {
                        answerList.remove(i);
                        break;
                    }
                }
                answerList.add(new QuizAnswersModel(questionID, optionValues));
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per option. The question adapter passes a single placeholder item for dropdown
        // and text-box questions, so those show one row.
        return optionList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so RecyclerView never reuses a holder bound at
        // one position for another.
        return position;
    }

    public class PFHolder extends RecyclerView.ViewHolder {

        RadioButton radio_option;
        CheckBox check_option;
        RatingBar rating_option;
        LinearLayout ll_spinner;
        Spinner fSpinner;
        LinearLayout ll_smile;
        RadioGroup radio_group;
        EditText et_answer;
        RatingBar spinner_rating_option;
        RadioButton radio_btn_one;
        RadioButton radio_btn_two;
        RadioButton radio_btn_three;
        TextView smile_hint;

        public PFHolder(View itemView) {
            super(itemView);

            radio_option = itemView.findViewById(R.id.radio_option);
            check_option = itemView.findViewById(R.id.check_option);
            rating_option = itemView.findViewById(R.id.rating_option);
            ll_spinner = itemView.findViewById(R.id.ll_spinner);
            ll_smile = itemView.findViewById(R.id.ll_smile);
            fSpinner = itemView.findViewById(R.id.fspinner);
            et_answer = itemView.findViewById(R.id.et_answer);
            spinner_rating_option = itemView.findViewById(R.id.spinner_rating_option);
            radio_group = itemView.findViewById(R.id.radio_group);
            radio_btn_one = itemView.findViewById(R.id.radio_btn_one);
            radio_btn_two = itemView.findViewById(R.id.radio_btn_two);
            radio_btn_three = itemView.findViewById(R.id.radio_btn_three);
            smile_hint = itemView.findViewById(R.id.smile_hint);

            // Builds the spinner adapter over the outer adapter's dropList when each holder is
            // created, so every row's spinner shows the same items.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.feed_spinner_layout, dropList);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.feed_spinner_layout);
            fSpinner.setAdapter(spinnerArrayAdapter);

        }
    }

    interface OptionInterface{
        void optionClick(String optionValues);
    }

}
