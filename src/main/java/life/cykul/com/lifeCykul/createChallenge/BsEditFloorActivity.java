/*
 * Builds the floor edit sheet for one floor row, filled in with that row's values.
 */
package life.cykul.com.lifeCykul.createChallenge;

import java.util.ArrayList;
import java.util.List;

/** Edit button of a floor row: the floor edit sheet (name, steps above) of BottomSheetFloorsActivity. */
public class BsEditFloorActivity extends BottomSheetFloorsActivity {

    /**
     * The values are set directly on the sheet's inherited fields. The position, list and adapter
     * tell the inherited sheet which row of the QR code list it is editing.
     */
    public static BsEditFloorActivity newInstance(int position, List<AssignedDataModel> listData, QRCodeAdapter2 adapte, int labelNo, String floorName,
                                                  String stepsBelow, String stepsAbove, String QRcode, int floorCount, ArrayList<String> floorNameList,
                                                  ArrayList<String> qrCodeList, String stairWellID, String selectedStairwellName, String clickedChallengeID) {
        BsEditFloorActivity f = new BsEditFloorActivity();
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
}
