/*
 * Binds a list of GroupModel entries to group rows in a RecyclerView. Each row shows the challenge
 * name, its upper-cased first letter, the participant count, a target with a unit chosen from the
 * activity base, and an icon chosen from the activity name. A completion message appears only when
 * `from` is empty and the group is finished, and league rows swap the icons for the league name.
 * Tapping a row starts GroupSettings with that group's ID. The constructor keeps the caller's list
 * reference, so a caller that changes the list must also notify the adapter.
 */
package life.cykul.com.lifeCykul.MyGroups.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.ContactsFilter;
import life.cykul.com.lifeCykul.MyGroups.GroupSettings;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.R;

/**
 * Recycler view Adapter class
 */

public class Groups_list_Adapter extends RecyclerView.Adapter<Groups_list_Adapter.CviewHolder> {
    /**
     * Shared by reference with the caller; each bind reads the element at its position, and the
     * item count is this list's size.
     */
    public List<GroupModel> list;
    ContactsFilter contactsFilter;
    Context context;
    String actName;
    int lastPosition = -1;
    ContsctsInterface contsctsInterface;
    private int selectedPosition = -1;
    /**
     * Only the empty string turns on the completion message in onBindViewHolder; any other value
     * keeps it hidden.
     */
    String from;

    public Groups_list_Adapter(List<GroupModel> list, Context context,String from) {
        this.list = list;
        this.context = context;
        this.contsctsInterface = contsctsInterface;
        this.from=from;
    }

    public interface ContsctsInterface {
        void Click(String strActivity);
    }
    @Override
    @NonNull
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.groups_list, parent, false);
        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, final int position) {
        // Every row is rebuilt from this model, so every view that can differ between rows must be
        // set, or cleared, on each bind.
        final GroupModel dataList = list.get(position);

        final String challengeName = dataList.getChallengeName();
        String particiapantscount = dataList.getParticipantsCount();
        String activityBase=dataList.getActivityBase();
        holder.groupname.setText(challengeName);
        holder.tv_size.setText(particiapantscount);

        // Needs a non-empty challenge name, because substring(0,1) throws on an empty string. For
        // example, "morning ride" shows "M" as the letter.
        String first_letter = challengeName.substring(0,1);
        holder.group.setText(first_letter.toUpperCase());

            // The unit follows the activity base, matched case-insensitively. For example, a
            // target of "5" with base "Map" shows "5 KM", and with "TimeBased" it shows "5 Min".
            if (activityBase.equalsIgnoreCase("Map")){
                holder.groupdata.setText(dataList.getTarget()+" KM");
            }else if (activityBase.equalsIgnoreCase("TimeBased")){
                holder.groupdata.setText(dataList.getTarget()+" Min");
            }else if (activityBase.equalsIgnoreCase("CountBased")){
            holder.groupdata.setText(dataList.getTarget()+" Sets");
        }else if (activityBase.equalsIgnoreCase("Mind")){
            holder.groupdata.setText(dataList.getTarget()+" Games");
        }


        // Checks run in order and the first match wins. "Plank" uses a case-sensitive contains, so
        // any activity name holding that word gets the plank icon. The Mind icon is used only when
        // no activity name above matched.
        if (dataList.getActivityName().equalsIgnoreCase("Walking")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.lined_walk_icon));
        } else if (dataList.getActivityName().equalsIgnoreCase("Running")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.lined_run_icon));
        } else if (dataList.getActivityName().equalsIgnoreCase("Cycling")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.lined_cycle_icon));
        } else if (dataList.getActivityName().contains("Plank")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.plank_lined));
        } else if (dataList.getActivityName().equalsIgnoreCase("Surya Namaskar")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.surya_namaskara_lined_icon));
        } else if (dataList.getActivityName().equalsIgnoreCase("Push-Ups")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.push_ups_lined_icon));
        } else if (dataList.getActivityName().equalsIgnoreCase("Rubik's Cube")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.rubiks_cube_lined_icon));
        } else if (dataList.getActivityName().equalsIgnoreCase("Flat Foot Squat")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.squats_lined_icon));
        }else if (dataList.getActivityBase().equalsIgnoreCase("Mind")) {
            holder.activityicon.setImageDrawable(context.getResources().getDrawable(R.drawable.chauka_bara_icon));
        }

        // Both conditions must hold to show the message. Otherwise it is hidden and its text is
        // cleared, so a reused holder never keeps another group's message.
        if (from.equalsIgnoreCase("") && dataList.getIsFinished().equalsIgnoreCase("true")) {
            holder.tv_compl.setVisibility(View.VISIBLE);
            holder.tv_compl.setText(dataList.getFinishedMsg());
        }else {
            holder.tv_compl.setVisibility(View.GONE);
            holder.tv_compl.setText("");
        }

        // This runs after the unit text is set, so for league rows the goal text is overwritten
        // with the activity name. The icons are hidden here and made visible again in the else
        // branch for reused holders.
        if (dataList.getCategory().equalsIgnoreCase("league")){
            holder.activityicon.setVisibility(View.GONE);
            holder.iv_icons_goal.setVisibility(View.GONE);
            holder.groupdata.setText(dataList.getActivityName());
            holder.leaguename.setVisibility(View.VISIBLE);
            holder.leaguename.setText(dataList.getLeaguename());
        }else {
            holder.activityicon.setVisibility(View.VISIBLE);
            holder.iv_icons_goal.setVisibility(View.VISIBLE);
            holder.leaguename.setVisibility(View.GONE);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group ID is passed as the "groupId" extra, and the activity is started from
                // the adapter's context.
                Intent int_settings=new Intent(context, GroupSettings.class);
                int_settings.putExtra("groupId", dataList.getGroupID());
                context.startActivity(int_settings);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // ViewHolder class
    public class CviewHolder extends RecyclerView.ViewHolder {

        /**
         * View references are looked up once per holder here, so binding does not search the
         * layout again.
         */
        TextView group, groupname, tv_size, groupdata,leaguename,tv_compl;
        ImageView activityicon, iv_icons_goal;
        LinearLayout card;

        public CviewHolder(View itemView) {
            super(itemView);
            this.group = (TextView) itemView.findViewById(R.id.group);
            this.groupname = (TextView) itemView.findViewById(R.id.groupname);
            this.tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            this.card = (LinearLayout) itemView.findViewById(R.id.card);
            this.groupdata = (TextView) itemView.findViewById(R.id.groupdata);
            this.tv_compl = (TextView) itemView.findViewById(R.id.tv_compl);
            this.activityicon = (ImageView) itemView.findViewById(R.id.activityicon);
            this.iv_icons_goal = (ImageView) itemView.findViewById(R.id.iv_icons_goal);
            this.leaguename = (TextView) itemView.findViewById(R.id.leaguename);
        }
    }
}
