/*
 * Binds the fragment_age layout. inflate creates the tree from the layout resource and hands its
 * RelativeLayout root to bind. bind finds ten child views by id: six CardViews, three TextViews
 * and one LinearLayout. A binding is built only when every lookup succeeds; otherwise bind throws
 * a NullPointerException naming the first id it could not find.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

/**
 * Fields are final and set only by the private constructor, so a binding keeps pointing at the
 * views of the tree it was built from.
 */
public final class FragmentAgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonAddChild;

  @NonNull
  public final TextView buttonAddChildText;

  @NonNull
  public final CardView buttonDelete;

  @NonNull
  public final CardView buttonDone;

  @NonNull
  public final CardView buttonNext;

  @NonNull
  public final CardView buttonPrevious;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contBirthdaySelectors;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textTitle;

  /**
   * Six parameters are CardViews, so their order here and in bind's call must agree; the compiler
   * cannot catch a swap among them.
   */
  private FragmentAgeBinding(@NonNull RelativeLayout rootView, @NonNull CardView buttonAddChild,
      @NonNull TextView buttonAddChildText, @NonNull CardView buttonDelete,
      @NonNull CardView buttonDone, @NonNull CardView buttonNext, @NonNull CardView buttonPrevious,
      @NonNull CardView cardView, @NonNull LinearLayout contBirthdaySelectors,
      @NonNull TextView textError, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonAddChild = buttonAddChild;
    this.buttonAddChildText = buttonAddChildText;
    this.buttonDelete = buttonDelete;
    this.buttonDone = buttonDone;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.cardView = cardView;
    this.contBirthdaySelectors = contBirthdaySelectors;
    this.textError = textError;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters during inflation. attachToRoot is false
    // so the returned view is the inflated root that bind expects, and addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: in a layout without button_delete, the first two lookups succeed, the third returns
    // null, and the break leaves id at R.id.button_delete, so the message ends with that id's
    // resource name.
    missingId: {
      id = R.id.button_add_child;
      CardView buttonAddChild = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddChild == null) {
        break missingId;
      }

      id = R.id.button_add_child_text;
      TextView buttonAddChildText = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddChildText == null) {
        break missingId;
      }

      id = R.id.button_delete;
      CardView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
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

      // card_view is also a CardView; a view with this id but another class makes the assignment
      // throw ClassCastException rather than reaching the break.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cont_birthday_selectors;
      LinearLayout contBirthdaySelectors = ViewBindings.findChildViewById(rootView, id);
      if (contBirthdaySelectors == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Returned only after all ten views were found; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentAgeBinding((RelativeLayout) rootView, buttonAddChild, buttonAddChildText,
          buttonDelete, buttonDone, buttonNext, buttonPrevious, cardView, contBirthdaySelectors,
          textError, textTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. Only this
    // path, entered through a break, throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
