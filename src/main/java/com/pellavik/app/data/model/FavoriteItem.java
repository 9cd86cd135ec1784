/*
 * Realm object that records only an id, used to persist favourite entries.
 */
package com.pellavik.app.data.model;

import io.realm.RealmObject;

public class FavoriteItem extends RealmObject {

    private int id;

    public FavoriteItem(){

    }

    public FavoriteItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
