/*
 * Shows the user's favorite content. The presenter loads the list and calls back one of three
 * display states, each of which hides the loading indicator and stops the refresh spinner before
 * showing the list, the empty-favorites message or the retry panel. Pull-to-refresh and a tap on
 * the retry panel force a reload, while a data event from the EventBus asks for a normal load. The
 * presenter is created once the activity exists, attached in onStart, which starts the first load,
 * and detached when the view is destroyed. EventBus registration spans onStart to onStop.
 */
package com.pellavik.app.ui.content.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellavik.app.R;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.FragmentContentFavortiesBinding;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.util.Events;
import com.pellavik.app.util.Localized;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesFragment extends Fragment implements FavoritesMvpView {

    private FragmentContentFavortiesBinding binding;

    private FavoritesAdapter adapter;
    private LinearLayoutManager layoutManager;

    private FavoritesPresenter presenter;


    /**
     * Pull-to-refresh goes to reloadData, the forced path, not loadData.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.reloadData();
        }
    };

    /**
     * Opens the detail screen for the tapped row and passes its content id under
     * DetailContentActivity.ITEM_ID_KEY.
     */
    private FavoritesAdapter.OnItemClickListener onItemClickListener = new FavoritesAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, ContentBlock model) {
            Intent intent = new Intent(getActivity(), DetailContentActivity.class);
            intent.putExtra(DetailContentActivity.ITEM_ID_KEY, model.getContent().getId());
            startActivity(intent);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContentFavortiesBinding.inflate(inflater, container, false);

        setLocalized();
        setOnClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because it needs the activity; onStart relies on it already being set.
        presenter = new FavoritesPresenter(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching triggers the presenter's first load, so the view must already be inflated at
        // this point.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching before the binding is cleared lets the presenter drop callbacks that arrive
        // after the view is gone.
        presenter.detachView();
        binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showFavoritesList(List<ContentBlock> favoritesList) {
        // The adapter outlives the view. It is created with the first list, and later lists refill
        // it and notify a full data change.
        if (adapter == null) {
            adapter = new FavoritesAdapter(getActivity(), favoritesList);
            adapter.setOnItemClickListener(onItemClickListener);

            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItemList(favoritesList);
            adapter.notifyDataSetChanged();
        }

        // After the view is recreated, the new RecyclerView has no adapter or layout manager, so
        // both are attached again here, and the new refresh layout gets the listener.
        binding.refreshLayout.setOnRefreshListener(onRefreshListener);
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setAdapter(adapter);
        }

        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        }

        // Every display state ends a pull-to-refresh spinner, whichever path started the load.
        binding.refreshLayout.setRefreshing(false);

        binding.loadIndicator.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.contNoFavorites.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoFavoritesSelected() {
        binding.refreshLayout.setRefreshing(false);

        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.contNoFavorites.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataError() {
        binding.refreshLayout.setRefreshing(false);

        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contNoFavorites.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.VISIBLE);
    }

    private void setLocalized() {
        binding.noDataText.setText(Localized.getString(R.string.default_no_data));
        binding.noFavoritesText.setText(Localized.getString(R.string.favorites_no_favorites));
    }

    private void setOnClickListeners() {
        binding.contRefresh.setOnClickListener(v -> presenter.reloadData());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(Events.DataEvent event) {
        // Any non-null data event triggers a normal, non-forced load.
        if (event != null) {
            presenter.loadData();
        }
    }
}
