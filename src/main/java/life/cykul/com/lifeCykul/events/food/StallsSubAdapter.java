/*
 * Shows a list of item-name and price pairs as RecyclerView rows, one price_card per
 * StallsSubModel. onCreateViewHolder inflates a row and applies overrideFonts2 to it, MyViewHolder
 * caches the row's two text views and its background layout, and onBindViewHolder fills them for a
 * position and sets an alternating background colour. The constructor's list is kept by reference,
 * so later changes the caller makes to it are what getItemCount and binding read.
 */
package life.cykul.com.lifeCykul.events.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class StallsSubAdapter extends RecyclerView.Adapter<StallsSubAdapter.MyViewHolder> {
    List<StallsSubModel> modelArrayList = new ArrayList<>();
    Context context;
    String YoutubeID;

    public StallsSubAdapter(Context context, List<StallsSubModel> modelArrayList) {
        this.context = context;
        // Replaces the empty default list; a null argument would make getItemCount throw when it
        // calls size.
        this.modelArrayList = modelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View vh_layout = inflater.inflate(R.layout.price_card, viewGroup, false);
        overrideFonts override_font = new overrideFonts();
        // Fonts are applied once when the row is created, not on every bind, so recycled rows keep
        // them.
        override_font.overrideFonts2(context,vh_layout );

        MyViewHolder vh = new MyViewHolder(vh_layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final StallsSubModel ms = modelArrayList.get(i);

        String mtv1 = ms.getItemtName();
        String mtv2 = ms.getPrice();

        holder.textView1.setText(mtv1);

        holder.textView2.setText(mtv2);
        //for zebra striping
        if((i % 2) == 0) {
            holder.r1.setBackgroundColor(context.getResources().getColor(R.color.colorWhiteLight));
        } else if((i % 2) == 1) {
            holder.r1.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView1;
        TextView textView2;
        ImageView imageView;
        LinearLayout r1;

        public MyViewHolder(View v) {
            super(v);
            textView1 = (TextView) v.findViewById(R.id.t1);
            textView2 = (TextView) v.findViewById(R.id.t2);
            r1 = (LinearLayout) v.findViewById(R.id.linear_price);
        }
    }

}
