/*
 * View contract for the privacy screen; it adds nothing to MvpView.
 */
package com.pellavik.app.ui.privacy;

import com.pellavik.app.ui.base.MvpView;

public interface PrivacyMvpView extends MvpView {
}
