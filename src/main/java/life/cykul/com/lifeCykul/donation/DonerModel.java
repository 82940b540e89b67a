/*
 * Mutable holder for one donor, with getters and setters only. It carries the amount twice: the
 * int amount that DonerAdapter prefixes with the rupee sign, and amountstring, which
 * DonerLeaderboardAdapter shows as given.
 */
package life.cykul.com.lifeCykul.donation;

/** One donor of an event cause: meter list (amount, first row shows the heading) and donation leaderboard (rank, location, amount text). */
public class DonerModel {
    private String id;
    private String rank;
    private String name;
    private String riderID;
    private String mobile;
    private String location;
    /**
     * Defaults to 0 when never set, and the donor list would then show an amount of 0.
     */
    private int amount;
    private String amountstring;
    /**
     * Read by DonerAdapter to show the heading on this row; false unless set.
     */
    private boolean showheading;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountstring() {
        return amountstring;
    }

    public void setAmountstring(String amountstring) {
        this.amountstring = amountstring;
    }

    public boolean isShowheading() {
        return showheading;
    }

    public void setShowheading(boolean showheading) {
        this.showheading = showheading;
    }
}
