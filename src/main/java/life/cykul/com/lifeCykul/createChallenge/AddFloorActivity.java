/*
 * Collects a new floor's name, step counts and QR value, checks them against the floors already
 * stored for the chosen stairwell, and then saves the new floor. The floor is placed in an
 * in-memory list at a position relative to the clicked floor, and the stairwell's rows in the
 * database are rewritten from that list. onCreate reads the existing floors through a cursor into
 * dataList, plus name and QR lists used only for duplicate checks. The QR value comes back from
 * the scanner activity through onActivityResult, once camera permission is granted. Saving deletes
 * and reinserts the whole list, sets a preference flag and closes the screen.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;

public class AddFloorActivity extends AppCompatActivity {

    EditText et_floor_name,et_steps_above,et_steps_below,et_qr_value;
    Button btnAddFlr,btn_assign;
    /**
     * floorNo and floorCount both start from the "floorNo" extra. floorCount stays fixed and
     * bounds the loops that count new floor numbers, while floorNo is overwritten in the
     * below-floor branch. newPosition is the list index where the new floor is inserted.
     */
    int floorNo,newPosition,floorCount;
    RadioGroup rg_above_below, rg_high_low;
    RadioButton rb_above, rb_below, rb_highest, rb_lowest;

    StairDatabaseHelper myDb;
    boolean isUpdateStair;
    /**
     * adapterPosition is read from preferences as text and parsed into newPosition.
     * clickedChallengeID is either the stored challenge ID when updating or the literal "CREATE".
     * Together with selectedStairwellNo, it selects which stored rows are read and later replaced.
     */
    String adapterPosition, selectedStairwellName, clickedChallengeID, selectedStairwellNo;
    String floorName, clickedFloorName;
    /**
     * dataList holds every floor of the stairwell in cursor order and is written back whole on
     * save. floorNameList and qrCodeList mirror its names and QR values only for the duplicate
     * checks, and they are not updated when a floor is inserted.
     */
    ArrayList<AssignedDataModel> dataList;
    ArrayList<String> floorNameList;
    ArrayList<String> qrCodeList;

    Context context;
    /**
     * Request code for the QR scanner result. The permission request passes the literal 20 on its
     * own, and onRequestPermissionsResult matches that literal.
     */
    int rCode=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_floor);
        // The status-bar colour calls exist only from API 21, so older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color7));
        }

        myDb=new StairDatabaseHelper(getApplicationContext());
        context = this;
        TextView toolbarName= findViewById(R.id.tv_toolbar_name);
        toolbarName.setText("Add Floor");
        // A missing extra becomes "0"; text that is not a whole number would make parseInt throw
        // NumberFormatException.
        String tempFloorNo = getIntent().getStringExtra("floorNo");
        if (tempFloorNo == null) {
            tempFloorNo = "0";
        }
        floorNo = Integer.parseInt(tempFloorNo);
        floorCount = Integer.parseInt(tempFloorNo);
        floorName = getIntent().getStringExtra("floorName");

        selectedStairwellNo = getIntent().getStringExtra("selectedStairwellNo");
        selectedStairwellName = getIntent().getStringExtra("selectedStairwellName");
        rg_above_below = findViewById(R.id.rg_above_below);
        rb_above = findViewById(R.id.rb_above);
        rb_below = findViewById(R.id.rb_below);
        String showRadio = getIntent().getStringExtra("showradio");
        // When showradio is "yes", the position choice is hidden and preset to above, and
        // newPosition is forced to 0 further down, so the new floor goes to the front of the list.
        if (showRadio.equals("yes")) {
            rb_above.setVisibility(View.GONE);
            rb_above.setChecked(true);
            rb_below.setVisibility(View.GONE);
        }
        et_floor_name = findViewById(R.id.et_floor_name);
        et_steps_above = findViewById(R.id.et_steps_above);
        et_steps_below = findViewById(R.id.et_steps_below);
        et_qr_value = findViewById(R.id.et_qr_value);

        clickedFloorName = PrefController.loadPreferences("clickedFloorName", "", getApplicationContext());

        rb_above.setText("Above "+ clickedFloorName +" Floor");
        rb_below.setText("Below "+clickedFloorName+" Floor");

        // An empty preference is treated as position 0.
        adapterPosition = PrefController.loadPreferences("adapterPosition", "", getApplicationContext());
        if (adapterPosition.equals("")) {
            adapterPosition = "0";
        }
        newPosition = Integer.parseInt(adapterPosition);

        if (showRadio.equals("yes")) {
            newPosition = 0;
        }
        Log.e("position", adapterPosition);
        btnAddFlr = findViewById(R.id.btnAdd);
        btn_assign = findViewById(R.id.btn_assign);

        // In update mode the floors are looked up under the stored challenge ID; otherwise they
        // are looked up under "CREATE".
        isUpdateStair = PrefController.getBoolean("updateStair", false, getApplicationContext());
        if (isUpdateStair) {
            clickedChallengeID = PrefController.loadPreferences("stairUpdate_chID", "", getApplicationContext());
        } else {
            clickedChallengeID = "CREATE";
        }

        dataList = new ArrayList<>();
        floorNameList = new ArrayList<>();
        qrCodeList = new ArrayList<>();

        floorNameList.clear();
        dataList.clear();

        String currentChallengeID = clickedChallengeID;
        String currentStairwellNo = selectedStairwellNo;

        // Per row, columns 1 to 5 are read as floor number, name, steps above, steps below and QR
        // value, and column 8 as the stairwell name; columns 6 and 7 are read and discarded. Each
        // model gets this screen's challenge ID and stairwell number rather than values from the
        // row.
        Cursor cursor = myDb.getAllStairWellData(currentChallengeID, currentStairwellNo);
        if (cursor.getCount() <= 0) {
            cursor.close();
        } else {
            while (cursor.moveToNext()) {
                int cFloorNo = cursor.getInt(1);
                String cFloorName = cursor.getString(2);
                String cSteps_Above = cursor.getString(3);
                String cSteps_Below = cursor.getString(4);
                String cQr_Value = cursor.getString(5);
                cursor.getString(6);
                cursor.getString(7);
                String cStairWell_Name = cursor.getString(8);

                floorNameList.add(cFloorName);
                qrCodeList.add(cQr_Value);

                AssignedDataModel model = new AssignedDataModel(cFloorNo, cFloorName, cSteps_Above, cSteps_Below,
                        cQr_Value, clickedChallengeID, selectedStairwellNo, cStairWell_Name, 0);
                dataList.add(model);

            }
        }

        btn_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs the camera. Without the grant, only the request is made here, and
                // the scanner is started from onRequestPermissionsResult once the user allows it.
                if(!isPermissionAllowed())
                {
                    requestPermission();
                }
                else{
                    Intent qrScanner=new Intent(getApplicationContext(), QRCodeScannerActivity.class);
                    qrScanner.putExtra("floorNo",floorNo);
                    qrScanner.putExtra("floorName",floorName);
                    startActivityForResult(qrScanner,rCode);
                }
            }
        });

        btnAddFlr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String flr_name = et_floor_name.getText().toString();
                String steps_above = et_steps_above.getText().toString();
                String steps_below = et_steps_below.getText().toString();
                String qr_value = et_qr_value.getText().toString();

                // Checks run in order and stop at the first failure, so one error shows per tap.
                // The name and QR checks compare exact strings against the floors loaded in
                // onCreate.
                if (flr_name.isEmpty()) {
                    et_floor_name.requestFocus();
                    et_floor_name.setError("floor name can't be empty");
                } else if (steps_above.isEmpty()) {
                    et_steps_above.requestFocus();
                    et_steps_above.setError("please enter above steps");
                } else if (steps_below.isEmpty()) {
                    et_steps_below.requestFocus();
                    et_steps_below.setError("please enter below steps");
                } else if (qr_value.isEmpty()) {
                    et_qr_value.requestFocus();
                    et_qr_value.setError("please assign QR code");
                } else if (rg_above_below.getCheckedRadioButtonId() == -1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "please select position of floor", Toast.LENGTH_SHORT);
                    toast.show();
                }else if (floorNameList.contains(flr_name)) {
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setMessage("This Floor Name was already assigned to other floor");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    android.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }else if (qrCodeList.contains(qr_value)){
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setMessage("This QR Code was already assigned to other floor");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    android.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else {
                    // The branch is chosen by whether the checked button's text contains "Above"
                    // or "Below"; onCreate builds that text around the clicked floor's name, and
                    // "Above" is tested first.
                    int selectedId_above_below = rg_above_below.getCheckedRadioButtonId();
                    RadioButton radioButton_above_below = (RadioButton) findViewById(selectedId_above_below);
                    String checkedValue = radioButton_above_below.getText().toString();

                    Log.e("data", flr_name + " " + steps_above + " " + steps_below + " " + checkedValue + " ");
                    Log.e("floor", floorCount + " " + floorNo);


                    // The loop adds one for each step from floorCount down past newPosition. This
                    // gives 1 + floorCount - newPosition when floorCount is larger, and 1
                    // otherwise; for floorCount 5 and newPosition 2 it yields 4. Existing floor
                    // numbers are not changed in this branch.
                    if (checkedValue.contains("Above")) { //above floor
                        int tempFloorNo = 1;
                        for (int j = floorCount; j > newPosition; j--) {
                            tempFloorNo++;
                        }
                        // The entered below-steps value goes into the constructor slot that the
                        // cursor load fills from column 3, and the above-steps value into the slot
                        // filled from column 4.
                        AssignedDataModel model = new AssignedDataModel(tempFloorNo, flr_name, steps_below, steps_above,
                                qr_value, clickedChallengeID, selectedStairwellNo, selectedStairwellName, 0);

                        dataList.add(newPosition, model);
                        // The entry matching both the original floorNo and floorName is the
                        // clicked floor. It takes the new floor's below-steps value as its steps
                        // above, because the new floor now sits next to it.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getFloorNo() == floorNo && dataList.get(i).getFloorName().equalsIgnoreCase(floorName)) {
                                dataList.get(i).setStepsAbove(steps_below);
                            }
                        }
                    } else if (checkedValue.contains("Below")) {  //below floor
                        // tempFloorNo keeps the number one under the clicked floor, and
                        // newPosition moves to the index just after it. floorNo is then recounted
                        // the same way as in the above branch. With floorNo 3, floorCount 5 and
                        // newPosition 2, this gives tempFloorNo 2, insert index 3 and number 3.
                        floorNo = floorNo - 1;
                        int tempFloorNo = floorNo;
                        newPosition = newPosition + 1;
                        floorNo = 1;
                        for (int j = floorCount; j > newPosition; j--) {
                            floorNo++;
                        }

                        AssignedDataModel model = new AssignedDataModel(floorNo, flr_name, steps_below, steps_above,
                                qr_value, clickedChallengeID, selectedStairwellNo, selectedStairwellName, 0);

                        dataList.add(newPosition, model);

                        // Every entry whose number still equals tempFloorNo, checked before
                        // renumbering, takes the new below-steps value as its steps above.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getFloorNo() == tempFloorNo) {
                                dataList.get(i).setStepsAbove(steps_below);
                            }
                        }

                        //renumber floors from the last entry upwards, starting at one
                        for (int i = dataList.size() - 1, j = 1; i >= 0; i--, j++) {
                            // With six entries, index 5 gets 1 and index 0 gets 6, so the list
                            // runs from the top floor down and the numbers stay unique after the
                            // insert.
                            dataList.get(i).setFloorNo(j);
                        }
                    }

                    // The stairwell's rows are removed and the whole list is inserted again, so
                    // the stored order and numbering follow dataList exactly. The delete must come
                    // first, or the unchanged floors would be stored twice.
                    myDb.deleteStairwellData(selectedStairwellNo, clickedChallengeID);
                    myDb.insertServerData(dataList);

                    //this need global variable to be set if any floor is deleted or added
                    PrefController.savePrefs("isFloorAddRemove", true, context);

                    // Closes the screen with the same slide animation that onBackPressed uses.
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's result is handled; a result other than RESULT_OK leaves the QR field
        // as it was.
        if(requestCode==rCode)
        {
            if(resultCode==RESULT_OK)
            {
                String qrValue=data.getStringExtra("qrValue");
                et_qr_value.setText(qrValue);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private boolean isPermissionAllowed() {
        int res=ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if(res==PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        return false;
    }

    private void requestPermission(){
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        // Request code 20 ties this request to the check in onRequestPermissionsResult, which is
        // where the scanner starts after a grant.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},20);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==20){
            // An empty grantResults array, which Android returns when the request is interrupted,
            // is treated as a denial. On a grant, the scanner starts with the same extras and
            // request code as the assign button, so its result reaches onActivityResult the same
            // way.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent qrScanner
                        = new Intent(context, QRCodeScannerActivity.class);
                qrScanner.putExtra("floorNo", floorNo);
                qrScanner.putExtra("floorName", floorName);
                startActivityForResult(qrScanner, rCode);
                Log.e("Permission Granted","Permission granted now you can scan qr code");
            } else {
                Toast.makeText(getApplicationContext(),"you just denied the camera permission",Toast.LENGTH_LONG).show();
            }
        }
    }
}
