package ru.sybetra.smarthomemodule.Helpers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import ru.sybetra.smarthomemodule.HomeManager;

/**
 * Logging of the smart-home module (to logcat and to the app's LogCatcher) and the device
 * name and id that go into the user agent.
 */
public class Utils {
    private static final String TAG = "HomeManager";

    public static HomeManager.LogCatcher catcher;

    public static void printInfo(String text) {
        Log.i(TAG, text);
        if (catcher != null) catcher.onLog(text);
    }

    public static void printError(String text) {
        Log.e(TAG, text);
        if (catcher != null) catcher.onLog(text);
    }

    public static void printError(String text, Exception e) {
        Log.e(TAG, text, e);
        if (catcher != null) catcher.onLog(text, e);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceUUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
