/*
 * Lists wallet transactions in a RecyclerView, one wallet_card per WalletModel, showing stall
 * name, order time, item name and amount. onCreateViewHolder inflates the card and applies
 * overrideFonts2 once. MyViewHolder looks up the text and image views by id. onBindViewHolder
 * fills them and marks each entry as a credit or a debit. The caller's list is kept by reference
 * and read on every bind and count.
 */
package life.cykul.com.lifeCykul.events.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    List<WalletModel> modelArrayList = new ArrayList<>();
    Context context;
    String YoutubeID;

    public WalletAdapter(Context context, List<WalletModel> modelArrayList) {
        this.context = context;
        this.modelArrayList = modelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View vh_layout = inflater.inflate(R.layout.wallet_card, viewGroup, false);
        overrideFonts override_font = new overrideFonts();
        override_font.overrideFonts2(context,vh_layout );

        MyViewHolder vh = new MyViewHolder(vh_layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final WalletModel ms = modelArrayList.get(i);

        String itemName = ms.getItemtName();
        String price = ms.getPrice();
        String stallName = ms.getStallName();
        String orderTime = ms.getOrderTime();

        holder.textView1.setText(stallName);
        holder.textView4.setText(price);
        holder.textView3.setText(itemName);
        holder.textView2.setText(orderTime);

        // Wallet top-ups are shown as credits, everything else as debits
        if(stallName.equalsIgnoreCase("Wallet")){
            // Both branches set the symbol, its colour, the rupee icon and the amount colour. This
            // way a recycled card never keeps the other kind's styling.
            holder.tv_symbol.setText("+");
            holder.tv_symbol.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.img_price.setBackground(context.getResources().getDrawable(R.drawable.rupeegreen));
            holder.textView4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.tv_symbol.setText("-");
            holder.tv_symbol.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.img_price.setBackground(context.getResources().getDrawable(R.drawable.rupeered));
            holder.textView4.setTextColor(context.getResources().getColor(R.color.colorRed));

        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView1,tv_symbol;
        TextView textView2,textView3,textView4;
        ImageView imageView,img_price;
        LinearLayout r1;

        public MyViewHolder(View v) {
            super(v);
            // Field numbers don't follow screen order: textView1 holds the stall name, textView2
            // the date, textView3 the item and textView4 the price.
            textView1 = (TextView) v.findViewById(R.id.stallname);
            textView2 = (TextView) v.findViewById(R.id.item_date);
            textView3 = (TextView) v.findViewById(R.id.item_name);
            textView4 = (TextView) v.findViewById(R.id.price);
            img_price = (ImageView) v.findViewById(R.id.img_price);
            tv_symbol = (TextView) v.findViewById(R.id.tv_symbol);

        }
    }

}
