/*
 * Holds one person from the phone contacts or a league list: name, mobile, rider id and the
 * server's follow flags. The flags are kept as strings, and LeagueFollowfrndAdapter compares
 * following and requestsent with "true", ignoring case. lcmember can be set but has no getter.
 */
package life.cykul.com.lifeCykul.FindFriend;

/** A person from the phone contacts or a league's people list, with the server's follow state flags. */
public class MyContactmodel {
    private String name;
    private String mobile;
    private String riderID;
    /**
     * Holds "true" when the rider already follows this person. Other values, such as "false", show
     * no following label.
     */
    private String following;
    /**
     * Holds "true" when a follow request is pending. It is only consulted when following is not
     * "true".
     */
    private String requestsent;
    private String block;
    private String lcmember;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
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

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setLcmember(String lcmember) {
        this.lcmember = lcmember;
    }
}
