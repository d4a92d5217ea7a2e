package ru.sybetra.smarthome.push;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * A received push as the app handles it: the data payload and, when the push carried one, its
 * notification part.
 */
public class MessgeModel {
    private Map<String, String> data = new HashMap<>();
    private RemoteMessage.Notification notification;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public RemoteMessage.Notification getNotification() {
        return notification;
    }

    public void setNotification(RemoteMessage.Notification notification) {
        this.notification = notification;
    }
}
