/*
 * Backs a ViewPager that shows one remotely loaded image per page, one page per URL in the list.
 * Each page is inflated from a layout, filled by Picasso, added to the container and returned as
 * its own page key; isViewFromObject and destroyItem work on that same view.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is the size of the list the caller passed in, so the list must be
        // non-null.
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.activity_sliding_image_adapter, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);


        Picasso.with(context).load(IMAGES.get(position)).into(imageView);
        // The page view is returned as the key object, so isViewFromObject compares a child view
        // with the key by equals.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, and restoreState matches this by doing nothing.
        return null;
    }
}
