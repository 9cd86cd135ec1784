package com.onesignal;

/**
 * Stand-in for OneSignal's OSNotificationOpenedResult: the notification a user tapped.
 */
public class OSNotificationOpenedResult {

    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
