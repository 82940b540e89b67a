/*
 * Bottom sheet that edits one floor of a stairwell: its name and the steps above it. Through
 * newInstance the caller hands in the row position, its own list and adapter, the current values,
 * and the names already used by other floors. setupDialog then builds the view and pre-fills it.
 * On update the input is checked and compared with the current values and the existing names. The
 * sheet then either just closes, shows a duplicate warning, or lets updateData replace the list
 * entry, write the database and refresh the adapter.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;

public class BottomSheetFloorsActivity extends BottomSheetDialogFragment {
    TextView tv_label;
    Button btn_update;
    EditText et_floors, et_above;
    /**
     * list and adapter are the caller's own objects, so edits made here change what the caller
     * displays.
     */
    List<AssignedDataModel> list;
    QRCodeAdapter2 adapter;
    Context context;
    int labelNo,position;
    String floorName,stepsBelow,stepsAbove,QRcode,clickedChallengeID;
    StairDatabaseHelper myDB;
    ArrayList<String> floorNameList;
    String selectedStairwellName;

    public static BottomSheetFloorsActivity newInstance(int position,List<AssignedDataModel> listData,QRCodeAdapter2 adapte, int labelNo, String floorName, String stepsBelow, String stepsAbove, ArrayList<String> floorNameList, String selectedStairwellName,String clickedChallengeID,String QRcode){
        BottomSheetFloorsActivity f = new BottomSheetFloorsActivity();
        f.position = position;
        f.list = listData;
        f.adapter = adapte;
        f.labelNo = labelNo;
        f.floorName = floorName;
        f.stepsAbove = stepsAbove;
        f.stepsBelow = stepsBelow;
        f.floorNameList = floorNameList;
        f.selectedStairwellName = selectedStairwellName;
        f.clickedChallengeID = clickedChallengeID;
        f.QRcode = QRcode;
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The context and the database helper are created when the dialog is set up, since
        // setupDialog runs only once the fragment is attached.
        context = getActivity();
        myDB = new StairDatabaseHelper(context);
        final View view = View.inflate(getContext(), R.layout.bottom_floor_activity, null);
        dialog.setContentView(view);
        tv_label = (TextView) view.findViewById(R.id.tv_label);
        tv_label.setText("Floor No: "+labelNo);
        et_floors = (EditText) view.findViewById(R.id.et_floors);
        et_above = (EditText) view.findViewById(R.id.et_steps_above);

        // floorName and stepsAbove must be non-null, because the click handler calls
        // equalsIgnoreCase and contains on them.
        et_floors.setText(floorName);
        et_above.setText(stepsAbove);
        btn_update = (Button) view.findViewById(R.id.btn_update);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String floorNameText=et_floors.getText().toString();
                String aboveText = et_above.getText().toString();

                // The name is checked before the steps, so when both are empty only the name field
                // shows an error.
                if(floorNameText.isEmpty()){
                    et_floors.requestFocus();
                    et_floors.setError("Enter floor name");
                }else if(aboveText.isEmpty()){
                    et_above.requestFocus();
                    et_above.setError("Enter Steps for above floors");
                }else {
                    Log.e("fList",floorNameList.toString());

                    // Unchanged values close the sheet without saving; the match ignores case, so
                    // retyping "First" as "first" with the same steps saves nothing.
                    if(floorName.equalsIgnoreCase(floorNameText) && stepsAbove.equalsIgnoreCase(aboveText)){
                        dialog.dismiss();
                    }else if (floorName.contains(floorNameText)){
                        updateData(floorNameText,aboveText);
                        dialog.dismiss();

                    }else if(floorNameList.contains(floorNameText)){
                        floorDialog();
                    }else{
                        updateData(floorNameText,aboveText);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void updateData(String floorNamet, String aboveText) {
        // A new model replaces the old entry, so fields not set here, such as stepsBelow and
        // status, become null or zero in the list.
        AssignedDataModel model = new AssignedDataModel();
        model.setFloorNo(labelNo);
        model.setFloorName(floorNamet);
        model.setStepsAbove(aboveText);
        model.setQrCode(QRcode);
        model.setChallengeID(clickedChallengeID);
        model.setSelectedStairwell(selectedStairwellName);
        list.set(position,model);
        // The new values go to updateQR2Values together with labelNo and the stairwell name; both
        // the list and the database are updated before the adapter redraws.
        myDB.updateQR2Values(labelNo,floorNamet,aboveText,selectedStairwellName);
        adapter.notifyDataSetChanged();
    }

    private void floorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This Floor Name was already assigned to other floor");
        // The warning cannot be cancelled, so only OK closes it; the bottom sheet beneath stays
        // open.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
