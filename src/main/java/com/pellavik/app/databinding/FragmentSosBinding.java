/*
 * Wraps an inflated SOS screen layout whose root is a CoordinatorLayout and holds direct
 * references to its three link buttons, their text labels and the SOS button, so callers avoid
 * repeated id lookups. Callers either use inflate, which creates the view tree from
 * R.layout.fragment_sos and hands it to bind, or call bind on an existing tree. bind resolves
 * every child view once, and the constructor only stores what bind found, so every public field is
 * set and non-null after construction.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View binding for the fragment_sos layout.
 * Has basic binding methods {@link #inflate} and {@link #bind}.
 */
public final class FragmentSosBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NotNull
  private final CoordinatorLayout rootView;

  /**
   * The fields below are final and are filled only by bind, which refuses to construct the object
   * if any of them is missing.
   */
  @NotNull
  public final RelativeLayout buttonCantonalLinks;

  @NotNull
  public final TextView buttonCantonalLinksText;

  @NotNull
  public final RelativeLayout buttonLocalLinks;

  @NotNull
  public final TextView buttonLocalLinksText;

  @NotNull
  public final RelativeLayout buttonNationalLinks;

  @NotNull
  public final TextView buttonNationalLinksText;

  @NotNull
  public final RelativeLayout buttonSos;

  private FragmentSosBinding(@NotNull CoordinatorLayout rootView,
      @NotNull RelativeLayout buttonCantonalLinks, @NotNull TextView buttonCantonalLinksText,
      @NotNull RelativeLayout buttonLocalLinks, @NotNull TextView buttonLocalLinksText,
      @NotNull RelativeLayout buttonNationalLinks, @NotNull TextView buttonNationalLinksText,
      @NotNull RelativeLayout buttonSos) {
    this.rootView = rootView;
    this.buttonCantonalLinks = buttonCantonalLinks;
    this.buttonCantonalLinksText = buttonCantonalLinksText;
    this.buttonLocalLinks = buttonLocalLinks;
    this.buttonLocalLinksText = buttonLocalLinksText;
    this.buttonNationalLinks = buttonNationalLinks;
    this.buttonNationalLinksText = buttonNationalLinksText;
    this.buttonSos = buttonSos;
  }

  @Override
  @NotNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentSosBinding inflate(@NotNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentSosBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, while parent still supplies the root's layout params. Attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentSosBinding bind(@NotNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before the lookup, so a null result breaks out with id holding
    // exactly the id that failed. For example, a missing button_local_links stops the search at
    // the third lookup, the message names that id, and the views after it are never searched.
    missingId: {
      id = R.id.button_cantonal_links;
      RelativeLayout buttonCantonalLinks = ViewBindings.findChildViewById(rootView, id);
      if (buttonCantonalLinks == null) {
        break missingId;
      }

      id = R.id.button_cantonal_links_text;
      TextView buttonCantonalLinksText = ViewBindings.findChildViewById(rootView, id);
      if (buttonCantonalLinksText == null) {
        break missingId;
      }

      id = R.id.button_local_links;
      RelativeLayout buttonLocalLinks = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocalLinks == null) {
        break missingId;
      }

      id = R.id.button_local_links_text;
      TextView buttonLocalLinksText = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocalLinksText == null) {
        break missingId;
      }

      id = R.id.button_national_links;
      RelativeLayout buttonNationalLinks = ViewBindings.findChildViewById(rootView, id);
      if (buttonNationalLinks == null) {
        break missingId;
      }

      id = R.id.button_national_links_text;
      TextView buttonNationalLinksText = ViewBindings.findChildViewById(rootView, id);
      if (buttonNationalLinksText == null) {
        break missingId;
      }

      id = R.id.button_sos;
      RelativeLayout buttonSos = ViewBindings.findChildViewById(rootView, id);
      if (buttonSos == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new FragmentSosBinding((CoordinatorLayout) rootView, buttonCantonalLinks,
          buttonCantonalLinksText, buttonLocalLinks, buttonLocalLinksText, buttonNationalLinks,
          buttonNationalLinksText, buttonSos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
