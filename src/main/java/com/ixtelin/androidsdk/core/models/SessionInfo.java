/*
 * Describes one app session (launch times, process, launch type, background and fatal flags,
 * duration and user identifiers) and moves it between a database row, a stored JSON form and an
 * outgoing JSON payload. startSession fills a new session from the clock, the SDK controller and
 * the running process. fromJson restores a saved session, and the setters update it as the session
 * goes on. getContentValues and toJson each write a different subset of the fields.
 */
package com.ixtelin.androidsdk.core.models;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo implements IDataStorable {
    private static final String TAG = "f";

    private String sessionId;
    private double tickInterval;
    private double sdkVersion;
    private String processName;
    private String launchType;
    private boolean isFirstSession;

    private String launchTimeString;
    private long launchTime;
    private double startupTime;
    private long sdkStartTime;
    private double duration;
    private boolean isBackground;
    private boolean isFatal;
    private long launchTimeWeb;
    private String userId;
    private String customUserId;
    private String deviceId;

    /**
     * SDKController.getInstance() must already be usable, since the tick interval and the
     * timestamp formatting come from it. startupTime and duration are not set here and stay 0
     * until fromJson or setDuration sets them.
     */
    public void startSession(Context context, String sessionId) {
        SDKController sdkController = SDKController.getInstance();

        this.sessionId      = sessionId;
        sdkVersion          = 245.0;
        // The clock is read once, so launchTime, launchTimeString and sdkStartTime all describe
        // the same instant.
        launchTime          = System.currentTimeMillis();
        launchTimeString    = sdkController.getDateTimeUtils().getTimeStampFromMilliSeconds(launchTime);
        sdkStartTime        = launchTime;

        // Variable initialization
        tickInterval        = sdkController.getTickInterval();
        resolveProcessName(context);
        // A new session starts as normal, in the background and not first; callers change these
        // through the setters.
        launchType          = "normal";
        isBackground        = Boolean.TRUE;
        isFirstSession      = Boolean.FALSE;
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. The name falls
     * back to "default" when the ActivityManager or the list is null or no entry matches. If
     * several entries matched, the last one would win.
     */
    private void resolveProcessName(Context context) {
        final int pid = android.os.Process.myPid();
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processes = (manager != null) ? manager.getRunningAppProcesses() : null;

        String processName = null;
        if (null != processes) {
            for (ActivityManager.RunningAppProcessInfo info: processes) {
                if (info.pid == pid) {
                    processName = info.processName;
                }
            }
        }
        this.processName = (null == processName) ?
                "default" :
                processName;
    }

    /**
     * Keys read with get must be present, or a JSONException is thrown after the earlier fields
     * have already been overwritten. is_fatal and launch_time_web use opt and fall back to 0,
     * which means false and no web launch time. Flags are read as ints, with any non-zero value
     * meaning true. The three user identifiers are not read here.
     */
    public void fromJson(JSONObject json) throws JSONException {
        sessionId = json.getString("session_id");
        sdkVersion  = json.getDouble("sdk_version");
        launchTimeString = json.getString("launch_time_string");
        launchTime = json.getLong("launch_time");
        startupTime = json.getDouble("startup_time");
        sdkStartTime = json.getLong("sdk_start_time");
        isBackground = json.getInt("is_background") != 0;
        isFirstSession = json.getInt("is_first_session") != 0;
        duration = json.getDouble("duration");
        processName = json.getString("process_name");
        launchType = json.getString("launch_type");
        tickInterval = json.getDouble("tick_interval");
        isFatal = json.optInt("is_fatal") != 0;
        launchTimeWeb = json.optLong("launch_time_web");
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
    public String getProcessName() {
        return processName;
    }
    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }
    public void setFatal(boolean isFatal) { this.isFatal = isFatal; }
    public void setFirstSession(boolean isFirstSession) { this.isFirstSession = isFirstSession; }
    public boolean isFirstSession() { return isFirstSession; }
    public boolean isBackground() { return isBackground; }
    public void setBackground(boolean isBackground) { this.isBackground = isBackground; }
    public void setLaunchTimeWeb(long launchTimeWeb) { this.launchTimeWeb = launchTimeWeb; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setCustomUserId(String customUserId) { this.customUserId = customUserId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    /**
     * The row leaves out userId, customUserId and deviceId, and it stores the flags as Boolean
     * values.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues tuple = new ContentValues();
        tuple.put("session_id",         sessionId);
        tuple.put("tick_interval",      tickInterval);
        tuple.put("launch_time_string", launchTimeString);
        tuple.put("sdk_version",        sdkVersion);
        tuple.put("launch_time",        launchTime);
        tuple.put("startup_time",       startupTime);
        tuple.put("sdk_start_time",     sdkStartTime);
        tuple.put("is_first_session",   isFirstSession);
        tuple.put("is_background",      isBackground);
        tuple.put("duration",           duration);
        tuple.put("launch_type",        launchType);
        tuple.put("process_name",       processName);
        tuple.put("is_fatal",           isFatal);
        tuple.put("launch_time_web",    launchTimeWeb);
        return tuple;
    }

    /**
     * The payload puts the session id under "id" rather than "session_id". It leaves out
     * tick_interval, sdk_version and sdk_start_time.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id",                   sessionId);
            obj.put("launch_time_string",   launchTimeString);
            obj.put("launch_time",          launchTime);
            obj.put("startup_time",         startupTime);
            obj.put("is_first_session",     isFirstSession);
            obj.put("is_background",        isBackground);
            obj.put("duration",             duration);
            obj.put("launch_type",          launchType);
            obj.put("process_name",         processName);
            obj.put("is_fatal",             isFatal);

            // A web launch time of 0 is omitted, which matches the 0 that fromJson's optLong gives
            // for a missing key.
            if(launchTimeWeb!=0)
                obj.put("launch_time_web",      launchTimeWeb);
            // The ids are set on the payload just before sending; a null id is left out.
            obj.put("user_id",              userId);
            obj.put("custom_user_id",       customUserId);
            obj.put("device_id",            deviceId);
        } catch (JSONException e) {
            // On failure the error is logged, and the object is returned with only the keys put
            // before the failing one.
            SDKController.getInstance().logException("si_g_jd",e);
        }

        return obj;
    }

    public double getTickInterval() {
        return tickInterval;
    }

    public long getSdkStartTime() {
        return sdkStartTime;
    }

    public double getSdkVersion() { return sdkVersion; }

    public long getLaunchTime() { return launchTime; }

    /**
     * These setters overwrite a single field without updating the values derived alongside it in
     * startSession; for example, setting launchTimeString leaves launchTime unchanged.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLaunchTimeString(String launchTimeString) {
        this.launchTimeString = launchTimeString;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * The database name is the same session.db that ChunkMeta returns, while the event types
     * differ.
     */
    @NonNull
    @Override
    public String getDBName() {
        return "session.db";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "session_info_tbl";
    }
}
