/*
 * Binds one group's members, given as Astagrouplist items, into card_leaderboard1 rows showing
 * position, name, matches, wins, losses and points. Tapping a row writes that member's details and
 * the stored meventID into preferences, then starts MyActivities from the adapter's context.
 * riderID is loaded from preferences each time a holder is created, so it is set before any row
 * can be tapped.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

public class AstagroupItemAdapter extends RecyclerView.Adapter<AstagroupItemAdapter.MyHolder> {
    public List<Astagrouplist> list;
    Context context;
    String riderID;
    AstaGrpleaderbrdInterface astaGrpleaderbrdInterface;

    public AstagroupItemAdapter(Context context,List<Astagrouplist> list){
        // The adapter keeps the caller's list itself, so getItemCount and binding always read its
        // current contents.
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public AstagroupItemAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_leaderboard1,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AstagroupItemAdapter.MyHolder holder, int position) {
        // The item is final so that the click listener below keeps the item for this row.
        final Astagrouplist astaString=list.get(position);
        holder.count.setText(astaString.getId());
        holder.name.setText(astaString.getName());
        holder.match.setText(astaString.getMatchplay());
        holder.win.setText(astaString.getMatchwin());
        holder.loose.setText(astaString.getMatchloose());
        holder.points.setText(astaString.getMatchpoint());


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This re-saves meventID with the value already stored. AstachammaLeaderboard
                // wrote it in onCreate.
                PrefController.savePrefs("meventID", PrefController.loadPreferences("meventID", "", context), context);
                PrefController.savePrefs("mriderID", astaString.getRiderID(), context);
                PrefController.savePrefs("type", "leader", context);
                PrefController.savePrefs("mactivity", "Ashta Chamma", context);

                // riderID here is the field filled in by MyHolder's constructor. The comparison
                // ignores case and decides whether the title is "My Activities" or "Activities".
                if (riderID.equalsIgnoreCase(astaString.getRiderID())) {
                    PrefController.savePrefs("mname", "My Activities", context);
                } else {
                    PrefController.savePrefs("mname", "Activities", context);
                }
                PrefController.savePrefs("mmobno", "", context);
                PrefController.savePrefs("ridername", astaString.getName(), context);
                // This overwrites the empty value written just above, so mmobno ends as the
                // member's mobile number.
                PrefController.savePrefs("mmobno", astaString.getMobilenumber(), context);
                PrefController.savePrefs("key", "leaderBoard", context);

                Intent intent =new Intent(context,MyActivities.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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

            // The logged-in rider is read once for every holder created and stored in the
            // adapter's shared riderID field.
            riderID = PrefController.loadPreferences("riderID", "", context);
        }
    }

    public interface AstaGrpleaderbrdInterface {
        void groupClick(AstaString astaString);
    }
}
