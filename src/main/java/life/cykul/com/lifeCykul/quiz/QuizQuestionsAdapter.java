/*
 * Shows quiz questions one per item, each with its own nested option list run by a
 * QuizOptionAdapter, and runs the quiz countdown. Binding the first item starts a CountDownTimer
 * of duration seconds that writes the remaining time into tv_timer and submits the answers when it
 * runs out. The previous and next buttons report a target position through pendingInterface. The
 * submit button on the last item, like a timeout, turns answersList into JSON with Gson and passes
 * it to submitInterface. answersList is created here and handed to every option adapter, so all
 * questions record into one list.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class QuizQuestionsAdapter extends RecyclerView.Adapter<QuizQuestionsAdapter.CviewHolder> {

    List<QuizModel> list;
    int pos;
    Context context;
    pendingInterface pendingInterface;
    int lastPosition = -1;
    private int selectedPosition = -1;
    Typeface face1;
    String actName;
    TextView tv_timer;

    /**
     * duration is in seconds; the stored timer is replaced when item 0 is first bound.
     */
    public QuizQuestionsAdapter(List<QuizModel> list, Context context, QuizQuestionsAdapter.pendingInterface pendingInterface, SubmitInterface submitInterface, TextView tv_timer, long duration, CountDownTimer timer) {
        this.list = list;
        this.context = context;
        this.pendingInterface = pendingInterface;
        this.submitInterface = submitInterface;
        this.tv_timer = tv_timer;
        this.duration = duration;
        this.timer = timer;
    }

    ArrayList<String> optionsList = new ArrayList<>();


    SubmitInterface submitInterface;
    /**
     * One list shared by every QuizOptionAdapter this class creates; it is what gets serialized on
     * submit or timeout.
     */
    List<QuizAnswersModel> answersList = new ArrayList<>();
    Gson gson = new GsonBuilder().create();

    long duration;
    CountDownTimer timer;
    /**
     * Set true on the first tick, so binding item 0 again after the countdown has started does not
     * start a second timer; onFinish resets it.
     */
    boolean first = false;


    @NonNull
    @Override
    public QuizQuestionsAdapter.CviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_walk_quiz_adapter, viewGroup, false);
        return new QuizQuestionsAdapter.CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizQuestionsAdapter.CviewHolder holder, final int position) {
        final QuizModel dataList = list.get(position);

        // Only the first question hides the previous button and starts the countdown.
        if (position == 0) {
            holder.bt_prev.setVisibility(View.GONE);
            holder.bt_next.setVisibility(View.VISIBLE);
            if(!first) {
                // Ticks once a second over duration * 1000 ms.
                timer = new CountDownTimer(duration * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        first = true;
                        // Splits the remaining milliseconds into units: 4,530,000 ms gives 0 days,
                        // 1 hour, 15 minutes and 30 seconds, shown as 1 : 15 : 30. Under an hour,
                        // 90,000 ms shows 1 : 30. Fields are not zero-padded.
                        long days = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hours = (millisUntilFinished / (60 * 60 * 1000) % 24);
                        long minutes = (millisUntilFinished / (60 * 1000) % 60);
                        long seconds = ((millisUntilFinished / 1000) % 60);

                        if (days > 0) {
                            tv_timer.setText(days + " : " + hours + " : " + minutes + " : " + seconds + " sec");
                        } else if (hours > 0 && days == 0) {
                            tv_timer.setText(hours + " : " + minutes + " : " + seconds);
                        } else {
                            tv_timer.setText(minutes + " : " + seconds);
                        }
                    }

                    @Override
                    public void onFinish() {
                        first = false;

                        timer.cancel();
                        String s = gson.toJson(answersList);
                        Log.e("JSONdata",s);
                        submitInterface.submitClick(s.toString());
                    }
                }.start();
            }
        } else {
            holder.bt_prev.setVisibility(View.VISIBLE);
            holder.bt_next.setVisibility(View.VISIBLE);
        }

        optionsList = dataList.getOptionList();
        // The option adapter receives both the option list and a separate copy of it, along with
        // the question type, the id and the shared answersList.
        ArrayList<String> list = new ArrayList<>(optionsList);

        holder.adapter = new QuizOptionAdapter(optionsList, list, context, dataList.getQuestionType(), holder.btstartquiz, dataList.getQuestionID(), answersList, holder.getAdapterPosition(),"walkquiz");
        holder.rv_options.setAdapter(holder.adapter);
        holder.rv_options.setNestedScrollingEnabled(false);


        int count = position;
        count = count + 1;
        // Numbering is 1-based: position 0 shows Q1 and 1 of N.
        holder.tv_qno.setText("Q" + count + " : " + dataList.getQuestion());
        holder.tv_no.setText(count + " of " + this.list.size());
        Log.d("sizzzzzz", this.list.size() + "-" + position);

        // On the last question the submit button replaces next; in a one-question quiz, item 0
        // shows neither previous nor next.
        if (count == this.list.size()) {
            holder.bt_submit.setVisibility(View.VISIBLE);
            holder.bt_next.setVisibility(View.GONE);
        } else {
            holder.bt_submit.setVisibility(View.GONE);
        }

        holder.bt_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position - 1 is reachable only from items after the first, since the first hides
                // this button.
                pendingInterface.Click(dataList, position - 1);
            }
        });

        holder.bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingInterface.Click(dataList, position + 1);

            }
        });

        holder.bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the countdown so onFinish cannot submit a second time.
                timer.cancel();
                String s = gson.toJson(answersList);
                Log.e("JSONdata",s);
                submitInterface.submitClick(s.toString());

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public interface pendingInterface {
        void Click(QuizModel model, int position);
    }

    public interface SubmitInterface {
        void submitClick(String a);
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        LinearLayoutManager layoutManager;
        TextView tv_qno, bt_prev, textview, bt_next, bt_submit, tv_no, ans_two, ans_three, ans_four;
        RecyclerView rv_options;
        private QuizOptionAdapter adapter;
        RelativeLayout btstartquiz;


        public CviewHolder(View itemView) {
            super(itemView);
            bt_prev = itemView.findViewById(R.id.bt_prev);
            bt_next = itemView.findViewById(R.id.bt_next);
            tv_qno = itemView.findViewById(R.id.tv_qno);
            textview = itemView.findViewById(R.id.textview);
            tv_no = itemView.findViewById(R.id.tv_no);
            bt_submit = itemView.findViewById(R.id.bt_submit);
            rv_options = itemView.findViewById(R.id.rv_options);
            btstartquiz = itemView.findViewById(R.id.btstartquiz);

            // Each holder gets its own vertical layout manager, because a RecyclerView cannot
            // share one.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_options.setLayoutManager(layoutManager);

            // The font is loaded again from assets for every holder and stored in the adapter's
            // field.
            face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Exo-Light.ttf");

            bt_prev.setTypeface(face1);
            bt_next.setTypeface(face1);
            tv_qno.setTypeface(face1);
            textview.setTypeface(face1);
            tv_no.setTypeface(face1);


        }
    }
}
