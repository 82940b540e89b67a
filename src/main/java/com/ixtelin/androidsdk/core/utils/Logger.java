/*
 * Static wrappers over android.util.Log that put "Ixtelin." before each tag, so tag "p" logs as
 * "Ixtelin.p". The level follows the method name, and wtf reports a condition that should never
 * occur.
 */
package com.ixtelin.androidsdk.core.utils;

import android.util.Log;

/**
 * The SDK's log calls, written to the platform log under the "Ixtelin" prefix.
 */
public class Logger {

    private static final String PREFIX = "Ixtelin.";

    public static void d(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(PREFIX + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, message, throwable);
    }

    public static void wtf(String tag, String message, Throwable throwable) {
        Log.wtf(PREFIX + tag, message, throwable);
    }
}
