/*
 * Shows the content blocks of one category in a pull-to-refresh list and opens the detail screen
 * on a tap. The presenter is created in onActivityCreated, attached and asked to load in onStart,
 * and detached in onDestroyView. It answers through showContentList, showNoContentFound or
 * showNoDataError, and each leaves exactly one of the list, the no-results text and the refresh
 * prompt visible. Event bus registration spans onStart to onStop, so a finished cache refresh
 * reloads the list only while the fragment is started, and back presses go to the navigation
 * callback's category screen.
 */
package com.pellavik.app.ui.content.librarycontainer.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellavik.app.R;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.FragmentContentLibraryBinding;
import com.pellavik.app.ui.content.librarycontainer.LibraryNavigationCallback;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.util.Events;
import com.pellavik.app.util.Localized;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends Fragment implements LibraryMvpView {

    private FragmentContentLibraryBinding binding;
    private LibraryPresenter presenter;
    private LibraryAdapter adapter;
    private LibraryNavigationCallback callback;
    private Category category;
    private OnBackPressedCallback onBackPressedCallback;

    public LibraryFragment() {
    }

    /**
     * The callback and category are stored as fields, not arguments, so a fragment the system
     * recreates through the empty constructor has both null.
     */
    public static Fragment getInstance(LibraryNavigationCallback callback, Category category) {
        LibraryFragment fragment = new LibraryFragment();
        fragment.callback = callback;
        fragment.category = category;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContentLibraryBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Localize Views
        setLocalized();

        setOnClickListeners();

        // Return a callback to navigate back to the correct fragment
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        ComponentActivity activity = getActivity();
        if (activity != null) {
            // The handler is enabled only when a navigation callback exists, so
            // handleOnBackPressed never runs with a null callback and the back press falls through
            // to other handlers instead.
            onBackPressedCallback = new OnBackPressedCallback(callback != null) {
                @Override
                public void handleOnBackPressed() {
                    callback.showCategoryFragment();
                }
            };
            // Tying the handler to the view lifecycle removes it when the view is destroyed, so a
            // recreated view does not stack a second one.
            activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
        }
        return view;
    }

    /**
     * Setup Views callback and Initialize presenter
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new LibraryPresenter(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching comes before loadData so that the answer finds a view to update.
        presenter.attachView(this);
        // A load needs the category, which a fragment recreated by the system does not have.
        if (category != null) {
            presenter.loadData(category);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detaching, the presenter's callback finds no view and drops late results, which
        // would otherwise reach the binding nulled on the next line.
        presenter.detachView();
        binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Methods which run on main thread when data is loaded
     */

    /**
     * Displays the content library and hides the load indicator
     * @param contentList
     */
    @Override
    public void showContentList(List<ContentBlock> contentList) {
        // The adapter outlives the view: it is created with the list from the first result, and
        // later results refill it and redraw every row.
        if (adapter == null) {
            adapter = new LibraryAdapter(getActivity(), contentList);
            adapter.setOnItemClickListener(onItemClickListener);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItemList(contentList);
            adapter.notifyDataSetChanged();
        }

        // After the view is recreated, the new RecyclerView has no adapter, so the kept adapter is
        // attached again, and the new refresh layout gets the listener.
        binding.refreshLayout.setOnRefreshListener(onRefreshListener);
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setAdapter(adapter);
        }
        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        }
        // Stops the pull-to-refresh spinner when this result came from a swipe; the other two show
        // methods do the same.
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Displays No results found when no data is returned
     */
    @Override
    public void showNoContentFound() {
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * Displays a prompt to refresh the data
     */
    @Override
    public void showNoDataError() {
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.textNoResults.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Listens for pull to refresh event and reloads data from server
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A swipe goes through reloadData rather than loadData; the spinner keeps turning
            // until one of the show methods runs.
            presenter.reloadData(category);
        }
    };

    private LibraryAdapter.OnItemClickListener onItemClickListener = new LibraryAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, ContentBlock model) {
            // Start the DetailContent activity
            Intent intent = new Intent(getActivity(), DetailContentActivity.class);
            // Only the content id is passed to the detail screen, under
            // DetailContentActivity.ITEM_ID_KEY.
            intent.putExtra(DetailContentActivity.ITEM_ID_KEY, model.getContent().getId());
            startActivity(intent);
        }
    };

    /**
     * Dynamically set strings according to current locale
     */
    private void setLocalized() {
        binding.textNoResults.setText(Localized.getString(R.string.content_search_no_results));
        binding.noDataText.setText(Localized.getString(R.string.default_no_data));
    }

    private void setOnClickListeners() {
        // The refresh prompt doubles as a retry button and reloads the same category.
        binding.contRefresh.setOnClickListener(v -> presenter.reloadData(category));
    }

    /**
     * Triggers when cache refresh is finished
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(Events.DataEvent event) {
        // Runs on the main thread and calls loadData rather than reloadData; a missing category
        // skips the load, as in onStart.
        if (event != null && category != null) {
            presenter.loadData(category);
        }
    }
}
