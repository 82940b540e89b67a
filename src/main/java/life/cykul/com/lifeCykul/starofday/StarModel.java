/*
 * Holds the data for one star card as private fields with plain getters and setters and no checks,
 * so any field stays null, zero or false until set. StarlistAdapter reads most of these fields
 * when binding a card, and after a like or unlike it builds a replacement copy in updateStarlike.
 */
package life.cykul.com.lifeCykul.starofday;

public class StarModel {

    /**
     * StarlistAdapter compares this with "Starsofmonth", ignoring case, to choose between the
     * image-only layout and the details layout; a null value throws there.
     */
    private String activityMode;
    private int position;
    private String firstname;
    private String lastname;
    private String riderId;
    /**
     * When true, the adapter's like and unlike taps open the liked-names screen instead of
     * changing the like.
     */
    private boolean isShareshow;
    /**
     * Sent as activityID with like requests and passed on to the comment and liked-names screens.
     */
    private String id;
    /**
     * After trimming, "1" shows the card as liked (the unlike icon is visible); any other value
     * shows the like icon. A null value throws when the card is bound.
     */
    private String likedbyme;
    /**
     * Kept as text. The adapter parses the count from the on-screen text rather than from this
     * field and stores the result back as text, e.g. "4" becomes "5" after a like.
     */
    private String likeCount;
    /**
     * Shown as-is in the comment counter and carried over unchanged by updateStarlike.
     */
    private String commentCount;
    private String date;
    /**
     * Trimmed before loading, so a null value throws. The same URL is used as the card background
     * and as the Starsofmonth image.
     */
    private String cover_imgae;
    private int back_image;
    private String stardate;
    /**
     * Loaded into the round winner image; a failed load shows ic_user1.
     */
    private String profile_image;
    private String name;
    private String leaguename;
    private String distance;
    private String avgspeed;
    private String time;
    private String tabtext;

    public String getActivityMode() {
        return activityMode;
    }

    public void setActivityMode(String activityMode) {
        this.activityMode = activityMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public boolean isShareshow() {
        return isShareshow;
    }

    public void setShareshow(boolean shareshow) {
        isShareshow = shareshow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikedbyme() {
        return likedbyme;
    }

    public void setLikedbyme(String likedbyme) {
        this.likedbyme = likedbyme;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCover_imgae() {
        return cover_imgae;
    }

    public void setCover_imgae(String cover_imgae) {
        this.cover_imgae = cover_imgae;
    }

    public int getBack_image() {
        return back_image;
    }

    public void setBack_image(int back_image) {
        this.back_image = back_image;
    }

    public String getStardate() {
        return stardate;
    }

    public void setStardate(String stardate) {
        this.stardate = stardate;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeaguename() {
        return leaguename;
    }

    public void setLeaguename(String leaguename) {
        this.leaguename = leaguename;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTabtext() {
        return tabtext;
    }

    public void setTabtext(String tabtext) {
        this.tabtext = tabtext;
    }
}
