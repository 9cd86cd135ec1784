/*
 * View contract for the remainder picker; it adds nothing to MvpView.
 */
package com.pellavik.app.ui.remainder;

import com.pellavik.app.ui.base.MvpView;

public interface RemainderMvpView extends MvpView {
}
