/*
 * Loads one news item or event by id, release date and key through DataManager, shows it in the
 * attached view together with the previous and current content language codes, marks it viewed and
 * reports it as read. The fields itemId, itemReleaseDate, key, languageCode and event are shared
 * state: getItem stores them, updateLanguage reuses them to reload in another language, and the
 * alarm methods and the language dialog depend on the loaded event. setDetailMode must be called
 * before getItem, and getItem before updateLanguage or the crash logging, because both read the
 * stored id and release date. Load failures are sent to Crashlytics with the request, user and
 * device context.
 */
package com.pellavik.app.ui.detail;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.data.model.News;
import com.pellavik.app.ui.base.BasePresenter;
import com.pellavik.app.util.Localized;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailPresenter extends BasePresenter<DetailMvpView> {

    /**
     * Values for detailMode; getItem, initAlarm and the crash log switch on them, and any other
     * value makes getItem and initAlarm do nothing.
     */
    public static final int DETAIL_MODE_NEWS = 0;
    public static final int DETAIL_MODE_EVENTS = 1;

    private final Context context;
    private final DataManager dataManager;

    /**
     * 0 => News
     * 1 => Events
     */
    private int detailMode;

    /**
     * Boxed, and null until the first getItem call; updateLanguage and
     * logErrorOnFirebaseCrashlytics unbox them.
     */
    private Integer itemId;
    private Long itemReleaseDate;
    private String key;
    /**
     * Stays null until changeSelectedLanguage or updateLanguage(int) sets it; it is handed to the
     * view next to languageCode on every load.
     */
    private String languageBeforeCode;
    private String languageCode;

    /**
     * Only set by a successful event load; the alarm methods and the language dialog in events
     * mode return early while it is null.
     */
    private Event event;

    /**
     * Set true after a successful load in either mode, not only for events; a null result or a
     * failure leaves it false.
     */
    private boolean eventLoaded = false;

    public DetailPresenter(Context context) {
        super();
        this.context = context;

        this.key = null;

        dataManager = DataManager.getInstance(context);

        // initial language setup
        languageCode = "de";
    }

    @Override
    public void attachView(DetailMvpView mvpView) {
        super.attachView(mvpView);
        // The loading view stays until a load callback replaces it with the content or error view.
        getMvpView().showLoadingView();
    }

    public boolean isEventLoaded() {
        return eventLoaded;
    }

    public void initLanguageMenu() {
        getMvpView().setSelectedLanguageToMenu(languageCode);
    }

    public void setDetailMode(int detailMode) {
        // 0 => News
        // 1 => Events
        this.detailMode = detailMode;
    }

    /**
     * opens dialog for changing language
     */
    public void prepareLanguageSelectionDialog() {
        // In events mode nothing happens until an event has loaded; news mode always continues.
        if (null == event && detailMode != DETAIL_MODE_NEWS) {
            return;
        }

        String[] languageCodeArray = context.getResources().getStringArray(R.array.language_codes);
        List<String> listLanguageItems       = new ArrayList<>();
        List<String> listLanguageCodeItems   = new ArrayList<>();

        int selectedItemIndex = -1;
        String selectedLanguageName = "";
        // listLanguageCodeItems gets one entry per code, so its indexes match language_codes,
        // while listLanguageItems keeps only non-empty names; for codes [x, ti, y] with names A
        // and B this gives [A, "", B] and [A, B].
        for (String code : languageCodeArray) {
            if (code.equals("ti")) {
                listLanguageCodeItems.add("");
            } else {
                String currentLanguageName = Localized.getString("language_" + code);
                listLanguageCodeItems.add(currentLanguageName);

                // only show available languages
                if (!currentLanguageName.isEmpty()) {
                    listLanguageItems.add(currentLanguageName);
                }
            }
        }

        // get language name to preselect the right item
        for (int i = 0; i < languageCodeArray.length; i++) {
            if (languageCodeArray[i].equals(languageCode)) {
                selectedLanguageName = listLanguageCodeItems.get(i);
                break;
            }
        }

        if (!selectedLanguageName.isEmpty()) {
            // The preselected index is looked up in the shorter display list, because it can
            // differ from the array index once entries are skipped.
            selectedItemIndex = listLanguageItems.indexOf(selectedLanguageName);
        }

        getMvpView().showLanguageSelectionDialog(listLanguageItems.toArray(new String[0]),
                listLanguageCodeItems, selectedItemIndex);
    }

    /**
     * stores the previous and the selected language code and updates the menu
     *
     * @param languageBeforeCode previous language code
     * @param languageCode       selected language code
     */
    public void changeSelectedLanguage(String languageBeforeCode, String languageCode) {
        // Only records the choice and updates the menu; no reload happens here.
        this.languageBeforeCode = languageBeforeCode;
        this.languageCode = languageCode;

        getMvpView().setSelectedLanguageToMenu(languageCode);
    }

    /**
     * refetch item with new content language
     *
     * @param languageIndex index in the language codes
     */
    public void updateLanguage(int languageIndex) {
        String[] languageCodeArray = context.getResources().getStringArray(R.array.language_codes);

        // Indexes past the end are ignored, while negative ones fall back to the first code, so -1
        // loads language_codes[0].
        if (languageIndex >= languageCodeArray.length) {
            return;
        }

        if (languageIndex < 0) {
            languageIndex = 0;
        }

        // The previous language is always "de" on this path, whatever languageCode was before.
        languageBeforeCode = "de";
        updateLanguage(languageCodeArray[languageIndex]);
    }

    /**
     * refetch item with new content language
     */
    public void updateLanguage(String languageCode) {
        this.languageCode = languageCode;

        getMvpView().setSelectedLanguageToMenu(languageCode);
        // Reloads with the id, release date and key stored by the last getItem call.
        getItem(itemId, itemReleaseDate, key);
    }

    /**
     * loads news or event and displays them
     */
    public void getItem(int id, long releaseDate, String key) {
        // Stored so a later language change can reload the same item and the crash log can report
        // it.
        itemId = id;
        itemReleaseDate = releaseDate;
        this.key = key;

        switch (detailMode) {
            case DETAIL_MODE_NEWS:
                getNews(id, key);
                break;
            case DETAIL_MODE_EVENTS:
                getEvents(id, releaseDate, key);
                break;
        }
    }

    private void getNews(final int id, String key) {
        dataManager.getNewsItemByIdWithKey(id, key, new DataManager.DataCallback<News>() {
            @Override
            public void onSuccess(News output) {
                // A null result changes nothing, so the loading view stays visible.
                if (output != null) {
                    getMvpView().showContentView();
                    getMvpView().fetchDetailItem(output, languageBeforeCode, languageCode);

                    // mark as viewed
                    if (output.isManaged()) {
                        dataManager.setItemAsViewed(output);
                    }

                    // news have no reminder
                    getMvpView().showRemainder(false);
                    if (output.isManaged()) {
                        // update remote read status
                        dataManager.submitRead("news", id);
                    }

                    getMvpView().setLanguageMenuEnabled(true);

                    // mark item as loaded
                    eventLoaded = true;
                }
            }

            @Override
            public void onFailure() {
                // The error view replaces the loading view, and the failure is recorded together
                // with the current request state.
                getMvpView().showErrorView();
                logErrorOnFirebaseCrashlytics("Failed to load data.");
            }
        });
    }

    private void getEvents(final int id, long releaseDate, String key) {
        dataManager.getEventByIdAndReleaseDateWithKey(id, releaseDate, key, new DataManager.DataCallback<Event>() {
            @Override
            public void onSuccess(Event output) {
                if (output != null) {
                    // Kept before showing so that initAlarm, toggleAlarm and the language dialog
                    // can use it.
                    event = output;

                    getMvpView().showContentView();
                    getMvpView().fetchDetailItem(event, languageBeforeCode, languageCode);

                    // mark as viewed
                    if (output.isManaged()) {
                        dataManager.setItemAsViewed(output);
                    }

                    // show the current reminder state
                    getMvpView().toggleRemainder(dataManager.isAlarmSet(output));
                    getMvpView().showRemainder(true);
                    if (output.isManaged()) {
                        // update remote read status
                        dataManager.submitRead("event", id, output.getReleaseDateTime().toString("yyyy-MM-dd"));
                    }

                    getMvpView().setLanguageMenuEnabled(true);

                    // mark item as loaded
                    eventLoaded = true;
                }
            }

            @Override
            public void onFailure() {
                getMvpView().showErrorView();
                logErrorOnFirebaseCrashlytics("Failed to load data.");
            }
        });
    }

    /**
     * checks the reminder status and displays it
     */
    public void initAlarm() {
        // News always hides the reminder; in events mode it is only shown once an event has
        // loaded.
        switch (detailMode) {
            case DETAIL_MODE_NEWS:
                getMvpView().showRemainder(false);
                break;
            case DETAIL_MODE_EVENTS:
                if (null == event) {
                    return;
                }

                getMvpView().toggleRemainder(dataManager.isAlarmSet(event));
                getMvpView().showRemainder(true);
                break;
        }
    }


    /**
     * toggles the reminder status and displays the changes
     */
    public void toggleAlarm() {
        if (null == event) {
            return;
        }

        // Flips the alarm based on DataManager's stored state, not on what the view shows, then
        // mirrors the new state in the view.
        if (dataManager.isAlarmSet(event)) {
            dataManager.removeAlarmForEvent(event);
            getMvpView().toggleRemainder(false);
        } else {
            dataManager.setAlarmForEvent(event);
            getMvpView().toggleRemainder(true);
        }
    }

    public void logErrorOnFirebaseCrashlytics(String error) {
        String detailModeString;
        switch(detailMode) {
            case DETAIL_MODE_NEWS:
                detailModeString = "news";
                break;
            case DETAIL_MODE_EVENTS:
                detailModeString = "events";
                break;
            // Unexpected modes are still logged, for example mode 5 becomes "unknown: 5".
            default:
                detailModeString = "unknown: " + Integer.toString(detailMode);
        }
        // Null values are sent as the text "null" so every custom key gets a string.
        String keyString = (null != key) ? key : "null";
        String languageCodeString = (null != languageCode) ? languageCode : "null";
        int userId = dataManager.getUserId();
        int[] zips = dataManager.getZips();
        List<Child> children = dataManager.getChildren();
        String language = dataManager.getLanguage();
        String baseLanguage = dataManager.getBaseLanguage();
        String zipsString = Arrays.toString(zips);
        List<String> childString = new ArrayList<>();
        // Each child becomes a text like {id: 3, birthday: ...}, and the entries are joined with
        // commas below.
        for (Child c : children) {
            childString.add("{id: " + Integer.toString(c.getId()) + ", birthday: " + c.getBirthdayDateTime().toString() + "}");
        }

        OSDeviceState deviceState = OneSignal.getDeviceState();
        // The OneSignal device state is sent as its JSON text, or "null" when it is not available.
        String deviceStateString = (deviceState != null) ? deviceState.toJSONObject().toString() : "null";

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(error);
        // The custom keys are set before recordException so that the recorded non-fatal carries
        // this context.
        crashlytics.setCustomKeys(new CustomKeysAndValues.Builder()
                .putString("detailMode", detailModeString)
                .putInt("itemId", itemId)
                .putLong("itemReleaseDate", itemReleaseDate)
                .putString("key", keyString)
                .putString("languageCode", languageCodeString)
                .putInt("userId", userId)
                .putString("zipCodes", zipsString)
                .putString("children", TextUtils.join(",", childString))
                .putString("appLanguage", language)
                .putString("appBaseLanguage", baseLanguage)
                .putString("OneSignal deviceState", deviceStateString)
                .build()
        );
        // Mode and "error" are joined without a separator, giving for example "newserror".
        crashlytics.recordException(new Exception(detailModeString + "error"));
        // Queued reports are sent right away instead of on a later app start.
        crashlytics.sendUnsentReports();
    }
}
