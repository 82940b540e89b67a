/*
 * Holds one row's values for the photo contest lists and has no logic of its own. Callers create
 * it with the no-argument constructor, fill it through setters and read it back through getters.
 * Flags and ids are kept as text, so readers compare them as strings, as LikesAdapter does with
 * "1". Like counts are ints that start at 0, and the other fields stay null until set.
 */
package life.cykul.com.lifeCykul.fotolity;

import org.json.JSONArray;

/**
 * One row of the photo contest screens (feed photo, liker, jury question, leaderboard row); the dynamic
 * leaderboards also keep a row's cells in its JSON array.
 */
public class DataList {
    private String url;
    /**
     * Avatar address that LikesAdapter hands to Glide; a load error shows the placeholder drawable
     * instead.
     */
    private String profileURL;
    /**
     * Shown by LikesAdapter and matched by FotolityIndividualFilter, which upper-cases it without
     * a null check, so rows that go through the filter need a non-null name.
     */
    private String name;
    private String imageID;
    private String customerID;
    private String date;
    private String juryEnable;
    private String riderEnable;
    /**
     * LikesAdapter trims this and sends it as the "friendnum" extra when a row is tapped, so it
     * must be non-null there; a blank value makes the tap do nothing.
     */
    private String mobile;
    private String voteEnable;
    private String originalImage;
    private String imageTitle;
    private String voted;
    private String question;
    private String answer;
    private String rank;
    private String member;
    /**
     * requestsent and following are flags that LikesAdapter compares with the literal "1". Any
     * other value, null included, counts as not set, and following is checked first.
     */
    private String requestsent;
    private String following;
    /**
     * LikesAdapter compares this with the viewer's stored riderID to label the row "You" and to
     * keep the viewer from opening their own profile. It is dereferenced directly, so rows shown
     * there need it set.
     */
    private String riderID;
    private String firstname;
    private String qId;
    /**
     * likes and liked are primitive ints, so an unset row reads 0 rather than null.
     */
    private int likes;
    private int liked;
    private boolean wantToReadFlag;
    /**
     * Cells of one dynamic leaderboard row, kept as the org.json array rather than spread into the
     * string fields; null until setJsonArray is called.
     */
    private JSONArray jsonArray;

    public DataList() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getJuryEnable() {
        return juryEnable;
    }

    public void setJuryEnable(String juryEnable) {
        this.juryEnable = juryEnable;
    }

    public String getRiderEnable() {
        return riderEnable;
    }

    public void setRiderEnable(String riderEnable) {
        this.riderEnable = riderEnable;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVoteEnable() {
        return voteEnable;
    }

    public void setVoteEnable(String voteEnable) {
        this.voteEnable = voteEnable;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getVoted() {
        return voted;
    }

    public void setVoted(String voted) {
        this.voted = voted;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getRequestsent() {
        return requestsent;
    }

    public void setRequestsent(String requestsent) {
        this.requestsent = requestsent;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setWantToReadFlag(boolean wantToReadFlag) {
        this.wantToReadFlag = wantToReadFlag;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
