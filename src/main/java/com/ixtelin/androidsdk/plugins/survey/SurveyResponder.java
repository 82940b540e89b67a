/*
 * Singleton that stamps a survey answer object with the session, the device id, both ticks and the
 * end_by_client flag. It then posts the object as JSON through SDKController. The end tick is read
 * at send time, so calling send late moves it. A non-200 result is only logged.
 */
package com.ixtelin.androidsdk.plugins.survey;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a survey's answers to the analytics server with the session, the device and the ticks at
 * which the survey opened and ended.
 */
public class SurveyResponder {

    private static final String TAG = "sr";
    private static SurveyResponder instance;

    private SurveyResponder() {
    }

    public static SurveyResponder getInstance() {
        if (instance == null)
            instance = new SurveyResponder();
        return instance;
    }

    /**
     * Adds the keys to the caller's object in place, so the caller's JSONObject changes too, and
     * any key already present is overwritten.
     */
    public void send(JSONObject response, long startTick, boolean endByClient) {
        SDKController controller = SDKController.getInstance();
        try {
            response.put("session_id", controller.getSessionId());
            response.put("user_id", controller.getDeviceID());
            response.put("start_tick", startTick);
            response.put("end_tick", controller.getCurrentTick());
            response.put("end_by_client", endByClient);
        } catch (JSONException e) {
            // A failed put skips the keys after it, but the object is still sent.
            controller.logException("sr_send", e);
        }
        String url = "https://server.analytics.example/v1/api/apps/" + controller.getApplicationID() + "/survey-responses";
        controller.postDataToServer(response.toString(), url, new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse networkResponse) {
                // Any code other than 200 only logs a warning; the answer is neither kept nor
                // resent here.
                if (networkResponse.getCode() != 200)
                    Logger.w(TAG, "Survey response not sent: " + networkResponse.getCode());
            }
        });
    }
}
