/*
 * Keeps parsed ConfigItem models keyed by their "_id" and forwards evaluate, reset, show-count and
 * release calls to them. parseConfigs reads a payload's "configs" array and builds a model for
 * each id not already held. When the payload carries a "type", it also persists each new raw
 * config through the SDK controller into the "helper_messages" database. The map is a
 * ConcurrentHashMap, so individual lookups and inserts may come from different threads.
 */
package com.ixtelin.androidsdk.core.contextevaluator;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.contextevaluator.models.ConfigItem;
import com.ixtelin.androidsdk.core.models.IDataStorable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigStore {

    private final String simpleName = ConfigStore.class.getSimpleName();
    private ConcurrentHashMap<String, ConfigItem> configsById;

    ConfigStore() {
        configsById = new ConcurrentHashMap<>();
    }

    /**
     * Lets every model release itself, then empties the map. Later evaluate or updateShowCount
     * calls for old ids do nothing.
     */
    void releaseAll() {
        for (Map.Entry<String, ConfigItem> entry : configsById.entrySet()) {
            entry.getValue().release();
        }
        configsById.clear();
    }

    /**
     * Unknown ids are ignored silently.
     */
    void evaluate(String uuid) {
        if (configsById.containsKey(uuid)) {
            configsById.get(uuid).evaluate();
        }
    }

    void parseConfigs(JSONObject configData) {
        try {
            // Without a "type", configs are held in memory only and are not persisted.
            String type = configData.optString("type", null);
            // A missing "configs" array or a malformed entry throws and is logged. Entries before
            // the failing one stay registered, and later ones are skipped.
            JSONArray configsArray = configData.getJSONArray("configs");
            for (int i = 0; i < configsArray.length(); i++) {
                JSONObject config = configsArray.getJSONObject(i);
                String uuid = config.getString("_id");
                // A duplicate id keeps the first model and is neither rebuilt nor saved again.
                if (!configsById.containsKey(uuid)) {
                    ConfigItem model = createModel(config);
                    // Models whose initialize returns false are dropped and not persisted.
                    if (model != null) {
                        configsById.put(uuid,  model);
                        if (type != null) {
                            saveConfig(uuid, type, config);
                        }
                    }
                }
            }
        } catch (JSONException exp) {
            SDKController.getInstance().logException("p_conf", exp);
        }
    }

    void resetAll() {
        for (ConfigItem item : configsById.values()) {
            item.resetConditions();
        }
    }

    void removeConfig(String uuid) {
        if (configsById.containsKey(uuid)) {
            configsById.remove(uuid);
        }
    }

    void updateShowCount(String uuid) {
        if (configsById.containsKey(uuid)) {
            // Passes the id on to the item's saveFrequencyEvent.
            configsById.get(uuid).saveFrequencyEvent(uuid);
        }
    }

    /**
     * Wraps the config as an IDataStorable for the "helper_messages" table, with event type
     * "configs". The JSON text is stored as bytes from String.getBytes, which uses the platform
     * default charset.
     */
    private void saveConfig(final String uuid, final String type, final JSONObject config) {
        SDKController.getInstance().saveEvent("NA", new IDataStorable() {
            @NonNull
            @Override
            public String getDBName() {
                return "helper_messages";
            }

            @Override
            public ContentValues getContentValues() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", type);
                contentValues.put("uuid", uuid);
                contentValues.put("config", config.toString().getBytes());
                return contentValues;
            }

            @NonNull
            @Override
            public String getEventType() {
                return "configs";
            }
        });
    }

    @Nullable
    private ConfigItem createModel(JSONObject config) {
        ConfigItem model = new ConfigItem();
        if (model.initialize(config)) {
            return model;
        }
        return null;
    }
}
