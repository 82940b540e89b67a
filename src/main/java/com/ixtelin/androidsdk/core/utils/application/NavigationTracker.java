/*
 * Records which activity is on screen and for how long, and logs a single app-opened event.
 * Registered through SDKController for activity callbacks, it opens a NavigationEvent in
 * onActivityResumed and closes and saves it in onActivityPaused, so at most one navigation is open
 * at a time. The first onActivityStarted it receives logs apx_app_opened, marked as a push open
 * when the launching intent carries a notification extra.
 */
package com.ixtelin.androidsdk.core.utils.application;

import android.app.Activity;
import android.content.Intent;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.NavigationEvent;
import com.ixtelin.androidsdk.core.utils.Logger;

public class NavigationTracker extends ActivityChangeListener {

    private final static String TAG = "a";
    private NavigationEvent currentNavigation;
    /**
     * Set on the first start and never reset, so the app-open event is logged once per tracker
     * instance.
     */
    private boolean appOpenLogged;

    public void register() {
        SDKController.getInstance().registerForActivityCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (!appOpenLogged) {
            appOpenLogged = true;
            Attributes attrs = new Attributes();
            attrs.putAttribute("type", "normal");
            Intent intent;
            // The push type is chosen by the apx_notification_id extra, but the id attribute is
            // read from the separate notification_id extra and left out when absent.
            if ((intent = activity.getIntent()) != null && intent.getExtras() != null && intent.getExtras().size() > 0 && intent.getExtras().containsKey("apx_notification_id")) {
                attrs.putAttribute("type", "apx_push");
                String notificationId = intent.getStringExtra("notification_id");
                if (notificationId != null)
                    attrs.putAttribute("notification_id", notificationId);
            }
            SDKController.getInstance().logAppEvent(null, "apx_app_opened", attrs);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        endNavigation();
    }

    @Override
    public void onActivityResumed(Activity activity) {
            String activityTitle;
            if (activity.getTitle() != null)
                activityTitle = activity.getTitle().toString();
            else
                activityTitle = null;

            // The start time comes from the SDK clock; duration and end tick are filled in by
            // endNavigation.
            currentNavigation = new NavigationEvent(activity.getClass().getName(), SDKController.getInstance().getCurrentTime());
            currentNavigation.setActivityTitle(activityTitle);
    }

    public void endNavigation() {
        if (currentNavigation != null) {
            // Duration is the difference on the SDK clock, e.g. created at 120.0 and paused at
            // 125.5 gives 5.5; the event is then saved and cleared, so a second pause only logs a
            // warning.
            double duration = SDKController.getInstance().getCurrentTime() - currentNavigation.getCreatedTime();
            currentNavigation.setDuration(duration);
            currentNavigation.setEndTick(SDKController.getInstance().getCurrentTick());
            SDKController.getInstance().saveEvent(currentNavigation);
            currentNavigation = null;
        } else {
            Logger.w(TAG, "Navigation Item is null");
        }
    }

    public void shiftCreatedTime(long timeShift) {
        // Moves the open navigation's start later by timeShift, which shortens the duration
        // endNavigation computes; does nothing when no navigation is open.
        if (currentNavigation != null)
            currentNavigation.setCreatedTime(currentNavigation.getCreatedTime() + timeShift);
    }

    public boolean isAppOpenPending() {
        return !appOpenLogged;
    }
}
