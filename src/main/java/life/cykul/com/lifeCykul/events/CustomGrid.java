/*
 * Feeds a GridView with one ImageView per URL in the array and loads each image with Glide.
 */
package life.cykul.com.lifeCykul.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import life.cykul.com.lifeCykul.R;

/** GridView adapter showing one image per URL (the sponsors' logos). */
public class CustomGrid extends BaseAdapter {
    private final Context context;
    private final String[] imageUrls;

    public CustomGrid(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, since the URLs carry no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new view is built only when none is offered for reuse: full width, _100sdp tall, with
        // the image scaled to fit inside.
        if (convertView == null) {
            imageView = new ImageView(context);
            int size = context.getResources().getDimensionPixelSize(R.dimen._100sdp);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }
        // The image loads on every call, recycled views included, which replaces whatever the
        // reused view showed before.
        Glide.with(context).load(imageUrls[position]).into(imageView);
        return imageView;
    }
}
