/*
 * Binds the activity_settings layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up 28 child views by id, one after another, and
 * hands them with the CoordinatorLayout root to the private constructor. bind is the only caller
 * of that constructor and returns only after every lookup has found a view, so each public field
 * of a returned binding refers to a view in that tree. The first lookup that fails stops bind with
 * a NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

/**
 * The fields are final and set only in the constructor, so a binding keeps referring to the views
 * of the tree it was built from; each inflate call builds a new tree and a new binding.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; callers reach it through getRoot, which returns it
   * with that type rather than plain View, and the cast in bind fixes that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Cards and their labels come in pairs, buttonAddChild with buttonAddChildText and buttonAddPlz
   * with buttonAddPlzText, and bind finds each label by its own id from rootView rather than
   * through its card.
   */
  @NonNull
  public final CardView buttonAddChild;

  @NonNull
  public final TextView buttonAddChildText;

  @NonNull
  public final CardView buttonAddPlz;

  @NonNull
  public final TextView buttonAddPlzText;

  /**
   * The RelativeLayout rows buttonBaseLanguage, buttonLanguage, buttonPushMessage and
   * buttonRemainder each have a matching ...Text TextView field, also looked up separately from
   * rootView.
   */
  @NonNull
  public final RelativeLayout buttonBaseLanguage;

  @NonNull
  public final TextView buttonBaseLanguageText;

  @NonNull
  public final RelativeLayout buttonLanguage;

  @NonNull
  public final TextView buttonLanguageText;

  @NonNull
  public final RelativeLayout buttonPushMessage;

  @NonNull
  public final TextView buttonPushMessageText;

  @NonNull
  public final RelativeLayout buttonRemainder;

  @NonNull
  public final TextView buttonRemainderText;

  /**
   * bind assigns each lookup to exactly these types, LinearLayout for contBirthdayList and
   * RelativeLayout for contBirthdays. Changing a container's class in the layout therefore also
   * needs its field type changed here, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout contBirthdayList;

  @NonNull
  public final RelativeLayout contBirthdays;

  @NonNull
  public final RelativeLayout contDialog;

  @NonNull
  public final FrameLayout contFragment;

  @NonNull
  public final LinearLayout contGeneral;

  @NonNull
  public final LinearLayout contMessages;

  @NonNull
  public final LinearLayout contPlzList;

  @NonNull
  public final RelativeLayout contPlzs;

  @NonNull
  public final TextView textBaseLanguage;

  @NonNull
  public final TextView textLanguage;

  @NonNull
  public final TextView textPushMessage;

  @NonNull
  public final TextView textRemainder;

  @NonNull
  public final TextView textTitleBirthdays;

  @NonNull
  public final TextView textTitleGeneral;

  @NonNull
  public final TextView textTitleMessages;

  @NonNull
  public final TextView textTitlePlzs;

  /**
   * Called only from bind, with every argument already checked non-null. Many parameters share a
   * type, so the argument order in bind's call must match this list exactly; a swap would still
   * compile but would bind the wrong view.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView buttonAddChild, @NonNull TextView buttonAddChildText,
      @NonNull CardView buttonAddPlz, @NonNull TextView buttonAddPlzText,
      @NonNull RelativeLayout buttonBaseLanguage, @NonNull TextView buttonBaseLanguageText,
      @NonNull RelativeLayout buttonLanguage, @NonNull TextView buttonLanguageText,
      @NonNull RelativeLayout buttonPushMessage, @NonNull TextView buttonPushMessageText,
      @NonNull RelativeLayout buttonRemainder, @NonNull TextView buttonRemainderText,
      @NonNull LinearLayout contBirthdayList, @NonNull RelativeLayout contBirthdays,
      @NonNull RelativeLayout contDialog, @NonNull FrameLayout contFragment,
      @NonNull LinearLayout contGeneral, @NonNull LinearLayout contMessages,
      @NonNull LinearLayout contPlzList, @NonNull RelativeLayout contPlzs,
      @NonNull TextView textBaseLanguage, @NonNull TextView textLanguage,
      @NonNull TextView textPushMessage, @NonNull TextView textRemainder,
      @NonNull TextView textTitleBirthdays, @NonNull TextView textTitleGeneral,
      @NonNull TextView textTitleMessages, @NonNull TextView textTitlePlzs) {
    this.rootView = rootView;
    this.buttonAddChild = buttonAddChild;
    this.buttonAddChildText = buttonAddChildText;
    this.buttonAddPlz = buttonAddPlz;
    this.buttonAddPlzText = buttonAddPlzText;
    this.buttonBaseLanguage = buttonBaseLanguage;
    this.buttonBaseLanguageText = buttonBaseLanguageText;
    this.buttonLanguage = buttonLanguage;
    this.buttonLanguageText = buttonLanguageText;
    this.buttonPushMessage = buttonPushMessage;
    this.buttonPushMessageText = buttonPushMessageText;
    this.buttonRemainder = buttonRemainder;
    this.buttonRemainderText = buttonRemainderText;
    this.contBirthdayList = contBirthdayList;
    this.contBirthdays = contBirthdays;
    this.contDialog = contDialog;
    this.contFragment = contFragment;
    this.contGeneral = contGeneral;
    this.contMessages = contMessages;
    this.contPlzList = contPlzList;
    this.contPlzs = contPlzs;
    this.textBaseLanguage = textBaseLanguage;
    this.textLanguage = textLanguage;
    this.textPushMessage = textPushMessage;
    this.textRemainder = textRemainder;
    this.textTitleBirthdays = textTitleBirthdays;
    this.textTitleGeneral = textTitleGeneral;
    this.textTitleMessages = textTitleMessages;
    this.textTitlePlzs = textTitlePlzs;
  }

  /**
   * Returns the same root on every call: the view that inflate produced and bind was given.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to derive layout parameters from, and the root stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. LayoutInflater returns the parent
    // instead of the inflated view when attaching, but bind needs the inflated root; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done separately with addView. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all 28 ids. The root itself must be a CoordinatorLayout, or
   * the final cast throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id just tried; setting
    // it after the lookup would report the previous view instead.
    missingId: {
      id = R.id.button_add_child;
      // findChildViewById searches the children of rootView, so an id placed on rootView itself
      // counts as absent. The generic result is cast to CardView at this assignment, so a view of
      // another class with this id throws ClassCastException here rather than reaching the break.
      CardView buttonAddChild = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddChild == null) {
        break missingId;
      }

      id = R.id.button_add_child_text;
      TextView buttonAddChildText = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddChildText == null) {
        break missingId;
      }

      id = R.id.button_add_plz;
      CardView buttonAddPlz = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPlz == null) {
        break missingId;
      }

      id = R.id.button_add_plz_text;
      TextView buttonAddPlzText = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPlzText == null) {
        break missingId;
      }

      id = R.id.button_base_language;
      RelativeLayout buttonBaseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (buttonBaseLanguage == null) {
        break missingId;
      }

      id = R.id.button_base_language_text;
      TextView buttonBaseLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (buttonBaseLanguageText == null) {
        break missingId;
      }

      id = R.id.button_language;
      RelativeLayout buttonLanguage = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguage == null) {
        break missingId;
      }

      id = R.id.button_language_text;
      TextView buttonLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageText == null) {
        break missingId;
      }

      id = R.id.button_push_message;
      RelativeLayout buttonPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushMessage == null) {
        break missingId;
      }

      id = R.id.button_push_message_text;
      TextView buttonPushMessageText = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushMessageText == null) {
        break missingId;
      }

      id = R.id.button_remainder;
      RelativeLayout buttonRemainder = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemainder == null) {
        break missingId;
      }

      id = R.id.button_remainder_text;
      TextView buttonRemainderText = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemainderText == null) {
        break missingId;
      }

      id = R.id.cont_birthday_list;
      LinearLayout contBirthdayList = ViewBindings.findChildViewById(rootView, id);
      if (contBirthdayList == null) {
        break missingId;
      }

      id = R.id.cont_birthdays;
      RelativeLayout contBirthdays = ViewBindings.findChildViewById(rootView, id);
      if (contBirthdays == null) {
        break missingId;
      }

      id = R.id.cont_dialog;
      RelativeLayout contDialog = ViewBindings.findChildViewById(rootView, id);
      if (contDialog == null) {
        break missingId;
      }

      // Example: if the layout lacks cont_fragment, the fifteen lookups before it succeed, this
      // one returns null, and the break leaves id at R.id.cont_fragment.
      id = R.id.cont_fragment;
      FrameLayout contFragment = ViewBindings.findChildViewById(rootView, id);
      if (contFragment == null) {
        break missingId;
      }

      id = R.id.cont_general;
      LinearLayout contGeneral = ViewBindings.findChildViewById(rootView, id);
      if (contGeneral == null) {
        break missingId;
      }

      id = R.id.cont_messages;
      LinearLayout contMessages = ViewBindings.findChildViewById(rootView, id);
      if (contMessages == null) {
        break missingId;
      }

      id = R.id.cont_plz_list;
      LinearLayout contPlzList = ViewBindings.findChildViewById(rootView, id);
      if (contPlzList == null) {
        break missingId;
      }

      id = R.id.cont_plzs;
      RelativeLayout contPlzs = ViewBindings.findChildViewById(rootView, id);
      if (contPlzs == null) {
        break missingId;
      }

      id = R.id.text_base_language;
      TextView textBaseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textBaseLanguage == null) {
        break missingId;
      }

      id = R.id.text_language;
      TextView textLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textLanguage == null) {
        break missingId;
      }

      id = R.id.text_push_message;
      TextView textPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPushMessage == null) {
        break missingId;
      }

      id = R.id.text_remainder;
      TextView textRemainder = ViewBindings.findChildViewById(rootView, id);
      if (textRemainder == null) {
        break missingId;
      }

      id = R.id.text_title_birthdays;
      TextView textTitleBirthdays = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBirthdays == null) {
        break missingId;
      }

      id = R.id.text_title_general;
      TextView textTitleGeneral = ViewBindings.findChildViewById(rootView, id);
      if (textTitleGeneral == null) {
        break missingId;
      }

      id = R.id.text_title_messages;
      TextView textTitleMessages = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMessages == null) {
        break missingId;
      }

      // Last of the 28 lookups; control reaches the return below only when this one succeeds too.
      id = R.id.text_title_plzs;
      TextView textTitlePlzs = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePlzs == null) {
        break missingId;
      }

      // The cast runs only after all lookups, so a root of another type passes every id check
      // before failing here.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, buttonAddChild,
          buttonAddChildText, buttonAddPlz, buttonAddPlzText, buttonBaseLanguage,
          buttonBaseLanguageText, buttonLanguage, buttonLanguageText, buttonPushMessage,
          buttonPushMessageText, buttonRemainder, buttonRemainderText, contBirthdayList,
          contBirthdays, contDialog, contFragment, contGeneral, contMessages, contPlzList, contPlzs,
          textBaseLanguage, textLanguage, textPushMessage, textRemainder, textTitleBirthdays,
          textTitleGeneral, textTitleMessages, textTitlePlzs);
    }
    // Converts the int id into its package:type/entry name, e.g. "com.pellavik.app:id/cont_dialog",
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, never after the return. An absent view surfaces as
    // NullPointerException, while a view of the wrong class surfaces earlier as
    // ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
