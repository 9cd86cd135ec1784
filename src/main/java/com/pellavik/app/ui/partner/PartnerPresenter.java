/*
 * Looks up partner entries for one category through DataManager and hands them to the attached
 * PartnerMvpView. Each attachView triggers loadPartner. That method replaces a null or empty
 * category with the content category, fetches the matching entries synchronously and passes them
 * to fetchPartner.
 */
package com.pellavik.app.ui.partner;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Info;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.List;

public class PartnerPresenter extends BasePresenter<PartnerMvpView> {

    // region VARIABLES
    private final Context context;
    private final DataManager dataManager;

    // category
    public static final String PARTNER_CATEGORY_CONTENT = "content";
    /**
     * Category values callers can pass in; only the content value is used here, as the fallback.
     */
    public static final String PARTNER_CATEGORY_REALISATION = "realisation";
    private String category;
    // endregion


    // region CONSTRUCTORS
    public PartnerPresenter(Context context, String category) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
        this.category = category;
    }
    //endregion


    // region BASEPRESENTER OVERRIDE
    @Override
    public void attachView(PartnerMvpView mvpView) {
        super.attachView(mvpView);
        loadPartner();
    }
    //endregion


    // region CUSTOM METHODS
    private void loadPartner() {

        // An intent without a category extra yields null and ends up as "content"; the replacement
        // is stored in the field, so later loads skip this step.
        if (category == null || category.equals("")) {
            category = PARTNER_CATEGORY_CONTENT;
        }

        // get all partner matching this category
        List<Info> partner = this.dataManager.getPartnerByCategory(category);

        // fetch view
        getMvpView().fetchPartner(partner);
    }
    //endregion
}
