// A stand-in for the linphone SDK (org.linphone.mediastream), not the real library: only the
// members that the app's org.linphone layer calls.
package org.linphone.mediastream;

import android.os.Build;

/**
 * The Android API level the app runs on.
 */
public class Version {
    public static boolean sdkAboveOrEqual(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
