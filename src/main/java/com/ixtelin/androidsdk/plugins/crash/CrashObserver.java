/*
 * Installs a process-wide uncaught-exception handler that records a crash as an "ApplicationCrash"
 * observation and then forwards it to the handler that was installed before. setup captures the
 * existing default handler on the main thread, then calls registerHandler, which posts a task that
 * installs the wrapper. unregisterHandler later puts the captured handler back. Every wrapper
 * forwards to the captured field, not to the wrapper it replaces, so registering twice does not
 * report a crash twice.
 */
package com.ixtelin.androidsdk.plugins.crash;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.Observation;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CrashObserver {
    private static final String logTag = "a";
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Puts the thread's toString on the first line, then one "\tat " line per frame, with no
     * trailing newline. Two frames A and B give "Thread[...]\n\tat A\n\tat B".
     */
    private String formatThreadStack(Thread thread, StackTraceElement[] trace) {
        StringBuilder sb = new StringBuilder();
        sb.append(thread.toString()).append("\n");

        for (int i = 0, len = trace.length; i < len; i++) {
            StackTraceElement stack = trace[i];
            sb.append("\tat ").append(stack);
            if (i != len - 1) sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Uses the same layout as formatThreadStack, but the header is the throwable's toString and
     * the frames are its own stack trace.
     */
    private String formatStackTrace(Throwable t) {
        StringBuilder sb = new StringBuilder();
        sb.append(t).append("\n");
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0, len = trace.length; i < len; i++) {
            StackTraceElement stack = trace[i];
            sb.append("\tat ").append(stack);
            if (i != len - 1) sb.append("\n");
        }
        return sb.toString();
    }

    private void reportCrash(Thread thread, Throwable t) {
        Logger.e(logTag, "Observed Application crash", null);
        SDKController controller = SDKController.getInstance();
        // Both clocks are read before any other work, so the observation carries the moment the
        // crash was observed.
        double timestamp = controller.getCurrentTime();
        long monotonicTime = controller.getCurrentTick();


        controller.markSessionAsFatal(true);

        StringBuilder crashDetails = new StringBuilder();
        crashDetails.append("Crashed Thread: ")
                .append(thread.getName())
                .append("\n")
                .append(formatStackTrace(t))
                .append("\n\n---\n\n")
                .append(collectAllThreadStacks(thread, t));

        Observation incident = new Observation("ApplicationCrash", monotonicTime, timestamp);

        Attributes crash = new Attributes();
        crash.putAttribute("crash_cause", t.getMessage());
        crash.putAttribute("crash_thread", thread.getName());
        crash.putAttribute("incident_id", incident.getId());

        // The event log receives only the short attributes; the full stack text goes into the
        // observation's extras below.
        controller.logAppEvent(null, "app_crashed", crash);

        JSONObject crashExtras = new JSONObject();
        try {
            crashExtras.put("crash_cause", t.getMessage());
            crashExtras.put("crash_data", crashDetails.toString());
            crashExtras.put("crash_thread", thread.getName());
        } catch (JSONException e) {
            // If building the JSON fails, the failure is logged and the incident is still sent
            // with whatever keys were already put.
            controller.logException("g_crash_cause", e);
        }

        incident.setIncidentSpecificDetails(crashExtras);

        // Sent inside the handler, before the finally block passes control to the earlier handler.
        controller.sendEventImmediately(incident, true);
    }

    private String collectAllThreadStacks(Thread thread, Throwable throwable) {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        // Replaces the crashed thread's live stack with the throwable's trace, so its entry shows
        // where the exception was thrown rather than the handler's own frames.
        map.put(thread, throwable.getStackTrace());

        StringBuilder stringBuilder = new StringBuilder();

        int count = map.size();
        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            stringBuilder.append(formatThreadStack(entry.getKey(), entry.getValue()));
            // count starts at the map size and drops after each separator, so n threads get n-1
            // separators and none at the end; with three threads, separators follow only the first
            // two.
            if (count > 1) {
                stringBuilder.append("\n\n---\n\n");
                count--;
            }
        }

        return stringBuilder.toString();
    }

    boolean registerHandler(){
        // Stays null until setup's queued task has run, and also when no default handler existed,
        // so in those cases nothing is installed.
        if(defaultHandler == null){
            return false;
        }
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                // Report the crash, then hand it on to the previously installed handler
                Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable t) {
                        try {
                            reportCrash(thread, t);
                        } finally {
                            // finally ensures the earlier handler still runs even if reporting
                            // throws.
                            defaultHandler.uncaughtException(thread, t);
                        }
                    }
                };
                try {
                    Thread.setDefaultUncaughtExceptionHandler(handler);
                }
                catch (SecurityException e){
                    SDKController.getInstance().logException("p_crash_s_ueh", e);
                }
            }
        }, -1L);
        return true;
    }

    boolean setup(JSONObject configuration){
        if (configuration == null)
            return false;

        // A missing "enabled" key counts as enabled; a null configuration returns false at once.
        if (configuration.optBoolean("enabled", true)) {
            SDKController.getInstance().dispatchToMainThread(new Runnable() {
                @Override
                public void run() {
                    // With no existing default handler this stays null, so registerHandler returns
                    // false and no crash handler is installed.
                    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    registerHandler();
                }
            }, 0L);
            return true;
        }
        return false;
    }

    /**
     * The restore runs later on the main thread, so true only means it was queued.
     */
    boolean unregisterHandler(){
        if (defaultHandler != null) {
            SDKController.getInstance().dispatchToMainThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                    }
                    catch (SecurityException e){
                        SDKController.getInstance().logException("p_crash_s_def_ueh", e);
                    }

                }
            }, -1L);
            return true;
        }
        return false;
    }
}
