package com.ixtelin.androidsdk.core.models;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.Attributes;

import java.util.HashMap;

/**
 * An AppEvent stored in meta_events.db under the meta_app_event type.
 */
public class MetaAppEvent extends AppEvent {

    /**
     * Prefer the Attributes constructor.
     */
    @Deprecated
    public MetaAppEvent(long ts, String type, String n, HashMap<String, String> pa) {
        super(ts, type, n, pa);
    }

    public MetaAppEvent(long ts, String type, String n, Attributes attributes) {
        super(ts, type, n, attributes);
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
