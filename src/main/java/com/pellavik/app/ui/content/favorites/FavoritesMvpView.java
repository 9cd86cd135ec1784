/*
 * Display states the favorites presenter chooses between: a list, an empty-favorites message, or a
 * load-failure screen.
 */
package com.pellavik.app.ui.content.favorites;

import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

public interface FavoritesMvpView extends MvpView {

    void showFavoritesList(List<ContentBlock> favoritesList);

    void showNoFavoritesSelected();

    void showNoDataError();
}
