/*
 * Lists carrom issue names, one card per CarromModel, and reports a tapped card to the
 * IssueInterface passed to the constructor. The adapter keeps no selection of its own; the
 * callback receives the whole model and the caller decides what to do with it.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

public class RectifyAdapter extends RecyclerView.Adapter<RectifyAdapter.Myholder> {
    private Context context;
    private List<CarromModel>list;
    IssueInterface issueInterface;
    private int selectedItem;

    public RectifyAdapter(Context context, List<CarromModel> list, IssueInterface issueInterface) {
        this.context = context;
        this.list = list;
        this.issueInterface=issueInterface;
        selectedItem=0;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.carrom_isses_adapter,parent,false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myholder myholder, int position) {
        final CarromModel carromModel =list.get(position);
        myholder.tv_text.setText(carromModel.getIssuename());
        // A new listener is attached on every bind and captures this position's model, so a
        // recycled card always reports the item it currently shows.
        myholder.cv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 issueInterface.getissuename(carromModel);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return list!=null?list.size():0;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView tv_text;
        CardView cv_card;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            tv_text=itemView.findViewById(R.id.tv_text);
            cv_card=itemView.findViewById(R.id.cv_card);

        }
    }

    /**
     * Click callback; getissuename runs on the UI thread each time a card is tapped, with that
     * card's model.
     */
    public interface IssueInterface{
        public void getissuename(CarromModel carromModel);
    }
}
