package com.pellavik.app;

import static org.junit.Assert.assertEquals;

import com.pellavik.app.ui.wizard.WizardActivity;

import org.junit.Test;

public class StartRoutingTest extends AppTestCase {

    @Test
    public void launchWithoutTokenOpensTheWizard() {
        assertEquals(WizardActivity.class, launchApp().getClass());
    }
}
