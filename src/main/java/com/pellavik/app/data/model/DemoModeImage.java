/*
 * Holds a demo image's URL and file name as a plain value, treating two images as equal when their
 * URLs match.
 */
package com.pellavik.app.data.model;

public class DemoModeImage {
    private String url;
    private String fileName;


    public DemoModeImage(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DemoModeImage) {
            DemoModeImage image = (DemoModeImage) obj;
            // fileName is ignored here, so images with the same URL but different file names are
            // equal; a null url on this instance throws.
            return this.url.equals(image.url);
        }
        return false;
    }
}
