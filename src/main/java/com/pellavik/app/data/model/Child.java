/*
 * Persists a child's id and birthday through Realm, keeping the birthday as epoch milliseconds and
 * converting it to a Date or Joda DateTime on request.
 */
package com.pellavik.app.data.model;

import io.realm.RealmObject;

import java.util.Date;

import org.joda.time.DateTime;

public class Child extends RealmObject {

    private int id;

    private long birthday;


    public Child() {}

    /**
     * Leaves id at 0; setId assigns it later.
     */
    public Child(long birthday) {
        this.birthday = birthday;
    }

    public Child(int id, long birthday) {
        this.id = id;
        this.birthday = birthday;
    }


    public int getId() {
        return id;
    }

    public long getBirthday() {
        return birthday;
    }

    public Date getBirthdayAsDate() {
        return new Date(birthday);
    }

    /**
     * Each call builds a new DateTime in the default zone from the stored millis.
     */
    public DateTime getBirthdayDateTime() {
        return new DateTime(birthday);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
