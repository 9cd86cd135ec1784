/*
 * Plain holder, not stored in Realm, for the main server settings: base and storage URLs, the API
 * version and the app versions reported for each platform.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.main.MainResponse;

public class Main {

    private String mainUrl;
    private String storageUrl;
    private String apiVersion;
    private String androidAppVersion;
    private String iOSAppVersion;

    public Main() {

    }

    /**
     * Copies every field from the response as is, with no defaults for missing values.
     */
    public Main(final MainResponse mainResponse) {
        mainUrl = mainResponse.getMainUrl();
        storageUrl = mainResponse.getStorageUrl();
        apiVersion = mainResponse.getApiVersion();
        androidAppVersion = mainResponse.getAndroidAppVersion();
        iOSAppVersion = mainResponse.getiOSAppVersion();
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public String getiOSAppVersion() {
        return iOSAppVersion;
    }
}
