/*
 * Checks that a zip has four digits and then stores it or submits it through DataManager, followed
 * by a reload of the info links. A zip already among the stored zips skips storing and only
 * reloads the links. Otherwise dialog mode updates the user through the API and reloads the links
 * once that succeeds, while wizard mode only stores the zip locally. The return value means the
 * zip was accepted, not that the asynchronous work succeeded.
 */
package com.pellavik.app.ui.city;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.ui.base.BasePresenter;

public class CityPresenter extends BasePresenter<CityMvpView> {

    private final Context context;
    private final DataManager dataManager;

    public CityPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(this.context);
    }

    @Override
    public void attachView(CityMvpView mvpView) {
        super.attachView(mvpView);
    }

    public boolean setZip(int zip, boolean updateApi) {
        // validate zip range
        if (zip < 1000 || zip > 9999) {
            // For example, 999 and 10000 end here, and the view then shows its error.
            return false;
        }

        // zip already stored: only reload the info links
        int[]zips = this.dataManager.getZips();
        for (int item: zips) {
            if (zip == item) {
                reloadInfoLinks();
                return true;
            }
        }

        if (updateApi) {
            // Remote update; the info links are reloaded only after it succeeds.
            this.dataManager.updateUser(zip, new DataManager.AsyncCallback() {
                @Override
                public void onSuccess() {
                    reloadInfoLinks();
                }

                @Override
                public void onFailure() {
                    if (getMvpView() == null)
                        return;

                    getMvpView().showApiUpdateFailed();
                }
            });
        } else {
            // Wizard path: the zip is stored locally and no info link reload is started here.
            this.dataManager.setZip(zip);
        }

        // Returns true even while updateUser is still pending.
        return true;
    }

    /**
     * After the links load, the view is asked to close its dialog; in wizard mode CityFragment has
     * no dialog callback, so nothing happens.
     */
    private void reloadInfoLinks() {
        dataManager.loadInfoLinks(new DataManager.AsyncCallback() {
            @Override
            public void onSuccess() {
                if (getMvpView() == null)
                    return;

                // close dialog if in dialog mode
                getMvpView().closeDialog();
            }

            @Override
            public void onFailure() {
                if (getMvpView() == null)
                    return;

                getMvpView().showApiUpdateFailed();
            }
        });
    }

    public String getZip() {
        // Reads the first stored zip, so the stored array must have at least one entry.
        return Integer.toString(this.dataManager.getZips()[0]);
    }
}
