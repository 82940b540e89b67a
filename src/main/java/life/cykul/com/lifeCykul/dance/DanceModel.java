/*
 * Mutable holder for one dance video or leaderboard row, with a getter and a setter for each field
 * and no logic of its own. Every field is text except the same flag and the voted int, so counts
 * and ranks are kept as the strings they were set with.
 */
package life.cykul.com.lifeCykul.dance;

/** One video of the video wall (and one row of its leaderboards). */
public class DanceModel {
    private String videoID;
    private String video_url;
    private String riderID;
    private String riderEnable;
    /**
     * DanceLeaderboard stores the trimmed first name here, followed by a space and the last name
     * when that is not blank.
     */
    private String name;
    private String mobileNumber;
    private String profilePic;
    private String likesCount;
    private String liked;
    private String date;
    private String videotitle;
    private String duration;
    private String commentcount;
    /**
     * Holds whichever count the leaderboard reads under its countKey(): likes in DanceLeaderboard,
     * jury points in DanceJuryLeaderboard.
     */
    private String jurycount;
    private String danceView;
    private String coverPhotoURL;
    private String shareURL;
    /**
     * 1-based position as text, set from the row's index in the answer, not from any count.
     */
    private String rank;
    /**
     * Empty string, not null, when a leaderboard row has no location.
     */
    private String location;
    /**
     * same starts false and voted starts at 0, while every String field stays null until its
     * setter is called, so code reading an unset text field must allow for null.
     */
    private boolean same;
    private int voted;

    /**
     * Creates an empty model; each screen fills only the fields it uses and leaves the rest at
     * their defaults.
     */
    public DanceModel() {
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getRiderEnable() {
        return riderEnable;
    }

    public void setRiderEnable(String riderEnable) {
        this.riderEnable = riderEnable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getJurycount() {
        return jurycount;
    }

    public void setJurycount(String jurycount) {
        this.jurycount = jurycount;
    }

    public String getDanceView() {
        return danceView;
    }

    public void setDanceView(String danceView) {
        this.danceView = danceView;
    }

    public String getCoverPhotoURL() {
        return coverPhotoURL;
    }

    public void setCoverPhotoURL(String coverPhotoURL) {
        this.coverPhotoURL = coverPhotoURL;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    public int getVoted() {
        return voted;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }
}
