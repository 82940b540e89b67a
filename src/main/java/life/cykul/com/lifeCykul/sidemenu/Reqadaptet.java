/*
 * Binds a caller-owned list of ContactNumber entries to request_item rows, one row per entry. Each
 * bind sets the name and date texts and attaches three click listeners that capture that row's
 * contact. A name click starts FriendProfileActivity with the contact's number, its name and a
 * fixed "from" marker. The two buttons pass only the contact's mobile number to the host's
 * TileInterface.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/**
 * Pending follow requests: the requester's name and date with Accept and Decline, handed to the
 * host (TileClick accepts, Sendsms declines). The name opens the requester's profile.
 */
public class Reqadaptet extends RecyclerView.Adapter<Reqadaptet.ViewHolder> {

    Context context;
    /**
     * The caller's list itself is kept, not a copy, and getItemCount reads its size on every call,
     * so the caller must notify the adapter after changing it.
     */
    ArrayList<ContactNumber> list;
    TileInterface tileInterface;

    /**
     * Both callbacks receive only the mobile number, so the host has to locate the request by that
     * number.
     */
    public interface TileInterface {
        void TileClick(String mobnumber);

        void Sendsms(String mobnumber);
    }

    public Reqadaptet(Context context, ArrayList<ContactNumber> list, TileInterface tileInterface) {
        this.context = context;
        this.list = list;
        this.tileInterface = tileInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the anonymous listeners capture this position's contact. The listeners are
        // replaced on every bind, so a recycled holder never fires for the contact it showed
        // before.
        final ContactNumber contact = list.get(position);
        holder.tv_name.setText(contact.getName());
        holder.tv_date.setText(contact.getDate());

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FriendProfileActivity.class);
                i.putExtra("friendnum", contact.getMobnumber());
                i.putExtra("from", "knowmore");
                i.putExtra("name", contact.getName());
                context.startActivity(i);
            }
        });
        holder.bt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileInterface.TileClick(contact.getMobnumber());
            }
        });
        holder.bt_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileInterface.Sendsms(contact.getMobnumber());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The accept and decline controls are plain TextViews found by id; click listeners work on
         * any view, so no Button type is needed.
         */
        TextView tv_name, tv_date, bt_accept, bt_decline;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            bt_accept = itemView.findViewById(R.id.bt_accept);
            bt_decline = itemView.findViewById(R.id.bt_decline);
        }
    }
}
