/*
 * Supplies rider suggestions for a text field. The filter matches the typed text against each
 * rider's name, ignoring case, and replaces the adapter's contents with the matches, while getView
 * shows each entry's name in name_layout. The search always runs over a copy of the riders taken
 * at construction, so narrowing the shown list never narrows later searches.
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

public class RiderAdapter extends ArrayAdapter<RiderModel> {

    Context context;
    int resource, textViewResourceId;
    List<RiderModel> items, tempItems, suggestions;

    public RiderAdapter(Context context, int resource, int textViewResourceId, List<RiderModel> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // A snapshot of the starting riders that the filter scans instead of items, because items
        // is the list handed to the ArrayAdapter constructor, which clear and add rewrite.
        tempItems = new ArrayList<RiderModel>(items);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row view is reused as it is, and only its name text is updated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.name_layout, parent, false);
        }
        RiderModel people = items.get(position);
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
     * One filter instance per adapter, returned by every getFilter call.
     */
    Filter nameFilter = new Filter() {

        // A chosen suggestion is turned into text as the rider's name.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((RiderModel) resultValue).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each filter pass builds its own suggestions list, so a list already handed to
                // publishResults is never changed by a later pass.
                List<RiderModel> suggestions = new ArrayList<>();
                for (RiderModel people : tempItems) {
                    // Substring test ignoring case: "ide" or "IDE" both match a rider named
                    // "Rider", wherever the text occurs in the name.
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);

                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields an empty result with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only a non-empty result replaces the entries, so text that matches nobody leaves the
            // last non-empty set of suggestions in place.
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
