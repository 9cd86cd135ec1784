/*
 * Wraps the imprint layout and exposes its CoordinatorLayout root plus thirteen required children:
 * two LinearLayouts and eleven TextViews. Instances come only from bind, either called directly on
 * an existing view or through the inflate overloads, which inflate first and then bind. bind looks
 * up each child by id in the order the fields are declared and throws for the first one absent, so
 * a returned binding never holds a null reference.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ActivityImprintBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contDeveloper;

  @NonNull
  public final TextView contDeveloperAddress;

  @NonNull
  public final TextView contDeveloperTitle;

  @NonNull
  public final LinearLayout contPublisher;

  @NonNull
  public final TextView contPublisherAddress;

  @NonNull
  public final TextView contPublisherTitle;

  /**
   * The developer entries have mail, phone and web views, while the publisher entries have only
   * mail and web; each field here needs a matching lookup in bind and a constructor parameter in
   * the same position.
   */
  @NonNull
  public final TextView textDeveloperMail;

  @NonNull
  public final TextView textDeveloperPhone;

  @NonNull
  public final TextView textDeveloperWeb;

  @NonNull
  public final TextView textPublisherMail;

  @NonNull
  public final TextView textPublisherWeb;

  @NonNull
  public final TextView textTitleDeveloper;

  @NonNull
  public final TextView textTitlePublisher;

  /**
   * Private so every instance passes through bind's null checks; eleven parameters share the
   * TextView type, so swapping two arguments at the call in bind would compile and silently wire
   * the wrong views.
   */
  private ActivityImprintBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contDeveloper, @NonNull TextView contDeveloperAddress,
      @NonNull TextView contDeveloperTitle, @NonNull LinearLayout contPublisher,
      @NonNull TextView contPublisherAddress, @NonNull TextView contPublisherTitle,
      @NonNull TextView textDeveloperMail, @NonNull TextView textDeveloperPhone,
      @NonNull TextView textDeveloperWeb, @NonNull TextView textPublisherMail,
      @NonNull TextView textPublisherWeb, @NonNull TextView textTitleDeveloper,
      @NonNull TextView textTitlePublisher) {
    this.rootView = rootView;
    this.contDeveloper = contDeveloper;
    this.contDeveloperAddress = contDeveloperAddress;
    this.contDeveloperTitle = contDeveloperTitle;
    this.contPublisher = contPublisher;
    this.contPublisherAddress = contPublisherAddress;
    this.contPublisherTitle = contPublisherTitle;
    this.textDeveloperMail = textDeveloperMail;
    this.textDeveloperPhone = textDeveloperPhone;
    this.textDeveloperWeb = textDeveloperWeb;
    this.textPublisherMail = textPublisherMail;
    this.textPublisherWeb = textPublisherWeb;
    this.textTitleDeveloper = textTitleDeveloper;
    this.textTitlePublisher = textTitlePublisher;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that was inflated or handed to bind, so its children are exactly the
    // views held in the fields.
    return rootView;
  }

  @NonNull
  public static ActivityImprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and the caller adds the root wherever
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned object
    // the inflated view itself; with true, the inflater would return the parent instead and bind
    // would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_imprint, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImprintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order and stop at the first miss; if cont_publisher and
    // text_developer_web are both missing, cont_developer through cont_developer_title succeed,
    // cont_publisher fails and text_developer_web is never checked.
    missingId: {
      id = R.id.cont_developer;
      LinearLayout contDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (contDeveloper == null) {
        break missingId;
      }

      id = R.id.cont_developer_address;
      TextView contDeveloperAddress = ViewBindings.findChildViewById(rootView, id);
      if (contDeveloperAddress == null) {
        break missingId;
      }

      id = R.id.cont_developer_title;
      TextView contDeveloperTitle = ViewBindings.findChildViewById(rootView, id);
      if (contDeveloperTitle == null) {
        break missingId;
      }

      id = R.id.cont_publisher;
      LinearLayout contPublisher = ViewBindings.findChildViewById(rootView, id);
      if (contPublisher == null) {
        break missingId;
      }

      id = R.id.cont_publisher_address;
      TextView contPublisherAddress = ViewBindings.findChildViewById(rootView, id);
      if (contPublisherAddress == null) {
        break missingId;
      }

      id = R.id.cont_publisher_title;
      TextView contPublisherTitle = ViewBindings.findChildViewById(rootView, id);
      if (contPublisherTitle == null) {
        break missingId;
      }

      id = R.id.text_developer_mail;
      TextView textDeveloperMail = ViewBindings.findChildViewById(rootView, id);
      if (textDeveloperMail == null) {
        break missingId;
      }

      id = R.id.text_developer_phone;
      TextView textDeveloperPhone = ViewBindings.findChildViewById(rootView, id);
      if (textDeveloperPhone == null) {
        break missingId;
      }

      id = R.id.text_developer_web;
      TextView textDeveloperWeb = ViewBindings.findChildViewById(rootView, id);
      if (textDeveloperWeb == null) {
        break missingId;
      }

      id = R.id.text_publisher_mail;
      TextView textPublisherMail = ViewBindings.findChildViewById(rootView, id);
      if (textPublisherMail == null) {
        break missingId;
      }

      id = R.id.text_publisher_web;
      TextView textPublisherWeb = ViewBindings.findChildViewById(rootView, id);
      if (textPublisherWeb == null) {
        break missingId;
      }

      id = R.id.text_title_developer;
      TextView textTitleDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDeveloper == null) {
        break missingId;
      }

      id = R.id.text_title_publisher;
      TextView textTitlePublisher = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePublisher == null) {
        break missingId;
      }

      // Every local here has passed its null check; the root cast throws ClassCastException when
      // the layout's top element is not a CoordinatorLayout.
      return new ActivityImprintBinding((CoordinatorLayout) rootView, contDeveloper,
          contDeveloperAddress, contDeveloperTitle, contPublisher, contPublisherAddress,
          contPublisherTitle, textDeveloperMail, textDeveloperPhone, textDeveloperWeb,
          textPublisherMail, textPublisherWeb, textTitleDeveloper, textTitlePublisher);
    }
    // Resolving the name uses the root's Resources, and the thrown NullPointerException carries
    // that name so the absent view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
