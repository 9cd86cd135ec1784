/*
 * Shows the event timeline with pull-to-refresh, an empty-state panel and an error panel that
 * retries when tapped. The presenter is created in onActivityCreated, attached in onStart
 * (attaching starts a load) and detached in onDestroyView. Between onStart and onStop the fragment
 * is also subscribed to the default EventBus and loads again when a DataEvent arrives. Results
 * come back through the three CalendarMvpView methods, and each one decides which panel is
 * visible. Tapping a row opens DetailActivity in event mode for that event.
 */
package com.pellavik.app.ui.calendar;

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
import com.pellavik.app.data.model.Event;
import com.pellavik.app.databinding.FragmentCalendarBinding;
import com.pellavik.app.ui.detail.DetailActivity;
import com.pellavik.app.ui.detail.DetailPresenter;
import com.pellavik.app.util.Events;
import com.pellavik.app.util.Localized;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends Fragment implements CalendarMvpView {

    /**
     * Lives longer than the view: it is created on the first showEventList and reused after the
     * view is recreated.
     */
    private CalendarAdapter adapter;
    private CalendarPresenter presenter;
    /**
     * Cleared in onDestroyView; the show methods dereference it, so they must only run while the
     * presenter is attached to a live view.
     */
    private FragmentCalendarBinding binding;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe forces a reload from DataManager instead of the plain loadData path.
            presenter.reloadData();
        }
    };

    private CalendarAdapter.OnItemClickListener onItemClickListener = new CalendarAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Event clickedEvent) {
            // The detail screen receives the mode, the event id and the release timestamp of the
            // tapped event.
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra(DetailActivity.MODE_KEY, DetailPresenter.DETAIL_MODE_EVENTS);
            intent.putExtra(DetailActivity.ITEM_ID_KEY, clickedEvent.getId());
            intent.putExtra(DetailActivity.ITEM_RELEASE_DATE_KEY, clickedEvent.getReleaseDateTimestamp());
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentCalendarBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        setLocalized();
        setOnClickListeners();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because it needs the Activity; onStart runs afterwards and attaches it.
        this.presenter = new CalendarPresenter(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // CalendarPresenter.attachView starts loadData, so each start fetches events.
        this.presenter.attachView(this);
        // Paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching before the binding is cleared means late data callbacks find no view and
        // return early.
        this.presenter.detachView();
        this.binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showEventList(final List<Event> eventList, int nextEventIndex) {
        // The first result wraps the given list directly; later results copy into that same list.
        if (adapter == null) {
            adapter = new CalendarAdapter(getActivity(), eventList, nextEventIndex);
            adapter.setOnItemClickListener(onItemClickListener);

            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItemList(eventList);
            adapter.setNextEventIndex(nextEventIndex);
            adapter.notifyDataSetChanged();
        }
        // After view recreation the new RecyclerView has no adapter or layout manager, so both are
        // reattached, and the new refresh layout gets the listener.
        binding.refreshLayout.setOnRefreshListener(onRefreshListener);
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setAdapter(adapter);
        }
        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        }

        // Stops the spinner and leaves only the list visible.
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.contNoData.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);

        // Jumps to the first upcoming event; the presenter never sends 0, and -1 means there is
        // nothing to scroll to.
        if (nextEventIndex > 0)
            binding.recyclerView.scrollToPosition(nextEventIndex);
    }

    @Override
    public void showNoDataAvailable() {
        // Shows only the empty-state panel.
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        binding.contNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataError() {
        // Shows only the error panel, which reloads when tapped.
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contNoData.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.VISIBLE);
    }

    private void setLocalized() {
        binding.noDataText.setText(Localized.getString(R.string.default_no_data));
        binding.noEntriesText.setText(Localized.getString(R.string.entries_no_results));
    }

    private void setOnClickListeners() {
        // Tapping the error panel retries with a forced reload.
        binding.contRefresh.setOnClickListener(v -> presenter.reloadData());
    }

    /**
     * Delivered on the main thread because the load results end up changing views; it triggers a
     * plain loadData, not a forced reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(Events.DataEvent event) {
        if (event != null) {
            presenter.loadData();
        }
    }
}
