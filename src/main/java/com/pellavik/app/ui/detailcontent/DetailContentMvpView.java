/*
 * Callbacks the detail-content presenter uses to drive its screen: render content with its blocks,
 * show the error view and snackbars, set the favorite icon, and manage the language menu and
 * selection dialog.
 */
package com.pellavik.app.ui.detailcontent;

import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

public interface DetailContentMvpView extends MvpView {

  void createDetailView(Content content, List<ContentBlock> blocks);

  void showErrorView();

  void showErrorSnackbar();

  void toggleFavorite(boolean isFavorite);

  void setLanguageMenuEnabled(boolean enabled);

  void setSelectedLanguageToMenu(String code);

  void showLanguageSelectionDialog(String[] choices, List<String> displayLanguages, int selectedLanguage);

  void showApiUpdateFailed();

}
