/*
 * RecyclerView adapter that shows each MainModel as an image card and forwards a tap to a
 * TailClick callback with that item's id and url. The list is kept by reference, so later changes
 * to it need a notify call on this adapter before they appear.
 */
package life.cykul.com.lifeCykul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder>  {
    Context context;
    /**
     * This empty list is replaced by the constructor argument, so the adapter shows whatever list
     * the caller passed.
     */
    List<MainModel> modelArrayList=new ArrayList<>();
    public TailClick tailClick;

    public MainAdapter(Context context, List<MainModel> modelArrayList, TailClick tailClick) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.tailClick = tailClick;
    }

    @NonNull
    @Override
    public MainAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.overall_card,parent,false);
        return new MainAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MainAdapter.MyViewHolder holder, int position) {
        MainModel model = modelArrayList.get(position);
        model.getName();
        String id=model.getId();
        // url is an int, so Picasso's load treats it as a drawable resource id rather than a web
        // address.
        final int url = model.getUrl();
        Picasso.with(context).load(model.getUrl()).into(holder.gridimage);

        // The click listener is reset on every bind, so a recycled holder always reports the item
        // now shown, not the one it first displayed.
        holder.bind(id,url,tailClick);

    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView gridimage;
        public MyViewHolder(View itemView) {
            super(itemView);
            gridimage=itemView.findViewById((R.id.grid_image));

        }
        public void bind(final String id, final int url, final TailClick listClick) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listClick.tailClick(id,url) ;

                }
            });
        }
    }
    /**
     * Callback the hosting screen implements to react to a card tap.
     */
    public interface TailClick{
        void tailClick(String id,int url);

    }
}
