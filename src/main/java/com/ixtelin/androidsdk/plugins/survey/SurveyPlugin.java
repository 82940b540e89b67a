/*
 * Runs in order. initialize stores the plugin's configs and application context, subscribes to
 * MessageEvent and sets up the ContextEvaluator. start registers for foreground and background
 * changes. After that, each foreground asks the evaluator to fetch the survey configs, and
 * applyConfig caches each config's ui JSON by id. When a MessageEvent of type SURVEY names a
 * cached id, onEvent launches IxtelinActivity with that ui JSON, the id and the event name.
 * onBecameForeground and onEvent use configs and context, so initialize must succeed first.
 */
package com.ixtelin.androidsdk.plugins.survey;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.contextevaluator.ConfigurationListener;
import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;
import com.ixtelin.androidsdk.core.contextevaluator.models.MessageEvent;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;
import com.ixtelin.androidsdk.core.utils.application.IVisibilityListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the survey configs through the context evaluator each time the app comes to the
 * foreground and, when one's conditions are met, opens IxtelinActivity with the survey's ui JSON.
 */
public class SurveyPlugin extends IxtelinPlugin implements ConfigurationListener, EventListener, IVisibilityListener {

    private Context context;
    private JSONObject configs;
    /**
     * Written in applyConfig, which runs on the network thread, and read in onEvent, hence a
     * concurrent map; entries are added or replaced but never removed here.
     */
    private ConcurrentHashMap<String, String> surveysById = new ConcurrentHashMap<>();

    @Override
    public boolean initialize(Context applicationContext, JSONObject configs) {
        // A missing config block disables the plugin, while an absent enabled flag counts as
        // enabled.
        if (configs == null || !configs.optBoolean("enabled", true))
            return false;
        this.context = applicationContext;
        this.configs = configs;
        SDKController.getInstance().registerToEvent("MessageEvent", this);
        ContextEvaluator.getInstance().initialize(applicationContext, this, configs);
        return true;
    }

    @Override
    public boolean start(Context applicationContext) {
        SDKController.getInstance().registerForApplicationStateChanges(this);
        return true;
    }

    @Override
    public void onBecameForeground(Context context, long tick) {
        // optString gives an empty path when hash_path or config_path is absent from this plugin's
        // configs.
        ContextEvaluator.getInstance().getConfigFromServer(configs.optString("hash_path"),
                configs.optString("config_path"), this);
    }

    @Override
    public void onBecameBackground(Context context, long tick) {
    }

    @Override
    public boolean stop() {
        ContextEvaluator.getInstance().stop();
        return true;
    }

    @Override
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context appContext, String parentDirectory) {
        return null;
    }

    @Override
    public String getActionType() {
        // MessageEvents must carry this type string for onEvent to act on them.
        return "SURVEY";
    }

    /**
     * Configs arrive on the network thread; they are parsed on the main thread, where the
     * evaluator gets its activity and app events.
     */
    @Override
    public void applyConfig(final JSONObject configs) {
        JSONArray array = configs.optJSONArray("configs");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject config = array.optJSONObject(i);
            // Configs without a ui object are skipped; a config without _id is stored under the
            // empty string.
            if (config != null && config.optJSONObject("ui") != null)
                surveysById.put(config.optString("_id"), config.optJSONObject("ui").toString());
        }
        // The map is filled before the parse is posted, so the ui is already cached when the
        // evaluator, working from the parsed configs, can raise an event for it.
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                ContextEvaluator.getInstance().parseConfiguration(configs);
            }
        }, 0L);
    }

    @Override
    public void onEvent(BaseIxtelinEvent event) {
        // The cast relies on this listener being registered only for MessageEvent in initialize.
        MessageEvent message = (MessageEvent) event;
        String uiJson = surveysById.get(message.getId());
        // A MessageEvent of another type, or with an id that has no cached ui, is ignored.
        if (!getActionType().equals(message.getType()) || uiJson == null)
            return;
        Intent intent = new Intent(context, IxtelinActivity.class);
        // context is the application context stored by initialize, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uiJson", uiJson);
        intent.putExtra("uuid", message.getId());
        intent.putExtra("name", message.getEventName());
        context.startActivity(intent);
    }
}
