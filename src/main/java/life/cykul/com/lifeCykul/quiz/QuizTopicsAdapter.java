/*
 * Lists quiz topics as numbered cards showing each quiz's name, ID, duration, attempts and score,
 * and hands the tapped quiz back to the caller. The caller supplies the list, a context used for
 * inflating and asset access, and a pendingInterface implementation. onBindViewHolder reads the
 * model at the bound position and routes card taps to that callback, so the adapter itself
 * navigates nowhere.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class QuizTopicsAdapter extends RecyclerView.Adapter<QuizTopicsAdapter.CviewHolder> {
    List<QuizModel> list;
    Context context;
    Typeface face1;
    int lastPosition = -1;
    private int selectedPosition = -1;
    int pos;
    String actName;
    QuizTopicsAdapter.pendingInterface pendingInterface;


    public QuizTopicsAdapter(List<QuizModel> list, Context context, QuizTopicsAdapter.pendingInterface pendingInterface) {
        this.list = list;
        this.context = context;
        this.pendingInterface = pendingInterface;

    }

    /**
     * The hosting screen implements this callback to react when a topic card is tapped; it
     * receives the full model of that row.
     */
    public interface pendingInterface {
        void Click(QuizModel quizModel);
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.quiztopics_adapter, parent, false);

        CviewHolder holder = new CviewHolder(v);

        return holder;
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        CardView ll_card;
        TextView tv_quizid,tv_attempts,tv_score,tv_topicname,tv_duration,tv_sno;
        ImageView iv_image;


        public CviewHolder(View view) {
            super(view);

            ll_card = view.findViewById(R.id.ll_card);
            tv_topicname = view.findViewById(R.id.tv_topicname);
            tv_quizid = view.findViewById(R.id.tv_quizid);
            tv_duration = view.findViewById(R.id.tv_duration);
            tv_attempts = view.findViewById(R.id.tv_attempts);
            tv_score = view.findViewById(R.id.tv_score);
            tv_sno = view.findViewById(R.id.tv_sno);

            face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Exo-Light.ttf");

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {

        final QuizModel dataList = list.get(position);

        holder.tv_topicname.setText(dataList.getQuizName());
        holder.tv_quizid.setText(dataList.getQuizID());
        holder.tv_duration.setText(dataList.getDuration());
        holder.tv_attempts.setText(dataList.getTotal_attempt());
        holder.tv_score.setText(dataList.getTotalScore());
        // Serial numbers count from 1, so position 0 shows "1". String.valueOf matters here
        // because setText with an int would be read as a string resource ID.
        holder.tv_sno.setText(String.valueOf(position+1));


        holder.ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured model is passed on rather than the position, so the callback gets
                // the item this card was bound with.
                pendingInterface.Click(dataList);

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();

    }


}
