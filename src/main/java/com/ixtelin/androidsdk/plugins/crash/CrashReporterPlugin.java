/*
 * Plugs crash reporting into the plugin lifecycle by delegating to one CrashObserver: initialize
 * passes the configuration to setup, start registers the handler, and stop restores the earlier
 * one.
 */
package com.ixtelin.androidsdk.plugins.crash;

import android.content.Context;
import android.util.Pair;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;

import java.util.ArrayList;

import org.json.JSONObject;

public class CrashReporterPlugin extends IxtelinPlugin {
    private final int pluginId = 104;
    private CrashObserver observer = new CrashObserver();

    @Override
    public boolean initialize(Context applicationContext, JSONObject configs) {
        return observer.setup(configs);
    }

    @Override
    public boolean start(Context applicationContext) {
        // Returns false if setup's queued capture has not yet run or found no earlier handler.
        return observer.registerHandler();
    }

    @Override
    public boolean stop() {
        return observer.unregisterHandler();
    }

    @Override
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context appContext, String parentDirectory) {
        return null;
    }
}
