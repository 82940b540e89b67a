/*
 * Binds a list of ImportPojo entries to card_import rows in a RecyclerView and reports user
 * actions back through ImportOptionInterface. Each row shows the entry's title and image and,
 * depending on its login value, either an arrow or a "more" icon whose popup offers logout.
 * Tapping the row calls optionclick, and choosing logout calls logoutclick.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class ImportAdapter extends RecyclerView.Adapter<ImportAdapter.Myholder> {

    private Context context;
    /**
     * The caller's list object is kept by reference, so later changes to it appear once the caller
     * notifies the adapter.
     */
    private List<ImportPojo> list;
    /**
     * Glide shows the placeholder when an image URL fails to load.
     */
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder);
    ImportOptionInterface importOptionInterface;


    public ImportAdapter(Context context, List<ImportPojo> letestEventsList, ImportOptionInterface importOptionInterface) {
        this.context = context;
        this.list = letestEventsList;
        this.importOptionInterface=importOptionInterface;


    }

    @NonNull
    @Override
    public ImportAdapter.Myholder onCreateViewHolder(@NonNull ViewGroup parent, final int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_import, parent, false);
        return new ImportAdapter.Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, final int pos) {
        final ImportPojo ImportPojo = list.get(pos);

        holder.title.setText(ImportPojo.getTitle());

        // getImage() must not return null, since it is trimmed. A blank string such as "  " trims
        // to empty, skips Glide and sets the placeholder directly.
        String images = ImportPojo.getImage().trim();

        if (!images.isEmpty()) {
            Glide.with(context).load(images).apply(myOptions).into(holder.image);
        } else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
        }

        // The row tap passes the bound entry itself to the host through optionclick.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importOptionInterface.optionclick(ImportPojo);
            }
        });

        // login 0 shows the arrow; any other value, such as 1, shows the more icon that leads to
        // logout.
        if(ImportPojo.getLogin() == 0)
        {
            holder.more.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.arrow.setVisibility(View.GONE);
            holder.more.setVisibility(View.VISIBLE);
        }

        holder.more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is anchored to the more icon and inflated from menu_logout. Only the
                // logout item triggers a callback, and returning false leaves the click
                // unconsumed.
                PopupMenu popup = new PopupMenu(context, holder.more);
                popup.inflate(R.menu.menu_logout);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.logout:
                                importOptionInterface.logoutclick(ImportPojo);
                                break;
                        }
                        return false;
                    }
                });

                popup.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return list.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout relativeLayout;
        ImageView image,more,arrow;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            image = itemView.findViewById(R.id.image);
            more = itemView.findViewById(R.id.more);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }

    /**
     * Implemented by the host screen: optionclick handles a row tap, and logoutclick handles the
     * popup's logout item.
     */
    public interface ImportOptionInterface{
        public void logoutclick(ImportPojo importPojo);
        public void optionclick(ImportPojo importPojo);
    }
}
