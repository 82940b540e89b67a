/*
 * A vertical linear layout manager whose smooth scrolls run at a fixed, density-scaled pace
 * instead of the default speed.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManger extends LinearLayoutManager {

    private Context mContext;


    public CustomLinearLayoutManger(Context mContext) {
        super(mContext);
        this.mContext = mContext;

    }


    @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            // The default scroller started here is replaced at once by startSmoothScroll below,
            // which stops any scroller already running.
            super.smoothScrollToPosition(recyclerView, state, position);
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext){
                private static final float SPEED = 80f;
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel. At 480 dpi that is 80/480, about 0.17 ms, so
                    // a 1200-pixel scroll takes roughly 200 ms.
                    return SPEED / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
    }

}
