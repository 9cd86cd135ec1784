/*
 * Binds the activity_detail layout to typed fields. inflate() inflates the layout and hands its
 * root to bind(), which looks up ten descendant views by id and stores them in public final
 * fields. bind() requires every one of them to exist and throws NullPointerException naming the
 * first missing id otherwise. The root view must be a RelativeLayout, because bind() casts it to
 * that type.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pellavik.app.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot(); this is the inflated layout's top view after the RelativeLayout cast in
   * bind().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contDetail;

  @NonNull
  public final AppBarLayout detailAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout detailCollapsingToolbar;

  @NonNull
  public final CoordinatorLayout detailLayout;

  @NonNull
  public final NestedScrollView detailScrollView;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contDetail,
      @NonNull AppBarLayout detailAppBarLayout,
      @NonNull CollapsingToolbarLayout detailCollapsingToolbar,
      @NonNull CoordinatorLayout detailLayout, @NonNull NestedScrollView detailScrollView,
      @NonNull ProgressBar loadIndicator, @NonNull TextView textCount, @NonNull TextView textError,
      @NonNull TextView textHeader, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contDetail = contDetail;
    this.detailAppBarLayout = detailAppBarLayout;
    this.detailCollapsingToolbar = detailCollapsingToolbar;
    this.detailLayout = detailLayout;
    this.detailScrollView = detailScrollView;
    this.loadIndicator = loadIndicator;
    this.textCount = textCount;
    this.textError = textError;
    this.textHeader = textHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the root, so the root's layout
    // attributes from the XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When a parent is given, it still supplies the
    // layout params, and attaching happens separately below, so bind() gets the same root either
    // way.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching for it, so a break leaves id holding the one that
    // failed. For example, if text_count is absent, the first six lookups pass, id becomes
    // R.id.text_count, and the break lands at the exception below. The lookup order decides only
    // which id is reported when several are missing.
    missingId: {
      id = R.id.cont_detail;
      // findChildViewById searches the views below rootView, not rootView itself.
      LinearLayout contDetail = ViewBindings.findChildViewById(rootView, id);
      if (contDetail == null) {
        break missingId;
      }

      id = R.id.detail_app_bar_layout;
      AppBarLayout detailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.detail_collapsing_toolbar;
      CollapsingToolbarLayout detailCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      CoordinatorLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_scroll_view;
      NestedScrollView detailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollView == null) {
        break missingId;
      }

      id = R.id.load_indicator;
      ProgressBar loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityDetailBinding((RelativeLayout) rootView, contDetail, detailAppBarLayout,
          detailCollapsingToolbar, detailLayout, detailScrollView, loadIndicator, textCount,
          textError, textHeader, viewPager);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
