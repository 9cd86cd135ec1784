/*
 * Binds the fragment_more layout, whose root is a CoordinatorLayout, to eleven typed child
 * references. Five RelativeLayouts are each paired with a TextView whose id is the same name plus
 * _text, and there is one textVersionNumber TextView. inflate builds the tree and passes the root
 * to bind, which checks the ids in a fixed order and stops at the first missing one. The result is
 * a holder with every reference set, or a NullPointerException naming the missing id.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each RelativeLayout field has a matching TextView field found by its own id, such as
   * button_feedback and button_feedback_text. The text view is a separate lookup, not read from
   * the container.
   */
  @NonNull
  public final RelativeLayout buttonFeedback;

  @NonNull
  public final TextView buttonFeedbackText;

  @NonNull
  public final RelativeLayout buttonImprint;

  @NonNull
  public final TextView buttonImprintText;

  @NonNull
  public final RelativeLayout buttonPrivacy;

  @NonNull
  public final TextView buttonPrivacyText;

  @NonNull
  public final RelativeLayout buttonSettings;

  @NonNull
  public final TextView buttonSettingsText;

  @NonNull
  public final RelativeLayout buttonShare;

  @NonNull
  public final TextView buttonShareText;

  /**
   * The only field without a container partner. It is looked up last, so its id is reported only
   * when the ten before it were all found.
   */
  @NonNull
  public final TextView textVersionNumber;

  private FragmentMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout buttonFeedback, @NonNull TextView buttonFeedbackText,
      @NonNull RelativeLayout buttonImprint, @NonNull TextView buttonImprintText,
      @NonNull RelativeLayout buttonPrivacy, @NonNull TextView buttonPrivacyText,
      @NonNull RelativeLayout buttonSettings, @NonNull TextView buttonSettingsText,
      @NonNull RelativeLayout buttonShare, @NonNull TextView buttonShareText,
      @NonNull TextView textVersionNumber) {
    this.rootView = rootView;
    this.buttonFeedback = buttonFeedback;
    this.buttonFeedbackText = buttonFeedbackText;
    this.buttonImprint = buttonImprint;
    this.buttonImprintText = buttonImprintText;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonPrivacyText = buttonPrivacyText;
    this.buttonSettings = buttonSettings;
    this.buttonSettingsText = buttonSettingsText;
    this.buttonShare = buttonShare;
    this.buttonShareText = buttonShareText;
    this.textVersionNumber = textVersionNumber;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even if the caller asked for it; a non-null parent only
    // provides layout params, and attaching happens next.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.button_feedback;
      RelativeLayout buttonFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedback == null) {
        break missingId;
      }

      // Example: with button_feedback present but button_feedback_text missing, id holds
      // R.id.button_feedback_text at the break. The text view is named, not its container.
      id = R.id.button_feedback_text;
      TextView buttonFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedbackText == null) {
        break missingId;
      }

      id = R.id.button_imprint;
      RelativeLayout buttonImprint = ViewBindings.findChildViewById(rootView, id);
      if (buttonImprint == null) {
        break missingId;
      }

      id = R.id.button_imprint_text;
      TextView buttonImprintText = ViewBindings.findChildViewById(rootView, id);
      if (buttonImprintText == null) {
        break missingId;
      }

      id = R.id.button_privacy;
      RelativeLayout buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.button_privacy_text;
      TextView buttonPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyText == null) {
        break missingId;
      }

      id = R.id.button_settings;
      RelativeLayout buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.button_settings_text;
      TextView buttonSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsText == null) {
        break missingId;
      }

      id = R.id.button_share;
      RelativeLayout buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_share_text;
      TextView buttonShareText = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareText == null) {
        break missingId;
      }

      id = R.id.text_version_number;
      TextView textVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textVersionNumber == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new FragmentMoreBinding((CoordinatorLayout) rootView, buttonFeedback,
          buttonFeedbackText, buttonImprint, buttonImprintText, buttonPrivacy, buttonPrivacyText,
          buttonSettings, buttonSettingsText, buttonShare, buttonShareText, textVersionNumber);
    }
    // Reports the entry name, e.g. "com.pellavik.app:id/button_feedback", which is easier to match
    // to the layout than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
