/*
 * Gives typed access to the twelve views of the fragment_content_categories layout. These include
 * category containers, a search area with its input field and result area, refresh controls, a
 * list and several status texts. Either inflate overload builds the view tree and passes the root
 * to bind. bind looks up each view in declaration order and builds the immutable binding only if
 * every one is present. bind can also be called directly on a root already inflated from this
 * layout.
 */
package com.pellavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pellavik.app.R;
import com.pellavik.app.widgets.FixedEditText;

public final class FragmentContentCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contCategories;

  /**
   * Unlike the other containers this one is a LinearLayout; bind fails with ClassCastException if
   * the view with this id has another type.
   */
  @NonNull
  public final LinearLayout contCategoryElements;

  @NonNull
  public final RelativeLayout contRefresh;

  @NonNull
  public final RelativeLayout contSearch;

  @NonNull
  public final RelativeLayout contSearchResult;

  @NonNull
  public final ImageView imageRefresh;

  /**
   * A Material TextInputLayout; textSearch below is a separate field with its own id, so the
   * binding does not require it to sit inside this layout.
   */
  @NonNull
  public final TextInputLayout layoutSearch;

  @NonNull
  public final ProgressBar loadIndicator;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNoResults;

  /**
   * Declared with the app's own FixedEditText type, so the layout's text_search view must be that
   * class or a subclass.
   */
  @NonNull
  public final FixedEditText textSearch;

  /**
   * Private, so only bind creates instances, after all twelve lookups are non-null.
   */
  private FragmentContentCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contCategories, @NonNull LinearLayout contCategoryElements,
      @NonNull RelativeLayout contRefresh, @NonNull RelativeLayout contSearch,
      @NonNull RelativeLayout contSearchResult, @NonNull ImageView imageRefresh,
      @NonNull TextInputLayout layoutSearch, @NonNull ProgressBar loadIndicator,
      @NonNull TextView noDataText, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNoResults, @NonNull FixedEditText textSearch) {
    this.rootView = rootView;
    this.contCategories = contCategories;
    this.contCategoryElements = contCategoryElements;
    this.contRefresh = contRefresh;
    this.contSearch = contSearch;
    this.contSearchResult = contSearchResult;
    this.imageRefresh = imageRefresh;
    this.layoutSearch = layoutSearch;
    this.loadIndicator = loadIndicator;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
    this.textNoResults = textNoResults;
    this.textSearch = textSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; when a parent is given, it only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_content_categories, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each check exits the block at the first null, so only the earliest missing view in this
    // order is reported. If cont_search and text_search are both absent, the message names
    // cont_search.
    missingId: {
      id = R.id.cont_categories;
      RelativeLayout contCategories = ViewBindings.findChildViewById(rootView, id);
      if (contCategories == null) {
        break missingId;
      }

      id = R.id.cont_category_elements;
      LinearLayout contCategoryElements = ViewBindings.findChildViewById(rootView, id);
      if (contCategoryElements == null) {
        break missingId;
      }

      id = R.id.cont_refresh;
      RelativeLayout contRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contRefresh == null) {
        break missingId;
      }

      id = R.id.cont_search;
      RelativeLayout contSearch = ViewBindings.findChildViewById(rootView, id);
      if (contSearch == null) {
        break missingId;
      }

      id = R.id.cont_search_result;
      RelativeLayout contSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (contSearchResult == null) {
        break missingId;
      }

      id = R.id.image_refresh;
      ImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.layout_search;
      TextInputLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.load_indicator;
      ProgressBar loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_no_results;
      TextView textNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textNoResults == null) {
        break missingId;
      }

      id = R.id.text_search;
      FixedEditText textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; a root that is not a RelativeLayout makes
      // the cast throw.
      return new FragmentContentCategoriesBinding((RelativeLayout) rootView, contCategories,
          contCategoryElements, contRefresh, contSearch, contSearchResult, imageRefresh,
          layoutSearch, loadIndicator, noDataText, recyclerView, textNoResults, textSearch);
    }
    // The message carries the full resource name, for example "com.pellavik.app:id/text_search".
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view by exception, so a binding is never returned with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
