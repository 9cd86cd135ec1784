/*
 * Stores a Realm-persisted asset as a type string and a URL, both copied from an AssetResponse.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.asset.AssetResponse;

import io.realm.RealmObject;

public class Asset extends RealmObject {

    /**
     * Named type strings for PDF and image assets, to compare with getType().
     */
    public static String ASSET_TYPE_PDF = "pdf";
    public static String ASSET_TYPE_IMAGE = "image";

    private String type;
    private String url;

    public Asset() {}

    public Asset(AssetResponse assetResponse) {
        this.type = assetResponse.getType();
        this.url = assetResponse.getUrl();
    }


    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
