package life.cykul.com.lifeCykul.events.emergencyRequests;

import life.cykul.com.lifeCykul.Config;

/** Asks the event's medical team for help (medRequest.php); the same form as MechanicRequest. */
public class MedicalRequest extends MechanicRequest {

    @Override
    protected String requestUrl() {
        return Config.MedicalRequest;
    }

    @Override
    protected String title() {
        return "Medical Support";
    }
}
