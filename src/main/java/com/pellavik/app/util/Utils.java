package com.pellavik.app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.Locale;

public class Utils {

    /**
     * Null gives "".
     */
    public static CharSequence fromHtml(String html) {
        if (html == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static void openLinkInChromeTab(Context context, String url) {
        openLinkInChromeTab(context, Uri.parse(url));
    }

    public static void openLinkInChromeTab(Context context, Uri uri) {
        new CustomTabsIntent.Builder().build().launchUrl(context, uri);
    }

    /**
     * Compares dotted numeric versions such as "3.1.16"; a missing part counts as 0. A null or
     * empty first version is older than any other.
     */
    public static int compareVersionNames(String oldVersionName, String newVersionName) {
        boolean oldEmpty = oldVersionName == null || oldVersionName.isEmpty();
        boolean newEmpty = newVersionName == null || newVersionName.isEmpty();
        if (oldEmpty || newEmpty) {
            return oldEmpty == newEmpty ? 0 : (oldEmpty ? -1 : 1);
        }
        String[] oldParts = oldVersionName.split("\\.");
        String[] newParts = newVersionName.split("\\.");
        for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
            int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
            int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
            if (oldPart != newPart) {
                return oldPart < newPart ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * File name for a downloaded image: the URL path with every character other than letters,
     * digits, '.' and '-' written as '_' and four hex digits, so different paths give different
     * names. "/storage/a.png" gives "_002fstorage_002fa.png".
     */
    public static String getImageFileNameFromUri(Context context, Uri uri) {
        StringBuilder fileName = new StringBuilder();
        for (char c : uri.getPath().toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-') {
                fileName.append(c);
            } else {
                fileName.append(String.format(Locale.ROOT, "_%04x", (int) c));
            }
        }
        return fileName.toString();
    }
}
