package com.ixtelin.androidsdk.core.contextevaluator;

import org.json.JSONObject;

/**
 * A consumer of server configs of one action type (for example surveys).
 */
public interface ConfigurationListener {
    String getActionType();

    void applyConfig(JSONObject configs);
}
