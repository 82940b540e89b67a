/*
 * Renders a list of CouponDetail_pojo items, one card per item, showing only the description text
 * in each card. The list is stored by reference from the constructor and is public, so callers who
 * change it must notify the adapter themselves.
 */
package life.cykul.com.lifeCykul.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.reward.model.CouponDetail_pojo;

public class CouponDetailAdapter extends RecyclerView.Adapter<CouponDetailAdapter.MyHolder> {

    Context context;
    public List<CouponDetail_pojo> lists;

    public CouponDetailAdapter(Context context, List<CouponDetail_pojo> lists) {
        this.context = context;
        this.lists = lists;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.card_coupon_detail, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Reads the item at the bound position, so the list must not shrink without a notify call.
        CouponDetail_pojo mPojo = lists.get(position);
        holder.text.setText(mPojo.getDecription());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
