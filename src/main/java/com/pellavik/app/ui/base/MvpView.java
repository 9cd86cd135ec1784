/*
 * The view side of a presenter pair, which must expose the Activity that hosts it.
 */
package com.pellavik.app.ui.base;

import android.app.Activity;

public interface MvpView {

    Activity getActivity();
}
