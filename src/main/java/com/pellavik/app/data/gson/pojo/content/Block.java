package com.pellavik.app.data.gson.pojo.content;

import com.google.gson.annotations.SerializedName;

/**
 * One block of a content item in one language (type meta, text, image, more, video, link or
 * audio).
 */
public class Block {

    private String type;
    private String title;
    private String description;
    private String url;
    @SerializedName("url_type")
    private String urlType;
    @SerializedName("link_id")
    private Integer linkId;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public Integer getLinkId() {
        return linkId;
    }
}
