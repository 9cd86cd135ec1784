/*
 * Entry screen that decides where the app goes at launch: it registers the external id if needed,
 * then hands the load decision to StartPresenter each time it starts. A deep link (a VIEW intent
 * with data) or the wait-load extra makes the presenter wait for all data before opening the main
 * screen. The presenter calls back into startWizardActivity, startMainActivity,
 * finishStartActivity and setProgressBarActive. Each navigation is posted to one Handler, which
 * onStop clears, so a navigation still queued when the screen stops is dropped. Deep-link path
 * segments or push-notification extras are copied onto the intent for MainActivity.
 */
package com.pellavik.app.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.databinding.ActivityStartBinding;
import com.pellavik.app.ui.base.BaseActivity;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.wizard.WizardActivity;

import java.util.List;

public class StartActivity extends BaseActivity implements StartMvpView {

    /**
     * When true, the presenter shows progress and opens MainActivity only after every load has
     * reported; it defaults to false.
     */
    public static final String EXTRA_WAIT_LOAD = "StartActivity.WaitLoad";
    /**
     * These three push extras are read in startMainActivity and copied under MainActivity's own
     * keys.
     */
    public static final String EXTRA_PUSH_CONTENT_TYPE = "StartActivity.PushContentType";
    public static final String EXTRA_PUSH_CONTENT_ID = "StartActivity.PushContentId";
    public static final String EXTRA_PUSH_CONTENT_RELEASE_DATE = "StartActivity.PushContentReleaseDate";

    private Activity activity;
    private ActivityStartBinding binding;

    /**
     * With a zero delay, postDelayed still defers the navigation until after the current message,
     * and the run can still be cancelled from onStop.
     */
    private static final int START_DELAY = 0;
    private Handler startHandler;

    private DataManager dataManager;
    private StartPresenter presenter;


    /* ------------------------------------------------------------------------------------------ *
     * Lifecycle events
     * ------------------------------------------------------------------------------------------ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prepare loading data..
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        // The no-argument Handler binds to the looper of the thread that creates it, here the
        // thread running onCreate.
        startHandler = new Handler();
        presenter = new StartPresenter(this);
        dataManager = DataManager.getInstance(this);

        // Check external id and register if needed
        dataManager.checkRegisterExternalId();
    }

    /**
     * The check runs in onStart and not only in onCreate, so returning to this screen loads again;
     * attachView resets the presenter's wait flag first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);

        // Start loading data...
        boolean waitLoad = false;
        // A deep link always waits for loading, so the content it points to is present when
        // MainActivity opens.
        if (getIntent().getData() != null
                && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            // Deep link
            waitLoad = true;
        } else if (getIntent().getExtras() != null) {
            // Without a deep link, the extra decides, and a missing extra means do not wait.
            waitLoad = getIntent().getBooleanExtra(EXTRA_WAIT_LOAD, false);
        }

        // Load data
        presenter.checkLoadData(waitLoad);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any navigation posted but not yet run.
        startHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stays attached after onStop, so load reports arriving while the screen is
        // stopped still reach this view until it is destroyed.
        presenter.detachView();
    }


    /* ------------------------------------------------------------------------------------------ *
     * Setter / Getter
     * ------------------------------------------------------------------------------------------ */

    @Override
    public void startWizardActivity() {
        // The wizard replaces this screen: finish keeps back navigation from returning here, and
        // the zero transition suppresses the switch animation.
        startHandler.postDelayed(() -> {
            startActivity(new Intent(this, WizardActivity.class));
            finish();
            overridePendingTransition(0, 0);
        }, START_DELAY);
    }

    @Override
    public void startMainActivity(boolean finishAfter) {
        // The deep-link test matches the one in onStart, so the same intent that made the
        // presenter wait also decides which extras MainActivity gets.
        startHandler.postDelayed(() -> {
            Intent mainActivity = new Intent(this, MainActivity.class);

            if (getIntent().getData() != null
                    && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                // Deep link
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // If the path is not valid, handleDeepLink adds nothing, and MainActivity opens
                // with no content extras.
                handleDeepLink(getIntent().getData(), mainActivity);
            } else if (getIntent().getExtras() != null) {
                String contentType = getIntent().getStringExtra(EXTRA_PUSH_CONTENT_TYPE);
                // Missing push values arrive in MainActivity as -1 for the id and Long.MIN_VALUE
                // for the release date.
                int contentId = getIntent().getIntExtra(EXTRA_PUSH_CONTENT_ID, -1);
                long contentReleaseDate = getIntent().getLongExtra(EXTRA_PUSH_CONTENT_RELEASE_DATE, Long.MIN_VALUE);

                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mainActivity.putExtra(MainActivity.EXTRA_CONTENT_TYPE, contentType);
                mainActivity.putExtra(MainActivity.EXTRA_CONTENT_ID, contentId);
                mainActivity.putExtra(MainActivity.EXTRA_CONTENT_RELEASE_DATE, contentReleaseDate);
            }

            startActivity(mainActivity);
            overridePendingTransition(0, 0);

            // When the presenter did not wait, this screen stays open until all loads report and
            // the presenter calls finishStartActivity.
            if (finishAfter) {
                finishStartActivity();
            }
        }, START_DELAY);
    }

    @Override
    public void finishStartActivity() {
        finish();
    }

    @Override
    public void setProgressBarActive(boolean active) {
        if (active) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }


    /* ------------------------------------------------------------------------------------------ *
     * Private methods
     * ------------------------------------------------------------------------------------------ */

    private void handleDeepLink(Uri data, Intent mainActivity) {
        if (data == null) {
            return;
        }

        List<String> pathSegments = data.getPathSegments();
        // Fewer than three segments cannot hold type, id and key, so no extras are added.
        if (pathSegments.size() < 3) {
            return;
        }

        int contentId;

        try {
            contentId = Integer.parseInt(pathSegments.get(1));
        } catch (NumberFormatException exception) {
            return;
        }

        // A negative id is rejected the same way as a non-numeric one.
        if (contentId < 0) {
            return;
        }

        long contentReleaseDate = Long.MIN_VALUE;
        if (pathSegments.size() >= 4) {
            try {
                // With four or more segments whose third is not numeric, the date stays
                // Long.MIN_VALUE and the key is taken from the third segment; for example
                // /event/7/abc/x gives key abc.
                contentReleaseDate = Long.parseLong(pathSegments.get(2));
            } catch (NumberFormatException ignored) { }
        }


        String contentType;
        String contentKey;
        // Long.MIN_VALUE is the sign of no date, so it picks the three-segment layout, where the
        // key sits at index 2 instead of 3.
        if (contentReleaseDate == Long.MIN_VALUE) {
            contentType = pathSegments.get(0);
            contentKey = pathSegments.get(2);
        } else {
            contentType = pathSegments.get(0);
            contentKey = pathSegments.get(3);
        }

        mainActivity.putExtra(MainActivity.EXTRA_CONTENT_TYPE, contentType);
        mainActivity.putExtra(MainActivity.EXTRA_CONTENT_ID, contentId);
        mainActivity.putExtra(MainActivity.EXTRA_CONTENT_RELEASE_DATE, contentReleaseDate);
        mainActivity.putExtra(MainActivity.EXTRA_CONTENT_KEY, contentKey);
    }
}
