/*
 * Filters the search adapter's rows by ride name, using a case-insensitive substring match.
 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI thread.
 * The latter hands the result list to SearchAdapter by replacing its list field.
 */
package life.cykul.com.lifeCykul.search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;

public class SerachFilter extends Filter {

    SearchAdapter adapter;
    /**
     * This is the full source list, always searched in full, so each new query is independent of
     * the previous result.
     */
    List<DataList> filterList;

    public SerachFilter(SearchAdapter adapter,List<DataList> filterList) {
        this.adapter=adapter;
        this.filterList=filterList;

    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length()>0){

            // Both sides are upper-cased before comparing. For example, "ride" becomes "RIDE" and
            // matches "City Ride" via "CITY RIDE".
            constraint = constraint.toString().toUpperCase();

            List<DataList> filterModel = new ArrayList<>();


            for (int i=0;i<filterList.size();i++){

                if (filterList.get(i).getRideName().toUpperCase().contains(constraint)){

                    filterModel.add(filterList.get(i));
                }



            }

            filterResults.count=filterModel.size();
            filterResults.values = filterModel;

        }

        else {
            // A null or empty query returns the source list object itself. This restores every
            // row, and adapter.list again aliases filterList.
            filterResults.count=filterList.size();
            filterResults.values = filterList;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.list = (List<DataList>)results.values;
        adapter.notifyDataSetChanged();

    }
}
