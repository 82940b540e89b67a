/*
 * Feeds a RecyclerView with DataList items. Each item is drawn as an image card numbered from 1,
 * or as a progress row while a page is loading. Items live in the list passed to the constructor,
 * and add, addAll, remove and removeLoading change that list in place. Callers bracket each page
 * fetch with addLoading and removeLoading, whose isLoaderVisible flag makes getItemViewType treat
 * the last entry as the loader. The from string picks the mode: "bulk" hides the number, crops the
 * image and opens a full-size popup on tap; any other value fits the image uncropped and reports
 * the tap through the Thubnail callback.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.BaseViewHolder;
import life.cykul.com.lifeCykul.sidemenu.PhotoFullPopupWindow;

public class Thubnail_Adapter extends RecyclerView.Adapter<BaseViewHolder> {
    static Integer[] drawableArray = {R.drawable.add1};

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    public Thubnail thubnail;
    Activity activity;
    EditText report_et;
    String riderID, eventID, departmentID, type, rider_id, userid;

    Bitmap myBitmap;
    /**
     * Set by addLoading and cleared by removeLoading; while it is true, the last list entry is
     * drawn as the progress row.
     */
    private boolean isLoaderVisible = false;

    public boolean clicked = true;
    String from = "";
    List<DataList> mPostItems;
    List<life.cykul.com.lifeCykul.DataList> pageList = new ArrayList<>();

    Context context;
    /**
     * Used for thumbnails when from is not "bulk": a placeholder shows while loading and on error,
     * and no cropping is done.
     */
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder)
            .placeholder(R.drawable.placeholder)
            .priority(Priority.HIGH);
    /**
     * Used in bulk mode; the same as myOptions2 but center-cropped so the image fills its view.
     */
    RequestOptions myOptions = new RequestOptions()
            .centerCrop()
            .error(R.drawable.placeholder)
            .placeholder(R.drawable.placeholder)
            .priority(Priority.HIGH);


    /**
     * Receives taps on a thumbnail when from is not "bulk", with the bound item and the position
     * it was bound at.
     */
    public interface Thubnail {
        void thubnailclick(DataList dataList, int pos);
    }

    /**
     * from must be non-null, since onBind calls equalsIgnoreCase on it. getItemCount treats a null
     * list as empty, but add and addAll need a non-null one.
     */
    public Thubnail_Adapter(Context context, List<DataList> mPostItems, Thubnail thub, String from) {

        this.mPostItems = mPostItems;
        this.context = context;
        this.thubnail = thub;
        this.eventID = eventID;
        this.departmentID = departmentID;
        this.riderID = riderID;
        this.type = type;
        this.from = from;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these two codes, so the null default is not reached through
        // it.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.thubnail_adapter, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progressdialog, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader on, only the last position is a loading row. For example, 11 entries
        // with the placeholder at index 10 give type 0 for position 10 and type 1 for positions 0
        // to 9.
        return isLoaderVisible ?
                position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mPostItems == null ? 0 : mPostItems.size();
    }

    public void add(DataList response) {
        mPostItems.add(response);
        notifyItemInserted(mPostItems.size() - 1);
    }

    public void addAll(List<DataList> postItems) {
        mPostItems.addAll(postItems);
        // The range starts where the new block begins: with 10 items and 5 added, the size is 15
        // and the insert is reported at index 10 for 5 items.
        notifyItemRangeInserted(mPostItems.size() - postItems.size(), postItems.size());
    }

    private void remove(DataList postItems) {
        // indexOf matches by equals and takes the first hit; an item that is not in the list is
        // ignored.
        int position = mPostItems.indexOf(postItems);
        if (position > -1) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The empty DataList takes the loader's slot at the end of the list.
        add(new DataList());
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Call only after addLoading, because this drops whatever entry is last. On an empty list,
        // getItem(-1) throws IndexOutOfBoundsException.
        int position = mPostItems.size() - 1;
        DataList item = getItem(position);
        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Each pass removes the head and notifies the view, so the loop ends once the list is
        // empty. indexOf always finds getItem(0) at index 0.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    DataList getItem(int position) {
        return mPostItems.get(position);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView grid_image, img_finish;
        CardView cardView;
        TextView tv_imagenum;

        ViewHolder(View itemView) {
            super(itemView);
            // get The reference of item view

            grid_image = itemView.findViewById(R.id.imageForCard);
            cardView = itemView.findViewById(R.id.cardview);
            tv_imagenum = itemView.findViewById(R.id.tv_imagenum);

            // Lays a ripple drawable over the card as its foreground to give touch feedback.
            cardView.setForeground(context.getResources().getDrawable(R.drawable.ripple_effect_new));


        }


        @Override
        protected void clear() {
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            // position is also captured for the click listener, so a tap reports the index from
            // bind time even if the list has shifted since.
            final DataList response = mPostItems.get(position);
            final String dataimg = response.getUrl();
            Log.d("thubnailitemsize",mPostItems.size()+"--"+dataimg);
            // The shown label is one-based: position 0 displays 1.
            final int j = position + 1;
            // Bulk mode hides the number and crops; the other branch leaves the number's
            // visibility unchanged and loads without cropping.
            if (from.equalsIgnoreCase("bulk")) {
                tv_imagenum.setVisibility(View.GONE);
                Glide.with(context)
                        .load(dataimg)
                        .apply(myOptions)
                        .into(grid_image);
            } else {
                Glide.with(context)
                        .load(dataimg)
                        .apply(myOptions2)
                        .into(grid_image);
            }

            tv_imagenum.setText(String.valueOf(j));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (from.equalsIgnoreCase("bulk")) {
                        String url = response.getUrl();
                        // The popup opens only for a non-empty URL and when the view's drawable
                        // does not equal a placeholder drawable fetched from resources; url must
                        // be non-null.
                        if (!url.isEmpty() && !grid_image.getDrawable().equals(context.getResources().getDrawable(R.drawable.placeholder))) {
                            PhotoFullPopupWindow pwindo = new PhotoFullPopupWindow(context, R.layout.popup_photo_full, grid_image, url, null);
                        }
                    } else {
                        // Outside bulk mode, the tap goes to the host through the Thubnail
                        // callback.
                        thubnail.thubnailclick(response, position);
                    }
                }
            });


        }

    }

    /**
     * Holder for the loading row. It overrides only clear, so binding is left to BaseViewHolder.
     */
    public class FooterHolder extends BaseViewHolder {
        ProgressBar mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        @Override
        protected void clear() {

        }
    }
}
