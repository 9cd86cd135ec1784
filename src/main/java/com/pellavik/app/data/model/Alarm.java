/*
 * Persists an alarm record through Realm with an id, a title and two epoch-millisecond times, and
 * is Serializable so it can be passed in serialized form. Times are stored as longs and turned
 * into Calendar objects only on read.
 */
package com.pellavik.app.data.model;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Calendar;

public class Alarm extends RealmObject implements Serializable {

    private int id;
    private String title;
    /**
     * Stays 0 until setAlarmTime is called, so getAlarmTime on a fresh instance returns the epoch
     * start.
     */
    private long alarmTime;
    private long eventTime;


    public Alarm() {}

    public Alarm(int id, String title, long eventTime) {
        this.id = id;
        this.title = title;
        this.eventTime = eventTime;
    }


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Calendar getAlarmTime() {
        // Each call builds a new Calendar in the default time zone, so changing it does not alter
        // the stored millis.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmTime);
        return calendar;
    }

    public Calendar getEventTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(eventTime);
        return calendar;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
