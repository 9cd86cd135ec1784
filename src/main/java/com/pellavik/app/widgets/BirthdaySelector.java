/*
 * A LinearLayout with day, month and year spinners for one birthday, filled from arrays the caller
 * supplies, plus a delete control whose click and visibility the caller sets. Calls must come in
 * order: setDropDownData, optionally setCurrentPositions, then initSpinner, which builds the
 * adapters and selects the stored positions. saveCurrentPositions copies the live selections back
 * into those fields, so a later initSpinner restores them. The getters read the spinners' live
 * positions, and the error setters recolor the underline below one spinner.
 */
package com.pellavik.app.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.pellavik.app.R;
import com.pellavik.app.databinding.ViewBirthdaySelectorBinding;
import com.pellavik.app.ui.age.HintArrayAdapter;

/**
 * Day, month and year spinners for one birthday, with a delete control. Index 0 of each spinner
 * is the hint. Days and years show row 1 of their data and report row 0.
 */
public class BirthdaySelector extends LinearLayout {
    private final ViewBirthdaySelectorBinding binding;
    /**
     * Row 0 and row 1 must be the same length, since a position chosen in row 1 indexes row 0.
     */
    private String[][] days;
    private String[] months;
    private String[][] years;
    // Applied by initSpinner; set by setCurrentPositions or saveCurrentPositions.
    private int dayPosition;
    private int monthPosition;
    private int yearPosition;

    public BirthdaySelector(Context context) {
        super(context);
        binding = ViewBirthdaySelectorBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setDropDownData(String[][] days, String[] months, String[][] years) {
        this.days = days;
        this.months = months;
        this.years = years;
    }

    public void setCurrentPositions(int day, int month, int year) {
        dayPosition = day;
        monthPosition = month;
        yearPosition = year;
    }

    public void initSpinner() {
        // Throws NullPointerException if setDropDownData has not supplied the arrays yet.
        binding.spinnerDay.setAdapter(new HintArrayAdapter(getContext(), R.layout.view_spinner_default, days[1]));
        binding.spinnerMonth.setAdapter(new HintArrayAdapter(getContext(), R.layout.view_spinner_default, months));
        binding.spinnerYear.setAdapter(new HintArrayAdapter(getContext(), R.layout.view_spinner_default, years[1]));
        // Selections come after the adapters, since a spinner cannot select a row before it has an
        // adapter.
        binding.spinnerDay.setSelection(dayPosition);
        binding.spinnerMonth.setSelection(monthPosition);
        binding.spinnerYear.setSelection(yearPosition);
    }

    public void saveCurrentPositions() {
        // Reads positions, not values, so the same data arrays must be given again before the next
        // initSpinner.
        setCurrentPositions(binding.spinnerDay.getSelectedItemPosition(),
                binding.spinnerMonth.getSelectedItemPosition(),
                binding.spinnerYear.getSelectedItemPosition());
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        binding.contDelete.setOnClickListener(listener);
    }

    public void showDeleteButton(boolean show) {
        binding.contDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getSelectedDay() {
        // While the hint is selected this returns days[0][0].
        return days[0][binding.spinnerDay.getSelectedItemPosition()];
    }

    public int getSelectedMonth() {
        // A position, not a value: the hint gives 0 and the first month after it gives 1.
        return binding.spinnerMonth.getSelectedItemPosition();
    }

    public String getSelectedYear() {
        return years[0][binding.spinnerYear.getSelectedItemPosition()];
    }

    public void setDayError(boolean error) {
        setError(binding.viewDayUnderline, error);
    }

    public void setMonthError(boolean error) {
        setError(binding.viewMonthUnderline, error);
    }

    public void setYearError(boolean error) {
        setError(binding.viewYearUnderline, error);
    }

    private void setError(View underline, boolean error) {
        // The error color while the field is invalid, otherwise the normal separator color.
        underline.setBackgroundColor(ContextCompat.getColor(getContext(),
                error ? R.color.colorError : R.color.colorWizardSeparator));
    }
}
