/*
 * Registers the crash and survey plugins once, in the constructor. loadPlugins then initialises
 * each in that fixed order and starts those whose initialize returns true. getStoredDatabasesFrom
 * gathers the databases of a stored session from every plugin into one list.
 */
package com.ixtelin.androidsdk.core.pluginmanager;

import android.content.Context;
import android.util.Pair;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.crash.CrashReporterPlugin;
import com.ixtelin.androidsdk.plugins.survey.SurveyPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the SDK's plugins by config name ("crash", "survey"), starts those the config enables and
 * collects their stored databases.
 */
public class PluginLoader {

    private static final String TAG = "p";
    /**
     * Insertion order is kept, so crash is handled before survey in both loops.
     */
    private LinkedHashMap<String, IxtelinPlugin> plugins = new LinkedHashMap<>();

    public PluginLoader() {
        plugins.put("crash", new CrashReporterPlugin());
        plugins.put("survey", new SurveyPlugin());
    }

    /**
     * Each plugin gets its own object under the config's "plugins"; one without it is not loaded.
     */
    public void loadPlugins(Context context, JSONObject config) {
        JSONObject pluginConfigs = config.optJSONObject("plugins");
        for (Map.Entry<String, IxtelinPlugin> entry : plugins.entrySet()) {
            // A missing "plugins" object or entry passes null to initialize, leaving it to the
            // plugin whether it can run.
            JSONObject pluginConfig = pluginConfigs != null ? pluginConfigs.optJSONObject(entry.getKey()) : null;
            IxtelinPlugin plugin = entry.getValue();
            if (plugin.initialize(context, pluginConfig)) {
                plugin.start(context);
            } else {
                Logger.w(TAG, "Plugin not loaded: " + entry.getKey());
            }
        }
    }

    /**
     * The prefix is passed unchanged to each plugin as its parent directory.
     */
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getStoredDatabasesFrom(Context context, String prefix) {
        ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> databases = new ArrayList<>();
        for (IxtelinPlugin plugin : plugins.values()) {
            ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> pluginDatabases =
                    plugin.getPluginDatabasesFrom(context, prefix);
            // Plugins without databases return null and add nothing.
            if (pluginDatabases != null)
                databases.addAll(pluginDatabases);
        }
        return databases;
    }
}
