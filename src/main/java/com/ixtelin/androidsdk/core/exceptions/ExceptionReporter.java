/*
 * Collects SDK exceptions with their stack traces in a queue and sends them as one JSON batch when
 * the app goes to the background. configure reads "send_sdk_logs", defaulting to true, and
 * registers for app visibility changes. While the flag is off, nothing is recorded and no flush
 * happens on background. flush drains the queue into an "exceptions" array alongside the tick and
 * session id, then hands the JSON text to the SDK controller.
 */
package com.ixtelin.androidsdk.core.exceptions;

import android.content.Context;
import android.util.Log;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.application.IVisibilityListener;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporter implements IVisibilityListener {

    private static final String TAG = "a";

    /**
     * False until configure runs, so exceptions recorded earlier are discarded.
     */
    private boolean sendSdkLogs;
    /**
     * A concurrent queue, so recordException and flush can run on different threads without extra
     * locking.
     */
    private LinkedBlockingQueue<ExceptionEntry> pendingExceptions = new LinkedBlockingQueue<>();

    public void configure(JSONObject config) {
        sendSdkLogs = config.optBoolean("send_sdk_logs", true);
        SDKController.getInstance().registerForApplicationStateChanges(this);
    }

    @Override
    public void onBecameForeground(Context context, long tick) { }

    @Override
    public void onBecameBackground(Context context, long tick) {
        if (sendSdkLogs)
            flush(tick);
    }

    /**
     * Does nothing on an empty queue. poll removes each entry as it is read, so an entry added
     * during the drain is either included or left for the next flush.
     */
    public void flush(long tick) {
        if (pendingExceptions.isEmpty()) {
            return;
        }
        JSONArray errors = new JSONArray();
        ExceptionEntry entry = null;
        while ((entry = pendingExceptions.poll()) != null) {
            errors.put(entry.toJson());
        }
        JSONObject data = new JSONObject();
        try {
            data.put("tick", tick);
            data.put("session_id", SDKController.getInstance().getSessionId());
            data.put("exceptions", errors);
        } catch (JSONException exp) {
            SDKController.getInstance().logException("ael_s_ex", exp);
        }
        // Sent even if adding a field failed, carrying whichever fields were set.
        SDKController.getInstance().sendExceptions(data.toString());
    }

    public void recordException(String className, Throwable throwable) {
        if (sendSdkLogs) {
            // The throwable is converted to text immediately with Log.getStackTraceString, so only
            // the name and trace string are kept.
            pendingExceptions.add(new ExceptionEntry(className, Log.getStackTraceString(throwable)));
        }
    }

    private class ExceptionEntry {
        private String name;
        private String stackTrace;

        ExceptionEntry(String name, String stackTrace) {
            this.name = name;
            this.stackTrace = stackTrace;
        }

        JSONObject toJson() {
            JSONObject exception = new JSONObject();
            try {
                exception.put("name", name);
                exception.put("stacktrace", stackTrace);
            } catch (JSONException ignore) {}
            return exception;
        }
    }
}
