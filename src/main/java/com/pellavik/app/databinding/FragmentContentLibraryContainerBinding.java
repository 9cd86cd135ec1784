/*
 * Binds the fragment_content_library_container layout to a holder with one typed child reference.
 * Both inflate paths build the tree from that layout and pass its root to bind. bind finds the
 * FrameLayout with id cont_library beneath the root and returns it together with the root, or
 * throws naming the id when it is absent.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class FragmentContentLibraryContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contLibrary;

  private FragmentContentLibraryContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contLibrary) {
    this.rootView = rootView;
    this.contLibrary = contLibrary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentLibraryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentLibraryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, but a non-null parent still
    // supplies the root's layout params. Attaching happens below, so bind sees the same tree
    // either way.
    View root = inflater.inflate(R.layout.fragment_content_library_container, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentLibraryContainerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.cont_library;
      FrameLayout contLibrary = ViewBindings.findChildViewById(rootView, id);
      if (contLibrary == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentContentLibraryContainerBinding((RelativeLayout) rootView, contLibrary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
