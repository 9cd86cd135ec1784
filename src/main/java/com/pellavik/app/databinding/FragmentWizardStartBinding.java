/*
 * Gives typed access to the wizard's opening screen: a RelativeLayout root with a start card, its
 * label, a description, a title and one more card. inflate creates the tree from
 * R.layout.fragment_wizard_start and forwards it to bind. bind checks the five required children
 * in order and constructs the binding only if all of them are present.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View binding for the fragment_wizard_start layout.
 * Has basic binding methods {@link #inflate} and {@link #bind}.
 */
public final class FragmentWizardStartBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout; any other root type fails with ClassCastException
   * before construction.
   */
  @NotNull
  private final RelativeLayout rootView;

  /**
   * buttonStart is the CardView and startButton the TextView; the two names refer to distinct
   * views with distinct ids.
   */
  @NotNull
  public final CardView buttonStart;

  @NotNull
  public final CardView cardView;

  @NotNull
  public final TextView startButton;

  @NotNull
  public final TextView startDescriptionText;

  @NotNull
  public final TextView textTitle;

  private FragmentWizardStartBinding(@NotNull RelativeLayout rootView,
      @NotNull CardView buttonStart, @NotNull CardView cardView, @NotNull TextView startButton,
      @NotNull TextView startDescriptionText, @NotNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.cardView = cardView;
    this.startButton = startButton;
    this.startDescriptionText = startDescriptionText;
    this.textTitle = textTitle;
  }

  @Override
  @NotNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentWizardStartBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentWizardStartBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; parent, when given, only shapes
    // the root's layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_wizard_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentWizardStartBinding bind(@NotNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Because id is overwritten just before each lookup, a failure leaves it on the missing view.
    // For example, a missing start_button stops the search after the third lookup, and the views
    // after it are skipped.
    missingId: {
      id = R.id.button_start;
      CardView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_description_text;
      TextView startDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (startDescriptionText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentWizardStartBinding((RelativeLayout) rootView, buttonStart, cardView,
          startButton, startDescriptionText, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
