/*
 * Shows carrom fixtures as cards in a RecyclerView, one card per entry of list, in list order.
 * onCreateViewHolder inflates the card and MyHolder caches its views once. onBindViewHolder then
 * fills in both players' names and avatars. Unless the adapter was built with from equal to
 * "chess", it also fills in scores and colours each player's strip. A positive winning-team id
 * shows the winner card and any other value shows the pending-result card, while chess rows always
 * show the winner card. The winner avatar is picked by comparing the winner name with team A's
 * name.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.filter.Carromfilter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

//Carrom
public class CarromFixturesAdapter extends RecyclerView.Adapter<CarromFixturesAdapter.MyHolder> {
    private Context context;
    /**
     * Public and read directly by onBindViewHolder and getItemCount, so whatever list this field
     * points to is what the RecyclerView shows.
     */
    public List<CarromModel> list;
    private MatchInteface matchInteface;
    Carromfilter filter;
    List<CarromModel> filterList = new ArrayList<>();
    RequestOptions requestOptions= new RequestOptions().error(R.drawable.placeholder);
    /**
     * Only the exact value "chess" selects the score-less layout; any other value, including this
     * empty default, gives the scored layout. Must not be null, because equals is called on it.
     */
    String from = "";

    public CarromFixturesAdapter(Context context,
                                 List<CarromModel>list, MatchInteface matchInteface,String from) {
        this.context = context;
        this.list = list;
        this.matchInteface = matchInteface;
        // Assigns the same list reference, so filterList and list are one object, not two copies.
        filterList=list;
        this.from = from;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the card the parent's layout params while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_fixtures_adapter,parent,false);
        return new  MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CarromModel carromModel = list.get(position);

        holder.tv_p1name.setText(carromModel.getTeamAName());
        holder.tv_p2name.setText(carromModel.getTeamBName());

        // Avatar rule: a null, empty or whitespace-only path shows ic_user, and any other path is
        // loaded by Glide with ProfileOptionglide.profile_myOptions. Every branch writes the view,
        // so each bind sets a new image.
        if(carromModel.getP1profile()!=null)
        {
            if((!carromModel.getP1profile().trim().isEmpty())){
                Glide.with(context).setDefaultRequestOptions(ProfileOptionglide.profile_myOptions).load(carromModel.getP1profile()).
                        into(holder.iv_p1profile);
            }
            else{
                holder.iv_p1profile.setImageResource(R.drawable.ic_user);
            }
        }
        else{
            holder.iv_p1profile.setImageResource(R.drawable.ic_user);
        }

        // Same avatar rule for player two.
        if(carromModel.getP2profile()!=null)
        {
            if((!carromModel.getP2profile().trim().isEmpty())){
                Glide.with(context).setDefaultRequestOptions(ProfileOptionglide.profile_myOptions).load(carromModel.getP2profile()).
                        into(holder.iv_p2profile);
            }
            else{
                holder.iv_p2profile.setImageResource(R.drawable.ic_user);
            }
        }
        else{
            holder.iv_p2profile.setImageResource(R.drawable.ic_user);
        }

        // In chess mode no scores are shown or parsed, so getWinTeamID and the score strings are
        // not read as numbers there.
        if(!from.equals("chess")) {

            holder.tv_p1score.setText(carromModel.getTeamAScore());
            holder.tv_p2score.setText(carromModel.getTeamBScores());

                    // The win-team id string is parsed as an integer, and a positive value marks
                    // the match as decided. For example, "12" shows the winner card, and "0" or
                    // "-1" shows the pending card. A null or non-numeric string makes parseInt
                    // throw NumberFormatException.
                    if(Integer.parseInt(carromModel.getWinTeamID())>0) {

                        holder.card_winner.setVisibility(View.VISIBLE);
                        holder.tv_winner.setVisibility(View.VISIBLE);
                        holder.card_resultpen.setVisibility(View.GONE);
                        if (!carromModel.getWinnerName().equals(null) || !carromModel.getWinnerName().equals("")
                                || !carromModel.getWinnerName().isEmpty()) {
                            holder.tv_winname.setText(carromModel.getWinnerName());
                        }

                        // Strip colours: if A's score is higher, p1 gets save_button_bg and p2
                        // gets orange_button_bg. If both are zero, both get save_button_bg.
                        // Otherwise p1 gets orange and p2 gets save. Traced: 25 vs 18 gives p1
                        // save and p2 orange. 10 vs 10 falls to the last branch and gives p1
                        // orange and p2 save. Both scores must parse as integers.
                        if (Integer.parseInt(carromModel.getTeamAScore()) > Integer.parseInt(carromModel.getTeamBScores())) {
                            holder.rl_p1.setImageDrawable(context.getResources().getDrawable(R.drawable.save_button_bg));
                            holder.rl_p2.setImageDrawable(context.getResources().getDrawable(R.drawable.orange_button_bg));
                        } else if (Integer.parseInt(carromModel.getTeamAScore()) == 0
                                && Integer.parseInt(carromModel.getTeamBScores()) == 0) {
                            holder.rl_p1.setImageDrawable(context.getResources().getDrawable(R.drawable.save_button_bg));
                            holder.rl_p2.setImageDrawable(context.getResources().getDrawable(R.drawable.save_button_bg));
                        } else {
                            holder.rl_p1.setImageDrawable(context.getResources().getDrawable(R.drawable.orange_button_bg));
                            holder.rl_p2.setImageDrawable(context.getResources().getDrawable(R.drawable.save_button_bg));
                        }
                    }
                    else{
                        // Pending match: the winner card and label are hidden and the pending card
                        // is shown. Scores were still written above.
                        holder.card_winner.setVisibility(View.GONE);
                        holder.tv_winner.setVisibility(View.GONE);
                        holder.card_resultpen.setVisibility(View.VISIBLE);
                    }
        }
        else{

            //Hide Scores;
            holder.rl_p1score.setVisibility(View.GONE);
            holder.rl_p2score.setVisibility(View.GONE);
            // The winner card is shown for every chess row without checking the win-team id.
            holder.card_winner.setVisibility(View.VISIBLE);
            holder.tv_winner.setVisibility(View.VISIBLE);
            holder.card_resultpen.setVisibility(View.GONE);

            if (!carromModel.getWinnerName().equals(null) || !carromModel.getWinnerName().equals("")
                    || !carromModel.getWinnerName().isEmpty()) {
                holder.tv_winname.setText(carromModel.getWinnerName());
            }
        }

        // Runs in both modes and for pending rows too. A winner name that does not match team A's
        // name, ignoring case, falls to player two's picture, and that includes an empty winner
        // name. getWinnerName must be non-null here.
        if(carromModel.getWinnerName().equalsIgnoreCase(carromModel.getTeamAName())){

            if(carromModel.getP1profile()!=null)
            {
                if((!carromModel.getP1profile().trim().isEmpty())){
                    Glide.with(context).setDefaultRequestOptions(ProfileOptionglide.profile_myOptions).load(carromModel.getP1profile()).
                            into(holder.iv_winprofile);
                }
                else{
                    holder.iv_winprofile.setImageResource(R.drawable.ic_user);
                }
            }
            else{
                holder.iv_winprofile.setImageResource(R.drawable.ic_user);
            }
        }else{
            if(carromModel.getP2profile()!=null)
            {
                if((!carromModel.getP2profile().trim().isEmpty())){
                    Glide.with(context).setDefaultRequestOptions(ProfileOptionglide.profile_myOptions).load(carromModel.getP2profile()).
                            into(holder.iv_winprofile);
                }
                else{
                    holder.iv_winprofile.setImageResource(R.drawable.ic_user);
                }
            }
            else{
                holder.iv_winprofile.setImageResource(R.drawable.ic_user);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list!=null ? list.size():0;
    }

    /**
     * Holds the views of one inflated card so each bind reuses them instead of searching the view
     * tree. rl_p1 and rl_p2 are cast to ImageView because onBindViewHolder sets drawables on them.
     */
    public class MyHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_p1profile,iv_p2profile,iv_winprofile,rl_p2,rl_p1;
        TextView tv_p1name,tv_p1score,tv_p2name,tv_p2score,tv_winname,tv_winner;
        CardView card_winner,card_resultpen;
        RelativeLayout rl_p1score,rl_p2score;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_p1profile = (ImageView)itemView.findViewById(R.id.iv_p1profile);
            iv_p2profile = (ImageView)itemView.findViewById(R.id.iv_p2profile);
            tv_p1name = (TextView)itemView.findViewById(R.id.tv_p1name);
            tv_p2name = (TextView)itemView.findViewById(R.id.tv_p2name);
            tv_p1score = (TextView)itemView.findViewById(R.id.tv_p1score);
            tv_p2score = (TextView)itemView.findViewById(R.id.tv_p2score);

            iv_winprofile = (ImageView)itemView.findViewById(R.id.iv_winprofile);
            tv_winname = (TextView)itemView.findViewById(R.id.tv_winname);
            tv_winner = (TextView)itemView.findViewById(R.id.tv_winner);
            rl_p2 = (ImageView) itemView.findViewById(R.id.rl_p2);
            rl_p1 = (ImageView) itemView.findViewById(R.id.rl_p1);
            card_winner = (CardView)itemView.findViewById(R.id.card_winner);
            card_resultpen = (CardView)itemView.findViewById(R.id.card_resultpen);
            rl_p1score = (RelativeLayout)itemView.findViewById(R.id.rl_p1score);
            rl_p2score = (RelativeLayout)itemView.findViewById(R.id.rl_p2score);
        }
    }


    /**
     * Callback type a host implements to receive a tapped CarromModel; the constructor stores one
     * instance of it.
     */
    public interface MatchInteface
    {
        void matchClick(CarromModel carromModel);
    }

}
