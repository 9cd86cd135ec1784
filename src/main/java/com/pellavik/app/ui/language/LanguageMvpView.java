/*
 * Callbacks through which a language presenter reports failures or requests restarts.
 */
package com.pellavik.app.ui.language;

import com.pellavik.app.ui.base.MvpView;

public interface LanguageMvpView extends MvpView {
    void showApiUpdateFailed();

    void restartApplication();
}
