/*
 * An AppEvent that passes every constructor argument straight to AppEvent. It differs only in
 * naming meta_events.db as its database and meta_app_event as its event type.
 */
package com.ixtelin.androidsdk.core.models;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.Attributes;

import java.util.HashMap;

public class MetaAppEvent extends AppEvent {

    /**
     * Older form that takes the attributes as a plain HashMap.
     */
    @Deprecated
    public MetaAppEvent(long tick, String category, String eventName, HashMap<String, String> attributes) {
        super(tick, category, eventName, attributes);
    }

    public MetaAppEvent(long tick, String category, String eventName, Attributes attributes) {
        super(tick, category, eventName, attributes);
    }

    @NonNull
    @Override
    public String getDBName() {
        return "meta_events.db";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "meta_app_event";
    }

}
