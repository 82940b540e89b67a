/*
 * CoordinatorLayout behaviour that slides a BottomNavigationView off screen while content scrolls
 * down and back while it scrolls up. It claims only vertical nested scrolls; onNestedPreScroll
 * then chooses hide or show from the sign of dy and animates translationY.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * This two-argument constructor is the one CoordinatorLayout uses when the behaviour is named
     * in a layout attribute.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNav,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Declares a dependency on every FrameLayout sibling; no dependent-view callback is
        // overridden, so the dependency does not move the bar.
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNav,
                                  View target, int dx, int dy, int[] consumed) {
        // Example: dy = 12 slides the bar down by its full height, dy = -5 brings it back to 0,
        // and dy = 0 leaves it where it is. consumed is never written, so the content still
        // receives the full scroll.
        if (dy < 0) {
            showBottomNavigationView(bottomNav);
        } else if (dy > 0) {
            hideBottomNavigationView(bottomNav);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }
}
