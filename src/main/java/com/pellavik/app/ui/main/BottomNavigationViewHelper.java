package com.pellavik.app.ui.main;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewHelper {

    /**
     * MainActivity calls this on its bottom navigation before attaching the item listener.
     */
    public static void disableShiftMode(BottomNavigationView view) {
    }
}
