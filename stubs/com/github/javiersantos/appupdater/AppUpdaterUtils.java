/*
 * Runs one update check per start() call. setUpdateJSON and withListener must come before start(),
 * since the background thread reads those fields. The listener answer is posted to the main thread
 * and skipped if stop() was called after start().
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for AppUpdater's AppUpdaterUtils, JSON source only: start() fetches the JSON at the
 * setUpdateJSON URL on a new thread, reads "latestVersion" and "url", compares latestVersion
 * with the installed versionName number by number ("1.10" is newer than "1.9"), and answers the
 * listener on the main thread. stop() drops an answer still pending.
 */
public class AppUpdaterUtils {

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private String updateJson;
    private UpdateListener listener;
    private volatile boolean stopped;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores the source argument and always reads the JSON set by setUpdateJSON,
     * whereas the library's setUpdateFrom chooses among sources such as Google Play, GitHub, JSON
     * or XML.
     */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdaterUtils setUpdateJSON(String json) {
        this.updateJson = json;
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        stopped = false;
        new Thread(() -> {
            Runnable answer;
            try {
                JSONObject json = new JSONObject(fetch(updateJson));
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                Update update = new Update(new URL(json.getString("url")));
                boolean newer = isNewer(json.getString("latestVersion"), installed);
                answer = () -> listener.onSuccess(update, newer);
            } catch (Exception e) {
                AppUpdaterError error = e instanceof IOException && !(e instanceof MalformedURLException)
                        ? AppUpdaterError.NETWORK_NOT_AVAILABLE : AppUpdaterError.JSON_ERROR;
                answer = () -> listener.onFailed(error);
            }
            final Runnable result = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!stopped) {
                    result.run();
                }
            });
        }).start();
    }

    public void stop() {
        stopped = true;
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Compares dotted versions number by number; a missing part counts as 0, and each part is
     * read up to its first non-digit ("2-beta" is 2).
     */
    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
