/*
 * Binds the partner layout, exposing its CoordinatorLayout root and the one required LinearLayout
 * under cont_partner; both inflate overloads hand the inflated tree to bind.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ActivityPartnerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contPartner;

  private ActivityPartnerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contPartner) {
    this.rootView = rootView;
    this.contPartner = contPartner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards makes the inflater return the inflated view itself,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.activity_partner, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only cont_partner is checked, so any failure here names that id.
    missingId: {
      id = R.id.cont_partner;
      LinearLayout contPartner = ViewBindings.findChildViewById(rootView, id);
      if (contPartner == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is of another type.
      return new ActivityPartnerBinding((CoordinatorLayout) rootView, contPartner);
    }
    // The resource name, not the integer id, goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
