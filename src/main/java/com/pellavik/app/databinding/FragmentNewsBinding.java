/*
 * Binds the fragment_news layout to eight typed views under a RelativeLayout root, including a
 * RecyclerView, a SwipeRefreshLayout, a ProgressBar and two TextViews. inflate builds the tree and
 * hands the root to bind. bind looks each id up in a fixed order and either returns a holder with
 * every field non-null or throws naming the first missing id.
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

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * contNoData and contRefresh are separate RelativeLayouts with their own ids; neither is the
   * root.
   */
  @NonNull
  public final RelativeLayout contNoData;

  @NonNull
  public final RelativeLayout contRefresh;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final ProgressBar loadIndicator;

  /**
   * noDataText and noEntriesText are two distinct TextViews found by the ids no_data_text and
   * no_entries_text.
   */
  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noEntriesText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contNoData, @NonNull RelativeLayout contRefresh,
      @NonNull ImageView imageRefresh, @NonNull ProgressBar loadIndicator,
      @NonNull TextView noDataText, @NonNull TextView noEntriesText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contNoData = contNoData;
    this.contRefresh = contRefresh;
    this.imageRefresh = imageRefresh;
    this.loadIndicator = loadIndicator;
    this.noDataText = noDataText;
    this.noEntriesText = noEntriesText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only gives the root layout
    // params, and the add happens below.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // cont_no_data comes first, so when it is missing the message names it even if later ids
      // such as refresh_layout are missing too.
      id = R.id.cont_no_data;
      RelativeLayout contNoData = ViewBindings.findChildViewById(rootView, id);
      if (contNoData == null) {
        break missingId;
      }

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

      // Checked after no_data_text. If only no_entries_text is absent, the break carries
      // R.id.no_entries_text and the five views found before it are discarded.
      id = R.id.no_entries_text;
      TextView noEntriesText = ViewBindings.findChildViewById(rootView, id);
      if (noEntriesText == null) {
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

      // The cast requires a RelativeLayout root; any other root throws ClassCastException here.
      return new FragmentNewsBinding((RelativeLayout) rootView, contNoData, contRefresh,
          imageRefresh, loadIndicator, noDataText, noEntriesText, recyclerView, refreshLayout);
    }
    // Turns the id into a name like "com.pellavik.app:id/cont_no_data" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
