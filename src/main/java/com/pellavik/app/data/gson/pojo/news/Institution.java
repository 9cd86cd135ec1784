/*
 * Gson target for a news item's institution; only its name is read.
 */
package com.pellavik.app.data.gson.pojo.news;

public class Institution {

    private String name;

    public String getName() {
        return name;
    }
}
