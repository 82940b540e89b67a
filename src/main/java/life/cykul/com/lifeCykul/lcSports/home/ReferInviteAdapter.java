/*
 * Shows a list of contacts, each as its name with the first letter capitalised plus a separate
 * initial, and reports taps through ReferInviteInterface. list is what gets displayed.
 * ReferInviteFilter, created lazily by getFilter from the original list, replaces list with the
 * matching contacts and refreshes the rows.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.FindFriend.MyContactmodel;
import life.cykul.com.lifeCykul.R;

public class ReferInviteAdapter extends RecyclerView.Adapter<ReferInviteAdapter.Myholder> implements Filterable {

    private Context context;
    ArrayList<MyContactmodel> list;
    ArrayList<MyContactmodel> filterList=new ArrayList<>();
    RequestQueue requestQueue;
    ReferInviteFilter filter;
    ReferInviteInterface referInviteInterface;


    /**
     * filterList keeps the full list, so filters always search all contacts even after list has
     * been narrowed.
     */
    public ReferInviteAdapter(Context context, ArrayList<MyContactmodel> list,ReferInviteInterface referInviteInterface) {
        this.context = context;
        this.list = list;
        this.filterList = list;
        this.referInviteInterface = referInviteInterface;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused afterwards.
        if (filter == null)
        {
            filter = new ReferInviteFilter(this,filterList);
        }

        return filter;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_findcontact,parent,false);
        Myholder myholder=new Myholder(view);
        return myholder;
    }


    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {

        final MyContactmodel model=list.get(position);

        // Capitalises only the first character: xyz becomes Xyz with initial X, a one-letter name
        // a becomes A, and an empty name shows a blank initial.
        String name =model.getName().trim();
        String first = "";
        char letter ;
        if (name.length() > 1) {
            first = name.substring(0, 1).toUpperCase() + name.substring(1);
            letter = first.charAt(0);
        } else {
            first = name.toUpperCase();
            letter = first.isEmpty() ? ' ' : first.charAt(0);
        }
        holder.firstletter.setText(""+letter);
        holder.name.setText(first);

        // The click hands the bound contact to the callback rather than a position, so it refers
        // to the right contact after filtering.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referInviteInterface.itemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently displayed, which may be filtered.
        return list.size();
    }

    public class Myholder extends RecyclerView.ViewHolder{
        TextView name,firstletter;
        RelativeLayout relativeLayout;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            name=(TextView)itemView.findViewById(R.id.name);
            firstletter = (TextView) itemView.findViewById(R.id.firstletter);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);


        }
    }

    public interface ReferInviteInterface
    {
        void itemClick(MyContactmodel myContactmodel);
    }
}
