package com.pellavik.app.ui.detailcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.ActivityDetailContentBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.ui.detailimage.DetailImageActivity;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class DetailContentActivity extends BaseActionbarActivity implements DetailContentMvpView {

  /**
   * Intent extra keys: the item id is read with getInt, so it is 0 when absent, and KEY_KEY is an
   * optional string that reaches the presenter as null when missing.
   */
  public static final String ITEM_ID_KEY = "DetailContentActivity.ItemIdKey";
  public static final String KEY_KEY = "DetailContentActivity.KeyKey";
  private static final String TAG = "DetailContentActivity";
  private ActivityDetailContentBinding binding;
  private DetailContentPresenter presenter;
  private Context context;
  /**
   * Read once in onCreate; when true, image blocks point at cached files in the app's files dir
   * instead of remote URLs.
   */
  private boolean isDemoMode = false;
  private MenuItem languageMenu;
  private MediaPlayer mediaPlayer;
  /**
   * Set only while rendering an audio block with a non-empty url, as storage_url plus the block
   * url.
   */
  private String audioUrl;
  /**
   * Returning true from both override methods keeps the WebView from navigating by itself, so
   * every tapped link goes through the routing below.
   */
  private WebViewClient webViewClient = new WebViewClient() {
    // String-based overload with the same routing as the request-based one below.
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      //hook into local links
      if (url.startsWith("content://")) {
        openContent(url);
      } else if (url.startsWith("img://")) {
        openImage(url);
      } else {
        Utils.openLinkInChromeTab(DetailContentActivity.this, url);
      }
      return true;
    }

    // Left empty, so a failed resource neither shows the error view nor hides the load indicator.
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      String url = request.getUrl().toString();
      if (url.startsWith("content://")) {
        openContent(url);
      } else if (url.startsWith("img://")) {
        openImage(url);
      } else {
        Utils.openLinkInChromeTab(DetailContentActivity.this, request.getUrl());
      }
      return true;
    }

    // The content views stay hidden until the page has rendered, which avoids showing a blank
    // WebView.
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      //webview is ready -> remove progressbar
      binding.loadIndicator.setVisibility(View.GONE);
      binding.textError.setVisibility(View.GONE);
      binding.contHeader.setVisibility(View.VISIBLE);
      binding.webView.setVisibility(View.VISIBLE);
    }

    private void openContent(String url) {
      //open content in details view
      String stringNr = url.replace("content://", "");
      try {
        int contentId = Integer.valueOf(stringNr);
        openDetailContent(contentId);
      } catch (NumberFormatException e) {
        Log.i(TAG, "Failed to parse content id");
      }
    }

    private void openImage(String url) {
      //open image in detail view
      String imageUrl = url.replace("img://", "");
      final Intent newIntent = DetailImageActivity.getStartIntent(DetailContentActivity.this, imageUrl);
      DetailContentActivity.this.startActivity(newIntent);
    }
  };
  /**
   * Only attached while toggleAudio(true) is in effect, so taps do nothing when no audio block was
   * rendered.
   */
  private View.OnClickListener audioClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      //skip/stop streaming if already playing audio
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        stopAudioStreaming();
      } else {
        startAudioStreaming();
      }
    }
  };
  /**
   * Called when prepareAsync finishes; switches the icon from spinner to pause before playback
   * starts.
   */
  private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(MediaPlayer mp) {
      setAudioStatePlaying();
      mp.start();
    }
  };
  /**
   * Resets player and icon on completion, so the next tap prepares the stream again from the
   * start.
   */
  private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
      stopAudioStreaming();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityDetailContentBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    presenter = new DetailContentPresenter(this);
    // Application context, used to look up storage_url when building image and audio URLs.
    context = getApplicationContext();

    setOnClickListeners();
    setLocalized();

    // Must be set before generateHtml runs; loading only starts in onStart, after this line.
    isDemoMode = presenter.getDemoMode();
  }

  private void setLocalized() {
    setTitle(Localized.getString(R.string.details_title));
    binding.textError.setText(Localized.getString(R.string.default_no_data));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_content_detail, menu);
    // languageMenu stays null until here, which is why the menu setters return early when the
    // presenter calls them sooner.
    languageMenu = menu.findItem(R.id.action_language);
    setLanguageMenuEnabled(presenter.isContentLoaded());
    presenter.initLanguageMenu();

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenter.attachView(this);

    // Runs on every onStart, so coming back from a linked screen reloads the content.
    if (getIntent().getExtras() != null) {
      presenter.getContentItemById(getIntent().getExtras().getInt(ITEM_ID_KEY), getIntent().getExtras().getString(KEY_KEY, null), true);
    } else {
      // With no extras there is no id to load, so only the error view is shown and the case is
      // logged.
      showErrorView();
      presenter.logErrorOnFirebaseCrashlytics("DetailContentActivity intent had no extras.");
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops the stream so audio does not keep playing while the screen is not in the foreground.
    stopAudioStreaming();
    if (binding.webView != null) {
      binding.webView.onPause();
      // pauseTimers acts on all WebViews in the process, so it is undone by resumeTimers in
      // onResume.
      binding.webView.pauseTimers();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (binding.webView != null) {
      binding.webView.onResume();
      binding.webView.resumeTimers();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_language) {
      presenter.prepareLanguageSelectionDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void createDetailView(Content content, List<ContentBlock> blocks) {
    binding.textHeader.setText(getTarget(content));

    // Audio is disabled first; generateHtml on the next line turns it back on only if it finds an
    // audio block with a url.
    toggleAudio(false);

    // The asset base URL lets the relative ./jquery.js and ./plugin.js script tags load from the
    // app's assets.
    binding.webView.loadDataWithBaseURL("file:///android_asset/", generateHtml(blocks), "text/html", "UTF-8", null);

    binding.webView.setBackgroundColor(Color.TRANSPARENT);
    binding.webView.getSettings().setLoadWithOverviewMode(true);
    binding.webView.getSettings().setUseWideViewPort(false);
    binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    // JavaScript is needed for the YouTube player script and the bundled scripts added by
    // generateHtml.
    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
    binding.webView.getSettings().setAllowFileAccess(true);
    binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    binding.webView.setWebViewClient(webViewClient);

    // Remote WebView debugging is turned on only for debuggable builds.
    if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  @Override
  public void showErrorView() {
    binding.loadIndicator.setVisibility(View.GONE);
    binding.webView.setVisibility(View.GONE);
    binding.contHeader.setVisibility(View.GONE);
    binding.textError.setVisibility(View.VISIBLE);
  }

  @Override
  public void showErrorSnackbar() {
    Snackbar.make(binding.getRoot(), Localized.getString(R.string.default_no_connection), Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void toggleFavorite(boolean isFavorite) {
    if (isFavorite) {
      binding.imageFavorites.setImageResource(R.drawable.ic_favorites_filled);
    } else {
      binding.imageFavorites.setImageResource(R.drawable.ic_favorites);
    }
  }

  @Override
  public void setLanguageMenuEnabled(boolean enabled) {
    if (languageMenu == null) {
      return;
    }

    if (enabled) {
      languageMenu.setEnabled(true);
    } else {
      languageMenu.setEnabled(false);
    }
  }

  @Override
  public void setSelectedLanguageToMenu(String code) {
    if (languageMenu == null) {
      return;
    }
    // Example: "de" is shown as "DE".
    languageMenu.setTitle(code.toUpperCase());
  }

  @Override
  public void showLanguageSelectionDialog(String[] choices, final List<String> displayLanguages, final int selectedLanguage) {
    new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR()).show(dialog -> {
      dialog.title(R.string.content_language_dialog_title, null);
      // Only the clicked text is mapped back to an index in displayLanguages, so choices and
      // displayLanguages must hold the same strings; a text not found there yields -1.
      DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, Arrays.asList(choices), null, selectedLanguage, false, (dialog1, index, text) -> {

        //only change lang if a different was selected
        if (index == selectedLanguage) {
          return Unit.INSTANCE;
        }
        int newLang = displayLanguages.indexOf(text.toString());
        //update selected lang and re-fetch data
        stopAudioStreaming();
        presenter.updateLanguage(newLang);
        //toggle views to re-fetch data
        binding.textError.setVisibility(View.GONE);
        binding.contHeader.setVisibility(View.GONE);
        binding.webView.setVisibility(View.GONE);
        // The spinner shows until onPageFinished of the reloaded page hides it again.
        binding.loadIndicator.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
      });

      return null;
    });
  }

  @Override
  public void showApiUpdateFailed() {
    Snackbar.make(binding.getRoot(), R.string.default_submit_error, Snackbar.LENGTH_SHORT).show();
  }

  private void setOnClickListeners() {
    binding.imageFavorites.setOnClickListener(view -> presenter.toggleFavorite());
  }

  /**
   * Opens a fresh instance without KEY_KEY, so the presenter receives null for the key.
   */
  private void openDetailContent(int contentId) {
    Intent intent = new Intent(DetailContentActivity.this, DetailContentActivity.class);
    intent.putExtra(ITEM_ID_KEY, contentId);
    startActivity(intent);
  }

  /**
   * Output order is wrapper start, block HTML, the YouTube script, the source footer, jquery and
   * plugin script tags, then wrapper end.
   */
  private String generateHtml(List<ContentBlock> blocks) {
    String html = Localized.getString(R.string.html_wrapper_before);
    String blockStr = "";
    String youTube = "<script> function onYouTubeIframeAPIReady() {";
    String footerSource = "";

    // Counts every block with a non-null type, not just videos, and makes element ids unique.
    // Example: blocks text, video, more give player_1 and button 2 with div_2.
    int videoCounter = 0;
    for (ContentBlock block : blocks) {
      if (block.getType() == null) {
        continue;
      }
      // build html block based on block type
      if (block.getType().equals(ContentBlock.BLOCK_TYPE_META)) {
        blockStr += getMetaBlock(block);
        // Each meta block replaces the footer, so only the last meta block's sources appear.
        footerSource = getFooterSourceBlock(block);
      } else if (block.getType().equals(ContentBlock.BLOCK_TYPE_TEXT)) {
        blockStr += getTextBlock(block);
      } else if (block.getType().equals(ContentBlock.BLOCK_TYPE_IMAGE)) {
        if (isDemoMode) {
          blockStr += getDemoImageBlock(block);
        } else {
          blockStr += getImageBlock(block);
        }
      } else if (block.getType().equals(ContentBlock.BLOCK_TYPE_MORE)) {
        blockStr += getMoreBlock(block, videoCounter);
      } else if (block.getType().equals(ContentBlock.BLOCK_TYPE_VIDEO)) {

        if (block.getTitle() != null && !block.getTitle().equals("")) {
          blockStr += "<br /><h1>" + block.getTitle() + "</h1>";
        }

        // A video block's output follows its url type: Vimeo URLs become an autoplaying iframe,
        // while every other video gets a player div and a YouT.Player call in the script.
        if (block.getUrlType().equals(ContentBlock.BLOCK_TYPE_URL_VIMEO)) {
          //vimeo video
          blockStr += "<iframe src=\"" + block.getUrl() + "?autoplay=1&amp;loop=1\" width=\"100%\" height=\"300\" frameborder=\"0\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
        } else {

          //youtube video
          String videoId = getVideoBlock(block, videoCounter);

          //set video id to div for js script
          blockStr += "<div id='player_" + videoCounter + "'></div>";
          //add onready listener for videos in js script
          youTube += " new YT.Player('player_" + videoCounter + "', {" +
              "        videoId: '" + videoId + "'," +
              "        playerVars: {" +
              "            playsinline: 1" +
              "        }" +
              "    });";
        }
      } else if (block.getType().equals(ContentBlock.BLOCK_TYPE_AUDIO)) {
        //activate audio streaming
        setupAudioStream(block);
      } else if (block.getType().equals(ContentBlock.BLOCK_TYPE_LINK)) {
        // Audio blocks add no HTML above; a later audio block with an empty url disables audio
        // that an earlier one enabled.
        blockStr += getLinkBlock(block);
      }
      videoCounter++;
    }

    // The function is closed even when there are no videos, which leaves an empty callback.
    youTube += " }</script>";

    blockStr += youTube;
    html += blockStr + footerSource;
    html += "<script type='text/javascript' src='./jquery.js'></script><script type='text/javascript' src='./plugin.js'></script>";
    html += Localized.getString(R.string.html_wrapper_after);

    return html;
  }

  /**
   * Example: year 2, month 0, week 3 gives "2. <year>, 3. <week>" once the trailing ", " is
   * trimmed; theme 2 always gives "".
   */
  private String getTarget(Content content) {
    if (content.getThemeId() == 2) {
      //no target shown for theme 2
      return "";
    }

    String targetString = "";
    if (content.getTargetYear() != 0) {
      targetString += content.getTargetYear() + ". " + getString(R.string.default_year) + ", ";
    }

    if (content.getTargetMonth() != 0) {
      targetString += content.getTargetMonth() + ". " + getString(R.string.content_detail_month) + ", ";
    }

    if (content.getTargetWeek() != 0) {
      targetString += content.getTargetWeek() + ". " + getString(R.string.content_detail_week) + ", ";
    }

    if (targetString.endsWith(", ")) {
      targetString = targetString.substring(0, targetString.length() - 2);
    }

    return targetString;
  }

  private String getMetaBlock(ContentBlock block) {
    if (block.getTitle() != null && !block.getTitle().equals("")) {
      return "<h1>" + block.getTitle() + "</h1>";
    }
    return "";
  }

  private String getTextBlock(ContentBlock block) {
    if (block.getDescription() != null && !block.getDescription().equals("")) {
      return "<p>" + block.getDescription() + "</p>";
    }
    return "";
  }

  private String getImageBlock(ContentBlock block) {
    if (block.getUrl() != null && !block.getUrl().equals("")) {
      //add base url
      String imageUrl = context.getString(R.string.storage_url) + block.getUrl();
      return "<a href='img://" + imageUrl + "'><img src=" + imageUrl + " onerror=\"this.parentNode.removeChild(this)\"/></a>";
    }
    return "";
  }

  private String getDemoImageBlock(ContentBlock block) {
    if (block.getUrl() != null && !block.getUrl().equals("")) {
      //get image file name from url
      String filename = Utils.getImageFileNameFromUri(getApplicationContext(), Uri.parse(context.getString(R.string.storage_url) + block.getUrl()));

      //add absolute path to cached image
      File file = new File(getApplicationContext().getFilesDir(), filename);
      String imageUrl = file.getPath();
      return "<a href='img://" + imageUrl + "'><img src='" + imageUrl + "' onerror=\"this.parentNode.removeChild(this)\"/></a>";
    }
    return "";
  }

  private String getVideoBlock(ContentBlock block, int videoCounter) {
    if (block.getUrl() != null && !block.getUrl().equals("")) {
      //youtube id parse
      String videoId = "";
      String[] urlParams = block.getUrl().split("v=");
      if (urlParams.length > 1) {
        //get id without extra params
        String[] params = urlParams[1].split("&");
        videoId = params[0];
      } else {
        //fallback if param was added in another way
        String[] urlSplit = block.getUrl().split("/");
        if (urlSplit.length > 0) {
          //get id without extra params
          String[] extraParams = urlSplit[urlSplit.length - 1].split("\\?");
          extraParams = extraParams[0].split("&");
          videoId = extraParams[0];
        }
      }
      if (videoId.equals("")) {
        return "";
      } else {
        return videoId;
      }
    }
    return "";
  }

  private String getMoreBlock(ContentBlock block, int videoCounter) {
    if (block.getDescription() != null && !block.getDescription().equals("")) {
      //set general heading if title is empty
      String title = getString(R.string.main_navigation_more);
      if (block.getTitle() != null && !block.getTitle().equals("")) {
        title = block.getTitle();
      }
      //set div.more to hide/show with clickListener
      return "<button id='" + videoCounter + "'>" + title + "</button>" +
          "<div class='more' id='div_" + videoCounter + "'>" + block.getDescription() + "</div>";
    }
    return "";
  }

  private String getFooterSourceBlock(ContentBlock block) {
    String footerSource = "";

    if (block.getUrl() != null && !block.getUrl().equals("")) {
      //set multiple urls separately
      String[] url = block.getUrl().split(",");
      for (int i = 0; i < url.length; i++) {
        String urlValue = url[i].trim();
        //prefix urls without scheme
        if (!urlValue.startsWith("http://") && !urlValue.startsWith("https://")) {
          urlValue = "http://" + urlValue;
        }
        //generate url html
        footerSource += "<a href='" + urlValue + "'>" + url[i].trim().replace("http://", "").replace("https://", "").split("/")[0] + "</a><br />";
      }
    }

    if (footerSource.equals("")) {
      //return nothing instead of container html if no source(s) are given
      return "";
    } else {
      return "<div class='quellen'><h2>" + getString(R.string.content_detail_source) + "</h2>" + footerSource + "</div>";
    }
  }

  private String getLinkBlock(ContentBlock block) {
    if (!TextUtils.isEmpty(block.getTitle())) {
      String linkTo;
      if (!TextUtils.isEmpty(block.getUrl())) {
        linkTo = block.getUrl();
      } else if (block.getLinkId() != null) {
        linkTo = "content://" + block.getLinkId().toString();
      } else {
        return "";
      }
      return "<a class='link-button' href='" + linkTo + "'>" + block.getTitle() + "</a><br />";
    }
    return "";
  }

  private void setupAudioStream(ContentBlock block) {
    if (block.getUrl() != null && !block.getUrl().equals("")) {
      toggleAudio(true);
      //add base url
      audioUrl = context.getString(R.string.storage_url) + block.getUrl();
    } else {
      toggleAudio(false);
    }
  }

  private void toggleAudio(boolean enabled) {
    if (enabled) {
      binding.imageAudio.setColorFilter(ContextCompat.getColor(this, R.color.colorDetailContentIconActive));
      binding.imageAudio.setOnClickListener(audioClickListener);
    } else {
      binding.imageAudio.setColorFilter(ContextCompat.getColor(this, R.color.colorDetailContentIconInactive));
      binding.imageAudio.setOnClickListener(null);
    }
  }

  /**
   * An empty url returns before any player is created.
   */
  private void startAudioStreaming() {
    if (audioUrl.equals("")) {
      return;
    }

    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setOnCompletionListener(completionListener);
      mediaPlayer.setOnPreparedListener(preparedListener);
    } else {
      // reset puts a reused player back into the idle state, where setDataSource is allowed.
      mediaPlayer.reset();
    }

    try {
      //add audio streaming to media player; the stream is prepared off the UI thread
      mediaPlayer.setDataSource(audioUrl);
      mediaPlayer.prepareAsync();
      // Runs only after prepareAsync was accepted; on IOException the icon stays unchanged.
      setAudioStatePreparing();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void stopAudioStreaming() {
    // The icon is reset even when no player exists yet. stop followed by reset leaves the player
    // idle for the next start.
    setAudioStateStop();
    if (mediaPlayer == null) {
      return;
    }
    mediaPlayer.stop();
    mediaPlayer.reset();
  }

  /**
   * Hides the audio icon and shows a spinner while the stream prepares.
   */
  private void setAudioStatePreparing() {
    binding.imageAudio.setVisibility(View.GONE);
    binding.loadIndicatorAudio.setVisibility(View.VISIBLE);
  }

  private void setAudioStatePlaying() {
    binding.loadIndicatorAudio.setVisibility(View.GONE);
    binding.imageAudio.setImageResource(R.drawable.ic_pause);
    binding.imageAudio.setVisibility(View.VISIBLE);
  }

  private void setAudioStateStop() {
    binding.loadIndicatorAudio.setVisibility(View.GONE);
    binding.imageAudio.setImageResource(R.drawable.ic_audio);
    binding.imageAudio.setVisibility(View.VISIBLE);
  }

  @Override
  public Activity getActivity() {
    return this;
  }
}
