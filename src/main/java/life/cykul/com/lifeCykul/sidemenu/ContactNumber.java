/*
 * Bean for one contact or activity entry. All fields are strings, each with a getter and a setter.
 * Setters store the given value unchanged, with no validation or conversion, so nulls and empty
 * strings pass through. Every field starts null, so each getter returns null until its setter is
 * called. The class has no behaviour beyond storing and returning these values.
 */
package life.cykul.com.lifeCykul.sidemenu;

public class ContactNumber {

    private String mobnumber;
    private String name;
    private String follow;
    private String location;
    /**
     * This field name starts with a capital letter, unlike the others, while its accessors are
     * getIdmk and setIdmk.
     */
    private String Idmk;
    private String riderID;
    private String activtiyMode;
    private String message;
    private String activtyID;
    private String activtiyType;
    private String member;
    private String profileicon;
    private String requestsent ;
    private String status ;
    private String category ;
    private String date ;
    private String sorts;
    private String block;

    public String getProfileicon() {
        return profileicon;
    }

    public void setProfileicon(String profileicon) {
        this.profileicon = profileicon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getActivtiyType() {
        return activtiyType;
    }

    public void setActivtiyType(String activtiyType) {
        this.activtiyType = activtiyType;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getActivtiyMode() {
        return activtiyMode;
    }

    public void setActivtiyMode(String activtiyMode) {
        this.activtiyMode = activtiyMode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getActivtyID() {
        return activtyID;
    }

    public void setActivtyID(String activtyID) {
        this.activtyID = activtyID;
    }

    public String getMobnumber() {
        return mobnumber;
    }

    public void setMobnumber(String mobnumber) {
        this.mobnumber = mobnumber;
    }


    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIdmk() {
        return Idmk;
    }

    public void setIdmk(String idmk) {
        // The parameter idmk differs from the field Idmk only by case, so the assignment needs no
        // this. qualifier.
        Idmk = idmk;
    }



    public String getRequestsent() {
        return requestsent;
    }

    public void setRequestsent(String requestsent) {
        this.requestsent = requestsent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSorts() {
        return sorts;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }
}
