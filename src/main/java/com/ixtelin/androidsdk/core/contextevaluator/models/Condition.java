/*
 * Runtime half of one config condition, built from an EventCondition. initialize turns the event
 * type and name into filter keys and registers this object, and its trigger listener when there is
 * a trigger, with ContextEvaluator. The trigger listener records when the trigger first matched.
 * Each matching event after that raises the count and asks the evaluator to re-check the config,
 * which reads isSatisfied. release must be called to stop receiving events, and reset starts the
 * count over.
 */
package com.ixtelin.androidsdk.core.contextevaluator.models;

import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;
import com.ixtelin.androidsdk.core.contextevaluator.FilteredEventListener;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * One condition of a config at run time: counts the matching events (after its trigger, when it
 * has one) and asks the evaluator to evaluate the config after each.
 */
class Condition implements FilteredEventListener {

    private EventCondition eventCondition;
    private String configId;
    private String eventKey;
    private String triggerKey;
    private int count;
    /**
     * Stays true from the first trigger match until reset.
     */
    private boolean triggered;
    /**
     * Matching events are timed from here; with no trigger it stays 0.0.
     */
    private double triggerTime;

    /**
     * Listens for the trigger's events until the trigger is seen.
     */
    private FilteredEventListener triggerListener = new FilteredEventListener() {
        @Override
        public void onEvent(double time, String name, String activity, JSONObject data) {
            EventCondition.Trigger trigger = eventCondition.getTrigger();
            if (!triggered && matches(trigger.activity, activity, trigger.getDetailsJson(), data)
                    && isWithin(trigger.timeBounds, time)) {
                triggered = true;
                triggerTime = time;
            }
        }
    };

    void initialize(EventCondition eventCondition, String configId) {
        this.eventCondition = eventCondition;
        this.configId = configId;
        ContextEvaluator evaluator = ContextEvaluator.getInstance();
        eventKey = filterKey(eventCondition.eventType, eventCondition.getDetailsName());
        evaluator.registerToEventFilter(eventKey, this);
        EventCondition.Trigger trigger = eventCondition.getTrigger();
        // Only a non-empty trigger type gets a listener; otherwise triggerKey stays null.
        if (trigger.eventType != null && !trigger.eventType.isEmpty()) {
            triggerKey = filterKey(trigger.eventType, trigger.getDetailsName());
            evaluator.registerToEventFilter(triggerKey, triggerListener);
        }
        // Must run after triggerKey is set, since reset uses it to decide whether the trigger
        // counts as already seen.
        reset();
    }

    /**
     * Events of one name are dispatched under "type___name", all of a type under the type.
     */
    private String filterKey(String eventType, String name) {
        // Example: type click with name buy gives click___buy; an empty name gives click.
        return name == null || name.isEmpty() ? eventType : eventType.concat("___").concat(name);
    }

    @Override
    public void onEvent(double time, String name, String activity, JSONObject data) {
        // Bounds apply to time since the trigger, e.g. trigger at 20.0 and event at 35.0 gives
        // 15.0.
        if (!triggered || !matches(eventCondition.activity, activity, eventCondition.getDetails(), data)
                || !isWithin(eventCondition.getTimeBounds(), time - triggerTime))
            return;
        count++;
        ContextEvaluator.getInstance().evaluateConfig(configId);
    }

    /**
     * An empty activity matches any; every value in expected must equal the event's.
     */
    private boolean matches(String expectedActivity, String activity, JSONObject expected, JSONObject data) {
        if (expectedActivity != null && !expectedActivity.isEmpty() && !expectedActivity.equals(activity))
            return false;
        if (expected == null)
            return true;
        Iterator<String> keys = expected.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are compared as text, so a number 5 matches "5". A missing key reads as null
            // and never matches, and null data fails whenever any key is expected.
            if (data == null || !expected.optString(key).equals(data.optString(key, null)))
                return false;
        }
        return true;
    }

    /**
     * An upper bound of 0 or less means no upper bound.
     */
    private boolean isWithin(EventCondition.TimeBounds bounds, double time) {
        // Example: lower 10 and upper 0 accept any time from 10 on; lower 10 and upper 30 accept
        // 10 to 30 inclusive.
        return time >= bounds.lower && (bounds.upper <= 0 || time <= bounds.upper);
    }

    boolean isSatisfied() {
        int expected = eventCondition.getCount();
        switch (eventCondition.getOperator()) {
            case "=":
                return count == expected;
            case "<":
                return count < expected;
            case "<=":
                return count <= expected;
            case ">=":
                return count >= expected;
            // Covers ">" and any operator not listed above.
            default:
                return count > expected;
        }
    }

    double getThreshold() {
        return eventCondition.threshold;
    }

    int getSequence() {
        return eventCondition.sequence;
    }

    String getCombineOperator() {
        return eventCondition.combineOperator;
    }

    void release() {
        ContextEvaluator evaluator = ContextEvaluator.getInstance();
        // Both keys must be removed, or the evaluator keeps calling this object after the config
        // is dropped.
        evaluator.deregisterFromEventFilter(eventKey, this);
        if (triggerKey != null)
            evaluator.deregisterFromEventFilter(triggerKey, triggerListener);
    }

    void reset() {
        count = 0;
        // With no trigger, counting starts at once.
        triggered = triggerKey == null;
        triggerTime = 0.0;
    }
}
