/*
 * Binds a list of RepublicListModel items to tiles made from the challenge_layout item view and
 * loads each tile's image with Picasso. onBindViewHolder passes a row's name, image URL,
 * department id, category and web URL to its holder, and a tap hands those five values to the
 * TailClick given to the constructor.
 */
package life.cykul.com.lifeCykul.events.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class RepublicListAdapter extends RecyclerView.Adapter<RepublicListAdapter.MyViewHolder> {

    Context context;
    List<RepublicListModel> modelArrayList = new ArrayList<>();
    public TailClick tailClick;


    /**
     * Keeps the caller's list reference; later changes to that list show up after a notify call.
     */
    public RepublicListAdapter(Context context, List<RepublicListModel> modelArrayList,TailClick tailClick) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.tailClick = tailClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View itemView;
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.challenge_layout, viewGroup, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        RepublicListModel arrayListModel = modelArrayList.get(i);
        String name = arrayListModel.getDepartmentName();
        String departmentID = arrayListModel.getDepartmentid();
        String imgUrl = arrayListModel.getImageList();
        String webUrl = arrayListModel.getWebUrl();
        String category = arrayListModel.getCategory();
        // Called on every bind, so a recycled holder's click listener always reports the row it
        // now shows.
        myViewHolder.bind(name,imgUrl,departmentID,category,webUrl);

        // Picasso loads imgUrl into the holder's image view; the URL comes straight from the
        // model.
        Picasso.with(context).load(imgUrl).into(myViewHolder.imageView);



    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = (ImageView)itemView.findViewById(R.id.img_url);
        }
        /**
         * Replaces any earlier listener on the row view; the five values are captured as final so
         * the click reports the values bound last.
         */
        public void bind(final String getDepartmentName, final String url, final String deptid,final String cat, final String web) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tailClick.itemClick(getDepartmentName,url,deptid,cat,web);
                }
            });
        }

    }
    /**
     * Receives tile taps as plain strings, in the order name, image URL, department id, category,
     * web URL.
     */
    public interface TailClick {
        void itemClick(String name, String imgUrl,String deptId,String category,String webUrl);
    }
}
