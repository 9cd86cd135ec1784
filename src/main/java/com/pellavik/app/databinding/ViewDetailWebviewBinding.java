/*
 * Binds the view_detail_webview layout: a RelativeLayout root, also exposed as content, that holds
 * one required WebView. inflate creates the layout and hands its root to bind. bind looks up
 * webview and either builds the binding or throws.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ViewDetailWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, since bind casts rootView for it rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final WebView webview;

  private ViewDetailWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull WebView webview) {
    this.rootView = rootView;
    this.content = content;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment stays false so that the inflated root,
    // not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.view_detail_webview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailWebviewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before the webview
      // lookup.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ViewDetailWebviewBinding((RelativeLayout) rootView, content, webview);
    }
    // webview is the single required lookup, so a failure always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
