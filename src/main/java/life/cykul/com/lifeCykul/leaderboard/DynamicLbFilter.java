package life.cykul.com.lifeCykul.leaderboard;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.fotolity.DataList;

/**
 * Filter for DynamicLbAdapter that matches the query, ignoring case, against each row's first name
 * only.
 */
public class DynamicLbFilter extends Filter {
    DynamicLbAdapter adapter;
    List<DataList> filterList;

    public DynamicLbFilter(DynamicLbAdapter adapter, List<DataList> filterList)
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
            List<DataList> filteredPlayers=new ArrayList<>();

            for (int i=0;i<filterList.size();i++)
            {
                // Only firstname is searched. Cell values held in each row's JSON array are never
                // matched.
                if(i==0 || filterList.get(i).getFirstname().toUpperCase().contains(constraint))
                {
                    //ADD PLAYER TO FILTERED PLAYERS
                    filteredPlayers.add(filterList.get(i));
                }
            }

            results.count=filteredPlayers.size();
            results.values=filteredPlayers;
        }else
        {
            results.count=filterList.size();
            // A null or empty query returns the stored full list object, bringing back every row.
            results.values=filterList;

        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces only adapter.list. filterList stays untouched, so later queries still start
        // from all rows.
        adapter.list=(List<DataList>) results.values;

        //REFRESH
        adapter.notifyDataSetChanged();
    }
}
