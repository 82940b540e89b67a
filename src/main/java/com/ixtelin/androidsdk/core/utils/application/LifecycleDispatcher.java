/*
 * Tracks when the app as a whole moves between foreground and background by counting started and
 * stopped activities, and forwards activity callbacks to registered listeners. After register()
 * hooks it into the Application, each start and stop adjusts activeActivityCount. When the count
 * goes from zero to one, a FOREGROUND event is saved through SDKController and visibility
 * listeners are told; when it falls back to zero, a BACKGROUND event is saved. Until
 * flushPendingTasks() runs, every callback is wrapped in a Runnable and queued, so events seen
 * early are replayed later in arrival order. Once the inherited aborted flag is set, the next
 * callback unregisters this object instead of dispatching.
 */
package com.ixtelin.androidsdk.core.utils.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.LifecycleEvent;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Notifies registered listeners of activity changes in the app
 */

public class LifecycleDispatcher extends ActivityChangeListener {

    private final static String TAG = "b";

    /**
     * Wall-clock millis at which the last background transition began; 0 means the app has not
     * gone to background yet, so the first foreground gets a time shift of zero.
     */
    private long backgroundStartTime = 0;
    /**
     * Activities started but not yet stopped; changed only by dispatchForeground and
     * dispatchBackground, either directly from a callback or while replaying queued tasks.
     */
    private int activeActivityCount = 0;
    /**
     * Both listener collections are LinkedBlockingQueues, whose weakly consistent iterators let
     * listeners be added or removed while a dispatch loop is iterating without a
     * ConcurrentModificationException.
     */
    private BlockingQueue<IVisibilityListener> visibilityListeners;
    private BlockingQueue<ActivityChangeListener> activityListeners;
    /**
     * False until flushPendingTasks; decides whether a callback dispatches now or is queued.
     */
    private boolean isFlushed;
    /**
     * Callbacks deferred before the flush, replayed in the order they arrived.
     */
    private LinkedBlockingQueue<Runnable> pendingTasks;


    public LifecycleDispatcher() {
        visibilityListeners = new LinkedBlockingQueue<>();
        activityListeners = new LinkedBlockingQueue<>();
        pendingTasks = new LinkedBlockingQueue<>();
    }

    public void register(Context context) {
        // Only an Application can register activity lifecycle callbacks; any other context marks
        // this dispatcher aborted and leaves it unregistered.
        if (context instanceof Application)
            aborted = false;
        else {
            aborted = true;
            Logger.e(TAG, "Invalid context passed", null);
            return;
        }

        ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    public void addVisibilityListener(IVisibilityListener visibilityListener) {
        visibilityListeners.add(visibilityListener);
    }

    public void removeVisibilityListener(IVisibilityListener visibilityListener) {
        visibilityListeners.remove(visibilityListener);
    }

    public void addActivityListener(ActivityChangeListener activityListener) {
        activityListeners.add(activityListener);
    }

    public void removeActivityListener(ActivityChangeListener activityChangeListener) {
        activityListeners.remove(activityChangeListener);
    }

    private void dispatchForeground(Context context) {
        // Only the first started activity counts as entering the foreground; the counter is
        // incremented afterwards in every case.
        if (activeActivityCount == 0) {

            Logger.d(TAG, "------------onBecameForeground-------------");
            double timeShift = 0.0;
            if (backgroundStartTime > 0) {

                // Example: returning 90,500 ms after going to background gives backgroundDuration
                // 90500, which toSeconds truncates to 90, so timeShift is 90.0 and the event's
                // creation time is moved 90 seconds forward.
                long backgroundDuration = System.currentTimeMillis() - backgroundStartTime;
                timeShift = (double) TimeUnit.MILLISECONDS.toSeconds(backgroundDuration);
            }
            double creationTime = SDKController.getInstance().getCurrentTime() + timeShift;
            long tick = SDKController.getInstance().getCurrentTick();
            LifecycleEvent launchEvent = new LifecycleEvent("FOREGROUND", creationTime, tick, timeShift);
            SDKController.getInstance().saveEvent(launchEvent);
            double totalBgDuration = SDKController.getInstance().getTotalBgTime();
            if (timeShift != -1) {
                SDKController.getInstance().addBackgroundTime(timeShift);
                SDKController.getInstance().setTotalBgTime(totalBgDuration + timeShift);
            }
            // Each listener gets its own try block so one throwing listener does not stop the
            // rest; the failure is reported through logException.
            for (IVisibilityListener listener : visibilityListeners) {
                try {
                    listener.onBecameForeground(context, SDKController.getInstance().getCurrentTick());
                } catch (Exception e) {
                    SDKController.getInstance().logException("asn_lis_fg",e);
                    e.printStackTrace();
                }
            }
        }
        activeActivityCount++;
    }

    private void dispatchBackground(Context context) {
        // Decrement first so that the last stop, taking the count from 1 to 0, triggers the
        // background transition.
        activeActivityCount--;
        if (activeActivityCount == 0) {

            Logger.d(TAG, "------------onBecameBackground-------------");
            // Saved so the next dispatchForeground can measure how long the app was away.
            backgroundStartTime = System.currentTimeMillis();
            double creationTime = SDKController.getInstance().getCurrentTime();
            long tick = SDKController.getInstance().getCurrentTick();
            LifecycleEvent onPauseEvent = new LifecycleEvent("BACKGROUND", creationTime, tick);
            SDKController.getInstance().saveEvent(onPauseEvent);
            for (IVisibilityListener listener : visibilityListeners) {
                try {
                    listener.onBecameBackground(context, SDKController.getInstance().getCurrentTick());
                } catch (Exception e) {
                    e.printStackTrace();
                    SDKController.getInstance().logException("asn_lis_bg", e);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // All four callbacks follow this pattern: when not aborted, dispatch immediately if
        // flushed, otherwise queue a Runnable that captures the activity; when aborted, the
        // callback unregisters this dispatcher from the Application instead.
        if (!aborted) {
            if (isFlushed) {
                for (Application.ActivityLifecycleCallbacks listener : activityListeners) {
                    listener.onActivityResumed(activity);
                }
            } else {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        for (Application.ActivityLifecycleCallbacks listener : activityListeners) {
                            listener.onActivityResumed(activity);
                        }
                    }
                });
            }
        } else {
            Application app = (Application) activity.getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        if (!aborted) {
            if (isFlushed) {
                // Foreground bookkeeping and visibility listeners run before activity listeners
                // receive the start.
                dispatchForeground(activity.getApplicationContext());
                for (Application.ActivityLifecycleCallbacks listener : activityListeners) {
                    listener.onActivityStarted(activity);
                }
            } else {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        dispatchForeground(activity.getApplicationContext());
                        for (Application.ActivityLifecycleCallbacks listener : activityListeners) {
                            listener.onActivityStarted(activity);
                        }
                    }
                });
            }
        } else {
            Application app = (Application) activity.getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        if (!aborted) {
            if (isFlushed) {
                for (Application.ActivityLifecycleCallbacks listener : activityListeners) {
                    listener.onActivityPaused(activity);
                }
            } else {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        for (Application.ActivityLifecycleCallbacks listener : activityListeners) {
                            listener.onActivityPaused(activity);
                        }
                    }
                });
            }
        } else {
            Application app = (Application) activity.getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStopped(final Activity activity) {

        if (!aborted) {
            if (isFlushed) {
                // Stops are not forwarded to activity listeners; only the activity count and the
                // background transition are updated.
                dispatchBackground(activity.getApplicationContext());
            } else {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        dispatchBackground(activity.getApplicationContext());
                    }
                });
            }
        } else {
            Application app = (Application) activity.getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void abort() {
        // After the inherited abort, all listeners and queued callbacks are dropped, so a later
        // flush replays nothing.
        super.abort();
        visibilityListeners.clear();
        activityListeners.clear();
        pendingTasks.clear();
    }

    public void detach(Context context) {
        // Unlike destroy, listeners and queued tasks are kept; the context must be the
        // Application, otherwise the cast throws ClassCastException.
        aborted = true;
        Application app = (Application) context;
        app.unregisterActivityLifecycleCallbacks(this);
    }

    public void destroy(Context context) {
        // Unregisters first, then clears every listener and queued task through abort.
        Application app = (Application) context;
        app.unregisterActivityLifecycleCallbacks(this);
        abort();
    }

    public void flushPendingTasks() {
        // Set before replaying so that callbacks arriving afterwards dispatch directly instead of
        // being queued.
        isFlushed = true;
        for (Runnable r : pendingTasks)
            r.run();
        pendingTasks.clear();
    }
}
