/*
 * Data holder for one comment, filled by fetchData through the no-argument constructor and its
 * setters with id, text, author name, activity ID, rider ID, mobile number and tagged names. The
 * message fields msg, toriderId, oppname and date are set only by the six-argument constructor or
 * their setters.
 */
package life.cykul.com.lifeCykul.myActivities;

public class CommentModel {
    private String mobilenumber,taggedNames;
    private String comment;
    private String name,actID,rider_ID,id;
    private String msg,toriderId;

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToriderId() {
        return toriderId;
    }

    public void setToriderId(String toriderId) {
        this.toriderId = toriderId;
    }

    public String getOppname() {
        return oppname;
    }

    public void setOppname(String oppname) {
        this.oppname = oppname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String oppname;
    private String date;

    public CommentModel(){}
    /**
     * Sets only the five core comment fields; mobilenumber, taggedNames and the message fields
     * stay null.
     */
    public CommentModel(String id,String comment,String name,String actID,String rider_ID){
        this.comment=comment;
        this.name=name;
        this.actID=actID;
        this.rider_ID=rider_ID;
        this.id=id;
    }


    /**
     * The order is riderID then toriderID, then msg, name, oppname and date; actID, id, comment,
     * mobilenumber and taggedNames are left null.
     */
    public CommentModel(String riderID,String toriderID,String msg,String name,String oppname,String date) {
        this.msg = msg;
        this.name = name;
        this.toriderId = toriderID;
        this.rider_ID= riderID;
        this.oppname = oppname;
        this.date = date;
    }

    public String getActID() {
        return actID;
    }

    public void setActID(String actID) {
        this.actID = actID;
    }

    public String getRider_ID() {
        return rider_ID;
    }

    public void setRider_ID(String rider_ID) {
        this.rider_ID = rider_ID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaggedNames() {
        return taggedNames;
    }

    public void setTaggedNames(String taggedNames) {
        this.taggedNames = taggedNames;
    }
}
