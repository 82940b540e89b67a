package com.ixtelin.androidsdk.core.pluginmanager;

import android.content.Context;
import android.util.Pair;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A feature the SDK loads at start: set up from its part of the config, then started.
 */
public abstract class IxtelinPlugin {

    public abstract boolean initialize(Context applicationContext, JSONObject configs);

    public abstract boolean start(Context applicationContext);

    public abstract boolean stop();

    /**
     * The plugin's databases of a stored session, keyed for the DataStore; null when it has none.
     */
    public abstract ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context appContext, String parentDirectory);
}
