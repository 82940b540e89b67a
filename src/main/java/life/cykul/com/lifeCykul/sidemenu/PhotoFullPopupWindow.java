/*
 * A full-screen black popup showing one picture, either a bitmap already in hand or an image Glide
 * loads from a URL. All the work happens in the constructor: it inflates the layout as content,
 * wires the close button, picks the image source and then shows itself over the anchor's window.
 * Callers only construct it, and the layout must hold views with ids image and ib_close.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import life.cykul.com.lifeCykul.R;

/**
 * A full-screen popup showing one picture (from its URL, or the given bitmap), shown over the
 * anchor view as soon as it is made; the close button dismisses it.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    View view;
    Context mContext;
    ImageView photoView;
    ImageButton closeButton;

    public PhotoFullPopupWindow(Context ctx, int layout, View v, String imageUrl, Bitmap bitmap) {
        // Inflated with a null root since a popup has no parent; MATCH_PARENT in both directions
        // makes it fill the window.
        super(((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = ctx;
        view = getContentView();
        setOutsideTouchable(true);
        // Focusable lets the popup take key events such as back, and the black drawable fills the
        // screen around the photo.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        photoView = view.findViewById(R.id.image);
        closeButton = view.findViewById(R.id.ib_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A given bitmap wins; the URL is used only when bitmap is null, and a failed load shows
        // the placeholder drawable, fit to the view's centre.
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            Glide.with(ctx).load(imageUrl)
                    .apply(new RequestOptions().fitCenter().error(R.drawable.placeholder))
                    .into(photoView);
        }

        // Shown last, once content and listeners are set; v only supplies the window, and centre
        // gravity with zero offsets places the full-size popup over it.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
