/*
 * Mutable holder for one ball's scoring record: runs and extras, over and ball numbers, bowler,
 * striker and non-striker by name and ID, wicket type, option and fielder, and a category. It has
 * no behaviour beyond get and set, so callers fill it field by field or through the two-argument
 * constructor.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

public class BallCountPojo {
    /**
     * The only numeric field; every other value, runs and numbers included, is a String and stays
     * null until set.
     */
    int ballCount;
    String runs;
    String extra;
    String overNo;
    String bowlerName;
    String strikerName;
    String nonstrikerName;
    String bowlerID;
    String strikerID;
    String nonstrikerID;
    String fielder;
    String wicketType;
    String wicketOption;
    /**
     * ballNo and ballID are separate strings; nothing here ties either one to the other or to
     * ballCount.
     */
    String ballNo;
    String ballID;
    String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWicketOption() {
        return wicketOption;
    }

    public void setWicketOption(String wicketOption) {
        this.wicketOption = wicketOption;
    }

    public String getWicketType() {
        return wicketType;
    }

    public void setWicketType(String wicketType) {
        this.wicketType = wicketType;
    }

    public String getFielder() {
        return fielder;
    }

    public void setFielder(String fielder) {
        this.fielder = fielder;
    }

    public String getStrikerID() {
        return strikerID;
    }

    public void setStrikerID(String strikerID) {
        this.strikerID = strikerID;
    }

    public String getNonstrikerID() {
        return nonstrikerID;
    }

    public void setNonstrikerID(String nonstrikerID) {
        this.nonstrikerID = nonstrikerID;
    }

    public String getBowlerID() {
        return bowlerID;
    }

    public void setBowlerID(String bowlerID) {
        this.bowlerID = bowlerID;
    }

    public String getBallNo() {
        return ballNo;
    }

    public void setBallNo(String ballNo) {
        this.ballNo = ballNo;
    }

    public String getBallID() {
        return ballID;
    }

    public void setBallID(String ballID) {
        this.ballID = ballID;
    }

    /**
     * Sets only the count and runs; names, IDs and wicket fields stay null.
     */
    public BallCountPojo(int ballCount, String runs) {
        this.ballCount = ballCount;
        this.runs = runs;
    }
    /**
     * Leaves ballCount at 0 and every String null, for filling through the setters.
     */
    public BallCountPojo() {
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOverNo() {
        return overNo;
    }

    public void setOverNo(String overNo) {
        this.overNo = overNo;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public String getStrikerName() {
        return strikerName;
    }

    public void setStrikerName(String strikerName) {
        this.strikerName = strikerName;
    }

    public String getNonstrikerName() {
        return nonstrikerName;
    }

    public void setNonstrikerName(String nonstrikerName) {
        this.nonstrikerName = nonstrikerName;
    }

    /**
     * Returns 0 when the no-argument constructor was used and no count was set.
     */
    public int getBallCount() {
        return ballCount;
    }

    public void setBallCount(int ballCount) {
        this.ballCount = ballCount;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }
}
