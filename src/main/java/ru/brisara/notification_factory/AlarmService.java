/*
 * Keeps the running service reachable from static code: start() launches it by intent, onCreate
 * stores the live object in a static field, and onDestroy clears it, so getInstance and isReady
 * reflect whether it is alive. onStartCommand returns START_NOT_STICKY, so the system does not
 * recreate it after killing it, and onBind returns null, so it cannot be bound.
 */
package ru.brisara.notification_factory;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AlarmService extends Service {
    public interface ServiceReady {
        void onReady();
    }
    private static AlarmService instance;
    public static  void start(Context cont){
        cont.startService(new Intent(cont,AlarmService.class));
    }
    public static ServiceReady redyListener;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    @Override
    public void onDestroy() {
        // The field is cleared only while it still refers to this object, so a newer instance
        // stored by onCreate is not wiped out.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    public static AlarmService getInstance(){
        return instance;
    }
    /**
     * True between onCreate and onDestroy; otherwise getInstance returns null.
     */
    public static boolean isReady(){
        return instance != null;
    }
    private Class target = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
         return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
