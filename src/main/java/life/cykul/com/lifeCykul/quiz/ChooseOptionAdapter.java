/*
 * Shows the answer options of one quiz question (questionID) as tappable cards and records the
 * user's choice in lists owned by the caller: dropList, selectedList, answerList and the correct
 * and wrong lists. A tap writes to those lists and then calls notifyDataSetChanged, and
 * onBindViewHolder reads the same lists back to decide each card's border and icon. In "Test Mode"
 * the choice can be changed at any time, and only the picked card is highlighted. In any other
 * mode only the first tap counts: it is scored against the option's correct letter, the counters
 * are updated, and the cards then show which option was right and whether the pick was wrong.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.R;

public class ChooseOptionAdapter extends RecyclerView.Adapter<ChooseOptionAdapter.PFHolder> {

    ArrayList<QuizModel> optionList;
    List<QuizAnswersModel> answerList;
    int adaperPosition;
    Context context;
    String questType;
    String questionID;
    RelativeLayout rl_submit;
    /**
     * IDs of questions that have an answer recorded. Bind checks it before drawing a result, and
     * non-test taps check it before accepting one. Test-mode taps add the ID again on every
     * change, so it can hold duplicates; only contains is used on it here.
     */
    ArrayList<String> dropList;
    ArrayList<String> checkAnswers = new ArrayList<>();
    /**
     * Question IDs scored right or wrong outside test mode; their sizes are what tv_noofcorrectans
     * and tv_noofwrongans display.
     */
    ArrayList<String> correctansList;
    ArrayList<String> wrongansList;
    /**
     * One map per answered question, with keys "questionID" and "Anspos". Anspos is the tapped row
     * position as a decimal string, which bind parses back with Integer.parseInt.
     */
    List<Map<String, String>> selectedList;
    boolean clicked;
    private int lastSelectedPosition = -1;
    String questionAnswer = "";
    int clickedPosition;
    TextView tv_noofcorrectans, tv_noofwrongans;
    private RadioButton lastCheckedRB = null;
    SparseBooleanArray sparseBooleanArray;
    LinearLayout ll_quest;
    /**
     * Compared with "Test Mode" to choose between a changeable unscored pick and a one-time scored
     * pick.
     */
    String mode = "";

    public ChooseOptionAdapter(ArrayList<QuizModel> optionList, ArrayList<String> dropList, List<Map<String, String>> selectedList, Context context, ArrayList<String> correctansList, ArrayList<String> wrongansList, String questType, RelativeLayout rl_submit, String questionID, List<QuizAnswersModel> answerList, int adaperPosition, String questionAnswer, TextView tv_noofcorrectans, TextView tv_noofwrongans, String mode) {
        this.optionList = optionList;
        this.context = context;
        this.questType = questType;
        this.rl_submit = rl_submit;
        this.questionID = questionID;
        this.answerList = answerList;
        this.dropList = dropList;
        this.correctansList = correctansList;
        this.wrongansList = wrongansList;
        this.selectedList = selectedList;
        sparseBooleanArray = new SparseBooleanArray();
        this.adaperPosition = adaperPosition;
        this.questionAnswer = questionAnswer;
        this.tv_noofcorrectans = tv_noofcorrectans;
        this.tv_noofwrongans = tv_noofwrongans;
        this.mode = mode;

    }

    @NonNull
    @Override
    public PFHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_options_adapter_activity, parent, false);
        return new PFHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PFHolder holder, int position) {

        // Each row is one option of questionID; correctans is the letter of the right option, as
        // stored on the option model.
        final QuizModel dataList = optionList.get(position);
        String optiontext = dataList.getOptiontext();
        String correctans = dataList.getCorrectans();
        dataList.getOptionchecked();

        holder.tv_option.setText(optiontext);

        Log.d("mode4", mode);
        // Test mode marks only what the user picked and never which option is right. The picked
        // row gets the purple border, every other row of an answered question gets gray, and the
        // icon is hidden on all of them.
        if (mode.equalsIgnoreCase("Test Mode")) {

            if (dropList.contains(questionID)) {

                // Rows map to letters by position, 0 to "A", so indexOf turns the correct letter
                // back into a row index: a correct answer of "C" gives 2. A value not found in the
                // letter string gives -1, which matches no row.
                char ch[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                String chars = new String(ch);
                int indexOf = chars.indexOf(correctans);

                // Only the first map for this question is used, because the loop breaks after it.
                for (int i = 0; i < selectedList.size(); i++) {
                    String quest = selectedList.get(i).get("questionID");
                    String Anspos = selectedList.get(i).get("Anspos");
                    if (quest.equals(questionID)) {
                        Log.d("pos", Anspos + "/" + position + "/" + indexOf);
                        // Anspos must be a numeric string, since parseInt throws
                        // NumberFormatException otherwise.
                        if (position == Integer.parseInt(Anspos)) {

                            holder.ll_card.setBackground(context.getResources().getDrawable(R.drawable.purple_rectangular_boder_curve));
                            holder.iv_image.setVisibility(View.GONE);

                        } else {

                            holder.ll_card.setBackground(context.getResources().getDrawable(R.drawable.gray_rectangular_boder_curve));
                            holder.iv_image.setVisibility(View.GONE);

                        }
                        break;
                    }
                }
            }
        } else {
            // Outside test mode, the tapped row turns red with the cross icon when it is wrong,
            // and the correct row turns purple with the tick whether or not it was tapped.
            // Example: correct answer "B" and Anspos "3" make row 3 red and row 1 purple, and
            // leave rows 0 and 2 as they were.
            if (dropList.contains(questionID)) {

                char ch[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                String chars = new String(ch);
                int indexOf = chars.indexOf(correctans);

                for (int i = 0; i < selectedList.size(); i++) {
                    String quest = selectedList.get(i).get("questionID");
                    String Anspos = selectedList.get(i).get("Anspos");
                    if (quest.equals(questionID)) {
                        Log.d("pos", Anspos + "/" + position + "/" + indexOf);
                        if (position == Integer.parseInt(Anspos) && position != indexOf) {
                            holder.ll_card.setBackground(context.getResources().getDrawable(R.drawable.red_rectangular_boder_curve));
                            holder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.wrong_icon));

                        } else if (position == indexOf) {
                            holder.ll_card.setBackground(context.getResources().getDrawable(R.drawable.purple_rectangular_boder_curve));

                            holder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.correct_icon));


                        }
                        break;
                    }
                }


            }
        }

        holder.ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping again replaces the answer. The first earlier entry for this question is
                // removed from selectedList and from answerList before the new choice is appended,
                // so a change replaces the old entry instead of adding one beside it.
                if (mode.equals("Test Mode")) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        String quest = selectedList.get(i).get("questionID");
                        String Anspos = selectedList.get(i).get("Anspos");
                        if (quest.equals(questionID)) {
                            selectedList.remove(i);
                            break;
                        }
                    }


                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).getQuestionID().equals(questionID)) {
                            answerList.remove(i);
                            break;
                        }
                    }

                    char ch[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                    // The stored answer is the tapped row's letter, so position 2 gives "C"; the
                    // lookup has letters only for positions 0 to 25.
                    String crrectans = Character.toString(ch[position]);
                    answerList.add(new QuizAnswersModel(questionID, crrectans));
                    Map<String, String> map = new HashMap<>();
                    map.put("questionID", questionID);
                    map.put("Anspos", String.valueOf(position));
                    selectedList.add(map);
                    dropList.add(questionID);
                    // Rebinding every row moves the purple border to the new pick and turns the
                    // old one gray.
                    notifyDataSetChanged();

                } else {

                    // Only the first tap on a question counts here; once its ID is in dropList,
                    // further taps do nothing.
                    if (!dropList.contains(questionID)) {
                        // Replaces the tapped option in optionList with a copy flagged "1" before
                        // the answer is recorded.
                        updatedLikedDataToList(position, optionList, dataList, "1");
                        dropList.add(questionID);
                        char ch[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                        String crrectans = Character.toString(ch[position]);

                        Map<String, String> map = new HashMap<>();
                        map.put("questionID", questionID);
                        map.put("Anspos", String.valueOf(position));
                        selectedList.add(map);

                        answerList.add(new QuizAnswersModel(questionID, crrectans));

                        // Scoring compares the tapped letter with the correct letter stored on the
                        // tapped option. Tapping position 1 gives "B", which goes to
                        // correctansList when that option's correct answer is "B" and to
                        // wrongansList otherwise.
                        if (crrectans.equals(dataList.getCorrectans())) {
                            correctansList.add(questionID);
                        } else {
                            wrongansList.add(questionID);
                        }

                        // The counters show whole list sizes, so they also count other questions'
                        // answers held in the same shared lists.
                        tv_noofcorrectans.setText(correctansList.size() + "");
                        tv_noofwrongans.setText(wrongansList.size() + "");

                        // The rebind draws the red, purple and icon result for every row of this
                        // question.
                        notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return optionList.size();
    }

    /**
     * Builds a fresh QuizModel from the option's text and correct answer, sets isLiked1 as its
     * checked flag and position as its selected option, and stores it in newList at position. It
     * is called with optionList, so later binds of that row read the new model.
     */
    public void updatedLikedDataToList(int position, List<QuizModel> newList, QuizModel dataList, String isLiked1) {
        QuizModel qmodel = new QuizModel();


        qmodel.setOptiontext(dataList.getOptiontext());
        qmodel.setCorrectans(dataList.getCorrectans());
        qmodel.setOptionchecked(isLiked1);
        qmodel.setSelectedoption(position);


        // to update the existing arrayList...
        newList.set(position, qmodel);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own type, so RecyclerView
        // reuses a holder only for the position it was created for.
        return position;
    }

    /**
     * Caches one row's option text, the card that takes the border drawables and the tap, and the
     * tick or cross icon.
     */
    public class PFHolder extends RecyclerView.ViewHolder {
        TextView tv_option;
        LinearLayout ll_card, ll_main;
        ImageView iv_image;

        public PFHolder(View itemView) {
            super(itemView);

            tv_option = (TextView) itemView.findViewById(R.id.tv_option);
            ll_card = (LinearLayout) itemView.findViewById(R.id.ll_card);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

        }
    }

}
