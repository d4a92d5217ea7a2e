/*
 * Receives Firebase messaging callbacks: it reports each new device token to the user manager and
 * hands every incoming message to a PushBase instance. That instance is created in onCreate and
 * shared by the later callbacks.
 */
package ru.sybetra.smarthome.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.NotificationManager;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.initializer.ManagerModulesInitializer;

public class FCMService extends FirebaseMessagingService {
    private PushBase pushBase;

    @Override
    public void onCreate() {
        super.onCreate();
        // PushBase is built once per service instance, so it must exist before any message
        // callback uses it.
        pushBase = new PushBase(this);
    }

    @Override
    public void onNewToken(String newToken)
    {
        super.onNewToken(newToken);
        Utils.printInfo("new FCM token "+newToken);

        // Registers the refreshed token with the user manager so pushes keep reaching this device.
        UserManager.get().registerDevice(newToken, false);
    }

    @Override
    public void onMessageReceived(RemoteMessage r) {
        // Initialises the manager modules first, because a push can arrive while the app is not
        // running.
        ManagerModulesInitializer.executeManually(this);
        // The notification manager is created only when absent, then kept on pushBase for later
        // messages.
        if(pushBase.getNotificationManager() == null){
            pushBase.setNotificationManager(new NotificationManager(getBaseContext()));
        }
        // The Firebase data and notification parts are copied into the app's own model before
        // processing.
        MessgeModel msg = new MessgeModel();
        msg.setData(r.getData());
        msg.setNotification(r.getNotification());
        pushBase.procMessage(msg);
    }
}
