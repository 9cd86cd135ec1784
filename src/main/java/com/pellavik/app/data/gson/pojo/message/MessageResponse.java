package com.pellavik.app.data.gson.pojo.message;

import com.google.gson.annotations.SerializedName;

/**
 * A pushed message; content_id names the content it points at, release_date is in epoch seconds.
 */
public class MessageResponse {

    private Integer id;
    @SerializedName("content_id")
    private Integer contentId;
    @SerializedName("release_date")
    private Long releaseDate;

    public Integer getId() {
        return id;
    }

    public Integer getContentId() {
        return contentId;
    }

    public Long getReleaseDate() {
        return releaseDate;
    }
}
