/*
 * Persists one content item through Realm, built from a ContentResponse whose nullable fields are
 * flattened into primitives. Missing numbers become 0 and missing flags false, so a stored 0 can
 * mean either zero or absent. Languages are copied into a Realm list and cantons kept as one
 * string. The Message is not taken from the response and is attached afterwards through
 * setMessage.
 */
package com.pellavik.app.data.model;

import com.pellavik.app.data.gson.pojo.content.ContentResponse;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Content extends RealmObject {

    private int id;

    private int themeId;
    private int targetYear;
    private int targetMonth;
    private int targetWeek;
    private boolean targetGeneral;
    private boolean hasVideo;
    private boolean hasAudio;
    /**
     * Null until setMessage is called; the response constructor never sets it.
     */
    private Message message;
    private int createdAt;
    private int updatedAt;

    /**
     * Left null when the response has no cantons.
     */
    private String cantons;
    /**
     * After the response constructor this list is not null; it is empty when the response has no
     * languages.
     */
    private RealmList<String> languages;


    public Content() {}

    public Content(ContentResponse contentResponse) {
        this.id = contentResponse.getId();
        // Example: a response with a null theme id stores 0 here, and targetGeneral below becomes
        // false.
        this.themeId = contentResponse.getThemeId() != null ? contentResponse.getThemeId() : 0;
        this.targetYear = contentResponse.getReleaseYear() != null ? contentResponse.getReleaseYear() : 0;
        this.targetMonth = contentResponse.getReleaseMonth() != null ? contentResponse.getReleaseMonth() : 0;
        this.targetWeek = contentResponse.getReleaseWeek() != null ? contentResponse.getReleaseWeek() : 0;
        // Theme id 2 marks general content
        this.targetGeneral = contentResponse.getThemeId() != null && contentResponse.getThemeId() == 2;
        this.hasVideo = contentResponse.getHasVideo() != null ? contentResponse.getHasVideo() : false;
        this.hasAudio = contentResponse.getHasAudio() != null ? contentResponse.getHasAudio() : false;
        this.createdAt = contentResponse.getCreatedAt() != null ? contentResponse.getCreatedAt() : 0;
        this.updatedAt = contentResponse.getUpdatedAt() != null ? contentResponse.getUpdatedAt() : 0;
        // The list is created before the addAll below, which would otherwise run against a null
        // field.
        setLanguages(new RealmList<String>());
        if (contentResponse.getCantons() != null) {
            setCantons(contentResponse.getCantons());
        }
        if (contentResponse.getLanguages() != null) {
            getLanguages().addAll(contentResponse.getLanguages());
        }
    }


    public int getId() {
        return id;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getTargetYear() {
        return targetYear;
    }

    public int getTargetMonth() {
        return targetMonth;
    }

    public int getTargetWeek() {
        return targetWeek;
    }

    public boolean isTargetGeneral() {
        return targetGeneral;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public RealmList<String> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<String> languages) {
        this.languages = languages;
    }

    public String getCantons() {
        return cantons;
    }

    public void setCantons(String cantons) {
        this.cantons = cantons;
    }
}
