/*
 * Binds the fragment_remainder layout to six typed views under a RelativeLayout root, among them a
 * NumberPicker and two CardViews. inflate builds the tree and passes the root to bind. bind finds
 * the ids in a fixed order and returns a holder with all six set, or throws naming the first id
 * not found.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class FragmentRemainderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CardView despite the button name; callers get CardView methods only.
   */
  @NonNull
  public final CardView buttonDone;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contDaySelection;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView textTitle;

  /**
   * NumberPicker under the root, looked up last; its range and values are not set here.
   */
  @NonNull
  public final NumberPicker viewDayPicker;

  private FragmentRemainderBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView buttonDone, @NonNull CardView cardView,
      @NonNull RelativeLayout contDaySelection, @NonNull TextView daysText,
      @NonNull TextView textTitle, @NonNull NumberPicker viewDayPicker) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.cardView = cardView;
    this.contDaySelection = contDaySelection;
    this.daysText = daysText;
    this.textTitle = textTitle;
    this.viewDayPicker = viewDayPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemainderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemainderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a non-null parent it only derives layout params, and
    // attaching is done next.
    View root = inflater.inflate(R.layout.fragment_remainder, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemainderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.button_done;
      CardView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cont_day_selection;
      RelativeLayout contDaySelection = ViewBindings.findChildViewById(rootView, id);
      if (contDaySelection == null) {
        break missingId;
      }

      // If days_text is missing, id is R.id.days_text at the break, so the message names it and
      // the three views found before are dropped.
      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_day_picker;
      NumberPicker viewDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (viewDayPicker == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new FragmentRemainderBinding((RelativeLayout) rootView, buttonDone, cardView,
          contDaySelection, daysText, textTitle, viewDayPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
