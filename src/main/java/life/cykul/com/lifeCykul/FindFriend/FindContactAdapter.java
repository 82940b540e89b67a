/*
 * Shows contacts in a RecyclerView, one card per entry with a capitalized display name and its
 * first letter, and hands the tapped contact to the FindContactInterface supplied by the host.
 * Rows always render from list, which FindContactFilter can replace with a search result. The
 * filter keeps the list the adapter was built with, so each search runs against every contact
 * rather than the previous result.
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

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

public class FindContactAdapter extends RecyclerView.Adapter<FindContactAdapter.Myholder> implements Filterable {
    private Context context;
    ArrayList<MyContactmodel> list;
    /**
     * Set to the same list object as list in the constructor; it stays the unfiltered source
     * handed to the filter, while list is what the rows show.
     */
    ArrayList<MyContactmodel> filterList = new ArrayList<>();
    RequestQueue requestQueue;
    FindContactInterface findContactInterface;
    FindContactFilter filter;
    public FindContactAdapter(Context context, ArrayList<MyContactmodel> list, FindContactInterface findContactInterface) {
        this.context = context;
        this.list = list;
        this.filterList = list;
        this.findContactInterface = findContactInterface;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every search shares the one filter and its full
        // source list.
        if (filter == null) {
            filter = new FindContactFilter(this, filterList);
        }
        return filter;
    }

    /**
     * Implemented by the host screen to receive the model behind a tapped card.
     */
    public interface FindContactInterface {
        void contactClick(MyContactmodel contact);

    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.card_findcontact, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        // Reads from list, which may be a filtered subset after a search, so the position indexes
        // what is currently shown.
        final MyContactmodel myContactmodel = list.get(position);

        String name = myContactmodel.getName();
        String name1 = name.trim();
        // Uppercases only the first character of the trimmed name, so " anna " becomes "Anna"; a
        // one-character name is uppercased whole.
        if (name1.length() > 1) {
            name = name1.substring(0, 1).toUpperCase() + name1.substring(1);
        } else {
            name = name1.toUpperCase();
        }
        // Taken from the already capitalized name, so the letter matches the first character of
        // the displayed name.
        char firstatter = name.charAt(0);
        holder.firstletter.setText(firstatter + "");
        holder.name.setText(name);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a recycled card reports the contact it
                // currently shows.
                findContactInterface.contactClick(myContactmodel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after filtering only matching contacts get rows.
        return list.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView name, firstletter;
        RelativeLayout relativeLayout;

        /**
         * Looks up the card's views once per inflated card so binding does not search the layout
         * again.
         */
        public Myholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            firstletter = itemView.findViewById(R.id.firstletter);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
}
