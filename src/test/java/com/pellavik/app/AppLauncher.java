package com.pellavik.app;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command (mvn test -Dtest=AppLauncher), not a test: starts the app from the
 * launcher against the stand-in server and prints the screen it reaches.
 */
public class AppLauncher extends AppTestCase {

    @Test
    public void start() {
        Activity screen = launchApp();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
