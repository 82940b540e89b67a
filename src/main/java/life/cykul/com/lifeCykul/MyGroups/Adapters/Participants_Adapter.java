/*
 * Turns a list of GroupModel participants into rows, each showing a name, its capital initial and
 * a status control. The controls depend on two values given at construction, adminid and isAdmin,
 * and on each participant's joined flag. Taps are passed to the ClickInterface as an action string
 * plus the participant's mobile number, name and rider id, so the host does the actual cancel,
 * promote or remove work. The adapter never changes its own list; the host has to update it and
 * notify the adapter.
 */
package life.cykul.com.lifeCykul.MyGroups.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.ContactsFilter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.R;

public class Participants_Adapter extends RecyclerView.Adapter<Participants_Adapter.CviewHolder> {
    int lastPosition = -1;
    private int selectedPosition = -1;
    ClickInterface clickInterface;
    public List<GroupModel> list;
    Context context;
    ContactsFilter contactsFilter;
    String actName;
    String adminid;
    boolean isAdmin;
    /**
     * The list is kept by reference, so the host's later edits show up once it notifies the
     * adapter. adminid is compared with each row's rider id to mark the group admin.
     */
    public Participants_Adapter(List<GroupModel> list, Context context, ClickInterface clickInterface, String adminid, boolean isAdmin) {
        this.list = list;
        this.context=context;
        this.clickInterface=clickInterface;
        this.adminid=adminid;
        this.isAdmin=isAdmin;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.groups_list, viewGroup, false);
        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, int position) {
        // Holders are recycled, so every view this list doesn't use is hidden again on each bind
        // instead of once.
        final GroupModel dataList = list.get(position);
        holder.tv_size.setVisibility(View.GONE);
        holder.groupdata.setVisibility(View.GONE);
        holder.ll_activitydata.setVisibility(View.GONE);
        holder.leaguename.setVisibility(View.GONE);
final String mriderId=dataList.getMriderId();
        final String name = dataList.getName();
        final String paticipantssize = dataList.getParticipantsCount();
        holder.groupname.setText(name);
        holder.tv_size.setText(paticipantssize);
        // Takes the first character for the initial badge, e.g. "ravi" gives "R". The name must
        // not be empty, or substring throws StringIndexOutOfBoundsException.
        String firstLetter = name.substring(0, 1);
        holder.group.setText(firstLetter.toUpperCase());
        holder.ll_admin.setVisibility(View.VISIBLE);
        // A joined value of "0" shows tv_invited to any viewer. Any other value shows the
        // tv_remove menu only when isAdmin is true, and neither control otherwise.
        if(isAdmin)
        {
            if(dataList.getJoined().equals("0"))
            {
                holder.tv_invited.setVisibility(View.VISIBLE);
                holder.tv_remove.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_invited.setVisibility(View.GONE);
                holder.tv_remove.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(dataList.getJoined().equals("0"))
            {
                holder.tv_invited.setVisibility(View.VISIBLE);
                holder.tv_remove.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_invited.setVisibility(View.GONE);
                holder.tv_remove.setVisibility(View.GONE);
            }
        }
        // This runs after the joined check so that it wins: the admin's own row always gets the
        // badge and neither control, whatever its joined value. The else branch resets the badge
        // on recycled holders.
        if(mriderId.equals(adminid))
        {
            holder.tv_admin.setVisibility(View.VISIBLE);
            holder.tv_invited.setVisibility(View.GONE);
            holder.tv_remove.setVisibility(View.GONE);
        }
        else
        {
            holder.tv_admin.setVisibility(View.GONE);

        }
        // Listeners are set again on every bind so they capture this row's dataList and not the
        // one a recycled holder showed before.
        holder.tv_invited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.Click(dataList.getMobileNo(),name,"cancel", dataList.getMriderId());
            }
        });
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup anchored to the remove icon is built on each tap. Only the makeadmin
                // and remove items send a callback; any other menu item does nothing.
                PopupMenu popupMenu = new PopupMenu(context, holder.tv_remove);
                popupMenu.inflate(R.menu.menu_admin);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.makeadmin:
                                clickInterface.Click(dataList.getMobileNo(), name,"makeadmin", dataList.getMriderId());
                                break;
                            case R.id.remove:
                                clickInterface.Click(dataList.getMobileNo(), name,"remove", dataList.getMriderId());
                                break;

                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding doesn't search the view tree
     * again.
     */
    public class CviewHolder extends RecyclerView.ViewHolder {
        TextView group, groupname, tv_size, groupdata, leaguename,tv_invited,tv_admin;
        LinearLayout card, ll_activitydata;
       LinearLayout ll_admin;
       ImageView tv_remove;
        public CviewHolder(@NonNull View itemView) {
            super(itemView);
            group = itemView.findViewById(R.id.group);
            groupname = itemView.findViewById(R.id.groupname);
            tv_size = itemView.findViewById(R.id.tv_size);
            card = itemView.findViewById(R.id.card);
            leaguename=itemView.findViewById(R.id.leaguename);
            groupdata=itemView.findViewById(R.id.groupdata);
            ll_activitydata=itemView.findViewById(R.id.ll_activitydata);
           ll_admin=itemView.findViewById(R.id.ll_admin);
           tv_invited=itemView.findViewById(R.id.tv_invited);
           tv_remove=itemView.findViewById(R.id.tv_remove);
           tv_admin=itemView.findViewById(R.id.tv_admin);
        }
    }
    /**
     * The text argument is the action: "cancel" from the invited control, or "makeadmin" or
     * "remove" from the popup.
     */
    public  interface  ClickInterface
    {
        void Click(String mobileNo, String name, String text, String mriderId);
    }
}
