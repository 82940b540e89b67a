/*
 * Binds a list of strings to RecyclerView rows inflated from card_item, one string per row shown
 * in the itemNametxt text view. Row count and row text both come from the list given to the
 * constructor, which is held by reference, so later changes to that list appear once the adapter
 * is notified.
 */
package life.cykul.com.lifeCykul.starofday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

public  class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomRecyclerHolder> {
    private Context context;
    private ArrayList<String> arrayList = null;
    private ArrayList<String> stringArrayList;
    private AdapterView.OnItemClickListener listener;

    public CustomAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.stringArrayList = new ArrayList<>();

        // This copy is a snapshot taken at construction; later adds or removes on arrayList do not
        // reach stringArrayList.
        this.stringArrayList.addAll(arrayList);

    }

    @NonNull
    @Override
    public CustomRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item,parent,false);
        return new CustomRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomRecyclerHolder holder, int position) {
        // A null entry throws here; toString on a String returns the same text.
        holder.item.setText(arrayList.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the text view once per inflated row, so each bind only sets text.
     */
    public class CustomRecyclerHolder extends RecyclerView.ViewHolder{
        protected TextView item;

        public CustomRecyclerHolder(View itemView) {
            super(itemView);

            this.item = (TextView) itemView.findViewById(R.id.itemNametxt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterView.OnItemClickListener itemClickListener = listener;
                }
            });
        }
    }
}
