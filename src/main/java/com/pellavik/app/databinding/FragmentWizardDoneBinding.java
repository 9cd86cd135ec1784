/*
 * Holds typed references into the wizard's final screen: a RelativeLayout root carrying the done
 * and notification cards with their texts, plus a further card and a title. inflate builds the
 * tree from R.layout.fragment_wizard_done and passes it to bind, and bind may also be called
 * directly on a tree inflated elsewhere. All eleven child views are required. bind resolves them
 * in a fixed order and calls the private constructor only after the last one is found, so no
 * public field is ever null.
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
 * View binding for the fragment_wizard_done layout.
 * Has basic binding methods {@link #inflate} and {@link #bind}.
 */
public final class FragmentWizardDoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the incoming view, so the layout root must be
   * a RelativeLayout or bind throws ClassCastException.
   */
  @NotNull
  private final RelativeLayout rootView;

  /**
   * CardView containers and their TextView labels are held as separate fields; for example,
   * buttonDone and doneButton refer to different views with different ids.
   */
  @NotNull
  public final CardView buttonDone;

  @NotNull
  public final CardView buttonNotification;

  @NotNull
  public final CardView cardView;

  @NotNull
  public final TextView doneButton;

  @NotNull
  public final TextView notificationButton;

  @NotNull
  public final CardView notificationsCardView;

  @NotNull
  public final TextView textDoneDescription;

  @NotNull
  public final TextView textDoneDescriptionStart;

  @NotNull
  public final TextView textNotificationsDescription;

  @NotNull
  public final TextView textNotificationsTitle;

  @NotNull
  public final TextView textTitle;

  private FragmentWizardDoneBinding(@NotNull RelativeLayout rootView,
      @NotNull CardView buttonDone, @NotNull CardView buttonNotification,
      @NotNull CardView cardView, @NotNull TextView doneButton,
      @NotNull TextView notificationButton, @NotNull CardView notificationsCardView,
      @NotNull TextView textDoneDescription, @NotNull TextView textDoneDescriptionStart,
      @NotNull TextView textNotificationsDescription, @NotNull TextView textNotificationsTitle,
      @NotNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonNotification = buttonNotification;
    this.cardView = cardView;
    this.doneButton = doneButton;
    this.notificationButton = notificationButton;
    this.notificationsCardView = notificationsCardView;
    this.textDoneDescription = textDoneDescription;
    this.textDoneDescriptionStart = textDoneDescriptionStart;
    this.textNotificationsDescription = textNotificationsDescription;
    this.textNotificationsTitle = textNotificationsTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NotNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentWizardDoneBinding inflate(@NotNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and the caller is responsible for
    // placing getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentWizardDoneBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself, not parent; here parent
    // only supplies layout params. When attachToParent is true the root is added explicitly, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_wizard_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentWizardDoneBinding bind(@NotNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Setting id before every lookup keeps it equal to the last id tried, and a null result breaks
    // to the code after the block, which turns that id into a resource name. For example, if
    // text_done_description is absent, seven lookups run and the exception names
    // text_done_description.
    missingId: {
      id = R.id.button_done;
      CardView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_notification;
      CardView buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.notification_button;
      TextView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.notifications_card_view;
      CardView notificationsCardView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCardView == null) {
        break missingId;
      }

      id = R.id.text_done_description;
      TextView textDoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDoneDescription == null) {
        break missingId;
      }

      id = R.id.text_done_description_start;
      TextView textDoneDescriptionStart = ViewBindings.findChildViewById(rootView, id);
      if (textDoneDescriptionStart == null) {
        break missingId;
      }

      id = R.id.text_notifications_description;
      TextView textNotificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationsDescription == null) {
        break missingId;
      }

      id = R.id.text_notifications_title;
      TextView textNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned views, which is what makes every field
      // non-null.
      return new FragmentWizardDoneBinding((RelativeLayout) rootView, buttonDone, buttonNotification,
          cardView, doneButton, notificationButton, notificationsCardView, textDoneDescription,
          textDoneDescriptionStart, textNotificationsDescription, textNotificationsTitle,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
