/*
 * View callbacks the age presenter uses to report validation and update results.
 */
package com.pellavik.app.ui.age;

import com.pellavik.app.ui.base.MvpView;

public interface AgeMvpView extends MvpView {
    void toggleError(boolean show);

    void showApiUpdateFailed();

    void closeDialog();
}
