/*
 * Gson target for one event. Start, end and release times are boxed Long values, so an absent
 * value stays null, while id and priceclass are primitives that read 0 and false when missing. The
 * assets list holds the attached images or PDFs, whose urls are relative to storage_url as
 * AssetResponse describes.
 */
package com.pellavik.app.data.gson.pojo.events;

import com.google.gson.annotations.SerializedName;
import com.pellavik.app.data.gson.pojo.asset.AssetResponse;

import java.util.List;

/**
 * Dates are epoch seconds.
 */
public class EventResponse {

    private int id;
    private String title;
    private String description;
    @SerializedName("lead_text")
    private String leadText;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("start_datetime")
    private Long startDatetime;
    @SerializedName("end_datetime")
    private Long endDatetime;
    @SerializedName("release_date")
    private Long releaseDate;
    private String place;
    /**
     * A primitive boolean, so a missing or null key reads false; its getter is named
     * getPriceclass, not isPriceclass.
     */
    private boolean priceclass;
    @SerializedName("publisher_title")
    private String publisherTitle;
    private String registration;
    /**
     * Null when the server leaves the key out, so code that loops over it must check first.
     */
    private List<AssetResponse> assets;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public Long getStartDatetime() {
        return startDatetime;
    }

    public Long getEndDatetime() {
        return endDatetime;
    }

    public Long getReleaseDate() {
        return releaseDate;
    }

    public String getPlace() {
        return place;
    }

    public boolean getPriceclass() {
        return priceclass;
    }

    public String getPublisherTitle() {
        return publisherTitle;
    }

    public String getRegistration() {
        return registration;
    }

    public List<AssetResponse> getAssets() {
        return assets;
    }
}
