/*
 * Mutable holder for one finished challenge, with every field kept as a String and set one at a
 * time through setters. Nothing is checked or converted here, so any field never set reads back as
 * null.
 */
package life.cykul.com.lifeCykul.sidemenu.myRewards;

/**
 * A finished challenge in the rewards wallet, with its certificate text, trophy and medal.
 */
public class FinishedModel {

    private String challengeID;
    private String text;
    /**
     * Kept as raw text; no parsing into a date or flag happens in this class.
     */
    private String completed;
    /**
     * The logo, trophy and medal fields are stored as strings only; nothing here loads or checks
     * them.
     */
    private String challengeLogo;
    private String challengeName;
    private String trophyImage;
    private String medalImage;

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getChallengeLogo() {
        return challengeLogo;
    }

    public void setChallengeLogo(String challengeLogo) {
        this.challengeLogo = challengeLogo;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getTrophyImage() {
        return trophyImage;
    }

    public void setTrophyImage(String trophyImage) {
        this.trophyImage = trophyImage;
    }

    public String getMedalImage() {
        return medalImage;
    }

    public void setMedalImage(String medalImage) {
        this.medalImage = medalImage;
    }
}
