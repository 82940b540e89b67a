/*
 * Loads the font file named by the fontname string resource from assets and applies it with the
 * bold style, both in code and when inflated from XML.
 */
package life.cykul.com.lifeCykul.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import life.cykul.com.lifeCykul.R;

/**
 * A TextView in the app's regular font, bold.
 */
public class CustomBoldTextView extends AppCompatTextView {

    public CustomBoldTextView(Context context) {
        this(context, null);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the asset lacks a bold face, TextView synthesizes bold. A missing asset makes
        // construction throw.
        setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontname)), Typeface.BOLD);
    }
}
