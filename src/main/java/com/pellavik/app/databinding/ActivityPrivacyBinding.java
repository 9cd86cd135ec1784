/*
 * Binds the privacy layout, exposing its CoordinatorLayout root, a LinearLayout, a TextView and a
 * WebView, all required. inflate creates the tree and delegates to bind, which checks
 * cont_publisher, text_title and web_view in that order and throws on the first one missing.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contPublisher;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WebView webView;

  private ActivityPrivacyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contPublisher, @NonNull TextView textTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contPublisher = contPublisher;
    this.textTitle = textTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens separately so the inflater returns the inflated view, which is the root
    // bind expects.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups search only under rootView, so ids such as text_title or cont_publisher that other
    // bindings also use cannot resolve to views outside this tree.
    missingId: {
      id = R.id.cont_publisher;
      LinearLayout contPublisher = ViewBindings.findChildViewById(rootView, id);
      if (contPublisher == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityPrivacyBinding((CoordinatorLayout) rootView, contPublisher, textTitle,
          webView);
    }
    // The message carries the resource name of whichever of the three ids broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
