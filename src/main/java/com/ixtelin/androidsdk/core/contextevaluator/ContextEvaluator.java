/*
 * Public entry point to the context evaluation layer, held as a lazily created singleton. On its
 * first call, initialize sets up the activity tracker, the helper-message database and the macro
 * replacer; every call then replays the stored config for the listener's action type.
 * getConfigFromServer either fetches configs directly or, when hash validation is on, first
 * fetches a hash. With validation on, configs are refetched only when the hash differs from the
 * one saved for that action type. Config parsing, event-filter registration and show counts are
 * handed to ConfigStore, ActivityTracker and HelperMessageStore.
 */
package com.ixtelin.androidsdk.core.contextevaluator;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextEvaluator {

    private static ContextEvaluator instance;
    private ConfigStore configStore = new ConfigStore();
    private final Object lock = new Object();
    private ActivityTracker activityTracker = new ActivityTracker();
    private HelperMessageStore helperMessages;
    private boolean initialized;
    /**
     * Read from "validate_hash" on the first initialize, defaulting to true. It is false until
     * then, so calls made before initialize fetch configs directly.
     */
    private boolean validateHash;

    private MacroReplacer macroReplacer;

    private ContextEvaluator() { }

    public static ContextEvaluator getInstance() {
        if (null == instance) {
            instance = new ContextEvaluator();
        }
        return instance;
    }

    public void deregisterFromEventFilter(String eventType, FilteredEventListener listener) {
        activityTracker.removeListener(eventType, listener);
    }

    public void evaluateConfig(String id) {
        configStore.evaluate(id);
    }

    /**
     * Only logs when listener is null. Results arrive asynchronously in the network callback,
     * which is where listener.applyConfig is called.
     */
    public void getConfigFromServer(final String hashEndPoint, final String configEndPoint,
                                    final ConfigurationListener listener) {
        if (listener == null) {
            Logger.e("A", "Listener cannot be null");
            return;
        }
        final String actionType = listener.getActionType();
        if (!validateHash) {
            fetchConfig(actionType, configEndPoint, listener);
            return;
        }

        String url = "https://config.example" + hashEndPoint;
        SDKController session = SDKController.getInstance();

        // The endpoint may contain "<app-id>" and "<user-id>" placeholders, which are replaced
        // with the application id and the device id.
        url = url.replace("<app-id>", session.getApplicationID()).replace("<user-id>", session.getDeviceID());
        session.getDataFromServer(url, new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse response) {
                // A non-200 status is logged and ends the flow; stored configs are not applied in
                // that case.
                if (response.getCode() != 200) {
                    Logger.e("A", "Unable to get config", null);
                    return;
                }
                try {
                    // The response must be a JSON object with a string "hash". Otherwise the error
                    // is logged and no config is applied.
                    JSONObject hashObj = new JSONObject(response.getResponseString());
                    String hash = hashObj.getString("hash");
                    updateIfHashChanged(hash, actionType, configEndPoint, listener);
                } catch (JSONException exp) {
                    Logger.e("A", "Invalid response", exp);
                }
            }
        });
    }

    @Nullable
    public Activity getCurrentActivity() {
        return activityTracker.currentActivity();
    }

    public int getShownCountForUuid(String uuid, boolean onlyToday) {
        // Returns 0 before initialize has created the store.
        return helperMessages != null ? helperMessages.getShownCount(uuid, onlyToday) : 0;
    }

    public void initialize(Context context, ConfigurationListener listener, JSONObject configs) {
        synchronized (lock) {
            // Setup runs only on the first call. The lock makes concurrent callers wait, so only
            // one creates the database and registers the tracker.
            if (!initialized) {
                SDKController session = SDKController.getInstance();
                initialized = true;
                activityTracker.register();
                helperMessages = new HelperMessageStore(context, "helper_messages.db");
                session.registerDatabase("NA", "helper_messages", helperMessages);
                macroReplacer = new MacroReplacer();
                // configs must be non-null on the first call, since optBoolean is called on it.
                validateHash = configs.optBoolean("validate_hash", true);
            }
            // Runs on every call, so a later initialize with another listener still receives its
            // stored config.
            applyStoredConfig(listener);
        }
    }

    public void parseConfiguration(JSONObject configs) {
        configStore.parseConfigs(configs);
        // Marking the tracker ready flushes events queued before any configs were parsed. They go
        // to whichever listeners are registered by then.
        activityTracker.setReady(true);
    }

    public void registerToEventFilter(String eventType, FilteredEventListener listener) {
        activityTracker.addListener(eventType, listener);
    }

    public void removeConfig(String uuid) {
        configStore.removeConfig(uuid);
    }

    public String replaceAllMacros(String expression) {
        // Requires initialize to have run, since macroReplacer is created there.
        return macroReplacer.replaceMacros(expression);
    }

    public void reset() {
        // Resets the conditions of every config but keeps them loaded. By contrast, stop releases
        // the configs and drops all listeners and queued events.
        configStore.resetAll();
    }

    public void stop() {
        configStore.releaseAll();
        activityTracker.reset();
    }

    public void updateShowCount(String uuid) {
        configStore.updateShowCount(uuid);
    }

    private void applyStoredConfig(ConfigurationListener listener) {
        if (listener == null) {
            return;
        }
        // Stored configs are applied only when they contain a "configs" key. helperMessages is
        // created in initialize, so this needs initialize to have run.
        JSONObject storedConfig = helperMessages.getConfigs(listener.getActionType());
        if (storedConfig != null && storedConfig.has("configs")) {
            listener.applyConfig(storedConfig);
        }
    }

    private void fetchConfig(final String actionType, final String endPoint, final ConfigurationListener listener) {
        fetchConfig(actionType, endPoint, listener, null);
    }

    /**
     * hash is null on the unvalidated path. Otherwise it is saved under the action type only after
     * applyConfig, so a failed fetch leaves the old hash in place and the next check refetches.
     */
    private void fetchConfig(final String actionType, final String endPoint, final ConfigurationListener listener,
                             @Nullable final String hash) {
        String url = "https://config.example" + endPoint;
        SDKController session = SDKController.getInstance();

        url = url.replace("<app-id>", session.getApplicationID()).replace("<user-id>", session.getDeviceID());
        session.getDataFromServer(url, new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse response) {
                if (response.getCode() != 200) {
                    Logger.e("A", "Unable to get config", null);
                    return;
                }
                try {
                    JSONObject storedConfig = new JSONObject(response.getResponseString());
                    // Tags the payload with the action type under "type", the key
                    // ConfigStore.parseConfigs reads to decide whether to persist.
                    storedConfig.put("type", actionType);
                    listener.applyConfig(storedConfig);
                    if (hash != null) {
                        SDKController.getInstance().putString(actionType, hash);
                    }
                } catch (JSONException exp) {
                }
            }
        });
    }

    // Stored configs are reused while the server hash is unchanged; otherwise they are dropped and refetched
    private void updateIfHashChanged(String hash, String actionType, String endPoint, ConfigurationListener listener) {
        SDKController session = SDKController.getInstance();
        // A missing saved hash counts as changed, as on the first run.
        String existingHash = session.getString(actionType, null);
        if (existingHash != null && existingHash.equals(hash)) {
            applyStoredConfig(listener);
            return;
        }
        // Deletion happens before the request, so stored configs for this action type are gone
        // even if the fetch then fails.
        helperMessages.deleteConfigs(actionType);
        fetchConfig(actionType, endPoint, listener, hash);
    }
}
