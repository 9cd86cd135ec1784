/*
 * Sends the launching intent on to StartActivity with its action, data and extras intact. It
 * clears the task so StartActivity becomes its root, then finishes itself with no transition
 * animation.
 */
package com.pellavik.app.ui.deeplink;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.pellavik.app.databinding.ActivityStartBinding;
import com.pellavik.app.ui.base.BaseActivity;
import com.pellavik.app.ui.start.StartActivity;

public class DeeplinkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStartBinding binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The copy keeps whatever the deep link carried, and only the target component changes.
        Intent i = new Intent(getIntent());
        i.setComponent(new ComponentName(this, StartActivity.class));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(i);
        overridePendingTransition(0, 0);
        finish();

        overridePendingTransition(0, 0);
    }
}
