/*
 * Collects a zip code, either as a wizard step or inside the settings dialog, and passes it to
 * CityPresenter. The getInstance overload chosen sets the mode. In wizard mode the fragment keeps
 * a navigation callback and shows next and previous buttons. In dialog mode it keeps a dialog
 * callback and a starting zip, shows only Done and prefills the field. The buttons validate
 * through setData, and the presenter reports back through closeDialog and showApiUpdateFailed.
 */
package com.pellavik.app.ui.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.databinding.FragmentCityBinding;
import com.pellavik.app.ui.settings.SettingsDialogFragmentCallback;
import com.pellavik.app.ui.wizard.WizardNavigationCallback;
import com.pellavik.app.util.Localized;

public class CityFragment extends Fragment implements CityMvpView {

    private CityPresenter presenter;
    private WizardNavigationCallback navigationCallback;
    private SettingsDialogFragmentCallback dialogCallback;
    /**
     * True only when built by the dialog factory; it hides the navigation buttons and makes the
     * presenter submit the zip to the API.
     */
    private boolean dialogMode;
    private FragmentCityBinding binding;
    /**
     * -1 means no zip was given, and the dialog then shows an empty field.
     */
    private int plz = -1;

    /**
     * Wizard mode: only the navigation callback is set, so closeDialog does nothing.
     */
    public static Fragment getInstance(WizardNavigationCallback navigationCallback){
        CityFragment fragment = new CityFragment();
        fragment.navigationCallback = navigationCallback;
        return fragment;
    }

    /**
     * Dialog mode: only the dialog callback is set, so nextStep and previousStep do nothing.
     */
    public static Fragment getInstance(SettingsDialogFragmentCallback callback, int plz){
        CityFragment fragment = new CityFragment();
        fragment.dialogCallback = callback;
        fragment.dialogMode = true;
        fragment.plz = plz;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentCityBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        setLocalized();
        setOnClickListeners();
        // Dialog mode swaps the wizard navigation for a single Done button.
        if (this.dialogMode) {
            binding.buttonNext.setVisibility(View.GONE);
            binding.buttonPrevious.setVisibility(View.GONE);
            binding.buttonDone.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter = new CityPresenter(getActivity());
        // Only dialog mode prefills the field; a plz of 1234 shows as "1234".
        if (this.dialogMode) {
            if (this.plz == -1) {
                binding.textZip.setText("");
            } else {
                binding.textZip.setText(Integer.toString(this.plz));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached on every start.
        this.presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.detachView();
        this.binding = null;
    }

    @Override
    public void closeDialog() {
        if (this.dialogCallback != null)
            this.dialogCallback.closeDialog();
    }

    @Override
    public void showApiUpdateFailed() {
        Snackbar.make(binding.getRoot(), Localized.getString(R.string.default_submit_error), Snackbar.LENGTH_SHORT).show();
    }

    private void setLocalized(){
        binding.textTitle.setText(Localized.getString(R.string.wizard_city_description));
        binding.textZip.setHint(Localized.getString(R.string.wizard_city_plz_hint));
        binding.textErrorZip.setText(Localized.getString(R.string.wizard_city_error_invalid_zip));
    }

    private void setOnClickListeners(){
        binding.buttonNext.setOnClickListener(v -> {
            // When the device_is_rlt resource flag is true, the two buttons swap actions, so Next
            // goes back and Previous goes forward.
            if(getResources().getBoolean(R.bool.device_is_rlt)){
                previousStep();
            }else{
                nextStep();
            }
        });

        binding.buttonPrevious.setOnClickListener(v -> {
            if(getResources().getBoolean(R.bool.device_is_rlt)){
                nextStep();
            } else {
                previousStep();
            }
        });

        // Done only validates and submits; the dialog closes later, when the presenter calls
        // closeDialog after the info links load.
        binding.buttonDone.setOnClickListener(v -> setData());
    }

    private void nextStep(){
        // Advances only when the presenter accepts the zip; on rejection the error stays visible.
        if (setData()) {
            // notify wizard activity to go to the next step
            if (this.navigationCallback != null)
                this.navigationCallback.nextStep();
        }
    }

    /**
     * Going back skips validation, so an invalid entry does not block it.
     */
    private void previousStep(){
        // notify wizard activity to go back to the previous step
        if (this.navigationCallback != null)
            this.navigationCallback.previousStep();
    }

    /**
     * Returns true when the presenter accepts the zip. Acceptance happens before any API update
     * finishes, so a later failure arrives separately through showApiUpdateFailed.
     */
    private boolean setData() {
        String zipString = this.binding.textZip.getText().toString();
        // An empty field is flagged as an error without calling the presenter.
        if (zipString.equals("")) {
            setError(true);
            return false;
        }

        int zip = Integer.parseInt(zipString);
        // The presenter rejects values outside 1000 to 9999, so 999 shows the error; dialogMode
        // tells it to submit the zip to the API.
        boolean success = this.presenter.setZip(zip, this.dialogMode);
        if (success) {
            setError(false);
        } else {
            setError(true);
            return false;
        }

        return true;
    }

    /**
     * true shows the error text and colors the underline with the error color; false hides the
     * text and restores the separator color.
     */
    private void setError(boolean status){
        if(status){
            binding.textErrorZip.setVisibility(View.VISIBLE);
            binding.viewZipUnderline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorError));
        }else{
            binding.textErrorZip.setVisibility(View.GONE);
            binding.viewZipUnderline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWizardSeparator));
        }
    }
}
