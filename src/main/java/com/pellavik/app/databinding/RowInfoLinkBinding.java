/*
 * Binds a row layout whose LinearLayout root holds a FrameLayout container and a link TextView.
 * inflate builds it from R.layout.row_info_link and passes the root to bind. bind requires both
 * children and constructs the binding only when both are found.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View binding for the row_info_link layout.
 * Has basic binding methods {@link #inflate} and {@link #bind}.
 */
public final class RowInfoLinkBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NotNull
  private final LinearLayout rootView;

  @NotNull
  public final FrameLayout contMessages;

  @NotNull
  public final TextView textLink;

  private RowInfoLinkBinding(@NotNull LinearLayout rootView, @NotNull FrameLayout contMessages,
      @NotNull TextView textLink) {
    this.rootView = rootView;
    this.contMessages = contMessages;
    this.textLink = textLink;
  }

  @Override
  @NotNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static RowInfoLinkBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowInfoLinkBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the row root, not parent, is returned. Attaching
    // with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_info_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowInfoLinkBinding bind(@NotNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // With only two lookups, id is either cont_messages or text_link when the block is left by
    // break, and that id becomes the resource name in the exception.
    missingId: {
      id = R.id.cont_messages;
      FrameLayout contMessages = ViewBindings.findChildViewById(rootView, id);
      if (contMessages == null) {
        break missingId;
      }

      id = R.id.text_link;
      TextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      return new RowInfoLinkBinding((LinearLayout) rootView, contMessages, textLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
