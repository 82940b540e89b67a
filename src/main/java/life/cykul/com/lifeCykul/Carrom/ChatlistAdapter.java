/*
 * Binds a list of ChatModel entries to rows inflated from chatlistnew, where each row holds two
 * alternate layouts and only one is shown at a time. An entry whose status equals the stored
 * "riderID" preference uses lay2 and title1, and every other entry uses lay1 and title. The
 * adapter reads the list given to its constructor directly, so callers that change that public
 * list must notify the adapter themselves.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class ChatlistAdapter extends RecyclerView.Adapter<ChatlistAdapter.CviewHolder> {
    Context context;
    public List<ChatModel> list;
    List<ChatModel> filterList=new ArrayList<>();



    public ChatlistAdapter(Context context, List<ChatModel> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.chatlistnew,parent,false);
        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, int position) {
        final ChatModel model=list.get(position);
        // The preference is read again on every bind rather than cached, so a changed riderID
        // takes effect on the next rebind; getStatus must not return null or the equals call
        // throws.
        if (!model.getStatus().equals(PrefController.loadPreferences("riderID","cykul",context))){
            // Both layouts are set on each bind because a recycled holder keeps the visibility
            // from the row it showed before.
            holder.lay1.setVisibility(View.VISIBLE);
            holder.lay2.setVisibility(View.GONE);
            holder.tv_name.setText(model.getName());
        }
        else {
            holder.lay2.setVisibility(View.VISIBLE);
            holder.lay1.setVisibility(View.GONE);
            holder.tv_name1.setText(model.getName());
        }

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return list.size();
    }

    RequestOptions myOptions = new RequestOptions()
            .fitCenter()
            .error(R.drawable.placeholder)
            .override(450, 401);
    public class CviewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay1,lay2;
        TextView tv_name1,tv_name;
        ImageView img,img1;

        public CviewHolder(View view) {
            super(view);
            lay1=view.findViewById(R.id.lay1);
            lay2=view.findViewById(R.id.lay2);
            tv_name1=view.findViewById(R.id.title1);
            tv_name=view.findViewById(R.id.title);
            img=view.findViewById(R.id.img);
            img1=view.findViewById(R.id.img1);
        }
    }
}
