package com.ixtelin.androidsdk.core.contextevaluator.models;

import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the frequency details of individual config item
 */
class Frequency {

    private int maxCount;
    private long timeInterval;
    private String validity;
    private int shownCount;

    /**
     * Getter method for retrieving the count field
     */
    public int getRemainingCount() {
        return maxCount;
    }

    /**
     * This method stores the basic frequency details from the json object
     */
    public void load(JSONObject frequencyJson, String configId) throws JSONException {
        // maxCount ends up holding the remaining count, not the configured one. For example, count
        // 5 with 2 stored displays leaves 3. For SESSION validity no past count is read, so the
        // full count applies.
        maxCount = frequencyJson.getInt("count");
        timeInterval = frequencyJson.getLong("time_interval");
        validity = frequencyJson.getString("validity");
        boolean isOnlyOne = frequencyJson.optBoolean("is_only_one_message_per_day");
        if(!validity.equals("SESSION")) {
            shownCount = ContextEvaluator.getInstance().getShownCountForUuid(configId, isOnlyOne);
        }
        maxCount = maxCount - shownCount;
    }

    /**
     * getter method for time interval field
     */
    long getTimeInterval() {
        return timeInterval;
    }

    /**
     * getter method for validity field
     */
    String getValidity() {
        return validity;
    }

    /**
     * getter method for the shown count field
     */
    int getShownCount() {
        return shownCount;
    }

    /**
     * This method is used to increase the shown count.
     */
    void incrementShownCount() {
        // Only the stored count changes here; the remaining count in maxCount is not lowered.
        shownCount++;
    }
}
