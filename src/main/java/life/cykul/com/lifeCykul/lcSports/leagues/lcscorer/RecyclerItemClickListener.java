/*
 * Turns touches on a RecyclerView into row taps and long presses by feeding each intercepted event
 * to a GestureDetector. A tap is reported from onInterceptTouchEvent when the detector marks the
 * up event as a single tap. A long press is reported from the detector's own callback. Because
 * onInterceptTouchEvent always returns false, the RecyclerView keeps its scrolling.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap or a long press on a RecyclerView row, with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent return true for the up event of a tap, and
                // onInterceptTouchEvent uses that result as its signal to report the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up again from the press point, so a press between rows finds
                // no child and reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    // getChildAdapterPosition can give -1 (RecyclerView.NO_POSITION) for a row
                    // with no adapter position, so callers must check the position.
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // The touch is only watched, so the row's own click listener still gets the tap.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
