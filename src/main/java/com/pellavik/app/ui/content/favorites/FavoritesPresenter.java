/*
 * Loads favorite content blocks through the DataManager and routes the result to the attached
 * view. A non-empty list is shown, an empty one shows the no-favorites state, and a failure shows
 * the retry state. Attaching a view starts a load at once.
 */
package com.pellavik.app.ui.content.favorites;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.List;

public class FavoritesPresenter extends BasePresenter<FavoritesMvpView> {

    private final DataManager dataManager;

    private final Context context;

    private DataManager.DataCallback<List<ContentBlock>> loadDataCallback = new DataManager.DataCallback<List<ContentBlock>>() {

        @Override
        public void onSuccess(List<ContentBlock> entity) {
            // Results that arrive when getMvpView() returns null, such as after the fragment
            // detached, are dropped.
            if (getMvpView() == null) {
                return;
            }

            if (entity.size() > 0) {
                getMvpView().showFavoritesList(entity);
            } else {
                getMvpView().showNoFavoritesSelected();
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

    public FavoritesPresenter(Context context) {
        this.context = context;
        dataManager = DataManager.getInstance(this.context);
    }

    @Override
    public void attachView(FavoritesMvpView mvpView) {
        super.attachView(mvpView);

        loadData();
    }

    public void loadData() {
        dataManager.getFavoritesData(false, loadDataCallback);
    }

    /**
     * Uses the same callback as loadData but calls the DataManager's reload method instead of its
     * normal get.
     */
    public void reloadData() {
        dataManager.reloadFavoritesData(false, loadDataCallback);
    }

}
