/*
 * Narrows the adapter's carrom match list to entries whose team A or team B name contains the
 * typed text, ignoring case by upper-casing both sides. performFiltering builds the result from
 * the full list held since construction, and publishResults swaps that result into the adapter's
 * list and refreshes the view.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.ScrorematchAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

public class Carromfilter extends Filter {
    ScrorematchAdapter adapter;
    List<CarromModel> filterList;

    public Carromfilter(ScrorematchAdapter adapter, List<CarromModel>filterList)
    {
        this.adapter=adapter;
        this.filterList=filterList;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results=new FilterResults();
        // validating
        if(constraint != null && constraint.length() > 0)
        {
            // Upper-casing the query once matches the per-item upper-casing, so "abc" finds "ABC
            // Club".
            constraint=constraint.toString().toUpperCase();

            //creating
            ArrayList<CarromModel> filteredItem= new ArrayList<>();

            //adding item

            for (int i=0;i<filterList.size();i++)
            {
                if (filterList.get(i).getTeamAName().toUpperCase().contains(constraint) ||
                        filterList.get(i).getTeamBName().toUpperCase().contains(constraint))
                {
                    filteredItem.add(filterList.get(i));

                }
            }
            results.count=filteredItem.size();
            results.values=filteredItem;
        }
        else {
            // A null or empty query returns the original list object itself, restoring every item.
            results.count=filterList.size();
            results.values=filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering stores a List of CarromModel in values on both
        // branches.
        adapter.list = (List<CarromModel>) results.values;
        //refresh
        adapter.notifyDataSetChanged();

    }
}
