package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's AppUpdaterError: the reasons a check can fail here.
 */
public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE,
    JSON_ERROR
}
