package life.cykul.com.lifeCykul.pushnotification;

/**
 * A stored notification's text and when it came.
 */
public class Message {
    private String message;
    private String time;

    public Message(String message, String time) {
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
