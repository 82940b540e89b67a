package life.cykul.com.lifeCykul;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the app's fonts on every TextView (buttons and edit texts included) under a view:
 * overrideFonts the regular font, overrideFonts2 the display font.
 */
public class overrideFonts {

    public void overrideFonts(Context context, View v) {
        apply(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontname)), v);
    }

    public void overrideFonts2(Context context, View v) {
        apply(Typeface.createFromAsset(context.getAssets(), "fonts/AllerDisplay.ttf"), v);
    }

    private void apply(Typeface typeface, View v) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(typeface, group.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(typeface);
        }
    }
}
