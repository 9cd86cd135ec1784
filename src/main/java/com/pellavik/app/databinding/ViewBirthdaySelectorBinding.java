/*
 * Binds the view_birthday_selector layout: a LinearLayout root holding three Spinner fields, three
 * underline views and a buttonDelete ImageView alongside contDelete. inflate creates the layout
 * and passes its root to bind. bind resolves the eight children in turn and either builds the
 * binding or throws for the first one that is missing. After construction succeeds, no field is
 * null, and each is final.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class ViewBirthdaySelectorBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind obtains it by casting, not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final RelativeLayout contDelete;

  @NonNull
  public final Spinner spinnerDay;

  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerYear;

  @NonNull
  public final View viewDayUnderline;

  @NonNull
  public final View viewMonthUnderline;

  @NonNull
  public final View viewYearUnderline;

  private ViewBirthdaySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull RelativeLayout contDelete,
      @NonNull Spinner spinnerDay, @NonNull Spinner spinnerMonth, @NonNull Spinner spinnerYear,
      @NonNull View viewDayUnderline, @NonNull View viewMonthUnderline,
      @NonNull View viewYearUnderline) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.contDelete = contDelete;
    this.spinnerDay = spinnerDay;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.viewDayUnderline = viewDayUnderline;
    this.viewMonthUnderline = viewMonthUnderline;
    this.viewYearUnderline = viewYearUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBirthdaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given, so the root is inflated without parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBirthdaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToRoot stays false so the
    // inflated root, not the parent, comes back and reaches bind.
    View root = inflater.inflate(R.layout.view_birthday_selector, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException, so
    // callers must pass a real parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBirthdaySelectorBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // The lookup order fixes which id is reported. For example, if spinner_day and spinner_month
    // are present but spinner_year is absent, the break after the spinner_year lookup fires, the
    // underline checks never run, and the message names spinner_year.
    missingId: {
      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.cont_delete;
      RelativeLayout contDelete = ViewBindings.findChildViewById(rootView, id);
      if (contDelete == null) {
        break missingId;
      }

      id = R.id.spinner_day;
      Spinner spinnerDay = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDay == null) {
        break missingId;
      }

      id = R.id.spinner_month;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinner_year;
      Spinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.view_day_underline;
      View viewDayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewDayUnderline == null) {
        break missingId;
      }

      id = R.id.view_month_underline;
      View viewMonthUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthUnderline == null) {
        break missingId;
      }

      id = R.id.view_year_underline;
      View viewYearUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewYearUnderline == null) {
        break missingId;
      }

      // All eight required views were found. The cast throws ClassCastException if the bound view
      // is not a LinearLayout.
      return new ViewBirthdaySelectorBinding((LinearLayout) rootView, buttonDelete, contDelete,
          spinnerDay, spinnerMonth, spinnerYear, viewDayUnderline, viewMonthUnderline,
          viewYearUnderline);
    }
    // Only a break reaches this line; id still holds the failed lookup, and its resource name goes
    // into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
