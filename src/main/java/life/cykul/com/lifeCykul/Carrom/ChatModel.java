package life.cykul.com.lifeCykul.Carrom;

/** One chat message of a carrom match: its key, sender rider id (status), text (name) and sender picture. */
public class ChatModel {
    private String rider, name, status, image;

    public void setRider(String rider) {
        this.rider = rider;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
