// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core.tools;

public class Log {
    public static void d(Object... objects) {
        android.util.Log.d("Linphone", join(objects));
    }

    public static void i(Object... objects) {
        android.util.Log.i("Linphone", join(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e("Linphone", join(objects));
    }

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) sb.append(o);
        return sb.toString();
    }
}
