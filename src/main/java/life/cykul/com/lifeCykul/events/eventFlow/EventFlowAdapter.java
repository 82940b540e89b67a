/*
 * Shows a list of EventFlowModal entries as rows inflated from event_flow_card, putting each
 * entry's description in the title view and its value in the time view. The adapter keeps a
 * reference to the list it is given, so row count and bound text follow that list, and the owner
 * must notify or reset the adapter after changing it.
 */
package life.cykul.com.lifeCykul.events.eventFlow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class EventFlowAdapter extends RecyclerView.Adapter<EventFlowAdapter.MyViewHolder> {


    private List<EventFlowModal> eventFlowList;
    int i = 0;
    /**
     * Looks up both text views once per inflated row, so rebinding a recycled row only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  discription, time;

        public MyViewHolder(View view) {
            super(view);

            discription = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time_text);

        }
    }


    public EventFlowAdapter(List<EventFlowModal> eventFlowList) {
        this.eventFlowList = eventFlowList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_flow_card, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        EventFlowModal eventFlowModal = eventFlowList.get(position);
        holder.discription.setText(eventFlowModal.getDiscription());
        holder.time.setText(eventFlowModal.getValue());


    }

    @Override
    public int getItemCount() {
        return eventFlowList.size();
    }
}
