/*
 * Gson target that pairs the created user with its authorization token.
 */
package com.pellavik.app.data.gson.pojo.user;

public class UserResponse {

    private User user;
    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
