// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

import android.content.Context;

/**
 * Stand-in for the linphone-android app class of the same name: holds the Core and whether it was
 * stopped.
 */
public class CoreContext {
    private final Context context;
    private final Core core;
    private boolean stopped = false;

    public CoreContext(Context context, Config config) {
        this.context = context;
        this.core = new Core();
    }

    public Context getContext() {
        return context;
    }

    public Core getCore() {
        return core;
    }

    public boolean getStopped() {
        return stopped;
    }

    public void start() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }
}
