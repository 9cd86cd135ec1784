/*
 * Gives typed access to the views of the fragment_content_favorties layout: an empty-state
 * container with its image and text, refresh controls, a load indicator, a list and a
 * swipe-refresh wrapper. inflate builds the tree and hands its root to bind. bind finds all nine
 * views in a fixed order and builds the binding through the private constructor. If any view is
 * absent, no binding is built and an exception names the missing id.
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

public final class FragmentContentFavortiesBinding implements ViewBinding {
  /**
   * The root given to bind, stored after the cast to RelativeLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contNoFavorites;

  @NonNull
  public final RelativeLayout contRefresh;

  /**
   * Both this and imageRefresh are ImageView fields bound by distinct ids, so each must exist
   * separately in the layout.
   */
  @NonNull
  public final ImageView imageFavorites;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noFavoritesText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private; the only caller is bind, which passes the views it has already found.
   */
  private FragmentContentFavortiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contNoFavorites, @NonNull RelativeLayout contRefresh,
      @NonNull ImageView imageFavorites, @NonNull ImageView imageRefresh,
      @NonNull ProgressBar loadIndicator, @NonNull TextView noDataText,
      @NonNull TextView noFavoritesText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contNoFavorites = contNoFavorites;
    this.contRefresh = contRefresh;
    this.imageFavorites = imageFavorites;
    this.imageRefresh = imageRefresh;
    this.loadIndicator = loadIndicator;
    this.noDataText = noDataText;
    this.noFavoritesText = noFavoritesText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentFavortiesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller is responsible for attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentFavortiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name must match the resource exactly, fragment_content_favorties, or the R
    // reference would not resolve.
    View root = inflater.inflate(R.layout.fragment_content_favorties, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentFavortiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Checks run top to bottom and stop at the first null, so the reported id is the earliest
    // missing one in this order.
    missingId: {
      id = R.id.cont_no_favorites;
      RelativeLayout contNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (contNoFavorites == null) {
        break missingId;
      }

      id = R.id.cont_refresh;
      RelativeLayout contRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contRefresh == null) {
        break missingId;
      }

      id = R.id.image_favorites;
      ImageView imageFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorites == null) {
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

      id = R.id.no_favorites_text;
      TextView noFavoritesText = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesText == null) {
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

      // Reached only when all nine views were found; the cast needs the root to be a
      // RelativeLayout.
      return new FragmentContentFavortiesBinding((RelativeLayout) rootView, contNoFavorites,
          contRefresh, imageFavorites, imageRefresh, loadIndicator, noDataText, noFavoritesText,
          recyclerView, refreshLayout);
    }
    // For example, a missing favourites image yields "Missing required view with ID:
    // com.pellavik.app:id/image_favorites".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
