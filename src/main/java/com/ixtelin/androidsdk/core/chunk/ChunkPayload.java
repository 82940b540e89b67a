/*
 * Rebuilds a stored chunk from its JSON and reassembles it into the JSON that is sent out.
 * populate reads each section back into the model objects and the events holder. buildChunk then
 * writes them out again, adding an sdk_info block built from the session info and the controller's
 * retry window, and folds the session and user attributes into chunk_details. populate must run
 * first for a chunk read from storage, since the fields otherwise hold fresh empty models.
 */
package com.ixtelin.androidsdk.core.chunk;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.AppInfo;
import com.ixtelin.androidsdk.core.models.ChunkMeta;
import com.ixtelin.androidsdk.core.models.DeviceInfo;
import com.ixtelin.androidsdk.core.models.SessionInfo;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChunkPayload {
    private static final String TAG = "a";
    private SessionInfo sessionInfo = new SessionInfo();
    private AppInfo appInfo = new AppInfo();
    private DeviceInfo deviceInfo = new DeviceInfo();
    private ChunkMeta chunkMeta = new ChunkMeta();
    private ChunkEvents chunkEvents = new ChunkEvents();
    private JSONObject userInfo = new JSONObject();
    private JSONObject sessionAttributes = new JSONObject();

    public void populate(JSONObject json) throws JSONException {
        // This reset acts on the object held before setEvents below replaces it with the stored
        // chunk_details.
        this.chunkEvents.resetEvents();
        // getJSONObject throws when a section is missing, so a failure partway leaves the sections
        // read before it already updated.
        this.appInfo.fromJson(json.getJSONObject("app_info"));
        this.deviceInfo.fromJson(json.getJSONObject("device_info"));
        this.sessionInfo.fromJson(json.getJSONObject("session_info"));
        this.chunkMeta.fromJson(json.getJSONObject("chunk_meta"));
        this.chunkEvents.setEvents(json.getJSONObject("chunk_details"));
        // user_info is the one optional section; when it is absent the field becomes null, and
        // buildChunk's put of user_attributes then removes that key instead of storing it.
        this.userInfo = json.optJSONObject("user_info");
        this.sessionAttributes = json.getJSONObject("session_attributes");
    }

    /**
     * A JSONException stops the build partway: the error is logged and the partly filled object is
     * still returned, never null.
     */
    public JSONObject buildChunk() {
        JSONObject chunk = new JSONObject();
        try {
            JSONObject sessionJson = this.sessionInfo.toJson();
            JSONObject sdkInfo = new JSONObject();
            sdkInfo.put("sdk_version", this.sessionInfo.getSdkVersion());
            sdkInfo.put("config_id", "test");
            sdkInfo.put("sdk_start_time", this.sessionInfo.getSdkStartTime());
            sdkInfo.put("tick_interval", this.sessionInfo.getTickInterval());
            // Unlike the other sdk_info values, the retry window comes from the controller's
            // current setting, not from the stored session.
            sdkInfo.put("chunk_retry_window", SDKController.getInstance().getRetryWindowTime());
            chunk.put("sdk_info", sdkInfo);
            chunk.put("app_info", this.appInfo.toJson());
            chunk.put("device_info", this.deviceInfo.toJson());
            chunk.put("session_info", sessionJson);
            chunk.put("chunk_meta", this.chunkMeta.toJson());
            // This is the live object held by chunkEvents, so the puts below also change its
            // stored state. Repeated builds overwrite the same keys.
            JSONObject chunkDetailsJson = this.chunkEvents.getEvents();
            chunkDetailsJson.put("session_attributes", this.sessionAttributes);
            chunkDetailsJson.put("user_attributes", this.userInfo);
            // chunk_attributes is reset to an empty object on every build, discarding any value
            // the stored chunk_details carried.
            chunkDetailsJson.put("chunk_attributes", new JSONObject());
            chunk.put("chunk_details", chunkDetailsJson);
        } catch (JSONException e) {
            Logger.e(TAG, "Chunk failed: " + e.getMessage());
        }
        return chunk;
    }

    public SessionInfo getSessionInfo() {
        return this.sessionInfo;
    }

    public String getChunkId() {
        return this.chunkMeta.getId();
    }

    public ChunkMeta getChunkMeta() {
        return this.chunkMeta;
    }

    public ChunkEvents getChunkEvents() {
        return this.chunkEvents;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
