/*
 * Holder for one training video as parsed by TraingActivity: yID carries the server's id field,
 * youtubeID is used by TraingAdapter for both the thumbnail and the video link, and youtubename is
 * the row text.
 */
package life.cykul.com.lifeCykul.events.training;

public class TraingModel {
    String yID, youtubeID, youtubename;

    public TraingModel(String yID, String youtubeID, String youtubename) {
        this.yID = yID;
        this.youtubeID = youtubeID;
        this.youtubename = youtubename;
    }

    public String getyID() {
        return yID;
    }

    public void setyID(String yID) {
        this.yID = yID;
    }

    public String getYoutubeID() {
        return youtubeID;
    }

    public void setYoutubeID(String youtubeID) {
        this.youtubeID = youtubeID;
    }

    public String getYoutubename() {
        return youtubename;
    }

    public void setYoutubename(String youtubename) {
        this.youtubename = youtubename;
    }
}
