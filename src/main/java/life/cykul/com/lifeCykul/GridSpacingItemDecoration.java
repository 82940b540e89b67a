package life.cykul.com.lifeCykul;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example, spanCount 3 and spacing 30: left/right are 30/10, 20/20, 10/30, so every
            // gap and both edges are 30. Integer division can leave a pixel off when spacing isn't
            // divisible by spanCount.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)


            if (position < spanCount) {
                outRect.top = spacing; // item top
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Same example: 0/20, 10/10, 20/0, so inner gaps are 30 and outer edges 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Only rows after the first get a top gap, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
