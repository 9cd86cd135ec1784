/*
 * Shows one image full screen. Callers build the launch intent with getStartIntent, which stores
 * the URL as an extra, and onCreate loads that URL through Glide as a bitmap into the photo view.
 * When the bitmap arrives it fades in from transparent and the loading indicator is hidden.
 */
package com.pellavik.app.ui.detailimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellavik.app.databinding.ActivityDetailImageBinding;
import com.pellavik.app.ui.base.BaseActivity;

public class DetailImageActivity extends BaseActivity {
    private static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";

    private ActivityDetailImageBinding binding;

    /**
     * Stores the URL under the same key that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String imgUrl) {
        Intent intent = new Intent(context, DetailImageActivity.class);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String imgUrl = getIntent().getExtras().getString(EXTRA_IMG_URL);

        // A CustomTarget lets this code choose how the bitmap appears and when the indicator
        // hides.
        Glide.with(this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                binding.photoView.setImageBitmap(resource);

                // Starting at zero alpha and animating to one gives the fade-in.
                binding.photoView.setAlpha(0f);
                binding.photoView.animate().alpha(1f);

                binding.loadIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // The cleared bitmap goes back to Glide's pool, so the view lets go of it. A
                // placeholder, when one is provided, fades in instead.
                binding.photoView.setImageDrawable(placeholder);
                // With no placeholder the view is left empty and the indicator keeps its current
                // visibility.
                if (placeholder != null) {
                    binding.photoView.setAlpha(0f);
                    binding.photoView.animate().alpha(1f);

                    binding.loadIndicator.setVisibility(View.GONE);
                }
            }
        });
    }
}
