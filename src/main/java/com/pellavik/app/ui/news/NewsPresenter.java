/*
 * Loads news through DataManager for an attached NewsMvpView and maps each result to one of three
 * view states. Attaching a view starts a load at once. loadData and reloadData call different
 * DataManager methods but share one callback. That callback does nothing when no view is attached,
 * shows the empty state for an empty list, the list otherwise, and the error state on failure.
 */
package com.pellavik.app.ui.news;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.News;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsMvpView> {

    // region VARIABLES
    private final Context context;
    private final DataManager dataManager;
    // endregion


    // region CONSTRUCTORS
    public NewsPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
    }
    // endregion


    // region BASEPRESENTER OVERRIDE
    @Override
    public void attachView(NewsMvpView mvpView) {
        super.attachView(mvpView);
        loadData();
    }
    //endregion


    // region CUSTOM METHODS
    public void loadData() {
        this.dataManager.getNewsData(loadNewsDataCallback);
    }

    public void reloadData() {
        this.dataManager.reloadNewsData(loadNewsDataCallback);
    }
    // endregion


    // region PRIVATE CALLBACKS
    private DataManager.DataCallback<List<News>> loadNewsDataCallback = new DataManager.DataCallback<List<News>>() {

        @Override
        public void onSuccess(List<News> newsData) {
            // A result can arrive after detachView; returning here avoids calling a view that is
            // gone.
            if (getMvpView() == null) {
                return;
            }

            // check for the size of the data set
            if (newsData.size() == 0) {
                // A list of size 0 shows the empty state, while a list of 3 goes to showNewsList.
                getMvpView().showNoDataAvailable();
            } else {
                getMvpView().showNewsList(newsData);
            }
        }

        @Override
        public void onFailure() {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showNoDataError();
        }
    };
    // endregion
}
