/*
 * Receives the reminder alarm broadcast and passes the Notification it carries to the system, so
 * the notification is fully built before the alarm fires and only posted here.
 */
package com.pellavik.app.data.local;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the reminder alarms set by RemainderService: posts the notification the alarm
 * intent carries.
 */
public class NotificationPublisher extends BroadcastReceiver {
    public static final String NOTIFICATION_ID = "NotificationPublisher.NotificationId";
    public static final String NOTIFICATION = "NotificationPublisher.Notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Without the extra the id is 0; notify with an id already showing replaces that
        // notification.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }
}
