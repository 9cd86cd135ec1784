/*
 * Realm object for an informational link with an id, title and content, tagged with an integer
 * type that the caller chooses when building it from an InfoLinkItemResponse. Three constants name
 * the national, local and cantonal types.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.links.InfoLinkItemResponse;

import io.realm.RealmObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InfoLink extends RealmObject {

    /**
     * Source-retention annotation marking ints meant to hold one of the LINK_TYPE constants; it is
     * discarded at compile time and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkType {
    }

    public static final int LINK_TYPE_NATIONAL = 0;
    public static final int LINK_TYPE_LOCAL = 1;
    public static final int LINK_TYPE_CANTONAL = 2;
    private int id;
    @LinkType
    private int type;
    private String title;
    private String content;

    public InfoLink() {

    }

    /**
     * The type is not read from the response; the caller passes one of the LINK_TYPE values, e.g.
     * LINK_TYPE_LOCAL gives 1.
     */
    public InfoLink(@LinkType final int type, final InfoLinkItemResponse infoLinkItemResponse) {
        this.type = type;
        this.id = infoLinkItemResponse.getId();
        this.title = infoLinkItemResponse.getTitle();
        this.content = infoLinkItemResponse.getContent();
    }

    @LinkType
    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
