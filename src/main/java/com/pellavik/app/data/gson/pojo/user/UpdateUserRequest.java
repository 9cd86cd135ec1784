package com.pellavik.app.data.gson.pojo.user;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the user update; plzs is the comma-joined zip list, e.g. "8000,3000".
 */
public class UpdateUserRequest {

    private String plzs;
    private String language;
    @SerializedName("base_language")
    private String baseLanguage;

    public UpdateUserRequest(String plzs, String language, String baseLanguage) {
        this.plzs = plzs;
        this.language = language;
        this.baseLanguage = baseLanguage;
    }
}
