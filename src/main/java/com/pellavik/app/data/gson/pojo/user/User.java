package com.pellavik.app.data.gson.pojo.user;

/**
 * cantons are the canton codes (e.g. "ZH") of the user's zips.
 */
public class User {

    private int id;
    private int[] plzs;
    private String[] cantons;

    public int getId() {
        return id;
    }

    public int[] getPlzs() {
        return plzs;
    }

    public String[] getCantons() {
        return cantons;
    }
}
