/*
 * Schedules event reminders: an Alarm row keyed by the event id is stored through RealmService,
 * and an AlarmManager broadcast to NotificationPublisher is registered for a time a preferred
 * number of days before the event starts. The event id doubles as the PendingIntent request code,
 * which lets cancelAlarm rebuild a matching PendingIntent and cancel it. removeAlarm cancels the
 * broadcast before deleting the stored row, because the row becomes unreadable once deleted.
 */
package com.pellavik.app.data.local;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pellavik.app.R;
import com.pellavik.app.data.model.Alarm;
import com.pellavik.app.data.model.Event;

import java.util.Calendar;
import java.util.List;

public class RemainderService {

    /**
     * Intent extra key carrying the alarm's event id to NotificationPublisher.
     */
    public final static String KEY_ALARM_ID = "RemainderService.Alarm";
    public final static String ACTION_ALARM = "com.pellavik.app.data.local.RemainderService.NOTIFICATION_ALARM";

    private final Context context;
    private final RealmService realmService;
    private final PreferencesService preferencesService;

    /**
     * Each instance opens its own RealmService, so it is bound to the constructing thread.
     */
    public RemainderService(Context context){
        this.context = context;
        this.realmService = new RealmService();
        this.preferencesService = new PreferencesService(context);
    }

    public boolean isAlarmSet(Event event){
        return realmService.hasAlarm(event.getId());
    }

    /**
     * Each stored alarm is cancelled and re-registered with the alarm time it already holds; times
     * are not recomputed from the current remainder-days preference.
     */
    public void updateAlarmTimes(){
        List<Alarm> alarms = realmService.getAllAlarms();
        for(Alarm alarm: alarms){
            this.cancelAlarm(alarm);
            this.setAlarm(alarm);
        }
    }

    public void addAlarm(Event event) {
        // At most one alarm is kept per event id.
        if(this.isAlarmSet(event)){
            return;
        }
        Alarm alarm = new Alarm(event.getId(),event.getTitle(), event.getStartDateTimestamp());
        long alarmTimeStamp = getAlarmTimeFromEventTime(event.getStartDate());
        alarm.setAlarmTime(alarmTimeStamp);
        // The row is persisted before the broadcast is scheduled, so the stored alarm time is the
        // one registered.
        realmService.addAlarm(alarm);
        this.setAlarm(alarm);
    }

    public void setAlarm(Alarm alarm) {
        Intent notificationIntent = new Intent(this.context, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, getNotification(alarm.getTitle()));
        notificationIntent.putExtra(RemainderService.KEY_ALARM_ID, alarm.getId());

        int pendingIntentFlags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code alarm.getId() keeps one pending broadcast per event. Without
        // FLAG_UPDATE_CURRENT, an existing matching PendingIntent is returned with its earlier
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, alarm.getId(), notificationIntent, pendingIntentFlags);

        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. On newer Android versions, set()
        // lets the system deliver the alarm somewhat late.
        am.set(AlarmManager.RTC_WAKEUP, alarm.getAlarmTime().getTimeInMillis(), pendingIntent);
    }

    public void removeAlarm(Event event) {
        this.removeAlarm(event.getId());
    }

    public void removeAlarm(Alarm alarm) {
         this.removeAlarm(alarm.getId());
    }

    public void removeAlarm(int eventId) {
        // The alarm is looked up by event id; a missing row makes this a no-op.
        Alarm alarm = realmService.getAlarmById(eventId);
        if(alarm == null){
            return;
        }
        this.cancelAlarm(alarm);
        realmService.deleteAlarm(alarm);
    }

    public void cancelAlarm(Alarm alarm) {
        Intent notificationIntent = new Intent(this.context, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, getNotification(alarm.getTitle()));
        notificationIntent.putExtra(RemainderService.KEY_ALARM_ID, alarm.getId());
        int pendingIntentFlags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        }
        // Extras are ignored when PendingIntents are matched, so the same component and request
        // code as in setAlarm are what find the scheduled broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, alarm.getId(), notificationIntent, pendingIntentFlags);

        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    private Notification getNotification(String content) {
        // The title is a fixed string, and the text is the alarm's title.
        Notification.Builder builder = new Notification.Builder(this.context);
        builder.setContentTitle("Eventerinnerung");
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
        return builder.build();
    }

    private long getAlarmTimeFromEventTime(Calendar eventTime){
        int remainderDays = this.preferencesService.getRemainderDays();
        Calendar calendar = Calendar.getInstance();
        // The event time is copied so the caller's Calendar is not changed. Calendar.DATE keeps
        // the same clock time, so with 2 remainder days an event at 09:00 alarms at 09:00 two days
        // earlier, and 0 days alarms at the event start.
        calendar.setTimeInMillis(eventTime.getTimeInMillis());
        calendar.add(Calendar.DATE, -remainderDays);

        return calendar.getTimeInMillis();
    }
}
