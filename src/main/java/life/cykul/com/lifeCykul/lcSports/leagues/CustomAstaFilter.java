/*
 * Narrows a leaderboard list by a case-insensitive substring match on each entry's name and hands
 * the result to the adapter it was built with. Android's Filter runs performFiltering off the main
 * thread and then publishResults on it. publishResults swaps the adapter's list and refreshes the
 * view. The original filterList is not modified, so clearing the query restores every entry.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class CustomAstaFilter extends  Filter{

    AstaLeaderboardAdapter adapter ;
    List<AstaString> filterList ;

    public CustomAstaFilter(AstaLeaderboardAdapter adapter, List<AstaString> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults() ;
        // Null or empty text skips matching and returns the whole original list.
        if (constraint != null && constraint.length()>0){
//            CONSTRAINT TO UPPER

            constraint = constraint.toString().toUpperCase();
            List<AstaString> filterModel = new ArrayList<>();

            for(AstaString astaString : filterList ){
                if (astaString.getName().toUpperCase().contains(constraint)){
//                    ADD MATCHING ENTRY TO FILTERED MODELS
                    filterModel.add(astaString) ;
                }
            }
        results.count = filterModel.size();
        results.values = filterModel;
        }else {
            results.count = filterList.size();
            results.values = filterList;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results1) {
        adapter.list = (List<AstaString>) results1.values;
        adapter.notifyDataSetChanged();
    }
}
