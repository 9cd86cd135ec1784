/*
 * Callbacks a detail presenter drives on its view: delivering the loaded item with its source and
 * selected languages, switching between loading, content and error states, and updating the
 * reminder and language menu items.
 */
package com.pellavik.app.ui.detail;

import com.pellavik.app.data.model.Detail;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

public interface DetailMvpView extends MvpView {

  void fetchDetailItem(Detail item, String originalLanguage, String selectedLanguage);

  void showRemainder(boolean show);

  void toggleRemainder(boolean active);

  void showContentView();

  void showErrorView();

  void showLoadingView();

  void showLanguageSelectionDialog(String[] languagesList, List<String> languagesIdentifierList, int currentLanguage);

  void setSelectedLanguageToMenu(String selectedLanguage);

  void setLanguageMenuEnabled(boolean enabled);
}
