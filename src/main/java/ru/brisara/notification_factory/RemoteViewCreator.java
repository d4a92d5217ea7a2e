package ru.brisara.notification_factory;

/**
 * Custom views of factory notifications; a ButtonsListener belongs to the notification with id().
 */
public class RemoteViewCreator {

    public interface ButtonsListener {
        int id();
    }
}
