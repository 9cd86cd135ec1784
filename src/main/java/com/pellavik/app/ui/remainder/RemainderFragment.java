/*
 * Lets the user pick a remainder day count from 1 to 10 and stores it through RemainderPresenter.
 * onCreateView builds the view and wires the Done button. onActivityCreated creates the presenter
 * and sets the picker from the stored value, so the presenter exists before any click can reach
 * it. Done saves the picker value first and then asks the host callback to close the dialog.
 */
package com.pellavik.app.ui.remainder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.pellavik.app.R;
import com.pellavik.app.databinding.FragmentRemainderBinding;
import com.pellavik.app.ui.settings.SettingsDialogFragmentCallback;
import com.pellavik.app.util.Localized;

public class RemainderFragment extends Fragment implements RemainderMvpView {
    private FragmentRemainderBinding binding;
    private RemainderPresenter presenter;
    private SettingsDialogFragmentCallback dialogCallback;

    public static Fragment getInstance(SettingsDialogFragmentCallback dialogCallback) {
        RemainderFragment fragment = new RemainderFragment();
        // The callback lives in a field rather than in the fragment arguments, so a fragment
        // re-created by the system has a null callback, and Done then only saves.
        fragment.dialogCallback = dialogCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRemainderBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();
        setLocalized();
        setOnClickListeners();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter = new RemainderPresenter(getActivity());
        binding.viewDayPicker.setMinValue(1);
        binding.viewDayPicker.setMaxValue(10);
        // Wrapping lets the wheel move from 10 straight back to 1 and the other way round.
        binding.viewDayPicker.setWrapSelectorWheel(true);
        binding.viewDayPicker.setValue(this.presenter.getRemainderDays());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.detachView();
        binding = null; // Release binding reference for memory management
    }


    private void setLocalized(){
        binding.textTitle.setText(Localized.getString(R.string.settings_message_remainder_description));
        binding.daysText.setText(Localized.getString(R.string.default_days));

    }

    private void setOnClickListeners(){

        binding.buttonDone.setOnClickListener(view -> {
            this.presenter.setRemainderDays(binding.viewDayPicker.getValue());
            if (dialogCallback != null) {
                dialogCallback.closeDialog();
            }
        });
    }
}
