/*
 * Binds News items into timeline rows for a RecyclerView and reports row taps through an optional
 * listener. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the list entry
 * at that position. The view holder keeps that entry so its click handler can pass it on. Each row
 * shows a viewed or a new label, depending on what DataManager reports, and only the final row
 * shows the start point. The list reference comes from the constructor, and setItemList refills
 * that same list in place.
 */
package com.pellavik.app.ui.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.News;
import com.pellavik.app.databinding.RowTimelineBinding;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    // region VARIABLES
    private RowTimelineBinding binding;
    /**
     * Stored by reference, not copied, so changes made by the caller or by setItemList appear here
     * once the adapter is notified.
     */
    private List<News> newsList;
    private DataManager dataManager;
    private Activity context;

    private OnItemClickListener onItemClickListener;
    // end region


    // region INTERFACES
    public interface OnItemClickListener {
        void onItemClick(View view, News model);
    }
    // end region


    // region CONSTRUCTORS
    public NewsAdapter(Activity context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
        this.dataManager = DataManager.getInstance(context);
    }
    // end region


    // region RECYCLEVIEW METHODS
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = RowTimelineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NewsViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        News model = newsList.get(position);
        // The shared binding field may still point at the row created last, so it is rebound to
        // this holder's view; setLocalized relies on this step coming first.
        binding = RowTimelineBinding.bind(holder.itemView);
        setLocalized();
        holder.model = model;

        // set values
        binding.textTitle.setText(model.getTitle());
        binding.textDescription.setText(Utils.fromHtml(model.getLeadText()));
        binding.textDate.setText(Localized.getShortDate(model.getReleaseDate()));

        // if news was viewed, display "viewed" label...
        if (dataManager.isItemViewed(model)) {
            // Both labels are set on every bind because a recycled row may still carry the other
            // state.
            binding.contLabelNew.setVisibility(View.GONE);
            binding.contLabelNormal.setVisibility(View.VISIBLE);

        // ... else, display "new" label
        } else {
            binding.contLabelNormal.setVisibility(View.GONE);
            binding.contLabelNew.setVisibility(View.VISIBLE);
        }

        // if the last timeline item reached, display a "start" point at the end, else hide this view
        if (position == newsList.size() - 1) {
            // For a list of 5 items, only position 4 shows the start point.
            binding.viewStartPoint.setVisibility(View.VISIBLE);
        } else {
            // Hiding it explicitly matters: a recycled holder that once showed the last item would
            // otherwise keep the start point visible.
            binding.viewStartPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
    // end region


    // region PRIVATE METHODS
    private void setLocalized() {
        if (this.binding.contLabelNewText != null) {
            this.binding.contLabelNewText.setText(Localized.getString(R.string.default_new));
        }
    }
    // end region


    // region PUBLIC METHODS
    public void setOnItemClickListener(final OnItemClickListener item) {
        onItemClickListener = item;
    }

    public void setItemList(List<News> list) {
        // Clears and refills the list held since construction; the caller must call
        // notifyDataSetChanged afterwards, as NewsFragment does.
        newsList.clear();
        newsList.addAll(list);
    }
    // endregion


    // region INNER CLASSES
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public News model;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // The holder handles its own row's clicks; model is set in onBindViewHolder, so a tap
            // reports the item bound last.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, model);
            }
        }
    }
    // end region
}
