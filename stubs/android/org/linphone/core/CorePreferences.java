// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

import android.content.Context;

/**
 * Stand-in for the linphone-android app class of the same name: the config paths under the app
 * files and the few settings the app sets.
 */
public class CorePreferences {
    private final Context context;
    private Config config;
    private boolean debugLogs;
    private boolean logcatLogsOutput;
    private int echoCancellerCalibration = -1;

    public CorePreferences(Context context) {
        this.context = context;
    }

    public void copyAssetsFromPackage() {
    }

    public String getConfigPath() {
        return context.getFilesDir().getAbsolutePath() + "/.linphonerc";
    }

    public String getFactoryConfigPath() {
        return context.getFilesDir().getAbsolutePath() + "/linphonerc";
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setDebugLogs(boolean enabled) {
        debugLogs = enabled;
    }

    public void setLogcatLogsOutput(boolean enabled) {
        logcatLogsOutput = enabled;
    }

    public void echoCancellerCalibration(int value) {
        echoCancellerCalibration = value;
    }
}
