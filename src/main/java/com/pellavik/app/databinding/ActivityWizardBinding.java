/*
 * Binds the activity_wizard layout to typed fields for 13 views under a RelativeLayout root: five
 * RelativeLayout cont fields, five ImageView image fields, the LinearLayout contStepIcons, the
 * FrameLayout content and the TextView textTitle. inflate builds the tree from the layout resource
 * and passes its root to bind. bind looks up every view by id in a fixed order and builds the
 * binding only after all are found. The first absent id ends bind with a NullPointerException
 * carrying that id's resource name.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

/**
 * Instances come only from bind through the private constructor, so every public field refers to a
 * view found in the bound tree.
 */
public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contIconAge;

  @NonNull
  public final RelativeLayout contIconCity;

  @NonNull
  public final RelativeLayout contIconDone;

  @NonNull
  public final RelativeLayout contIconLanguage;

  @NonNull
  public final RelativeLayout contIconStart;

  @NonNull
  public final LinearLayout contStepIcons;

  /**
   * The FrameLayout type is enforced at the assignment in bind; if the view with this id is
   * another class, bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView imageIconAge;

  @NonNull
  public final ImageView imageIconCity;

  @NonNull
  public final ImageView imageIconDone;

  @NonNull
  public final ImageView imageIconLanguage;

  @NonNull
  public final ImageView imageIconStart;

  @NonNull
  public final TextView textTitle;

  /**
   * Arguments are positional, and the five RelativeLayout and five ImageView parameters share
   * types. bind's call must therefore list them in this exact order; a swap would still compile.
   */
  private ActivityWizardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contIconAge, @NonNull RelativeLayout contIconCity,
      @NonNull RelativeLayout contIconDone, @NonNull RelativeLayout contIconLanguage,
      @NonNull RelativeLayout contIconStart, @NonNull LinearLayout contStepIcons,
      @NonNull FrameLayout content, @NonNull ImageView imageIconAge,
      @NonNull ImageView imageIconCity, @NonNull ImageView imageIconDone,
      @NonNull ImageView imageIconLanguage, @NonNull ImageView imageIconStart,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.contIconAge = contIconAge;
    this.contIconCity = contIconCity;
    this.contIconDone = contIconDone;
    this.contIconLanguage = contIconLanguage;
    this.contIconStart = contIconStart;
    this.contStepIcons = contStepIcons;
    this.content = content;
    this.imageIconAge = imageIconAge;
    this.imageIconCity = imageIconCity;
    this.imageIconDone = imageIconDone;
    this.imageIconLanguage = imageIconLanguage;
    this.imageIconStart = imageIconStart;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root rather than parent.
    // Attaching is done separately with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // When several views are absent, only the earliest in this sequence is reported. Example: with
    // both cont_icon_city and text_title absent, the lookup for cont_icon_city fails first, so the
    // error names cont_icon_city.
    missingId: {
      id = R.id.cont_icon_age;
      RelativeLayout contIconAge = ViewBindings.findChildViewById(rootView, id);
      if (contIconAge == null) {
        break missingId;
      }

      id = R.id.cont_icon_city;
      RelativeLayout contIconCity = ViewBindings.findChildViewById(rootView, id);
      if (contIconCity == null) {
        break missingId;
      }

      id = R.id.cont_icon_done;
      RelativeLayout contIconDone = ViewBindings.findChildViewById(rootView, id);
      if (contIconDone == null) {
        break missingId;
      }

      id = R.id.cont_icon_language;
      RelativeLayout contIconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (contIconLanguage == null) {
        break missingId;
      }

      id = R.id.cont_icon_start;
      RelativeLayout contIconStart = ViewBindings.findChildViewById(rootView, id);
      if (contIconStart == null) {
        break missingId;
      }

      id = R.id.cont_step_icons;
      LinearLayout contStepIcons = ViewBindings.findChildViewById(rootView, id);
      if (contStepIcons == null) {
        break missingId;
      }

      // This is the app's own R.id.content from com.pellavik.app.R. It is looked up like the other
      // ids.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // findChildViewById searches the children of rootView, so an image id set on rootView itself
      // is not found and counts as absent.
      id = R.id.image_icon_age;
      ImageView imageIconAge = ViewBindings.findChildViewById(rootView, id);
      if (imageIconAge == null) {
        break missingId;
      }

      id = R.id.image_icon_city;
      ImageView imageIconCity = ViewBindings.findChildViewById(rootView, id);
      if (imageIconCity == null) {
        break missingId;
      }

      id = R.id.image_icon_done;
      ImageView imageIconDone = ViewBindings.findChildViewById(rootView, id);
      if (imageIconDone == null) {
        break missingId;
      }

      id = R.id.image_icon_language;
      ImageView imageIconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imageIconLanguage == null) {
        break missingId;
      }

      id = R.id.image_icon_start;
      ImageView imageIconStart = ViewBindings.findChildViewById(rootView, id);
      if (imageIconStart == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned views. The RelativeLayout cast on the root is
      // the last check and throws ClassCastException for any other root type.
      return new ActivityWizardBinding((RelativeLayout) rootView, contIconAge, contIconCity,
          contIconDone, contIconLanguage, contIconStart, contStepIcons, content, imageIconAge,
          imageIconCity, imageIconDone, imageIconLanguage, imageIconStart, textTitle);
    }
    // For example, a missing image_icon_city yields "com.pellavik.app:id/image_icon_city" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name from getResourceName, and it is thrown
    // only on the break path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
