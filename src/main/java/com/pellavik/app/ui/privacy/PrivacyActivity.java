/*
 * Shows the privacy policy screen: onCreate inflates the view binding, sets it as content, stores
 * the application context and then calls setLocalized, which needs both the binding and the
 * context. setLocalized places the localized policy HTML between two wrapper strings and loads the
 * result into a web view.
 */
package com.pellavik.app.ui.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pellavik.app.R;
import com.pellavik.app.databinding.ActivityPrivacyBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.util.Localized;

public class PrivacyActivity extends BaseActionbarActivity implements PrivacyMvpView {
    private ActivityPrivacyBinding binding;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.context = this.getApplicationContext();

        setLocalized();
   }

    private void setLocalized(){
        setTitle(Localized.getString(R.string.privacy_menu_title));
        binding.textTitle.setText(Localized.getString(R.string.privacy_title));
        String result = this.context.getString(R.string.html_wrapper_before) + Localized.getString(R.string.privacy_policy_html);
        result += this.context.getString(R.string.html_wrapper_after);
        // The asset-folder base URL lets relative references in the HTML resolve to files bundled
        // under assets.
        binding.webView.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "UTF-8", null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
