/*
 * Gathers the host app's identity from the package manager in init. fromJson, toJson and
 * getContentValues then carry the same six fields between JSON and database rows. init never
 * touches firstRunTime, which must be set through setFirstRunTime or fromJson.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host app's package, version, name, build mode and install time, stored as the row of
 * app_info_tbl in basic_info.db.
 */
public class AppInfo implements IDataStorable {

    private String bundleId;
    private String appVersion;
    private String appName;
    private String appMode;
    private String installationTime;
    private long firstRunTime;

    public void init(Context context) {
        bundleId = context.getPackageName();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        appName = String.valueOf(applicationInfo.loadLabel(context.getPackageManager()));
        // The build mode follows the manifest's debuggable flag: set gives "debug", clear gives
        // "release".
        appMode = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(bundleId, 0);
            appVersion = packageInfo.versionName;
            // The install time is formatted through DateTimeUtils as a
            // "yyyy-MM-dd'T'HH:mm:ss.SSSZ" time stamp.
            installationTime = SDKController.getInstance().getDateTimeUtils()
                    .getTimeStampFromMilliSeconds(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, appVersion and installationTime stay unset, while the
            // package, name and mode are already filled.
            SDKController.getInstance().logException("ai_init", e);
        }
    }

    public void setFirstRunTime(long firstRunTime) {
        this.firstRunTime = firstRunTime;
    }

    public void fromJson(JSONObject json) {
        // Keys absent from the JSON leave the string fields null and firstRunTime at 0.
        bundleId = json.optString("bundle_id", null);
        appVersion = json.optString("app_version", null);
        appName = json.optString("app_name", null);
        appMode = json.optString("app_mode", null);
        installationTime = json.optString("installation_time", null);
        firstRunTime = json.optLong("sdk_first_run_time_web", 0L);
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("bundle_id", bundleId);
            obj.put("app_version", appVersion);
            obj.put("app_name", appName);
            obj.put("app_mode", appMode);
            obj.put("installation_time", installationTime);
            // A first-run time of 0, as when never set, is left out of the JSON, while
            // getContentValues always writes the column.
            if (firstRunTime > 0)
                obj.put("sdk_first_run_time_web", firstRunTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("bundle_id", bundleId);
        values.put("app_version", appVersion);
        values.put("app_name", appName);
        values.put("app_mode", appMode);
        values.put("installation_time", installationTime);
        values.put("sdk_first_run_time_web", firstRunTime);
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
        return "app_info";
    }
}
