/*
 * Hosts the settings screen, which lists the language, base language, remainder days, children's
 * birthdays and zip codes, and opens editors for them as fragments in an overlay container.
 * fetchData rebuilds all of these views from the presenter and runs on creation, after an overlay
 * calls closeDialog, and after a zip deletion. showFragmentAsOverlay and hideOverlay share one
 * fragment tag. An OnBackPressedCallback is enabled only while a fragment with that tag exists, so
 * Back closes the overlay instead of the activity.
 */
package com.pellavik.app.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.data.DataHelper;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.data.model.enums.LanguageType;
import com.pellavik.app.databinding.ActivitySettingsBinding;
import com.pellavik.app.ui.age.AgeFragment;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.ui.city.CityFragment;
import com.pellavik.app.ui.language.LanguageFragment;
import com.pellavik.app.ui.remainder.RemainderFragment;
import com.pellavik.app.util.Localized;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class SettingsActivity extends BaseActionbarActivity implements SettingsMvpView, SettingsDialogFragmentCallback {
    private ActivitySettingsBinding binding;
    private SettingsPresenter presenter;
    private DataHelper dataHelper;
    private DataManager dataManager;
    /**
     * Enabled only while an overlay fragment exists; its state is re-checked after every overlay
     * transaction commits.
     */
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * One tag for whichever fragment is currently in the overlay, used both to show it and to find
     * it again for hiding and back handling.
     */
    private static String OVERLAY_FRAGMENT_TAG = "SettingsActivity.OverlayFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setLocalized();
        setOnClickListeners();

        // The presenter and data helper must exist before fetchData, which reads through both.
        this.presenter = new SettingsPresenter(this);
        this.dataHelper = DataHelper.getInstance(this);

        fetchData();

        // The initial state matters after re-creation: an overlay fragment restored by
        // super.onCreate is already found by tag, so Back is intercepted straight away.
        onBackPressedCallback = new OnBackPressedCallback(canHideOverlay()) {
            @Override
            public void handleOnBackPressed() {
                hideOverlay();
            }
        };

        // Passing the activity as lifecycle owner ties the callback's registration to this
        // activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.presenter.attachView(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideOverlay();
        this.presenter.detachView();
    }

        @Override
    public void closeDialog() {
        // Data is refreshed before the fade-out starts, so the lists behind the overlay already
        // show what the fragment changed.
        fetchData();
        hideOverlay();
    }

    private void setLocalized(){
        setTitle(Localized.getString(R.string.settings_title));
        binding.textTitleGeneral.setText(Localized.getString(R.string.settings_general_title));
        binding.buttonLanguageText.setText(Localized.getString(R.string.general_language));
        binding.buttonBaseLanguageText.setText(Localized.getString(R.string.general_base_language));
        binding.textTitlePlzs.setText(Localized.getString(R.string.settings_zips));
        binding.buttonAddPlzText.setText(Localized.getString(R.string.wizard_plz_add));
        binding.textTitleBirthdays.setText(Localized.getString(R.string.settings_age_category_title));
        binding.buttonAddChildText.setText(Localized.getString(R.string.wizard_age_add_child));
        binding.textTitleMessages.setText(Localized.getString(R.string.settings_message_title));
        binding.buttonPushMessageText.setText(Localized.getString(R.string.settings_message_push));
        binding.buttonRemainderText.setText(Localized.getString(R.string.settings_message_remainder));

    }

    private void setOnClickListeners() {
        // Consume clicks on the overlay container so they don't reach the views behind it
        binding.contDialog.setOnClickListener(view -> {
        });

        // Language, base language, add child and add zip each check the network first and show a
        // no-connection snackbar instead of opening the overlay; push messages and remainder skip
        // that check.
        binding.buttonLanguage.setOnClickListener((View view) -> {
            if (!DataManager.isNetworkAvailable(this)){
                Snackbar.make(binding.getRoot(), R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
            }else{
                showFragmentAsOverlay(LanguageFragment.getInstance(LanguageType.PRIMARY_LANGUAGE, this));
            }

        });

        binding.buttonBaseLanguage.setOnClickListener((View view) -> {
            if (!DataManager.isNetworkAvailable(this)){
                Snackbar.make(binding.getRoot(), R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
            }else{
                showFragmentAsOverlay(LanguageFragment.getInstance(LanguageType.BASE_LANGUAGE, this));
            }

        });

        binding.buttonAddChild.setOnClickListener((View view) -> {
            if (!DataManager.isNetworkAvailable(this)){
                Snackbar.make(binding.getRoot(), R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
            }else{
                // Here AgeFragment receives -1, whereas a tapped birthday row passes that child's
                // id.
                showFragmentAsOverlay(AgeFragment.getInstance(this, -1));
            }
        });

        binding.buttonAddPlz.setOnClickListener((View view) -> {
            if (!DataManager.isNetworkAvailable(this)){
                Snackbar.make(binding.getRoot(), R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
            }else{
                showFragmentAsOverlay(CityFragment.getInstance(this, -1));
            }
        });

        binding.buttonPushMessage.setOnClickListener((View view) -> {
            // Opens the system notification settings for this app; the raw app_package and app_uid
            // extras are set alongside Settings.EXTRA_APP_PACKAGE, so a settings screen reading
            // either form finds this app.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        });

        binding.buttonRemainder.setOnClickListener((View view) -> {
            showFragmentAsOverlay(RemainderFragment.getInstance(this));
        });

    }


    private void fetchData(){
        // Get Texts
        this.binding.textLanguage.setText(this.presenter.getLanguage());
        this.binding.textBaseLanguage.setText(this.presenter.getBaseLanguage());
        // The base language row is only ever hidden here, never shown again, so once it is GONE it
        // stays hidden for the life of this activity.
        if (!this.dataHelper.needsBaseLanguage()){
            binding.buttonBaseLanguage.setVisibility(View.GONE);
        }

        int days =this.presenter.getRemainderDays();
        // Singular for 0 and 1, plural above that: 1 gives "1" plus default_day, while 3 gives "3"
        // plus default_days.
        if (days > 1) {
            binding.textRemainder.setText(days + " " + Localized.getString(R.string.default_days));
        }else{
            binding.textRemainder.setText(days + " " + Localized.getString(R.string.default_day));
        }



        // Children birthdays
        List<Child> children = this.presenter.getChildren();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        // Both lists are cleared before re-inflating because fetchData runs repeatedly; without
        // this every refresh would append duplicate rows.
        binding.contBirthdayList.removeAllViews();
        // A single timestamp is taken for all rows, so every age is measured against the same
        // moment.
        DateTime currentDateTime = new DateTime();
        for (Child child: children) {
            // Zuweisen der Texte zu den Komponenten
            View view = inflater.inflate(R.layout.view_settings_birthday, binding.contBirthdayList, false);
            ((TextView) view.findViewById(R.id.text_title)).setText(Localized.getMediumDate(child.getBirthdayDateTime().toDate()));

            DateTime birthdayDateTime = child.getBirthdayDateTime();
            // The Period is read as whole years plus remaining months, so a child aged 2 years, 5
            // months and 10 days shows 2 and 5, and the days are dropped.
            Period period = new Period(birthdayDateTime, currentDateTime);

            int years = period.getYears();
            int months = period.getMonths();

            // Template für den Text
            String text = String.format(Localized.getString(R.string.content_detail_years_months), years, months);
            ((TextView) view.findViewById(R.id.text_value)).setText(text);
            // Tapping a row opens AgeFragment in the overlay for this child's id, behind the same
            // network check.
            view.setOnClickListener(new OnBirthdayClickListener(child.getId())); // Set click listener for the entire view
            binding.contBirthdayList.addView(view);
        }


        // Deletable ZIPS
        binding.contPlzList.removeAllViews();
        for (int zip: presenter.getZips()) {
            View view = inflater.inflate(R.layout.view_settings_plz, binding.contPlzList, false);
            ((TextView) view.findViewById(R.id.text_title)).setText(Integer.toString(zip));
            // When exactly one zip remains, its delete button is INVISIBLE rather than GONE, so
            // the last zip cannot be deleted while the row keeps its layout; with two or more
            // zips, every row can be deleted.
            if(presenter.getZips().length == 1) {
                view.findViewById(R.id.button_delete).setVisibility(View.INVISIBLE);
            }else{
                view.findViewById(R.id.button_delete).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.button_delete).setOnClickListener(new OnPLZClickListener(zip));
            binding.contPlzList.addView(view);
        }
    }

    private void showFragmentAsOverlay(Fragment fragment) {
        binding.contDialog.setVisibility(View.INVISIBLE);

        // replace swaps out any fragment already in cont_fragment, so opening a second editor
        // discards the first.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.cont_fragment, fragment, OVERLAY_FRAGMENT_TAG)
                .runOnCommit(() -> onBackPressedCallback.setEnabled(canHideOverlay()))
                .commit();

        binding.contDialog.setVisibility(View.VISIBLE);

        // Set alpha to 0 (completely transparent) before starting the animation
        binding.contDialog.setAlpha(0f);

        // Start the animation to fade in the overlay
        binding.contDialog.animate().alpha(1f).setDuration(150);
    }

    /**
     * Returns true if the overlay fragment currently exists, and will be hidden when
     * {@link #hideOverlay} is invoked.
     */
    private boolean canHideOverlay() {
        return getSupportFragmentManager().findFragmentByTag(OVERLAY_FRAGMENT_TAG) != null;
    }

    private void hideOverlay() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OVERLAY_FRAGMENT_TAG);
        // With no tagged fragment there is nothing to hide, so the container is left untouched and
        // no animation starts.
        if (fragment == null) {
            return;
        }

        // Set the visibility to gone after the animation completes
        binding.contDialog.animate()
                .alpha(0f)  // Set alpha to 0 (completely transparent)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.contDialog.setVisibility(View.GONE);

                        // Remove the corresponding Fragment from the FragmentManager. Once the
                        // activity is destroyed, as by a rotation during the fade-out, the removal
                        // is dropped.
                        getSupportFragmentManager().beginTransaction().remove(fragment)
                                .runOnCommit(() -> onBackPressedCallback.setEnabled(canHideOverlay())).commitAllowingStateLoss();
                    }
                });
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Deletes one zip when its row's delete button is tapped and then rebuilds every list through
     * fetchData; when offline it only shows the snackbar.
     */
    class OnPLZClickListener implements View.OnClickListener {
        private int plz;

        public OnPLZClickListener(int plz) {
            this.plz = plz;
        }

        @Override
        public void onClick(View view) {
            if (!DataManager.isNetworkAvailable(SettingsActivity.this)){
                Snackbar.make(binding.getRoot(), R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
            }else{
                presenter.deletePLZ(this.plz);
                fetchData();
            }
        }
    }

    /**
     * Holds the child id captured when the row was built, so each row opens the editor for its own
     * child.
     */
    class OnBirthdayClickListener implements View.OnClickListener {
        private int childId;

        public OnBirthdayClickListener(int childId) {
            this.childId = childId;
        }

        @Override
        public void onClick(View view) {
            if (!DataManager.isNetworkAvailable(SettingsActivity.this)){
                Snackbar.make(binding.getRoot(), R.string.default_no_connection, Snackbar.LENGTH_SHORT).show();
            }else{
                showFragmentAsOverlay(AgeFragment.getInstance(SettingsActivity.this, this.childId));
            }
        }
    }
}
