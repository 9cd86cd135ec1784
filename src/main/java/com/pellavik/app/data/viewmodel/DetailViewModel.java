/*
 * Display row holding a key/value text pair, a layout kind (single line, multi line or link) and
 * an optional URL. It has no setters, so every value is fixed at construction.
 */
package com.pellavik.app.data.viewmodel;

public class DetailViewModel {
    public enum DetailViewModelType {
        SINGLE_LINE,
        MULTI_LINE,
        LINK
    }

    private String key;
    private String value;
    private DetailViewModelType type;
    private String url;

    /**
     * The three-argument form leaves url null.
     */
    public DetailViewModel(String key, String value, DetailViewModelType type) {
        this(key, value, type, null);
    }

    public DetailViewModel(String key, String value, DetailViewModelType type, String url) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public DetailViewModelType getType() {
        return type;
    }
}
