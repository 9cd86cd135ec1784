/*
 * Gson target for a child; only its numeric id is read.
 */
package com.pellavik.app.data.gson.pojo.user;

public class ChildResponse {

    private int id;

    public int getId() {
        return id;
    }
}
