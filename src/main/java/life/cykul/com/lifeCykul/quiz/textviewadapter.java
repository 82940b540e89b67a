/*
 * Shows a list of QuizModel entries as rows of two text views: the name, underlined when quizID is
 * "1", and the count below it. updatedLikedDataToList replaces one entry of a given list with a
 * new model that records an option's checked state.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.R;

public class textviewadapter extends RecyclerView.Adapter<textviewadapter.PFHolder>{

    Context context;
    ArrayList<QuizModel> optionList;
    private int lastSelectedPosition = -1;
    String questionAnswer = "";
    RelativeLayout rl_submit;
    TextView tv_noofcorrectans,tv_noofwrongans;
    SparseBooleanArray sparseBooleanArray;
    LinearLayout ll_quest;
    List<QuizAnswersModel> answerList;
    String questType;
    ArrayList<String> dropList;
    String questionID,mode = "";
    ArrayList<String> correctansList;
    ArrayList<String> wrongansList;

    ArrayList<String> checkAnswers = new ArrayList<>();
    private RadioButton lastCheckedRB = null;
    int adaperPosition;
    boolean clicked;
    int clickedPosition;
    List<Map<String, String>> selectedList;




    /**
     * Only optionList, context and a new empty SparseBooleanArray come from this call. The
     * caller's list is held by reference, not copied.
     */
    public textviewadapter(ArrayList<QuizModel> optionList, Context context) {
        this.optionList = optionList;
        this.context = context;

        this.questType = questType;
        this.rl_submit = rl_submit;
        this.questionID = questionID;
        this.answerList = answerList;
        this.dropList = dropList;
        this.correctansList = correctansList;
        this.wrongansList = wrongansList;
        this.sparseBooleanArray = new SparseBooleanArray();
        this.adaperPosition = adaperPosition;
        this.questionAnswer = questionAnswer;
        this.tv_noofcorrectans = tv_noofcorrectans;
        this.tv_noofwrongans = tv_noofwrongans;
        this.mode = mode;

    }

    @NonNull
    @Override
    public PFHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.textview_adapter,parent,false);
        return new PFHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PFHolder holder, final int position) {
        // Rows read quizID as a type flag and show the tcount value as the subtext.
        final QuizModel quizModel  =  optionList.get(position);
        String count = quizModel.getTcount();
        String type = quizModel.getQuizID();
        String name = quizModel.getQuizName();
        holder.subtext.setText(count);

            if(type.equals("1")){
                SpannableString content = new SpannableString(name);
                // The span runs from 0 to name.length(), so the whole name is underlined. For
                // example, a name of 12 characters gets a span from 0 to 12.
                content.setSpan(new UnderlineSpan(), 0, name.length(), 0);
                holder.maintext.setText(content);
            }else{
                holder.maintext.setText(name);
            }


    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so the caller must notify the adapter after
        // changing that list.
        return optionList.size();
    }

    public class PFHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_main,ll_card;
        TextView maintext,subtext;
        ImageView iv_image;
        public PFHolder(@NonNull View itemView) {
            super(itemView);
            // Only maintext and subtext are looked up. The other holder fields stay null.
            maintext = itemView.findViewById(R.id.maintext);
            subtext = itemView.findViewById(R.id.subtext);
        }
    }


    /**
     * Builds a fresh QuizModel rather than editing f. Only the option text and the correct answer
     * are copied from f; likeStatus becomes the checked state and position becomes selectedoption.
     * The new model then replaces the element at position in model, which must already exist.
     */
    public void updatedLikedDataToList(int position, List<QuizModel> model, QuizModel f, String likeStatus) {
        QuizModel quizModel;
        quizModel = new QuizModel();
        quizModel.setOptiontext(f.getOptiontext());
        quizModel.setCorrectans(f.getCorrectans());
        quizModel.setOptionchecked(likeStatus);
        quizModel.setSelectedoption(position);
        model.set(position, quizModel);
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the position, so it identifies a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row view is reused only for the same
        // position.
        return position;
    }
}
