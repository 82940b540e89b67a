/*
 * Binds ActivityModel rows into cards in a RecyclerView, picking a unit label and icon from the
 * activity name. Names that match no known activity get a match-style layout instead, whose form
 * depends on the stored "type" preference. Each row is tinted by its position modulo 5 and
 * scale-animated the first time its position appears. Tapping the card passes its model to the
 * ViewInterface callback, the badges area opens Level_screen only for Walking, and the circular
 * area opens Stats for every name except Stair Climbing and Ashta Chamma.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.Level.Level_screen;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.AviewHolder> {

    private Context context;
    private List<ActivityModel> list;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 counts as new, and only
     * setAnimation reads or raises it.
     */
    private int lastPosition = -1;
    /**
     * Receives the model of a tapped card through AviewHolder.bind.
     */
    ViewInterface viewInterface;

    public ActivityAdapter(Context context, List<ActivityModel> list, ViewInterface viewInterface) {
        this.context = context;
        this.list = list;
        this.viewInterface = viewInterface;

    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself, while passing the
        // parent still lets the layout's root parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_fragment_layout, viewGroup, false);
        return new AviewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final AviewHolder holder, final int i) {
        // These values are read into final locals because the anonymous click listeners below
        // capture them. Each bind replaces all three listeners, so a recycled holder never keeps a
        // previous row's values.
        final ActivityModel model = list.get(i);
        final String s = model.getActName();
        final String actCount = model.getActCount();
        final String loose = model.getLoose();
        final String points = model.getPoints();

        holder.tv_Activity_name.setText(s);
        holder.tv_actDist.setText(model.getActDistance());

        // setAnimation is called only on API 21 and above; on older devices rows appear without
        // the scale animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimation(holder.itemView, i);

        }
        // Holders are recycled, so all the containers are reset here before any branch hides one of
        // them. Without this, a row that hid allacts would leave it hidden for the next row bound
        // to the same holder.
        holder.allacts.setVisibility(View.VISIBLE);
        holder.ll_astachamma.setVisibility(View.GONE);
        holder.circularlayout.setVisibility(View.VISIBLE);
        holder.astachamma_layout.setVisibility(View.GONE);
        // Names are matched case-insensitively. Plank, Rubik's Cube and Flat Foot Squat share the
        // "Hrs" unit and differ only in icon, so the first setImageResource is always overwritten
        // by whichever inner branch runs.
        if (s.equalsIgnoreCase("Plank") || s.equalsIgnoreCase("Rubik's Cube") || s.equalsIgnoreCase("Flat Foot Squat")) {
            holder.tv_measure.setText("Hrs");
            holder.img_activity_icon.setImageResource(R.drawable.plank_icon_white);
            if (s.equalsIgnoreCase("Flat Foot Squat")) {
                holder.img_activity_icon.setImageResource(R.drawable.squats_lined_icon);

            } else if (s.equalsIgnoreCase("Rubik's Cube")) {
                holder.img_activity_icon.setImageResource(R.drawable.rubiks_cube_lined_icon);

            } else {
                holder.img_activity_icon.setImageResource(R.drawable.plank_lined);

            }


        } else if (s.equalsIgnoreCase("Stair Climbing")) {
            holder.tv_measure.setText("Steps");
            holder.img_activity_icon.setImageResource(R.drawable.stair_climbing_icon);

        } else if (s.equalsIgnoreCase("Walking")) {
            holder.tv_measure.setText("Kms");
            holder.img_activity_icon.setImageResource(R.drawable.activity_walk_white);

        } else if (s.equalsIgnoreCase("Running")) {
            holder.tv_measure.setText("Kms");
            holder.img_activity_icon.setImageResource(R.drawable.activity_run_white);

        } else if (s.equalsIgnoreCase("Cycling")) {
            holder.tv_measure.setText("Kms");
            holder.img_activity_icon.setImageResource(R.drawable.activity_cycle_white);

        } else if ((s.equalsIgnoreCase("Surya Namaskar") || s.equalsIgnoreCase("Push-Ups"))) {
            // Surya Namaskar and Push-Ups share the "Sets" unit; Push-Ups then swaps in its own
            // icon.
            holder.tv_measure.setText("Sets");
            holder.img_activity_icon.setImageResource(R.drawable.surya_namaskara_lined_icon);

            if (s.equalsIgnoreCase("Push-Ups")) {
                holder.img_activity_icon.setImageResource(R.drawable.push_ups_lined_icon);


            }


        } else {

            // Any name not listed above lands here. When the "type" preference equals "leader"
            // (case-insensitive), the circular block is swapped for a panel of played, won, lost
            // and points. Otherwise the whole standard block is hidden and only played and won are
            // shown. In both cases actDistance is shown as the won count.
            if (PrefController.loadPreferences("type", "", context).equalsIgnoreCase("leader")) {
                holder.circularlayout.setVisibility(View.GONE);
                holder.astachamma_layout.setVisibility(View.VISIBLE);
                holder.played.setText(actCount);
                holder.winmatch.setText(model.getActDistance());
                holder.loosematch.setText(loose);
                holder.points.setText(points);

            } else {
                holder.allacts.setVisibility(View.GONE);
                holder.ll_astachamma.setVisibility(View.VISIBLE);
                holder.tv_palyed.setText(actCount);
                holder.tv_won.setText(model.getActDistance());
            }
        }

        // The colour cycles every five rows: position 7 gives 7 % 5 = 2, so it takes actColor3.
        // The same colour goes to the icon filter and to all four text views, so every branch must
        // set each of them or a recycled holder keeps the previous row's colour.
        int i1 = i % 5;

        if (i1 == 0) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor1));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor1));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor1));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor1));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor1));
        } else if (i1 == 1) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor2));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor2));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor2));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor2));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor2));
        } else if (i1 == 2) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor3));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor3));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor3));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor3));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor3));
        } else if (i1 == 3) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor4));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor4));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor4));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor4));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor4));
        } else if (i1 == 4) {
            holder.img_activity_icon.setColorFilter(context.getResources().getColor(R.color.actColor5));
            holder.tv_actName.setTextColor(context.getResources().getColor(R.color.actColor5));
            holder.tv_measure.setTextColor(context.getResources().getColor(R.color.actColor5));
            holder.tv_actDist.setTextColor(context.getResources().getColor(R.color.actColor5));
            holder.tv_Activity_name.setTextColor(context.getResources().getColor(R.color.actColor5));
        }


        /*hands the clicked item to the listener*/
        holder.card_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bind only forwards the model to viewInterface, so the card tap is handled by
                // whoever built the adapter.
                holder.bind(model);
            }
        });

        /*to navigate to level screen*/
        holder.ll_badges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badges area reacts only for Walking; taps on other rows do nothing. The
                // level extra is sent empty, and the rider id comes from the "riderID" preference,
                // defaulting to an empty string.
                if (s.equalsIgnoreCase("Walking")) {
                    Intent intent = new Intent(context, Level_screen.class);
                    intent.putExtra("level", "");
                    intent.putExtra("act", s);
                    intent.putExtra("userriderId", PrefController.loadPreferences("riderID", "", context));
                    context.startActivity(intent);
                }

            }
        });


        // The arrow is hidden for the same two names that the stats click handler below ignores,
        // so a visible arrow matches a tappable area.
        if (s.equalsIgnoreCase("Stair Climbing") || s.equalsIgnoreCase("Ashta Chamma")) {
            holder.iv_arrow.setVisibility(View.GONE);
        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);

        }

        /*to navigate to stats screen*/
        holder.circularlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stats receives the activity name and the rider id stored under
                // PrefController.riderID, defaulting to an empty string.
                if (!s.equalsIgnoreCase("Stair Climbing") && !s.equalsIgnoreCase("Ashta Chamma")) {
                    Intent intent = new Intent(context, Stats.class);
                    intent.putExtra("activity", s);
                    intent.putExtra("riderID", PrefController.loadPreferences(PrefController.riderID, "", context));

                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Grows the row from zero to full size about its centre over 800 ms. Because lastPosition only
     * rises, scrolling back to rows already shown does not replay the animation, while each new
     * row further down animates once.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(
                    0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            anim.setDuration(800);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    /**
     * Implemented by the caller to receive the tapped row's model.
     */
    public interface ViewInterface {
        void ViewClick(ActivityModel model);
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so that list must not
        // be null.
        return list.size();
    }

    /**
     * Looks up each card's views once. The layout holds the standard block (allacts,
     * circularlayout) and two match-style blocks (ll_astachamma, astachamma_layout), and
     * onBindViewHolder toggles which of them shows.
     */
    public class AviewHolder extends RecyclerView.ViewHolder {

        TextView tv_actName, tv_actDist, tv_measure, tv_Activity_name, tv_palyed, tv_won;
        ImageView img_activity_icon,iv_arrow;

        LinearLayout ll_astachamma, allacts, card_activity,astachamma_layout,circularlayout;
        TextView played, winmatch, loosematch, points;
        RelativeLayout ll_badges;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_actName = itemView.findViewById(R.id.tv_actname);
            tv_actDist = itemView.findViewById(R.id.tv_actDist);
            tv_measure = itemView.findViewById(R.id.tv_measure);
            tv_Activity_name = itemView.findViewById(R.id.tv_activity_name);
            img_activity_icon = itemView.findViewById(R.id.img_activity_icon);
            tv_palyed = itemView.findViewById(R.id.tv_palyed);
            tv_won = itemView.findViewById(R.id.tv_won);
            ll_astachamma = itemView.findViewById(R.id.ll_astachamma);
            allacts = itemView.findViewById(R.id.allacts);
            card_activity = itemView.findViewById(R.id.card_activity);
            astachamma_layout = itemView.findViewById(R.id.astachamma_layout);
            circularlayout = itemView.findViewById(R.id.circularlayout);

            played = itemView.findViewById(R.id.played);
            winmatch = itemView.findViewById(R.id.winmatch);
            loosematch = itemView.findViewById(R.id.loosematch);
            points = itemView.findViewById(R.id.points);

            ll_badges = itemView.findViewById(R.id.ll_badges);

            iv_arrow = itemView.findViewById(R.id.iv_arrow);

        }

        /**
         * As an inner class this reaches the adapter's viewInterface directly, so the interface
         * passed to the constructor must be non-null by the first tap.
         */
        public void bind(final ActivityModel actlist) {

            viewInterface.ViewClick(actlist);
        }
    }

}
