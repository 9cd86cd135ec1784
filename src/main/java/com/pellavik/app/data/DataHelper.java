package com.pellavik.app.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pellavik.app.R;
import com.pellavik.app.data.model.Content;

import java.util.Arrays;
import java.util.List;

/**
 * Language rules built on the stored languages.
 */
public class DataHelper {
    private static DataHelper instance;

    private final Context context;
    private final DataManager dataManager;

    public static DataHelper getInstance(@NonNull final Context context) {
        if (instance == null) {
            instance = new DataHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DataHelper(@NonNull final Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
    }

    /**
     * Whether the stored app language needs a separate base language.
     */
    public boolean needsBaseLanguage() {
        return needsBaseLanguage(dataManager.getLanguage());
    }

    /**
     * A language needs a base language when it is not a base language itself.
     */
    public boolean needsBaseLanguage(String languageCode) {
        String[] baseLanguageCodes = context.getResources().getStringArray(R.array.base_language_codes);
        return !Arrays.asList(baseLanguageCodes).contains(languageCode);
    }

    /**
     * The first of app language, base language and "de" that the content has, else its first
     * language. With no language listed it gives the app language.
     */
    public String getPreferredLanguageForContent(Content content) {
        List<String> languages = content.getLanguages();
        for (String languageCode : new String[]{dataManager.getLanguage(), dataManager.getBaseLanguage(), "de"}) {
            if (languages.contains(languageCode)) {
                return languageCode;
            }
        }
        return languages.isEmpty() ? dataManager.getLanguage() : languages.get(0);
    }
}
