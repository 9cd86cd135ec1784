/*
 * Shows a language picker with two spinners, one for the primary language and one for the base
 * language, and gives each its own LanguagePresenter. The wizard factory builds it so that spinner
 * changes apply at once on this device and the Next and Previous buttons step the wizard. The
 * dialog factory builds it so that one of the two language layouts is hidden and only the Done
 * button applies the choice, sending it to the server first. The presenters are created in
 * onActivityCreated, attached in onStart and detached in onDestroyView, where the binding is also
 * dropped. A presenter calls back here to show a failure snackbar or to restart the app.
 */
package com.pellavik.app.ui.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.data.model.enums.LanguageType;
import com.pellavik.app.databinding.FragmentLanguageBinding;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.settings.SettingsDialogFragmentCallback;
import com.pellavik.app.ui.start.StartActivity;
import com.pellavik.app.ui.wizard.WizardNavigationCallback;
import com.pellavik.app.util.Localized;

import java.util.ArrayList;
import java.util.List;

public class LanguageFragment extends Fragment implements LanguageMvpView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so click handlers and the snackbar may
     * only use it while the view exists.
     */
    private FragmentLanguageBinding binding;
    /**
     * Set only by the wizard factory and null in dialog mode, so Next and Previous do nothing
     * there.
     */
    private WizardNavigationCallback navigationCallback;
    private SettingsDialogFragmentCallback dialogCallback;
    /**
     * Handles the primary-language spinner; baseLanguagePresenter below handles the base-language
     * spinner.
     */
    private LanguagePresenter presenter;
    private LanguagePresenter baseLanguagePresenter;
    /**
     * True only when built by the dialog factory. It picks the visible buttons, whether spinner
     * listeners are attached, the withServer flag and the activity the restart opens.
     */
    private boolean dialogMode;
    /**
     * Set only by the dialog factory and read only when dialogMode is true, to choose which
     * language the dialog edits.
     */
    private LanguageType languageType;

    /**
     * Wizard-mode factory: dialogMode stays false and languageType stays null.
     */
    public static Fragment getInstance(WizardNavigationCallback navigationCallback) {
        LanguageFragment languageFragment = new LanguageFragment();
        languageFragment.navigationCallback = navigationCallback;
        return languageFragment;
    }

    /**
     * Settings-dialog factory for editing a single language, either the primary or the base one.
     */
    public static Fragment getInstance(LanguageType languageType, SettingsDialogFragmentCallback dialogCallback) {
        LanguageFragment languageFragment = new LanguageFragment();
        languageFragment.dialogCallback = dialogCallback;
        languageFragment.dialogMode = true;
        languageFragment.languageType = languageType;
        return languageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLanguageBinding.inflate(inflater, container, false);
        RelativeLayout fragmentView = binding.getRoot();

        setLocalized();
        setOnClickListeners();

        // In dialog mode the wizard arrows give way to Done, and the layout of the language that
        // is not being edited is hidden.
        if(dialogMode) {
            binding.buttonNext.setVisibility(View.GONE);
            binding.buttonPrevious.setVisibility(View.GONE);
            binding.buttonDone.setVisibility(View.VISIBLE);

            switch(languageType) {
                case PRIMARY_LANGUAGE:
                    binding.layoutBaseLanguage.setVisibility(View.GONE);
                    break;

                case BASE_LANGUAGE:
                    binding.layoutPrimaryLanguage.setVisibility(View.GONE);
                    break;
            }
        }
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because they need the activity as context, and before onStart, which attaches
        // them.
        presenter = new LanguagePresenter(getActivity(), LanguageType.PRIMARY_LANGUAGE);
        baseLanguagePresenter = new LanguagePresenter(getActivity(), LanguageType.BASE_LANGUAGE);

        // Setup language spinner
        List<String> languages = new ArrayList<String>();
        // Each code is shown by its localized name, looked up under the key "language_" plus the
        // code, and codes with an empty name are left out. The presenter reads the spinner
        // position as an index into the same resource array.
        for (String languageCode : getActivity().getResources().getStringArray(R.array.language_codes)) {
            String name = Localized.getString("language_" + languageCode);
            if(! name.isEmpty()) {
                languages.add(name);
            }
        }
        // The closed spinner uses the app's own item layout, and the open list uses the platform
        // dropdown item.
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_language, languages);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        List<String> baseLanguages = new ArrayList<String>();
        for (String languageCode : getActivity().getResources().getStringArray(R.array.base_language_codes)) {
            String name = Localized.getString("language_" + languageCode);
            if(! name.isEmpty()) {
                baseLanguages.add(name);
            }
        }
        ArrayAdapter<String> baseLanguageAdapter = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_language, baseLanguages);
        baseLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spinnerLanguage.setAdapter(languageAdapter);
        // Starts on the stored language's position, with no animation, before any listener is
        // attached.
        binding.spinnerLanguage.setSelection(presenter.getInitialSelectionIndex(), false);

        binding.spinnerBaseLanguage.setAdapter(baseLanguageAdapter);
        binding.spinnerBaseLanguage.setSelection(baseLanguagePresenter.getInitialSelectionIndex(), false);

        // Only the wizard applies a choice on every selection change; the dialog waits for Done.
        if (!dialogMode) {
            binding.spinnerLanguage.setOnItemSelectedListener(onLanguageSelectedListener);
            binding.spinnerBaseLanguage.setOnItemSelectedListener(onBaseLanguageSelectedListener);

            // Checked only once here, so changing the primary language later does not show or hide
            // this layout again.
            if (! presenter.needsBaseLanguage()) {
                binding.layoutBaseLanguage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both presenters are attached so that either one's server callbacks can reach this view.
        presenter.attachView(this);
        baseLanguagePresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        baseLanguagePresenter.detachView();
        // Drops the view references; after this the binding must not be touched.
        binding = null;
    }

    private void setLocalized() {
        binding.textTitle.setText(Localized.getString(R.string.wizard_language_description));
        binding.baseLanguageTitle.setText(Localized.getString(R.string.wizard_base_language_title));
    }

    private void setOnClickListeners() {
        // When the device_is_rlt resource is true, the two buttons swap meanings: Next steps back
        // and Previous steps forward.
        binding.buttonNext.setOnClickListener(view -> {
            if (navigationCallback != null) {
                if(getResources().getBoolean(R.bool.device_is_rlt)) {
                    navigationCallback.previousStep();
                } else {
                    navigationCallback.nextStep();
                }
            }
        });

        binding.buttonPrevious.setOnClickListener(view -> {
            if (navigationCallback != null) {
                if(getResources().getBoolean(R.bool.device_is_rlt)) {
                    navigationCallback.nextStep();
                } else {
                    navigationCallback.previousStep();
                }
            }
        });

        // Applies the current position of the spinner being edited and passes dialogMode, which is
        // true here, as withServer. The server is therefore updated before anything is stored
        // locally.
        binding.buttonDone.setOnClickListener(view -> {
            if (dialogMode) {
                switch(languageType) {
                    case PRIMARY_LANGUAGE:
                        presenter.setLanguage(binding.spinnerLanguage.getSelectedItemPosition(), dialogMode);
                        break;

                    case BASE_LANGUAGE:
                        baseLanguagePresenter.setLanguage(binding.spinnerBaseLanguage.getSelectedItemPosition(), dialogMode);
                        break;
                }
            }
        });
    }

    /**
     * Triggered whenever a different language is selected by the user
     */
    private AdapterView.OnItemSelectedListener onLanguageSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // This listener is attached only in wizard mode, so dialogMode is false and the change
            // is stored locally without the server.
            presenter.setLanguage(position, dialogMode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            return;
        }
    };

    private AdapterView.OnItemSelectedListener onBaseLanguageSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Wizard mode only, so restartWhenChanged ends up false and a base-language change
            // here never restarts the app.
            baseLanguagePresenter.setLanguage(position, dialogMode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            return;
        }
    };

    @Override
    public void showApiUpdateFailed() {
        // Called when the server rejects an update; the spinner keeps the new choice even though
        // nothing was stored.
        Snackbar.make(binding.getRoot(), R.string.default_submit_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void restartApplication() {
        // The wizard restarts at StartActivity, and the settings dialog restarts at MainActivity.
        Class restartClass;

        if (!dialogMode) {
            restartClass = StartActivity.class;
        } else {
            restartClass = MainActivity.class;
        }
        Intent intent = new Intent(getActivity(), restartClass);

        // NEW_TASK together with CLEAR_TASK replaces the whole task, so every screen is rebuilt
        // under the new language, and the extra marks the launch as a restart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MainActivity.EXTRA_RESTART, true);
        startActivity(intent);

        // In wizard mode the host activity is also finished explicitly.
        if(!dialogMode) {
            getActivity().finish();
        }
    }
}
