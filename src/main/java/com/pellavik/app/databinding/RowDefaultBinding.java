/*
 * Holds typed references into a list row layout: header, title and label containers, a strip of
 * meta icons with audio, favorites and video images, and title and description texts. inflate
 * builds the tree from R.layout.row_default and hands it to bind, or bind is called directly on an
 * already inflated tree. bind requires ten child views and treats one label text as optional, so
 * that field is the only one callers must null-check.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View binding for the row_default layout.
 * Has basic binding methods {@link #inflate} and {@link #bind}.
 */
public final class RowDefaultBinding implements ViewBinding {
  @NotNull
  private final RelativeLayout rootView;

  @NotNull
  public final RelativeLayout contContentHeader;

  @NotNull
  public final RelativeLayout contLabelNew;

  /**
   * Can be null: bind stores whatever the lookup returns for cont_label_new_text without checking
   * it.
   */
  @Nullable
  public final TextView contLabelNewText;

  @NotNull
  public final RelativeLayout contLabelNormal;

  /**
   * Unlike the other containers this one is typed LinearLayout, so the view with id
   * cont_meta_icons must be a LinearLayout for the assignment in bind to succeed.
   */
  @NotNull
  public final LinearLayout contMetaIcons;

  @NotNull
  public final RelativeLayout contTitle;

  @NotNull
  public final ImageView imageAudio;

  @NotNull
  public final ImageView imageFavorites;

  @NotNull
  public final ImageView imageVideo;

  @NotNull
  public final TextView textDescription;

  @NotNull
  public final TextView textTitle;

  private RowDefaultBinding(@NotNull RelativeLayout rootView,
      @NotNull RelativeLayout contContentHeader, @NotNull RelativeLayout contLabelNew,
      @Nullable TextView contLabelNewText, @NotNull RelativeLayout contLabelNormal,
      @NotNull LinearLayout contMetaIcons, @NotNull RelativeLayout contTitle,
      @NotNull ImageView imageAudio, @NotNull ImageView imageFavorites,
      @NotNull ImageView imageVideo, @NotNull TextView textDescription,
      @NotNull TextView textTitle) {
    this.rootView = rootView;
    this.contContentHeader = contContentHeader;
    this.contLabelNew = contLabelNew;
    this.contLabelNewText = contLabelNewText;
    this.contLabelNormal = contLabelNormal;
    this.contMetaIcons = contMetaIcons;
    this.contTitle = contTitle;
    this.imageAudio = imageAudio;
    this.imageFavorites = imageFavorites;
    this.imageVideo = imageVideo;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NotNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static RowDefaultBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDefaultBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root instead of parent, while parent still yields
    // the root's layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.row_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDefaultBinding bind(@NotNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each required lookup so that a break carries the failing id out of
    // the block. For example, a missing image_audio ends the search at the sixth required lookup.
    missingId: {
      id = R.id.cont_content_header;
      RelativeLayout contContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contContentHeader == null) {
        break missingId;
      }

      id = R.id.cont_label_new;
      RelativeLayout contLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (contLabelNew == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      TextView contLabelNewText = ViewBindings.findChildViewById(rootView, R.id.cont_label_new_text);

      // The optional lookup above leaves id untouched and never breaks, so its absence cannot
      // produce the exception; id still holds cont_label_new until this line replaces it.
      id = R.id.cont_label_normal;
      RelativeLayout contLabelNormal = ViewBindings.findChildViewById(rootView, id);
      if (contLabelNormal == null) {
        break missingId;
      }

      id = R.id.cont_meta_icons;
      LinearLayout contMetaIcons = ViewBindings.findChildViewById(rootView, id);
      if (contMetaIcons == null) {
        break missingId;
      }

      id = R.id.cont_title;
      RelativeLayout contTitle = ViewBindings.findChildViewById(rootView, id);
      if (contTitle == null) {
        break missingId;
      }

      id = R.id.image_audio;
      ImageView imageAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.image_favorites;
      ImageView imageFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorites == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached after all ten required lookups succeed; contLabelNewText is passed through as
      // found, possibly null.
      return new RowDefaultBinding((RelativeLayout) rootView, contContentHeader, contLabelNew,
          contLabelNewText, contLabelNormal, contMetaIcons, contTitle, imageAudio, imageFavorites,
          imageVideo, textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
