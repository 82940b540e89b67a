/*
 * Lists quiz questions, numbering each row and nesting a QuizOptionAdapter for its answer
 * controls. All nested adapters write into the single answersList held here. A click on rl_submit
 * serializes that list to JSON with Gson and passes it to FeedBackInterface. When no answer has
 * been recorded, it shows a toast instead.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class QuizQuestionAdapter extends RecyclerView.Adapter<QuizQuestionAdapter.fViewHolder> {
    Context context;
    List<QuizModel> lists;
    public FeedBackInterface feedbackInterface;
    ArrayList<String> optionsList = new ArrayList<>();
    /**
     * One list for every question. Each option adapter keeps at most one entry per question ID in
     * it, and submit sends the whole list.
     */
    List<QuizAnswersModel> answersList = new ArrayList<>();
    Gson gson = new GsonBuilder().create();
    RelativeLayout rl_submit;
    RecyclerView rv_feedback;

    public QuizQuestionAdapter(Context context, List<QuizModel> lists, FeedBackInterface feedbackInterface, RelativeLayout rl_submit, RecyclerView rv_feedback) {
        this.context = context;
        this.lists = lists;
        this.feedbackInterface = feedbackInterface;
        this.rl_submit = rl_submit;
        this.rv_feedback = rv_feedback;
    }

    @NonNull
    @Override
    public QuizQuestionAdapter.fViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.feedback_question_layout, parent, false);
        return new fViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizQuestionAdapter.fViewHolder holder, final int position) {
        QuizModel qList = lists.get(position);
        holder.tv_question.setText(qList.getQuestion());
        holder.tv_no.setText((position + 1) + ". ");
        // Overwritten on each bind; it only carries the current question's options into the
        // adapter built below.
        optionsList = qList.getOptionList();
        if (optionsList.size() > 0) {
            // A separate copy of the options, passed as the option adapter's dropList for spinner
            // items and hints.
            final ArrayList<String> altxtbox = new ArrayList<>(optionsList);
            // dropdown and textbox questions show a single row; their options feed the spinner or hint
            boolean isVisible = qList.getQuestionType().equalsIgnoreCase("dropdown")||qList.getQuestionType().equalsIgnoreCase("textbox");
            if(isVisible){
                ArrayList<String> altxtboxint = new ArrayList<>();
                // A single placeholder row makes the option adapter draw one control. The real
                // options arrive through altxtbox instead.
                altxtboxint.add("1");
                // A fresh option adapter is built on every bind, and the nested list is reset to
                // it.
                holder.adapter = new QuizOptionAdapter(altxtboxint, altxtbox,
                        context, qList.getQuestionType(), rl_submit, qList.getQuestionID(), answersList, holder.getAdapterPosition(),"");
            }else {
                holder.adapter = new QuizOptionAdapter(optionsList, altxtbox,
                        context, qList.getQuestionType(), rl_submit, qList.getQuestionID(), answersList, holder.getAdapterPosition(),"");
            }
            holder.rv_options.setAdapter(holder.adapter);
            holder.rv_options.setNestedScrollingEnabled(false);
        }

        // Reassigned on every bind. Because all rows share answersList, whichever row bound last
        // submits the same data.
        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answersList.size() > 0) {
                    // Gson turns the list of answer models into a JSON array string for the
                    // callback.
                    String json = gson.toJson(answersList);
                    Log.e("JSON data", json);
                    feedbackInterface.feedbackClick(json.toString());
                } else {
                    Toast.makeText(context, "Please select any one option", Toast.LENGTH_LONG).show();
                }
            }
        });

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
        // A distinct view type per position stops a row holder, with its nested option list, from
        // being reused for another question.
        return position;
    }

    public interface FeedBackInterface {
        void feedbackClick(String fIDValue);
    }

    public class fViewHolder extends RecyclerView.ViewHolder {

        TextView tv_no, tv_question;
        RecyclerView rv_options;
        LinearLayoutManager layoutManager;
        private QuizOptionAdapter adapter;
        LinearLayout ll_quest;

        public fViewHolder(View view) {
            super(view);
            tv_no = view.findViewById(R.id.tv_no);
            tv_question = view.findViewById(R.id.tv_question);
            rv_options = view.findViewById(R.id.rv_options);
            ll_quest = view.findViewById(R.id.ll_quest);
            // Each row gets its own vertical layout manager, as a RecyclerView's layout manager
            // serves only one view.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_options.setLayoutManager(layoutManager);
        }
    }

}
