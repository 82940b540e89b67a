/*
 * Displays question-and-answer pairs for reviewing a quiz, one numbered row per QuizModel.
 * Question and answer text arrive as HTML and are parsed into styled text in onBindViewHolder. All
 * three text views share a font that is loaded from assets when each holder is built.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class ReviewAnswerAdapter extends RecyclerView.Adapter<ReviewAnswerAdapter.CviewHolder> {

    List<QuizModel> list;
    Context context;
    Typeface face1;
    int lastPosition = -1;
    private int selectedPosition = -1;
    int pos;
    String actName;
    ReviewAnswerAdapter.pendingInterface pendingInterface;


    public ReviewAnswerAdapter(List<QuizModel> list, Context context) {
        this.list = list;
        this.context = context;

    }

    public interface pendingInterface {
        void Click(QuizModel quizModel);
    }

    @NonNull
    @Override
    public ReviewAnswerAdapter.CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.review_answer_adapter, parent, false);

        ReviewAnswerAdapter.CviewHolder holder = new ReviewAnswerAdapter.CviewHolder(v);

        return holder;
    }

    public class CviewHolder extends RecyclerView.ViewHolder {

        TextView tv_question,tv_answer,tv_qno;

        public CviewHolder(View view) {
            super(view);

            tv_qno = view.findViewById(R.id.tv_qno);
            tv_question = view.findViewById(R.id.tv_question);
            tv_answer = view.findViewById(R.id.tv_answer);

            // Each new holder loads the font and applies it once. Binding only changes text, so
            // the typeface stays in place when holders are recycled.
            face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Exo-Light.ttf");
            tv_qno.setTypeface(face1);
            tv_question.setTypeface(face1);
            tv_answer.setTypeface(face1);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ReviewAnswerAdapter.CviewHolder holder, final int position) {

        final QuizModel dataList = list.get(position);

        // Html.fromHtml can render block tags such as paragraphs as trailing line breaks. Cutting
        // the styled result to the length of the trimmed plain text removes them while keeping the
        // spans. For example, "<p>What?</p>" can parse to "What?\n\n" (length 7); the trimmed
        // length is 5, so subSequence(0, 5) keeps "What?".
        Spanned spanned = Html.fromHtml(dataList.getQuestion().trim());
        String noteStr = new String(spanned.toString()).trim();
        holder.tv_question.setText(spanned.subSequence(0, noteStr.length()));

        // The answer goes through the same parse-and-cut steps as the question.
        Spanned spanned2 = Html.fromHtml(dataList.getQuestionAnswer().trim());
        String noteStr2 = new String(spanned2.toString()).trim();
        holder.tv_answer.setText(spanned2.subSequence(0, noteStr2.length()));
        holder.tv_qno.setText(String.valueOf(position+1));
    }


    @Override
    public int getItemCount() {
        return list.size();

    }


}
