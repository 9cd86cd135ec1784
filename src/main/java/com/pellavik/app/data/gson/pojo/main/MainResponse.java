/*
 * Gson target for the main endpoint's answer: the main and storage base URLs, the API version and
 * the app version for each platform, each a string that stays null when absent.
 */
package com.pellavik.app.data.gson.pojo.main;

import com.google.gson.annotations.SerializedName;

public class MainResponse {

    @SerializedName("main_url")
    private String mainUrl;
    @SerializedName("storage_url")
    private String storageUrl;
    @SerializedName("api_version")
    private String apiVersion;
    @SerializedName("android_app_version")
    private String androidAppVersion;
    /**
     * Its getter is spelled getiOSAppVersion, following this field name.
     */
    @SerializedName("ios_app_version")
    private String iOSAppVersion;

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
