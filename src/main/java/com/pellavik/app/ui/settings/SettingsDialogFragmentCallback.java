/*
 * Callback that overlay fragments use to ask the settings host to close them.
 */
package com.pellavik.app.ui.settings;

public interface SettingsDialogFragmentCallback {
    void closeDialog();
}
