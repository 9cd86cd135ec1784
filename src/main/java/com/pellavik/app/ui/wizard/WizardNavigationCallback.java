/*
 * Navigation calls that wizard step fragments make: forward, back and finish.
 */
package com.pellavik.app.ui.wizard;

public interface WizardNavigationCallback {

    void nextStep();

    void previousStep();

    void done();
}
