/*
 * Holds one record about a stairwell challenge, filled either by Gson from JSON or by one of the
 * constructors. Each constructor sets only its own group of fields and leaves the rest null or
 * zero. Three fields carry @SerializedName, so their JSON keys differ from the field names; all
 * other fields are matched by their own names. BottomSheetFloorsActivity builds a per-floor record
 * with the no-argument constructor and setters, then puts it back into its list after an edit.
 */
package life.cykul.com.lifeCykul.createChallenge;

import com.google.gson.annotations.SerializedName;

public class AssignedDataModel {

    private int index;
    /**
     * Floor number of a per-floor record; the bottom sheet shows it as its label and passes it to
     * updateQR2Values.
     */
    private int floorNo;
    /**
     * Read from and written to JSON under the key "floor", so a JSON object keyed "floorName"
     * leaves this field null.
     */
    @SerializedName("floor")
    private String floorName;
    /**
     * Step counts are kept as strings, exactly as typed into an EditText, so callers must parse
     * them before doing arithmetic.
     */
    private String stepsBelow;
    private String stepsAbove;

    /**
     * The annotation must match the JSON key exactly, spelling included, or Gson leaves this field
     * null.
     */
    @SerializedName("assiginedQRcode")
    private String qrCode;

    /**
     * Filled from the "clickedChallengeID" key; the separate chID field is set only through the
     * location constructor or its setter and is not linked to this one.
     */
    @SerializedName("clickedChallengeID")
    private String challengeID;

    private String selectedStairwell;
    private String stairwellName;
    /**
     * Set by both the location constructor and the per-floor constructor; the shown code gives it
     * no fixed set of values.
     */
    private int status;
    private String stairwellNo;
    private int floorCount;

    public int getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public String getStairwellNo() {
        return stairwellNo;
    }

    public void setStairwellNo(String stairwellNo) {
        this.stairwellNo = stairwellNo;
    }

    public String getStairwellName() {
        return stairwellName;
    }

    public void setStairwellName(String stairwellName) {
        this.stairwellName = stairwellName;
    }

    public String getChID() {
        return chID;
    }

    public void setChID(String chID) {
        this.chID = chID;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getStairwell() {
        return stairwell;
    }

    public void setStairwell(int stairwell) {
        this.stairwell = stairwell;
    }

    public int getFloors() {
        return floors;
    }

    public void setFloors(int floors) {
        this.floors = floors;
    }

    /**
     * Location fields for the challenge-level record, declared after their accessors, which Java
     * allows; only the eleven-argument constructor or the setters fill them.
     */
    private String chID,country,state,city,locality,building,block,community;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * stairwell and floors are set by the location constructor and are kept apart from floorCount,
     * which only the three-argument stairwell constructor sets.
     */
    private int stairwell,floors;

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    /**
     * Minimal record pairing a QR code with a floor name; every other field stays null or zero.
     */
    public AssignedDataModel(String qrCode, String floorName) {
        this.qrCode = qrCode;
        this.floorName = floorName;
    }

    /**
     * Summary of a stairwell: its name, its number held as text, and how many floors it has.
     */
    public AssignedDataModel(String stairwellName, String stairwellNo,int floorCount) {
        this.stairwellName = stairwellName;
        this.stairwellNo = stairwellNo;
        this.floorCount = floorCount;
    }

    /**
     * Used by Gson and by BottomSheetFloorsActivity.updateData, which then fills the fields
     * through setters.
     */
    public AssignedDataModel() {
    }

    public AssignedDataModel(String chID, String country, String state,
                             String city, String locality, String building, String block, String
                                     community, int stairwell, int floors, int status) {
        this.chID = chID;
        this.country = country;
        this.state = state;
        this.city = city;
        this.locality = locality;
        this.building = building;
        this.block = block;
        this.community = community;
        this.stairwell = stairwell;
        this.floors = floors;
        this.status = status;
    }

    /**
     * Full per-floor assignment; floorCount, stepsBelow's neighbours in the location group and
     * index are left unset here.
     */
    public AssignedDataModel(int floorNo, String floorName, String stepsBelow, String stepsAbove,
                             String qrCode, String challengeID,
                             String selectedStairwell, String stairwellName, int status) {
        this.floorNo = floorNo;
        this.floorName = floorName;
        this.stepsBelow = stepsBelow;
        this.stepsAbove = stepsAbove;
        this.qrCode = qrCode;
        this.challengeID = challengeID;
        this.selectedStairwell = selectedStairwell;
        this.stairwellName = stairwellName;
        this.status = status;

    }

    public int getStatus() {
        return status;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public int getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(int floorNo) {
        this.floorNo = floorNo;
    }

    public String getStepsBelow() {
        return stepsBelow;
    }

    public void setStepsBelow(String stepsBelow) {
        this.stepsBelow = stepsBelow;
    }

    public String getStepsAbove() {
        return stepsAbove;
    }

    public void setStepsAbove(String stepsAbove) {
        this.stepsAbove = stepsAbove;
    }

    public String getSelectedStairwell() {
        return selectedStairwell;
    }

    public void setSelectedStairwell(String selectedStairwell) {
        this.selectedStairwell = selectedStairwell;
    }
}
