package ru.sybetra.skudmodule.Helpers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import org.joda.time.DateTime;

import ru.sybetra.skudmodule.SkudManager;

/**
 * Logging of the skud module (to logcat and to the log catchers added to SkudManager), date
 * formatting and device identity for the User-Agent.
 */
public class Utils {

    private static final String TAG = "SkudModule";

    public static void printInfo(String msg) {
        Log.i(TAG, msg);
        SkudManager.log(msg, null);
    }

    public static void printError(String msg) {
        Log.e(TAG, msg);
        SkudManager.log(msg, null);
    }

    public static void printError(String msg, Exception e) {
        Log.e(TAG, msg, e);
        SkudManager.log(msg, e);
    }

    /**
     * "2024-03-01T10:15:00+03:00" gives "01.03.2024 10:15" with time, "01.03.2024" without. Null or
     * unparsable input is returned as is.
     */
    public static String ISOtoDateTime(String iso, boolean withTime) {
        if (iso == null) return null;
        try {
            DateTime dateTime = DateTime.parse(iso);
            return dateTime.toString(withTime ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy");
        } catch (Exception e) {
            return iso;
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceUUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
