/*
 * Central singleton that the public API and the SDK's other parts call into. initialize wires
 * preferences, network, lifecycle, config, sessions, storage and plugins in a fixed order, and
 * only then does the started flag let the logging calls through. Events go from logAppEvent or
 * saveEvent into DataStore, are counted by SessionManager, and are handed synchronously to
 * listeners registered per event type. Sending builds payloads from stored chunks, stamps the
 * device and custom user ids, and posts them through NetworkManager, whose callbacks record
 * success back in storage. Session time runs from an elapsedRealtime mark that is reset at each
 * session start, and background work runs in order on one HandlerThread.
 */
package com.ixtelin.androidsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.chunk.ChunkPayload;
import com.ixtelin.androidsdk.core.chunk.SessionManager;
import com.ixtelin.androidsdk.core.datahandler.AppPreferences;
import com.ixtelin.androidsdk.core.datahandler.DataStore;
import com.ixtelin.androidsdk.core.datahandler.databases.DatabaseCallback;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.exceptions.ExceptionReporter;
import com.ixtelin.androidsdk.core.models.AppEvent;
import com.ixtelin.androidsdk.core.models.AppInfo;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.models.ChunkMeta;
import com.ixtelin.androidsdk.core.models.DeviceInfo;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.models.Observation;
import com.ixtelin.androidsdk.core.models.SessionInfo;
import com.ixtelin.androidsdk.core.pluginmanager.PluginLoader;
import com.ixtelin.androidsdk.core.utils.DateTimeUtils;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;
import com.ixtelin.androidsdk.core.utils.application.IVisibilityListener;
import com.ixtelin.androidsdk.core.utils.application.LifecycleDispatcher;
import com.ixtelin.androidsdk.core.utils.application.NavigationTracker;
import com.ixtelin.androidsdk.core.utils.config.ConfigManager;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkManager;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The SDK's single controller: holds the app id, the session clock, storage, sessions, sending,
 * event listeners and the SDK's threads, and joins the SDK's parts at start.
 */
public class SDKController {

    private static final String TAG = "s";
    /**
     * Created lazily under the class lock in getInstance, so every caller shares one controller
     * and its state.
     */
    private static SDKController instance;

    private String applicationId;
    /**
     * A non-null context marks that initialize has been entered. It stays set even when initialize
     * stops for a missing config, so later calls return at once and started stays false.
     */
    private Context context;
    private final AppPreferences preferences = new AppPreferences();
    private final NetworkManager networkManager = new NetworkManager();
    private final LifecycleDispatcher lifecycleDispatcher = new LifecycleDispatcher();
    private final ConfigManager configManager = new ConfigManager();
    private final SessionManager sessionManager = new SessionManager();
    private final DataStore dataStore = new DataStore();
    private final ExceptionReporter exceptionReporter = new ExceptionReporter();
    private final NavigationTracker navigationTracker = new NavigationTracker();
    private final DateTimeUtils dateTimeUtils = new DateTimeUtils();
    /**
     * One list per event type. Copy-on-write lists let dispatchEvent iterate while other threads
     * add listeners.
     */
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<EventListener>> eventListeners = new ConcurrentHashMap<>();
    private PluginLoader pluginLoader;
    private Handler backgroundHandler;
    private Handler mainHandler;
    /**
     * Taken from elapsedRealtime, so session time does not jump when the wall clock is changed.
     */
    private long sessionStartElapsed;
    /**
     * Summed by addBackgroundTime and set back to 0 at every startSession.
     */
    private double sessionBackgroundTime;
    /**
     * Gates logAppEvent, setUserIdentifier and setUserAttributes. It is set only after stored
     * databases are loaded, so earlier calls are dropped rather than stored half-ready.
     */
    private boolean started;

    private SDKController() {
    }

    public static synchronized SDKController getInstance() {
        if (instance == null)
            instance = new SDKController();
        return instance;
    }

    /**
     * Starts the SDK once: preferences, network, activity callbacks (held back until the end),
     * config, session, storage, exceptions, navigation and plugins.
     */
    public synchronized void initialize(String appId, Context appContext) {
        if (context != null)
            return;
        applicationId = appId;
        context = appContext.getApplicationContext();
        // A single looper runs background tasks one at a time, in the order they were posted.
        HandlerThread thread = new HandlerThread("IxtelinBackground");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        preferences.init(context);
        networkManager.initialize(context);
        // Registered before the config loads so no activity change is missed. flushPendingTasks at
        // the end replays what was held back once sessions, storage and plugins exist.
        lifecycleDispatcher.register(context);
        configManager.initialize(context, appId);
        JSONObject config = configManager.getConfig();
        // Without a config the SDK stays off: callbacks are removed, and the controller keeps no
        // session, storage or plugins.
        if (config == null) {
            lifecycleDispatcher.destroy(context);
            return;
        }
        // The session clock starts here, so ticks of the first session count from this point.
        sessionStartElapsed = SystemClock.elapsedRealtime();
        sessionManager.configure(context, config);
        // Needs the session id that configure set up, so it must follow it.
        dataStore.init(context, config, getSessionId());
        pluginLoader = new PluginLoader();
        dataStore.loadStoredDatabases(context, pluginLoader);
        // Set before startSession and plugin loading, so events they log are accepted.
        started = true;
        sessionManager.startSession();
        exceptionReporter.configure(config);
        navigationTracker.register();
        pluginLoader.loadPlugins(context, config);
        lifecycleDispatcher.flushPendingTasks();
    }

    // ids and state

    public String getApplicationID() {
        return applicationId;
    }

    public String getDeviceID() {
        return sessionManager.getDeviceInfo().getDeviceId();
    }

    public String getSessionId() {
        return sessionManager.getSessionId();
    }

    public String getProcessName() {
        return sessionManager.getProcessName();
    }

    public SessionInfo getSessionInfo() {
        return sessionManager.getSessionDetails();
    }

    public AppInfo getAppInfo() {
        return sessionManager.getAppInfo();
    }

    public DeviceInfo getDeviceInfo() {
        return sessionManager.getDeviceInfo();
    }

    public JSONObject getUserAttributes() {
        return dataStore.getUserAttributes();
    }

    public JSONObject getSessionAttributes() {
        return dataStore.getSessionAttributes();
    }

    public boolean isFirstSession() {
        return sessionManager.getSessionDetails().isFirstSession();
    }

    public boolean isConfigurationLoadedFromDisk() {
        return configManager.hasConfigFile();
    }

    public boolean isNetworkAvailable() {
        return networkManager.isNetworkConnected();
    }

    public long getIncrementalNumberFor(String key) {
        return preferences.incrementLong(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    // time: seconds since the session started, in ticks of the configured interval

    public double getCurrentTime() {
        // Seconds since the session mark, e.g. 90,500 ms elapsed gives 90.5.
        return (SystemClock.elapsedRealtime() - sessionStartElapsed) / 1000.0;
    }

    public long getCurrentTick() {
        // Truncates toward zero, e.g. 90.5 s with a 5.0 s interval gives 18.1, so tick 18.
        return (long) (getCurrentTime() / getTickInterval());
    }

    public double getTickInterval() {
        return configManager.getTickInterval();
    }

    public long getTickIntervalInMilliseconds(long ticks) {
        // Example: 3 ticks at 5000 ms each gives 15000 ms.
        return ticks * configManager.getTickIntervalMillis();
    }

    public long getRetryWindowTime() {
        return configManager.getChunkRetryWindow();
    }

    public double getTotalBgTime() {
        // Kept as text in preferences. A stored value that is not a number makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(preferences.getString("total_bg_time", "0"));
    }

    public void setTotalBgTime(double totalBgTime) {
        preferences.putString("total_bg_time", String.valueOf(totalBgTime));
    }

    public void addBackgroundTime(double seconds) {
        sessionBackgroundTime += seconds;
    }

    public DateTimeUtils getDateTimeUtils() {
        return dateTimeUtils;
    }

    // storage

    public DataStore getDataManager() {
        return dataStore;
    }

    public AppPreferences getSharedPreferencesWrapper() {
        return preferences;
    }

    public void registerDatabase(String sessionId, String key, IxtelinBaseSQLiteWrapper database) {
        dataStore.registerDatabase(sessionId, key, database);
    }

    /**
     * Stores the event in the current session, counts it for the next chunk and hands it to the
     * listeners of its type.
     */
    public void saveEvent(BaseIxtelinEvent event) {
        // Order matters: the event is stored and counted before listeners see it. Listeners run on
        // the caller's thread.
        dataStore.archiveData(event);
        sessionManager.incrementEventCount(event.getEventType());
        dispatchEvent(event);
    }

    public void saveEvent(String sessionId, IDataStorable data) {
        // Goes straight to the given session's storage, with no counting and no dispatch to
        // listeners.
        dataStore.archiveDataFor(sessionId, data);
    }

    // sessions and sending

    /**
     * A new session (after a long background) gets a new id and its own databases.
     */
    public void startSession(Context context, boolean newSession) {
        // The new id is created first so dataStore.init below opens databases under it. A resumed
        // session keeps its id but still gets a fresh clock and background time.
        if (newSession)
            sessionManager.createSession(context);
        sessionStartElapsed = SystemClock.elapsedRealtime();
        sessionBackgroundTime = 0.0;
        dataStore.init(context, configManager.getConfig(), getSessionId());
        sessionManager.startSession();
    }

    /**
     * Closes the session's time; its events not yet sent go out with the stored sessions.
     */
    public void endSession(Context context) {
        sessionManager.createChunk(true);
    }

    public void markSessionAsFatal(boolean fatal) {
        sessionManager.setSessionFatal(fatal);
        // The updated session details are stored under the current session, so the fatal flag
        // persists with it.
        saveEvent(getSessionId(), sessionManager.getSessionDetails());
    }

    /**
     * Sends the unsent chunks of every stored session, and makes chunks of their events not yet in
     * one.
     */
    public void sendPreviousSessions() {
        for (String sessionId : preferences.getSessionIds())
            dataStore.sendPendingChunks(sessionId, Integer.MAX_VALUE);
    }

    /**
     * Posts the chunk gzipped; on success it is stored as sent, otherwise it stays unsent and goes
     * again with the stored sessions.
     */
    public void sendChunk(final String sessionId, final ChunkMeta chunk, boolean filter) {
        ChunkPayload payload = dataStore.buildChunkPayload(chunk, sessionId, filter);
        // Nothing to send; the chunk is left as it is.
        if (payload == null)
            return;
        SessionInfo sessionInfo = payload.getSessionInfo();
        sessionInfo.setDeviceId(getDeviceID());
        // Both fields carry the device id; the id set by the app travels separately as the custom
        // user id.
        sessionInfo.setUserId(getDeviceID());
        // Taken out of the store here; if the post fails, it is saved again below so it rides with
        // a later chunk.
        final String customUserId = dataStore.consumeUserId();
        sessionInfo.setCustomUserId(customUserId);
        networkManager.sendCompressedPost(configManager.getServiceUrl("gzip_chunk_path"),
                payload.buildChunk().toString(), new IxtelinNetworkCallback() {
                    @Override
                    public void onComplete(NetworkResponse response) {
                        // Only status 200 counts as sent; any other code, including other 2xx
                        // codes, leaves the chunk unsent.
                        if (response.getCode() == 200) {
                            chunk.setSentStatus(true);
                            // Stored again with its sent flag set, so it is not picked up as
                            // pending.
                            dataStore.enqueueChunk(sessionId, chunk);
                        } else {
                            Logger.w(TAG, "Chunk " + chunk.getId() + " not sent: " + response.getCode());
                            if (customUserId != null)
                                setUserIdentifier(customUserId);
                        }
                    }
                });
    }

    public void sendMetaEvents() {
        // first holds the two values of the range that updateMetaEventsRange records on success;
        // second is the payload. A null result means there is nothing to send.
        final Pair<Pair<Long, Long>, ChunkPayload> metaEvents = dataStore.collectMetaEvents(false);
        if (metaEvents == null)
            return;
        // Sent as a plain post, not compressed, unlike sendChunk.
        networkManager.sendPost(configManager.getServiceUrl("chunks_path"), metaEvents.second.buildChunk().toString(),
                new IxtelinNetworkCallback() {
                    @Override
                    public void onComplete(NetworkResponse response) {
                        if (response.getCode() == 200)
                            dataStore.updateMetaEventsRange(metaEvents.first.first, metaEvents.first.second);
                    }
                });
    }

    public void sendExceptions(String json) {
        networkManager.sendPost(configManager.getServiceUrl("logs_path"), json, new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse response) {
                // A failed post is only logged; these logs are not kept for another try here.
                if (response.getCode() != 200)
                    Logger.w(TAG, "Logs not sent: " + response.getCode());
            }
        });
    }

    /**
     * Stores the observation and sends it at once in a chunk of its own. When waitForStorage is
     * set (a crash), the calling thread waits until the chunk is stored, so it survives the
     * process; an unsent chunk goes with the stored sessions on the next start.
     */
    public void sendEventImmediately(Observation observation, boolean waitForStorage) {
        // Stored, counted and dispatched like any event before its chunk is cut.
        saveEvent(observation);
        final String sessionId = getSessionId();
        final ChunkMeta chunk = sessionManager.createChunk(true);
        final CountDownLatch stored = new CountDownLatch(1);
        // The send starts only after the chunk is stored, so a failed post still leaves it in
        // storage. The latch is released after sendChunk returns, so the wait covers the call, not
        // the server's answer.
        dataStore.enqueueChunkWithCallback(sessionId, chunk, new DatabaseCallback() {
            @Override
            public void onComplete() {
                sendChunk(sessionId, chunk, true);
                stored.countDown();
            }
        });
        if (waitForStorage) {
            try {
                // Waits at most 2 seconds. A timeout or an interrupt lets the caller go on,
                // whether or not storage finished.
                stored.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public void postDataToServer(String json, String url, IxtelinNetworkCallback callback) {
        networkManager.sendPost(url, json, callback);
    }

    public void getDataFromServer(String url, IxtelinNetworkCallback callback) {
        networkManager.sendGet(url, callback);
    }

    // events, user and threads

    public void logAppEvent(String category, String name, Attributes attributes) {
        if (!started)
            return;
        // Stamped with the current tick. IxtelinSDK passes a null category.
        saveEvent(new AppEvent(getCurrentTick(), category, name, attributes));
    }

    /**
     * The id goes out once, with the next chunk.
     */
    public void setUserIdentifier(final String userId) {
        if (!started || userId == null)
            return;
        // Stored under the fixed session "NA" in user_info.db rather than the current session,
        // with event type user_id.
        saveEvent("NA", new IDataStorable() {
            @Override
            public ContentValues getContentValues() {
                ContentValues values = new ContentValues();
                values.put("id", userId);
                return values;
            }

            @NonNull
            @Override
            public String getDBName() {
                return "user_info.db";
            }

            @NonNull
            @Override
            public String getEventType() {
                return "user_id";
            }
        });
    }

    public void setUserAttributes(Attributes attributes) {
        if (started)
            dataStore.saveUserAttributes(attributes);
    }

    public void registerToEvent(String eventType, EventListener listener) {
        CopyOnWriteArrayList<EventListener> listeners = eventListeners.get(eventType);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            // The list is created on the first registration for a type. Adding the same listener
            // twice makes it receive each event twice.
            eventListeners.put(eventType, listeners);
        }
        listeners.add(listener);
    }

    public void dispatchEvent(BaseIxtelinEvent event) {
        CopyOnWriteArrayList<EventListener> listeners = eventListeners.get(event.getEventType());
        if (listeners == null)
            return;
        // Listeners are called in the order they registered; an exception thrown by one is not
        // caught and stops the rest.
        for (EventListener listener : listeners)
            listener.onEvent(event);
    }

    public void logException(String name, Throwable throwable) {
        Logger.e(TAG, name, throwable);
        // Logged locally and also recorded by the exception reporter.
        exceptionReporter.recordException(name, throwable);
    }

    /**
     * A delay of 0 or less runs the task as soon as the thread is free.
     */
    public void dispatchToBackgroundThread(Runnable task, long delayMillis) {
        // Example: a delay of 500 runs the task about half a second later, behind any tasks
        // already due.
        if (delayMillis > 0)
            backgroundHandler.postDelayed(task, delayMillis);
        else
            backgroundHandler.post(task);
    }

    public void dispatchToMainThread(Runnable task, long delayMillis) {
        if (delayMillis > 0)
            mainHandler.postDelayed(task, delayMillis);
        else
            mainHandler.post(task);
    }

    public void registerForApplicationStateChanges(IVisibilityListener listener) {
        lifecycleDispatcher.addVisibilityListener(listener);
    }

    public void deregisterFromApplicationStateChanges(IVisibilityListener listener) {
        lifecycleDispatcher.removeVisibilityListener(listener);
    }

    public void registerForActivityCallbacks(ActivityChangeListener listener) {
        lifecycleDispatcher.addActivityListener(listener);
    }
}
