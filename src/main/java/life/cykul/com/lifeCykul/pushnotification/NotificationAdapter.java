/*
 * Turns a list of ContactNumber records into notification cards, showing one of three sub-layouts
 * per card according to the record's status string and colouring a first-letter badge by the
 * name's initial. Accept and deny buttons each open a confirmation dialog, and only its Yes button
 * passes the record's mobile number to the TileInterface given at construction. Tapping the third
 * sub-layout starts a screen chosen by the record's category. The adapter keeps the list reference
 * it is given and reads it on every count and bind.
 */
package life.cykul.com.lifeCykul.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.PendingRequest_screen;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.recordActivity.Notify_LikeActivity;
import life.cykul.com.lifeCykul.sidemenu.ContactNumber;
import life.cykul.com.lifeCykul.sidemenu.RequestActivity;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.RideViewHolder> {

    Context context;
    List<ContactNumber> list;
    TileInterface tileInterface;
    int lastPosition = -1;
    /**
     * Four badge backgrounds indexed by letter group: 0 for A E I M Q U Y, 1 for B F J N R V Z, 2
     * for C G K O S W, 3 for everything else, such as D, H, L, P, T, X, digits or an empty name.
     */
    int[] background_drawable = new int[]{R.drawable.square_orange, R.drawable.square_violet,
            R.drawable.square_green, R.drawable.square_grey};
    Bitmap imageRounded;
    String category;

    /**
     * Confirmation callbacks: TileClick runs after Yes in the accept dialog and Sendsms after Yes
     * in the deny dialog, and both receive the bound record's getMobnumber().
     */
    public interface TileInterface {
        void TileClick(String mobNumber);

        void Sendsms(String mobNumber);
    }

    /**
     * The same context inflates rows, builds the confirmation dialogs and starts every activity
     * opened from a card.
     */
    public NotificationAdapter(Context context, List<ContactNumber> list, TileInterface tileInterface) {
        this.context = context;
        this.list = list;
        this.tileInterface = tileInterface;

    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.card_notification, viewGroup, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder holder, int position) {
        // The record is captured as final so the click listeners set below act on the record bound
        // at this time.
        final ContactNumber model = list.get(position);

        // A name that is blank after trimming shows iv_logo instead of the badge and leaves
        // firstcharac empty, which falls through to the grey background at index 3.
        String name = model.getName().trim();
        String firstcharac = "";
        if (name.isEmpty()){
            holder.initial_layout.setVisibility(View.GONE);
            holder.iv_logo.setVisibility(View.VISIBLE);
        }else {
            char firstLetter = name.charAt(0);
            holder.initial_text.setText(String.valueOf(firstLetter));
            firstcharac = String.valueOf(firstLetter);
            holder.initial_layout.setVisibility(View.VISIBLE);
            holder.iv_logo.setVisibility(View.GONE);
        }

        // The groups step through the four colours along the alphabet (A=0, B=1, C=2, D=3, E=0,
        // ...), matched case-insensitively; for example "kiran" starts with K and gets index 2,
        // while "Dev" gets index 3.
        if (firstcharac.equalsIgnoreCase("A") || firstcharac.equalsIgnoreCase("E") ||
                firstcharac.equalsIgnoreCase("I") || firstcharac.equalsIgnoreCase("M") ||
                firstcharac.equalsIgnoreCase("Q") || firstcharac.equalsIgnoreCase("U") ||
                firstcharac.equalsIgnoreCase("y")){
            holder.initial_layout.setBackgroundResource(background_drawable[0]);

        }else if (firstcharac.equalsIgnoreCase("B") || firstcharac.equalsIgnoreCase("F") ||
                firstcharac.equalsIgnoreCase("J") || firstcharac.equalsIgnoreCase("N") ||
                firstcharac.equalsIgnoreCase("R") || firstcharac.equalsIgnoreCase("V") ||
                firstcharac.equalsIgnoreCase("Z")){
            holder.initial_layout.setBackgroundResource(background_drawable[1]);

        }else if (firstcharac.equalsIgnoreCase("C") || firstcharac.equalsIgnoreCase("G") ||
                firstcharac.equalsIgnoreCase("K") || firstcharac.equalsIgnoreCase("O") ||
                firstcharac.equalsIgnoreCase("S") || firstcharac.equalsIgnoreCase("W")){
            holder.initial_layout.setBackgroundResource(background_drawable[2]);

        }else {
            holder.initial_layout.setBackgroundResource(background_drawable[3]);

        }

        // Status "2" shows lay1 with the name and date1; "1" and "0" share lay2 and differ only in
        // the acc label; "8" shows lay3. Any other value changes none of the three layouts, so
        // they keep the visibility set by the layout file or by an earlier bind.
        Log.d("notifystatus", model.getStatus());
        if (model.getStatus().equals("2")) {
            holder.lay1.setVisibility(View.VISIBLE);
            holder.tv_name.setText(model.getName());
            holder.lay2.setVisibility(View.GONE);
            holder.lay3.setVisibility(View.GONE);
            holder.date1.setText(model.getDate().trim());
        } else if (model.getStatus().equals("1")) {
            holder.lay2.setVisibility(View.VISIBLE);
            holder.tv_name1.setText(model.getMessage());
            holder.acc.setText("Accepted on");
            holder.lay1.setVisibility(View.GONE);
            holder.lay3.setVisibility(View.GONE);
            holder.date.setText(model.getDate().trim());
        } else if (model.getStatus().equals("0")) {
            holder.lay2.setVisibility(View.VISIBLE);
            holder.tv_name1.setText(model.getMessage());
            holder.acc.setText("Denied on");
            holder.lay3.setVisibility(View.GONE);
            holder.lay1.setVisibility(View.GONE);
            holder.date.setText(model.getDate().trim());
        } else if (model.getStatus().equals("8")) {
            holder.lay3.setVisibility(View.VISIBLE);
            holder.lay2.setVisibility(View.GONE);
            holder.text1.setText(model.getMessage());
            holder.lay1.setVisibility(View.GONE);
            holder.date3.setText(model.getDate().trim());
        }
        // The accept listener is attached on every bind whatever the status; the dialog cannot be
        // dismissed by tapping outside it, so the user must answer Yes or No.
        holder.bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to accept the request?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes",
                        (dialog, which) -> tileInterface.TileClick(model.getMobnumber()));
                builder.setNegativeButton("No",
                        (dialog, which) -> dialog.dismiss());
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        // Same flow as accept, but Yes calls Sendsms instead of TileClick.
        holder.bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to deny the request?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes",
                        (dialog, which) -> tileInterface.Sendsms(model.getMobnumber()));
                builder.setNegativeButton("No",
                        (dialog, which) -> dialog.dismiss());
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The category is trimmed and compared case-insensitively. "shabhash" and "comment" open
        // Notify_LikeActivity with the record's activity extras; "reward" and "mygroup" add
        // FLAG_ACTIVITY_CLEAR_TOP; "home" and any unmatched category both open HomeScreenV2.
        holder.lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category = model.getCategory().trim();
                Log.d("category", category);
                if (category.equalsIgnoreCase("shabhash") || category.equalsIgnoreCase("comment")) {
                    Intent i = new Intent(context, Notify_LikeActivity.class);
                    i.putExtra("activityID", model.getActivtyID());
                    i.putExtra("activityMode", model.getActivtiyMode());
                    i.putExtra("timelineCardType", model.getActivtiyType());
                    i.putExtra("category", category);
                    context.startActivity(i);
                } else if (category.equalsIgnoreCase("reward")) {
                    Intent i = new Intent(context, Individual_Rewards.class);
                    i.putExtra("Notification", "No");
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else if (category.equalsIgnoreCase("home")) {
                    Intent i = new Intent(context, HomeScreenV2.class);
                    context.startActivity(i);
                } else if (category.equalsIgnoreCase("follow")) {
                    Intent i = new Intent(context, RequestActivity.class);
                    i.putExtra("Notification", "No");
                    context.startActivity(i);
                } else if (category.equalsIgnoreCase("mygroup")) {
                    Intent i = new Intent(context, PendingRequest_screen.class);
                    i.putExtra("Notification", "No");
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, HomeScreenV2.class);
                    context.startActivity(i);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row's place in the list rather than the record
        // in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView pools holders per position and
        // inflates a new card for every distinct position it shows.
        return position;
    }

    /**
     * Looks up every child view once when the card is created, so onBindViewHolder only sets
     * values and visibility.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_name1, text1, date, date1, date3, acc;
        Button bt1, bt2;
        ImageView iv_logo;
        RelativeLayout lay1;
        LinearLayout lay2, lay3;
        TextView initial_text;
        RelativeLayout initial_layout;


        public RideViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
            // text1 holds the message in the lay3 layout and is bound to the view with id title.
            text1 = (TextView) itemView.findViewById(R.id.title);
            bt1 = (Button) itemView.findViewById(R.id.bt1);
            bt2 = (Button) itemView.findViewById(R.id.bt2);
            date = itemView.findViewById(R.id.date);
            date1 = itemView.findViewById(R.id.date1);
            date3 = itemView.findViewById(R.id.date3);
            lay1 = itemView.findViewById(R.id.lay1);
            acc = itemView.findViewById(R.id.tv_acc);
            lay2 = itemView.findViewById(R.id.lay2);
            lay3 = itemView.findViewById(R.id.lay3);
            initial_text = itemView.findViewById(R.id.initial_text);
            initial_layout = itemView.findViewById(R.id.initial_layout);
            iv_logo = itemView.findViewById(R.id.iv_logo);
        }

    }


}
