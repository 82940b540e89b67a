/*
 * Holds the bookkeeping for one chunk of a session (its id, number, send flag and the times it was
 * reported) and moves it between a database row and JSON. setIdAndNumber builds the id from a
 * session id, and addReportingTime grows the time list. getContentValues stores that list as JSON
 * text, which fromJson parses back into an array.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChunkMeta implements IDataStorable {
    private static final String TAG = "c";
    private String chunkId;
    private int chunkNumber;
    private JSONArray reportingTimes;
    private boolean sentStatus;

    public ChunkMeta() {
        reportingTimes = new JSONArray();
    }

    public void setIdAndNumber(String sessionId, int chunkNumber) {
        this.chunkNumber = chunkNumber;
        // Example: session "s1" and number 3 give the id "s1:3". setId changes only the id and
        // leaves chunkNumber as it was.
        chunkId = sessionId + ":" + chunkNumber;
    }

    public String getId() { return chunkId; }
    public void setId(String id) { this.chunkId = id; }

    public void addReportingTime(long currentTime) { 
        reportingTimes.put(currentTime); 
    }
    
    public void fromJson(JSONObject json) throws JSONException {
        chunkId = json.getString("id");
        chunkNumber = json.getInt("number");
        // The flag is read as an int, so any non-zero value counts as sent.
        sentStatus = json.getInt("sent_status") != 0;
        final String reportingTimesString = json.getString("reporting_times");
        // The column holds the list as text, such as [1000,2000], so it is parsed back into a
        // JSONArray here.
        reportingTimes = new JSONArray(reportingTimesString);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues tuple = new ContentValues();
        tuple.put("id", chunkId);
        tuple.put("number", chunkNumber);
        tuple.put("sent_status", sentStatus);
        tuple.put("reporting_times", reportingTimes.toString());
        return tuple;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", chunkId);
            obj.put("number", chunkNumber);
            // The key is new on this object, so accumulate just stores the array; sent_status is
            // not written to this JSON.
            obj.accumulate("reporting_times", reportingTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setSentStatus(boolean status) { sentStatus = status; }

    public int getNumber() {
        return chunkNumber;
    }

    @NonNull
    @Override
    public String getDBName() {
        return "session.db";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "chunk_meta_tbl";
    }
}
