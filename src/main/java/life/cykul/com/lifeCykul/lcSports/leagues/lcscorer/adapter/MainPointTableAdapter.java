/*
 * Fills a points table from a list of PointTableModel rows, one card per team. Each bind writes
 * the team's matches, wins, losses and points. A group heading appears above a row only when that
 * row carries a group name. The net run rate label and value appear only when the row has a run
 * rate. The list is public and held by reference, so it can be read or replaced from outside the
 * adapter.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.PointTableModel;

public class MainPointTableAdapter extends RecyclerView.Adapter<MainPointTableAdapter.MyHolder> {

    private Context context;
    public List<PointTableModel> pointList;
    private TeamInterface teamInterface;
    public MainPointTableAdapter(Context context, List<PointTableModel> pointList){
        this.context = context;
        this.pointList = pointList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_pointtable, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        PointTableModel model = pointList.get(i);
        String groupname = model.getGroupName();

        // An empty name hides the heading, so only rows that carry a name start a visible group.
        // Both branches set visibility because a recycled holder may still show the state of its
        // previous row. The name must be non-null, since equals is called on it.
        if(groupname.equals("")){
            myHolder.headerlayout.setVisibility(View.GONE);
        }else{
            myHolder.headerlayout.setVisibility(View.VISIBLE);
            myHolder.groupname.setText(groupname);
        }
        myHolder.teamName.setText(model.getTeamName());
        myHolder.matchesplay.setText(model.getMatches());
        myHolder.matcheswon.setText(model.getWins());
        myHolder.matchesloss.setText(model.getLosses());
        myHolder.points.setText(model.getPoints());

        // A null run rate hides both the label and the value rather than showing an empty field.
        // An empty string is still shown.
        if(model.getNrr() == null){
            myHolder.nrrs.setVisibility(View.GONE);
            myHolder.runrate.setVisibility(View.GONE);
        }else{
            myHolder.nrrs.setVisibility(View.VISIBLE);
            myHolder.runrate.setVisibility(View.VISIBLE);
            myHolder.runrate.setText(model.getNrr());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (pointList != null) ? pointList.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView teamName, matchesplay, matcheswon, matchesloss, points, runrate, groupname, nrrs;
        LinearLayout pointlayout, headerlayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            teamName = (TextView) itemView.findViewById(R.id.teamName);
            matchesplay = (TextView) itemView.findViewById(R.id.matchesplay);
            matcheswon = (TextView) itemView.findViewById(R.id.matcheswon);
            matchesloss = (TextView)itemView.findViewById(R.id.matchesloss);
            points = (TextView) itemView.findViewById(R.id.points);
            runrate = (TextView) itemView.findViewById(R.id.runrate);
            pointlayout = (LinearLayout) itemView.findViewById(R.id.pointlayout);
            headerlayout = (LinearLayout) itemView.findViewById(R.id.headerlayout);
            groupname = (TextView) itemView.findViewById(R.id.groupname);
            // Holds the run-rate label, which is hidden and shown together with the run-rate
            // value.
            nrrs = itemView.findViewById(R.id.nmo);
        }
    }

    public interface  TeamInterface{
        public void teamclick(PointTableModel model);
    }
}
