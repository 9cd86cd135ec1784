/*
 * Binds the view_spinner_language layout, which is a lone TextView, letting the language spinner
 * inflate an item and set its text through text1. Both inflate overloads end in bind, which only
 * checks and casts the root.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavik.app.R;

public final class ViewSpinnerLanguageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, since the root TextView is the whole layout.
   */
  @NonNull
  public final TextView text1;

  private ViewSpinnerLanguageBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the TextView itself; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_spinner_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpinnerLanguageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type fails here with a ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ViewSpinnerLanguageBinding((TextView) rootView, text1);
  }
}
