/*
 * Runs a first-run wizard of five fixed steps (start, language, age, city, done), each a fragment
 * paired with an icon container, an icon and a title. Every step fragment is created with this
 * activity, and steps move the wizard through nextStep, previousStep and done. stepIndex holds the
 * current position, kept within 0 to steps.size() - 1. Moving forward marks the icon of the step
 * being entered as done, and moving back resets the icon of the step being left to pending. On
 * create it also checks a JSON version file and offers a download dialog when a newer version
 * exists.
 */
package com.pellavik.app.ui.wizard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.pellavik.app.R;
import com.pellavik.app.data.viewmodel.WizardStepViewModel;
import com.pellavik.app.databinding.ActivityWizardBinding;
import com.pellavik.app.ui.age.AgeFragment;
import com.pellavik.app.ui.base.BaseActivity;
import com.pellavik.app.ui.city.CityFragment;
import com.pellavik.app.ui.language.LanguageFragment;
import com.pellavik.app.ui.start.StartActivity;
import com.pellavik.app.ui.wizard.done.DoneFragment;
import com.pellavik.app.ui.wizard.start.StartFragment;
import com.pellavik.app.util.Localized;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WizardActivity extends BaseActivity implements WizardNavigationCallback {

    private ActivityWizardBinding binding;

    /**
     * Index into steps; 0 is the start fragment shown by showStartFragment in onCreate.
     */
    private int stepIndex = 0;
    private List<WizardStepViewModel> steps;

    /**
     * Kept as a field so onDestroy can stop the running check.
     */
    private AppUpdaterUtils appUpdater;


    /* ------------------------------------------------------------------------------------------ *
     * Lifecycle events
     * ------------------------------------------------------------------------------------------ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWizardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Localize title
        setLocalizedTitle(R.string.wizard_default_title);

        // App updater
        setupAppUpdater();

        // Prepare wizard steps
        steps = new ArrayList<>();
        // List order is the wizard order, and each entry ties its fragment to its own icon views
        // and title.
        steps.add(new WizardStepViewModel(StartFragment.getInstance(this), R.id.image_icon_start, R.id.cont_icon_start, R.string.wizard_default_title));
        steps.add(new WizardStepViewModel(LanguageFragment.getInstance(this), R.id.image_icon_language, R.id.cont_icon_language, R.string.general_language));
        steps.add(new WizardStepViewModel(AgeFragment.getInstance(this), R.id.image_icon_age, R.id.cont_icon_age, R.string.wizard_age_title));
        steps.add(new WizardStepViewModel(CityFragment.getInstance(this), R.id.image_icon_city, R.id.cont_icon_city, R.string.wizard_city_title));
        steps.add(new WizardStepViewModel(DoneFragment.getInstance(this), R.id.image_icon_done, R.id.cont_icon_done, R.string.wizard_done_title));

        // Show first step
        showStartFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appUpdater != null) {
            // Stops the update check so its listener cannot show a dialog for a destroyed
            // activity.
            appUpdater.stop();
        }
    }


    /* ------------------------------------------------------------------------------------------ *
     * WizardNavigationCallback methods
     * ------------------------------------------------------------------------------------------ */

    @Override
    public void nextStep() {
        // The increment comes before the bound check: on the last step, index 4 becomes 5, is
        // reset to 4, and no transition happens.
        stepIndex++;

        // Stay on final step and exit
        if (stepIndex > steps.size() - 1) {
            stepIndex = steps.size() - 1;
            return;
        }

        int enterAnimation;
        int exitAnimation;

        // Animation for RTL layout
        if (getResources().getBoolean(R.bool.device_is_rlt)) {
            enterAnimation = R.anim.trans_previous_slide_out;
            exitAnimation = R.anim.trans_previous_slide_in;
        } else {
            enterAnimation = R.anim.trans_next_slide_in;
            exitAnimation = R.anim.trans_next_slide_out;
        }

        // Animated fragment transition
        WizardStepViewModel currentStep = steps.get(stepIndex);
        // Marking the entered step keeps every icon up to the current step shown as done.
        setIconDone(currentStep.getIconContainerId(), currentStep.getIconId());
        setLocalizedTitle(currentStep.getTitleId());
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(enterAnimation, exitAnimation)
                .replace(R.id.content, currentStep.getFragment())
                .commit();
    }

    @Override
    public void previousStep() {
        // The step being left is read before the decrement, because its icon is the one reset to
        // pending.
        WizardStepViewModel step = steps.get(stepIndex);

        stepIndex--;

        // Stay on first step and exit
        if (stepIndex < 0) {
            stepIndex = 0;
            return;
        }

        int enterAnimation;
        int exitAnimation;

        // Animation for RTL layout
        if (getResources().getBoolean(R.bool.device_is_rlt)) {
            enterAnimation = R.anim.trans_next_slide_in;
            exitAnimation = R.anim.trans_next_slide_out;
        } else {
            enterAnimation = R.anim.trans_previous_slide_out;
            exitAnimation = R.anim.trans_previous_slide_in;
        }

        // Animated fragment transition
        setIconPending(step.getIconContainerId(), step.getIconId());
        // The step moved back to keeps its done icon; only its title and fragment are applied.
        WizardStepViewModel nextStep = steps.get(stepIndex);
        setLocalizedTitle(nextStep.getTitleId());
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(enterAnimation, exitAnimation)
                .replace(R.id.content, nextStep.getFragment())
                .commit();
    }


    /* ------------------------------------------------------------------------------------------ *
     * Private methods
     * ------------------------------------------------------------------------------------------ */

    private void setLocalizedTitle(int titleId) {
        binding.textTitle.setText(Localized.getString(titleId));
    }

    @Override
    public void done() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    private void showStartFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, steps.get(0).getFragment())
                .commit();
    }

    /**
     * A missing view id is skipped, and background resource 0 clears the done background.
     */
    private void setIconPending(int containerId, int iconId) {
        RelativeLayout container = findViewById(containerId);
        ImageView icon = findViewById(iconId);
        if (container != null) {
            container.setBackgroundResource(0);
        }
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.colorWizardIconPending));
        }
    }

    private void setIconDone(int containerId, int iconId) {
        RelativeLayout container = findViewById(containerId);
        ImageView icon = findViewById(iconId);
        if (container != null) {
            container.setBackgroundResource(R.drawable.shape_wizard_icon_background_done);
        }
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.colorWizardIconDone));
        }
    }

    /**
     * Reads the version file from the URL string resource; only a result marked as an available
     * update leads to the dialog.
     */
    private void setupAppUpdater() {
        appUpdater = new AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON(getString(R.string.version_check_url))
                .withListener(new AppUpdaterUtils.UpdateListener() {

                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        if (isUpdateAvailable) {
                            buildUpdateDialog(update.getUrlToDownload());
                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        // Inside the anonymous listener, getClass() is the anonymous class, so the
                        // activity's class name is used; the tag is cut to at most 24 characters.
                        String className = !getClass().isAnonymousClass() ? getClass().getSimpleName() : WizardActivity.this.getClass().getSimpleName();
                        String tag = className.length() > 24 ? className.substring(0, 24) : className;
                        Log.e(tag, error.toString());
                    }
                });
        appUpdater.start();
    }

    /**
     * The store button opens the download URL with a VIEW intent only when some activity resolves
     * it, otherwise it just dismisses; the later button only dismisses.
     */
    private void buildUpdateDialog(final URL updateUrl) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(R.string.main_newer_version_available_title)
                .setMessage(R.string.main_newer_version_available_message)
                .setPositiveButton(R.string.main_newer_version_available_go_to_store, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Create the Intent from our URL
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl.toString()));
                        // Start an activity if it resolves
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.main_newer_version_available_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.create().show();
    }
}
