/*
 * Inflates the view_settings_plz layout and resolves its views once, giving callers the clickable
 * row, its delete image and its title text as final fields. Both inflate overloads end in bind,
 * which looks each child up and throws as soon as one is missing from the layout.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ViewSettingsPlzBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; the root RelativeLayout serves as the row's click target.
   */
  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final TextView textTitle;

  private ViewSettingsPlzBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout button,
      @NonNull ImageView buttonDelete, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.button = button;
    this.buttonDelete = buttonDelete;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsPlzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsPlzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the row root; with attachToParent true the parent
    // must be non-null, since it receives the row here.
    View root = inflater.inflate(R.layout.view_settings_plz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsPlzBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is recorded before its lookup, so a break out of this block leaves id pointing at
    // the missing child.
    missingId: {
      RelativeLayout button = (RelativeLayout) rootView;

      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewSettingsPlzBinding((RelativeLayout) rootView, button, buttonDelete,
          textTitle);
    }
    // The resource name of the missing id makes the exception identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
