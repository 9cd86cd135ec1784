package com.pellavik.app.data.gson.pojo.info;

/**
 * A partner info; category is "content" or "realisation", content is HTML.
 */
public class InfoResponse {

    private Integer id;
    private String title;
    private String content;
    private String category;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
    }
}
