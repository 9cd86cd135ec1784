/*
 * Lists the partner entries of one category, passed in through the intent that getIntent builds.
 * onCreate inflates the layout and hands the category to a PartnerPresenter. The presenter loads
 * entries each time the view is attached in onStart and passes them to fetchPartner. fetchPartner
 * clears the container and inflates one title and content view per entry, rendering the content as
 * HTML with tappable links. The presenter is detached in onDestroy.
 */
package com.pellavik.app.ui.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellavik.app.R;
import com.pellavik.app.data.model.Info;
import com.pellavik.app.databinding.ActivityPartnerBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.util.Utils;

import java.util.List;

public class PartnerActivity extends BaseActionbarActivity implements PartnerMvpView {

    // region VARIABLES
    private static final String KEY_CATEGORY = "PartnerActivity.category";
    private ActivityPartnerBinding binding;
    private PartnerPresenter presenter;
    // endregion


    // region STATIC METHODS
    public static Intent getIntent(Context context, String category){
        // Building the intent here stores the category under the key that onCreate reads; a
        // missing extra arrives as null, which the presenter replaces with its default category.
        Intent intent = new Intent(context, PartnerActivity.class);
        intent.putExtra(KEY_CATEGORY, category);
        return intent;
    }
    // endregion


    // region ACTIVITY LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init binding.
        this.binding = ActivityPartnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // receive category from intent
        String _category = getIntent().getStringExtra(KEY_CATEGORY);

        // MVP
        this.presenter = new PartnerPresenter(this, _category);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching on every start reloads the entries, so fetchPartner can run many times while
        // the activity lives.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
    // endregion

    @Override
    public void setActivityTitle(String title) {
        this.setTitle(title);
    }

    @Override
    public void fetchPartner(List<Info> infos) {

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first keeps repeated loads from stacking duplicate rows; an empty list leaves
        // the container empty.
        binding.contPartner.removeAllViews();

        for (Info info: infos) {
            // Passing the container with attachToRoot false applies its layout params, while the
            // addView below does the actual attaching.
            View view = inflater.inflate(R.layout.view_partner, binding.contPartner,false);
            TextView textTitle = view.findViewById(R.id.text_title);
            textTitle.setText(info.getTitle());
            TextView textContent = view.findViewById(R.id.text_content);
            textContent.setText(Utils.fromHtml(info.getContent()));
            // Without this, links inside the HTML content would not respond to taps.
            textContent.setMovementMethod(LinkMovementMethod.getInstance());

            binding.contPartner.addView(view);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
