/*
 * Shows the last wizard screen with two actions: opening the system notification settings, and
 * registering. Registration is a chain of DataManager calls in which each call is started from the
 * previous one's success callback, and only the final success calls the navigation callback's
 * done. Any failure clears the registering flag and shows a snackbar, so the user can tap again.
 * The flag, the binding and the callback are the state that the async callbacks share with the
 * view.
 */
package com.pellavik.app.ui.wizard.done;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.gson.pojo.user.UserResponse;
import com.pellavik.app.databinding.FragmentWizardDoneBinding;
import com.pellavik.app.ui.wizard.WizardNavigationCallback;
import com.pellavik.app.util.Localized;

import okhttp3.ResponseBody;

/**
 * Last wizard step. Done registers the user on the server with the choices stored by the earlier
 * steps; only then does the wizard finish.
 */
public class DoneFragment extends Fragment {
    /**
     * Set only by getInstance; a fragment the system recreates through its no-argument constructor
     * has it null, which is why each use checks it.
     */
    private WizardNavigationCallback navigationCallback;
    /**
     * Valid only between onCreateView and onDestroyView; showRegistrationFailed checks it for null
     * because a callback can arrive after the view is destroyed.
     */
    private FragmentWizardDoneBinding binding;
    /**
     * True from the tap until the chain ends in success or failure; it keeps two registrations
     * from running at once.
     */
    private boolean registering;

    public static Fragment getInstance(WizardNavigationCallback navigationCallback) {
        DoneFragment fragment = new DoneFragment();
        fragment.navigationCallback = navigationCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWizardDoneBinding.inflate(inflater, container, false);
        setLocalized();
        setOnClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setLocalized() {
        binding.textTitle.setText(Localized.getString(R.string.wizard_done_title));
        binding.textDoneDescriptionStart.setText(Localized.getString(R.string.wizard_done_description_start));
        binding.textDoneDescription.setText(Localized.getString(R.string.wizard_done_description));
        binding.doneButton.setText(Localized.getString(R.string.wizard_done_button));
        binding.textNotificationsTitle.setText(Localized.getString(R.string.wizard_notifications_title));
        binding.textNotificationsDescription.setText(Localized.getString(R.string.wizard_notifications_description));
        binding.notificationButton.setText(Localized.getString(R.string.wizard_notifications_button));
    }

    private void setOnClickListeners() {
        binding.buttonDone.setOnClickListener(view -> {
            // A second tap while the requests run is ignored.
            if (!registering) {
                registering = true;
                register();
            }
        });

        binding.buttonNotification.setOnClickListener(view -> {
            // Same intent as the push message button in SettingsActivity.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The two plain string extras are read by older Android versions and EXTRA_APP_PACKAGE
            // by newer ones; sending all three covers both.
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            startActivity(intent);
        });
    }

    /**
     * The chain of DataManager's reregistration: create the user, store its id and token, rebuild
     * the authorized service, send the children, prepare the user.
     */
    private void register() {
        DataManager dataManager = DataManager.getInstance(getActivity());
        dataManager.createUser(false, new DataManager.DataCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse data) {
                dataManager.setUserId(data.getUser().getId());
                dataManager.setAuthorizationToken(data.getToken());
                dataManager.setupAuthorizedService();
                // onDone also comes when some children failed, as in reregistration.
                dataManager.addChildren(false, () ->
                        dataManager.prepareUser(false, new DataManager.DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody body) {
                                // Also cleared on success; if navigationCallback is null the
                                // screen stays, and another tap starts a new registration from
                                // createUser.
                                registering = false;
                                if (navigationCallback != null) {
                                    navigationCallback.done();
                                }
                            }

                            @Override
                            public void onFailure() {
                                // This failure comes after the user was created and stored, so a
                                // retry starts again from createUser.
                                showRegistrationFailed();
                            }
                        }));
            }

            @Override
            public void onFailure() {
                // Nothing has been stored yet when createUser fails.
                showRegistrationFailed();
            }
        });
    }

    private void showRegistrationFailed() {
        // Reset before the binding check, so the flag is cleared even when the view is already
        // gone.
        registering = false;
        // The view may be gone if the user left the step meanwhile.
        if (binding == null) {
            return;
        }
        Snackbar.make(binding.getRoot(), Localized.getString(R.string.default_submit_error), Snackbar.LENGTH_SHORT).show();
    }
}
