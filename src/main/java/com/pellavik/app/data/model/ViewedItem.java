/*
 * Realm-stored record pairing an item kind, one of the four int constants below, with an item id
 * and an optional release timestamp.
 */
package com.pellavik.app.data.model;

import io.realm.RealmObject;

public class ViewedItem extends RealmObject {
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_EVENTS = 1;
    public static final int TYPE_NEWS = 2;
    public static final int TYPE_MESSAGE = 3;

    private int type;
    private int id;
    /**
     * Boxed Long so the stored value can be null.
     */
    private Long releaseTimestamp;

    /**
     * Realm needs this no-argument constructor to create instances when it reads records back.
     */
    public ViewedItem() {

    }

    public ViewedItem(int type, int id, Long releaseTimestamp) {
        this.type = type;
        this.id = id;
        this.releaseTimestamp = releaseTimestamp;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public Long getReleaseTimestamp() {
        return releaseTimestamp;
    }
}
