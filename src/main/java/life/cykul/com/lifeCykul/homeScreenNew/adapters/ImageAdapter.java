/*
 * Shows a swipeable banner of DataList entries, each page displaying the entry's logo. Tapping a
 * page routes by the entry's category to a search screen, an external browser, an in-app web view,
 * a league screen or a sports event screen. setList must run before the pager asks for the count,
 * since getCount dereferences the list and it starts null. setList does not notify, so it has to
 * be called before the adapter is attached or be followed by a notify call.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.events.EventsWebViewActivity;
import life.cykul.com.lifeCykul.homeScreenNew.SearchChallenges;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;

public class ImageAdapter extends PagerAdapter {

    private List<DataList> list;

    private Context mContext;
    private LayoutInflater mLayoutInflater;



    public ImageAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of adapter_images to be a CardView; any other root would
        // throw ClassCastException here and in destroyItem.
        return view == ((CardView) object);
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final DataList item = list.get(position);


        final String category = item.getCategory();
        final String webUrl = item.getWebUrl();
        final String logo = item.getRideLogo();
        final String name = item.getRideName();
        final String evetid = item.getEvetID();

        // Inflated unattached, then added to the pager explicitly below, which PagerAdapter
        // requires from instantiateItem.
        View itemView = mLayoutInflater.inflate(R.layout.adapter_images, container, false);


        ImageView imageView = (ImageView) itemView.findViewById(R.id.adapter_image_view);

        // Skips Glide's disk cache for banner logos.
        Glide.with(mContext).load(logo).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);



        ((ViewPager) container).addView(itemView);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the values captured when the page was built, not whatever the
                // list holds at tap time.
                OnClickMethod(category,webUrl, name,evetid,logo);

            }
        });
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
     * Categories are matched case-insensitively; an unknown category does nothing.
     */
    public void OnClickMethod(String category,String webUrl, String name,String id,String banner){

        if(category.equalsIgnoreCase("activity")) {

            Intent intent = new Intent(mContext, SearchChallenges.class);
            intent.putExtra("cname", name);
            mContext.startActivity(intent);
        }else if(category.equalsIgnoreCase("browser")){
            // If no app can handle the URL, the exception is caught and only printed, so the tap
            // does nothing.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                mContext.startActivity(browserIntent);
            } catch (ActivityNotFoundException anfe) {

                anfe.printStackTrace();
            }



        }else if (category.equalsIgnoreCase("webview")) {

            Intent intent = new Intent(mContext, EventsWebViewActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("webUrl", webUrl);
            // The same id is sent under both departmentID and eventID.
            intent.putExtra("departmentID",id);
            intent.putExtra("eventID",id);
            mContext.startActivity(intent);
        }
        else if (category.equalsIgnoreCase("league")){
            Intent intent = new Intent(mContext, LeagueMainActivity.class);
            intent.putExtra("departmentID",id);
            intent.putExtra("name",name);
            mContext.startActivity(intent);
        }

        else if(category.equalsIgnoreCase("event")){

            // Event details go through the "MyPref" preferences instead of intent extras. apply()
            // updates the in-memory values at once and writes to disk in the background.
            SharedPreferences settings = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("eventID", id);
            editor.putString("banner", banner);
            editor.putString("eventName", name);
            editor.apply();
            Intent i = new Intent(mContext,SportsMainActivity.class);
            mContext.startActivity(i);
        }





    }



}
