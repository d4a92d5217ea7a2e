package ru.brisara.notification_factory;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Started by the delete intent of a factory notification (extras btnE 0 and the notification id):
 * the dismiss listeners of that id are told, then the factory drops them.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationFactory factory = NotificationFactory.getInstance();
        if (intent != null && factory != null && intent.getIntExtra("btnE", -1) == 0) {
            int id = intent.getIntExtra("id", -1);
            for (NotificationFactory.NotificationEventListener listener : new ArrayList<>(factory.eventListeners)) {
                if (listener != null && listener.id() == id)
                    listener.OnDismiss();
            }
            factory.remove(id);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
