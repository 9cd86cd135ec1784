package com.pellavik.app.ui.content.librarycontainer.categories;

import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

/**
 * The contract the categories screen implements for CategoriesPresenter, which calls it only while
 * a view is attached. Search outcomes end in exactly one of the result, no-result or error states.
 */
public interface CategoriesMvpView extends MvpView {

    /**
     *  Fetches retrieved categories for user to view
     * @param categories - Registered categories
     */
    void fetchCategories(List<Category> categories);

    /**
     * Fetches results from client after search for display
     * @param searchResults - Results from user query
     */
    void showSearchResult(List<ContentBlock> searchResults);


    /**
     * Displays user screen to show no results were found for search string
     */
    void showNoSearchResultsFound();

    /**
     * Called function to display that an error occurred
     */
    void showNoDataError();

    /**
     * Displays containers to show categories only
     */
    void showCategoriesContainer();

    /**
     * Displays containers to show search results
     */
    void showSearchContainer();

    /**
     * Returns the language
     * @return language code of the current locale
     */
    String getLanguage();
}
