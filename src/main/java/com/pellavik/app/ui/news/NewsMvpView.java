package com.pellavik.app.ui.news;

import com.pellavik.app.data.model.News;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

/**
 * An interface for our news MVP.
 * Every method in here will be implemented in the NewsFragment.
 */
public interface NewsMvpView extends MvpView {

    /**
     * The presenter calls this only with a non-empty list; empty results go to
     * showNoDataAvailable.
     */
    void showNewsList(List<News> newsList);
    void showNoDataAvailable();
    void showNoDataError();
}
