package life.cykul.com.lifeCykul.events.eventFlow;

/** One row of the event schedule: what happens and when. */
public class EventFlowModal {
    private String discription;
    private String value;

    public EventFlowModal(String discription, String value) {
        this.discription = discription;
        this.value = value;
    }

    public String getDiscription() {
        return discription;
    }

    public String getValue() {
        return value;
    }
}
