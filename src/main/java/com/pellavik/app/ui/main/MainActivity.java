/*
 * Hosts the app's main screen, where each tap on a bottom navigation item swaps a new fragment
 * into the content container and picks a flat or an elevated header. On creation it builds the
 * view binding and starts a JSON-based update check through AppUpdaterUtils. It then gets the
 * DataManager and reads intent extras that can either send the user back through StartActivity or
 * open a news, event or content detail screen. Next it asks DataManager for the main data and
 * compares the server's Android version with the running and stored versions to offer a
 * newer-version dialog. As listener for the debug dialog, it applies the chosen token, content and
 * demo-mode changes to the DataManager.
 */
package com.pellavik.app.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Main;
import com.pellavik.app.databinding.ActivityMainBinding;
import com.pellavik.app.ui.base.BaseActivity;
import com.pellavik.app.ui.base.MvpView;
import com.pellavik.app.ui.calendar.CalendarFragment;
import com.pellavik.app.ui.content.ContentFragment;
import com.pellavik.app.ui.detail.DetailActivity;
import com.pellavik.app.ui.detail.DetailPresenter;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.ui.more.DebugDialogFragment;
import com.pellavik.app.ui.more.MoreFragment;
import com.pellavik.app.ui.more.PrepareDemoModeActivity;
import com.pellavik.app.ui.news.NewsFragment;
import com.pellavik.app.ui.sos.SOSFragment;
import com.pellavik.app.ui.start.StartActivity;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.net.URL;

public class MainActivity extends BaseActivity implements MvpView, DebugDialogFragment.DebugDialogListener {

    /**
     * Intent extra keys read in onCreate: a caller that sets a type and an id other than -1 gets
     * the matching detail screen opened on top of this one.
     */
    public static final String EXTRA_CONTENT_TYPE = "MainActivity.ContentType";
    public static final String EXTRA_CONTENT_ID = "MainActivity.ContentId";
    public static final String EXTRA_CONTENT_KEY = "MainActivity.ContentKey";
    public static final String EXTRA_CONTENT_RELEASE_DATE = "MainActivity.ContentReleaseDate";

    /**
     * When true in the launching intent, onCreate starts StartActivity with its wait flag and
     * finishes this activity.
     */
    public static final String EXTRA_RESTART = "MainActivity.Restart";

    private static final String TAG = "MainActivity";

    private ActivityMainBinding binding;

    private DataManager dataManager;
    private AppUpdaterUtils appUpdater;

    /**
     * Each tap builds a fresh fragment rather than reusing one, so a tab's state lives only in
     * that fragment instance. Only the content tab uses the flat header; the other tabs use the
     * elevated one. Returning true marks the tapped item as selected, even for an id that no case
     * matches.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_content:
                    setTitle(getString(R.string.main_navigation_content), false);
                    showFragment(new ContentFragment());
                    break;
                case R.id.action_news:
                    setTitle(getString(R.string.main_navigation_news), true);
                    showFragment(new NewsFragment());
                    break;
                case R.id.action_calendar:
                    setTitle(getString(R.string.main_navigation_events), true);
                    showFragment(new CalendarFragment());
                    break;
                case R.id.action_sos:
                    setTitle(getString(R.string.main_navigation_sos), true);
                    showFragment(new SOSFragment());
                    break;
                case R.id.action_more:
                    setTitle(getString(R.string.main_navigation_more), true);
                    showFragment(new MoreFragment());
                    break;
            }

            return true;
        }
    };

    /**
     * Callback for checkForAppUpdates. The newer-version dialog appears only when
     * compareVersionNames returns -1 for both checks: the stored version against the server's, and
     * the running version against the server's. On failure no dialog is shown.
     */
    private DataManager.DataCallback<Main> loadMainDataCallback =
            new DataManager.DataCallback<Main>() {
        @Override
        public void onSuccess(Main main) {
            String actualAppVersion = getActualAppVersion();
            String newestAppVersionFromServer = main.getAndroidAppVersion();

            String newestAppVersionFromSharedPreferences =
                    dataManager.getNewestAppVersionFromPreferences();

            if ( Utils.compareVersionNames(newestAppVersionFromSharedPreferences, newestAppVersionFromServer) == -1 &&
                    Utils.compareVersionNames(actualAppVersion, newestAppVersionFromServer) == -1 ) {
                NewerVersionAvailableDialogFragment.newInstance(newestAppVersionFromServer)
                        .show(getSupportFragmentManager(), "NewerAppVersion");
            }
        }

        @Override
        public void onFailure() {
            // Do nothing...
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setLocalized and the navigation setup, because both reach
        // views through it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setLocalized();

        // Check for update
        setupAppUpdater();

        // Get instance of Data Manager
        dataManager = DataManager.getInstance(this);

        // Check for push content data
        if (getIntent().getExtras() != null) {
            // If restart is required
            boolean restart = getIntent().getBooleanExtra(EXTRA_RESTART, false);
            if (restart) {
                // StartActivity receives the wait flag, and finish removes this activity so that
                // Back does not return to it.
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra(StartActivity.EXTRA_WAIT_LOAD, true);
                startActivity(intent);
                finish();
            }

            // If data are available
            String type = getIntent().getStringExtra(EXTRA_CONTENT_TYPE);
            // -1 and Long.MIN_VALUE are the defaults when the extras are missing. The id default
            // is what blocks the detail launch below, while the release date is passed on
            // unchanged for events.
            int itemId = getIntent().getIntExtra(EXTRA_CONTENT_ID, -1);
            long itemReleaseDate = getIntent().getLongExtra(EXTRA_CONTENT_RELEASE_DATE, Long.MIN_VALUE);
            String itemKey = getIntent().getStringExtra(EXTRA_CONTENT_KEY);

            if (type != null && itemId != -1) {
                // Decides content
                Intent intent = null;
                // Only the literal types content, news and event are handled; any other type
                // leaves intent null and nothing starts. News and events share DetailActivity and
                // differ only in the mode passed, and events also carry the release date.
                if (type.equals("content")) {
                    intent = new Intent(getApplicationContext(), DetailContentActivity.class);
                    intent.putExtra(DetailContentActivity.ITEM_ID_KEY, itemId);
                    intent.putExtra(DetailContentActivity.KEY_KEY, itemKey);
                } else if (type.equals("news")) {
                    intent = new Intent(getApplicationContext(), DetailActivity.class);
                    intent.putExtra(DetailActivity.MODE_KEY, DetailPresenter.DETAIL_MODE_NEWS);
                    intent.putExtra(DetailActivity.ITEM_ID_KEY, itemId);
                    intent.putExtra(DetailActivity.KEY_KEY, itemKey);
                } else if (type.equals("event")) {
                    intent = new Intent(getApplicationContext(), DetailActivity.class);
                    intent.putExtra(DetailActivity.MODE_KEY, DetailPresenter.DETAIL_MODE_EVENTS);
                    intent.putExtra(DetailActivity.ITEM_ID_KEY, itemId);
                    intent.putExtra(DetailActivity.ITEM_RELEASE_DATE_KEY, itemReleaseDate);
                    intent.putExtra(DetailActivity.KEY_KEY, itemKey);
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        // Labels every navigation item, so no label is hidden while its item is unselected.
        BottomNavigationViewHelper.disableShiftMode(binding.bottomNavigation);

        binding.bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        // The content fragment is added only on a fresh start. After recreation the fragment
        // manager restores the previous fragment, and a second replace would throw it away.
        if (savedInstanceState == null) {
            showFragment(new ContentFragment());
        }

        // Runs after dataManager is assigned, because the callback reads it.
        checkForAppUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // appUpdater is null only if onCreate did not reach setupAppUpdater; otherwise the running
        // check is stopped along with the activity.
        if (appUpdater != null) appUpdater.stop();
    }

    /* ---------------------------------------------------------------------------------------------
     *
     * PRIVATE METHODS
     *
     * -------------------------------------------------------------------------------------------*/

    private void setLocalized() {
        // Both headers start with the content title taken through Localized, matching the content
        // tab that is shown first.
        binding.textHeader.setText(Localized.getString(R.string.main_navigation_content));
        binding.textHeaderElevated.setText(Localized.getString(R.string.main_navigation_content));
    }

    /**
     * replace removes whatever fragment is in the content container, so only one tab fragment is
     * attached at a time; commit applies the change asynchronously.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    /**
     * After each call exactly one of the two header containers is visible. The title is written
     * only into the header being shown, and the hidden header keeps its old text.
     */
    private void setTitle(String title, boolean elevation) {
        if (elevation) {
            binding.contHeader.setVisibility(View.GONE);
            binding.contHeaderElevated.setVisibility(View.VISIBLE);
            binding.textHeaderElevated.setText(title);
        } else {
            binding.contHeaderElevated.setVisibility(View.GONE);
            binding.contHeader.setVisibility(View.VISIBLE);
            binding.textHeader.setText(title);
        }
    }

    /* ---------------------------------------------------------------------------------------------
     *
     * DEBUG DIALOG
     *
     * -------------------------------------------------------------------------------------------*/

    @Override
    public void onDialogPositiveClick(DebugDialogFragment dialog) {
        dialog.dismiss();

        boolean deleteContent = dialog.getIsDeleteContent();
        boolean invalidateToken = dialog.getIsInvalidateToken();
        boolean demoMode = dialog.getIsDemoMode();
        boolean isDemoModeAtStart = dialog.getIsDemoModeAtStart();

        // Demo mode is written here only when it is being turned off; turning it on goes through
        // starting PrepareDemoModeActivity below.
        if (!demoMode) dataManager.setDemoMode(demoMode);

        // Invalidate token
        if (invalidateToken) {
            // The token is cleared before setupAuthorizedService is called, so that setup runs
            // with the empty value already in place.
            dataManager.setAuthorizationToken("");
            dataManager.setupAuthorizedService();
        }

        // Delete content
        if (deleteContent) {
            dataManager.removeContents();
        }

        // The preparation screen opens only when demo mode is requested and was off when the
        // dialog opened. Keeping it on, or leaving it off, starts nothing.
        if (demoMode && demoMode != isDemoModeAtStart) {
            Intent intent = new Intent(this, PrepareDemoModeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDialogNegativeClick(DebugDialogFragment dialog) { /* Dummy */ }

    /* ---------------------------------------------------------------------------------------------
     *
     * UPDATER
     *
     * -------------------------------------------------------------------------------------------*/

    private void setupAppUpdater() {
        // The update JSON location comes from a string resource. If an update is available, the
        // dialog links to the download URL from that JSON; errors are only logged.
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
                        Log.e(TAG, error.toString());
                    }
                });

        appUpdater.start();
    }

    /**
     * The positive button opens the URL only if some activity can handle the view intent;
     * otherwise the click just closes the dialog. Both buttons dismiss it.
     */
    private void buildUpdateDialog(final URL updateUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_newer_version_available_title)
                .setMessage(R.string.main_newer_version_available_message)
                .setPositiveButton(R.string.main_newer_version_available_go_to_store,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl.toString()));
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.main_newer_version_available_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * A second check, separate from the JSON-based updater started in onCreate: it compares
     * against the version the app's own server reports, so both dialogs can appear in one session.
     */
    private void checkForAppUpdates() {
        dataManager.getMainData(loadMainDataCallback);
    }

    /**
     * Fixed string used as the running version in the comparisons made by loadMainDataCallback.
     */
    private String getActualAppVersion() {
        return "3.1.16";
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
