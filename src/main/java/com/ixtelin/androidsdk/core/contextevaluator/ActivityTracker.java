/*
 * Turns activity lifecycle callbacks and SDK app events into filtered events, published through a
 * private EventDispatcher. register hooks this object into activity callbacks and the "AppEvent"
 * stream. Each resume records the activity's class name and a weak reference to it. Each AppEvent
 * is republished as "app_event", tagged with the last resumed activity name. Events published
 * before setReady(true) are queued by the dispatcher and delivered once it becomes ready.
 */
package com.ixtelin.androidsdk.core.contextevaluator;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityTracker extends ActivityChangeListener implements EventListener {

    private static final String TAG = "d";
    private EventDispatcher dispatcher = new EventDispatcher();
    private String currentActivityName;
    /**
     * Held weakly so the activity can be garbage collected. Pause clears it, so currentActivity
     * returns null between a pause and the next resume.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * Subscribes this object both to activity callbacks and to "AppEvent" events; the latter
     * arrive in onEvent.
     */
    public void register() {
        SDKController.getInstance().registerForActivityCallbacks(this);
        SDKController.getInstance().registerToEvent("AppEvent", this);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the reference is cleared. currentActivityName is kept, so later app events still
        // carry the last screen name.
        if (currentActivityRef != null) {
            currentActivityRef.clear();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        boolean startEventReady = false;
        // currentActivityName is null only before the first resume, and reset does not clear it.
        if (currentActivityName == null) {
            startEventReady = true;
        }
        SDKController session = SDKController.getInstance();
        // The time is the tick count times the tick interval; for example, tick 12 with interval
        // 0.5 gives 6.0.
        double timeStamp = session.getCurrentTick() * session.getTickInterval();
        currentActivityName = activity.getClass().getName();
        currentActivityRef = new WeakReference<>(activity);
        // The first resumed activity also reports the app start
        if (startEventReady) {
            dispatcher.publish("app_start", timeStamp, "", "", null);
        }
        // The class name is passed both as event name and as screen name. Listeners keyed by
        // "activity_event", or by "activity_event___" plus that name, can therefore match.
        dispatcher.publish("activity_event", timeStamp, currentActivityName,
                currentActivityName, null);
    }

    @Override
    public void onEvent(BaseIxtelinEvent data) {
        String type = data.getEventType();
        String targetType = "";
        JSONObject customData = null;
        // Only "AppEvent" maps to a target type. Any other type leaves targetType empty, and
        // nothing is published.
        switch (type) {
            case "AppEvent":
                targetType = "app_event";
                try {
                    // A missing or non-object "additional_info" throws and is ignored, so the
                    // event is still published with null custom data.
                    customData = data.getJSONData().getJSONObject("additional_info");
                } catch (JSONException exp) {
                }
                break;
        }
        if (!targetType.isEmpty()) {
            dispatcher.publish(targetType, data.getTime(), data.getEventName(), currentActivityName, customData);
        }
    }

    void addListener(String evType, FilteredEventListener listener) {
        dispatcher.addListener(evType, listener);
    }

    void setReady(boolean status) {
        dispatcher.setReady(status);
    }

    /**
     * Drops queued events and every listener but keeps the dispatcher's ready flag and the tracked
     * activity.
     */
    void reset() {
        dispatcher.clear();
    }

    void removeListener(String evType, FilteredEventListener listener) {
        dispatcher.removeListener(evType, listener);
    }

    @Nullable
    Activity currentActivity() {
        if (currentActivityRef != null) {
            Activity activity = currentActivityRef.get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }
}
