/*
 * Shows a list of ride comments as RecyclerView cards, each with the commenter's initial on a
 * coloured tile, their name, and the comment text with tagged names coloured blue. The current
 * rider's ID is read from preferences once, in the constructor, and the name click handler
 * compares against it. Tapping a name opens FriendProfileActivity for any other rider who has a
 * mobile number. Tagged names arrive as one comma-separated string and are matched against the
 * comment text to place the colour spans.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

public class NotifyCommentAdapter extends RecyclerView.Adapter<NotifyCommentAdapter.MyHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * it.
     */
    public List<MyRideModel> list;
    private Context context;
    String myriderID;

    public NotifyCommentAdapter(Context context, List<MyRideModel> list) {
        this.context = context;
        this.list = list;
        // Read only once, so a rider ID saved after this adapter is built is not seen by the name
        // click handler.
        myriderID = PrefController.loadPreferences("riderID", "", context);

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_notifycomment, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * The order is fixed: onBindViewHolder picks index 0 to 3 by letter group, with index 3 as the
     * fallback.
     */
    int[] background_drawable = {R.drawable.square_blue, R.drawable.square_violet, R.drawable.square_green, R.drawable.square_grey};

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        MyRideModel myRideModel = list.get(i);
        String firstchar = "";
        // Trimmed so leading spaces do not become the initial; an empty name leaves the initial
        // empty, which falls to the grey tile.
        String Name = myRideModel.getName().trim();
        if (!Name.isEmpty() && !Name.equals("") && Name.length() > 0) {
            firstchar = Name.substring(0, 1).toUpperCase();
        }
        holder.tv_firstchar.setText(firstchar);
        // The letters are split into groups of every fourth letter: A E I M Q U Y give blue, B F J
        // N R V Z violet, C G K O S W green, and D H L P T X, digits or an empty initial grey; for
        // example "dev" gives "D", which is grey.
        if (firstchar.equalsIgnoreCase("A") || firstchar.equalsIgnoreCase("E") || firstchar.equalsIgnoreCase("I") || firstchar.equalsIgnoreCase("M") || firstchar.equalsIgnoreCase("Q") || firstchar.equalsIgnoreCase("U") || firstchar.equalsIgnoreCase("y")) {
            holder.rl_firstchar.setBackgroundResource(background_drawable[0]);
        } else if (firstchar.equalsIgnoreCase("B") || firstchar.equalsIgnoreCase("F") || firstchar.equalsIgnoreCase("J") || firstchar.equalsIgnoreCase("N") || firstchar.equalsIgnoreCase("R") || firstchar.equalsIgnoreCase("V") || firstchar.equalsIgnoreCase("Z")) {
            holder.rl_firstchar.setBackgroundResource(background_drawable[1]);
        } else if (firstchar.equalsIgnoreCase("C") || firstchar.equalsIgnoreCase("G") || firstchar.equalsIgnoreCase("K") || firstchar.equalsIgnoreCase("O") || firstchar.equalsIgnoreCase("S") || firstchar.equalsIgnoreCase("W")) {
            holder.rl_firstchar.setBackgroundResource(background_drawable[2]);
        } else {
            holder.rl_firstchar.setBackgroundResource(background_drawable[3]);
        }
        holder.tv_name.setText(Name);
        //friend name click to friend profile page
        String riderID = myRideModel.getRiderID().trim();
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The IDs are compared ignoring case; a tap on the rider's own name, or on a rider
                // with no mobile number, does nothing.
                if (!riderID.equalsIgnoreCase(myriderID)) {
                    String mobileNumber = myRideModel.getMobilenumber().trim();
                    if (!mobileNumber.isEmpty()) {
                        Intent intent = new Intent(context, FriendProfileActivity.class);
                        intent.putExtra("friendnum", mobileNumber);
                        context.startActivity(intent);

                    }

                }
            }
        });
        String comment = myRideModel.getComment();
        String tag = myRideModel.getTaggedNames();
        // An empty tag string shows the comment as plain text with no spans.
        if (tag.isEmpty()) {
            holder.tv_commnet.setText(comment);

        } else {
            SpannableString spanString = new SpannableString(comment);
            String[] current_taggednames = tag.split(",");
            // A new span is created for each name because setSpan with a span object that is
            // already attached moves it instead of adding a second one.
            for (int j = 0; j < current_taggednames.length; j++) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
                if (comment.contains(current_taggednames[j])) {
                    // Only the first occurrence of each tagged name is coloured, since indexOf
                    // returns the earliest match.
                    int start_index = comment.indexOf(current_taggednames[j]);
                    if (start_index < 0) {
                        start_index++;
                    }
                    // The end index is exclusive, so for the comment "go Blue Team" and the tag
                    // "Blue Team" the span covers indices 3 to 12.
                    int end_index = start_index + current_taggednames[j].length();
                    Log.d("dindex", start_index + "," + end_index);
                    spanString.setSpan(fcs, start_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // When the full tagged name is not in the comment, only its first word is
                    // coloured. If that word is also absent, nothing is coloured for this name.
                    String first_alphabet = current_taggednames[j].trim();
                    // split(",") keeps spaces after commas, so a tag like " Blue Team" can fail
                    // the contains check above; here it is trimmed and its first word "Blue" is
                    // looked up instead, giving indices 3 to 7 in "go Blue".
                    String[] first_taggedname = first_alphabet.split(" ");
                    int start_index = comment.indexOf(first_taggedname[0]);
                    boolean found = start_index >= 0;
                    if (start_index < 0) {
                        start_index++;
                    }
                    int end_index = start_index + first_taggedname[0].length();
                    if (found) {
                        spanString.setSpan(fcs, start_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }

            }
            // The spannable is set once, after every tagged name has added its span.
            holder.tv_commnet.setText(spanString);
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;

    }

    /**
     * Looks up each card's views once when the card is inflated, so binding a reused card only
     * sets values.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_firstchar, tv_name;
        LinearLayout main_layout;
        RelativeLayout rl_firstchar;
        TextView tv_commnet;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_firstchar = itemView.findViewById(R.id.tv_firstchar);
            tv_name = itemView.findViewById(R.id.tv_name);
            main_layout = itemView.findViewById(R.id.main_layout);
            rl_firstchar = itemView.findViewById(R.id.rl_firstchar);
            tv_commnet = itemView.findViewById(R.id.tv_commnet);
        }
    }

}
