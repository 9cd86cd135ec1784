package com.pellavik.app;

import android.app.Application;
import android.content.Intent;

import com.google.cloud.NoCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.onesignal.OneSignal;
import com.pellavik.app.data.local.PreferencesService;
import com.pellavik.app.ui.start.StartActivity;
import com.pellavik.app.util.LocaleHelper;
import com.pellavik.app.util.Localized;

import org.json.JSONObject;

public class PellavikApplication extends Application {
    private static PellavikApplication instance;
    private static Translate translateService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Localized.init(this);
        // Resources read through the context use the same language as Localized.
        LocaleHelper.setLocale(this, new PreferencesService(this).getLanguage());

        OneSignal.initWithContext(this);
        // A tapped push opens StartActivity with the content named in the push's data: "type",
        // "id" and the optional "release_date".
        OneSignal.setNotificationOpenedHandler(result -> {
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject data = result.getNotification().getAdditionalData();
            if (data != null) {
                intent.putExtra(StartActivity.EXTRA_PUSH_CONTENT_TYPE, data.optString("type"));
                intent.putExtra(StartActivity.EXTRA_PUSH_CONTENT_ID, data.optInt("id", -1));
                intent.putExtra(StartActivity.EXTRA_PUSH_CONTENT_RELEASE_DATE, data.optLong("release_date", Long.MIN_VALUE));
            }
            startActivity(intent);
        });
    }

    /**
     * The translation client, built on first use. It talks to the host in R.string.translate_host
     * without credentials.
     */
    public static synchronized Translate getTranslateService() {
        if (translateService == null) {
            translateService = TranslateOptions.newBuilder()
                    .setHost(instance.getString(R.string.translate_host))
                    .setCredentials(NoCredentials.getInstance())
                    .build()
                    .getService();
        }
        return translateService;
    }
}
