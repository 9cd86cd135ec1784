/*
 * Binds the view_partner layout: a RelativeLayout root with the RelativeLayout contPublisher and
 * the TextViews textContent and textTitle, all required. inflate creates the layout and passes its
 * root to bind. bind looks up the three children in that order and either builds the binding or
 * throws, naming the first one absent. Every field is final and non-null once construction
 * succeeds.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ViewPartnerBinding implements ViewBinding {
  /**
   * Root returned by getRoot, filled by casting the bound view rather than by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contPublisher;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private ViewPartnerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contPublisher,
      @NonNull TextView textContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.contPublisher = contPublisher;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToRoot stays false so that the inflated
    // root comes back and reaches bind.
    View root = inflater.inflate(R.layout.view_partner, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPartnerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // id is set before each lookup, so the order decides what is reported. For example, if
    // cont_publisher is found but text_content is not, the second break fires, text_title is never
    // looked up, and the message names text_content.
    missingId: {
      id = R.id.cont_publisher;
      RelativeLayout contPublisher = ViewBindings.findChildViewById(rootView, id);
      if (contPublisher == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All three views were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ViewPartnerBinding((RelativeLayout) rootView, contPublisher, textContent,
          textTitle);
    }
    // Only a break reaches this line; getResourceName gives the readable name of the failed id for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
