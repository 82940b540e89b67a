package com.ixtelin.androidsdk.core.contextevaluator.models;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is used to store condition information
 */
class EventCondition {

    String eventType;
    String activity;
    /**
     * Only "sequence" is optional in parse. The other defaults survive only when parse stops
     * before reaching them.
     */
    String combineOperator = "AND";
    double threshold = 0.0;
    int sequence = -1;

    private Trigger trigger = new Trigger();
    private Details details = new Details();
    private CountConfig countConfig= new CountConfig();
    private TimeBounds timeBounds = new TimeBounds();

    /**
     * This method stores the event_type, count and time bounds details from the json object
     */
    public boolean parse(JSONObject condition) {
        // Every key except "sequence" is required. The first missing key stops parsing and returns
        // false, and fields parsed before it stay overwritten.
        try {
            trigger.parse(condition.getJSONObject("trigger"));
            details.parse(condition.getJSONObject("details"));
            countConfig.parse(condition.getJSONObject("count_config"));
            timeBounds.parse(condition.getJSONObject("time_bounds"));
            eventType = condition.getString("event_type");
            activity = condition.getString("activity");
            combineOperator = condition.getString("combine_operator");
            if (condition.has("sequence")) {
                // Without "sequence" the value stays -1.
                sequence = condition.getInt("sequence");
            }
        } catch (JSONException e) {
            SDKController.getInstance().logException("cnd_init", e);
            return false;
        }
        return true;
    }

    /**
     * Getter Method for accessing TimeBounds details
     */
    TimeBounds getTimeBounds() {
        return timeBounds;
    }

    /**
     * Getter method for the details name
     */
    public String getDetailsName() {
        return details.name;
    }

    /**
     * Getter for JsonObject
     */
    JSONObject getDetails() {
        return details.json;
    }

    /**
     * Getter method for trigger
     */
    Trigger getTrigger() {
        return trigger;
    }

    /**
     * Getter method for count
     */
    int getCount() {
        return countConfig.count;
    }

    /**
     * Getter method for operator
     */
    String getOperator() {
        return countConfig.operator;
    }

    /**
     * This class is used to store count related information
     */
    private class CountConfig {

        private int count;
        private String operator;

        /**
         * This method stores the event count and operator details from the json object
         */
        void parse(JSONObject config) throws JSONException {
            count = config.getInt("count");
            final String op = config.getString("operator");
            // Maps the operator names to comparison symbols. An unrecognised name falls back to
            // ">", so with count 2 it means "more than 2".
            if ("EQ".equals(op)) {
                operator = "=";

            } else if ("LT".equals(op)) {
                operator = "<";
            } else if ("LTE".equals(op)) {
                operator = "<=";

            } else if ("GT".equals(op)) {
                operator = ">";
            } else if ("GTE".equals(op)) {
                operator = ">=";
            } else {
                operator = ">";
            }
        }

    }

    /**
     * This class stores the time bounds details
     */
    class TimeBounds {

        double lower;
        double upper;

        /**
         * This method stores the time bounds details from json object
         */
        public void parse(JSONObject timeOb) throws JSONException {
            lower = timeOb.getDouble("lower");
            upper = timeOb.getDouble("upper");
        }

    }

    /**
     * This class stores trigger related information
     */
    class Trigger {

        String eventType;
        double threshold;
        String activity;
        /**
         * The trigger keeps its own details and time bounds, separate from those of the enclosing
         * condition.
         */
        Details details = new Details();
        TimeBounds timeBounds = new TimeBounds();

        /**
         * getter method for trigger details JSONObject
         * @return a JSONObject containing details
         */
        JSONObject getDetailsJson(){
            return details.json;
        }

        /**
         * This method stores trigger event_type and time bounds  details from the json object
         */
        public void parse(JSONObject trigger) throws JSONException {
            eventType = trigger.getString("event_type");
            activity = trigger.getString("activity");
            details.parse(trigger.getJSONObject("details"));
            timeBounds.parse(trigger.getJSONObject("time_bounds"));
        }

        String getDetailsName() {
            return details.name;
        }

    }

}
