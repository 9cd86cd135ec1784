/*
 * Realm object that stores a titled, categorised text entry copied from an InfoResponse, exposing
 * its title, content and category.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.info.InfoResponse;

import io.realm.RealmObject;

public class Info extends RealmObject {

    private int id;
    private String title;
    private String content;
    private String category;

    public Info() {

    }

    public Info(final InfoResponse infoResponse) {
        // A missing id becomes 0 so the primitive field can hold it.
        this.id = infoResponse.getId() != null ? infoResponse.getId() : 0;
        this.title = infoResponse.getTitle();
        this.content = infoResponse.getContent();
        this.category = infoResponse.getCategory();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
    }
}
