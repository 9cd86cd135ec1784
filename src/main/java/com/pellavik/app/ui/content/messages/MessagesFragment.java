/*
 * Shows the message timeline in a pull-to-refresh list and opens the detail screen on a tap. The
 * presenter is created in onActivityCreated and attached in onStart, and the attach itself starts
 * a load. Results come back through showMessageList or showNoDataError, and the presenter is
 * detached in onDestroyView as the binding is dropped. Event bus registration spans onStart to
 * onStop, so a finished cache refresh reloads the messages only while the fragment is started.
 */
package com.pellavik.app.ui.content.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellavik.app.R;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.FragmentContentMessagesBinding;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.util.Events;
import com.pellavik.app.util.Localized;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagesFragment extends Fragment implements MessagesMvpView {

    private FragmentContentMessagesBinding binding;
    private MessagesPresenter presenter;
    private MessagesAdapter adapter;

    public MessagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentContentMessagesBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();

        // Localize Views
        setLocalized();
        setOnClickListeners();

        return view;
    }

    /**
     * Setup Views callback and Initialize presenter
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MessagesPresenter(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching also loads the messages, so no separate load call is made here.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching first lets the presenter's callback drop results that arrive after the binding
        // is nulled.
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
     * Displays the message list and hides the load indicator
     * @param messageList
     */
    @Override
    public void showMessageList(List<ContentBlock> messageList) {
        // The adapter outlives the view: it is created with the list from the first result, and
        // later results refill it and redraw every row.
        if (adapter == null) {
            adapter = new MessagesAdapter(getActivity(), messageList);
            adapter.setOnItemClickListener(onItemClickListener);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItemList(messageList);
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
        // An empty list also takes this path, since this screen has no no-results state, so the
        // user sees an empty list.
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.GONE);
        // Together with showNoDataError, this keeps exactly one of the list and the refresh prompt
        // visible.
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Displays a prompt to refresh the data
     */
    @Override
    public void showNoDataError() {
        binding.refreshLayout.setRefreshing(false);
        binding.loadIndicator.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.contRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Listens for pull to refresh event and reloads data from server
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A swipe goes through reloadData rather than loadData; the spinner keeps turning
            // until either show method runs.
            presenter.reloadData();
        }
    };

    private MessagesAdapter.OnItemClickListener onItemClickListener = new MessagesAdapter.OnItemClickListener() {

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
        binding.noDataText.setText(Localized.getString(R.string.default_no_data));
    }

    private void setOnClickListeners() {
        // The refresh prompt doubles as a retry button that reloads the messages.
        binding.contRefresh.setOnClickListener(v -> presenter.reloadData());
    }

    /**
     * Triggers when cache refresh is finished
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(Events.DataEvent event) {
        // Runs on the main thread and calls loadData rather than reloadData once the cache refresh
        // has finished.
        if (event != null) {
            presenter.loadData();
        }
    }
}
