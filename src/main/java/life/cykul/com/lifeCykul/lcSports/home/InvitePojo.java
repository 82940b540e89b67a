/*
 * Holds one invite entry: an int icon value plus strings for its name, invite text, social media
 * label and image, with a getter and setter for each field. The fields are also public, so callers
 * can read or write them directly. The setters do no checks, and unset fields keep Java's defaults
 * of 0 and null.
 */
package life.cykul.com.lifeCykul.lcSports.home;

public class InvitePojo {
    public int iconimage;
    public String iconname;
    public String invitetext;
    public String socialmedia;
    public String image;

    public int getIconimage() {
        return iconimage;
    }

    public void setIconimage(int iconimage) {
        this.iconimage = iconimage;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public String getInvitetext() {
        return invitetext;
    }

    public void setInvitetext(String invitetext) {
        this.invitetext = invitetext;
    }

    public String getSocialmedia() {
        return socialmedia;
    }

    public void setSocialmedia(String socialmedia) {
        this.socialmedia = socialmedia;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
