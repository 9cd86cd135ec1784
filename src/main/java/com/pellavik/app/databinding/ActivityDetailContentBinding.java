/*
 * Binds the activity_detail_content layout. inflate() inflates it and passes the root to bind(),
 * which finds eight descendant views by id and keeps them in public final fields. bind() succeeds
 * only if all eight exist; otherwise it throws NullPointerException naming the first absent id.
 * The root must be a RelativeLayout, because bind() casts it.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ActivityDetailContentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed back by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contHeader;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imageFavorites;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final ProgressBar loadIndicatorAudio;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final WebView webView;

  /**
   * Only bind() calls this, after all eight lookups succeed, so no field is ever null.
   */
  private ActivityDetailContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contHeader, @NonNull ImageView imageAudio,
      @NonNull ImageView imageFavorites, @NonNull ProgressBar loadIndicator,
      @NonNull ProgressBar loadIndicatorAudio, @NonNull TextView textError,
      @NonNull TextView textHeader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contHeader = contHeader;
    this.imageAudio = imageAudio;
    this.imageFavorites = imageFavorites;
    this.loadIndicator = loadIndicator;
    this.loadIndicatorAudio = loadIndicatorAudio;
    this.textError = textError;
    this.textHeader = textHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from the XML until it is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given; the parent only shapes the layout
    // params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each search, so breaking out leaves it set to the id that was not
    // found; for example, a missing web_view fails last, after seven successful lookups.
    missingId: {
      id = R.id.cont_header;
      // Searches the views under rootView; rootView itself is never matched.
      RelativeLayout contHeader = ViewBindings.findChildViewById(rootView, id);
      if (contHeader == null) {
        break missingId;
      }

      id = R.id.image_audio;
      ImageView imageAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.image_favorites;
      ImageView imageFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorites == null) {
        break missingId;
      }

      id = R.id.load_indicator;
      ProgressBar loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.load_indicator_audio;
      ProgressBar loadIndicatorAudio = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicatorAudio == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityDetailContentBinding((RelativeLayout) rootView, contHeader, imageAudio,
          imageFavorites, loadIndicator, loadIndicatorAudio, textError, textHeader, webView);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
