/*
 * Gson target for one link entry; id is primitive and reads 0 when absent, title and content stay
 * null.
 */
package com.pellavik.app.data.gson.pojo.links;

/**
 * content holds the link's URL.
 */
public class InfoLinkItemResponse {

    private int id;
    private String title;
    private String content;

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
