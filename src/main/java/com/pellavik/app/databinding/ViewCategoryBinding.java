/*
 * Binds the view_category layout, whose RelativeLayout root serves both as the root and as the
 * button field and holds one required TextView. inflate creates the layout and hands its root to
 * bind, which checks for text_title and either builds the binding or throws.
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

public final class ViewCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind casts rootView for this field rather than searching, so a
   * listener set here is set on the root.
   */
  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextView textTitle;

  private ViewCategoryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout button,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.button = button;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is left false so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.view_category, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    missingId: {
      // The root is not looked up by id; if it is not a RelativeLayout, this cast throws
      // ClassCastException before any id is checked.
      RelativeLayout button = (RelativeLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewCategoryBinding((RelativeLayout) rootView, button, textTitle);
    }
    // The only required lookup is text_title, so that is the name the message always carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
