/*
 * Thin presenter that reads and writes the remainder day count by delegating to the DataManager
 * instance obtained once for the given context. It keeps no state of its own beyond that reference
 * and the context.
 */
package com.pellavik.app.ui.remainder;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.ui.base.BasePresenter;

public class RemainderPresenter extends BasePresenter<RemainderMvpView> {

    private final Context context;
    private final DataManager dataManager;

    public RemainderPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(this.context);
    }

    @Override
    public void attachView(RemainderMvpView mvpView) {
        super.attachView(mvpView);
    }

    public int getRemainderDays() {
        return this.dataManager.getRemainderDays();
    }


    public void setRemainderDays(int days) {
        this.dataManager.setRemainderDays(days);
    }


}
