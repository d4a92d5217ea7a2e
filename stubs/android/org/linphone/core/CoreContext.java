// A stand-in for the linphone-android app class org.linphone.core.CoreContext, not the real code:
// only the members that the skud module and the app's org.linphone layer call.
package org.linphone.core;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the Core and whether it was stopped. Once started, a call coming in opens the call screen
 * (the activity that hosts call_nav_graph, named by CALL_ACTIVITY as this layer cannot link to it).
 */
public class CoreContext {
    public static final String CALL_ACTIVITY = "org.linphone.activities.voip.CallActivity";

    private final Context context;
    private final Core core;
    private boolean stopped = false;

    private final CoreListenerStub listener = new CoreListenerStub() {
        @Override
        public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
            if (state == Call.State.IncomingReceived) {
                Intent intent = new Intent().setClassName(context, CALL_ACTIVITY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    };

    public CoreContext(Context context, Config config) {
        this.context = context.getApplicationContext();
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
        core.removeListener(listener);
        core.addListener(listener);
    }

    public void stop() {
        stopped = true;
        core.removeListener(listener);
    }
}
