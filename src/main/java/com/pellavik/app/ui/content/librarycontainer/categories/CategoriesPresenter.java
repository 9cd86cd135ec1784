package com.pellavik.app.ui.content.librarycontainer.categories;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.List;

/**
 * Loads the categories when a view attaches and runs local content searches for it.
 */
public class CategoriesPresenter extends BasePresenter<CategoriesMvpView> {

    private final DataManager dataManager;
    private final Context context;

    public CategoriesPresenter(Context context) {
        this.context = context;
        dataManager = DataManager.getInstance(context);
    }

    @Override
    public void attachView(CategoriesMvpView mvpView) {
        super.attachView(mvpView);
        // Categories load on every attach, so the list is rebuilt each time the fragment starts.
        loadCategories();
    }

    /**
     * Loads content categories and passes them to the view
     */
    private void loadCategories() {
        List<Category> categoryList = dataManager.getContentCategories();
        getMvpView().fetchCategories(categoryList);
    }

    /**
     * Search user query defined by the argument text
     * @param text - Query string
     */
    public void searchContent(String text) {
        //as default, if text =="" notify view to show categories, otherwise fetch results
        if (text.equals("")) {
            // A null text throws at equals above. Empty text only swaps the containers back and
            // starts no search.
            if (getMvpView() != null) {
                getMvpView().showCategoriesContainer();
            }
        } else {

            if (getMvpView() != null) {
                // The search container is shown with its load indicator before the search starts,
                // so the indicator stays until a result arrives.
                getMvpView().showSearchContainer();
                dataManager.searchContentLocally(text, list -> {
                    // The result may arrive after the view has detached; it is then dropped.
                    if (getMvpView() == null) {
                        return;
                    }
                    //if we have results, show results
                    if (list.size() > 0) {
                        getMvpView().showSearchResult(list);
                    } else {
                        getMvpView().showNoSearchResultsFound();
                    }
                });
            }
        }
    }
}
