/*
 * Asks for the next page when a list laid out by a LinearLayoutManager is scrolled to its end. The
 * subclass reports isLoading and isLastPage and fetches data in loadMoreItems. It should report
 * loading as soon as a fetch starts, because onScrolled keeps firing while the end is in view.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public static int PAGE_SIZE = 20;
    LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Example: with 20 items, 5 visible and the first at 15, 5 + 15 = 20 >= 20 triggers a
            // load. Lists shorter than PAGE_SIZE never trigger, and a first position of -1
            // (nothing laid out) is skipped.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
