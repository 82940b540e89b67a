// Stand-in for the app's PHP backend (not available): login, sign-up, OTP, country codes and the splash screen's uploads.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

public class FoundationScripts implements Backend.Scripts {

    private final Random random = new Random();

    @Override
    public void register(Backend backend) {
        final Store store = backend.store;
        backend.register("service/login.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if ("issueList".equals(r.param("type"))) {
                    return reportIssue(store, r);
                }
                if (rider(store, r) == null) {
                    return status(false, "This mobile number is not registered. Please sign up.")
                            .put("issuesList", store.seedList("loginIssues"));
                }
                sendOtp(store, r);
                return status(true, "OTP sent").put("issuesList", store.seedList("loginIssues"));
            }
        });
        backend.register("one50Login.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String type = r.param("type", "");
                if (type.equals("issueList")) {
                    return reportIssue(store, r);
                }
                boolean registered = rider(store, r) != null;
                if (type.equals("register") && registered) {
                    return status(false, "This mobile number is already registered. Please login.");
                }
                if (type.equals("login") && !registered) {
                    return status(false, "This mobile number is not registered. Please sign up.");
                }
                sendOtp(store, r);
                return status(true, "OTP sent");
            }
        });
        backend.register("validateOTP.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject otp = store.find("otps", "key", key(r));
                if (otp == null || !otp.getString("otp").equals(r.param("generatedOTP"))) {
                    return status(false, "Invalid OTP. Please try again.");
                }
                store.table("otps").remove(otp);
                JSONObject rider = rider(store, r);
                boolean register = "register".equals(r.param("type"));
                if (rider == null && !register) {
                    return status(false, "This mobile number is not registered. Please sign up.");
                }
                if (rider == null) {
                    rider = store.insert("riders", "rider_id", new JSONObject()
                            .put("key", key(r))
                            .put("firstName", r.param("firstName", ""))
                            .put("lastName", r.param("lastName", ""))
                            .put("mobileNumber", r.param("mobileNumber"))
                            .put("code", r.param("code"))
                            .put("emailID", r.param("emailID", ""))
                            .put("profileUrl", "")
                            .put("userType", "rider")
                            .put("gender", "")
                            .put("height", ""));
                }
                rider.put("token", r.param("id", "")).put("os", r.param("os", "")).put("uuid", r.param("uuid", ""));
                return status(true, register ? "Registered successfully" : "Logged in successfully").put("riderData", rider);
            }
        });
        backend.register("countryCodes.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("countries", store.seedList("countries"));
            }
        });
        backend.register("saveActivityV2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject activity = new JSONObject(r.params).put("images", r.files.size());
                store.insert("activities", "activityID", activity);
                return status(true, "Activity saved successfully").put("activityID", activity.getString("activityID"));
            }
        });
        backend.register("validateScanQrCode.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("scans", "scanID", new JSONObject(r.params));
                return status(true, "Scan recorded").put("response", "true");
            }
        });
    }

    static JSONObject status(boolean ok, String report) throws Exception {
        return new JSONObject().put("resultStatus", ok ? "true" : "false").put("reportStatus", report);
    }

    private static String key(Request r) {
        return r.param("code", "") + "-" + r.param("mobileNumber", "");
    }

    private static JSONObject rider(Store store, Request r) {
        return store.find("riders", "key", key(r));
    }

    private void sendOtp(Store store, Request r) throws Exception {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        JSONObject old = store.find("otps", "key", key(r));
        if (old != null) {
            store.table("otps").remove(old);
        }
        store.table("otps").add(new JSONObject().put("key", key(r)).put("otp", otp));
        // Here the OTP is only printed to standard output, while the app's backend sends it to the
        // phone by SMS, which this printed line imitates.
        System.out.println("backend: SMS to +" + r.param("code", "") + " " + r.param("mobileNumber") + ": your OTP is " + otp);
    }

    private static JSONObject reportIssue(Store store, Request r) throws Exception {
        store.insert("loginIssues", "issueID", new JSONObject(r.params));
        return status(true, "Thank you. Our team will contact you soon.").put("issuesList", new JSONArray());
    }
}
