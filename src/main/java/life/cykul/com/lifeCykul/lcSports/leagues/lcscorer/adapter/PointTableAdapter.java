/*
 * Fills a points table with one row per team, showing name, matches played, wins, losses, points
 * and net run rate from a PointTableModel. Tapping a row's pointlayout passes that row's whole
 * model to TeamInterface.teamclick. getItemCount treats a null list as empty, so the table then
 * shows no rows.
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

public class PointTableAdapter extends RecyclerView.Adapter<PointTableAdapter.MyHolder> {

    private Context context;
    /**
     * Public, so callers may reach or swap it; each row is read from it by index at bind time.
     */
    public List<PointTableModel> pointList;
    private TeamInterface teamInterface;

    public PointTableAdapter(Context context, List<PointTableModel> pointList, TeamInterface teamInterface) {
        this.context=context;
        this.pointList=pointList;
        this.teamInterface=teamInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_pointtable,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        // Final so the click listener below can capture this row's model. Each bind installs a
        // fresh listener, so a recycled holder reports the team it now shows.
        final PointTableModel pointTableModel=pointList.get(i);

        myHolder.teamName.setText(pointTableModel.getTeamName());
        myHolder.matchesplay.setText(pointTableModel.getMatches());
        myHolder.matcheswon.setText(pointTableModel.getWins());
        myHolder.matchesloss.setText(pointTableModel.getLosses());
        myHolder.points.setText(pointTableModel.getPoints());
        myHolder.runrate.setText(pointTableModel.getNrr());

        myHolder.pointlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teamInterface.teamclick(pointTableModel);
            }
        });

    }
    /**
     * Host callback; it receives the same model object held in pointList.
     */
    public interface TeamInterface{
        void teamclick(PointTableModel pointTableModel);
    }

    @Override
    public int getItemCount() {
        return pointList!=null?pointList.size():0;
    }

    /**
     * Views are found once per inflated row. headerlayout and groupname are looked up along with
     * the stats fields.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView teamName,matchesplay,matcheswon,matchesloss,points,runrate,groupname;
        LinearLayout pointlayout, headerlayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            teamName=itemView.findViewById(R.id.teamName);
            matchesplay=itemView.findViewById(R.id.matchesplay);
            matcheswon=itemView.findViewById(R.id.matcheswon);
            matchesloss=itemView.findViewById(R.id.matchesloss);
            points=itemView.findViewById(R.id.points);
            runrate=itemView.findViewById(R.id.runrate);
            pointlayout=itemView.findViewById(R.id.pointlayout);
          headerlayout=itemView.findViewById(R.id.headerlayout);
          groupname=itemView.findViewById(R.id.groupname);
        }
    }
}
