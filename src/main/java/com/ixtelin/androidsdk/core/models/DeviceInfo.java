/*
 * Collects device details in init from Build, the default locale, the display metrics and the
 * platform's device id. fromJson, toJson and getContentValues carry them under the same keys. The
 * SDK's preferences are touched through SDKController only when the platform returns no
 * ANDROID_ID. init never fills registrationToken, which only fromJson sets, so a freshly
 * initialised object reports it as null.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.datahandler.AppPreferences;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's model, OS version, id, country and screen, stored as the row of device_info_tbl in
 * basic_info.db. The id is the platform's ANDROID_ID, or an id made once and kept in the SDK's
 * preferences where the platform gives none.
 */
public class DeviceInfo implements IDataStorable {

    private String hardwareModel;
    private String osVersion;
    private String deviceId;
    private String country;
    private String registrationToken;
    private int width;
    private int height;
    private String platform;
    private String dpi;
    private int widthPx;
    private int heightPx;

    public void init(Context context) {
        // Manufacturer and model are joined by one space.
        hardwareModel = Build.MANUFACTURER + " " + Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        platform = "android";
        // Country is the default locale's region code, which is empty when the locale has none.
        country = Locale.getDefault().getCountry();
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id falls back in order: ANDROID_ID, then the id saved under "device_id", then a new
        // random UUID that is saved so later runs reuse it.
        if (deviceId == null) {
            AppPreferences preferences = SDKController.getInstance().getSharedPreferencesWrapper();
            deviceId = preferences.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                preferences.putString("device_id", deviceId);
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        // Width and height are converted from pixels to density-independent units and truncated;
        // for example, 1080 px at density 2.625 gives 411.
        width = (int) (metrics.widthPixels / metrics.density);
        height = (int) (metrics.heightPixels / metrics.density);
        // The screen density in dots per inch is kept as a string.
        dpi = String.valueOf(metrics.densityDpi);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void fromJson(JSONObject json) {
        hardwareModel = json.optString("hardware_model", null);
        osVersion = json.optString("os_version", null);
        // The device id is read from key "id", the same key toJson and getContentValues write.
        deviceId = json.optString("id", null);
        country = json.optString("country", null);
        registrationToken = json.optString("device_registration_token", null);
        // Missing numeric keys read as 0.
        width = json.optInt("width");
        height = json.optInt("height");
        platform = json.optString("platform", null);
        dpi = json.optString("dpi", null);
        widthPx = json.optInt("width_px");
        heightPx = json.optInt("height_px");
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("hardware_model", hardwareModel);
            obj.put("os_version", osVersion);
            obj.put("id", deviceId);
            obj.put("country", country);
            obj.put("device_registration_token", registrationToken);
            obj.put("width", width);
            obj.put("height", height);
            obj.put("platform", platform);
            obj.put("dpi", dpi);
            obj.put("width_px", widthPx);
            obj.put("height_px", heightPx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("hardware_model", hardwareModel);
        values.put("os_version", osVersion);
        values.put("id", deviceId);
        values.put("country", country);
        values.put("device_registration_token", registrationToken);
        values.put("width", width);
        values.put("height", height);
        values.put("platform", platform);
        values.put("dpi", dpi);
        values.put("width_px", widthPx);
        values.put("height_px", heightPx);
        return values;
    }

    @NonNull
    @Override
    public String getDBName() {
        return "basic_info.db";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "device_info";
    }
}
