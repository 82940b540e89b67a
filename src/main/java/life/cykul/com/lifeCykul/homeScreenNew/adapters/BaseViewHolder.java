/*
 * Base holder that records the bound position and asks subclasses to reset their views before each
 * bind.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private  int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Stores the position before calling clear, so clear can already read getCurrentPosition.
     */
    public void onBind(int position) {

        mCurrentPosition = position;
        clear();

    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    protected abstract void clear();
}
