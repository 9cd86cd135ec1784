/*
 * Realm object that records a message's id and its release time, stored in seconds and exposed
 * both raw and as a Calendar.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.message.MessageResponse;

import io.realm.RealmObject;

import java.util.Calendar;

public class Message extends RealmObject {

    private int id;
    /**
     * Seconds since the epoch; 0 when the response carried no release date.
     */
    private long releaseDate;

    public Message() {

    }

    public Message(final MessageResponse messageResponse) {
        this.setId(messageResponse.getId());
        // A missing release date is stored as 0 instead of leaving the primitive unset.
        this.setReleaseDate(messageResponse.getReleaseDate() != null ? messageResponse.getReleaseDate() : 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getReleaseDateTimeStamp() {
        return releaseDate;
    }

    public Calendar getReleaseDate() {
        Calendar releaseDate = Calendar.getInstance();
        // Seconds times 1000 gives milliseconds, so a stored 0 yields the epoch, not the current
        // time.
        releaseDate.setTimeInMillis(1000L * this.releaseDate);
        return releaseDate;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }
}
