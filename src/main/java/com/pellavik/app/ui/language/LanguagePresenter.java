/*
 * Turns a spinner position into a language code from the resource array that matches its type,
 * primary or base, and stores it through DataManager. When the language actually changes, it
 * clears contents and asks the view to restart the app. With withServer true, the change is sent
 * to the server first and applied locally only on success, and a failure goes to the view's
 * snackbar. Choosing a primary language that needs no base language also sets the base language to
 * the same code. getInitialSelectionIndex does the reverse, mapping the stored code to its
 * position.
 */
package com.pellavik.app.ui.language;

import android.content.Context;

import com.pellavik.app.R;
import com.pellavik.app.data.DataHelper;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.enums.LanguageType;
import com.pellavik.app.ui.base.BasePresenter;
import com.pellavik.app.util.LocaleHelper;

import java.util.Locale;

public class LanguagePresenter extends BasePresenter<LanguageMvpView> {
    private final Context context;
    private final DataManager dataManager;
    private final DataHelper dataHelper;
    /**
     * Picks both the code array and the stored value that this presenter reads and writes.
     */
    private final LanguageType languageType;

    public LanguagePresenter(Context context, LanguageType languageType) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
        this.dataHelper = DataHelper.getInstance(context);
        this.languageType = languageType;
    }

    @Override
    public void attachView(LanguageMvpView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Return the index of the current application language
     */
    public int getInitialSelectionIndex() {
        // The empty defaults make the method return 0 if languageType matches neither case.
        String[] languageCodes = {};
        String currentLanguageCode = "";

        switch(languageType) {
            case PRIMARY_LANGUAGE:
                languageCodes = context.getResources().getStringArray(R.array.language_codes);
                currentLanguageCode = dataManager.getLanguage();
                break;

            case BASE_LANGUAGE:
                languageCodes = context.getResources().getStringArray(R.array.base_language_codes);
                currentLanguageCode = dataManager.getBaseLanguage();
                break;
        }

        // A linear search that returns the first match; for example, codes {"en","fr","de"} with
        // "fr" stored give index 1.
        for (int index = 0; index < languageCodes.length; index++) {
            if (languageCodes[index].equals(currentLanguageCode)) {
                return index;
            }
        }

        // No matching language code, return the first item
        return 0;
    }

    /**
     * selection must be a valid index into the array for this type, otherwise reading
     * languageCodes throws.
     */
    public void setLanguage(int selection, boolean withServer) {
        String[] languageCodes = {};

        switch(languageType) {
            case PRIMARY_LANGUAGE:
                languageCodes = context.getResources().getStringArray(R.array.language_codes);
                break;

            case BASE_LANGUAGE:
                languageCodes = context.getResources().getStringArray(R.array.base_language_codes);
                break;
        }
        final String finalSelectedLanguageCode = languageCodes[selection];

        // The base language follows the primary one when the new code needs no base. For example,
        // choosing "fr" when "fr" needs none stores base "fr"; otherwise the stored base is kept.
        if(languageType == LanguageType.PRIMARY_LANGUAGE) {
            String baseLanguage = dataManager.getBaseLanguage();
            if(!dataHelper.needsBaseLanguage(finalSelectedLanguageCode)) {
                baseLanguage = finalSelectedLanguageCode;
            }

            if(withServer) {
                // A final copy so the anonymous callback can capture it.
                final String finalBaseLanguage = baseLanguage;
                // The server receives both codes, and local storage is updated only in onSuccess,
                // so a failure leaves both stored languages unchanged.
                dataManager.updateUserLanguages(finalSelectedLanguageCode, baseLanguage, new DataManager.AsyncCallback() {
                    @Override
                    public void onSuccess() {
                        updateLanguage(finalSelectedLanguageCode, finalBaseLanguage);
                    }

                    @Override
                    public void onFailure() {
                        // The view may have been detached before the asynchronous reply arrives.
                        if (getMvpView() != null) {
                            getMvpView().showApiUpdateFailed();
                        }
                    }
                });
            } else {
                updateLanguage(finalSelectedLanguageCode, baseLanguage);
            }
        } else if(languageType == LanguageType.BASE_LANGUAGE) {
            if(withServer) {
                dataManager.updateUserBaseLanguage(finalSelectedLanguageCode, new DataManager.AsyncCallback() {
                    @Override
                    public void onSuccess() {
                        updateBaseLanguage(finalSelectedLanguageCode, true);
                    }

                    @Override
                    public void onFailure() {
                        if (getMvpView() != null) {
                            getMvpView().showApiUpdateFailed();
                        }
                    }
                });
            } else {
                // Without the server, restartWhenChanged is false, so a local base-language change
                // never restarts the app.
                updateBaseLanguage(finalSelectedLanguageCode, false);
            }
        }
    }

    private void updateLanguage(String languageCode, String baseLanguage) {
        // Compares against the default locale before setLocale runs. For example, with default
        // "en", choosing "de" restarts, while choosing "en" does not.
        boolean needsRestart = ! languageCode.equals(Locale.getDefault().getLanguage());

        dataManager.setLanguage(languageCode);
        dataManager.setBaseLanguage(baseLanguage);

        LocaleHelper.setLocale(context, languageCode);

        if (needsRestart && getMvpView() != null) {
            // Skipped when no view is attached, but the new language has already been saved above.
            dataManager.removeContents();
            getMvpView().restartApplication();
        }
    }

    private void updateBaseLanguage(String baseLanguage, boolean restartWhenChanged) {
        boolean needsRestart = false;

        if(restartWhenChanged) {
            // Must be read before setBaseLanguage below, or the stored value would always equal
            // the new one.
            needsRestart = ! baseLanguage.equals(dataManager.getBaseLanguage());
        }

        dataManager.setBaseLanguage(baseLanguage);

        if (needsRestart && getMvpView() != null) {
            dataManager.removeContents();
            getMvpView().restartApplication();
        }
    }

    /**
     * Delegates to DataHelper's no-argument check, and the fragment unboxes the result once to
     * decide whether to hide the base-language layout.
     */
    public Boolean needsBaseLanguage() {
        return dataHelper.needsBaseLanguage();
    }
}
