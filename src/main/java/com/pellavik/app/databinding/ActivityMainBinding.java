/*
 * Binds the main layout and exposes its CoordinatorLayout root with six required children: a
 * BottomNavigationView, two RelativeLayouts, a FrameLayout and two TextViews. Callers use inflate
 * or bind; inflate builds the tree and delegates to bind, which verifies each id in turn and
 * throws on the first absent one, so all six fields are non-null in every returned binding.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pellavik.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final RelativeLayout contHeader;

  @NonNull
  public final RelativeLayout contHeaderElevated;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textHeaderElevated;

  /**
   * Parameters follow field order, and the two RelativeLayout and two TextView arguments each
   * share a type, so an order slip in bind would compile and cross-wire them.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull RelativeLayout contHeader,
      @NonNull RelativeLayout contHeaderElevated, @NonNull FrameLayout content,
      @NonNull TextView textHeader, @NonNull TextView textHeaderElevated) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contHeader = contHeader;
    this.contHeaderElevated = contHeaderElevated;
    this.content = content;
    this.textHeader = textHeader;
    this.textHeaderElevated = textHeaderElevated;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated view, not the parent; attaching
    // is done afterwards.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If cont_header_elevated is missing, bottom_navigation and cont_header are found first, then
    // the break leaves id on cont_header_elevated and the later lookups never run.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cont_header;
      RelativeLayout contHeader = ViewBindings.findChildViewById(rootView, id);
      if (contHeader == null) {
        break missingId;
      }

      id = R.id.cont_header_elevated;
      RelativeLayout contHeaderElevated = ViewBindings.findChildViewById(rootView, id);
      if (contHeaderElevated == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_header_elevated;
      TextView textHeaderElevated = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderElevated == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigation, contHeader,
          contHeaderElevated, content, textHeader, textHeaderElevated);
    }
    // The name lookup uses the root's Resources, so the message shows the readable resource name
    // rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
