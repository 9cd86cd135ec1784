/*
 * Defines what a detail screen needs: a header title and images, a list of DetailViewModel
 * elements and a link URL.
 */
package com.pellavik.app.data.model;

import android.content.Context;

import com.pellavik.app.data.viewmodel.DetailViewModel;

import java.util.List;

public interface Detail {

    String getHeaderTitle();
    List<String> getHeaderImages(Context context);

    List<DetailViewModel> getDetailElements(Context context);

    String getLinkUrl();
}
