package com.ixtelin.androidsdk.core.contextevaluator;

import org.json.JSONObject;

/**
 * Receives the app events, activity changes and app starts it registered for with
 * ContextEvaluator.registerToEventFilter.
 */
public interface FilteredEventListener {
    void onEvent(double time, String name, String activity, JSONObject data);
}
