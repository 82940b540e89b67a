/*
 * Builds one message rule from a JSON config and decides when to fire it. initialize parses the
 * meta, audience, validity, frequency and conditions, and must succeed before evaluate is useful.
 * Each evaluate call checks the display budget and the audience, then folds the conditions left to
 * right with their combine operators. When the result is true it dispatches a MessageEvent, marks
 * the item pending and schedules resetTask after the frequency interval. When the budget is used
 * up, release tears down the conditions and removes the item from ContextEvaluator by id.
 */
package com.ixtelin.androidsdk.core.contextevaluator.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to store the individual config attributes along with
 * operator details.
 */
public class ConfigItem {

    private static final String TAG = "d";

    private ConfigMeta configMeta = new ConfigMeta();
    private AudienceRule audience = new AudienceRule();
    private Validity validity = new Validity();
    private Frequency frequency = new Frequency();
    private ArrayList<Condition> conditions = new ArrayList<>();

    /**
     * isDisplayPending blocks a second dispatch until resetTask runs, and shownCount counts the
     * dispatches made by this instance. shownCount is compared against
     * frequency.getRemainingCount(), which is the configured count minus the count already stored.
     */
    private boolean isDisplayPending = false;
    private boolean enabled = false;
    private int shownCount = 0;
    private boolean sequenceEnabled = false;

    /**
     * Posted with a delay of frequency.getTimeInterval() after each dispatch, so the next
     * satisfied evaluation can dispatch again once the interval has passed.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            clearPending();
        }
    };

    /**
     * Creates and stores the ruleset from the json object
     */
    private boolean parseConditions(JSONObject config) {
        try {
            // Clearing first keeps a repeated initialize from appending to the old list.
            conditions.clear();
            JSONArray conditionsArr =  config.getJSONArray("conditions");
            for (int i = 0; i < conditionsArr.length(); i++) {
                EventCondition cnd = new EventCondition();
                Condition rule = new Condition();
                // A condition whose own parse fails is skipped and the item still loads. A
                // JSONException from reading the array drops all conditions and fails
                // initialization.
                if (cnd.parse(conditionsArr.getJSONObject(i))){
                    rule.initialize(cnd, getId());
                    conditions.add(rule);
                }
            }
        } catch (JSONException e) {
            SDKController.getInstance().logException("cfgi_rtm_init", e);
            conditions.clear();
            return false;
        }
        return true;
    }

    /**
     * Creates and stores the basic information of the config item from the json object
     */
    private boolean parseConfig(JSONObject config) {
        try {
            enabled = config.getBoolean("enabled");
            // A disabled item fails initialize, so it never reaches evaluation.
            if (!enabled) return false;

            validity.parseValidity(config.getJSONObject("validity"));
            if (!validity.isActive()) {
                Logger.e(TAG, "Configuration is not in fall between provided dates", null);
                return false;
            }

            final boolean timeLimits = config.getBoolean("time_limits_in_day");
            // time_limits is read only when this flag is true, so its absence is fine otherwise.
            if (timeLimits) {
                JSONObject validityJSON =  config.getJSONObject("time_limits");
                final String startTime = validityJSON.getString("start_time");
                final String endTime =  validityJSON.getString("end_time");

                if(!validity.isWithinTimeLimits(startTime, endTime)) {
                    Logger.e(TAG, "Time limits check is failed", null);
                    return false;
                }
            }
            final String id = config.getString("_id");
            configMeta.load(config.getJSONObject("meta"), id);
            audience.parseAudience(config.getJSONObject("audience"));
            frequency.load(config.getJSONObject("frequency"), id);
            // Rejects items with no budget left. For example, count 3 with 3 already stored as
            // shown gives 0 remaining.
            if(frequency.getRemainingCount() < 1) {
                Logger.e(TAG, "Frequency count reached it's maximum", null);
                return false;
            }

            // Resets the per-instance counters so a re-parsed item starts fresh.
            shownCount = 0;
            isDisplayPending = false;
            sequenceEnabled = config.getBoolean("sequence_enabled");

        } catch (JSONException | ParseException e) {
            SDKController.getInstance().logException("cfgi_rtm_init", e);
            return false;
        }
        return true;
    }

    /**
     * This method is used to reset the display pending flag once the interval has passed.
     */
    private void clearPending() {
        isDisplayPending = false;
    }

    /**
     * This method is used for config item rule set evaluation and will trigger the config item if it is eligible.
     */
    public synchronized void evaluate() {
        // The equality check releases the item on the call after the last allowed dispatch. With 2
        // remaining, two dispatches happen and the third satisfied-or-not call releases it.
        if (shownCount == frequency.getRemainingCount()) {
            release();
            return;
        }
        SDKController controller = SDKController.getInstance();
        JSONObject userAttr = controller.getUserAttributes();
        JSONObject sessionAttr = controller.getSessionAttributes();
        final boolean audienceSatisfied = audience.isEligible(userAttr, sessionAttr);
        if (!enabled || !audience.isFirstSessionSatisfied() || !audienceSatisfied) return;
        // An empty condition list counts as satisfied.
        boolean isSatisfied = conditions.isEmpty();
        String operator = "";
        double prevThreshold = 0.0;
        int prevSeqId = -1;
        for (Condition cnd : conditions) {
            final boolean conditionSatisfied = cnd.isSatisfied();
            final double currentThreshold = cnd.getThreshold();
            final int currentSeqId = cnd.getSequence();
            // The operator is empty only before the first condition, or when the previous
            // condition's combine operator was empty. In either case the running result restarts
            // from this condition alone.
            if (operator.isEmpty()) {
                isSatisfied = conditionSatisfied;
            }
            else {
                // Sequence order must match threshold order. Previous seq 1 with threshold 5.0
                // followed by seq 2 with threshold 3.0 breaks the order, so the running result
                // becomes false. A following OR can still restore it.
                if (sequenceEnabled) {
                    if (currentSeqId > prevSeqId && prevThreshold > currentThreshold
                            || currentSeqId < prevSeqId && prevThreshold < currentThreshold) {
                        isSatisfied = false;
                    }
                }
                // combine the running result with this condition using the previous condition's operator
                switch (operator) {
                    case "AND":
                        isSatisfied = isSatisfied && conditionSatisfied;
                        break;
                    case "OR":
                        isSatisfied = isSatisfied || conditionSatisfied;
                        break;
                }
            }
            // Each condition's operator joins it to the next condition, so the last condition's
            // operator is never applied. Operators other than AND and OR leave the running result
            // unchanged.
            operator = cnd.getCombineOperator();
            prevThreshold = cnd.getThreshold();
            prevSeqId = cnd.getSequence();
        }
        if (isSatisfied) {
            Logger.i(TAG,"onConditionSatisfied: " + configMeta.getName());
            // Dispatch needs both an expired interval and remaining budget.
            if (!isDisplayPending && shownCount < frequency.getRemainingCount()) {
                controller.dispatchEvent(new MessageEvent(configMeta.getType(), configMeta.getId(), configMeta.getName()));
                shownCount++;
                isDisplayPending = true;
                try {
                    controller.dispatchToBackgroundThread(resetTask, frequency.getTimeInterval());
                } catch (Exception e) {
                    SDKController.getInstance().logException("cfgi_handler", e);
                    clearPending();
                }
            }
            else {
                // A pending interval just waits for a later evaluation. Otherwise the budget is
                // exhausted and the item is removed.
                if (isDisplayPending) {
                    Logger.e(TAG, "Interval Break is not completed yet", null);
                } else {
                    Logger.e(TAG, "Maximum display limit exhausted for: " + configMeta.getId(), null);
                    release();
                }
            }
        }


    }

    /**
     * Increases the shown event count by one and saves it
     */
    public void saveFrequencyEvent(final String uuid) {
        // SESSION counts are not persisted, which matches Frequency.load, where SESSION validity
        // skips reading the stored count.
        if (!frequency.getValidity().equals("SESSION")) {
            frequency.incrementShownCount();
            SDKController.getInstance().saveEvent("NA", new IDataStorable() {
                @NonNull
                @Override
                public String getEventType() {
                    return "messages_frequency";
                }

                @NonNull
                @Override
                public String getDBName() {
                    return "helper_messages";
                }

                @Override
                public ContentValues getContentValues() {
                    SDKController controller = SDKController.getInstance();
                    final String dateStr = controller.getDateTimeUtils()
                            .getDateString(new Date());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("uuid", uuid);
                    contentValues.put("date", dateStr);
                    // Read when the content values are built, so it holds the count after the
                    // increment above.
                    contentValues.put("count", frequency.getShownCount());
                    return contentValues;
                }
            });
        }
    }

    /**
     * Creates the config item from the json object
     */
    public boolean initialize(JSONObject config) {
        // Short-circuit order means conditions are parsed only after the base config is accepted.
        if (parseConfig(config) && parseConditions(config)) {
            return true;
        }
        Logger.e(TAG, "Failed to initialize the config item", null);
        return false;
    }

    /**
     * Method for retrieving the id of the config item
     */
    public String getId() {
        return configMeta.getId();
    }

    /**
     * Method used to remove the config item from the runtime object model
     */
    public void release() {
        // Each condition is released before the list is cleared and the item is removed from
        // ContextEvaluator by its meta id.
        final int count = conditions.size();
        for(int x = 0; x < count; x++) {
            Condition cnd = conditions.get(x);
            cnd.release();
        }
        conditions.clear();
        ContextEvaluator.getInstance().removeConfig(configMeta.getId());
    }

    /**
     * This method is used to reset the conditions.
     */
    public void resetConditions () {
        // Only resets the conditions. The list, counters and pending flag stay as they are.
        final int count = conditions.size();
        for(int x = 0; x < count; x++) {
            Condition cnd = conditions.get(x);
            cnd.reset();
        }
    }
}
