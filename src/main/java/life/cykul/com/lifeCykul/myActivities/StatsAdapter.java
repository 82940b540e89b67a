/*
 * Binds a list of Profife_ActivityPojo records into rows of the stats_adapter layout, one row per
 * record. Each bind fills in the header and duration. It then picks one of three layouts by
 * activity type: count-based rows show sets and pace, time-based rows hide the distance and speed
 * blocks, and all other rows show distance and average speed. Rows alternate between a left and a
 * right container by position. Myholder caches the view lookups and the layout's default label
 * texts, so every bind can restore them before making its type-specific changes.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.sidemenu.Profife_ActivityPojo;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.Myholder>{

private Context context;
GetRoundInterface getRoundInterface;
private List<Profife_ActivityPojo> list;
    private  int selectedItem;

/**
 * The list is held by reference, not copied. A null list is allowed and gives zero items.
 */
public StatsAdapter(Context context, List<Profife_ActivityPojo> list) {
        this.context = context;
        this.list = list;
        this.getRoundInterface=getRoundInterface;
        this.selectedItem = 0;
    }

@NonNull
@Override
public Myholder onCreateViewHolder( @NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.stats_adapter, viewGroup, false);
        return new Myholder(view);
        }

@Override
public void onBindViewHolder(@NonNull final Myholder myholder, final int position) {
final Profife_ActivityPojo profife_activityPojo = list.get(position);
String duration = profife_activityPojo.getDuration();
        String header = profife_activityPojo.getHeader();
        myholder.tv_duration.setText(duration);
        myholder.tv_header.setText(header);
        // Holders are recycled, so every bind first restores visibility and the default labels
        // captured in Myholder. Without this, a row reused from a time-based or count-based item
        // would keep its hidden blocks or changed labels.
        myholder.ll_avgspeed.setVisibility(View.VISIBLE);
        myholder.ll_distance.setVisibility(View.VISIBLE);
        myholder.view1.setVisibility(View.VISIBLE);
        myholder.view2.setVisibility(View.VISIBLE);
        myholder.tv_km.setVisibility(View.VISIBLE);
        myholder.tv_kmh.setText(myholder.kmhText);
        myholder.tv_distkey.setText(myholder.distkeyText);
        myholder.tv_avgspd.setText(myholder.avgspdText);

        // The match ignores case, so "countbased" also matches. A null activity type throws a
        // NullPointerException here.
        if(profife_activityPojo.getActivityType().equalsIgnoreCase("CountBased")){
            String sets = profife_activityPojo.getSets();
            String pace = profife_activityPojo.getPace();
            myholder.tv_dist.setText(sets);
            myholder.tv_avgspeed.setText(pace);
            // Count-based rows reuse the distance and speed slots: sets go in the distance value,
            // pace goes in the speed value, and the km unit is hidden.
            myholder.tv_km.setVisibility(View.GONE);
            myholder.tv_kmh.setText("sec/set");
            myholder.tv_distkey.setText("Sets");
            myholder.tv_avgspd.setText("Pace");

        }else if (profife_activityPojo.getActivityType().equalsIgnoreCase("TimeBased")){
            myholder.ll_avgspeed.setVisibility(View.GONE);
            myholder.ll_distance.setVisibility(View.GONE);
            myholder.view1.setVisibility(View.GONE);
            myholder.view2.setVisibility(View.GONE);
        }else {
            String distance = profife_activityPojo.getDistance();
            String avgspeed = profife_activityPojo.getAvgspeed();
            myholder.tv_dist.setText(distance);
            myholder.tv_avgspeed.setText(avgspeed);
        }

        // Sides alternate by position. Position 0 gives (0+1)%2 = 1 and shows rl_left; position 1
        // gives 0 and shows rl_right.
        if((position+1) % 2 == 0){
            myholder.rl_right.setVisibility(View.VISIBLE);
            myholder.rl_left.setVisibility(View.GONE);
        }else {
            myholder.rl_left.setVisibility(View.VISIBLE);
            myholder.rl_right.setVisibility(View.GONE);
            }
        }


@Override
public int getItemCount() {
        return list != null ? list.size() : 0;
        }

public class Myholder extends RecyclerView.ViewHolder {
    RelativeLayout rl_left,rl_right;
    View view1,view2;
    LinearLayout ll_distance,ll_avgspeed;
    TextView tv_header,tv_distkey,tv_dist,tv_km,tv_avgspeed,tv_kmh,tv_duration,tv_avgspd;
    CharSequence kmhText,distkeyText,avgspdText;

    public Myholder(@NonNull View itemView) {
        super(itemView);
        tv_header =itemView.findViewById(R.id.tv_header);
        tv_distkey =itemView.findViewById(R.id.tv_distkey);
        tv_dist = itemView.findViewById(R.id.tv_dist);
        tv_km = itemView.findViewById(R.id.tv_km);
        tv_avgspeed = itemView.findViewById(R.id.tv_avgspeed);
        tv_kmh = itemView.findViewById(R.id.tv_kmh);
        tv_duration = itemView.findViewById(R.id.tv_duration);
        tv_avgspd = itemView.findViewById(R.id.tv_avgspd);
        ll_distance = itemView.findViewById(R.id.ll_distance);
        ll_avgspeed = itemView.findViewById(R.id.ll_avgspeed);
        view1 = itemView.findViewById(R.id.view1);
        view2 = itemView.findViewById(R.id.view2);
        rl_left = itemView.findViewById(R.id.rl_left);
        rl_right = itemView.findViewById(R.id.rl_right);
        // The layout's initial label texts are saved once per holder, so onBindViewHolder can put
        // them back after a count-based bind has replaced them.
        kmhText = tv_kmh.getText();
        distkeyText = tv_distkey.getText();
        avgspdText = tv_avgspd.getText();

    }
}
public interface GetRoundInterface {
    public void getRoundName(String challenge_name);
}
        }
