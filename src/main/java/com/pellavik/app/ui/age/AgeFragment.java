/*
 * Lets the user enter children's birthdays through a list of BirthdaySelector rows, either as a
 * wizard step or as a settings dialog that edits a single child. The list outlives the view:
 * onActivityCreated creates it once with one row, onStart re-adds every row to the container with
 * fresh drop-down data, and onStop detaches them after saving their positions. Button clicks go to
 * AgePresenter, which validates the selections, stores or sends them and reports back through
 * AgeMvpView. The presenter exists only from onActivityCreated on, and onStart and the click
 * listeners rely on that order.
 */
package com.pellavik.app.ui.age;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.databinding.FragmentAgeBinding;
import com.pellavik.app.ui.settings.SettingsDialogFragmentCallback;
import com.pellavik.app.ui.wizard.WizardNavigationCallback;
import com.pellavik.app.util.Localized;
import com.pellavik.app.widgets.BirthdaySelector;

import java.util.ArrayList;
import java.util.List;

public class AgeFragment extends Fragment implements AgeMvpView {
    /**
     * Wizard mode: dialogCallback stays null, so closeDialog does nothing and the arrow buttons
     * drive navigationCallback.
     */
    public static Fragment getInstance(WizardNavigationCallback navigationCallback) {
        AgeFragment fragment = new AgeFragment();
        fragment.navigationCallback = navigationCallback;
        return fragment;
    }

    /**
     * Dialog mode for one child; selectedChildId -1 means a new child, which gets no delete button
     * and whose prefill resolves to the hint positions.
     */
    public static Fragment getInstance(SettingsDialogFragmentCallback dialogCallback,
                                       int selectedChildId) {
        AgeFragment fragment = new AgeFragment();
        fragment.dialogCallback = dialogCallback;
        fragment.isDialog = true;
        fragment.selectedChildId = selectedChildId;
        return fragment;
    }

    private AgePresenter presenter;
    private WizardNavigationCallback navigationCallback;
    private SettingsDialogFragmentCallback dialogCallback;
    /**
     * Kept across view recreation; it is null only before the first onActivityCreated, which is
     * what limits the initial row to one.
     */
    private List<BirthdaySelector> birthdaySelectorList;
    private boolean isDialog;
    private int selectedChildId;
    private FragmentAgeBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.binding = FragmentAgeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        setLocalized();
        setOnClickListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AgePresenter(getActivity());

        // If fragment is used as dialog for a modified child, we have to show a delete button. But
        // only if there are at least two children left.
        if (isDialog) {
            // Dialog mode edits a single birthday, so wizard navigation and adding rows are hidden
            // and Done takes their place.
            binding.buttonNext.setVisibility(View.GONE);
            binding.buttonPrevious.setVisibility(View.GONE);
            binding.buttonAddChild.setVisibility(View.GONE);
            binding.buttonDone.setVisibility(View.VISIBLE);
            if (selectedChildId != -1 && presenter.canShowDeleteButton()) {
                binding.buttonDelete.setVisibility(View.VISIBLE);
            }
        }

        // Prepopulate selector view
        if (birthdaySelectorList == null) {
            birthdaySelectorList = new ArrayList<>();
            // Not put into the container here because onStart attaches every row in the list, and
            // adding it twice would give the view a second parent.
            addBirthdaySelector(false, isDialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);

        // Add the birthdays from the new layout if there are any
        for (BirthdaySelector birthdaySelector : birthdaySelectorList) {
            // Drop-down data is rebuilt on each start, so the year list follows the current year
            // and strings are fetched again.
            birthdaySelector.setDropDownData(presenter.getDays(), presenter.getMonths(), presenter.getYears());
            birthdaySelector.initSpinner();
            binding.contBirthdaySelectors.addView(birthdaySelector);
        }
        // A single row hides its delete button; with two or more, every row shows it.
        invalidateDeleteButton();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing all child views from the container view before we create them again
        binding.contBirthdaySelectors.removeAllViews();

        // Save the current selection states so that the selectors keep them after a device state
        // change, if the user is inputting his birthday
        for (BirthdaySelector selector : birthdaySelectorList) {
            selector.saveCurrentPositions();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // The presenter is detached first so late callbacks find no view and skip their work
        // instead of touching the now null binding.
        this.binding = null;
    }

    @Override
    public void toggleError(boolean show) {
        if (show) {
            binding.textError.setVisibility(View.VISIBLE);
        } else {
            binding.textError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showApiUpdateFailed() {
        Snackbar.make(binding.getRoot(), R.string.default_submit_error, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void closeDialog() {
        // Null in wizard mode, where a successful update has no dialog to close.
        if (dialogCallback != null) {
            dialogCallback.closeDialog();
        }
    }

    private void setLocalized() {
        binding.textTitle.setText(Localized.getString(R.string.wizard_age_description));
        binding.textError.setText(Localized
                .getString(R.string.wizard_age_error_invalid_date));
        binding.buttonAddChildText.setText(Localized.getString(R.string.wizard_age_add_child));
    }

    private void setOnClickListeners() {
        binding.buttonAddChild.setOnClickListener(view -> {
            addBirthdaySelector(true, false);
            invalidateDeleteButton();
        });
        binding.buttonDone.setOnClickListener(view -> {
            // Dialog mode never adds rows, so the list holds only the row from onActivityCreated
            // and index 0 is the edited child.
            presenter.updateChildById(birthdaySelectorList.get(0), selectedChildId);
        });
        binding.buttonDelete.setOnClickListener(view -> {
            presenter.deleteChildById(selectedChildId);
        });
        binding.buttonNext.setOnClickListener(view -> {
            // In right-to-left layouts the buttons trade roles, so buttonNext steps back and
            // buttonPrevious steps forward.
            if (getResources().getBoolean(R.bool.device_is_rlt)) {
                previousStep();
            } else {
                nextStep();
            }
        });
        binding.buttonPrevious.setOnClickListener(view -> {
            if (getResources().getBoolean(R.bool.device_is_rlt)) {
                nextStep();
            } else {
                previousStep();
            }
        });
    }

    private void nextStep() {
        // Advances only when every row holds a valid past date; otherwise the presenter has
        // already shown the error.
        if (presenter.setBirthdaysLocal(birthdaySelectorList)) {
            if (navigationCallback != null) {
                navigationCallback.nextStep();
            }
        }
    }

    private void previousStep() {
        if (navigationCallback != null) {
            navigationCallback.previousStep();
        }
    }

    /**
     * @param addView if the view should be attached to view container
     * @param prefill if the view should show the current selectedChildId value
     */
    private void addBirthdaySelector(boolean addView, boolean prefill) {
        BirthdaySelector birthdaySelector = new BirthdaySelector(getActivity());
        birthdaySelector.setDropDownData(
                presenter.getDays(),
                presenter.getMonths(),
                presenter.getYears());
        // With selectedChildId -1 the presenter returns 0 for day, month and year, which are the
        // hint positions.
        if (prefill) {
            birthdaySelector.setCurrentPositions(
                    presenter.getBirthDayById(selectedChildId),
                    presenter.getBirthMonthById(selectedChildId),
                    presenter.getBirthYearById(selectedChildId)
            );
        }
        birthdaySelector.initSpinner();
        // Each row gets its own listener bound to it, so a delete removes exactly that row even
        // after others have gone.
        birthdaySelector.setDeleteClickListener(new OnDeleteClickListener(birthdaySelector));
        birthdaySelectorList.add(birthdaySelector);
        // False from onActivityCreated, where onStart attaches the whole list later; true for the
        // add-child button, which runs while the container is already filled.
        if (addView) {
            binding.contBirthdaySelectors.addView(birthdaySelector);
        }
    }

    private void invalidateDeleteButton() {
        boolean showDeleteButton = birthdaySelectorList.size() > 1;
        for (BirthdaySelector birthdaySelector : birthdaySelectorList) {
            birthdaySelector.showDeleteButton(showDeleteButton);
        }
    }

    /**
     * Holds one selector so its delete button removes that row only.
     */
    private class OnDeleteClickListener implements View.OnClickListener {
        private BirthdaySelector birthdaySelector;

        public OnDeleteClickListener(BirthdaySelector selector) {
            this.birthdaySelector = selector;
        }

        @Override
        public void onClick(View v) {
            // Removing it from both the list and the container keeps the next onStart from
            // re-adding it and nextStep from validating it.
            birthdaySelectorList.remove(birthdaySelector);
            binding.contBirthdaySelectors.removeView(birthdaySelector);
            invalidateDeleteButton();
        }
    }
}
