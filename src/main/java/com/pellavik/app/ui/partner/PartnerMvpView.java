package com.pellavik.app.ui.partner;

import com.pellavik.app.data.model.Info;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

/**
 * An interface for our partner MVP.
 * Every method in here will be implemented in the PartnerActivity.
 */
public interface PartnerMvpView extends MvpView {

    void setActivityTitle(String title);
    /**
     * Receives every Info for the category, which replaces anything already shown.
     */
    void fetchPartner(List<Info> infos);
}
