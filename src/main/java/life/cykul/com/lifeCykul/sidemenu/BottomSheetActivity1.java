/*
 * Bottom sheet offering two text choices. The first is labelled from the "edttext" argument; the
 * second is the layout's own unfollow label. Tapping either sends that choice's visible text to
 * the host activity through OnDataPass, then dismisses the sheet. The host must implement
 * OnDataPass. newInstance sets no arguments, so callers must call setArguments with "edttext"
 * before showing, or setupDialog fails on a null bundle.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;

public class BottomSheetActivity1 extends BottomSheetDialogFragment {

    String challengeID = "", tabsOrder = "";
    Context context;
    OnDataPass dataPasser;

    public static BottomSheetActivity1 newInstance() {

        return new BottomSheetActivity1();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs on attach, so a host that does not implement OnDataPass fails as soon as
        // the sheet is added.
        dataPasser= (OnDataPass) context;
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = 19)
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        context = getActivity();
        Bundle mArgs = getArguments();
        String myValue = mArgs.getString("edttext");
        View view = View.inflate(getContext(), R.layout.follow_bottem_activity, null);
        dialog.setContentView(view);
        // Adjust-pan makes the soft keyboard pan the host activity's window instead of resizing
        // it. This setting changes the activity's window, not the dialog's.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        final TextView tv_name = (TextView) view.findViewById(R.id.block);
        tv_name.setText(myValue);
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host receives the displayed text, here the "edttext" value, so it tells the
                // choices apart by their labels.
                dataPasser.dataPass(tv_name.getText().toString());
                dismiss();
            }
        });

        final TextView tv_unfollow = (TextView) view.findViewById(R.id.unfollow);
        tv_unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataPasser.dataPass(tv_unfollow.getText().toString());
                dismiss();

            }
        });



    }
}
