/*
 * Filters player rows by a text query and hands the result to PlayerAllDataAdapter. A row matches
 * on its name, ignoring case, or on its mobile number as a substring. A null or empty query
 * restores the full list. publishResults swaps the adapter's list, stores non-empty results in the
 * shared static list and asks the adapter to redraw.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class PlayerSearchTwo extends Filter {

    PlayerAllDataAdapter adapter;
    /**
     * The full source list; every query scans it, so a new query never narrows an earlier result.
     */
    List<DataList> filterList;

    /**
     * Static, so every instance shares this list, and each non-empty query replaces it. The adapter
     * receives this same instance.
     */
    public static List<DataList> filteredList = new ArrayList<>();

    public PlayerSearchTwo(PlayerAllDataAdapter adapter, List<DataList> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();

        if (charSequence != null && charSequence.length() > 0) {

            // Upper-casing both the query and each name makes the name test ignore case: "ra"
            // becomes "RA" and matches "Rahul" as "RAHUL". Mobile numbers are compared as stored.
            charSequence = charSequence.toString().toUpperCase();

            List<DataList> matches = new ArrayList<>();

            for (DataList li : filterList) {
                String Name = li.getName().toUpperCase();
                String nmb = li.getMobileNumber();

                if (Name.contains(charSequence) || nmb.contains(charSequence)) {
                    matches.add(li);
                }
            }

            results.count = matches.size();
            results.values = matches;
        }

        else {
            results.count = filterList.size();
            results.values = filterList;

        }


        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.lists = (List<DataList>) filterResults.values;
        // This is a reference check, and only the empty-query result is the filterList instance
        // itself.
        if (filterResults.values != filterList) {
            filteredList = adapter.lists;
        }

        adapter.notifyDataSetChanged();

    }
}
