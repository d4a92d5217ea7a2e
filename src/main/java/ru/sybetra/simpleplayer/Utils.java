package ru.sybetra.simpleplayer;

import android.os.Build;
import android.util.Log;

/**
 * Logging and the user agent of the player's HTTP requests.
 */
public class Utils {
    private static final String TAG = "SimplePlayer";

    public static void printInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void printError(String msg) {
        Log.e(TAG, msg);
    }

    public static String getDeviceUserAgent() {
        return "SimplePlayer (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
