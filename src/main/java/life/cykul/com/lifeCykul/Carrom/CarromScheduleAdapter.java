/*
 * Shows carrom tiles, each with a name from getTilename and an image from getTileimage loaded by
 * Glide. Tapping anywhere on a tile's parent layout passes that tile's CarromModel to the
 * MatchInteface given to the constructor.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.filter.Carromfilter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

//Carrom
public class CarromScheduleAdapter extends RecyclerView.Adapter<CarromScheduleAdapter.MyHolder>  {

    private Context context;
    public List<CarromModel> list;
    private MatchInteface matchInteface;
    Carromfilter filter;
    List<CarromModel> filterList = new ArrayList<>();
    /**
     * Empty options, so tile images are loaded without any placeholder or error image set here.
     */
    RequestOptions requestOptions= new RequestOptions();

    public CarromScheduleAdapter( Context context,
                                 List<CarromModel>list, MatchInteface matchInteface) {
        this.context = context;
        this.list = list;
        this.matchInteface = matchInteface;
        filterList=list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.carrom_tiles,parent,false);
        return new  MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Final so the click listener below can capture this row's model.
        final CarromModel carromModel = list.get(position);

        holder.tv_league_name.setText(carromModel.getTilename());

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(carromModel.getTileimage())
                .into(holder.img_url);

        // Each bind sets a fresh listener, which replaces the previous one on a recycled holder,
        // so a tap always reports the row currently shown.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matchInteface must be non-null when a tile is tapped.
                matchInteface.matchClick(carromModel);

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero tiles.
        return list!=null ? list.size():0;
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        ImageView img_url;
        TextView tv_league_name;
        LinearLayout ll_parent;

        /**
         * Looks up the tile's views once per inflated layout so binding reuses them.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            img_url = (ImageView) itemView.findViewById(R.id.img_url);


            tv_league_name = (TextView) itemView.findViewById(R.id.tv_league_name);


           ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);

        }
    }

    /**
     * Callback a host implements to receive the CarromModel of a tapped tile.
     */
    public interface MatchInteface
    {
        void matchClick(CarromModel carromModel);

    }

}
