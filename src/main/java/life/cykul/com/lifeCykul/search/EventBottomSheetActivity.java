/*
 * Bottom sheet with two rows, each opening EventRegistration for a different event. setupDialog
 * inflates the layout, applies the app fonts and installs it as the dialog content. It then wires
 * each row to start the activity with a fixed challengeID, category and name extra. The activity
 * captured in setupDialog is reused by both click handlers to build the intent and to read the
 * name strings.
 */
package life.cykul.com.lifeCykul.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class EventBottomSheetActivity extends BottomSheetDialogFragment {
    Context context;
    RelativeLayout rl_joy,rl_sign;

    public static EventBottomSheetActivity newInstance() {
        EventBottomSheetActivity fragment = new EventBottomSheetActivity();
        return fragment;
    }


    /**
     * Content is built here rather than in onCreateView, so the view exists only once the dialog
     * has been set up.
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The click handlers use this stored activity, so they rely on the fragment still being
        // attached when a row is tapped.
        context=getActivity();
        View view = View.inflate(getContext(), R.layout.event_registartion_layout, null);

        // Fonts are applied to the inflated tree before it becomes the dialog content.
        new overrideFonts().overrideFonts2(getActivity(),view);

        dialog.setContentView(view);

        rl_joy=(RelativeLayout)view.findViewById(R.id.rl_joy);
        rl_sign=(RelativeLayout)view.findViewById(R.id.rl_sign);

        // The joy row sends category "joy" with the joy_rider string as the name.
        rl_joy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent=new Intent(context,EventRegistration.class);
              intent.putExtra("challengeID","JR2019");
              intent.putExtra("category","joy");
              intent.putExtra("name",context.getString(R.string.joy_rider));
              startActivity(intent);
            }
        });

        // The signature row sends category "signature" with the signature_rider string as the
        // name.
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,EventRegistration.class);
                intent.putExtra("challengeID","SR2019");
                intent.putExtra("category","signature");
                intent.putExtra("name",context.getString(R.string.signature_rider));
                startActivity(intent);
            }
        });

    }




}
