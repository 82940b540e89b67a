package com.ixtelin.androidsdk.core;

import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;

/**
 * Receives the events of the type it registered for through SDKController.registerToEvent.
 */
public interface EventListener {
    void onEvent(BaseIxtelinEvent event);
}
