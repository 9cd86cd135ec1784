/*
 * Gives typed access to the views of the fragment_content_library layout: refresh controls, a load
 * indicator, a status text, a no-results text, a list and its swipe-refresh wrapper. Either
 * inflate overload inflates the layout and passes the root to bind. bind finds seven child views
 * in order and builds the binding only when all are present. bind also works on a root inflated
 * elsewhere from the same layout.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class FragmentContentLibraryBinding implements ViewBinding {
  /**
   * Kept private and reached only via getRoot; bind casts the incoming root to RelativeLayout
   * before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contRefresh;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textNoResults;

  /**
   * Private, so callers obtain instances only through bind or inflate, never with unchecked views.
   */
  private FragmentContentLibraryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contRefresh, @NonNull ImageView imageRefresh,
      @NonNull ProgressBar loadIndicator, @NonNull TextView noDataText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView textNoResults) {
    this.rootView = rootView;
    this.contRefresh = contRefresh;
    this.imageRefresh = imageRefresh;
    this.loadIndicator = loadIndicator;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textNoResults = textNoResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root; parent, if present, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_content_library, parent, false);
    // attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null ends the block. For example, if load_indicator and text_no_results are both
    // missing, only load_indicator appears in the message.
    missingId: {
      id = R.id.cont_refresh;
      RelativeLayout contRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contRefresh == null) {
        break missingId;
      }

      id = R.id.image_refresh;
      ImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.load_indicator;
      ProgressBar loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text_no_results;
      TextView textNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textNoResults == null) {
        break missingId;
      }

      // Runs after all seven views were found; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FragmentContentLibraryBinding((RelativeLayout) rootView, contRefresh, imageRefresh,
          loadIndicator, noDataText, recyclerView, refreshLayout, textNoResults);
    }
    // The full resource name of the failed id tells which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
