/*
 * Binds a list of jury questions to cards and writes each chosen answer back into the list it was
 * given. The type string picks the input: "music" or "dance" (any case) shows five numbered
 * circles, and every other type shows a RatingBar. Both inputs call updateData, which replaces the
 * entry at the row's position with a new DataList holding the question ID, question text and
 * answer. Any code holding the same list therefore reads the answers from it. Circle taps restyle
 * the holder directly without notifying the adapter, while each bind restores the styling from the
 * stored answer.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class JuryAdapter extends RecyclerView.Adapter<JuryAdapter.MyHolder> {
    /**
     * Stored by reference with no copy, so answers written by updateData appear in the caller's
     * list; being public, it can also be read through the adapter.
     */
    public List<DataList> list;
    Context context;

    /**
     * Compared case-insensitively in onBindViewHolder, and must not be null because
     * equalsIgnoreCase is called on it.
     */
    String type;
    public JuryAdapter(Context context,  List<DataList> list,String type) {
        this.list = list;
        this.context=context;
        this.type=type;

    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both input modes share one layout, and each row shows one mode and hides the other
        // through visibility.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.card_juryquestions, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        final DataList dataList = list.get(position);
        // The question number is shown with a trailing dot, e.g. "3.".
        holder.q_no.setText(dataList.getqId()+".");
        holder.question.setText(dataList.getQuestion());

        if (type.equalsIgnoreCase("music") || type.equalsIgnoreCase("dance")) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.ll_numbertype.setVisibility(View.VISIBLE);

            // The stored answer is a string; only "1" to "5" select a circle.
            String value=dataList.getAnswer();

            // All five circles, the descriptions and the text colours are reset before
            // highlighting, because a recycled holder may still show another question's selection.
            holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
            holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
            holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
            holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
            holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
            holder.tv_two_descrip.setVisibility(View.GONE);
            holder.tv_three_descrip.setVisibility(View.GONE);
            holder.tv_four_descrip.setVisibility(View.GONE);
            holder.tv_one.setTextColor(context.getResources().getColor(R.color.ash));
            holder.tv_two.setTextColor(context.getResources().getColor(R.color.ash));
            holder.tv_three.setTextColor(context.getResources().getColor(R.color.ash));
            holder.tv_four.setTextColor(context.getResources().getColor(R.color.ash));
            holder.tv_five.setTextColor(context.getResources().getColor(R.color.ash));

            // Any value outside "1" to "5", such as an empty answer, leaves every circle white.
            // Binding only turns the selected circle green; the black text colour is applied only
            // by the click handlers.
            if (value.equalsIgnoreCase("1")) {
                holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
            }
            else if (value.equalsIgnoreCase("2")) {
                holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                // Only options 2, 3 and 4 have a description label, so options 1 and 5 show none.
                holder.tv_two_descrip.setVisibility(View.VISIBLE);
            }
            else if (value.equalsIgnoreCase("3")) {
                holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                holder.tv_three_descrip.setVisibility(View.VISIBLE);
            }
            else if (value.equalsIgnoreCase("4")) {
                holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                holder.tv_four_descrip.setVisibility(View.VISIBLE);
            }
            else if (value.equalsIgnoreCase("5")) {
                holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
            }

            // Listeners are replaced on every bind, so a tap acts on the question currently bound,
            // using the position captured at this bind.
            holder.ll_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is stored first, then the whole row is restyled in place: the
                    // chosen circle turns green with black text, the others turn white with ash
                    // text, and only the matching description is shown. No notify call follows, so
                    // the row is not rebound.
                    updateData(dataList.getqId(),dataList.getQuestion(),"1",position);

                    holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                    holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));

                    holder.tv_two_descrip.setVisibility(View.GONE);
                    holder.tv_three_descrip.setVisibility(View.GONE);
                    holder.tv_four_descrip.setVisibility(View.GONE);

                    holder.tv_one.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_two.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_three.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_four.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_five.setTextColor(context.getResources().getColor(R.color.ash));
                }

            });

            holder.ll_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects option 2 and shows its description.
                    updateData(dataList.getqId(),dataList.getQuestion(),"2",position);

                    holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                    holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));

                    holder.tv_two_descrip.setVisibility(View.VISIBLE);
                    holder.tv_three_descrip.setVisibility(View.GONE);
                    holder.tv_four_descrip.setVisibility(View.GONE);

                    holder.tv_one.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_two.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_three.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_four.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_five.setTextColor(context.getResources().getColor(R.color.ash));

                }

            });

            holder.ll_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects option 3 and shows its description.
                    updateData(dataList.getqId(),dataList.getQuestion(),"3",position);

                    holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                    holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));

                    holder.tv_two_descrip.setVisibility(View.GONE);
                    holder.tv_three_descrip.setVisibility(View.VISIBLE);
                    holder.tv_four_descrip.setVisibility(View.GONE);

                    holder.tv_one.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_two.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_three.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_four.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_five.setTextColor(context.getResources().getColor(R.color.ash));
                }

            });

            holder.ll_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects option 4 and shows its description.
                    updateData(dataList.getqId(),dataList.getQuestion(),"4",position);

                    holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));
                    holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));

                    holder.tv_two_descrip.setVisibility(View.GONE);
                    holder.tv_three_descrip.setVisibility(View.GONE);
                    holder.tv_four_descrip.setVisibility(View.VISIBLE);

                    holder.tv_one.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_two.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_three.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_four.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_five.setTextColor(context.getResources().getColor(R.color.ash));
                }

            });

            holder.ll_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects option 5; as with option 1, every description stays hidden.
                    updateData(dataList.getqId(),dataList.getQuestion(),"5",position);


                    holder.tv_one.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_two.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_three.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_four.setBackground(context.getResources().getDrawable(R.drawable.circle_border_white));
                    holder.tv_five.setBackground(context.getResources().getDrawable(R.drawable.circle_border_green));

                    holder.tv_two_descrip.setVisibility(View.GONE);
                    holder.tv_three_descrip.setVisibility(View.GONE);
                    holder.tv_four_descrip.setVisibility(View.GONE);

                    holder.tv_one.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_two.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_three.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_four.setTextColor(context.getResources().getColor(R.color.ash));
                    holder.tv_five.setTextColor(context.getResources().getColor(R.color.black));
                }

            });


        }
        else {

            // Star mode for every type other than music or dance.
            holder.ll_numbertype.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            // The old listener is detached before setRating. Otherwise setting the stored value
            // would fire the listener from the previous bind, which could write this rating into
            // the position of the question that last used this holder.
            holder.ratingBar.setOnRatingBarChangeListener(null);
            // For example, an answer of "4" shows four stars, and an unparsable answer shows zero.
            holder.ratingBar.setRating(ratingOf(dataList.getAnswer()));

            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The cast truncates, so a rating of 3.5 is stored as "3".
                    int ration=(int) rating;
                    Log.d("ratevalue",""+ration);
                    updateData(dataList.getqId(),dataList.getQuestion(),String.valueOf(ration),position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Replaces the entry instead of changing it, so fields of the old DataList other than ID,
     * question and answer are not carried over. position must lie within the list, or List.set
     * throws IndexOutOfBoundsException. No notify call is made.
     */
    public void updateData(String qid,String q,String ans,int position){
        DataList dataList=new DataList();
        dataList.setqId(qid);
        dataList.setQuestion(q);
        dataList.setAnswer(ans);
        list.set(position,dataList);
    }

    /**
     * Catching RuntimeException covers NumberFormatException for text such as "abc" and
     * NullPointerException for a null answer, and both give 0 stars; "1.5" gives 1.5.
     */
    private float ratingOf(String answer) {
        try {
            return Float.parseFloat(answer);
        } catch (RuntimeException e) {
            return 0f;
        }
    }


    /**
     * Caches the card's views; it is an inner class because it uses the adapter's context to load
     * the font.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView q_no,question;
        RatingBar ratingBar;
        Typeface typeface;
        LinearLayout ll_numbertype,ll_one,ll_two,ll_three,ll_four,ll_five;
        TextView tv_one,tv_two,tv_three,tv_four,tv_two_descrip,tv_three_descrip,tv_four_descrip,tv_five;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            q_no=(TextView)itemView.findViewById(R.id.q_no);
            question=(TextView)itemView.findViewById(R.id.question);
            ratingBar=(RatingBar)itemView.findViewById(R.id.rating);
            // The font is loaded from assets once per holder rather than on every bind, and only
            // the five number labels use it.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AllerDisplay.ttf");

            ll_numbertype=(LinearLayout)itemView.findViewById(R.id.ll_numbertype);
            ll_one=(LinearLayout)itemView.findViewById(R.id.ll_one);
            ll_two=(LinearLayout)itemView.findViewById(R.id.ll_two);
            ll_three=(LinearLayout)itemView.findViewById(R.id.ll_three);
            ll_four=(LinearLayout)itemView.findViewById(R.id.ll_four);
            ll_five=(LinearLayout)itemView.findViewById(R.id.ll_five);
            tv_one=(TextView)itemView.findViewById(R.id.tv_one);
            tv_two=(TextView)itemView.findViewById(R.id.tv_two);
            tv_two_descrip=(TextView)itemView.findViewById(R.id.tv_two_descrip);
            tv_three=(TextView)itemView.findViewById(R.id.tv_three);
            tv_three_descrip=(TextView)itemView.findViewById(R.id.tv_three_descrip);
            tv_four=(TextView)itemView.findViewById(R.id.tv_four);
            tv_four_descrip=(TextView)itemView.findViewById(R.id.tv_four_descrip);
            tv_five=(TextView)itemView.findViewById(R.id.tv_five);

            tv_one.setTypeface(typeface);
            tv_two.setTypeface(typeface);
            tv_three.setTypeface(typeface);
            tv_four.setTypeface(typeface);
            tv_five.setTypeface(typeface);
        }
    }
}
