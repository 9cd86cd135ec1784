package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's UpdateFrom: only the JSON source, the one the app uses.
 */
public enum UpdateFrom {
    JSON
}
