/*
 * Records one incident. The three-argument constructor gives it a fresh random id,
 * setIncidentSpecificDetails attaches free-form details, and getContentValues stores the event
 * while deserialize rebuilds it from the row. The details object is written to the row as JSON
 * text and parsed back into an object on reading. getJSONData nests the details as an object and
 * omits the tick.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An incident (such as an application crash) with its own id and details, stored in the
 * observations table and sent as one of the chunk's incidents.
 */
public class Observation extends BaseIxtelinEvent {

    private String incidentType;
    private String incidentId;
    private long tick;
    private double timeOfOccurrence;
    /**
     * Starts as an empty object, so an incident without details still serialises as {}.
     */
    private JSONObject incidentSpecificDetails = new JSONObject();

    public Observation() {
    }

    public Observation(String incidentType, long tick, double time) {
        this.incidentType = incidentType;
        // Each constructed incident gets a new random id; rows rebuilt by deserialize keep their
        // stored one.
        this.incidentId = UUID.randomUUID().toString();
        this.tick = tick;
        this.timeOfOccurrence = time;
    }

    public String getId() {
        return incidentId;
    }

    public void setIncidentSpecificDetails(JSONObject details) {
        this.incidentSpecificDetails = details;
    }

    @Override
    public JSONObject getJSONData() {
        JSONObject j = new JSONObject();
        try {
            j.put("incident_type", incidentType);
            j.put("incident_id", incidentId);
            j.put("time_of_occurrence", timeOfOccurrence);
            j.put("incident_specific_details", incidentSpecificDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    @Override
    public String getEventName() {
        return incidentType;
    }

    @Override
    public double getTime() {
        return timeOfOccurrence;
    }

    @Override
    public long getTick() {
        return tick;
    }

    @NonNull
    @Override
    public String getDBName() {
        return "chunk_details";
    }

    @NonNull
    @Override
    public String getEventType() {
        return "observation";
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("tick", tick);
        values.put("incident_type", incidentType);
        values.put("incident_id", incidentId);
        values.put("time_of_occurrence", timeOfOccurrence);
        // Stored as text because a row column cannot hold an object; deserialize parses it back.
        values.put("incident_specific_details", incidentSpecificDetails.toString());
        return values;
    }

    @Override
    public void deserialize(JSONObject j) throws JSONException {
        tick = j.getLong("tick");
        incidentType = j.getString("incident_type");
        incidentId = j.getString("incident_id");
        timeOfOccurrence = j.getDouble("time_of_occurrence");
        // A row without details reads as an empty object; stored text that is not a JSON object
        // throws JSONException.
        incidentSpecificDetails = new JSONObject(j.optString("incident_specific_details", "{}"));
    }
}
