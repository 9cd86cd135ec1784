/*
 * Gson target holding only the status string that a server call returns.
 */
package com.pellavik.app.data.gson.pojo.standard;

public class SuccessResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
