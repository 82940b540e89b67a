package com.ixtelin.androidsdk.core;

import android.content.Context;

import java.util.Map;

/**
 * The app's entry to the SDK: start it once from the Application, then log events and describe
 * the user.
 */
public class IxtelinSDK {

    public static void initialize(String appId, Context context) {
        SDKController.getInstance().initialize(appId, context);
    }

    public static void logAppEvent(String eventName) {
        SDKController.getInstance().logAppEvent(null, eventName, null);
    }

    public static void logAppEvent(String eventName, Attributes attributes) {
        SDKController.getInstance().logAppEvent(null, eventName, attributes);
    }

    /**
     * Entries with an empty key or value are left out; other values are sent as text.
     */
    public static void logAppEvent(String eventName, Map<String, ?> attributes) {
        SDKController.getInstance().logAppEvent(null, eventName, toAttributes(attributes));
    }

    public static void setUserIdentifier(String userId) {
        SDKController.getInstance().setUserIdentifier(userId);
    }

    public static void setUserCustomInfo(Map<String, String> userInfo) {
        SDKController.getInstance().setUserAttributes(toAttributes(userInfo));
    }

    private static Attributes toAttributes(Map<String, ?> map) {
        Attributes attributes = new Attributes();
        if (map == null)
            return attributes;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && !key.isEmpty() && value != null && !String.valueOf(value).isEmpty())
                attributes.putAttribute(key, String.valueOf(value));
        }
        return attributes;
    }
}
