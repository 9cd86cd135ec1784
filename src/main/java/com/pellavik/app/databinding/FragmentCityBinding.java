/*
 * Gives typed access to the views of the fragment_city layout: three card buttons, a card, a
 * title, a zip field with its error text, and an underline view. inflate builds the view tree and
 * passes its root to bind. bind checks that each view exists in a fixed order, then builds the
 * immutable binding through the private constructor. A missing view stops binding with an
 * exception that names its resource id.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;
import com.pellavik.app.widgets.FixedEditText;

public final class FragmentCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonDone;

  @NonNull
  public final CardView buttonNext;

  @NonNull
  public final CardView buttonPrevious;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textErrorZip;

  @NonNull
  public final TextView textTitle;

  /**
   * bind assigns the lookup result to a FixedEditText variable, so a view with this id of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  public final FixedEditText textZip;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View viewZipUnderline;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentCityBinding(@NonNull RelativeLayout rootView, @NonNull CardView buttonDone,
      @NonNull CardView buttonNext, @NonNull CardView buttonPrevious, @NonNull CardView cardView,
      @NonNull TextView textErrorZip, @NonNull TextView textTitle, @NonNull FixedEditText textZip,
      @NonNull View viewZipUnderline) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.cardView = cardView;
    this.textErrorZip = textErrorZip;
    this.textTitle = textTitle;
    this.textZip = textZip;
    this.viewZipUnderline = viewZipUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent; parent only
    // lends layout parameters here.
    View root = inflater.inflate(R.layout.fragment_city, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Order matters for reporting: with button_next and text_zip both missing, the error names
    // button_next, because the block exits at the first null.
    missingId: {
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

      id = R.id.text_error_zip;
      TextView textErrorZip = ViewBindings.findChildViewById(rootView, id);
      if (textErrorZip == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_zip;
      FixedEditText textZip = ViewBindings.findChildViewById(rootView, id);
      if (textZip == null) {
        break missingId;
      }

      id = R.id.view_zip_underline;
      View viewZipUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewZipUnderline == null) {
        break missingId;
      }

      // Runs only when all eight views were found; the root must itself be a RelativeLayout or the
      // cast fails.
      return new FragmentCityBinding((RelativeLayout) rootView, buttonDone, buttonNext,
          buttonPrevious, cardView, textErrorZip, textTitle, textZip, viewZipUnderline);
    }
    // getResourceName turns the recorded int id into its full name, so the message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
