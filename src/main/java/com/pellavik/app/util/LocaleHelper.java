/*
 * Applies a language code as the app's locale, and tells whether a language is written left to
 * right.
 */
package com.pellavik.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleHelper {

    public static boolean isLanguageLtr(String languageCode) {
        // "ar" gives right to left and so returns false; "de" returns true.
        return TextUtils.getLayoutDirectionFromLocale(new Locale(languageCode)) == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Makes the language the default locale and the locale of the context's and the
     * application's resources.
     */
    public static Context setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        // Both sets of resources are updated because the context may be an activity whose
        // resources are separate from the application's.
        updateResources(context.getApplicationContext().getResources(), locale);
        return context;
    }

    private static void updateResources(Resources resources, Locale locale) {
        // The copy keeps the other settings, such as density and orientation, so only the locale
        // changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
