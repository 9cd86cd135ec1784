/*
 * Holds typed references to the views of the row_timeline layout, so callers can reach them
 * without repeated id lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind resolves each child by id, stops at the first missing required view, and otherwise
 * passes all the results to the private constructor. Every field is final and set once, so an
 * instance reflects the view tree as it was at bind time. contLabelNewText is the only field that
 * can be null.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellavik.app.R;

public final class RowTimelineBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting the view it was given, not
   * by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contContentHeader;

  @NonNull
  public final RelativeLayout contLabelNew;

  /**
   * May be null: bind looks it up without a null check, so any code that uses it must test for
   * null first.
   */
  @Nullable
  public final TextView contLabelNewText;

  @NonNull
  public final RelativeLayout contLabelNormal;

  @NonNull
  public final LinearLayout contMetaIcons;

  @NonNull
  public final RelativeLayout contTitle;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imageFavorites;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewSeparatorDate;

  @NonNull
  public final View viewSeparatorTop;

  @NonNull
  public final View viewStartPoint;

  /**
   * Only bind calls this, after every required view has been found; it stores each reference as
   * given and checks nothing itself.
   */
  private RowTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contContentHeader, @NonNull RelativeLayout contLabelNew,
      @Nullable TextView contLabelNewText, @NonNull RelativeLayout contLabelNormal,
      @NonNull LinearLayout contMetaIcons, @NonNull RelativeLayout contTitle,
      @NonNull RelativeLayout content, @NonNull ImageView imageAudio,
      @NonNull ImageView imageFavorites, @NonNull ImageView imageVideo, @NonNull TextView textDate,
      @NonNull TextView textDescription, @NonNull TextView textTitle, @NonNull View viewSeparatorDate,
      @NonNull View viewSeparatorTop, @NonNull View viewStartPoint) {
    this.rootView = rootView;
    this.contContentHeader = contContentHeader;
    this.contLabelNew = contLabelNew;
    this.contLabelNewText = contLabelNewText;
    this.contLabelNormal = contLabelNormal;
    this.contMetaIcons = contMetaIcons;
    this.contTitle = contTitle;
    this.content = content;
    this.imageAudio = imageAudio;
    this.imageFavorites = imageFavorites;
    this.imageVideo = imageVideo;
    this.textDate = textDate;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.viewSeparatorDate = viewSeparatorDate;
    this.viewSeparatorTop = viewSeparatorTop;
    this.viewStartPoint = viewStartPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here, so the call returns the inflated root rather than the parent, and bind
    // receives the right view.
    View root = inflater.inflate(R.layout.row_timeline, parent, false);
    // A non-null parent is required when attachToParent is true; with a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimelineBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // Required views are checked in a fixed order, and id is set before each lookup, so a break
    // leaves id naming the first missing view. For example, if cont_content_header is found but
    // cont_label_new is not, the second break fires and the exception names cont_label_new.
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

      // Optional view, may be absent from the layout.
      TextView contLabelNewText = ViewBindings.findChildViewById(rootView, R.id.cont_label_new_text);

      // The optional lookup above never sets id, so it can never be reported as missing, and this
      // assignment replaces the stale value before the next check.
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

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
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

      id = R.id.view_separator_date;
      View viewSeparatorDate = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorDate == null) {
        break missingId;
      }

      id = R.id.view_separator_top;
      View viewSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTop == null) {
        break missingId;
      }

      id = R.id.view_start_point;
      View viewStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewStartPoint == null) {
        break missingId;
      }

      // Reached only when all required lookups succeed; the cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new RowTimelineBinding((RelativeLayout) rootView, contContentHeader, contLabelNew,
          contLabelNewText, contLabelNormal, contMetaIcons, contTitle, content, imageAudio,
          imageFavorites, imageVideo, textDate, textDescription, textTitle, viewSeparatorDate,
          viewSeparatorTop, viewStartPoint);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and the failure is thrown as a NullPointerException, so no partly filled
    // binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
