/*
 * Swipe-only touch callback for a RecyclerView: drags never reorder rows, and a finished swipe is
 * passed to the listener with the swiped row's adapter position. For Comment_Adapter rows every
 * drawing hook moves only the holder's viewForeground and resets it when the gesture ends. Other
 * holders get the default whole-item drawing and clearing.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for the comment list: only the row's foreground moves with the finger, so the
 * background (delete hint) shows beneath it; a finished swipe is handed to the listener.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Receives each completed swipe; it is final and set once in the constructor.
     */
    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so no row is ever reordered by dragging.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only comment rows get the selected state on their foreground; for other holders, and
        // when the selection ends with a null holder, nothing is done.
        if (viewHolder instanceof Comment_Adapter.SViewHolder) {
            getDefaultUIUtil().onSelected(((Comment_Adapter.SViewHolder) viewHolder).viewForeground);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof Comment_Adapter.SViewHolder) {
            // Draws only the foreground translated by dX, leaving the row's background in place
            // beneath it.
            getDefaultUIUtil().onDraw(c, recyclerView, ((Comment_Adapter.SViewHolder) viewHolder).viewForeground,
                    dX, dY, actionState, isCurrentlyActive);
        } else {
            // Any other holder is drawn by the default callback, which moves the whole item.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof Comment_Adapter.SViewHolder) {
            // Mirrors onChildDraw for the over-draw pass, so both passes move the same view.
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((Comment_Adapter.SViewHolder) viewHolder).viewForeground,
                    dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof Comment_Adapter.SViewHolder) {
            // Resets the foreground's translation when the gesture ends, so a reused comment row
            // is not left shifted.
            getDefaultUIUtil().clearView(((Comment_Adapter.SViewHolder) viewHolder).viewForeground);
        } else {
            super.clearView(recyclerView, viewHolder);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position comes from getAdapterPosition at swipe time and can be
        // RecyclerView.NO_POSITION if the adapter changed before layout caught up, so listeners
        // must check it.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    /**
     * Implemented by the screen that owns the list, which decides what a swipe does to the row.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
