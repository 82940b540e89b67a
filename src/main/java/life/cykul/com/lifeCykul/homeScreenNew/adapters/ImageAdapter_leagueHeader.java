/*
 * Shows a full-screen swipeable gallery of image URLs given at construction, one page per string,
 * with the page count taken from that list. Pages have no click handler. setList stores a DataList
 * list that none of the paging methods read, and OnClickMethod routes the "activity", "browser"
 * and "webview" categories to a search screen, an external browser or the in-app web view.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.events.EventsWebViewActivity;
import life.cykul.com.lifeCykul.homeScreenNew.SearchChallenges;

public class ImageAdapter_leagueHeader extends PagerAdapter {

    private List<DataList> list;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private ArrayList<String> IMAGES;

    public ImageAdapter_leagueHeader(Context context,ArrayList<String> IMAGES) {
        this.mContext = context;
        this.IMAGES=IMAGES;

    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires adapter_images_fullscreen to have a CardView root; destroyItem makes
        // the same cast.
        return view == ((CardView) object);
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);






        // Inflated unattached because the view is added to the pager explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.adapter_images_fullscreen, container, false);


        ImageView imageView = (ImageView) itemView.findViewById(R.id.adapter_image_view);

        // Loads the URL at this page's index with Glide's disk cache disabled.
        Glide.with(mContext).load(IMAGES.get(position)).apply(new RequestOptions()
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

    }


    /**
     * Categories are compared case-insensitively, and anything other than the three handled ones
     * is ignored.
     */
    public void OnClickMethod(String category,String webUrl, String name,String id){

        if(category.equalsIgnoreCase("activity")) {

            Intent intent = new Intent(mContext, SearchChallenges.class);
            intent.putExtra("cname", name);
            mContext.startActivity(intent);
        }else if(category.equalsIgnoreCase("browser")){
            try {
                // A missing browser only prints the exception.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                mContext.startActivity(browserIntent);
            } catch (ActivityNotFoundException anfe) {

                anfe.printStackTrace();
            }



        }else if (category.equalsIgnoreCase("webview")) {

            Intent intent = new Intent(mContext, EventsWebViewActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("departmentID",id);
            // The same id is sent as both departmentID and eventID.
            intent.putExtra("eventID",id);
            mContext.startActivity(intent);
        }
    }



}
