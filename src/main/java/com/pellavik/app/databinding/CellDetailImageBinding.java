/*
 * Binds cell_detail_image, whose root is itself an ImageView, so there are no child lookups:
 * inflate builds the single view, and bind only checks and casts it.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavik.app.R;

public final class CellDetailImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private CellDetailImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDetailImageBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is just rootView, since there is no
    // id to name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an ImageView throws ClassCastException here.
    return new CellDetailImageBinding((ImageView) rootView);
  }
}
