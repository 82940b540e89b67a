/*
 * Formats and parses the SDK's time stamps and day strings in the default time zone, with
 * Locale.US so digits stay ASCII.
 */
package com.ixtelin.androidsdk.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps in the form "yyyy-MM-dd'T'HH:mm:ss.SSSZ" and day strings "yyyy-MM-dd".
 */
public class DateTimeUtils {

    private static final String TIME_STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public String getTimeStampFromMilliSeconds(long millis) {
        // Creates a new formatter on each call, because SimpleDateFormat keeps mutable state and
        // is not thread-safe.
        return new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.US).format(new Date(millis));
    }

    public Date getDateFromTimeStamp(String timeStamp) throws ParseException {
        return new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.US).parse(timeStamp);
    }

    public String getDateString(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
