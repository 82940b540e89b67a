/*
 * Holds one liker's row for the likes list: a name, two ID strings, and membership, following and
 * request-sent flags, all kept as the raw strings the service returned.
 */
package life.cykul.com.lifeCykul.myActivities;

public class LikedNameModel {
    String  name;
    String mriderid;
    String mobileno;
    /**
     * followingstatus is set only through the four-argument constructor or its setter. following
     * is a separate field, and it is the one the likes screen fills.
     */
    String followingstatus;
    private String member;
    private String following;
    private String requestsent;

    /**
     * The argument order differs from the field order: followingstatus is passed second and
     * mriderid last.
     */
    public LikedNameModel(String name, String followingstatus, String mobileno, String mriderid) {
        this.name = name;
        this.followingstatus = followingstatus;
        this.mobileno = mobileno;
        this.mriderid = mriderid;
    }
    public LikedNameModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMriderid() {
        return mriderid;
    }

    public void setMriderid(String mriderid) {
        this.mriderid = mriderid;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }


    public String getFollowingstatus() {
        return followingstatus;
    }

    public void setFollowingstatus(String followingstatus) {
        this.followingstatus = followingstatus;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getRequestsent() {
        return requestsent;
    }

    public void setRequestsent(String requestsent) {
        this.requestsent = requestsent;
    }
}
