/*
 * Binds the fragment_content_messages layout to typed references for six child views under a
 * RelativeLayout root. The inflate overloads build the tree from that layout and all end in bind.
 * bind checks each id in a fixed order and either returns a holder whose fields are all non-null
 * or throws naming the first id it could not find. The constructor is private, so holders come
 * only from bind.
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

public final class FragmentContentMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once in bind, like every view field here, so it stays non-null and fixed for the holder's
   * life.
   */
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

  private FragmentContentMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contRefresh, @NonNull ImageView imageRefresh,
      @NonNull ProgressBar loadIndicator, @NonNull TextView noDataText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contRefresh = contRefresh;
    this.imageRefresh = imageRefresh;
    this.loadIndicator = loadIndicator;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached; the caller must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only lends layout params, and attaching
    // is left to the step below.
    View root = inflater.inflate(R.layout.fragment_content_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentMessagesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.cont_refresh;
      RelativeLayout contRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contRefresh == null) {
        break missingId;
      }

      // Order matters for the report. If image_refresh is absent, id already holds
      // R.id.image_refresh when the break runs, so that name is thrown and the cont_refresh view
      // found just before is dropped.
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

      // A layout whose root is not a RelativeLayout makes this cast throw ClassCastException
      // rather than the missing-view error.
      return new FragmentContentMessagesBinding((RelativeLayout) rootView, contRefresh, imageRefresh,
          loadIndicator, noDataText, recyclerView, refreshLayout);
    }
    // The name reads like "com.pellavik.app:id/cont_refresh", naming the layout entry rather than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
