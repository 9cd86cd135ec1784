/*
 * Wraps a layout_background view tree that has no child views to bind, so the binding keeps only
 * its RelativeLayout root. inflate builds the tree, and bind does nothing but check and cast the
 * root.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.pellavik.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View binding for the layout_background layout.
 * Has basic binding methods {@link #inflate} and {@link #bind}.
 */
public final class LayoutBackgroundBinding implements ViewBinding {
  @NotNull
  private final RelativeLayout rootView;

  private LayoutBackgroundBinding(@NotNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NotNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static LayoutBackgroundBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static LayoutBackgroundBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static LayoutBackgroundBinding bind(@NotNull View rootView) {
    // With no children to look up, this null check is the only validation; a root that is not a
    // RelativeLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutBackgroundBinding((RelativeLayout) rootView);
  }
}
