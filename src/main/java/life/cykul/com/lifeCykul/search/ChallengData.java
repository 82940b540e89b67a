/*
 * Carries one challenge's ID, image URL, name, header and tab header as plain strings, read and
 * written through getters and setters. Nothing is validated, so any field may be null.
 */
package life.cykul.com.lifeCykul.search;

public class ChallengData {

    private String challengeID,imageURL,ChallengeName,header,tabHeader;

    /**
     * The parameters take tabHeader before header, the reverse of the field order, so callers must
     * pass them in this order or the two values are swapped.
     */
    public ChallengData(String challengeID, String imageURL, String challengeName
                        ,String tabHeader, String header) {
        this.challengeID = challengeID;
        this.imageURL = imageURL;
        ChallengeName = challengeName;
        this.header = header;
        this.tabHeader = tabHeader;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getChallengeName() {
        return ChallengeName;
    }

    public void setChallengeName(String challengeName) {
        ChallengeName = challengeName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTabHeader() {
        return tabHeader;
    }

    public void setTabHeader(String tabHeader) {
        this.tabHeader = tabHeader;
    }
}
