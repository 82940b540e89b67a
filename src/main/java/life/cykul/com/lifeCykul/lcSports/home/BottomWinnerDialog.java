/*
 * Shows a bottom-sheet congratulation card with the user's stored profile picture and three lines
 * of text in a decorative font. setupDialog does all the view work: it inflates the layout, makes
 * the sheet's container transparent, loads the picture with Glide and applies the typeface.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class BottomWinnerDialog extends BottomSheetDialogFragment
{
    Context context;

    /**
     * The image is fitted to the center at a fixed 450×401 size, and the placeholder drawable
     * shows if loading fails.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter()
            .error(R.drawable.placeholder).override(450, 401);


    public static BottomWinnerDialog newInstance() {
        return new BottomWinnerDialog();
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void setupDialog(final Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);
        // context comes from the host activity and is set only here, so it is valid only while the
        // fragment is attached.
        context = getActivity();
        View mview = View.inflate(getContext(), R.layout.bottom_winnerdialog, null);
        dialog.setContentView(mview);
        dialog.setCancelable(true);
        ( (View) mview.getParent() ).setBackgroundColor( Color.TRANSPARENT );
        TextView leaguename = mview.findViewById(R.id.leaguename);
        TextView congrattext = mview.findViewById(R.id.congrattext);
        TextView congrattext1 = mview.findViewById(R.id.congrattext1);
        TextView congrattext2 = mview.findViewById(R.id.congrattext2);
        TextView name = mview.findViewById(R.id.name);
        CircleImageView iv_photo = mview.findViewById(R.id.iv_photo);

        // The picture source is whatever string is stored under "Profilepic"; if the load fails,
        // Glide shows the placeholder.
        String profilePic = PrefController.loadPreferences("Profilepic", "Profile", context);
        Glide.with(context).load(profilePic).apply(myOptions).into(iv_photo);


        // The font resource is loaded and applied to the three congratulation text views.
        Typeface tf = ResourcesCompat.getFont(context, R.font.berkshireswash_regular);
        congrattext.setTypeface(tf);
        congrattext1.setTypeface(tf);
        congrattext2.setTypeface(tf);
    }

}
