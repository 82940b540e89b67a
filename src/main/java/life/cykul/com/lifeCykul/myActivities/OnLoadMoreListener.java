/*
 * Single-method callback: implementers receive a no-argument signal, returning nothing.
 */
package life.cykul.com.lifeCykul.myActivities;

public interface OnLoadMoreListener {

    void onLoadMore();
}
