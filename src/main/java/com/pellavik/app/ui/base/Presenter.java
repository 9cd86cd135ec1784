/*
 * Links a presenter to one view type through paired attach and detach calls.
 */
package com.pellavik.app.ui.base;

public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();
}
