/*
 * Gson target for one news item: text fields, a boxed release time, optional image and link URLs,
 * attached assets and the publishing institution as a nested object. id reads 0 when absent; every
 * other field stays null.
 */
package com.pellavik.app.data.gson.pojo.news;

import com.google.gson.annotations.SerializedName;
import com.pellavik.app.data.gson.pojo.asset.AssetResponse;

import java.util.List;

/**
 * release_date is in epoch seconds.
 */
public class NewsResponse {

    private int id;
    private String title;
    @SerializedName("release_date")
    private Long releaseDate;
    private String description;
    @SerializedName("lead_text")
    private String leadText;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("link_url")
    private String linkUrl;
    private List<AssetResponse> assets;
    /**
     * Mapped as a nested Institution object and null when the item has none, so
     * getInstitution().getName() needs a null check first.
     */
    private Institution institution;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Long getReleaseDate() {
        return releaseDate;
    }

    public String getDescription() {
        return description;
    }

    public String getLeadText() {
        return leadText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<AssetResponse> getAssets() {
        return assets;
    }

    public Institution getInstitution() {
        return institution;
    }
}
