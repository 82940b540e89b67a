/*
 * Shows one CategoryModel per row as its popup text and hands the tapped item to a ViewClick
 * callback passed to the constructor. The list and callback are held by reference.
 * onBindViewHolder reads the list by position and installs a fresh click listener on the row's
 * card each time.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.CategoryModel;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.CviewHolder> {
    List<CategoryModel> list;
    Context context;
    String actName;
    int lastPosition = -1;
    private int selectedPosition = -1;
    ViewClick viewclick;

    public AnnouncementAdapter(List<CategoryModel> list, Context context, ViewClick viewclick) {
        this.list = list;
        this.context = context;
        this.viewclick = viewclick;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.announcement_layout, parent, false);
        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, int position) {
        final CategoryModel dataList = list.get(position);
        String text = dataList.getPopupText();
        holder.tv_text.setText(text);

        // A new listener replaces the old one on every bind and captures dataList, so a recycled
        // card reports the item it currently shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewclick.Click(dataList);

            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        TextView bt_info, bt_accept, bt_decline, tv_text;
        LinearLayout card;

        public CviewHolder(View view) {
            super(view);

            tv_text = (TextView) view.findViewById(R.id.tv_text);
            card = (LinearLayout) view.findViewById(R.id.card);

        }
    }

    /**
     * Supplied through the constructor; Click receives the same model object held in the list at
     * the tapped row.
     */
    public interface ViewClick {
        void Click(CategoryModel item);
    }
}
