/*
 * View contract for the settings screen; it adds nothing to MvpView.
 */
package com.pellavik.app.ui.settings;

import com.pellavik.app.ui.base.MvpView;

public interface SettingsMvpView extends MvpView {
}
