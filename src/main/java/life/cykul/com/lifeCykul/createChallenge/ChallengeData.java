package life.cykul.com.lifeCykul.createChallenge;

/** One StepUP challenge of getCreatedChalleges.php "reportStatus", read with Gson (field names = JSON keys); the list shows building and passes the rest on. */
public class ChallengeData {
    private String challengeID;
    private String country;
    private String state;
    private String city;
    private String locality;
    private String building;
    private String block;
    private String stairwell;
    private String floors;

    public String getChallengeID() {
        return challengeID;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public String getBuilding() {
        return building;
    }

    public String getBlock() {
        return block;
    }

    public String getStairwell() {
        return stairwell;
    }

    public String getFloors() {
        return floors;
    }
}
