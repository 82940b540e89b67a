/*
 * Shows a league's people as cards and reports a tapped person to the host through
 * ContactclickInterface. The adapter keeps two references: filterList is the list given at
 * construction and is handed to the filter, while list is what the cards are bound from and
 * counted by. Both start as the same object. Each card shows the person's initial and name, plus
 * "following", "requested" or nothing, taken from the person's string flags.
 */
package life.cykul.com.lifeCykul.FindFriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/**
 * People of a league: initial, name and follow state (following / request sent); a tap hands the person to the host,
 * which opens the profile where following is done. Searchable by name or mobile through LeagueFriendFilter.
 */
public class LeagueFollowfrndAdapter extends RecyclerView.Adapter<LeagueFollowfrndAdapter.Myholder> implements Filterable {
    private Context context;
    /**
     * Bound and counted by onBindViewHolder and getItemCount, so whatever this field references is
     * what the RecyclerView shows.
     */
    public ArrayList<MyContactmodel> list;
    /**
     * The list captured at construction. It is passed to the filter as the set that searches run
     * against.
     */
    private ArrayList<MyContactmodel> filterList;
    private ContactclickInterface contactclickInterface;
    private LeagueFriendFilter filter;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up here
     * after a notify call.
     */
    public LeagueFollowfrndAdapter(Context context, ArrayList<MyContactmodel> list, ContactclickInterface contactclickInterface) {
        this.context = context;
        this.list = list;
        this.filterList = list;
        this.contactclickInterface = contactclickInterface;
    }

    public interface ContactclickInterface {
        void contactClick(MyContactmodel myContactmodel);
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused, so it always works with the adapter
        // and the list from construction.
        if (filter == null) {
            filter = new LeagueFriendFilter(this, filterList);
        }
        return filter;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_findcontact, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        final MyContactmodel model = list.get(position);
        String name = model.getName();
        // The name must be non-null and at least one character long. An empty name makes
        // substring(0, 1) throw. Example: "ravi" gives "R".
        holder.firstletter.setText(name.substring(0, 1).toUpperCase());
        holder.name.setText(name);
        // Following wins over a pending request: with following "true" and requestsent "true", the
        // card shows "following". Both flags must be non-null.
        if (model.getFollowing().equalsIgnoreCase("true")) {
            holder.tv_status.setText(R.string.following);
        } else if (model.getRequestsent().equalsIgnoreCase("true")) {
            holder.tv_status.setText(R.string.requested);
        } else {
            // The text is cleared because holders are recycled, and a reused card would otherwise
            // keep the previous person's status.
            holder.tv_status.setText("");
        }
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model is passed to the host. Opening the profile and following are
                // handled there.
                contactclickInterface.contactClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView name, firstletter, tv_status;
        RelativeLayout relativeLayout;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            firstletter = itemView.findViewById(R.id.firstletter);
            tv_status = itemView.findViewById(R.id.tv_status);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
}
