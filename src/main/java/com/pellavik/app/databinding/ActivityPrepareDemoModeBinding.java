/*
 * Binds the prepare-demo-mode layout, giving typed access to its CoordinatorLayout root and eleven
 * required children: two CardViews, one ProgressBar and eight TextViews. The inflate overloads
 * create the tree and pass it to bind; bind checks each id in field order and calls the private
 * constructor only when every view exists, otherwise it throws naming the first missing id. All
 * fields are final, so a binding always refers to the views of the tree it was built from.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ActivityPrepareDemoModeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as CardView rather than a button type, so the element under button_toggle_download
   * must be a CardView or subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final CardView buttonToggleDownload;

  @NonNull
  public final CardView buttonUseDemoMode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewAlreadyExistsMessage;

  @NonNull
  public final TextView textViewButtonToggleDownload;

  @NonNull
  public final TextView textViewButtonUse;

  @NonNull
  public final TextView textViewFailedMessage;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final TextView textViewProgressMessage;

  @NonNull
  public final TextView textViewStatusMessage;

  @NonNull
  public final TextView textViewSuccessfullyMessage;

  /**
   * Private so only bind, after its null checks, can construct one; eight arguments share the
   * TextView type, so their order must mirror the fields or views are silently swapped.
   */
  private ActivityPrepareDemoModeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView buttonToggleDownload, @NonNull CardView buttonUseDemoMode,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewAlreadyExistsMessage,
      @NonNull TextView textViewButtonToggleDownload, @NonNull TextView textViewButtonUse,
      @NonNull TextView textViewFailedMessage, @NonNull TextView textViewHint,
      @NonNull TextView textViewProgressMessage, @NonNull TextView textViewStatusMessage,
      @NonNull TextView textViewSuccessfullyMessage) {
    this.rootView = rootView;
    this.buttonToggleDownload = buttonToggleDownload;
    this.buttonUseDemoMode = buttonUseDemoMode;
    this.progressBar = progressBar;
    this.textViewAlreadyExistsMessage = textViewAlreadyExistsMessage;
    this.textViewButtonToggleDownload = textViewButtonToggleDownload;
    this.textViewButtonUse = textViewButtonUse;
    this.textViewFailedMessage = textViewFailedMessage;
    this.textViewHint = textViewHint;
    this.textViewProgressMessage = textViewProgressMessage;
    this.textViewStatusMessage = textViewStatusMessage;
    this.textViewSuccessfullyMessage = textViewSuccessfullyMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root captured in bind, the same object that inflate produced or the caller
    // passed in.
    return rootView;
  }

  @NonNull
  public static ActivityPrepareDemoModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are created and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepareDemoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater hands back the inflated view itself; with true it would
    // return the parent, and bind would receive and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_prepare_demo_mode, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepareDemoModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If progress_bar is missing, the two CardView lookups succeed, the third breaks with id set
    // to progress_bar, and none of the eight TextView lookups run.
    missingId: {
      id = R.id.button_toggle_download;
      CardView buttonToggleDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleDownload == null) {
        break missingId;
      }

      id = R.id.button_use_demo_mode;
      CardView buttonUseDemoMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseDemoMode == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_already_exists_message;
      TextView textViewAlreadyExistsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlreadyExistsMessage == null) {
        break missingId;
      }

      id = R.id.text_view_button_toggle_download;
      TextView textViewButtonToggleDownload = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonToggleDownload == null) {
        break missingId;
      }

      id = R.id.text_view_button_use;
      TextView textViewButtonUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonUse == null) {
        break missingId;
      }

      id = R.id.text_view_failed_message;
      TextView textViewFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewFailedMessage == null) {
        break missingId;
      }

      id = R.id.text_view_hint;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.text_view_progress_message;
      TextView textViewProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgressMessage == null) {
        break missingId;
      }

      id = R.id.text_view_status_message;
      TextView textViewStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatusMessage == null) {
        break missingId;
      }

      id = R.id.text_view_successfully_message;
      TextView textViewSuccessfullyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuccessfullyMessage == null) {
        break missingId;
      }

      // Reached only with all eleven views found; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityPrepareDemoModeBinding((CoordinatorLayout) rootView, buttonToggleDownload,
          buttonUseDemoMode, progressBar, textViewAlreadyExistsMessage,
          textViewButtonToggleDownload, textViewButtonUse, textViewFailedMessage, textViewHint,
          textViewProgressMessage, textViewStatusMessage, textViewSuccessfullyMessage);
    }
    // Maps the integer id to its resource name so the NullPointerException message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
