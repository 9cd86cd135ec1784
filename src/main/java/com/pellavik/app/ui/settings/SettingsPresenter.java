/*
 * Presenter behind the settings screen that forwards reads and zip deletion to DataManager.
 * Language codes from DataManager become display names by looking up the localized string whose
 * key is the code prefixed with "language_".
 */
package com.pellavik.app.ui.settings;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.ui.base.BasePresenter;
import com.pellavik.app.util.Localized;

import java.util.Date;
import java.util.List;

public class SettingsPresenter extends BasePresenter<SettingsMvpView> {


    private final Context context;
    private final DataManager dataManager;
    private List<Date> birthdays;

    public SettingsPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(this.context);
    }

    @Override
    public void attachView(SettingsMvpView mvpView) {
        super.attachView(mvpView);
    }



    public String getLanguage() {
        // For example, a stored code of en is looked up under the key language_en.
        return Localized.getString("language_" + this.dataManager.getLanguage());
    }

    public String getBaseLanguage() {
        return Localized.getString("language_"+ this.dataManager.getBaseLanguage());
    }

    public void deletePLZ(int zip) {
        // Both callback methods are empty, so the outcome of the deletion is not reported back to
        // the view.
        this.dataManager.deleteZip(zip, new DataManager.AsyncCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }


    public int[] getZips() {
        return this.dataManager.getZips();
    }

    public List<Child> getChildren() {
        return this.dataManager.getChildren();
    }

    public int getRemainderDays() {
        return this.dataManager.getRemainderDays();
    }
}
