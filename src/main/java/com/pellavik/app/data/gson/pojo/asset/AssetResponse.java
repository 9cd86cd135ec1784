package com.pellavik.app.data.gson.pojo.asset;

/**
 * An asset of a news item or event: type "image" or "pdf", url relative to storage_url.
 */
public class AssetResponse {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
