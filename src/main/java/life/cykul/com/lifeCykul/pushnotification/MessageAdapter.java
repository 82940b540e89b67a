/*
 * Backs a RecyclerView list of Message objects. Each row is inflated from the event_flow_style
 * layout and gets the app's font override. It then shows the message text in the title view and
 * its time string in the date view. The adapter reads the list it was given directly, so the row
 * count and contents follow whatever that list holds when the RecyclerView asks for them.
 */
package life.cykul.com.lifeCykul.pushnotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    int i=0;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView discription,date;


        public MyViewHolder(View view) {
            super(view);
            discription = (TextView)view. findViewById(R.id.title);
            date = (TextView)view. findViewById(R.id.date);

        }
    }

    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    private ArrayList<Message> eventNotification;

    public MessageAdapter(ArrayList<Message> eventNotification, Context context) {
        this.eventNotification = eventNotification;
        this.context = context;
    }

    @Override
    public MessageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_flow_style, parent, false);
        // The font override runs once per inflated row rather than per bind, because recycled
        // holders keep their views and styling.
        new overrideFonts().overrideFonts(context,itemView);
        return new MessageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageAdapter.MyViewHolder holder, int position) {
        Message log = eventNotification.get(position);
        String time=log.getTime();

        holder.date.setText(time);
        holder.discription.setText(log.getMessage());
    }

    @Override
    public int getItemCount() {
        return eventNotification.size();
    }
}
