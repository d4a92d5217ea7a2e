// A stand-in for the linphone-android app class org.linphone.telecom.TelecomHelper, not the real
// code: only the members that the app's org.linphone layer calls. No phone account is registered
// with the Android telecom service.
package org.linphone.telecom;

import android.content.Context;

/**
 * One helper per process, made by create(Context) and kept until the process ends.
 */
public class TelecomHelper {
    private static TelecomHelper instance;
    private final Context context;

    private TelecomHelper(Context context) {
        this.context = context;
    }

    public static void create(Context context) {
        if (instance == null) instance = new TelecomHelper(context);
    }
}
