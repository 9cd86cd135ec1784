/*
 * Shows one detail record. onStart reads the mode, item id, release date and key from the intent
 * extras and asks the presenter to load the item, which answers through the DetailMvpView methods.
 * fetchDetailItem builds a translated header with a looping image pager, then one inflated row per
 * detail element. Text is sent to the translation service on a background thread only when the
 * selected language differs from both the source language and the default "de". A failed
 * translation falls back to the original text, shows one snackbar per loaded item and asks the
 * presenter to switch back to the source language. A Handler runnable advances the image pager
 * every few seconds while the activity is resumed.
 */
package com.pellavik.app.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.google.android.material.snackbar.Snackbar;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateException;
import com.pellavik.app.PellavikApplication;
import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Detail;
import com.pellavik.app.data.viewmodel.DetailViewModel;
import com.pellavik.app.databinding.ActivityDetailBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.util.LocaleHelper;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class DetailActivity extends BaseActionbarActivity implements DetailMvpView {

  /**
   * Extra keys read in onStart: mode and item id are ints, the release date is a long
   * (Long.MIN_VALUE when absent), and the key is a string (null when absent).
   */
  public static final String MODE_KEY = "DetailActivity.ModeKey";
  public static final String ITEM_ID_KEY = "DetailActivity.ItemIdKey";
  public static final String ITEM_RELEASE_DATE_KEY = "DetailActivity.ItemReleaseDateKey";
  public static final String KEY_KEY = "DetailActivity.KeyKey";
  /**
   * Source language assumed when none is given; selecting it also skips translation entirely.
   */
  static final String defaultLanguageCode = "de";
  private Context context;
  private DetailImageAdapter imageAdapter;
  private DetailPresenter presenter;
  private MenuItem remainderMenu;
  private MenuItem languageMenu;
  /**
   * Count of real header images, without the adapter's two padding pages; it drives the counter
   * text and where the auto-advance wraps.
   */
  private int imageCount = 0;
  private Handler handler;
  /**
   * Milliseconds between automatic page changes.
   */
  private int delay = 5000;
  /**
   * Pager position last selected, read and advanced by the runnable; onPageSelected keeps it in
   * step with manual swipes.
   */
  private int page = 1;
  private ActivityDetailBinding binding;

  /**
   * Limits the no-connection snackbar to one showing per loaded item, since the header and each
   * web row can fail to translate separately.
   */
  private boolean hasShownTranslateError = false;

  /**
   * Moves the pager one position and reposts itself after delay, and stops once imageCount is
   * zero. Real images sit at positions 1..imageCount, so with 3 images the page goes 1, 2, 3, then
   * back to 1.
   */
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      if(imageCount > 0) {
        if (imageCount == page) {
          page = 1;
        } else {
          page = page + 1;
        }
        binding.viewPager.setCurrentItem(page, true);
        handler.postDelayed(this, delay);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstances) {
    super.onCreate(savedInstances);
    binding = ActivityDetailBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    context = getApplicationContext();
    // The presenter is only created here; it is attached to this view in onStart.
    presenter = new DetailPresenter(this);
    // Sets the generic no-data text first, which setErrorMessageByMode may later replace for the
    // current mode.
    setLocalized();
  }

  private void setLocalized() {
    setTitle(Localized.getString(R.string.details_title));
    binding.textError.setText(Localized.getString(R.string.default_no_data));
  }

  /**
   * Menu items are cached so presenter callbacks can change them later. The init calls run after
   * their item is found, because the view methods they may reach return early while the item is
   * still null.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_event_detail, menu);
    remainderMenu = menu.findItem(R.id.action_reminder);
    presenter.initAlarm();
    languageMenu = menu.findItem(R.id.action_language);
    // Language switching stays disabled until the presenter reports a loaded event.
    setLanguageMenuEnabled(presenter.isEventLoaded());
    presenter.initLanguageMenu();
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Posts only when handler already exists, which inflateView sets once a non-web row has been
   * built.
   */
  protected void onResume() {
    super.onResume();
    if(handler != null) {
      handler.postDelayed(runnable, delay);
    }
  }

  /**
   * Removes the pending auto-advance so the pager does not keep scrolling while paused; onResume
   * posts it again.
   */
  protected void onPause() {
    super.onPause();
    if(handler != null) {
      handler.removeCallbacks(runnable);
    }
  }

  /**
   * Attaches the presenter and requests the item on every start, not only on first creation.
   */
  @Override protected void onStart() {
    super.onStart();
    presenter.attachView(this);
    if (getIntent().getExtras() != null) {
      int modus = getIntent().getExtras().getInt(MODE_KEY);
      presenter.setDetailMode(modus);
      // getInt returns 0 for a missing mode or id, while the release date and key fall back to the
      // defaults given here.
      presenter.getItem(getIntent().getExtras().getInt(ITEM_ID_KEY),
          getIntent().getExtras().getLong(ITEM_RELEASE_DATE_KEY, Long.MIN_VALUE), getIntent().getExtras().getString(KEY_KEY, null));
      setErrorMessageByMode(modus);
    } else {
      // Without extras there is nothing to load, so the error view is shown and the case is logged
      // through the presenter.
      showErrorView();
      presenter.logErrorOnFirebaseCrashlytics("DetailActivity intent had no extras.");
    }
  }

  private void setErrorMessageByMode(int modus) {
    // Events mode gets its own no-data message, and every other mode uses the generic one.
    int message = modus == DetailPresenter.DETAIL_MODE_EVENTS ? R.string.default_no_data_in_event : R.string.default_no_data;
    binding.textError.setText(Localized.getString(message));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_reminder) {
      presenter.toggleAlarm();
      return true;
    } else if (item.getItemId() == R.id.action_language) {
      presenter.prepareLanguageSelectionDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setLanguageMenuEnabled(boolean enabled) {
    // The presenter may call this before onCreateOptionsMenu has found the item.
    if(languageMenu == null) return;
    if(enabled) {
      languageMenu.setEnabled(true);
    } else {
      languageMenu.setEnabled(false);
    }
  }

  @Override public void fetchDetailItem(Detail item, String originalLanguage,
      String selectedLanguage) {
    // Resets the flag so this item can show its own translate error once, then fills the header
    // and rows. Rows waiting on a translation arrive later through their callbacks.
    hasShownTranslateError = false;
    setUpHeader(item, originalLanguage, selectedLanguage);
    generateContent(item, originalLanguage, selectedLanguage);
    binding.textError.setVisibility(View.GONE);
    binding.contDetail.setVisibility(View.VISIBLE);
  }

  @Override
  public void showErrorView() {
    // The container stays visible so the error text inside it can show, while the pager, counter
    // and content are hidden.
    binding.detailLayout.setVisibility(View.VISIBLE);
    binding.loadIndicator.setVisibility(View.GONE);
    binding.viewPager.setVisibility(View.GONE);
    binding.textCount.setVisibility(View.GONE);
    binding.contDetail.setVisibility(View.GONE);
    binding.textError.setVisibility(View.VISIBLE);
  }

  @Override
  public void showContentView() {
    binding.detailLayout.setVisibility(View.VISIBLE);
    binding.loadIndicator.setVisibility(View.GONE);
    binding.viewPager.setVisibility(View.VISIBLE);
    binding.textCount.setVisibility(View.VISIBLE);
    binding.textError.setVisibility(View.GONE);
    binding.contDetail.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLoadingView() {
    // Hides the whole detail container behind the indicator; showContentView or showErrorView
    // reverse this.
    binding.detailLayout.setVisibility(View.GONE);
    binding.loadIndicator.setVisibility(View.VISIBLE);
  }

  @Override
  public void showRemainder(boolean show) {
    if (remainderMenu == null) return;
    remainderMenu.setVisible(show);
  }

  @Override
  public void toggleRemainder(boolean active) {
    if (remainderMenu == null) return;

    if (active) {
      remainderMenu.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_remainder_active));
    } else {
      remainderMenu.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_remainder_inactive));
    }
  }

  @Override
  public void showLanguageSelectionDialog(String[] languagesList, List<String> languagesCodeList, int currentLanguage) {
    new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR()).show(dialog -> {
      dialog.title(R.string.content_language_dialog_title, null);
      DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, Arrays.asList(languagesList), null, currentLanguage, false, (dialog2, index, text) -> {
        if (index == currentLanguage) {
          return Unit.INSTANCE;
        }
        binding.loadIndicator.setVisibility(View.VISIBLE);
        binding.textError.setVisibility(View.GONE);
        int newIndex = languagesCodeList.indexOf(text.toString());
        presenter.updateLanguage(newIndex);
        return Unit.INSTANCE;
      });
      return null;
    });
  }

  @Override
  public void setSelectedLanguageToMenu(String selectedLanguage) {
    if (languageMenu == null) return;
    // Shows the given language upper-cased, for example "de" becomes "DE".
    languageMenu.setTitle(selectedLanguage.toUpperCase());
  }

  /**
   * Translates the title as plain text. On failure it shows the untranslated title and asks the
   * presenter to fall back to the source language, or "de" when none is known. It then sets up the
   * image pager.
   */
  private void setUpHeader(Detail item, String originalLanguage, String selectedLanguage) {
    String headerTitle = item.getHeaderTitle();
    if (headerTitle !=null && !headerTitle.equals("")) {
      translateText(headerTitle, false, originalLanguage, selectedLanguage, new TranslationCallback() {
        @Override
        public void success(String text, boolean isTextLTR) {
          binding.textHeader.setText(text);
          setHeaderTextDirection(isTextLTR);
        }

        @Override
        public void failure(String originalText, boolean isTextLTR) {
          showTranslateError();
          String language = originalLanguage == null ? defaultLanguageCode : originalLanguage;
          presenter.changeSelectedLanguage(null, language);
          binding.textHeader.setText(originalText);
          setHeaderTextDirection(isTextLTR);
        }
      });
    } else {
      // A null or empty title hides the header text entirely.
      binding.textHeader.setVisibility(View.GONE);
    }

    List<String> images = item.getHeaderImages(getApplicationContext());
    imageCount = images.size();
    // With no images the pager and counter are hidden and nothing else is set up; with one image
    // only the counter is hidden, since there is nothing to count.
    if (imageCount < 1) {
      binding.textCount.setVisibility(View.GONE);
      binding.viewPager.setVisibility(View.GONE);
      return;
    }

    binding.viewPager.setVisibility(View.VISIBLE);
    if (imageCount == 1) {
      binding.textCount.setVisibility(View.GONE);
    } else {
      binding.textCount.setVisibility(View.VISIBLE);
    }
    // For lists longer than one, the adapter pads the images with a copy of the last image in
    // front and a copy of the first at the end.
    imageAdapter = new DetailImageAdapter(this, item.getHeaderImages(getApplicationContext()));
    binding.viewPager.setAdapter(imageAdapter);
    binding.viewPager.addOnPageChangeListener(mImagePageChangeListener);
    // Position 1 is the first real image once padding exists; with 3 images the adapter has 5
    // positions and 1..3 are real.
    binding.viewPager.setCurrentItem(1, false);
  }

  /**
   * The opposite rule is removed so that the start and end rules are never set together.
   */
  private void setHeaderTextDirection(boolean isTextLTR) {
    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.textHeader.getLayoutParams();
    if (isTextLTR) {
      rlParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
      rlParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
    } else {
      rlParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
      rlParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
    }
    // Setting the params back applies the changed rules on the next layout.
    binding.textHeader.setLayoutParams(rlParams);
  }

  /**
   * Clears the container and inflates one row per element. MULTI_LINE uses the web view layout,
   * LINK uses the link layout with a browser click listener, and any other type uses the
   * multi-line text layout. Each row is appended when its callback fires, so a row still waiting
   * on a translation lands after rows that finished in the meantime.
   */
  private void generateContent(Detail item, String originalLanguage, String selectedLanguage) {
    LayoutInflater inflater = LayoutInflater.from(this);
    List<DetailViewModel> elements = item.getDetailElements(this);
    binding.contDetail.removeAllViews();

    for (DetailViewModel element : elements) {
      View.OnClickListener clickListener = null;
      int layout = R.layout.view_detail_multi_line;

      switch (element.getType()) {
        case MULTI_LINE: {
          layout = R.layout.view_detail_webview;
          break;
        }
        case LINK: {
          layout = R.layout.view_detail_link;
          String link;
          if (element.getUrl() != null) {
            // An element URL is treated as relative to the storage base URL; without one, the
            // item's own link URL is used.
            link = context.getString(R.string.storage_url) + element.getUrl();
          } else {
            link = item.getLinkUrl();
          }
          clickListener = new OpenLinkInBrowserClickListener(link);
          break;
        }
      }

      inflateView(inflater, element, originalLanguage, selectedLanguage, layout, clickListener, (View view) -> {
        if (view != null) binding.contDetail.addView(view);
      });
    }
  }

  /**
   * Inflates without attaching, so the callback decides when the row joins the container. A
   * MULTI_LINE value is wrapped in the HTML before and after strings and translated as HTML into
   * the web view. Other types set the key and value through Utils.fromHtml and call back at once.
   */
  private void inflateView(LayoutInflater inflater, DetailViewModel element, String originalLanguage, String selectedLanguage,
      int layoutResourceId, View.OnClickListener clickListener, InflateCallback callback) {
    View view = inflater.inflate(layoutResourceId, binding.contDetail, false);


    if (element.getType() == DetailViewModel.DetailViewModelType.MULTI_LINE) {
      final WebView webView = view.findViewById(R.id.webview);
      String htmlBody = context.getString(R.string.html_wrapper_before) + element.getValue();

      translateText(htmlBody + context.getString(R.string.html_wrapper_after), true, originalLanguage, selectedLanguage, new TranslationCallback() {
        @Override
        public void success(String html, boolean isTextLTR) {
          // With the android_asset base URL, relative references in the HTML resolve to bundled
          // asset files.
          webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
          callback.callback(view);
        }

        @Override
        public void failure(String originalText, boolean isTextLTR) {
          showTranslateError();
          String language = originalLanguage == null ? defaultLanguageCode : originalLanguage;
          presenter.changeSelectedLanguage(null, language);
          webView.loadDataWithBaseURL("file:///android_asset/", originalText, "text/html", "UTF-8", null);
          callback.callback(view);
        }
      });
    } else {
      ConstraintLayout cellLayout = view.findViewById(R.id.content);
      TextView key = view.findViewById(R.id.text_key);
      TextView text = view.findViewById(R.id.text_value);

      // Each non-web row creates a new Handler that replaces the previous one. This is the handler
      // that the auto-advance runnable, onResume and onPause use.
      handler = new Handler();

      if (clickListener != null) {
        cellLayout.setOnClickListener(clickListener);
      }
      if (key != null) {
        key.setText(Utils.fromHtml(element.getKey()));
      }
      if (text != null) {
        text.setText(Utils.fromHtml(element.getValue()));
      }
      callback.callback(view);
    }
  }

  /**
   * Null selection fails at once. A selection equal to the source, or equal to "de", succeeds with
   * the text unchanged, so source "fr" with selection "de" returns the French text as a success.
   * With no network it fails; otherwise the service is called. The direction flag comes from the
   * target language on success and from the source language (or "de") on failure.
   */
  private void translateText(String htmlBody, boolean isTranslateHtml, String originalLanguage, String selectedLanguage, TranslationCallback callback) {
    if (selectedLanguage == null) {
      callback.failure(htmlBody, LocaleHelper.isLanguageLtr(originalLanguage == null ? defaultLanguageCode : originalLanguage));
      return;
    }
    if (selectedLanguage.equals(originalLanguage)) {
      callback.success(htmlBody, LocaleHelper.isLanguageLtr(selectedLanguage));
      return;
    }
    if (selectedLanguage.equals(defaultLanguageCode)) {
      callback.success(htmlBody, LocaleHelper.isLanguageLtr(selectedLanguage));
      return;
    }
    if (! DataManager.isNetworkAvailable(this)) {
      callback.failure(htmlBody, LocaleHelper.isLanguageLtr(originalLanguage == null ? defaultLanguageCode : originalLanguage));
      return;
    }

    List<Translate.TranslateOption> options = new ArrayList<>();
    // HTML format makes the service translate the text between tags and keep the markup; titles go
    // as plain text.
    if (isTranslateHtml) {
      options.add(Translate.TranslateOption.format("html"));
    } else {
      options.add(Translate.TranslateOption.format("text"));
    }
    options.add(Translate.TranslateOption.targetLanguage(selectedLanguage));
    // The source language is sent only when it is known.
    if (originalLanguage != null) {
      options.add(Translate.TranslateOption.sourceLanguage(originalLanguage));
    }

    // Each call submits to a new cached pool. Results go back through runOnUiThread because the
    // callbacks touch views.
    Executors.newCachedThreadPool().submit(() -> {
      try {
        String translatedText = PellavikApplication.getTranslateService().translate(htmlBody, options.toArray(new Translate.TranslateOption[0])).getTranslatedText();
        runOnUiThread(() -> callback.success(translatedText, LocaleHelper.isLanguageLtr(selectedLanguage)));
      } catch (TranslateException e) {
        Log.d("DetailActivity", "failed to translate string.", e);
        runOnUiThread(() -> callback.failure(htmlBody, LocaleHelper.isLanguageLtr(originalLanguage == null ? defaultLanguageCode : originalLanguage)));
      }
    });
  }

  private void showTranslateError() {
    // Shows the snackbar only on the first failure since the last fetchDetailItem.
    if (! hasShownTranslateError) {
      Snackbar.make(binding.detailLayout, R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
      hasShownTranslateError = true;
    }
  }

  /**
   * Holds the URL chosen in generateContent and opens it through Utils.openLinkInChromeTab on
   * click.
   */
  class OpenLinkInBrowserClickListener implements View.OnClickListener {

    private String url;

    public OpenLinkInBrowserClickListener(String url) {
      this.url = url;
    }

    @Override
    public void onClick(View v) {
      Utils.openLinkInChromeTab(DetailActivity.this, url);
    }
  }

  private ViewPager.OnPageChangeListener mImagePageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      if (imageAdapter.getCount() == 0) throw new IllegalStateException("selected a nonexistent image.");
      if (position == 0) {
        updateImageIndex(imageCount);
      } else if (position == imageAdapter.getCount() - 1) {
        updateImageIndex(1);
      } else {
        updateImageIndex(position);
      }
      page = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // Acts only once scrolling has settled, so the silent jump does not cut into a swipe
      // animation.
      if (state != ViewPager.SCROLL_STATE_IDLE) return;
      int page = binding.viewPager.getCurrentItem();
      if (imageAdapter.getCount() == 0) throw new IllegalStateException("scrolled between nonexistent images.");
      // jump from the padding pages at both ends to the matching real page to loop endlessly
      if (page == 0) {
        // With 3 images (count 5), resting on 0 jumps to 3 and resting on 4 jumps to 1.
        binding.viewPager.setCurrentItem(imageAdapter.getCount() - 2, false);
      } else if (page == binding.viewPager.getAdapter().getCount() - 1) {
        binding.viewPager.setCurrentItem(1, false);
      }
    }
  };

  /**
   * Writes "index/imageCount", for example "2/3".
   */
  public void updateImageIndex(int index) {
    binding.textCount.setText(index + "/" + imageCount);
  }

  /**
   * Gives the presenter this activity wherever it needs an Activity.
   */
  @Override public Activity getActivity() {
    return this;
  }

  /**
   * Receives a row once it is ready, either at once or from a later UI-thread translation result.
   */
  private interface InflateCallback {
    void callback(View view);
  }

  /**
   * success receives translated or deliberately unchanged text, and failure receives the original
   * text. Both also get whether the language of the text being shown is left-to-right.
   */
  private interface TranslationCallback {
    void success(String text, boolean isTextLTR);

    void failure(String originalText, boolean isTextLTR);
  }
}
