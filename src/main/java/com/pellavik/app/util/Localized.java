/*
 * Serves string resources and formatted dates in the language stored in PreferencesService, not
 * the device locale. init keeps the application context and a PreferencesService, and every later
 * call reads the stored language again, so a change of language shows on the next call without
 * another init. String lookups go through a Resources object built from a copy of the app
 * configuration set to that language and cached with the language it was built for. Date and time
 * formats build a fresh Locale from the language on each call.
 */
package com.pellavik.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pellavik.app.data.local.PreferencesService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Strings and dates in the app language the user chose, which may differ from the device's.
 * PellavikApplication calls init before any other member is used.
 */
public class Localized {
    private static Context context;
    private static PreferencesService preferencesService;
    /**
     * The language the cached resources were built for; null means nothing is cached, which forces
     * the first getResources to build them.
     */
    private static String resourcesLanguage;
    private static Resources resources;

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold on to an activity.
        Localized.context = context.getApplicationContext();
        preferencesService = new PreferencesService(Localized.context);
        // Clears the cache left by an earlier init, so resources are rebuilt from the new context
        // even when the language is the same.
        resourcesLanguage = null;
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * "" when there is no string resource with this name.
     */
    public static String getString(String name) {
        // Looks the name up among the package's string resources, read in the chosen language.
        int resId = getResources().getIdentifier(name, "string", context.getPackageName());
        return resId == 0 ? "" : getResources().getString(resId);
    }

    public static String getShortDate(Calendar calendar) {
        return format(DateFormat.getDateInstance(DateFormat.SHORT, getLocale()), calendar);
    }

    public static String getMediumDate(Calendar calendar) {
        return format(DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale()), calendar);
    }

    public static String getMediumDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale()).format(date);
    }

    public static String getLongDate(Calendar calendar) {
        return format(DateFormat.getDateInstance(DateFormat.LONG, getLocale()), calendar);
    }

    // "HH:mm"
    public static String getTime(Calendar calendar) {
        // The pattern is 24-hour whatever the locale; the locale only decides the digits.
        return format(new SimpleDateFormat("HH:mm", getLocale()), calendar);
    }

    // In the calendar's own time zone.
    private static String format(DateFormat dateFormat, Calendar calendar) {
        // Without this the format uses the default zone: a calendar at 23:30 UTC formatted on a
        // device at UTC+1 would show 00:30 and, for a date, the next day.
        dateFormat.setTimeZone(calendar.getTimeZone());
        return dateFormat.format(calendar.getTime());
    }

    private static Locale getLocale() {
        // Built from the language code alone, so the formats carry no country.
        return new Locale(preferencesService.getLanguage());
    }

    // Rebuilt only when the app language has changed.
    private static synchronized Resources getResources() {
        String language = preferencesService.getLanguage();
        if (!language.equals(resourcesLanguage)) {
            // Works on a copy, so the context's own configuration is left unchanged.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            resources = context.createConfigurationContext(configuration).getResources();
            resourcesLanguage = language;
        }
        return resources;
    }
}
