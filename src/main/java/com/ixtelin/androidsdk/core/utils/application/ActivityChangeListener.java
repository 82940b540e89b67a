/*
 * Base for activity lifecycle listeners registered with the Application. All seven callbacks are
 * no-ops, so a subclass registers once and reacts only in the ones it overrides.
 */
package com.ixtelin.androidsdk.core.utils.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks with empty defaults, so a listener overrides only those it needs. Once
 * aborted, a listener stops dispatching.
 */
public abstract class ActivityChangeListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Set only by abort, and nothing in this class clears it; being protected, subclasses read it
     * to decide whether to act.
     */
    protected boolean aborted;

    /**
     * One-way: this class has no method that turns the flag back off.
     */
    public void abort() {
        aborted = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
