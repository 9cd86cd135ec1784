/*
 * Picks the start-up path and tracks data loading. With an authorization token, checkLoadData sets
 * up the authorized service and starts five loads that share one callback, then either shows
 * progress or opens the main screen at once. Each load reports through processCallback, and the
 * fifth report either opens the main screen and finishes, or posts a DataEvent and finishes the
 * start screen. Without a token, it sends the view to the wizard. attachView resets the wait flag,
 * so checkLoadData must be called after it.
 */
package com.pellavik.app.ui.start;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.ui.base.BasePresenter;
import com.pellavik.app.util.Events;

import org.greenrobot.eventbus.EventBus;

public class StartPresenter extends BasePresenter<StartMvpView> {

    private final Context context;
    private final DataManager dataManager;

    private Boolean waitUntilLoaded;

    /**
     * Must equal the number of loads started in checkLoadData; a load added without raising this
     * makes the finish step fire before all loads have reported.
     */
    private static final int CALLBACK_AWAITING = 5;
    private int callbackCount;

    public StartPresenter(Context context) {
        this.context = context;
        dataManager = DataManager.getInstance(context);
    }


    /* ------------------------------------------------------------------------------------------ *
     * Lifecycle events
     * ------------------------------------------------------------------------------------------ */

    @Override
    public void attachView(StartMvpView view) {
        super.attachView(view);
        waitUntilLoaded = false;
    }


    /* ------------------------------------------------------------------------------------------ *
     * Callbacks
     * ------------------------------------------------------------------------------------------ */

    private DataManager.AsyncCallback dataLoadingCallback = new DataManager.AsyncCallback() {

        @Override
        public void onSuccess() {
            processCallback();
        }

        @Override
        public void onFailure() {
            processCallback();
        }
    };


    /* ------------------------------------------------------------------------------------------ *
     * Setter / Getter
     * ------------------------------------------------------------------------------------------ */

    public void checkLoadData(Boolean waitUntilLoaded) {
        this.waitUntilLoaded = waitUntilLoaded;
        // Each start loads all five again, so their reports are counted from zero.
        callbackCount = 0;

        // The token decides between loading data and running the setup wizard.
        if (dataManager.authorizationTokenAvailable()) {
            dataManager.setupAuthorizedService();
            dataManager.loadContentData(false, dataLoadingCallback);
            dataManager.loadNewsData(dataLoadingCallback);
            dataManager.loadEventData(dataLoadingCallback);
            dataManager.loadInfoData(dataLoadingCallback);
            dataManager.loadInfoLinks(dataLoadingCallback);

            // In the non-wait case the main screen opens at once, while loads continue and are
            // counted in the background.
            if (waitUntilLoaded) {
                getMvpView().setProgressBarActive(true);
            } else {
                getMvpView().startMainActivity(false);
            }
        } else {
            if (getMvpView() == null) {
                return;
            }

            getMvpView().startWizardActivity();
        }
    }


    /* ------------------------------------------------------------------------------------------ *
     * Private methods
     * ------------------------------------------------------------------------------------------ */

    private synchronized void processCallback() {
        callbackCount++;

        // A report that arrives after detach still increments the count but triggers no
        // navigation.
        if (getMvpView() == null) {
            return;
        }

        // Only the report that makes the count exactly five acts; any later report is ignored
        // until checkLoadData resets the count.
        if (callbackCount == CALLBACK_AWAITING) {
            if (waitUntilLoaded) {
                getMvpView().startMainActivity(true);
            } else {
                // Here MainActivity is already open, so the event tells subscribers the fresh data
                // is ready before the start screen closes.
                EventBus.getDefault().post(new Events.DataEvent());
                getMvpView().finishStartActivity();
            }
        }
    }
}
