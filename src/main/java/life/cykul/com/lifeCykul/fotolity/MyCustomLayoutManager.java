/*
 * A vertical LinearLayoutManager whose smooth scrolls run at a fixed, density-based pace.
 * smoothScrollToPosition builds a LinearSmoothScroller that asks this manager which way to scroll
 * and overrides how long each pixel takes.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyCustomLayoutManager extends LinearLayoutManager {
    private Context mContext;
    /**
     * Time taken to scroll one inch; a larger value gives a slower scroll.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    public MyCustomLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to LinearLayoutManager so the scroller knows which way to move toward
                // a target that is not yet laid out.
                return MyCustomLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            //This controls the scroll speed, scaled by the screen density
            @Override
            protected float calculateSpeedPerPixel
            (DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel: at 480 dpi, 50 / 480 is about 0.104 ms, so
                // scrolling 1000 pixels takes about 104 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
