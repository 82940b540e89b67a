/*
 * Subscribes a single instance to app and navigation events once registerEvents is called, and
 * turns each such event into records stamped with the current UTC hour. Each record pairs that
 * hour string with an operand: one for the event name and one for each additional_info entry. The
 * records are serialized into a single JSON array and handed to the data manager as an "h_data"
 * value for "user_info.db".
 */
package com.ixtelin.androidsdk.core.datahandler;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.models.IDataStorable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourlyEventLogger implements EventListener {

    private static HourlyEventLogger instance;
    private SimpleDateFormat dateFormat;

    private HourlyEventLogger() {
        // Minutes and seconds are literal zeros in the pattern, so every time in one hour maps to
        // the same string; 14:37:12 UTC becomes "…T14:00:00.000". Locale.US keeps the digits
        // ASCII.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:00:00.000", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Created on the first call and reused after that.
     */
    public static HourlyEventLogger getInstance() {
        if (instance == null) {
            instance = new HourlyEventLogger();
        }
        return instance;
    }

    public void registerEvents() {
        SDKController sdkController = SDKController.getInstance();
        sdkController.registerToEvent("AppEvent", this);
        sdkController.registerToEvent("NavigationEvent", this);
    }

    @Override
    public void onEvent(BaseIxtelinEvent baseIxtelinEvent) {
        // The time comes from when the event is received, not from the event itself.
        String date = dateFormat.format(new Date());
        // Events of any other type are ignored.
        switch (baseIxtelinEvent.getEventType()) {
            case "AppEvent":
            case "NavigationEvent":
                recordEvent(baseIxtelinEvent, date);
                break;
            default:
                break;
        }
    }

    /**
     * An event named "open" with additional_info {"screen":"home"} yields operands "open" and
     * "open|screen|home", both with the same date.
     */
    private void recordEvent(BaseIxtelinEvent baseIxtelinEvent, String date) {
        JSONObject eventJson = baseIxtelinEvent.getJSONData();
        try {
            String eventName = baseIxtelinEvent.getEventName();
            JSONArray hDataJsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("operand", eventName);
            hDataJsonArray.put(jsonObject);
            // This is null when the key is absent or is not an object, so such events produce only
            // the name record.
            JSONObject additionalInfo = eventJson.optJSONObject("additional_info");
            if (additionalInfo != null) {
                JSONArray additionalInfoKeys = additionalInfo.names();
                // names() is null for an empty object
                int count = additionalInfoKeys == null ? 0 : additionalInfoKeys.length();
                for (int i = 0; i < count; i++) {
                    String key = additionalInfoKeys.getString(i);
                    String operand = eventName.concat("|")
                            .concat(key)
                            .concat("|")
                            .concat(additionalInfo.getString(key));

                    JSONObject json = new JSONObject();
                    json.put("date", date);
                    json.put("operand", operand);
                    hDataJsonArray.put(json);
                }
            }
            // Reached only if every put and getString succeeded; any JSONException drops the whole
            // event, not just one entry.
            persistRecords(hDataJsonArray);
        } catch (JSONException jse) { }
    }

    private void persistRecords(JSONArray hDataJsonArray) {
        // Declared final so the anonymous storable below can capture it.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("h_data", hDataJsonArray.toString());
        SDKController.getInstance().getDataManager().archiveDataFor("NA", new IDataStorable() {

            @Override
            @NonNull
            public String getEventType() {
                return "h_data";
            }

            @Override
            public ContentValues getContentValues() {
                return contentValues;
            }

            @NonNull
            @Override
            public String getDBName() {
                return "user_info.db";
            }
        });
    }
}
