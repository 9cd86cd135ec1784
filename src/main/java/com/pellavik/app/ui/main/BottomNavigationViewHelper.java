package com.pellavik.app.ui.main;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewHelper {

    /**
     * MainActivity calls this on its bottom navigation before attaching the item listener.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Shows the labels of all items, not only the selected one.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
