/*
 * Gson target that groups links into local, cantonal and national lists, each mapped from the key
 * of the same name and null when that key is missing.
 */
package com.pellavik.app.data.gson.pojo.links;

import java.util.List;

public class InfoLinksResponse {

    private List<InfoLinkItemResponse> local;
    private List<InfoLinkItemResponse> cantonal;
    private List<InfoLinkItemResponse> national;

    public List<InfoLinkItemResponse> getLocal() {
        return local;
    }

    public List<InfoLinkItemResponse> getCantonal() {
        return cantonal;
    }

    public List<InfoLinkItemResponse> getNational() {
        return national;
    }
}
