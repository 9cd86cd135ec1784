/*
 * Persists one block of a content item in a given language through Realm, keeping its position,
 * type, text, URL and optional link target. The constructor copies a parsed Block and ties it to
 * its parent Content. The two media flags are not read from the block and must be set separately
 * through their setters.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.content.Block;

import io.realm.RealmObject;

public class ContentBlock extends RealmObject {

    /**
     * Named type strings for comparison with the block's stored type and URL type values.
     */
    public static String BLOCK_TYPE_META = "meta";
    public static String BLOCK_TYPE_TEXT = "text";
    public static String BLOCK_TYPE_IMAGE = "image";
    public static String BLOCK_TYPE_VIDEO = "video";
    public static String BLOCK_TYPE_LINK = "link";
    public static String BLOCK_TYPE_URL_VIMEO = "vimeo";
    public static String BLOCK_TYPE_URL_YOUTUBE = "youtube";

    public static String BLOCK_TYPE_AUDIO = "audio";
    public static String BLOCK_TYPE_MORE = "more";

    private Content content;
    private String language;
    /**
     * Position of this block within its content for the given language, as passed by the caller.
     */
    private int index;
    private String type;
    private String title;
    private String description;
    private String url;
    private String url_type;
    /**
     * Boxed so that a block without a link can hold null.
     */
    private Integer linkId;
    /**
     * Both media flags stay false unless their setters are called after construction.
     */
    private boolean contentHasVideo;
    private boolean contentHasAudio;


    public ContentBlock() {}

    public ContentBlock(Content content, String language, int index, Block block) {
        this.content = content;
        this.language = language;
        this.index = index;
        this.type = block.getType();
        this.title = block.getTitle();
        this.description = block.getDescription();
        this.url = block.getUrl();
        this.url_type = block.getUrlType();
        this.linkId = block.getLinkId();
    }


    public Content getContent() {
        return content;
    }

    public String getLanguage() {
        return language;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return url_type;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public boolean contentHasAudio() {
        return contentHasAudio;
    }

    public void setContentHasAudio(boolean contentHasAudio) {
        this.contentHasAudio = contentHasAudio;
    }

    public boolean contentHasVideo() {
        return contentHasVideo;
    }

    public void setContentHasVideo(boolean contentHasVideo) {
        this.contentHasVideo = contentHasVideo;
    }
}
