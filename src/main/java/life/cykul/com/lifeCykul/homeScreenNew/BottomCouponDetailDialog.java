/*
 * Bottom sheet that lists coupon details under a title. newInstance stores the context, the list
 * and the title on a new fragment. setupDialog then inflates the sheet, sets the title, and shows
 * the list through CouponDetailAdapter in a vertical RecyclerView, with a close icon that
 * dismisses it.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.reward.adapter.CouponDetailAdapter;
import life.cykul.com.lifeCykul.reward.model.CouponDetail_pojo;

public class BottomCouponDetailDialog extends BottomSheetDialogFragment {
    Context context;
    /**
     * Starts as an empty list, so the adapter gets a list even when newInstance was not used;
     * newInstance swaps in the caller's own list object.
     */
    ArrayList<CouponDetail_pojo> list=new ArrayList<>();
    String title;

    /**
     * The values are held in plain fields, not in an arguments Bundle, so they exist only on this
     * fragment instance.
     */
    public static BottomCouponDetailDialog newInstance(Context context,ArrayList<CouponDetail_pojo> list,String title)
    {
        BottomCouponDetailDialog f = new BottomCouponDetailDialog();
        f.context=context;
        f.list=list;
        f.title=title;
        return f;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Replaces the context given to newInstance with the host activity before it is used for
        // the layout manager and the adapter.
        context=getActivity();
        View contentView = View.inflate(getContext(), R.layout.bottom_coupon_detail, null);
        dialog.setContentView(contentView);
        // Back press and taps outside the sheet dismiss it, in addition to the close icon.
        dialog.setCancelable(true);
        ((View)contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        ImageView close=(ImageView)contentView.findViewById(R.id.close);
        TextView title_txt=(TextView)contentView.findViewById(R.id.title);
        title_txt.setText(title);
        RecyclerView recyclerView=(RecyclerView)contentView.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CouponDetailAdapter(context,list));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
