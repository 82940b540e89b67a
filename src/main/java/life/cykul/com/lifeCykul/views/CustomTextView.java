/*
 * A TextView that loads the asset font named by the fontname string and applies it in the
 * two-argument constructor used by XML inflation.
 */
package life.cykul.com.lifeCykul.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import life.cykul.com.lifeCykul.R;

/**
 * A TextView in the app's regular font.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied after super, so it overrides any typeface set through XML attributes.
        setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontname)));
    }
}
