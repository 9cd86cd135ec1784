/*
 * Bundles one wizard step: the Fragment to show and three int ids for its icon, icon container and
 * title, all fixed at construction.
 */
package com.pellavik.app.data.viewmodel;

import androidx.fragment.app.Fragment;

public class WizardStepViewModel {
    /**
     * Holds the Fragment instance itself, so anything that keeps this object also keeps that
     * Fragment reachable.
     */
    private Fragment fragment;
    private int iconId;
    private int iconContainerId;
    private int titleId;

    public WizardStepViewModel(Fragment fragment, int iconId, int iconContainerId, int titleId) {
        this.fragment = fragment;
        this.iconId = iconId;
        this.iconContainerId = iconContainerId;
        this.titleId = titleId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIconContainerId() {
        return iconContainerId;
    }

    public int getTitleId() {
        return titleId;
    }
}
