/*
 * Shows fitness goals in a RecyclerView, one row per MyRideModel, with the goal's date range,
 * activity name, achieved and target amounts with a unit, and an icon. The adapter does not edit
 * or delete anything itself. Each row's edit and delete buttons open a Yes/No confirmation dialog.
 * Only on Yes is the row's model passed, with the string "edit" or "delete", to the MatchInteface
 * callback supplied to the constructor, which does the real work.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.filter.Carromfilter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

public class MyFitnessGoalsAdapter extends RecyclerView.Adapter<MyFitnessGoalsAdapter.MyHolder> {
    /**
     * Rows read by onBindViewHolder and getItemCount. The field is public, so a caller can replace
     * or change it, but must then notify the adapter itself.
     */
    public List<MyRideModel> list;
    List<MyRideModel> filterList = new ArrayList<>();
    /**
     * One Glide options object shared by every row: an icon that fails to load shows the
     * placeholder drawable.
     */
    RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.placeholder);
    Carromfilter filter;
    private Context context;
    private MatchInteface matchInteface;

    /**
     * Keeps the caller's list by reference, so later changes to it appear after a notify call. The
     * callback must be non-null, since both confirm dialogs call it.
     */
    public MyFitnessGoalsAdapter(Context context, List<MyRideModel> list, MatchInteface matchInteface) {
        this.context = context;
        this.list = list;
        this.matchInteface = matchInteface;
        this.filterList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent so the row's layout params resolve, but with attach false so
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.myfitnessgoal_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final MyRideModel myRideModel = list.get(position);
        // Dates arrive as yyyy-MM-dd strings and are reformatted with "MMM dd,yyyy": a
        // three-letter month, a two-digit day, a comma, then the four-digit year, for example "Mar
        // 05,2024 to Mar 31,2024".
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = inputDateFormat.parse(myRideModel.getStartdate());
            Date endDate = inputDateFormat.parse(myRideModel.getEnddate());
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM dd,yyyy");
            String str_startDate = outputDateFormat.format(startDate);
            String str_endDate = outputDateFormat.format(endDate);
            holder.tv_date.setText(str_startDate + " to " + str_endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_activity.setText(myRideModel.getActivity());

        // activityBase chooses the unit, compared without regard to case. "map" gives KMs and
        // "CountBased" gives sets; anything else gives h. For example, target 5 with base MAP
        // shows "5 KMs". activityBase must be non-null.
        String activityBase=myRideModel.getActivityBase();
        if (activityBase.equalsIgnoreCase("map")){
            holder.tv_archivedtarget.setText(myRideModel.getArchivedtarget()+" KMs");
            holder.tv_target.setText(myRideModel.getTarget()+" KMs");
        }else  if (activityBase.equalsIgnoreCase("CountBased")){
            holder.tv_archivedtarget.setText(myRideModel.getArchivedtarget()+" sets");
            holder.tv_target.setText(myRideModel.getTarget()+" sets");
        }else {
            holder.tv_archivedtarget.setText(myRideModel.getArchivedtarget()+" h");
            holder.tv_target.setText(myRideModel.getTarget()+" h");
        }

        // Runs after the unit branch so it replaces the "null KMs" (or sets or h) text that string
        // concatenation produces when the achieved value is missing.
        if (myRideModel.getArchivedtarget() == null)
        {
            holder.tv_archivedtarget.setText("--");
        }

        // A null or empty icon URL sets the placeholder directly without starting a Glide load.
        // Any other value is loaded through requestOptions.
        String url = myRideModel.getActivityIcon();
        if (url != null) {
            if (url.equalsIgnoreCase("") && url.isEmpty()) {
                holder.iv_activity.setImageResource(R.drawable.placeholder);
            } else {
                Glide.with(context).load(url).apply(requestOptions).into(holder.iv_activity);
            }
        } else {
            holder.iv_activity.setImageResource(R.drawable.placeholder);
        }

        // Both buttons follow the same pattern: build a dialog on context, dismiss it and report
        // to the callback on Yes, and only dismiss on No. context must be able to host a dialog,
        // such as an Activity.
        holder.bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure! you want to edit the goal?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passes the model captured at bind time rather than a position, so the
                        // callback gets this row's object even if rows shift before Yes is tapped.
                        matchInteface.matchClick(myRideModel, "edit");
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure! you want to delete the goal?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removal is left to the callback. The adapter does not change list or
                        // notify itself, so the caller must do both.
                        matchInteface.matchClick(myRideModel, "delete");
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Lets the host receive a row's model together with the action string, which is "edit" or
     * "delete".
     */
    public interface MatchInteface {
        void matchClick(MyRideModel myRideModel, String from);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout so each bind reuses them. bt_edit and
     * bt_delete are TextViews that act as buttons.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_activity, tv_archivedtarget, tv_target;
        TextView bt_edit, bt_delete;
        ImageView iv_activity;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_activity = itemView.findViewById(R.id.tv_activity);
            tv_archivedtarget = itemView.findViewById(R.id.tv_archivedtarget);
            tv_target = itemView.findViewById(R.id.tv_target);
            bt_edit = itemView.findViewById(R.id.bt_edit);
            bt_delete = itemView.findViewById(R.id.bt_delete);
            iv_activity = itemView.findViewById(R.id.iv_activity);
        }
    }
}
