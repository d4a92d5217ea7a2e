/*
 * Sends the telemetry module's log lines to Android Log at info or error level under one tag; the
 * overload with an exception also logs its stack trace.
 */
package ru.sybetra.telemetrymodule.Helpers;

import android.util.Log;

/**
 * Logging of the telemetry module.
 */
public class Utils {
    private static final String TAG = "TelemetryManager";

    public static void printInfo(String text) {
        Log.i(TAG, text);
    }

    public static void printError(String text) {
        Log.e(TAG, text);
    }

    public static void printError(String text, Exception e) {
        Log.e(TAG, text, e);
    }
}
