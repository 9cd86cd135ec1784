/*
 * Reads and writes the app's stored settings: app and base language, zips and cantons, reminder
 * days, user id and token, and the flags for demo mode, preview mode and external user id
 * registration. Getters return fixed defaults for keys that were never written. Zips round-trip
 * through decimal strings, so getZips gives back what setZips stored.
 */
package com.pellavik.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stored settings in one SharedPreferences file, so every instance sees the same values. Arrays
 * are stored as comma-joined strings.
 */
public class PreferencesService {
    /**
     * Changing this name points every instance at a new, empty file, so all stored settings fall
     * back to their defaults.
     */
    private static final String PREFERENCES_NAME = "pellavik_preferences";
    private static final String KEY_PREVIEW_MODE = "preview_mode";
    private static final String KEY_NEWEST_APP_VERSION = "newest_app_version";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_BASE_LANGUAGE = "base_language";
    private static final String KEY_ZIPS = "zips";
    private static final String KEY_CANTONS = "cantons";
    private static final String KEY_REMAINDER_DAYS = "remainder_days";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DID_REGISTER_EXTERNAL_USER_ID = "did_register_external_user_id";
    private static final String KEY_DEMO_MODE = "demo_mode";

    /**
     * Returned for both the app language and the base language when nothing is stored.
     */
    private static final String DEFAULT_LANGUAGE = "de";
    /**
     * Value getRemainderDays returns when none is stored.
     */
    private static final int DEFAULT_REMAINDER_DAYS = 1;

    private final SharedPreferences preferences;

    public PreferencesService(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // Nothing sets preview mode, so it stays false unless stored otherwise.
    public boolean getPreviewMode() {
        return preferences.getBoolean(KEY_PREVIEW_MODE, false);
    }

    public void setNewestAppVersion(String version) {
        // apply updates the in-memory value at once and writes the file in the background, so the
        // next read already sees the new value.
        preferences.edit().putString(KEY_NEWEST_APP_VERSION, version).apply();
    }

    // Null until a version was offered once.
    public String getNewestAppVersion() {
        return preferences.getString(KEY_NEWEST_APP_VERSION, null);
    }

    public void setLanguage(String language) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setBaseLanguage(String language) {
        preferences.edit().putString(KEY_BASE_LANGUAGE, language).apply();
    }

    // "de" is a base language itself, so the default pair is "de"/"de".
    public String getBaseLanguage() {
        return preferences.getString(KEY_BASE_LANGUAGE, DEFAULT_LANGUAGE);
    }

    // Wizard mode: the zip list becomes just this zip.
    public void setZip(int zip) {
        setZips(new int[]{zip});
    }

    /**
     * Each zip becomes its decimal string and the parts are joined, e.g. {8000, 3000} becomes
     * "8000,3000"; an empty array stores "".
     */
    public void setZips(int[] zips) {
        String[] parts = new String[zips.length];
        for (int i = 0; i < zips.length; i++) {
            parts[i] = String.valueOf(zips[i]);
        }
        preferences.edit().putString(KEY_ZIPS, TextUtils.join(",", parts)).apply();
    }

    public int[] getZips() {
        // Reverses setZips: "8000,3000" splits into two parts that are parsed to {8000, 3000}, and
        // "" gives an empty array; a part that is not a number makes parseInt throw
        // NumberFormatException.
        String[] parts = split(getZipsString());
        int[] zips = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            zips[i] = Integer.parseInt(parts[i]);
        }
        return zips;
    }

    // Comma-joined without spaces, e.g. "8000,3000"; "" when none.
    public String getZipsString() {
        return preferences.getString(KEY_ZIPS, "");
    }

    public void setCantons(String[] cantons) {
        // Joined the same way as zips, e.g. {"ZH", "BE"} becomes "ZH,BE", which getCantons splits
        // back.
        preferences.edit().putString(KEY_CANTONS, TextUtils.join(",", cantons)).apply();
    }

    public String[] getCantons() {
        return split(preferences.getString(KEY_CANTONS, ""));
    }

    public void setRemainderDays(int days) {
        preferences.edit().putInt(KEY_REMAINDER_DAYS, days).apply();
    }

    public int getRemainderDays() {
        return preferences.getInt(KEY_REMAINDER_DAYS, DEFAULT_REMAINDER_DAYS);
    }

    public void setUserId(int id) {
        preferences.edit().putInt(KEY_USER_ID, id).apply();
    }

    // 0 means no user registered yet.
    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, 0);
    }

    // The token is stored here and read by getToken under the same key.
    public void setAuthorizationToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        // An empty string, not null, when no token is stored.
        return preferences.getString(KEY_TOKEN, "");
    }

    public boolean getDidRegisterExternalUserId() {
        // False until setDidRegisterExternalUserId(true) is called.
        return preferences.getBoolean(KEY_DID_REGISTER_EXTERNAL_USER_ID, false);
    }

    public void setDidRegisterExternalUserId(boolean didRegister) {
        preferences.edit().putBoolean(KEY_DID_REGISTER_EXTERNAL_USER_ID, didRegister).apply();
    }

    public void setDemoMode(boolean isDemoModeOn) {
        preferences.edit().putBoolean(KEY_DEMO_MODE, isDemoModeOn).apply();
    }

    public boolean getDemoMode() {
        return preferences.getBoolean(KEY_DEMO_MODE, false);
    }

    // "" gives an empty array.
    private static String[] split(String joined) {
        // The empty case is handled first because "".split(",") returns one empty element, not an
        // empty array.
        return joined.isEmpty() ? new String[0] : joined.split(",");
    }
}
