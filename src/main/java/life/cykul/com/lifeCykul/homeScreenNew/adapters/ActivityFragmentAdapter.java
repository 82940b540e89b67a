/*
 * Fills each RecyclerView row with one ActivityModel. The row shows the activity's name and
 * distance as text, with a unit label and icon picked from the name and a tint picked from the row
 * position. The list is held by reference and read on every bind, so getItemCount and
 * onBindViewHolder see whatever the caller puts in it. As usual for RecyclerView, changes show
 * only after a notify call. setAnimation shares lastPosition across binds, so each row scales in
 * the first time the list reaches past it.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;

public class ActivityFragmentAdapter extends RecyclerView.Adapter<ActivityFragmentAdapter.AviewHolder> {
    private Context context;
    private List<ActivityModel> list;
    /**
     * Highest position animated so far; -1 means none yet, so position 0 qualifies on the first
     * bind. It is never reset, so after the data changes, rows at or below it bind without
     * animation.
     */
    private int lastPosition = -1;


    public ActivityFragmentAdapter(Context context, List<ActivityModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself; the parent is
        // still passed so the row root's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_fragment_layout, parent, false);

        return new AviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder holder, int position) {
        ActivityModel data = list.get(position);
        String activity = data.getActName();
        holder.tv_Activity_name.setText(activity);
        holder.tv_actDist.setText(data.getActDistance());
        // The scale-in runs only on API 21 and above; on older devices rows appear without
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            setAnimation(holder.itemView, position);
        }
        // Names are matched ignoring case, so "walking" and "WALKING" both take the walking
        // branch. Plank shows Hrs, Stair Climbing shows Steps, and every other name shows Kms.
        if (activity.equalsIgnoreCase("Plank")) {
            holder.tv_measure.setText("Hrs");
            holder.img_activity_icon.setImageResource(R.drawable.plank_icon_white);
        } else if (activity.equalsIgnoreCase("Stair Climbing")) {
            holder.tv_measure.setText("Steps");
            holder.img_activity_icon.setImageResource(R.drawable.stair_climbing_icon);
        } else if (activity.equalsIgnoreCase("Walking")) {
            holder.tv_measure.setText("Kms");
            holder.img_activity_icon.setImageResource(R.drawable.activity_walk_white);
        } else if (activity.equalsIgnoreCase("Running")) {
            holder.tv_measure.setText("Kms");
            holder.img_activity_icon.setImageResource(R.drawable.activity_run_white);
        } else if (activity.equalsIgnoreCase("Cycling")) {
            holder.tv_measure.setText("Kms");
            holder.img_activity_icon.setImageResource(R.drawable.activity_cycle_white);
        } else {
            holder.tv_measure.setText("Kms");
        }
        // Tints cycle through five colors by position: position 7 gives 7 % 5 = 2 and so
        // actColor3, and position 10 gives 0 and actColor1. For non-negative positions the
        // remainder is 0 to 4, so exactly one branch applies.
        int number = position % 5;
        if (number == 0) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor1));
            // tv_actName is tinted here but gets no text from this adapter; the name is written to
            // tv_Activity_name.
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor1));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor1));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor1));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor1));

        } else if (number == 1) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor2));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor2));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor2));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor2));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor2));

        } else if (number == 2) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor3));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor3));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor3));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor3));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor3));

        } else if (number == 3) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor4));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor4));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor4));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor4));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor4));

        } else if (number == 4) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor5));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor5));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor5));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor5));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor5));

        }

    }

    /**
     * Scales the row from zero to full size about its centre over 1500 ms, but only when position
     * exceeds lastPosition, so rows scrolled back into view do not replay it. Example: binding 0,
     * 1, 2 animates all three and leaves lastPosition at 2; binding 1 again does nothing.
     */
    private void setAnimation(View view, int position) {

        if (position > lastPosition) {

            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1500);
            view.startAnimation(anim);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values.
     */
    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_actName,tv_actDist,tv_measure,tv_Activity_name;
        ImageView img_activity_icon;
        public AviewHolder(View view) {
            super(view);
            tv_actName = (TextView) view.findViewById(R.id.tv_actname);
            tv_actDist = (TextView) view.findViewById(R.id.tv_actDist);
            tv_measure = (TextView) view.findViewById(R.id.tv_measure);
            tv_Activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            img_activity_icon = (ImageView) view.findViewById(R.id.img_activity_icon);
        }
    }
}
