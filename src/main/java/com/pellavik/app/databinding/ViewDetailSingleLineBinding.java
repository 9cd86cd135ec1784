/*
 * Binds the view_detail_single_line layout: a ConstraintLayout root exposed also as content, with
 * the required TextViews textKey and textValue and a plain View. Either inflate overload creates
 * the layout and passes its root to bind. bind resolves text_key, text_value and view in that
 * order and throws on the first one absent, otherwise it calls the private constructor. The ids
 * and fields match those of ViewDetailMultiLineBinding; only the inflated layout differs.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ViewDetailSingleLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, obtained by casting rootView, so content and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView textKey;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final View view;

  private ViewDetailSingleLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView textKey, @NonNull TextView textValue,
      @NonNull View view) {
    this.rootView = rootView;
    this.content = content;
    this.textKey = textKey;
    this.textValue = textValue;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params only; attachment stays false so that bind works
    // on the inflated root.
    View root = inflater.inflate(R.layout.view_detail_single_line, parent, false);
    // A null parent is accepted only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailSingleLineBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    missingId: {
      // Any root other than a ConstraintLayout fails here with ClassCastException, before any
      // missing-id check.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.text_key;
      TextView textKey = ViewBindings.findChildViewById(rootView, id);
      if (textKey == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // For example, with text_key and text_value present but view absent, this is the break that
      // fires, and view is the name reported.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ViewDetailSingleLineBinding((ConstraintLayout) rootView, content, textKey,
          textValue, view);
    }
    // id still holds the failed lookup; its resource name is put into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
