/*
 * Works like a plain rider-name suggestion adapter and adds a Searchinterface callback that
 * receives the number of matches from each filter pass. The filter scans a copy of the riders
 * taken at construction, matching the typed text anywhere in each name while ignoring case. It
 * replaces the adapter's contents only when at least one rider matched. getView shows each entry's
 * name in name_layout.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;

public class RiderAdapternew extends ArrayAdapter<RiderModel> {

    Context context;
    int resource, textViewResourceId;
    List<RiderModel> items, tempItems, suggestions;
    Searchinterface searchinterface;

    /**
     * Receives the match count of a pass, including 0 when nothing matched even though the shown
     * entries then stay as they were.
     */
    public interface Searchinterface {
        void searchresult(int size);
    }

    public RiderAdapternew(Context context, int resource, int textViewResourceId, List<RiderModel> items, Searchinterface searchinterface) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // The search pool is fixed here, because items is the list given to the ArrayAdapter
        // constructor and clear and add rewrite it, so scanning items would shrink the pool.
        tempItems = new ArrayList<RiderModel>(items);
        suggestions = new ArrayList<>();
        this.searchinterface = searchinterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.name_layout, parent, false);
        }
        RiderModel people = items.get(position);
        // A recycled row view keeps its layout, and only the name text is updated for the entry at
        // this position.
        if (people != null || !people.equals(null)) {
            TextView lblName = view.findViewById(R.id.name);
            if (lblName != null)
                lblName.setText(people.getName());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * One filter instance per adapter; a chosen suggestion is turned into the rider's name.
     */
    Filter nameFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((RiderModel) resultValue).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // The field gets a new list on each pass rather than being cleared, so a list
                // already placed in a FilterResults is not changed by the next pass.
                suggestions = new ArrayList<>();
                for (RiderModel people : tempItems) {
                    // Ignores case, so "ide" matches a rider named "Rider".
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);

                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                // performFiltering runs on the filter's worker thread, so this callback is called
                // there, before publishResults, and a null constraint skips it.
                searchinterface.searchresult(suggestions.size());
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With a null constraint or zero matches, the adapter keeps its current entries.
            if (results != null && results.count > 0) {
                List<RiderModel> c = (ArrayList<RiderModel>) results.values;
                clear();
                try {
                    for (RiderModel cityModel : c) {
                        add(cityModel);
                    }
                } catch (Exception e) {
                }
            }
        }
    };
}
