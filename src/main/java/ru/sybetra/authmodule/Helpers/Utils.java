package ru.sybetra.authmodule.Helpers;

import ru.sybetra.authmodule.UserManager;

/**
 * Log output of the module, handed to the catcher the app set through UserManager.addLogCatcher.
 * Without a catcher nothing is written.
 */
public class Utils {

    public static UserManager.LogCatcher catcher;

    public static void printError(String log) {
        if (catcher != null) catcher.onLog("ERROR: " + log);
    }

    public static void printError(String log, Exception e) {
        if (catcher != null) catcher.onLog("ERROR: " + log, e);
    }

    public static void printInfo(String log) {
        if (catcher != null) catcher.onLog(log);
    }
}
