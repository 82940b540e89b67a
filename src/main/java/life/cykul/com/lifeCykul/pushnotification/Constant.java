package life.cykul.com.lifeCykul.pushnotification;

public class Constant {

    /**
     * Identifier string for the notification channel named below.
     */
    public static final String CHANNEL_ID = "29585";

    // Display Name of the Notification Channel
    public static final String CHANNEL_NAME =  "RIDEAPP";

    // Description of the Notification Channel
    public static final String CHANNEL_DESCRIPTION =  "www.rideapp.example";
}
