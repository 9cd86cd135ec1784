/*
 * Fetches a category's content blocks through DataManager and routes the outcome to the attached
 * view: an empty list shows no results, a non-empty one shows the list, and a failure shows the
 * refresh prompt. loadData and reloadData share one callback and both pass false as the first
 * argument. Results that arrive while no view is attached are dropped.
 */
package com.pellavik.app.ui.content.librarycontainer.library;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.List;

public class LibraryPresenter extends BasePresenter<LibraryMvpView> {

    private final DataManager dataManager;
    private final Context context;

    public LibraryPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
    }

    @Override
    public void attachView(LibraryMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void loadData(Category category) {
        dataManager.getContentData(false, category, loadDataCallback);
    }

    public void reloadData(Category category) {
        dataManager.reloadContentData(false, category, loadDataCallback);
    }

    private DataManager.DataCallback<List<ContentBlock>> loadDataCallback = new DataManager.DataCallback<List<ContentBlock>>() {

        @Override
        public void onSuccess(List<ContentBlock> list) {
            if (getMvpView() == null) {
                return;
            }
            // Size zero selects the no-results state; a list of 3 blocks, for example, goes to
            // showContentList.
            if (list.size() == 0) {
                getMvpView().showNoContentFound();
            } else {
                getMvpView().showContentList(list);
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

}
