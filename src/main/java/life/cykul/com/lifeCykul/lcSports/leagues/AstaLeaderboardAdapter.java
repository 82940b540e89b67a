/*
 * Binds leaderboard rows (AstaString) to card views in a RecyclerView. Both onBindViewHolder and
 * getItemCount read the public list field. A tap on a row is forwarded to the
 * AstaleaderbrdInterface given to the constructor. getFilter returns a single CustomAstaFilter
 * built once over filterList.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class AstaLeaderboardAdapter  extends RecyclerView.Adapter<AstaLeaderboardAdapter.MyHolder> implements Filterable {
    /**
     * Rows currently displayed. It is public, and both binding and the item count read it, so any
     * list assigned here is what the view shows.
     */
    public List<AstaString> list;
    Context context;
    AstaleaderbrdInterface astaleaderbrdInterface;
    CustomAstaFilter filter;
    List<AstaString> filterList = new ArrayList<>();
    public AstaLeaderboardAdapter(Context context,List<AstaString> list,AstaleaderbrdInterface astaleaderbrdInterface) {
        this.list=list;
        this.context=context;
        this.astaleaderbrdInterface=astaleaderbrdInterface;
        // filterList starts as the very same list object passed in, not a copy.
        this.filterList=list;
    }
    @Override
    public Filter getFilter() {
        // The filter is created lazily on first request and then reused. It is built with the
        // filterList held at that moment.
        if(filter==null){
            filter=new CustomAstaFilter(this,filterList);
        }
        return filter;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so the card's layout params are resolved.
        View v= LayoutInflater.from(context).inflate(R.layout.card_leaderboard,parent,false);
        MyHolder myHolder=new MyHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final AstaString as=list.get(position);
        holder.count.setText(as.getId());
        holder.name.setText(as.getName());
        holder.match.setText(as.getMatchplay());
        holder.win.setText(as.getMatchwin());
        holder.loose.setText(as.getMatchloose());
        holder.points.setText(as.getMatchpoint());
        // Both branches set every color because holders are recycled. Without the else branch, a
        // view reused from a highlighted row would keep its ash background and white text.
        if(as.getColor()==1){
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.ash));
            holder.count.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.match.setTextColor(context.getResources().getColor(R.color.white));
            holder.win.setTextColor(context.getResources().getColor(R.color.white));
            holder.loose.setTextColor(context.getResources().getColor(R.color.white));
            holder.points.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.count.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.name.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.match.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.win.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.loose.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.points.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        // The listener is replaced on each bind and captures the row bound at this position, so a
        // tap reports the row currently shown.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                astaleaderbrdInterface.listClick(as);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Implemented by the hosting screen to receive the tapped row.
     */
    public interface AstaleaderbrdInterface{
        void listClick(AstaString as);
    }
    /**
     * Looks up the card's six text fields and its clickable layout once per holder, so binding
     * does not repeat findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView count,name,match,win,loose,points;
        LinearLayout layout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            count=(TextView)itemView.findViewById(R.id.count);
            name=(TextView)itemView.findViewById(R.id.name);
            match=(TextView)itemView.findViewById(R.id.match);
            win=(TextView)itemView.findViewById(R.id.win);
            loose=(TextView)itemView.findViewById(R.id.loose);
            points=(TextView)itemView.findViewById(R.id.points);
            layout=(LinearLayout)itemView.findViewById(R.id.layout);
        }
    }
}
