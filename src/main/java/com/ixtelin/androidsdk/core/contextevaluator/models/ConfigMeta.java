package com.ixtelin.androidsdk.core.contextevaluator.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the meta details of individual config item
 */
class ConfigMeta {

    private String name;
    private String configId;
    private String type;

    /**
     * Getter method for retrieving config name.
     */
    String getName() {
        return name;
    }

    /**
     * Method used to store name and type information from the JSONObject
     */
    void load(JSONObject metaJson, String id) throws JSONException {
        // The id comes from the config's "_id", not from the meta object. Both "name" and "type"
        // are required.
        configId = id;
        name = metaJson.getString("name");
        type = metaJson.getString("type");
    }

    /**
     * Getter method for retrieving id of the config item
     */
    String getId() {
        return configId;
    }

    /**
     * Getter method for retrieving type of the config item
     */
    String getType() {
        return type;
    }

}
