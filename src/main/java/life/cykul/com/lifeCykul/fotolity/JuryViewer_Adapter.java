/*
 * Backs a paged RecyclerView of contest images, each row showing the picture, an optional title
 * and a date, with a vote control that opens Juryquestions for that image. Rows come from the
 * shared mPostItems list. A loading footer is a blank DataList appended by addLoading while
 * isLoaderVisible is set, and getItemViewType turns the last position into the footer type only
 * while that flag holds. removeLoading must follow addLoading so that the entry it drops is that
 * blank one. Binding is delegated to each holder's onBind, which reads mPostItems by position.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.BaseViewHolder;

public class JuryViewer_Adapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    public boolean clicked=true;
    Bitmap myBitmap;
    EditText report_et;
    /**
     * Shared by every row: the placeholder shows while an image loads and stays if loading fails,
     * and HIGH priority lets Glide serve these requests ahead of lower-priority ones.
     */
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder)
            .placeholder(R.drawable.placeholder)
            .priority(Priority.HIGH);
    List<life.cykul.com.lifeCykul.DataList> pageList=new ArrayList<life.cykul.com.lifeCykul.DataList>();
    Context context;
    public ViewInterface viewInterface;
    String userid,rider_id;
    List<DataList> mPostItems;
    private boolean isLoaderVisible = false;
    String departmentID,riderID;
    static Integer[] drawableArray = {R.drawable.add1};
    String eventID;
    String type;
    Activity activity;

    public JuryViewer_Adapter(List<DataList> postItems, Context context, String eventID, String riderID,String type,String departmentID) {
        mPostItems = postItems;
        this.context=context;
        this.viewInterface=viewInterface;
        this.eventID=eventID;
        this.departmentID=departmentID;
        this.riderID=riderID;
        this.type=type;

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach here, so the null default is not
        // hit by this adapter's own type logic.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.jury_adapter_images, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.progressdialog, parent, false));
            default:
                return null;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);

    }
    // While loading, the last row is the progress footer
    @Override
    public int getItemViewType(int position) {
        return (isLoaderVisible && position == mPostItems.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Counts the footer placeholder too, since it sits in mPostItems as a real entry.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    public void add(DataList response) {
        mPostItems.add(response);
        notifyItemInserted(mPostItems.size() - 1);
    }

    /**
     * Appends without any notify call, unlike add, so the RecyclerView does not learn of these
     * rows from this method.
     */
    public void addAll(List<DataList> postItems) {
        mPostItems.addAll(postItems);
    }

    /**
     * Finds the item with indexOf, so the first equal entry is removed; an item not in the list
     * leaves everything unchanged.
     */
    private void remove(DataList postItems) {
        int position = mPostItems.indexOf(postItems);
        if (position > -1) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addLoading() {
        isLoaderVisible = true;
        add(new DataList());
    }

    /**
     * Drops whatever sits last, expecting it to be the blank entry from addLoading; on an empty
     * list getItem(-1) throws IndexOutOfBoundsException. Clearing the flag first makes
     * getItemViewType stop reporting a footer.
     */
    public void removeLoading() {
        isLoaderVisible = false;

        int position = mPostItems.size() - 1;
        DataList item = getItem(position);
        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Removes row 0 one at a time, notifying each removal, until getItemCount reaches zero; with a
     * null list getItemCount is 0 and nothing happens.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    DataList getItem(int position) {
        return mPostItems.get(position);
    }


    public void bind(DataList dataList) {
        viewInterface.ViewClick(dataList);

    }

    public interface ViewInterface {
        void ViewClick(DataList dataList);

    }

    public class ViewHolder extends BaseViewHolder {
        ImageView adapter_image_view,iv_menu;
        TextView tv_imagetitle,tv_date,juryvote;
        ViewHolder(View itemView) {
            super(itemView);
            juryvote=itemView.findViewById(R.id.juryvote);
            adapter_image_view = itemView.findViewById(R.id.adapter_image_view);
            tv_imagetitle=itemView.findViewById(R.id.tv_imagetitle);
            tv_date=itemView.findViewById(R.id.tv_date);
        }
        @Override
        public void onBind(int position) {
            super.onBind(position);
            Log.d("adapteritemsize",""+mPostItems.size());
            // Position must be a normal row, since the footer's blank DataList has no image or
            // title to show.
            final DataList dataList = mPostItems.get(position);
            String url=dataList.getUrl();
            Glide.with(context)
                    .load(url)
                    .apply(myOptions2)
                    .into(adapter_image_view);

            // equals is called on the title itself, so DataList must supply a non-null title; an
            // empty one collapses the view with GONE instead of leaving a blank line.
            if (dataList.getImageTitle().equals("")){
                tv_imagetitle.setVisibility(View.GONE);
            }
            else {
                tv_imagetitle.setText(dataList.getImageTitle());
                // VISIBLE is set again here because a recycled holder may still carry GONE from an
                // earlier row.
                tv_imagetitle.setVisibility(View.VISIBLE);
            }

            tv_date.setText(dataList.getDate());
            juryvote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each extra key must match what Juryquestions reads, including the spelling
                    // orinalImage; no type extra is sent, so Juryquestions uses its fallback
                    // endpoints and sends the ID as imageID on submit.
                    Intent intent=new Intent(context,Juryquestions.class);
                    intent.putExtra("imageID",dataList.getImageID());
                    intent.putExtra("eventID",eventID);
                    intent.putExtra("departmentID",departmentID);
                    intent.putExtra("orinalImage",dataList.getOriginalImage());
                    context.startActivity(intent);
                }
            });


        }

        @Override
        protected void clear() {

        }
    }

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
