/*
 * Shows the news timeline and switches between list, empty and error states as NewsPresenter
 * reports results. The presenter is created in onActivityCreated, attached in onStart (which
 * triggers a load) and detached in onDestroyView. The fragment listens on the default EventBus
 * between onStart and onStop, so a DataEvent causes another load. The adapter is created with the
 * first list and refilled on later ones. Tapping a row opens DetailActivity in news mode with the
 * item id, while pull-to-refresh and the retry container both ask the presenter to reload.
 */
package com.pellavik.app.ui.news;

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
import com.pellavik.app.data.model.News;
import com.pellavik.app.databinding.FragmentNewsBinding;
import com.pellavik.app.ui.detail.DetailActivity;
import com.pellavik.app.ui.detail.DetailPresenter;
import com.pellavik.app.util.Events;
import com.pellavik.app.util.Localized;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends Fragment implements NewsMvpView {

    private FragmentNewsBinding binding;
    private NewsAdapter adapter;
    private NewsPresenter presenter;


    // region APPLICATION LIFECYCLE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewsBinding.inflate(inflater, container, false);
        setLocalized();
        setOnClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before onStart, which attaches it and thereby starts the first load.
        this.presenter = new NewsPresenter(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Registered only while started, paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching first means presenter callbacks that arrive later find no view and return
        // early, so they never touch the cleared binding.
        presenter.detachView();
        binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    //endregion


    // region MVP VIEWS
    @Override
    public void showNewsList(List<News> newsList) {
        // The first list creates the adapter and wires row taps; later lists refill the same
        // adapter and redraw it.
        if (adapter == null) {
            adapter = new NewsAdapter(getActivity(), newsList);
            adapter.setOnItemClickListener(onItemClickListener);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItemList(newsList);
            adapter.notifyDataSetChanged();
        }
        // Pull-to-refresh is only wired once a list has arrived, on each new refresh layout.
        binding.refreshLayout.setOnRefreshListener(onRefreshListener);

        // A view recreated after onDestroyView has a RecyclerView with no adapter or layout
        // manager, so these checks reattach the existing adapter and add a manager only when one
        // is missing.
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setAdapter(adapter);
        }

        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        }

        // update visibilities
        binding.refreshLayout.setRefreshing(false);
        // Each show method sets all four containers, so exactly one state is visible whatever was
        // shown before; setRefreshing(false) stops the swipe spinner after a pull.
        binding.loadIndicator.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.contNoData.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataAvailable() {
        // update visibilities
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.contNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataError() {
        // update visibilities
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contNoData.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.VISIBLE);
    }
    // endregion


    // region PRIVATE METHODS
    private void setLocalized() {
        binding.noDataText.setText(Localized.getString(R.string.default_no_data));
        binding.noEntriesText.setText(Localized.getString(R.string.entries_no_results));
    }

    private void setOnClickListeners() {
        // The lambda reads presenter only when tapped, so it works even though presenter is
        // assigned after onCreateView.
        binding.contRefresh.setOnClickListener(view -> presenter.reloadData());
    }
    // endregion


    // region EVENT BUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(Events.DataEvent event) {
        // A null event is ignored; any non-null DataEvent loads again, and the presenter answers
        // through one of the show methods.
        if (event != null) {
            presenter.loadData();
        }
    }
    // endregion


    // region CALLBACKS
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Goes through the same presenter callback as a normal load, and its show methods turn
            // the spinner off.
            presenter.reloadData();
        }
    };

    private NewsAdapter.OnItemClickListener onItemClickListener = new NewsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, News model) {

            // call news detail view
            Intent detailIntent = new Intent(getActivity(), DetailActivity.class);
            // DetailActivity receives only the news mode and the item id, not the model itself.
            detailIntent.putExtra(DetailActivity.MODE_KEY, DetailPresenter.DETAIL_MODE_NEWS);
            detailIntent.putExtra(DetailActivity.ITEM_ID_KEY, model.getId());
            startActivity(detailIntent);
        }
    };
    // endregion
}
