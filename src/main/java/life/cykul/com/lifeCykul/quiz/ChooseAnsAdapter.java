/*
 * Shows a quiz one question per row, with the question text rendered from HTML, a position
 * counter, prev/next/submit controls and a nested ChooseOptionAdapter that lists that question's
 * options. Binding position 0 starts one CountDownTimer of duration seconds that writes the time
 * left to tv_timer; when it ends, and also when submit is pressed, answersList is serialized with
 * Gson and the JSON goes to SubmitInterface. The answer lists, selectedList, dropdwonList and
 * answersList are the same instances handed to every nested option adapter, and the correct and
 * wrong counters are refreshed from two of them on each bind. Prev and next only report a target
 * index through pendingInterface.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.R;

public class ChooseAnsAdapter extends RecyclerView.Adapter<ChooseAnsAdapter.fViewHolder> {

    Context context;
    List<QuizModel> lists;
    /**
     * Overwritten on each bind with the bound question's option list.
     */
    ArrayList<String> optionsList = new ArrayList<>();
    /**
     * These four lists are created once and passed to every question's option adapter, so all
     * questions share them.
     */
    ArrayList<String> dropdwonList = new ArrayList<>();
    ArrayList<String> correctansList = new ArrayList<>();
    ArrayList<String> wrongansList = new ArrayList<>();
    List<Map<String, String>> selectedList = new ArrayList<>();
    Gson gson = new GsonBuilder().create();
    pendingInterface pendingInterface;
    SubmitInterface submitInterface;
    RelativeLayout rl_submit;
    RecyclerView rv_feedback;
    TextView tv_timer;
    /**
     * Quiz length in seconds; it becomes milliseconds when the timer is built.
     */
    long duration;
    CountDownTimer timer;
    /**
     * Reset to 1 when position 0 is bound and raised by one on each timer tick.
     */
    int progress;
    ProgressBar progressBarView;
    /**
     * Set true inside onTick and false again in onFinish; while true, binding position 0 does not
     * build a new timer.
     */
    boolean first = false;
    String mode = "";
    TextView tv_noofcorrects, tv_noofwrongs;
    List<QuizAnswersModel> answersList;

    public ChooseAnsAdapter(Context context, List<QuizModel> lists, RelativeLayout rl_submit,
                            RecyclerView rv_feedback, pendingInterface pendingInterface,
                            SubmitInterface submitInterface, TextView tv_timer, long duration,
                            CountDownTimer timer, ProgressBar progressBarView, String mode,
                            TextView tv_noofcorrects, TextView tv_noofwrongs,
                            List<QuizAnswersModel> answersList) {
        this.context = context;
        this.lists = lists;
        this.pendingInterface = pendingInterface;
        this.submitInterface = submitInterface;
        this.rl_submit = rl_submit;
        this.rv_feedback = rv_feedback;
        this.tv_timer = tv_timer;
        this.duration = duration;
        this.timer = timer;
        this.progressBarView = progressBarView;
        this.mode = mode;
        this.tv_noofcorrects = tv_noofcorrects;
        this.tv_noofwrongs = tv_noofwrongs;
        this.answersList = answersList;
    }

    @NonNull
    @Override
    public fViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choose_ans_adapter_activity, viewGroup, false);
        return new fViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final fViewHolder fViewHolder, final int position) {

        final QuizModel quizmodel = lists.get(position);


        // Trimming the converted plain text and cutting the Spanned to that length drops trailing
        // whitespace but keeps the styling; for example, if the converted text is "What?" plus two
        // newlines, its length is 7, the trimmed length is 5, and the first 5 characters are kept.
        Spanned fromHtml = Html.fromHtml(quizmodel.getQuestion().trim());
        String str = new String(fromHtml.toString()).trim();
        Spanned text = (Spanned) fromHtml.subSequence(0, str.length());
        fViewHolder.tv_question.setText(text);
        // Position 2 of a 5-question list shows "3" and " / 5".
        fViewHolder.tv_totalques.setText(" / " + lists.size());
        fViewHolder.tv_currentques.setText(String.valueOf(position + 1));

        // Submit appears only on the last question, where next is hidden instead (see below).
        if ((position + 1) == (lists.size())) {
            fViewHolder.bt_submit.setVisibility(View.VISIBLE);
        } else {
            fViewHolder.bt_submit.setVisibility(View.GONE);
        }

        // The counters show the sizes of the shared answer lists at the moment this row is bound.
        tv_noofcorrects.setText(correctansList.size() + "");
        tv_noofwrongs.setText(wrongansList.size() + "");

        // Only the first question builds the timer; for example, a duration of 90 gives a 90000 ms
        // countdown ticking every 1000 ms.
        if (position == 0) {
            progress = 1;
            fViewHolder.bt_prev.setVisibility(View.GONE);
            long countdownms = duration * 1000L;

            // The quiz countdown is started once, when the first question is bound
            if (!first) {
                timer = new CountDownTimer(countdownms, 1000) {
                    public void onTick(long millisUntilFinished) {

                        progress++;
                        first = true;

                        // Splits the time left into fields; for example, 3,725,000 ms gives hours1
                        // = 1, minutes1 = 62 and so minutes = 2, seconds1 = 3725 and so seconds =
                        // 5. The fields are not zero-padded.
                        long days = millisUntilFinished / (24 * 60 * 60 * 1000);

                        long hours1 = millisUntilFinished / (60 * 60 * 1000);
                        long hours = hours1 % 24;

                        long minutes1 = millisUntilFinished / (60 * 1000);
                        long minutes = minutes1 % 60;

                        long seconds1 = millisUntilFinished / 1000;
                        long seconds = seconds1 % 60;

                        // Days appear only when at least one full day remains and hours only when
                        // at least one hour remains; otherwise 65,000 ms shows "1 : 5".
                        if (days > 0) {
                            tv_timer.setText(days + " : " + hours + " : " + minutes + " : " + seconds + " sec");
                        } else if (hours > 0 && days == 0) {
                            tv_timer.setText(hours + " : " + minutes + " : " + seconds);
                        } else {
                            tv_timer.setText(minutes + " : " + seconds);
                        }
                    }

                    // Clearing first lets a later bind of position 0 start a fresh timer; the JSON
                    // is built the same way as in the submit button.
                    public void onFinish() {

                        first = false;
                        timer.cancel();

                        String myJson = gson.toJson(answersList);
                        Log.e("JSONdata", myJson);
                        submitInterface.submitClick(myJson.toString());
                    }
                }.start();
            }

        } else {
            fViewHolder.bt_prev.setVisibility(View.VISIBLE);
        }

        if (position == lists.size() - 1) {
            fViewHolder.bt_next.setVisibility(View.GONE);
        } else {
            fViewHolder.bt_next.setVisibility(View.VISIBLE);
        }

        // Each option is wrapped in a new QuizModel carrying the question's trimmed answer,
        // unchecked ("0") with selectedoption -1. A new nested adapter is built on every bind, and
        // a question with no options leaves rv_options without a new adapter.
        optionsList = quizmodel.getOptionList();

        if (optionsList.size() > 0) {

            ArrayList<QuizModel> optionsModelsllist = new ArrayList<>();

            for (int i = 0; i < optionsList.size(); i++) {
                QuizModel model = new QuizModel();
                model.setOptiontext(optionsList.get(i));
                model.setCorrectans(quizmodel.getQuestionAnswer().trim());
                model.setOptionchecked("0");
                model.setSelectedoption(-1);
                optionsModelsllist.add(model);
            }

            Log.d("mode3", mode);

            // The holder's adapter position is passed instead of the bind parameter; question
            // type, id and answer are trimmed first.
            fViewHolder.adapter = new ChooseOptionAdapter(optionsModelsllist, dropdwonList,
                    selectedList, context, correctansList, wrongansList, quizmodel.getQuestionType().trim(),
                    rl_submit, quizmodel.getQuestionID().trim(), answersList, fViewHolder.getAdapterPosition(),
                    quizmodel.getQuestionAnswer().trim(), tv_noofcorrects, tv_noofwrongs, mode);
            fViewHolder.rv_options.setAdapter(fViewHolder.adapter);
            fViewHolder.rv_options.setNestedScrollingEnabled(false);
        }

        // Reports the previous index; the button is hidden on position 0, so -1 is not sent from
        // the visible list.
        fViewHolder.bt_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingInterface.Click(quizmodel, (position - 1));

            }
        });

        // Reports the next index; the button is hidden on the last position.
        fViewHolder.bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingInterface.Click(quizmodel, (position + 1));
            }
        });

        // Cancels the countdown when one exists so onFinish cannot submit a second time, then
        // sends answersList as JSON; an empty list serializes to "[]".
        fViewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (timer != null) {
                    timer.cancel();
                }
                String myJson = gson.toJson(answersList);
                Log.e("JSON data", myJson);

                submitInterface.submitClick(myJson.toString());
            }
        });
    }

    /**
     * Receives the serialized answersList, either from the submit button or from the timer running
     * out.
     */
    public interface SubmitInterface {

        void submitClick(String json);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each question gets its own view type, so a holder and its nested option list are only
        // ever rebound to the same position.
        return position;
    }

    /**
     * Receives the bound question and the index the user asked to move to.
     */
    public interface pendingInterface {

        void Click(QuizModel model, int position);

    }

    public class fViewHolder extends RecyclerView.ViewHolder {
        private ChooseOptionAdapter adapter;

        TextView tv_question, tv_qno, tv_currentques, tv_totalques, tv_noofcorrects, tv_noofwrongs;
        RecyclerView rv_options;
        LinearLayout
                ll_header, bt_prev, bt_next, ll_quest, ll_footer,
                ll_topbar;

        TextView bt_submit;
        LinearLayoutManager layoutManager;

        public fViewHolder(@NonNull View itemView) {
            super(itemView);
            bt_prev = itemView.findViewById(R.id.bt_prev);
            bt_next = itemView.findViewById(R.id.bt_next);
            tv_question = itemView.findViewById(R.id.tv_question);
            rv_options = itemView.findViewById(R.id.rv_options);
            ll_quest = (LinearLayout) itemView.findViewById(R.id.ll_quest);
            tv_currentques = (TextView) itemView.findViewById(R.id.tv_currentques);
            tv_totalques = (TextView) itemView.findViewById(R.id.tv_totalques);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            bt_submit = (TextView) itemView.findViewById(R.id.bt_submit);
            tv_qno = (TextView) itemView.findViewById(R.id.tv_qno);
            // Each holder needs its own LinearLayoutManager, because one layout manager cannot be
            // attached to two RecyclerViews.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_options.setLayoutManager(layoutManager);
            ll_topbar = (LinearLayout) itemView.findViewById(R.id.ll_topbar);
            ll_footer = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
