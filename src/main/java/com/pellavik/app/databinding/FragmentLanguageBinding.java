/*
 * Binds the fragment_language layout to typed references for ten views under a RelativeLayout
 * root: two spinners, four CardViews, two RelativeLayouts and two TextViews. inflate builds the
 * tree and hands its root to bind. bind looks the ids up one by one, in alphabetical order of
 * their names, and stops at the first absent one. Callers get either a holder with all ten
 * references set or a NullPointerException naming that id.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baseLanguageTitle;

  /**
   * buttonDone, buttonNext and buttonPrevious are typed as CardView, not Button, so code using
   * them gets CardView methods only.
   */
  @NonNull
  public final CardView buttonDone;

  @NonNull
  public final CardView buttonNext;

  @NonNull
  public final CardView buttonPrevious;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout layoutBaseLanguage;

  @NonNull
  public final RelativeLayout layoutPrimaryLanguage;

  /**
   * The two Spinner fields are distinct views found by separate ids, spinner_base_language and
   * spinner_language.
   */
  @NonNull
  public final Spinner spinnerBaseLanguage;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final TextView textTitle;

  private FragmentLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baseLanguageTitle, @NonNull CardView buttonDone,
      @NonNull CardView buttonNext, @NonNull CardView buttonPrevious, @NonNull CardView cardView,
      @NonNull RelativeLayout layoutBaseLanguage, @NonNull RelativeLayout layoutPrimaryLanguage,
      @NonNull Spinner spinnerBaseLanguage, @NonNull Spinner spinnerLanguage,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.baseLanguageTitle = baseLanguageTitle;
    this.buttonDone = buttonDone;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.cardView = cardView;
    this.layoutBaseLanguage = layoutBaseLanguage;
    this.layoutPrimaryLanguage = layoutPrimaryLanguage;
    this.spinnerBaseLanguage = spinnerBaseLanguage;
    this.spinnerLanguage = spinnerLanguage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller is responsible for
    // placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so the inflater never attaches; a non-null
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // If base_language_title is missing, the block exits before any other lookup. One run
      // therefore reports at most one missing id, even when several are gone.
      id = R.id.base_language_title;
      TextView baseLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseLanguageTitle == null) {
        break missingId;
      }

      id = R.id.button_done;
      CardView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_next;
      CardView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_previous;
      CardView buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layout_base_language;
      RelativeLayout layoutBaseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseLanguage == null) {
        break missingId;
      }

      id = R.id.layout_primary_language;
      RelativeLayout layoutPrimaryLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrimaryLanguage == null) {
        break missingId;
      }

      id = R.id.spinner_base_language;
      Spinner spinnerBaseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBaseLanguage == null) {
        break missingId;
      }

      // spinner_language is checked after spinner_base_language; if both were missing, only
      // spinner_base_language would be named.
      id = R.id.spinner_language;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order, which matches the lookup order
      // above. The root cast fails with ClassCastException for a root that is not a
      // RelativeLayout.
      return new FragmentLanguageBinding((RelativeLayout) rootView, baseLanguageTitle, buttonDone,
          buttonNext, buttonPrevious, cardView, layoutBaseLanguage, layoutPrimaryLanguage,
          spinnerBaseLanguage, spinnerLanguage, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
