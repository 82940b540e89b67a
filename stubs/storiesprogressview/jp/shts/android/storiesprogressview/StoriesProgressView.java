// Stand-in for jp.shts.android:storiesprogressview (not served): a row of story progress bars, only the view itself.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StoriesProgressView extends LinearLayout {

    public StoriesProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
