/*
 * Inflates or wraps the feedback layout and holds typed references to its ten required children,
 * including the send button, a progress bar, three text input containers and their edit fields.
 * Both inflate overloads end in bind, which resolves every child by id in a fixed order and calls
 * the private constructor only once all of them exist. Fields are assigned once, so a binding
 * stays tied to the single view tree it was built from, and inflating again yields new views and a
 * new binding.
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

import com.google.android.material.textfield.TextInputLayout;
import com.pellavik.app.R;
import com.pellavik.app.widgets.FixedEditText;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonSend;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputLayout contMail;

  @NonNull
  public final TextInputLayout contMessage;

  @NonNull
  public final TextInputLayout contSubject;

  @NonNull
  public final ProgressBar loadIndicatorSend;

  /**
   * Declared as FixedEditText, so the element under text_mail must be that type; any other
   * EditText there compiles but fails with ClassCastException during bind.
   */
  @NonNull
  public final FixedEditText textMail;

  @NonNull
  public final FixedEditText textMessage;

  @NonNull
  public final FixedEditText textSubject;

  @NonNull
  public final TextView textTitle;

  private ActivityFeedbackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonSend, @NonNull CardView cardView, @NonNull TextInputLayout contMail,
      @NonNull TextInputLayout contMessage, @NonNull TextInputLayout contSubject,
      @NonNull ProgressBar loadIndicatorSend, @NonNull FixedEditText textMail,
      @NonNull FixedEditText textMessage, @NonNull FixedEditText textSubject,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.cardView = cardView;
    this.contMail = contMail;
    this.contMessage = contMessage;
    this.contSubject = contSubject;
    this.loadIndicatorSend = loadIndicatorSend;
    this.textMail = textMail;
    this.textMessage = textMessage;
    this.textSubject = textSubject;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are generated and nothing is attached; the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so layout params come from it, but false defers attachment to the
    // addView below, after inflation has finished.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here, before any child lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every step stores its id before searching, so a break leaves id on the missing view; because
    // steps run top to bottom, a layout lacking both card_view and text_title reports only
    // card_view.
    missingId: {
      id = R.id.button_send;
      TextView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cont_mail;
      TextInputLayout contMail = ViewBindings.findChildViewById(rootView, id);
      if (contMail == null) {
        break missingId;
      }

      id = R.id.cont_message;
      TextInputLayout contMessage = ViewBindings.findChildViewById(rootView, id);
      if (contMessage == null) {
        break missingId;
      }

      id = R.id.cont_subject;
      TextInputLayout contSubject = ViewBindings.findChildViewById(rootView, id);
      if (contSubject == null) {
        break missingId;
      }

      id = R.id.load_indicator_send;
      ProgressBar loadIndicatorSend = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicatorSend == null) {
        break missingId;
      }

      id = R.id.text_mail;
      FixedEditText textMail = ViewBindings.findChildViewById(rootView, id);
      if (textMail == null) {
        break missingId;
      }

      id = R.id.text_message;
      FixedEditText textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_subject;
      FixedEditText textSubject = ViewBindings.findChildViewById(rootView, id);
      if (textSubject == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Built only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a CoordinatorLayout.
      return new ActivityFeedbackBinding((CoordinatorLayout) rootView, buttonSend, cardView,
          contMail, contMessage, contSubject, loadIndicatorSend, textMail, textMessage,
          textSubject, textTitle);
    }
    // Converts the numeric id to its full resource name for the message; this local reuses the
    // label's name, which Java allows because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
