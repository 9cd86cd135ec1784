/*
 * Gson target for one content item as the server sends it, with each snake_case key mapped through
 * its SerializedName annotation. Fields are boxed where the server may leave a value out, so a
 * missing key reads back as null rather than 0 or false; only id is a primitive and reads 0 when
 * absent. The per-language blocks come in through BlockHolder, and getBlockHolder never returns
 * null.
 */
package com.pellavik.app.data.gson.pojo.content;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class ContentResponse {

    private int id;
    @SerializedName("theme_id")
    private Integer themeId;
    @SerializedName("release_year")
    private Integer releaseYear;
    @SerializedName("release_month")
    private Integer releaseMonth;
    @SerializedName("release_week")
    private Integer releaseWeek;
    @SerializedName("has_video")
    private Boolean hasVideo;
    @SerializedName("has_audio")
    private Boolean hasAudio;
    @SerializedName("created_at")
    private Integer createdAt;
    @SerializedName("updated_at")
    private Integer updatedAt;
    /**
     * Kept as the raw string the server sends; nothing here splits it into separate codes.
     */
    private String cantons;
    /**
     * Null when the key is missing; the getter returns it as it is, unlike getBlockHolder.
     */
    private List<String> languages;
    @SerializedName("blocks")
    private BlockHolder blockHolder;

    public int getId() {
        return id;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public Integer getReleaseYear() {
        return releaseYear;
    }

    public Integer getReleaseMonth() {
        return releaseMonth;
    }

    public Integer getReleaseWeek() {
        return releaseWeek;
    }

    public Boolean getHasVideo() {
        return hasVideo;
    }

    public Boolean getHasAudio() {
        return hasAudio;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public String getCantons() {
        return cantons;
    }

    public List<String> getLanguages() {
        return languages;
    }

    /**
     * Gson skips the adapter for a JSON null (and a missing "blocks" leaves the field null), so
     * that case gives an empty holder here.
     */
    public BlockHolder getBlockHolder() {
        return blockHolder != null ? blockHolder : new BlockHolder(new LinkedHashMap<>());
    }
}
