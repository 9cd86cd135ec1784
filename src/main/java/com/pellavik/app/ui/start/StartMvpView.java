/*
 * View contract that StartPresenter drives: navigation, finishing and progress display.
 */
package com.pellavik.app.ui.start;

import com.pellavik.app.ui.base.MvpView;

public interface StartMvpView extends MvpView {

    void startWizardActivity();
    void startMainActivity(boolean finishAfter);
    void finishStartActivity();

    void setProgressBarActive(boolean active);
}
