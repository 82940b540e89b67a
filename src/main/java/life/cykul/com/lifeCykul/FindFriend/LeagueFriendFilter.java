/*
 * Narrows a contact list for LeagueFollowfrndAdapter by a search text that is matched against each
 * contact's name or mobile, ignoring case. Filter runs performFiltering off the main thread and
 * then runs publishResults on it, which swaps the adapter's list and redraws it.
 */
package life.cykul.com.lifeCykul.FindFriend;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class LeagueFriendFilter extends Filter {

    LeagueFollowfrndAdapter adapter;
    ArrayList<MyContactmodel> filterList;

    public LeagueFriendFilter(LeagueFollowfrndAdapter adapter, ArrayList<MyContactmodel> filterList)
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
            //STORE OUR FILTERED CONTACTS
            List<MyContactmodel> filteredPlayers=new ArrayList<>();

            for (int i=0;i<filterList.size();i++)
            {
                //MATCH NAME OR MOBILE
                if(filterList.get(i).getName().toUpperCase().contains(constraint) || filterList.get(i).getMobile().toUpperCase().contains(constraint))
                {
                    //ADD CONTACT TO FILTERED CONTACTS
                    filteredPlayers.add(filterList.get(i));
                }
            }


            results.count=filteredPlayers.size();
            results.values=filteredPlayers;
        }else
        {
            // A null or empty search hands back filterList itself, which restores the full list.
            results.count=filterList.size();
            results.values=filterList;

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because both branches store an ArrayList.
        adapter.list=(ArrayList<MyContactmodel>)results.values;
        //REFRESH
        adapter.notifyDataSetChanged();
    }
}
