package com.github.javiersantos.appupdater.objects;

import java.net.URL;

/**
 * Stand-in for AppUpdater's Update: the download URL named by the update JSON.
 */
public class Update {

    private final URL urlToDownload;

    public Update(URL urlToDownload) {
        this.urlToDownload = urlToDownload;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
