/*
 * Shows a bottom sheet for one donor with the donor's name and two actions: open the donor's
 * profile, or thank the donor. newInstance stores the donor on the fragment, onAttach takes the
 * host activity as the thanks callback, and setupDialog inflates the layout and wires both
 * actions.
 */
package life.cykul.com.lifeCykul.donation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

public class BottomDonorclickOption extends BottomSheetDialogFragment {

    Context context;
    DonerModel donerModel;
    DonationThankInterface donationThankInterface;
    /**
     * The donor is stored directly on the fragment and must be set here before the dialog is
     * built, because setupDialog reads its name and IDs.
     */
    public static BottomDonorclickOption newInstance(Context context,DonerModel donerModel){
        BottomDonorclickOption fragment = new BottomDonorclickOption();
        fragment.context=context;
        fragment.donerModel=donerModel;
        return fragment;
    }


    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The host activity must implement DonationThankInterface, or this cast throws
        // ClassCastException as soon as the sheet attaches.
        donationThankInterface = (DonationThankInterface) context;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Replaces the context passed to newInstance with the attached activity, which the Toast
        // and the profile Intent then use.
        context=getActivity();
        View contentView = View.inflate(getContext(), R.layout.bottom_donor_option, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // Set the background color of the parent view to transparent
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        LinearLayout profile =(LinearLayout) contentView.findViewById(R.id.profile);
        LinearLayout thanks =(LinearLayout) contentView.findViewById(R.id.thanks);

        TextView name=contentView.findViewById(R.id.name);
        name.setText(donerModel.getName());
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("donordata",donerModel.getRiderID()+","+donerModel.getMobile());

                // A donor with an empty rider ID gets only a toast and the sheet stays open;
                // otherwise the sheet closes and the profile screen opens with the donor's mobile
                // number as the friendnum extra.
                if (donerModel.getRiderID().equals("")){
                    Toast.makeText(context, "Profile not found", Toast.LENGTH_SHORT).show();
                }else {
                    dialog.dismiss();
                    Intent intent=new Intent(context, FriendProfileActivity.class);
                    intent.putExtra("friendnum",donerModel.getMobile());
                    startActivity(intent);
                }
            }
        });

        thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, and the host activity then handles the thanks
                // through thankclick.
                dialog.dismiss();
                donationThankInterface.thankclick();
            }
        });

    }

}
