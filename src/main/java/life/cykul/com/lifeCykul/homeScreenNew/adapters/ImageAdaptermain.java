/*
 * Shows a swipeable banner of DataList logos with no click handling. setList replaces the data and
 * calls notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, ViewPager then
 * destroys and re-creates every page, so the new logos appear. The list is null until setList
 * runs, so getCount needs that call first.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

public class ImageAdaptermain extends PagerAdapter {

    private List<DataList> list;

    private Context mContext;
    private LayoutInflater mLayoutInflater;



    public ImageAdaptermain(Context context) {
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of adapter_images to be a CardView.
        return view == ((CardView) object);
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final DataList item = list.get(position);


        final String logo = item.getRideLogo();

        // Inflated unattached, then added to the pager by hand.
        View itemView = mLayoutInflater.inflate(R.layout.adapter_images, container, false);


        ImageView imageView = (ImageView) itemView.findViewById(R.id.adapter_image_view);

        // Glide's disk cache is disabled for these logos.
        Glide.with(mContext).load(logo).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);



        ((ViewPager) container).addView(itemView);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((CardView) object);
    }

    public void setList(List<DataList> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public int getItemPosition(Object object) {

       // Returning POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds every
       // page instead of keeping old views.
       return POSITION_NONE;
    }


}
