/*
 * Narrows the list of OverallModel rows behind an OverallAdapter to those whose first name, city
 * or distance contains the typed text, ignoring case, and then hands the result back to that
 * adapter. As an Android Filter, performFiltering builds the result and publishResults swaps it
 * into the adapter's modelArrayList and refreshes the view.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;

public class CustomFilter extends Filter {

    /**
     * Adapter whose modelArrayList is replaced with each result.
     */
    OverallAdapter adapter;
    /**
     * Source list that every query searches, set once in the constructor.
     */
    List<OverallModel> filterList;

    public CustomFilter(OverallAdapter adapter, List<OverallModel> filterList)
    {
        this.adapter=adapter;
        this.filterList=filterList;

    }

    //FILTERING OCURS
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results=new FilterResults();

        //CHECK CONSTRAINT VALIDITY
        if(constraint != null && constraint.length() > 0)
        {
            //CHANGE TO UPPER
            constraint=constraint.toString().toUpperCase();
            //STORE OUR FILTERED PLAYERS
            List<OverallModel> filteredPlayers=new ArrayList<>();

            for (int i=0;i<filterList.size();i++)
            {
                // A row matches if any one of the three fields contains the query; e.g. "pun"
                // becomes "PUN" and matches a city of "Pune".
                if(filterList.get(i).getFname().toUpperCase().contains(constraint) ||
                        filterList.get(i).getCity().toUpperCase().contains(constraint) ||
                        filterList.get(i).getDistance().toUpperCase().contains(constraint))
                {
                    //ADD PLAYER TO FILTERED PLAYERS
                    filteredPlayers.add(filterList.get(i));
                }
            }

            results.count=filteredPlayers.size();
            results.values=filteredPlayers;
        }else
        {
            // A null or empty query returns the stored source list itself, so every row shows
            // again.
            results.count=filterList.size();
            results.values=filterList;

        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Both branches of performFiltering put a List<OverallModel> in values, so this cast
        // matches what is stored.
        adapter.modelArrayList=(List<OverallModel>) results.values;

        //REFRESH
        adapter.notifyDataSetChanged();
    }
    }
