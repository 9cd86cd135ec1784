/*
 * Drives a content detail screen. It loads a content item either by id alone or by id plus a key,
 * fetches its content blocks in the active language, and tells the attached view what to render,
 * whether the item is a favorite and which language the menu shows. The id and key given to
 * getContentItemById are stored, so later language changes reload the same item through the same
 * path. A language switch records the previous code first, so a failed reload can show a snackbar
 * and fall back to that code instead of replacing the screen with an error view. Each failure is
 * also reported to Crashlytics with the current identifiers and user data attached.
 */
package com.pellavik.app.ui.detailcontent;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.pellavik.app.data.DataHelper;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.BasePresenter;
import com.pellavik.app.util.Localized;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailContentPresenter extends BasePresenter<DetailContentMvpView> {

    private final Context context;
    private final DataManager dataManager;
    private final DataHelper dataHelper;
    /**
     * Set by getContentItemById and reused by language reloads, favorite toggling and error
     * logging; null until the first load.
     */
    private Integer contentId;
    /**
     * When null, the item is loaded by id and its detail blocks are fetched in a second request;
     * otherwise one keyed request returns blocks that carry the item.
     */
    private String key;
    /**
     * Becomes true after the first successful block load and never resets, so the
     * preferred-language override runs only once per presenter.
     */
    private boolean contentLoaded = false;
    /**
     * Starts as the app language and is replaced by the content's preferred language on first
     * load, or by the user's choice.
     */
    private String languageCode;
    /**
     * Written only by updateLanguage(int); the failure callbacks compare it with languageCode to
     * tell a failed switch from a failed first load.
     */
    private String languageBeforeCode;
    private boolean isDemoMode;
    /**
     * Last item received; while null, prepareLanguageSelectionDialog does nothing.
     */
    private Content content;

    /**
     * Reads the app language and demo flag once, so later changes in DataManager are not seen by
     * this instance.
     */
    public DetailContentPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
        this.dataHelper = DataHelper.getInstance(context);
        this.languageCode = dataManager.getLanguage();
        this.isDemoMode = dataManager.getDemoMode();
    }

    @Override
    public void attachView(DetailContentMvpView view) {
        super.attachView(view);
    }

    // Return if content is already loaded
    public boolean isContentLoaded() {
        return contentLoaded;
    }

    // Override selected language with preferred language
    private void initLanguage() {
        if (content != null) {
            // The preferred language can differ from the app language, so the menu is resynced at
            // once.
            languageCode = dataHelper.getPreferredLanguageForContent(content);
            getMvpView().setSelectedLanguageToMenu(languageCode);
        }
    }

    // Initialize language menu
    public void initLanguageMenu() {
        getMvpView().setSelectedLanguageToMenu(languageCode);
    }

    // Get demo mode
    public boolean getDemoMode() {
        return isDemoMode;
    }

    /**
     * Builds two lists of display names from the content's language codes. One keeps an entry per
     * code, including codes whose localized name is empty. The other drops those entries and
     * becomes the dialog items. The selected index is taken from the first full-list position of
     * languageCode and mapped into the filtered list, or -1 if that language has no name. For
     * codes [de, xx, en] where xx has no name and languageCode is en, full index 2 becomes dialog
     * index 1.
     */
    public void prepareLanguageSelectionDialog() {
        if (content == null) {
            return;
        }

        String[] languages;
        List<String> languagesWithoutEmpty = new ArrayList<>();
        List<String> languagesWithEmpty = new ArrayList<>();

        String currentSelection;
        int currentSelectionIndex = -1;

        // Names are looked up as localized string keys built from this prefix and the code, for
        // example language_de.
        String languageCodePrefix = "language_";
        List<String> contentLanguages = content.getLanguages();

        // Get name of all content languages
        for (int i = 0; i < contentLanguages.size(); i++) {
            // Search for current language and get its first position
            if (currentSelectionIndex == -1 && contentLanguages.get(i).equals(languageCode)) {
                currentSelectionIndex = i;
            }

            String key = languageCodePrefix + contentLanguages.get(i);
            String value = Localized.getString(key);

            // This list stays index-aligned with contentLanguages and is passed to the view next
            // to the filtered array.
            languagesWithEmpty.add(value);

            if (!value.isEmpty()) {
                languagesWithoutEmpty.add(value);
            }
        }

        // Get current selection
        currentSelection = languagesWithEmpty.get(currentSelectionIndex);

        // Get index of current selection in languagesWithoutEmpty array
        if (!currentSelection.isEmpty()) {
            // indexOf returns the first equal name, so duplicate display names resolve to the
            // earliest one.
            currentSelectionIndex = languagesWithoutEmpty.indexOf(currentSelection);
        } else {
            currentSelectionIndex = -1;
        }

        languages = languagesWithoutEmpty.toArray(new String[0]);

        // Show the dialog with available content languages
        getMvpView().showLanguageSelectionDialog(languages, languagesWithEmpty, currentSelectionIndex);
    }

    // Update language
    public void updateLanguage(int position) {
        List<String> contentLanguages = content.getLanguages();

        // Do nothing if the selected position does not exist in content languages
        if (position >= contentLanguages.size()) {
            return;
        }

        // Set position to 0 if position is below 0
        if (position < 0) {
            // Any negative position selects the first content language, so -1 loads
            // contentLanguages.get(0).
            position = 0;
        }

        // Save the previous language before delivering a new one
        this.languageBeforeCode = languageCode;

        // Request content with new language
        updateLanguage(contentLanguages.get(position));
    }

    /**
     * Leaves languageBeforeCode as it is. When a failure callback falls back through here,
     * languageCode becomes equal to it, so a second failure shows the error view instead of
     * retrying again.
     */
    public void updateLanguage(String language) {
        this.languageCode = language;
        getMvpView().setSelectedLanguageToMenu(languageCode);

        // Load content and content detail data with new language
        getContentItemById(contentId, key, false);
    }

    // Load content with detail data and display it
    public void getContentItemById(final int id, String key, Boolean useBaseLanguage) {
        this.contentId = id;
        this.key = key;

        // A null key selects the two-step path (item, then detail blocks). A non-null key fetches
        // blocks that already carry their item.
        if (this.key == null) {
            getContent(useBaseLanguage);
        } else {
            getContentWithKey(useBaseLanguage, key);
        }
    }

    // Mark or unmark content as favorite
    public void toggleFavorite() {
        // Flips the stored favorite state and shows the new value on the view.
        if (dataManager.isFavorite(contentId)) {
            dataManager.toggleFavorite(contentId, false);
            getMvpView().toggleFavorite(false);
        } else {
            dataManager.toggleFavorite(contentId, true);
            getMvpView().toggleFavorite(true);
        }
    }

    // Get content from dataManager
    private void getContent(Boolean useBaseLanguage) {
        dataManager.getContentItemById(false, contentId, new DataManager.DataCallback<Content>() {
            @Override
            public void onSuccess(Content data) {
                if (data != null) {
                    content = data;

                    // The item is marked viewed and reported as read before the detail request, so
                    // this happens even if the detail load then fails.
                    dataManager.setItemAsViewed(content);
                    dataManager.submitRead("content", contentId);

                    // Get content detail
                    getContentDetail(useBaseLanguage);
                } else {
                    getMvpView().showErrorView();
                    logErrorOnFirebaseCrashlytics("Content was null.");
                }
            }

            @Override
            public void onFailure() {
                getMvpView().showErrorView();
                logErrorOnFirebaseCrashlytics("Failed to load content.");
            }
        });
    }

    // Get contentBlock list from dataManager
    private void getContentWithKey(Boolean useBaseLanguage, String key) {
        // The item comes from the first returned block rather than from a separate request.
        dataManager.getContentItemByIdWithKey(contentId, languageCode, useBaseLanguage, key,
                new DataManager.DataCallback<List<ContentBlock>>() {
                    @Override
                    public void onSuccess(List<ContentBlock> data) {
                        if (data != null && !data.isEmpty()) {

                            // Get content
                            Content contentWithKey = data.get(0).getContent();

                            // Update content with the version with the specific key
                            content = contentWithKey;

                            // Set as viewed if the content is managed
                            if (contentWithKey.isManaged()) {
                                // On this path, viewed and read are recorded only for managed
                                // content, while the unkeyed path records them for every loaded
                                // item.
                                dataManager.setItemAsViewed(contentWithKey);
                                dataManager.submitRead("content", contentId);
                            }

                            getMvpView().createDetailView(contentWithKey, data);
                            // The keyed path always shows the item as not a favorite, whatever
                            // DataManager has stored.
                            getMvpView().toggleFavorite(false);

                            // Override selected language with preferred language
                            if (!isContentLoaded()) {
                                // Runs before contentLoaded is set, so only the first successful
                                // load may replace languageCode with the content's preferred one.
                                initLanguage();
                            }

                            contentLoaded = true;
                            getMvpView().setLanguageMenuEnabled(true);

                        } else {
                            getMvpView().showErrorView();
                            logErrorOnFirebaseCrashlytics("ContentBlockList was null or empty.");
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Failed to switch language
                        if (languageBeforeCode != null && !languageBeforeCode.equals(languageCode)) {
                            // On a failed switch the current blocks stay on screen, a snackbar
                            // reports the failure, and the previous language is requested again.
                            getMvpView().showErrorSnackbar();
                            logErrorOnFirebaseCrashlytics("Failed to switch language.");
                            updateLanguage(languageBeforeCode);
                        } else {
                            getMvpView().showErrorView();
                            logErrorOnFirebaseCrashlytics("Failed to load ContentBlockList.");
                        }
                    }
                }
        );
    }

    // Get contentDetailData list from dataManager
    private void getContentDetail(Boolean useBaseLanguage) {
        // The blocks are rendered together with the item stored by getContent.
        dataManager.getContentDetailData(contentId, languageCode, useBaseLanguage,
                new DataManager.DataCallback<List<ContentBlock>>() {
                    @Override
                    public void onSuccess(List<ContentBlock> data) {
                        // Display detail and content blocks
                        if (!data.isEmpty()) {
                            getMvpView().createDetailView(content, data);
                        } else {
                            getMvpView().showErrorView();
                            logErrorOnFirebaseCrashlytics("detailData was empty.");
                        }

                        // Favorite state comes from DataManager and is applied even when the
                        // detail list was empty.
                        getMvpView().toggleFavorite(dataManager.isFavorite(contentId));

                        // Override selected language with preferred language
                        if (!isContentLoaded()) {
                            initLanguage();
                        }

                        contentLoaded = true;
                        getMvpView().setLanguageMenuEnabled(true);
                    }

                    @Override
                    public void onFailure() {
                        // This is the only callback that checks for a detached view before using
                        // it.
                        if (getMvpView() != null) {
                            // Failed to switch language
                            if (languageBeforeCode != null && !languageBeforeCode.equals(languageCode)) {
                                getMvpView().showErrorSnackbar();
                                logErrorOnFirebaseCrashlytics("Failed to switch language.");
                                updateLanguage(languageBeforeCode);
                            } else {
                                getMvpView().showErrorView();
                                logErrorOnFirebaseCrashlytics("Failed to load detailData.");
                            }
                        }
                    }
                }
        );
    }

    /**
     * Writes the message to the Crashlytics log and sets custom keys for the content id, key,
     * language, demo flag, user id, zip codes, child ids with birthdays, app and base languages,
     * and the OneSignal device state. It then records a non-fatal exception and requests an
     * upload. A null key or language is written as the text null.
     */
    public void logErrorOnFirebaseCrashlytics(String message) {
        // Init strings
        String keyString = key != null ? key : "null";
        String languageCodeString = languageCode != null ? languageCode : "null";
        int userId = dataManager.getUserId();
        int[] zips = dataManager.getZips();
        List<Child> children = dataManager.getChildren();
        String appLanguage = dataManager.getLanguage();
        String appBaseLanguage = dataManager.getBaseLanguage();

        // Init custom key strings
        String zipsString = Arrays.toString(zips);
        List<String> childrenArray = new ArrayList<>();

        // Create children array
        for (Child child : children) {
            // Each child becomes text of the form {id: 3, birthday: ...}, and the entries are
            // joined with commas below.
            childrenArray.add("{id: " + Integer.toString(child.getId()) + ", birthday: " + child.getBirthdayDateTime().toString() + "}");
        }

        // Get OSDeviceState to log on Crashlytics
        OSDeviceState osDeviceState = OneSignal.getDeviceState();
        // The device state is stored as JSON text when OneSignal returns one, otherwise as null
        // text.
        String deviceStateString = osDeviceState != null ? osDeviceState.toJSONObject().toString() : "null";

        // Log exception to Crashlytics and send it immediately
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(message);

        crashlytics.setCustomKeys(new CustomKeysAndValues.Builder()
                .putInt("contentId", contentId)
                .putString("key", keyString)
                .putString("languageCode", languageCodeString)
                .putBoolean("isDemoMode", isDemoMode)
                .putInt("userId", userId)
                .putString("zipCodes", zipsString)
                .putString("children", TextUtils.join(",", childrenArray))
                .putString("appLanguage", appLanguage)
                .putString("appBaseLanguage", appBaseLanguage)
                .putString("OneSignal deviceState", deviceStateString)
                .build()
        );

        // A new exception is recorded so the log line and keys above are attached to a reported
        // event.
        crashlytics.recordException(new Exception("Content error"));

        // Requests an upload of queued reports now.
        crashlytics.sendUnsentReports();
    }
}
