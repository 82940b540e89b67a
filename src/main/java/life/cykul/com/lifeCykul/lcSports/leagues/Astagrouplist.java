/*
 * Holds one row of group standings as plain strings: a name, id, mobile number and rider ID, plus
 * match counts for played, won and lost and a points total, with a getter and setter for each
 * field.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

public class Astagrouplist {
    /**
     * These fields are public as well as exposed through accessors, so callers may read or assign
     * them directly. Counts and points stay strings and are never parsed here.
     */
    public String matchplay,matchwin,matchloose,matchpoint,name,id,mobilenumber,riderID;

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatchplay() {
        return matchplay;
    }

    public void setMatchplay(String matchplay) {
        this.matchplay = matchplay;
    }

    public String getMatchwin() {
        return matchwin;
    }

    public void setMatchwin(String matchwin) {
        this.matchwin = matchwin;
    }

    public String getMatchloose() {
        return matchloose;
    }

    public void setMatchloose(String matchloose) {
        this.matchloose = matchloose;
    }

    public String getMatchpoint() {
        return matchpoint;
    }

    public void setMatchpoint(String matchpoint) {
        this.matchpoint = matchpoint;
    }
}
