/*
 * Manages the session lifecycle and decides when counted events are packed into numbered chunks
 * that the controller stores and sends. configure loads app, device and limit settings, creates a
 * session and registers for visibility changes; startSession then saves the session models and may
 * start a background flush loop. createChunk is reached from that loop, from a foreground loop,
 * from the visibility callbacks and from outside callers, and runs under a lock. Coming back to
 * the foreground after longer than the inactivity limit makes the controller end the session and
 * start a new one. recordFirstRunTime and the attribute methods keep further per-session state.
 */
package com.ixtelin.androidsdk.core.chunk;

import android.content.Context;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.datahandler.AppPreferences;
import com.ixtelin.androidsdk.core.datahandler.databases.DatabaseCallback;
import com.ixtelin.androidsdk.core.models.AppInfo;
import com.ixtelin.androidsdk.core.models.ChunkMeta;
import com.ixtelin.androidsdk.core.models.DeviceInfo;
import com.ixtelin.androidsdk.core.models.LifecycleEvent;
import com.ixtelin.androidsdk.core.models.SessionInfo;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.IVisibilityListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager implements IVisibilityListener {
    private static final String TAG = "c";
    /**
     * Guards only createChunk, so index assignment and counter resets are not interleaved between
     * threads.
     */
    private final Object lock = new Object();
    private SessionInfo sessionDetails = new SessionInfo();
    private AppInfo appInfo = new AppInfo();
    private DeviceInfo deviceInfo = new DeviceInfo();
    private JSONObject attributes = new JSONObject();
    /**
     * Threshold of total_events at which the foreground loop flushes a chunk.
     */
    private int maxChunkEventCount = 30;
    /**
     * Number of meta_app_event calls that triggers sending meta events.
     */
    private int maxMetaEventCount = 30;
    /**
     * Next chunk number to assign; createSession sets it back to 1.
     */
    private int chunkIndex = 1;
    /**
     * In milliseconds after configure; 0 means the background loop is never started.
     */
    private long bgChunkSendTime;
    private long fgChunkSendTime;
    private boolean inForeground;
    /**
     * Cleared on the first foreground and never set again here, which ends the background loop for
     * good.
     */
    private boolean timerEnabled = true;
    /**
     * Raised each time a foreground loop starts; a loop whose captured value no longer matches
     * stops rescheduling itself.
     */
    private volatile int fgLoopGeneration;
    /**
     * In seconds.
     */
    private long maxInactiveSessionTime = Long.MAX_VALUE;
    /**
     * Stays -1 until the first background transition; checkSessionTimeout and onBecameForeground
     * use that to tell the first foreground apart.
     */
    private long backgroundedAt = -1;
    /**
     * Holds total_events plus a separate meta_app_event count.
     */
    private ConcurrentHashMap<String, Integer> eventCounts = new ConcurrentHashMap<>();
    private double sessionTime = 0.0d;

    public void configure(Context context, JSONObject config) {
        // deviceInfo must be initialised before createSession, which reads the device id.
        this.appInfo.init(context);
        this.deviceInfo.init(context);
        createSession(context);
        this.eventCounts.put("total_events", 0);
        this.maxChunkEventCount = config.optInt("max_chunk_event_count", this.maxChunkEventCount);
        this.maxMetaEventCount = config.optInt("max_meta_event_count", this.maxMetaEventCount);
        this.maxInactiveSessionTime = config.optLong("max_inactive_session_time", 1800L);
        this.bgChunkSendTime = config.optLong("max_bg_chunk_send_time", -1L);
        long bgSeconds = this.bgChunkSendTime;
        // Example: max_bg_chunk_send_time 5 becomes 5000 ms; a missing key (-1) or 0 becomes 0,
        // which disables the loop.
        this.bgChunkSendTime = bgSeconds > 0 ? bgSeconds * 1000 : 0L;
        this.fgChunkSendTime = config.optLong("max_fg_chunk_send_time", -1L);
        long fgSeconds = this.fgChunkSendTime;
        this.fgChunkSendTime = fgSeconds > 0 ? fgSeconds * 1000 : 0L;
        // Any value under 10 seconds, including 0 or a negative one, falls back to 1800.
        if (this.maxInactiveSessionTime < 10) {
            this.maxInactiveSessionTime = 1800L;
        }
        SDKController.getInstance().registerForApplicationStateChanges(this);
    }

    public void startSession() {
        final SDKController controller = SDKController.getInstance();
        String sessionId = this.sessionDetails.getSessionId();
        controller.saveEvent(sessionId, this.appInfo);
        controller.saveEvent(sessionId, this.deviceInfo);
        controller.saveEvent(sessionId, this.sessionDetails);
        this.attributes = controller.getDataManager().getSessionAttributes();
        controller.getSharedPreferencesWrapper().addSessionId(this.sessionDetails.getSessionId());
        // The new session id is added before previous sessions are sent.
        controller.sendPreviousSessions();
        if (controller.getSharedPreferencesWrapper().getBoolean("is_first_session", true)) {
            this.sessionDetails.setFirstSession(true);
            // Saved again so the stored copy carries the first-session flag; the preference flips
            // to false so this runs once per install.
            controller.saveEvent(this.sessionDetails.getSessionId(), this.sessionDetails);
            controller.getSharedPreferencesWrapper().putBoolean("is_first_session", false);
        }
        // The runnable reschedules itself every bgChunkSendTime while timerEnabled holds, flushing
        // only when events are pending.
        if (this.bgChunkSendTime > 0) {
            // Periodically flushes pending events until the app first comes to the foreground
            controller.dispatchToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (SessionManager.this.timerEnabled) {
                        // get is unboxed directly, so configure must have seeded total_events
                        // before this loop runs.
                        if (SessionManager.this.eventCounts.get("total_events").intValue() > 0) {
                            SessionManager.this.createChunk(false);
                        }
                        controller.dispatchToBackgroundThread(this, SessionManager.this.bgChunkSendTime);
                    }
                }
            }, this.bgChunkSendTime);
        }
    }

    /**
     * The current index is assigned and then incremented, so chunk numbers run 1, 2, 3 within a
     * session. When returnOnly is true the meta is only returned, not saved or sent.
     */
    public ChunkMeta createChunk(boolean returnOnly) {
        synchronized (this.lock) {
            Logger.d(TAG, "createChunk");
            SDKController controller = SDKController.getInstance();
            final String sessionId = this.sessionDetails.getSessionId();
            // With chunkIndex at 1 nothing is stored; on the second call 2 is stored and becomes
            // the number of the chunk built next.
            persistChunkIndex(sessionId, this.chunkIndex);
            saveSessionTime();
            // The counter is reset before the meta is built, so events counted after this point go
            // to the next chunk.
            this.eventCounts.put("total_events", 0);
            final ChunkMeta chunkMeta = new ChunkMeta();
            chunkMeta.setIdAndNumber(sessionId, this.chunkIndex);
            this.chunkIndex++;
            chunkMeta.addReportingTime(System.currentTimeMillis());
            if (!returnOnly) {
                // sendChunk runs only in the enqueue callback, so a chunk is stored before it is
                // sent.
                controller.getDataManager().enqueueChunkWithCallback(sessionId, chunkMeta, new DatabaseCallback() {
                    @Override
                    public void onComplete() {
                        controller.sendChunk(sessionId, chunkMeta, true);
                    }
                });
            }
            return chunkMeta;
        }
    }

    public void persistChunkIndex(String sessionId, int index) {
        // It checks the field, not index, so nothing is stored while the session is on its first
        // chunk.
        if (this.chunkIndex == 1) {
            return;
        }
        SDKController.getInstance().getDataManager().saveChunkIndex(sessionId, index);
    }

    private void saveSessionTime() {
        // Duration is the controller's current time minus the offset from setSessionTime; for
        // example 120.5 minus 20.0 gives 100.5, and the offset is 0 after createSession.
        double currentTime = SDKController.getInstance().getCurrentTime() - this.sessionTime;
        this.sessionDetails.setDuration(currentTime);
        SDKController.getInstance().saveEvent(this.sessionDetails.getSessionId(), this.sessionDetails);
    }

    public void incrementEventCount(String eventType) {
        Integer count;
        // Meta events are counted apart from total_events and never trigger a chunk.
        if (eventType.equals("meta_app_event")) {
            Integer previousMetaCount = this.eventCounts.get(eventType);
            Integer metaCount = Integer.valueOf(previousMetaCount != null ? previousMetaCount.intValue() + 1 : 1);
            this.eventCounts.put(eventType, metaCount);
            // With the default limit of 30, the 30th meta event resets the count to 0 and sends
            // the meta events.
            if (metaCount.intValue() >= this.maxMetaEventCount) {
                this.eventCounts.put(eventType, 0);
                SDKController.getInstance().sendMetaEvents();
                return;
            }
            return;
        }
        // Ordinary events are only counted here; the loops and visibility callbacks decide when to
        // flush them.
        Integer previousCount = this.eventCounts.get("total_events");
        if (previousCount != null) {
            count = Integer.valueOf(previousCount.intValue() + 1);
        } else {
            count = 1;
        }
        this.eventCounts.put("total_events", count);
    }

    public void createSession(Context context) {
        this.sessionDetails = new SessionInfo();
        // The second argument combines the controller's incremental session number, the device id
        // and the current time in milliseconds.
        this.sessionDetails.startSession(context, SDKController.getInstance().getIncrementalNumberFor("session_id") + this.deviceInfo.getDeviceId() + System.currentTimeMillis());
        // Chunk numbering, the pending count and the time offset all restart with each session.
        this.chunkIndex = 1;
        this.eventCounts.put("total_events", 0);
        this.sessionTime = 0.0d;
    }

    @Override
    public void onBecameBackground(Context context, long tick) {
        // The flush is posted with no delay, while backgroundedAt and inForeground are set at once
        // on the calling thread.
        SDKController.getInstance().dispatchToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (SessionManager.this.eventCounts.get("total_events").intValue() > 0) {
                    SessionManager.this.createChunk(false);
                }
            }
        }, 0L);
        this.backgroundedAt = System.currentTimeMillis();
        // A running foreground loop sees this on its next run and stops.
        this.inForeground = false;
    }

    @Override
    public void onBecameForeground(Context context, long tick) {
        // True only if the app has not gone to the background since this object was created; the
        // session is marked foreground and pending events are flushed on the calling thread.
        if (this.backgroundedAt <= 0) {
            updateSessionState();
            if (this.eventCounts.get("total_events").intValue() > 0) {
                createChunk(false);
            }
        }
        checkSessionTimeout(context);
        final SDKController controller = SDKController.getInstance();
        // !inForeground keeps a repeat foreground callback from starting a second loop.
        if (this.fgChunkSendTime > 0 && !this.inForeground) {
            // Example: a loop with generation 1 is pending, then the app leaves and returns within
            // fgChunkSendTime; that loop finds inForeground true but generation 2, and stops.
            final int generation = ++this.fgLoopGeneration;
            // While in the foreground, flushes a chunk once enough events have piled up
            controller.dispatchToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (SessionManager.this.inForeground && generation == SessionManager.this.fgLoopGeneration) {
                        // Unlike the background loop, this flushes only once the count reaches the
                        // limit, 30 by default.
                        if (SessionManager.this.eventCounts.get("total_events").intValue() >= SessionManager.this.maxChunkEventCount) {
                            SessionManager.this.createChunk(false);
                        }
                        controller.dispatchToBackgroundThread(this, SessionManager.this.fgChunkSendTime);
                    }
                }
            }, this.fgChunkSendTime);
        }
        this.inForeground = true;
        // Ends the background loop started by startSession.
        this.timerEnabled = false;
    }

    private void checkSessionTimeout(Context context) {
        if (this.backgroundedAt <= 0) {
            return;
        }
        // Integer division truncates, so 1800.9 seconds counts as 1800; the test below is strict,
        // so exactly the limit does not time out.
        long inactiveSeconds = (System.currentTimeMillis() - this.backgroundedAt) / 1000;
        SDKController controller = SDKController.getInstance();
        if (inactiveSeconds > this.maxInactiveSessionTime) {
            // The old session ends before the new one starts, and the FOREGROUND event is then
            // saved against the new session.
            controller.endSession(context);
            controller.startSession(context, true);
            controller.saveEvent(new LifecycleEvent("FOREGROUND", controller.getCurrentTime(), 0L));
            Logger.d(TAG, "New session is started");
        }
    }

    private void updateSessionState() {
        this.sessionDetails.setBackground(false);
        SDKController.getInstance().saveEvent(this.sessionDetails.getSessionId(), this.sessionDetails);
    }

    public void recordFirstRunTime(long tickCount, long webTime) {
        SDKController controller = SDKController.getInstance();
        AppPreferences sharedPreferencesWrapper = controller.getSharedPreferencesWrapper();
        long webFirstRunTime = 0;
        // webTime 0 means no web time is given; -1 means use the current time.
        if (webTime != 0) {
            if (webTime == -1) {
                webTime = new Date().getTime();
            }
            // Example: webTime 1,000,000 with a tick interval of 5,000 ms gives 995,000.
            webFirstRunTime = webTime - controller.getTickIntervalInMilliseconds(tickCount);
            this.sessionDetails.setLaunchTimeWeb(webFirstRunTime);
            controller.saveEvent(this.sessionDetails.getSessionId(), this.sessionDetails);
        }
        long sdkStartTime = this.sessionDetails.getSdkStartTime();
        // On a first run, the device first-run time is set to the SDK start time and any stored
        // web time is cleared.
        if (isFirstRun()) {
            sharedPreferencesWrapper.remove("sdk_first_run_time_device");
            sharedPreferencesWrapper.remove("sdk_first_run_time_web");
            sharedPreferencesWrapper.putLong("sdk_first_run_time_device", sdkStartTime);
            if (webFirstRunTime == 0) {
                webFirstRunTime = 0;
            }
        } else if (webFirstRunTime != 0) {
            // A stored web first-run time wins; otherwise the new one is adjusted against the
            // stored device time.
            long storedWebFirstRunTime = sharedPreferencesWrapper.getLong("sdk_first_run_time_web", 0L);
            if (storedWebFirstRunTime == 0) {
                webFirstRunTime = computeAdjustedTime(sdkStartTime, sharedPreferencesWrapper.getLong("sdk_first_run_time_device", 0L), webFirstRunTime);
            } else {
                webFirstRunTime = storedWebFirstRunTime;
            }
        }
        // Only a positive result is stored and saved with the app info, so a 0 from
        // computeAdjustedTime leaves both unchanged.
        if (webFirstRunTime > 0) {
            sharedPreferencesWrapper.putLong("sdk_first_run_time_web", webFirstRunTime);
            this.appInfo.setFirstRunTime(webFirstRunTime);
            controller.saveEvent(this.sessionDetails.getSessionId(), this.appInfo);
        }
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getSessionId() {
        return this.sessionDetails.getSessionId();
    }

    public SessionInfo getSessionDetails() {
        return this.sessionDetails;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    /**
     * Returns the live object that the put methods below change.
     */
    public JSONObject getAttributes() {
        return this.attributes;
    }

    public double getSessionTime() {
        return this.sessionTime;
    }

    public String getProcessName() {
        return this.sessionDetails.getProcessName();
    }

    public void setSessionFatal(boolean fatal) {
        this.sessionDetails.setFatal(fatal);
    }

    public void setSessionTime(double sessionTime) {
        // This offset is subtracted from the current time in saveSessionTime.
        this.sessionTime = sessionTime;
    }

    private boolean isFirstRun() {
        return !SDKController.getInstance().isConfigurationLoadedFromDisk();
    }

    @Deprecated
    public void putStringAttributes(HashMap<String, String> map) {
        // Entries with a null key or value are skipped, and existing keys are overwritten;
        // startSession replaces this object, so entries merged before it do not carry over.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                try {
                    this.attributes.put(key, value);
                } catch (JSONException unused) {
                }
            }
        }
    }

    public void putAttributes(Attributes attributes) {
        JSONObject attributesJson = attributes.getAttributes();
        JSONArray names = attributesJson.names();
        // names() is null when there are no attributes
        if (names == null) {
            return;
        }
        // A JSONException ends the loop, keeping the entries merged before it.
        try {
            int length = names.length();
            for (int i = 0; i < length; i++) {
                String key = names.getString(i);
                Object value = attributesJson.get(key);
                if (key != null && value != null) {
                    this.attributes.put(key, value);
                }
            }
        } catch (JSONException unused) {
        }
    }

    // Shifts the web time by how far the SDK start time has moved past the recorded first-run device time
    private long computeAdjustedTime(long sdkStartTime, long firstRunDeviceTime, long webTime) {
        if (sdkStartTime == 0 || firstRunDeviceTime == 0 || webTime == 0 || sdkStartTime < firstRunDeviceTime) {
            return 0L;
        }
        return webTime - (sdkStartTime - firstRunDeviceTime);
    }
}
