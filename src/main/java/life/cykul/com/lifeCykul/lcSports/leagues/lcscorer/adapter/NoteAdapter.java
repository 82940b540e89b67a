/*
 * Lists notes by reusing the player-row layout. Each bind hides the row's number view and divider
 * line, shows its bullet image, and puts the trimmed note text into the view that the layout names
 * for a player's name.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.AviewHolder> {
    public List<DataList> lists;
    Context context;

    public NoteAdapter(Context context, List<DataList> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_players_list, viewGroup, false);
        return new NoteAdapter.AviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteAdapter.AviewHolder aviewHolder, int i) {
        DataList DataList = lists.get(i);

        // PlayerAllDataAdapter uses the same row layout and shows a position in the number view.
        // Here that view and the divider are hidden, and the bullet image is shown in their place.
        aviewHolder.tvPlayerID.setVisibility(View.GONE);
        aviewHolder.viewline.setVisibility(View.GONE);
        aviewHolder.pointimage.setVisibility(View.VISIBLE);
        // Trimming drops leading and trailing whitespace, so a note made only of spaces shows as
        // an empty row.
        aviewHolder.notetext.setText(DataList.getNote().trim());
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list.
        return lists.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {

        TextView notetext, tvPlayerID;
        LinearLayout linearLayout;
        View viewline;
        ImageView pointimage;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            // Despite its name, this field holds the layout's player-name view, which here shows
            // the note.
            notetext = (TextView) itemView.findViewById(R.id.tvPlayerName);
            tvPlayerID = (TextView) itemView.findViewById(R.id.tvPlayerID);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.playerlayout);
            viewline = (View)itemView.findViewById(R.id.viewline);
            pointimage  = (ImageView) itemView.findViewById(R.id.pointimage);
        }
    }
}
