/*
 * Binds the activity_detail_image layout: a RelativeLayout root holding a progress bar and a
 * PhotoView. inflate() inflates the layout and calls bind(), which looks up both children by id.
 * bind() throws NullPointerException naming the first one that is absent.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.pellavik.app.R;

public final class ActivityDetailImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final PhotoView photoView;

  /**
   * Reached only from bind(), once both views have been found.
   */
  private ActivityDetailImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadIndicator, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.loadIndicator = loadIndicator;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, the non-null parent gets the view through
    // addView below.
    View root = inflater.inflate(R.layout.activity_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id under search, so a break reports load_indicator if it is missing and
    // photo_view only when the first lookup passed.
    missingId: {
      id = R.id.load_indicator;
      ProgressBar loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Casting the root requires the layout to be rooted in a RelativeLayout.
      return new ActivityDetailImageBinding((RelativeLayout) rootView, loadIndicator, photoView);
    }
    // Looks up the readable resource name of the missing id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
