package com.pellavik.app.ui.base;

/**
 * Holds the attached view. Attaching again replaces it; getMvpView is null after detachView.
 */
public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {
    private V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
