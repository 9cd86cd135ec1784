/*
 * Gives typed access to the views of the fragment_calendar layout through final public fields, so
 * callers skip repeated id lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind finds eight child views in a fixed order and hands them to the private
 * constructor. bind can also be called on a view already inflated from this layout. Once built, a
 * binding never changes, and getRoot returns the exact view that was bound.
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

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * Holds the root handed to bind and is reachable only through getRoot; bind casts it to
   * RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contNoData;

  @NonNull
  public final RelativeLayout contRefresh;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noEntriesText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentCalendarBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Returns the view given to bind; the covariant RelativeLayout return type saves callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is returned unattached, and the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; parent still supplies layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first missing view. If both cont_no_data and
    // refresh_layout are absent, the exception names only cont_no_data.
    missingId: {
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

      // Reached only after all eight lookups found their view; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentCalendarBinding((RelativeLayout) rootView, contNoData, contRefresh,
          imageRefresh, loadIndicator, noDataText, noEntriesText, recyclerView, refreshLayout);
    }
    // getResourceName gives the full name, such as "com.pellavik.app:id/refresh_layout", so the
    // message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
