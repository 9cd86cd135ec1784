/*
 * Shows events as timeline rows in a RecyclerView. Each bind fills in the title, the HTML lead
 * text and the short start date. It shows the "new" label or the normal label depending on whether
 * DataManager reports the event as viewed. A date separator goes on the row at nextEventIndex and
 * a start marker on the last row. A row click passes the holder's bound event to the listener set
 * through setOnItemClickListener.
 */
package com.pellavik.app.ui.calendar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.databinding.RowTimelineBinding;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.EventViewHolder> {

    private Activity context;
    /**
     * This is the caller's list object itself, and setItemList changes it in place.
     */
    private List<Event> eventList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Event clickedEvent);
    }

    /**
     * Holds the binding of whichever row was created or bound most recently, so it is reassigned
     * on every bind before any view is touched.
     */
    private RowTimelineBinding binding;
    private DataManager dataManager;
    /**
     * The row position that shows the date separator; -1 matches no position, so no row shows it.
     */
    private int nextEventIndex;

    public CalendarAdapter(Activity context, List<Event> eventList, int nextEventIndex) {
        this.context = context;
        this.eventList = eventList;
        this.nextEventIndex = nextEventIndex;
        this.dataManager = DataManager.getInstance(context);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = RowTimelineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        final Event event = eventList.get(position);
        // Rebinding from the holder's own view is needed because the field may still point at the
        // row from the latest onCreateViewHolder, which is a different row.
        binding = RowTimelineBinding.bind(holder.itemView);
        setLocalized();

        // Recycled holders get a new event on each bind, so a click reports the event currently
        // shown.
        holder.model = event;

        binding.textTitle.setText(event.getTitle());
        binding.textDescription.setText(Utils.fromHtml(event.getLeadText()));
        binding.textDate.setText(Localized.getShortDate(event.getStartDate()));

        // Exactly one of the two labels is visible; both branches set both views because recycled
        // rows keep their previous visibility.
        if (this.dataManager.isItemViewed(event)) {
            binding.contLabelNew.setVisibility(View.GONE);
            binding.contLabelNormal.setVisibility(View.VISIBLE);
        } else {
            binding.contLabelNormal.setVisibility(View.GONE);
            binding.contLabelNew.setVisibility(View.VISIBLE);
        }

        // With nextEventIndex 3 only the fourth row gets the separator; every other row hides it
        // explicitly for the same recycling reason.
        if (position == this.nextEventIndex)
            binding.viewSeparatorDate.setVisibility(View.VISIBLE);
        else
            binding.viewSeparatorDate.setVisibility(View.GONE);

        // With 5 events only position 4 shows the start marker.
        if (position == this.eventList.size() - 1)
            binding.viewStartPoint.setVisibility(View.VISIBLE);
        else
            binding.viewStartPoint.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.eventList.size();
    }

    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Event model;

        public EventViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if(onItemClickListener != null) onItemClickListener.onItemClick(v, this.model);
        }
    }

    private void setLocalized() {
        // Guarded because the bound row layout may not contain this text view.
        if (binding.contLabelNewText != null)
            binding.contLabelNewText.setText(Localized.getString(R.string.default_new));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the contents without notifying the RecyclerView; the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setItemList(List<Event> events) {
        this.eventList.clear();
        this.eventList.addAll(events);
    }

    /**
     * Only stores the index; rows already bound keep their separator until they are rebound.
     */
    public void setNextEventIndex(int nextEventIndex) {
        this.nextEventIndex = nextEventIndex;
    }
}
