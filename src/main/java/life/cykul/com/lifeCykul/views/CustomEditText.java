/*
 * An EditText that loads the asset font named by the fontname string and applies it in the
 * two-argument constructor, which both entry points reach.
 */
package life.cykul.com.lifeCykul.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import life.cykul.com.lifeCykul.R;

/**
 * An EditText in the app's regular font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are passed to super first; the asset font then replaces any typeface they
        // set.
        setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontname)));
    }
}
