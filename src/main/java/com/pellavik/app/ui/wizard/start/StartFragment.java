/*
 * Inflates the first wizard screen through view binding, fills its texts from Localized and passes
 * the button tap to the wizard's navigation callback to move one step on. getInstance stores the
 * callback, and the binding exists only between onCreateView and onDestroyView.
 */
package com.pellavik.app.ui.wizard.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pellavik.app.R;
import com.pellavik.app.databinding.FragmentWizardStartBinding;
import com.pellavik.app.ui.wizard.WizardNavigationCallback;
import com.pellavik.app.util.Localized;

/**
 * First wizard step: a welcome text and a button to the next step.
 */
public class StartFragment extends Fragment {
    /**
     * Null when the fragment was not made by getInstance, e.g. after the system recreates it; the
     * tap then does nothing.
     */
    private WizardNavigationCallback navigationCallback;
    private FragmentWizardStartBinding binding;

    public static Fragment getInstance(WizardNavigationCallback navigationCallback) {
        StartFragment fragment = new StartFragment();
        fragment.navigationCallback = navigationCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWizardStartBinding.inflate(inflater, container, false);
        setLocalized();
        binding.buttonStart.setOnClickListener(view -> {
            if (navigationCallback != null) {
                navigationCallback.nextStep();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that the fragment does not keep the destroyed view tree alive while it sits
        // on the back stack.
        binding = null;
    }

    private void setLocalized() {
        binding.textTitle.setText(Localized.getString(R.string.wizard_default_title));
        binding.startDescriptionText.setText(Localized.getString(R.string.wizard_start_description));
        binding.startButton.setText(Localized.getString(R.string.wizard_start_button));
    }
}
