package com.pellavik.app.ui.content.librarycontainer;

import com.pellavik.app.data.model.Category;

/**
 * Clients who want to use {@link LibraryContainerFragment} must
 * implement LibraryNavigationCallback interface
 * for showing Category screen and {@link com.pellavik.app.ui.content.librarycontainer.library.LibraryFragment}
 */
public interface LibraryNavigationCallback {

    /**
     * Shows {@link com.pellavik.app.ui.content.librarycontainer.categories.CategoriesFragment}
     */
    void showCategoryFragment();

    /**
     * Shows {@link com.pellavik.app.ui.content.librarycontainer.library.LibraryFragment}
     * @param category - Category to show
     */
    void showLibraryFragment(Category category);
}
