package com.ixtelin.androidsdk.core.contextevaluator.models;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the validity details of individual config item
 */
class Validity {

    private Date startDate;
    private Date endDate;
    /**
     * Uses the US locale and the device's default time zone. SimpleDateFormat is not thread-safe, so this
     * instance must not be used from several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private boolean isParsed;

    /**
     * Compares the given time of day, taken on the current date, with the current time.
     * @param time time of day
     * @param isStart whether the time must lie before (true) or after (false) now
     * @return true if the time lies before now when isStart is set, or after now otherwise
     */
    private boolean compareWithNow(String time, boolean isStart) {
        Date compDate = new Date();
        String dateStr = dateFormat.format(compDate);
        // Appends the time as hours and minutes, so "09:30" becomes "T09:30:00.000+0000". The time
        // is read as UTC on the local calendar date, and a parse failure makes the comparison
        // false.
        dateStr+="T"+time+":00.000+0000";
        Date convertedDate = null;
        try {
            convertedDate = SDKController.getInstance().getDateTimeUtils().getDateFromTimeStamp(dateStr);
        } catch (ParseException e) {
        }
        return convertedDate != null && (isStart ? convertedDate.before(compDate) : convertedDate.after(compDate));
    }

    /**
     * This method is used to store the start and end date details from JSONObject
     */
    public void parseValidity(JSONObject validityJSON) throws ParseException, JSONException {
        String startStr = validityJSON.getString("start_date");
        String endStr = validityJSON.getString("end_date");
        DateTimeUtils dateTimeUtils = SDKController.getInstance().getDateTimeUtils();
        // An empty string leaves that bound unset, so that side stays open.
        if(!startStr.isEmpty()) {
            // "Z" becomes "+0000" so the timestamp carries a numeric UTC offset.
            startStr = startStr.replace("Z", "+0000");
            startDate = dateTimeUtils.getDateFromTimeStamp(startStr);
            // Shifts by the device offset, which is in minutes and negative east of UTC. At
            // UTC+5:30 the offset is -330, so the date moves 5.5 hours later.
            startDate = new Date(startDate.getTime() - (startDate.getTimezoneOffset() * 60 * 1000));
        }
        if(!endStr.isEmpty()) {
            endStr = endStr.replace("Z", "+0000");
            endDate = dateTimeUtils.getDateFromTimeStamp(endStr);
            endDate = new Date(endDate.getTime() - (endDate.getTimezoneOffset() * 60 * 1000));
        }
        isParsed = true;
    }


    /**
     * This method is used to verify the current date fall between start and end date of the config item.
     */
    boolean isActive() {
        Date now = new Date();
        // Both bounds are exclusive. The result is false until parseValidity has completed.
        return isParsed && (startDate == null || startDate.before(now))
                && (endDate == null || endDate.after(now));
    }

    /**
     * This method checks whether the given time between start time and end time of the config item.
     */
    boolean isWithinTimeLimits(String startTime, String endTime) {
        boolean isActive = false;
        // A null or empty start time passes. Otherwise the start must lie before now.
        if (startTime == null || startTime.isEmpty() || compareWithNow(startTime, true)) {
            isActive = true;
        }
        isActive = isActive && (endTime == null || endTime.isEmpty() || compareWithNow(endTime, false));
        return isActive;
    }


}
