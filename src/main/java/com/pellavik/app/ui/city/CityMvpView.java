/*
 * The zip screen view contract: close the dialog or report a failed update.
 */
package com.pellavik.app.ui.city;

import com.pellavik.app.ui.base.MvpView;

public interface CityMvpView extends MvpView {

    void closeDialog();

    void showApiUpdateFailed();
}
