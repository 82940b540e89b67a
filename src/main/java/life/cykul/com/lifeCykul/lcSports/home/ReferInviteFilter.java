/*
 * Narrows the adapter's contacts to those whose name or mobile number contains the typed text,
 * ignoring case, and writes the result back into the adapter's list. As Filter arranges,
 * performFiltering runs on a background thread and publishResults on the main thread.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.FindFriend.MyContactmodel;

public class ReferInviteFilter extends Filter {

    ReferInviteAdapter adapter;

    ArrayList<MyContactmodel> filterList;

    public ReferInviteFilter(ReferInviteAdapter adapter, ArrayList<MyContactmodel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        //check constraint validity
        if (constraint != null && constraint.length() > 0)
        {
            //change to upper case
            constraint = constraint.toString().toUpperCase();
            //store our filtered contacts
            List<MyContactmodel> filteredAgent =new ArrayList<>();

            // Example: the text 98 keeps every contact whose mobile number contains 98; a null or
            // empty text restores the full list.
            for (int i = 0 ; i < filterList.size(); i++)
            {
                if (filterList.get(i).getName().toUpperCase().contains(constraint) || filterList.get(i).getMobile().toUpperCase().contains(constraint))
                {
                    //add contact to filtered contacts
                    filteredAgent.add(filterList.get(i));
                }
            }
            filterResults.count = filteredAgent.size();
            filterResults.values = filteredAgent;
        }
        else
        {

            filterResults.count = filterList.size();
            filterResults.values = filterList;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The result replaces the adapter's list reference. filterList still holds the full list,
        // so later searches start again from all contacts.
        adapter.list = (ArrayList<MyContactmodel>) results.values;

        //refresh the list
        adapter.notifyDataSetChanged();

    }
}
