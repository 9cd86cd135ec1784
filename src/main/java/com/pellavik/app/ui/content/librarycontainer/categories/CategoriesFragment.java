/*
 * Shows the library's category list with a search box, switching between a container of category
 * rows and a search results area. A CategoriesPresenter is created once the activity exists and
 * attached in onStart. On attach it loads the categories, and it answers each change in the search
 * box by calling the show methods here. Category taps go to the navigation callback handed in by
 * getInstance, and taps on search results open the detail screen. Within the search area, the
 * loader, result list, no-results text and refresh prompt are shown one at a time.
 */
package com.pellavik.app.ui.content.librarycontainer.categories;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellavik.app.R;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.FragmentContentCategoriesBinding;
import com.pellavik.app.ui.content.librarycontainer.LibraryNavigationCallback;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.util.Localized;

import java.util.List;

public class CategoriesFragment extends Fragment implements CategoriesMvpView {

    /**
     * Set only by getInstance; a fragment created through the empty constructor has no callback,
     * and category taps then do nothing.
     */
    private LibraryNavigationCallback callback;
    private FragmentContentCategoriesBinding binding;
    private CategoriesPresenter presenter;
    private CategoriesAdapter adapter;

    public static Fragment getInstance(LibraryNavigationCallback callback) {
        CategoriesFragment fragment = new CategoriesFragment();
        fragment.callback = callback;
        return fragment;
    }

    public CategoriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Localizing and the refresh listener both need the binding, so they run right after
        // inflation. The refresh lambda reads presenter only when clicked.
        binding = FragmentContentCategoriesBinding.inflate(inflater, container, false);
        setLocalized();
        setOnClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before onStart attaches this view, and attaching is what fills
        // the category rows through fetchCategories.
        presenter = new CategoriesPresenter(getActivity());
        binding.textSearch.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        binding = null;
    }

    @Override
    public void fetchCategories(List<Category> categories) {
        LayoutInflater vi = (LayoutInflater) getActivity().getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old rows are removed first, so reattaching in onStart, which loads the categories again,
        // does not duplicate them.
        binding.contCategoryElements.removeAllViews();

        for (Category category : categories) {
            View categoryView = vi.inflate(R.layout.view_category, binding.contCategoryElements, false);
            TextView categoryTitle = categoryView.findViewById(R.id.text_title);
            // Each row shows the category's display value for the current activity and gets its
            // own listener holding that category.
            categoryTitle.setText(category.getDisplayValue(getActivity()));

            OnCategoryClickListener listener = new OnCategoryClickListener(category);
            categoryView.setOnClickListener(listener);
            binding.contCategoryElements.addView(categoryView);
        }
    }

    @Override
    public void showSearchResult(List<ContentBlock> searchResults) {

        // The first result list becomes the adapter's backing list itself; later results are
        // copied into it and the whole list is redrawn.
        if (adapter == null) {
            adapter = new CategoriesAdapter(getActivity(), searchResults);
            adapter.setOnItemClickListener(onItemClickListener);
        } else {
            adapter.setItemList(searchResults);
            adapter.notifyDataSetChanged();
        }
        // The adapter outlives the view, so a recreated RecyclerView gets it attached again.
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(adapter);
        }
        binding.loadIndicator.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSearchResultsFound() {
        // The search returned nothing, so only the no-results text stays visible in the search
        // area.
        binding.loadIndicator.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataError() {
        // The refresh prompt replaces the other search states; clicking it runs the current search
        // text through the presenter again.
        binding.loadIndicator.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategoriesContainer() {
        binding.contSearchResult.setVisibility(View.GONE);
        binding.contCategories.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchContainer() {
        // Entering search resets the area to the loading state, which lasts until the presenter
        // reports results or their absence.
        binding.recyclerView.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.loadIndicator.setVisibility(View.VISIBLE);
        binding.contCategories.setVisibility(View.GONE);
        binding.contSearchResult.setVisibility(View.VISIBLE);
    }

    private void setLocalized() {
        binding.layoutSearch.setHint(Localized.getString(R.string.content_search_hint));
        binding.textNoResults.setText(Localized.getString(R.string.content_search_no_results));
        binding.noDataText.setText(Localized.getString(R.string.default_no_data));

    }

    private void setOnClickListeners() {
        binding.contRefresh.setOnClickListener(v -> {
            // Retries with whatever the search box holds; an empty box makes the presenter switch
            // back to the categories container.
            presenter.searchContent(binding.textSearch.getText().toString());
        });
    }


    private CategoriesAdapter.OnItemClickListener onItemClickListener = (v, model) -> {
        // The tapped result's content id goes to the detail screen under ITEM_ID_KEY.
        Intent intent = new Intent(getActivity(), DetailContentActivity.class);
        intent.putExtra(DetailContentActivity.ITEM_ID_KEY, model.getContent().getId());
        startActivity(intent);
    };


    class OnCategoryClickListener implements View.OnClickListener {

        private Category category;

        public OnCategoryClickListener(Category category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            // Hands the category to the container, which replaces this fragment with that
            // category's library.
            if (callback != null) {
                callback.showLibraryFragment(category);
            }
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Searches on every change, reading the whole box rather than the changed range;
            // clearing the box brings the categories back.
            presenter.searchContent(binding.textSearch.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public String getLanguage() {
        Configuration config = getResources().getConfiguration();
        String language = null;
        // From Android N the configuration holds a locale list and its first entry is used; older
        // versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = config.getLocales().get(0).getLanguage();
        } else {
            language = config.locale.getLanguage();
        }
        return language;
    }
}
